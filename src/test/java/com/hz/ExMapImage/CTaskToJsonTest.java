/*
 * Checks that TaskToJson turns an XOR-encoded task.bin into task.json, keyed by id plus the task
 * number, with state, description and NPC info.
 */
package com.hz.ExMapImage;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CTaskToJsonTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void writesTasksKeyedById() throws IOException
	{
		// Count 1, task 12, state byte 1, then the name, description and reward strings, then NPC
		// shorts that give scene_id 5.
		Bin bin = new Bin().s(1, 12).b(1, 0).utf("找人", "去村口", "10金").s(1, 4, 5, 6);
		Bin.run("TaskToJson", bin.save(new File(dir.getRoot(), "task.bin"), true));
		JSONObject task = Bin.json(new File(dir.getRoot(), "task.json")).getJSONObject("id12");
		assertEquals(1, task.getInt("state"));
		assertEquals("去村口", task.getString("Depic"));
		assertEquals(5, task.getJSONArray("NpcInfo").getJSONObject(0).getInt("scene_id"));
	}
}
