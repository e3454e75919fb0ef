/*
 * Rebuilds standalone PNG files from one packed file. The packed file holds an image count, a flag
 * byte, optional shared palette and transparency sections, a table of per-image offsets and
 * lengths, and each image's own chunks. CreateImage loads the whole file into the static m_buffer
 * and reads the header through the masked readers, which advance m_filePoint. It then copies each
 * image's chunks raw into a fresh buffer in this order: signature, first chunk, shared PLTE and
 * tRNS, remaining chunks, closing chunk.
 */
package com.hz.ExMapImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CPngDecoder
{
	/**
	 * Bit flags in the header's type byte: 1 marks a shared palette section, 2 a shared
	 * transparency section, and both may be set.
	 */
	private static final byte PLTE = 1;
	private static final byte TRNS = 2;
	private static final byte PNGHEAD_LENGTH = 8;
	private static final byte IEND_LENGTH = 12;
	/**
	 * The standard PNG signature, written first in every output image.
	 */
	private static byte[]	PNGHEAD			= {(byte)0x89, 0x50 ,0x4E ,0x47 ,0x0D ,0x0A ,0x1A ,0x0A};
	/**
	 * Copied unchanged as the last IEND_LENGTH bytes of each output image.
	 */
	private static byte[]	IEND			= {0,0,0,0,    0x49,0x45,0x4E,0x44, (byte)0xAE,0x42,0x60,(byte)0x82};
	private static byte[]	m_buffer = null;
	private static int		m_filePoint = 0;
	/**
	 * Every byte read here, and so through readShort and readInt(), is XORed with 0x4D; image
	 * chunks are copied without passing through it.
	 */
	private static int readByte() {
		return (m_buffer[m_filePoint++]^0x4D);
	}

	/**
	 * Big-endian; a value above 32767 comes back negative.
	 */
	private static short readShort() {
		 int data;
		 data = 0;
		 data += (readByte()&0xff) << 8;
		 data += readByte()&0xff;
	     return (short)data;
	}

	private static int readInt() {
		int data;
		data = 0;
		data += (readByte()&0xff) << 24;
		data += (readByte()&0xff) << 16;
		data += (readByte()&0xff) << 8;
		data += readByte()&0xff;
		return data;
	}
	
	private static void writeInt(byte[] buffer, int pos, int val) {
		buffer[pos++] = (byte)((val&0xff000000)>>24);
		buffer[pos++] = (byte)((val&0x00ff0000)>>16);
		buffer[pos++] = (byte)((val&0x0000ff00)>>8);
		buffer[pos++] = (byte)((val&0x000000ff));
	}
	
	/**
	 * Keeps only the low 8 bits of each char, enough for the four-letter chunk type names.
	 */
	private static void writeString(byte[] buffer, int pos, String str) {
		for(int i = 0; i < str.length(); i++)
			buffer[pos++] = (byte)str.charAt(i);
	}
	
	/**
	 * Unmasked big-endian read that leaves m_filePoint untouched, used on chunk length fields
	 * inside image data.
	 */
	private static int readInt(byte[] data, int offset) {
		int ret;
		ret = (data[offset++]&0xff) << 24;
		ret |= (data[offset++]&0xff) << 16;
		ret |= (data[offset++]&0xff) << 8;
		ret |= (data[offset++]&0xff);
		return ret;
	}
	/**
	 * Splits a packed image file into separate PNG files named
	 * &lt;base&gt;_&lt;index&gt;.png next to the source file.
	 * @param filePath
	 *            path of the packed image file
	 */
	public static void CreateImage(String filePath) throws FileNotFoundException 
	{
		// Output names drop the last extension, e.g. maps/a.bin gives maps/a_0.png; a path with no
		// '.' makes substring throw.
		String parentPath = filePath.substring(0,filePath.lastIndexOf('.'));
		File tempFile = new File(filePath);
		FileInputStream fin = new FileInputStream(tempFile);
		if (fin == null) 
		{
			return;
		}
		try
		{
			int len = fin.available();
			m_buffer = new byte[len];
			fin.read(m_buffer, 0, len);
			fin.close();
			fin = null;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return;
		}
		m_filePoint = 0;
		int tempStartIdx = 0;
		int PLTE_start=0, PLTE_len=0, tRNS_start=0, tRNS_len=0;
		int num = readShort();
		byte type = (byte)readByte();
		boolean bPlte = (type&PLTE) != 0;
		if(bPlte) {
			// Skips the shared body plus the 4 bytes after it, which are later copied with the
			// body into the CRC slot of each output chunk.
			PLTE_len = readInt();
			PLTE_start = m_filePoint;
			m_filePoint += PLTE_len+4; 
		}
		boolean bTrns = (type&TRNS) != 0;
		if(bTrns) {
			tRNS_len = readInt();
			tRNS_start = m_filePoint;
			m_filePoint += tRNS_len+4; 
		}
		// Index table of 8 bytes per image: the start offset into m_buffer, then the byte length
		// of that image's chunks, both masked.
		int head_offset = m_filePoint;
		int ihdrlen, idatlen; //数据长度
		for(int i = 0; i < num; i++) {
			int pos = 0;
			int skip = 0;
			m_filePoint = head_offset+i*8;
			tempStartIdx = readInt();
			int length = readInt();
			m_filePoint = tempStartIdx;
			// Each shared chunk adds 12 bytes for length, type and CRC, e.g. 1000 bytes of chunks
			// plus a 48-byte palette gives 8 + 12 + 1000 + 48 + 12 = 1080.
			int imageLength = PNGHEAD_LENGTH+IEND_LENGTH+length;
			if(bPlte)
				imageLength += PLTE_len+12;
			if(bTrns)
				imageLength += tRNS_len+12;
			byte[] imgBuffer = new byte[imageLength+1];
			System.arraycopy(PNGHEAD, 0, imgBuffer, 0, PNGHEAD_LENGTH);
			pos += PNGHEAD_LENGTH;
			// The first chunk is copied whole (data length plus 12), so the shared chunks come
			// right after it.
			ihdrlen = readInt(m_buffer, tempStartIdx);
			System.arraycopy(m_buffer, tempStartIdx, imgBuffer, pos, ihdrlen+12);
			pos += ihdrlen+12;
			skip += ihdrlen+12;
			length -= (ihdrlen+12);
			if(bPlte) {
				writeInt(imgBuffer, pos, PLTE_len);
				pos += 4;
				writeString(imgBuffer, pos, "PLTE");
				pos += 4;
				System.arraycopy(m_buffer, PLTE_start, imgBuffer, pos, PLTE_len+4);
				pos += PLTE_len;
				pos += 4;
			}
			if(bTrns) {
				writeInt(imgBuffer, pos, tRNS_len);
				pos += 4;
				writeString(imgBuffer, pos, "tRNS");
				pos += 4;
				System.arraycopy(m_buffer, tRNS_start, imgBuffer, pos, tRNS_len+4);
				pos += tRNS_len;
				pos += 4;
			}
			// Copies the remaining chunks whole until the image's declared length is used up.
			while(length > 0) {
				idatlen = readInt(m_buffer, tempStartIdx+skip);
				System.arraycopy(m_buffer, tempStartIdx+skip, imgBuffer, pos, idatlen+12);
				pos += idatlen+12;
				skip += idatlen+12;
				length -= (idatlen+12);
			}
			System.arraycopy(IEND, 0, imgBuffer, pos, IEND_LENGTH);
			File file = new File(parentPath+"_"+i+".png");
			FileOutputStream fos = new FileOutputStream(file);
			try{
				// Only imageLength bytes are written, so the spare last byte never reaches the
				// file; a write error is printed and the next image still runs.
				fos.write(imgBuffer, 0, imageLength);
				fos.close(); 
			}catch(IOException e){
				e.printStackTrace();
			}
			fos = null;file = null;
		}
		m_buffer = null;
		
	}

}
