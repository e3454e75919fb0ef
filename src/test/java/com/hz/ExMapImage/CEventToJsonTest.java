/*
 * Runs EventToJson on an XOR-encoded event.bin, with an eevent.bin beside it, and checks that
 * event.json lists both events and that a file named event holds one function per event.
 */
package com.hz.ExMapImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CEventToJsonTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void writesEventsAndTheirScripts() throws IOException
	{
		// The eevent.bin next to event.bin supplies event 9, whose `1 script becomes setb(1).
		new Bin().s(1, 9).utf("`1 \"b=1\"").save(new File(dir.getRoot(), "eevent.bin"), true);
		// Event 5 opens an if with `47, says x with `0 and closes with `48; event 6 has no script
		// string.
		Bin bin = new Bin().s(2, 5).b(1, 0, 1).utf("`47 \"a>=2\";`0 \"x\";`48").s(6).b(0, 1, 0);
		Bin.run("EventToJson", bin.save(new File(dir.getRoot(), "event.bin"), true));
		JSONArray events = new JSONArray(Bin.text(new File(dir.getRoot(), "event.json")));
		assertEquals(2, events.length());
		assertEquals(1, events.getJSONObject(0).getInt("forever"));
		assertEquals(1, events.getJSONObject(1).getInt("tiggered"));
		String syy = Bin.text(new File(dir.getRoot(), "event"));
		assertTrue(syy, syy.startsWith("function event5() {\r\n\tif(geta()>=2) {\r\n\t\tsay(getx());\r\n\t}\r\n}"));
		assertTrue(syy, syy.contains("function event9() {\r\n\tsetb(1);\r\n}"));
	}
}
