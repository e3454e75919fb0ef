/*
 * Checks ItemToJson on an XOR-encoded item.bin that starts with a short item count. item() appends
 * one record, convert() runs the command and parses item.json strictly. The tests check how the
 * space-separated sprite and content strings become icon, limit, center and addPro entries for
 * arming, property and skill items.
 */
package com.hz.ExMapImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CItemToJsonTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private JSONObject convert(Bin bin) throws IOException
	{
		Bin.run("ItemToJson", bin.save(new File(dir.getRoot(), "item.bin"), true));
		return Bin.json(new File(dir.getRoot(), "item.json"));
	}

	private static void item(Bin bin, int index, int kind, String sprite, String content) throws IOException
	{
		// Record layout: index short, kind byte, name and an info text with a backslash, quotes
		// and a newline to test escaping, then an int price of 100 plus the index, then the sprite
		// and content strings.
		bin.s(index).b(kind).utf("物" + index, "c:\\x \"y\"\n").i(100 + index).utf(sprite, content);
	}

	@Test
	public void armingPairsRoundDownToWholePairs() throws IOException
	{
		Bin bin = new Bin().s(1);
		// The content ends in a half pair, which must be dropped, so addPro keeps two entries.
		item(bin, 3, CItem.ITEM_ARMING, "9 9", "9 2 1 0 3 1 2 15 4 8 7");
		JSONObject arming = convert(bin).getJSONObject("3");
		assertEquals("物3", arming.getString("name"));
		assertEquals("c:\\x \"y\"\n", arming.getString("info"));
		assertEquals(103, arming.getInt("price"));
		assertFalse(arming.has("animeidx"));
		assertEquals(9, arming.getInt("icon"));
		assertEquals(3, arming.getInt("limit"));
		JSONArray pro = arming.getJSONArray("addPro");
		assertEquals(2, pro.length());
		assertEquals("act", pro.getJSONObject(0).getString("key"));
		assertEquals(8, pro.getJSONObject(1).getInt("value"));
	}

	@Test
	public void propertyAndSkillAddProForms() throws IOException
	{
		Bin bin = new Bin().s(4);
		// Sprite "12 1" sets center to true, and the content yields hpMax 100 and violence 20.
		item(bin, 1, CItem.ITEM_PROPERTY, "12 1", "1 3 2 1 0 100 5 20 6");
		// This content comes back as effect entries rather than value entries, the second with key
		// mp and express 4.
		item(bin, 2, CItem.ITEM_PROPERTY, "12 0", "1 0 2 1 0 50 3 -1 1 60 2 4 2");
		// Items 3 and 4 differ only in the second content number: with 0 the item gives two effect
		// entries carrying double, with 2 a single value entry, speed 9.
		item(bin, 3, CItem.ITEM_SKILL, "4 0", "1 0 2 30 5 1 10 3 -1 1 6 9");
		item(bin, 4, CItem.ITEM_SKILL, "4 0", "1 2 2 30 5 1 10 3 -1 1 6 9");
		JSONObject items = convert(bin);
		JSONObject addPro = items.getJSONObject("1");
		assertEquals(true, addPro.getBoolean("center"));
		assertTrue(new JSONArray("[{key:hpMax,value:100},{key:violence,value:20}]").similar(addPro.getJSONArray("addPro")));
		JSONArray attack = items.getJSONObject("2").getJSONArray("addPro");
		assertEquals(2, attack.length());
		assertTrue(new JSONObject("{key:hp,effect:50}").similar(attack.getJSONObject(0)));
		assertEquals(4, attack.getJSONObject(1).getInt("express"));
		assertEquals("mp", attack.getJSONObject(1).getString("key"));
		JSONArray skill = items.getJSONObject("3").getJSONArray("addPro");
		assertEquals(2, skill.length());
		assertEquals(30, skill.getJSONObject(0).getInt("effect"));
		assertEquals(5, skill.getJSONObject(0).getInt("double"));
		assertEquals("speed", skill.getJSONObject(1).getString("key"));
		JSONArray passive = items.getJSONObject("4").getJSONArray("addPro");
		assertTrue(new JSONArray("[{key:speed,value:9}]").similar(passive));
	}
}
