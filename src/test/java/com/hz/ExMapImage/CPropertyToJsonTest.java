/*
 * Checks PropertyToJson under versions 4 and 1. record() appends one XOR-encoded record whose
 * second string holds seventeen ints and then gold, exp and fetch. convert() runs the command with
 * -v and parses pro.json strictly. The tests check named fields and the drop list built from gold,
 * fetch and the drops string.
 */
package com.hz.ExMapImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CPropertyToJsonTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * One record whose int array holds 10*i at i, with gold, exp and fetch given.
	 */
	private static void record(Bin bin, int index, int gold, int exp, int fetch, String extra, String drops) throws IOException
	{
		// Entry i holds 10*i, so a value shows its position: evi 160 is entry 16.
		String ints = "";
		for (int i = 0; i < 17; i++)
			ints += (10 * i) + " ";
		bin.s(index).utf("npc" + index, ints + gold + " " + exp + " " + fetch, extra, "5 6", drops);
	}

	private JSONObject convert(Bin bin, String version) throws IOException
	{
		Bin.run("PropertyToJson", bin.save(new File(dir.getRoot(), "pro.bin"), true), "-v", version);
		return Bin.json(new File(dir.getRoot(), "pro.json"));
	}

	@Test
	public void version4WritesRecords() throws IOException
	{
		Bin bin = new Bin().s(1);
		// The extra 1 sets canUseLvPro; dropItems gets an entry with n 50, one with id 1 and n 3,
		// and one per drops pair, here id 30 with rate 60.
		record(bin, 7, 50, 0, 3, "11 12 1", "30 60");
		JSONObject npc = convert(bin, "4").getJSONObject("7");
		assertEquals("npc7", npc.getString("name"));
		assertEquals(50, npc.getInt("hp"));
		assertEquals(160, npc.getInt("evi"));
		assertEquals(1, npc.getInt("canUseLvPro"));
		assertEquals("[5,6]", npc.getJSONArray("skills").toString());
		JSONArray drops = npc.getJSONArray("dropItems");
		assertEquals(3, drops.length());
		assertEquals(50, drops.getJSONObject(0).getInt("n"));
		assertEquals(1, drops.getJSONObject(1).getInt("id"));
		assertEquals(3, drops.getJSONObject(1).getInt("n"));
		assertEquals(30, drops.getJSONObject(2).getInt("id"));
		assertEquals(60, drops.getJSONObject(2).getInt("rate"));
	}

	@Test
	public void version1WritesRecords() throws IOException
	{
		Bin bin = new Bin().s(1);
		// With version 1 the second extra number, 12, is headIdx, and even an empty drops string
		// yields a first drop with id 2.
		record(bin, 2, 0, 9, 0, "11 12", "");
		JSONObject npc = convert(bin, "1").getJSONObject("2");
		assertEquals(12, npc.getInt("headIdx"));
		assertEquals(0, npc.getInt("canUseLvPro"));
		assertEquals(2, npc.getJSONArray("dropItems").getJSONObject(0).getInt("id"));
	}

	@Test
	public void noDropsLeavesDropItemsOut() throws IOException
	{
		Bin bin = new Bin().s(1);
		// Gold, exp and fetch are all zero and drops is empty, so dropItems must be absent.
		record(bin, 3, 0, 0, 0, "11 12 1", "");
		assertFalse(convert(bin, "4").getJSONObject("3").has("dropItems"));
	}
}
