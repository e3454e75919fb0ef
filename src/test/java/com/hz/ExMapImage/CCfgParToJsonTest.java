/*
 * Checks the parToJson command, which turns a cfg.par file into JSON. par() writes one XOR-encoded
 * file in the layout a version expects, Bin.run executes the command on it, and each test parses
 * the output strictly and checks sample fields. Without -v the command reads the version 4 layout.
 * Versions 1 and 4 write cfg_par.json, while version 3 writes cfg.json with different key names.
 */
package com.hz.ExMapImage;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CCfgParToJsonTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * One cfg.par in the layout of the given version.
	 */
	private String par(int version, int effects) throws IOException
	{
		Bin p = new Bin().b(5, 1, 2, 3, 4, 6, 7, 8);
		// Versions other than 3 carry two more bytes here; the version 1 test reads the first of
		// them, 9, as battleinMaxStep.
		if (version != 3)
			p.b(9, 10);
		// The first short, -20, comes back as fightX, so shorts must be read signed.
		p.b(11, 12, 13, 14, 15, 16, 17, 18, 19).s(-20, 21, 22, 23, 24, 25, 26, 27);
		// A count byte of 2 and the two expression strings, then ints of which the second, 200, is
		// colorC.
		p.b(2).utf("e1", "e2").i(100, 200, 300);
		// Version 1 reads four ints after the shadow color, two of them expandColor1 and
		// expandColor2 at 400 and 500; the other versions read two.
		if (version == 1)
			p.i(0, 400, 0, 500);
		else
			p.i(0, 0);
		// Ten color ints, so colors[9] is 10, then one equipment name.
		p.i(1, 2, 3, 4, 5, 6, 7, 8, 9, 10).b(1).utf("sword").b(0, 0, 0, 0);
		// The shorts 7 and 8 come back as sp2ImageName[0], and the eight bytes 1 to 8 after tip as
		// plui[0].
		p.b(1, 2).s(7, 8).b(1).utf("tip").b(1, 1, 2, 3, 4, 5, 6, 7, 8).b(1).s(1, 2, 3);
		// The last byte before the effects is their count, and each effect is six shorts.
		p.b(1).utf("text").b(effects);
		for (int e = 0; e < effects; e++)
			p.s(2, 5, 7, 1, 4, 0);
		if (version == 3)
		{
			p.b(3);
			for (int idx : new int[] { 12, -1, 30 })
				p.b(1).i(1, 2, 3, 4).b(0).s(idx);
		}
		// Every call writes the same cfg.par, so each run replaces the file the previous one left.
		return p.save(new File(dir.getRoot(), "cfg.par"), true);
	}

	@Test
	public void version4WritesParJson() throws IOException
	{
		Bin.run("parToJson", par(4, 1));
		JSONObject cfg = Bin.json(new File(dir.getRoot(), "cfg_par.json"));
		assertEquals(5, cfg.getInt("infoDelay"));
		assertEquals(-20, cfg.getInt("fightX"));
		assertEquals("e2", cfg.getJSONArray("expressList").getString(1));
		assertEquals(200, cfg.getInt("colorC"));
		assertEquals(10, cfg.getJSONArray("colors").getInt(9));
		assertEquals("sword", cfg.getJSONArray("equipName").getString(0));
		assertEquals(8, cfg.getJSONArray("sp2ImageName").getJSONArray(0).getInt(1));
		assertEquals(8, cfg.getJSONArray("plui").getJSONArray(0).getInt(7));
		assertEquals("text", cfg.getJSONArray("textInfo").getString(0));
		JSONObject effect = cfg.getJSONObject("effectEx").getJSONObject("index2");
		assertEquals(5, effect.getInt("frame"));
		assertEquals(4, effect.getInt("num"));
	}

	@Test
	public void version1ReadsFourIntsAfterShadowColor() throws IOException
	{
		Bin.run("parToJson", par(1, 1), "-v", "1");
		JSONObject cfg = Bin.json(new File(dir.getRoot(), "cfg_par.json"));
		assertEquals(9, cfg.getInt("battleinMaxStep"));
		assertEquals(400, cfg.getInt("expandColor1"));
		assertEquals(500, cfg.getInt("expandColor2"));
		assertEquals(10, cfg.getJSONArray("colors").getInt(9));
		assertEquals("[2,5,7,1,4,0]", cfg.getJSONArray("effectEx").toString());
	}

	@Test
	public void noEffectsLeavesNoTrailingComma() throws IOException
	{
		for (String version : new String[] { "1", "4" })
		{
			// With zero effects the strict parse fails if a comma is left before the missing
			// effects, for both versions.
			Bin.run("parToJson", par(Integer.parseInt(version), 0), "-v", version);
			JSONObject cfg = Bin.json(new File(dir.getRoot(), "cfg_par.json"));
			assertEquals("[\"text\"]", cfg.getJSONArray("textInfo").toString());
		}
	}

	@Test
	public void version3KeepsListsAndIndexesRects() throws IOException
	{
		Bin.run("parToJson", par(3, 1), "-v", "3");
		JSONObject cfg = Bin.json(new File(dir.getRoot(), "cfg.json"));
		assertEquals(-20, cfg.getInt("FIGHT_X"));
		assertEquals(10, cfg.getJSONArray("colors").getInt(9));
		assertEquals("[\"text\"]", cfg.getJSONArray("TextInfo").toString());
		JSONArray rects = cfg.getJSONArray("RectInfo");
		// The rect indexes 12, -1 and 30 come back in column 6 as 0, -1 and 1.
		assertEquals(0, rects.getJSONArray(0).getInt(6));
		assertEquals(-1, rects.getJSONArray(1).getInt(6));
		assertEquals(1, rects.getJSONArray(2).getInt(6));
	}
}
