package com.hz.ExMapImage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.json.JSONObject;
import org.json.JSONParserConfiguration;

/**
 * Builds a test input in the data files' layout (big-endian, strings with a two-byte length) and
 * runs CMain on it.
 */
class Bin
{
	private final ByteArrayOutputStream m_bytes = new ByteArrayOutputStream();
	private final DataOutputStream m_out = new DataOutputStream(m_bytes);

	Bin b(int... values) throws IOException
	{
		for (int v : values)
			m_out.writeByte(v);
		return this;
	}

	Bin s(int... values) throws IOException
	{
		for (int v : values)
			m_out.writeShort(v);
		return this;
	}

	Bin i(int... values) throws IOException
	{
		for (int v : values)
			m_out.writeInt(v);
		return this;
	}

	Bin utf(String... values) throws IOException
	{
		for (String v : values)
			m_out.writeUTF(v);
		return this;
	}

	Bin raw(byte[] data) throws IOException
	{
		m_out.write(data);
		return this;
	}

	/**
	 * The bytes so far, XORed with 'M' as CTool reads them when xor is set.
	 */
	byte[] bytes(boolean xor)
	{
		byte[] data = m_bytes.toByteArray();
		for (int i = 0; xor && i < data.length; i++)
			data[i] ^= 'M';
		return data;
	}

	String save(File file, boolean xor) throws IOException
	{
		Files.write(file.toPath(), bytes(xor));
		return file.getPath();
	}

	/**
	 * Runs the program and returns what it printed.
	 */
	static String run(String... args)
	{
		PrintStream old = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			CMain.main(args);
		}
		finally
		{
			System.setOut(old);
		}
		return printed.toString();
	}

	static String text(File file) throws IOException
	{
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/**
	 * Parses strictly, so unquoted text and trailing commas fail.
	 */
	static JSONObject json(File file) throws IOException
	{
		return new JSONObject(text(file), new JSONParserConfiguration().withStrictMode(true));
	}
}
