/*
 * Checks CToSyy.change, which turns command arrays with quoted names into the text of one function
 * f, with CRLF line ends and one tab per nesting level.
 */
package com.hz.ExMapImage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CToSyyTest
{
	private static String change(String[]... commands)
	{
		return new CToSyy().change(commands, "f");
	}

	@Test
	public void varSetsOrInitsAndMergesIndexes()
	{
		// a[1]=b+1 becomes seta(1,getb()+1), a bare name x becomes initx(), and a[1][2] on the
		// right merges both indexes into geta(1, 2).
		assertEquals("function f() {\r\n\tseta(1,getb()+1);\r\n\tinitx();\r\n\tsetc(geta(1, 2));\r\n}",
				change(new String[] { "\"var\"", "\"a[1]=b+1\"" }, new String[] { "\"var\"", "\"x\"" },
						new String[] { "\"var\"", "\"c=a[1][2]\"" }));
	}

	@Test
	public void blocksIndent()
	{
		// case and default sit one level below switch and their bodies one level deeper; endswitch
		// and end close the blocks.
		assertEquals("function f() {\r\n\tif(geta()==1) {\r\n\t\tswitch(getb()) {\r\n\t\t\tcase 2:\r\n\t\t\t\taplayer();"
				+ "\r\n\t\t\tbreak;\r\n\t\t\tdefault:\r\n\t\t\tbreak;\r\n\t\t}\r\n\t}\r\n}",
				change(new String[] { "\"if\"", "\"a=1\"" }, new String[] { "\"switch\"", "\"b\"" },
						new String[] { "\"case\"", "2" }, new String[] { "\"aplayer\"" }, new String[] { "\"break\"" },
						new String[] { "\"default\"" }, new String[] { "\"break\"" }, new String[] { "\"endswitch\"" },
						new String[] { "\"end\"" }));
	}

	@Test
	public void rawArgumentsKeepQuotesAndDoubleBackslashes()
	{
		// String arguments keep their quotes and have each backslash doubled, in say, list, equip
		// and fontheight alike.
		assertEquals("function f() {\r\n\tsay(getx(), \"a\\\\b\");\r\n\tlist(1, \"c\\\\d\");\r\n"
				+ "\tequip(1, \"p\\\\q\", \"r\", \"s\");\r\n\tfontheight(\"t\\\\u\", 1, \"v\", \"w\\\\x\");\r\n}",
				change(new String[] { "\"say\"", "\"x\"", "\"a\\b\"" }, new String[] { "\"list\"", "1", "\"c\\d\"" },
						new String[] { "\"equip\"", "1", "\"p\\q\"", "\"r\"", "\"s\"" },
						new String[] { "\"fontheight\"", "\"t\\u\"", "1", "\"v\"", "\"w\\x\"" }));
	}
}
