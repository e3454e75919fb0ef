/*
 * Runs animationDataToJson on an unencoded sprite file saved once as .sp2 and once as .sp3. Each
 * run writes base_sp.json with frame, collision, point and action data, and base.json, an atlas
 * naming base.png. The sp3 layout adds one short to each collision and each point as its type.
 */
package com.hz.ExMapImage;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChangeAnimationDataTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void sp3AddsTypeToCollisionsAndPoints() throws IOException
	{
		for (String ex : new String[] { "sp2", "sp3" })
		{
			boolean sp3 = ex.equals("sp3");
			Bin bin = new Bin().i(0).b(0, 0).i(1).s(10, 20, 32, 16).i(1).i(1, 1, 1).s(-1, 2, 3, 4).s(0, 5, 6, 0);
			// The extra short 9 is the collision's type, present only in sp3.
			if (sp3)
				bin.s(9);
			bin.s(1, 2, 3, 4);
			// The point's type, 8, is also only in sp3; for sp2 it is absent, so optInt gives 0.
			if (sp3)
				bin.s(8);
			bin.s(5, 6).i(1).i(2).b(1).i(0).s(0, 3, 1, 4);
			Bin.run("animationDataToJson", bin.save(new File(dir.getRoot(), "hero." + ex), false));
			// Output names are the input path without its extension.
			String base = new File(dir.getRoot(), "hero").getPath();
			JSONObject sp = Bin.json(new File(base + "_sp.json"));
			assertEquals(sp3 ? 1 : 0, sp.getInt("sp3"));
			JSONObject frame = sp.getJSONArray("frameData").getJSONObject(0);
			assertEquals(-1, frame.getInt("t"));
			assertEquals(5, frame.getJSONArray("title").getJSONObject(0).getInt("X"));
			JSONObject collision = frame.getJSONArray("collisionData").getJSONObject(0);
			assertEquals(4, collision.getInt("h"));
			assertEquals(sp3, collision.has("type"));
			JSONObject point = frame.getJSONArray("pointData").getJSONObject(0);
			assertEquals(6, point.getInt("y"));
			assertEquals(sp3 ? 8 : 0, point.optInt("type"));
			assertEquals(4, sp.getJSONArray("actionData").getJSONObject(0).getJSONArray("action").getJSONObject(1).getInt("delay"));
			JSONObject atlas = Bin.json(new File(base + ".json"));
			assertEquals(base + ".png", atlas.getString("file"));
			// Atlas frame keys are the base path plus _ and the frame number.
			assertEquals(32, atlas.getJSONObject("frames").getJSONObject(base + "_0").getInt("sourceW"));
		}
	}
}
