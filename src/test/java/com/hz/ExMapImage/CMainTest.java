/*
 * Runs CMain through Bin.run, which captures standard output, and checks the printed text with and
 * without a known command.
 */
package com.hz.ExMapImage;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CMainTest
{
	@Test
	public void noArgumentsListsCommands()
	{
		String printed = Bin.run();
		assertTrue(printed, printed.contains("sceneDataToJson:") && printed.contains("PngData:"));
	}

	@Test
	public void unknownCommandPrintsItsCaseLine()
	{
		// The expected line embeds the String hashCode of the unknown command name.
		assertTrue(Bin.run("Nope", "x").contains("case " + "Nope".hashCode() + ": //Nope"));
	}
}
