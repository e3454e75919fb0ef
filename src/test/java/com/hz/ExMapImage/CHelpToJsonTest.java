/*
 * Checks that HelpToJson copies the two strings of an unencoded help.bin into help.json, keeping
 * quotes, a newline and Chinese text intact under strict parsing.
 */
package com.hz.ExMapImage;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CHelpToJsonTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void readsPlainHelpFile() throws IOException
	{
		Bin bin = new Bin().utf("按5\"确定\"\n", "v1.0");
		Bin.run("HelpToJson", bin.save(new File(dir.getRoot(), "help.bin"), false));
		JSONObject help = Bin.json(new File(dir.getRoot(), "help.json"));
		assertEquals("按5\"确定\"\n", help.getString("help"));
		assertEquals("v1.0", help.getString("about"));
	}
}
