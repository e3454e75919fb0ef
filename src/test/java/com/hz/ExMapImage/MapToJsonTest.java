/*
 * Checks MapDataToJson on an XOR-encoded m1.map: two size ints, a layer count byte, per layer its
 * tile and trans bytes, then the block data and a sprite list. The output m1_mp.json is parsed
 * strictly, and the layer count decides whether a high layer appears.
 */
package com.hz.ExMapImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MapToJsonTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private JSONObject convert(Bin bin) throws IOException
	{
		Bin.run("MapDataToJson", bin.save(new File(dir.getRoot(), "m1.map"), true));
		return Bin.json(new File(dir.getRoot(), "m1_mp.json"));
	}

	@Test
	public void writesLayersAndSprites() throws IOException
	{
		// Tile bytes are read unsigned, so -1 and -128 come back as 255 and 128.
		Bin bin = new Bin().i(2, 2).b(3).b(1, -1, -128, 4).b(0, 0, 0, 2).b(5, 6, 7, 8).b(0, 0, 1, 0);
		bin.b(0, 0, 0, 0).s(1).s(10, 20, 3, 1, 2);
		JSONObject map = convert(bin);
		assertEquals(2, map.getInt("col"));
		assertEquals("[1,255,128,4]", map.getJSONObject("low").getJSONArray("data").toString());
		assertEquals(2, map.getJSONObject("low").getJSONArray("trans").getInt(3));
		assertEquals("[5,6,7,8]", map.getJSONObject("high").getJSONArray("data").toString());
		assertEquals(1, map.getJSONObject("high").getJSONArray("trans").getInt(2));
		assertEquals(3, map.getJSONArray("sprite").getJSONObject(0).getInt("anime"));
	}

	@Test
	public void twoLayersAndBlockFlags() throws IOException
	{
		// Layer count 2 leaves out high, sprite count 0 leaves out sprite, and the block bytes 5,
		// 6, 9, 5 come back as 8, 6, 0, 1.
		Bin bin = new Bin().i(2, 2).b(2).b(1, 2, 3, 4).b(0, 0, 0, 0).b(5, 6, 9, 5).s(0);
		JSONObject map = convert(bin);
		assertFalse(map.has("high"));
		assertFalse(map.has("sprite"));
		assertEquals("[8,6,0,1]", map.getJSONArray("block").toString());
	}
}
