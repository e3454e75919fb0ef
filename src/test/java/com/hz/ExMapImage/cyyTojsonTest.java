/*
 * Checks cyyToJson on an unencoded .cyy that starts with a five-byte tag and a version short,
 * followed by strings, commands and line numbers, written to a_cyy.json.
 */
package com.hz.ExMapImage;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class cyyTojsonTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void writesScriptJson() throws IOException
	{
		Bin bin = new Bin().b('H', 'A', 'N', 'D', 'Y').s(3).i(1).utf("10").i(2).utf("say \"hi\"\\\n", "x");
		// Command 7 with 1 and 2 and command 9 come back as cmd, and the ints 10 and 11 after each
		// as lines.
		bin.i(2).b(4, 7).i(1, 2, 10).b(2, 9).i(11);
		Bin.run("cyyToJson", bin.save(new File(dir.getRoot(), "a.cyy"), false));
		JSONObject cyy = Bin.json(new File(dir.getRoot(), "a_cyy.json"));
		assertEquals(3, cyy.getInt("version"));
		assertEquals("say \"hi\"\\\n", cyy.getJSONArray("strings").getString(0));
		assertEquals("[[7,1,2],[9]]", cyy.getJSONArray("cmd").toString());
		assertEquals("[10,11]", cyy.getJSONArray("lines").toString());
	}
}
