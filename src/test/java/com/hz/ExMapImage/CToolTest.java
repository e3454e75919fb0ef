/*
 * Tests CTool's static reader directly through OpenFile, the read calls and CloseFile. Files are
 * read XOR-decoded unless setEncrypt(false) is called, and that setting lasts only until the file
 * is closed.
 */
package com.hz.ExMapImage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CToolTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void commandEscapesBecomeQuotedNames() throws IOException
	{
		// Escapes like `1 and `47 become names such as var and if, even inside a word as in
		// a`43b`0, while the backquotes in -3` and 7`1 stay literal; the empty field between two
		// spaces comes back as an empty quoted string, and ; starts a new command.
		CTool.OpenFile(new Bin().utf("`1x  -3` 7`1;`47 a`43b`0").save(dir.newFile(), true));
		String[][] commands = CTool.ReadCommandArray();
		CTool.CloseFile();
		assertArrayEquals(new String[] { "\"varx\"", "\"\"", "-3`", "7`1" }, commands[0]);
		assertArrayEquals(new String[] { "\"if\"", "\"alistbsay\"" }, commands[1]);
	}

	@Test
	public void readsSignedValues() throws IOException
	{
		// Shorts and ints come back signed, while readUnsignedByte gives 200 for the byte 200.
		CTool.OpenFile(new Bin().s(-2).i(-70000).b(200).save(dir.newFile(), true));
		assertEquals(-2, CTool.readShort());
		assertEquals(-70000, CTool.readInt());
		assertEquals(200, CTool.readUnsignedByte());
		CTool.CloseFile();
	}

	@Test
	public void plainReadingLastsUntilTheFileIsClosed() throws IOException
	{
		CTool.setEncrypt(false);
		CTool.OpenFile(new Bin().s(300).save(dir.newFile(), false));
		assertEquals(300, CTool.readShort());
		CTool.CloseFile();
		CTool.OpenFile(new Bin().s(300).save(dir.newFile(), true));
		assertEquals(300, CTool.readShort());
		CTool.CloseFile();
	}
}
