/*
 * Builds tiny PNG bodies by hand, an IHDR plus a zlib-compressed IDAT, packs them in two input
 * formats and checks the rebuilt images through ImageIO. pngDecoder gets a bundle with a shared
 * palette and transparency ahead of an offset table. PngData gets an index naming folders, with
 * offsets into .data files.
 */
package com.hz.ExMapImage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * pngDecoder and PngData both rebuild PNG files from bare chunks.
 */
public class ImageTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * A chunk's data followed by its CRC, without the length and type in front.
	 */
	private static byte[] chunkData(String type, byte[] data) throws IOException
	{
		// The CRC covers the type and data but not the length, as PNG requires.
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		return new Bin().raw(data).i((int) crc.getValue()).bytes(false);
	}

	private static byte[] chunk(String type, byte[] data) throws IOException
	{
		return new Bin().i(data.length).raw(type.getBytes("US-ASCII")).raw(chunkData(type, data)).bytes(false);
	}

	/**
	 * IHDR and IDAT of an image one row high, 8 bits a pixel.
	 */
	private static byte[] body(int colorType, int... pixels) throws IOException
	{
		// Width is the pixel count and height 1, with bit depth 8, the given color type and zero
		// compression, filter and interlace.
		byte[] ihdr = new Bin().i(pixels.length, 1).b(8, colorType, 0, 0, 0).bytes(false);
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		DeflaterOutputStream out = new DeflaterOutputStream(zipped);
		// Filter byte 0 starts the single row, so the pixels are stored unfiltered.
		out.write(0);
		for (int p : pixels)
			out.write(p);
		out.close();
		return new Bin().raw(chunk("IHDR", ihdr)).raw(chunk("IDAT", zipped.toByteArray())).bytes(false);
	}

	@Test
	public void pngDecoderAddsSharedPaletteAndTransparency() throws IOException
	{
		// Palette entry 0 is red and entry 1 blue; tRNS makes entry 0 opaque and entry 1 fully
		// transparent.
		byte[] plte = { (byte) 255, 0, 0, 0, 0, (byte) 255 };
		byte[] trns = { (byte) 255, 0 };
		byte[][] images = { body(3, 0, 1), body(3, 1, 1, 0) };
		// First image offset: count 2, type 1, PLTE length 4, data 6, CRC 4, tRNS length 4, data
		// 2, CRC 4 and 8 bytes per table entry, so 2+1+4+6+4+4+2+4+16 = 43.
		int start = 2 + 1 + 4 + plte.length + 4 + 4 + trns.length + 4 + 8 * images.length;
		// Only the header fields and the offset table are XORed here; chunk data and images stay
		// plain, so the file is saved without XOR.
		Bin bin = new Bin().raw(new Bin().s(images.length).b(3).i(plte.length).bytes(true)).raw(chunkData("PLTE", plte));
		bin.raw(new Bin().i(trns.length).bytes(true)).raw(chunkData("tRNS", trns));
		Bin index = new Bin();
		for (byte[] image : images)
		{
			// Each entry is an absolute offset and a length, and the next image starts where this
			// one ends.
			index.i(start, image.length);
			start += image.length;
		}
		bin.raw(index.bytes(true)).raw(images[0]).raw(images[1]);
		Bin.run("pngDecoder", bin.save(new File(dir.getRoot(), "ui.bin"), false));
		BufferedImage first = ImageIO.read(new File(dir.getRoot(), "ui_0.png"));
		// Pixel 0 uses red, and pixel 1 uses the transparent entry, so its alpha is 0.
		assertEquals(0xFFFF0000, first.getRGB(0, 0));
		assertEquals(0, first.getRGB(1, 0) >>> 24);
		BufferedImage second = ImageIO.read(new File(dir.getRoot(), "ui_1.png"));
		assertEquals(3, second.getWidth());
		assertEquals(0xFFFF0000, second.getRGB(2, 0));
	}

	@Test
	public void pngDataCutsDataFilesIntoFolders() throws IOException
	{
		byte[] a0 = body(0, 10), a1 = body(0, 200, 7), b5 = body(0, 77);
		new Bin().raw(a0).raw(a1).save(new File(dir.getRoot(), "_a.data"), false);
		new Bin().raw(b5).save(new File(dir.getRoot(), "b.data"), false);
		// A folder count, then each folder's name and entry count; the name /a reads _a.data and
		// writes folder a.
		Bin idx = new Bin().b(2).utf("/a").s(2).utf("b").s(1);
		// Each entry pairs an image number with the offset where it ends in its .data file, and an
		// image starts where the previous entry ended.
		idx.i(0, a0.length, 1, a0.length + a1.length, 5, b5.length);
		Bin.run("PngData", idx.save(new File(dir.getRoot(), "idx.bin"), true));
		assertEquals(10, ImageIO.read(new File(dir.getRoot(), "a/0.png")).getRaster().getSample(0, 0, 0));
		BufferedImage a = ImageIO.read(new File(dir.getRoot(), "a/1.png"));
		assertArrayEquals(new int[] { 200, 7 }, a.getRaster().getSamples(0, 0, 2, 1, 0, (int[]) null));
		assertEquals(77, ImageIO.read(new File(dir.getRoot(), "b/5.png")).getRaster().getSample(0, 0, 0));
	}

	@Test
	public void pngDataWithoutIndexWritesNothing() throws IOException
	{
		String printed = Bin.run("PngData", new File(dir.getRoot(), "idx.bin").getPath());
		assertTrue(printed.contains("打开文件失败"));
		// idx.bin was never written, so the command prints 打开文件失败, a failed-to-open message, and
		// the folder stays empty.
		assertEquals(0, dir.getRoot().list().length);
	}
}
