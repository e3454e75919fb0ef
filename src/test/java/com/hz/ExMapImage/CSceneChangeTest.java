/*
 * Checks sceneDataToJson on XOR-encoded .sce files. From s1.sce it writes s1_cd.syy with converted
 * functions, s1_cmd_src.txt with the raw commands, and s1_sc.json with monsters, sprites, collides
 * and events. Asked for a version other than 4, it prints a refusal and writes nothing.
 */
package com.hz.ExMapImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSceneChangeTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void writesSceneAndScripts() throws IOException
	{
		// Two header shorts, a monster string of points split by commas and slashes, then a flag
		// byte and the main script.
		Bin bin = new Bin().s(1, 2).utf("1,2/3,4;").b(1).utf("`1 \"a=1\"");
		// One sprite with id 3 at 10,20, named npc, with image img, serial "1 2;3 4" and control
		// ctl; its script's `47 and `48 give an empty if block.
		bin.b(1, 3).s(10, 20).utf("`47 \"a&&b\";`48").b(1).utf("npc").b(0, 1).utf("img", "1 2;3 4", "ctl").b(2, 3, 4);
		// A collide whose fourth short, 4, is its height, then event 7, whose `26 script becomes
		// aplayer().
		bin.b(1, 0, 1).s(1, 2, 3, 4).utf("").b(1, 7, 0, 1).utf("`26");
		Bin.run("sceneDataToJson", bin.save(new File(dir.getRoot(), "s1.sce"), true));
		String syy = Bin.text(new File(dir.getRoot(), "s1_cd.syy"));
		// Converted functions use CRLF line ends and tab indents, and a blank line separates them.
		assertTrue(syy, syy.startsWith("function main() {\r\n\tseta(1);\r\n}\r\n\r\nfunction sprite3() {\r\n\tif(geta()&&getb()) {\r\n\t}\r\n}"));
		assertTrue(syy, syy.endsWith("function event7() {\r\n\taplayer();\r\n}\r\n\r\n"));
		String src = Bin.text(new File(dir.getRoot(), "s1_cmd_src.txt"));
		assertTrue(src, src.startsWith("function main() {\r\n\"var\" \"a=1\" \r\n}\r\n\r\nfunction sprite3() {\r\n\"if\" \"a&&b\" \r\n\"end\" \r\n}"));
		JSONObject scene = Bin.json(new File(dir.getRoot(), "s1_sc.json"));
		assertEquals("[[1,2],[3,4]]", scene.getJSONArray("monster").toString());
		JSONObject sprite = scene.getJSONArray("sprite").getJSONObject(0);
		assertEquals("[[1,2],[3,4]]", sprite.getJSONArray("serial").toString());
		assertEquals("img", sprite.getString("image"));
		assertEquals("ctl", sprite.getString("control"));
		assertEquals(4, scene.getJSONArray("collide").getJSONObject(0).getInt("height"));
		assertEquals(1, scene.getJSONArray("event").getJSONObject(0).getInt("command"));
	}

	@Test
	public void sceneWithoutMainBlockParses() throws IOException
	{
		// Empty monster, main script and serial strings must still parse.
		Bin bin = new Bin().s(1, 2).utf("").b(1).utf("");
		// The file ends with two zero bytes instead of collide and event data.
		bin.b(1, 3).s(10, 20).utf("").b(1).utf("npc").b(0, 1).utf("img", "", "ctl").b(2, 3, 4, 0, 0);
		Bin.run("sceneDataToJson", bin.save(new File(dir.getRoot(), "s3.sce"), true));
		JSONObject scene = Bin.json(new File(dir.getRoot(), "s3_sc.json"));
		assertEquals(1, scene.getInt("cansave"));
		JSONObject sprite = scene.getJSONArray("sprite").getJSONObject(0);
		assertEquals(20, sprite.getInt("y"));
		assertEquals("npc", sprite.getString("name"));
	}

	@Test
	public void onlyVersion4Converts() throws IOException
	{
		String path = new Bin().s(1, 2).save(new File(dir.getRoot(), "s2.sce"), true);
		// With -v 3 it prints 不能转换的版本, a message that the version cannot be converted.
		assertTrue(Bin.run("sceneDataToJson", path, "-v", "3").contains("不能转换的版本"));
		// Only s2.sce remains in the folder, so no output was written.
		assertEquals(1, dir.getRoot().list().length);
	}
}
