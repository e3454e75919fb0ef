/*
 * Converts a binary event file into two outputs: a JSON array of each event's index and three flag
 * bytes, written to the input path with its extension replaced by ".json", and script text written
 * to the input path with its extension removed. The script text comes from CToSyy, fed by events
 * whose third flag byte is 1 and then by every entry of eevent.bin in the same directory. CTool
 * reads one open file at a time through static calls, so each reader opens and closes around its
 * reads, and load closes its file before loadEevent opens the next.
 */
package com.hz.ExMapImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class CEventToJson
{
	/**
	 * 事件文件变JSON文件
	 */
	public void load(String path)
	{
		// Backslashes become slashes so the lastIndexOf('/') directory split below also works for
		// Windows-style paths.
		path = path.replace("\\", "/");
		CTool.OpenFile(path);
		// Each record holds a short index and three bytes, then a command array only when the
		// third byte is 1.
		int count = CTool.readShort();
		CToSyy tosyy = new CToSyy();
		
		String syy = "";
		String content = "[\r\n";
		for (int i=0; i<count; i++)
		{
			int eventindex = CTool.readShort();

			content += "\t{\r\n";
			content += "\t\t\"index\":" + eventindex + ",\r\n";
			content += "\t\t\"repeated\":" + CTool.ReadByte() + ",\r\n";
			content += "\t\t\"tiggered\":" + CTool.ReadByte() + ",\r\n";
			byte forever = CTool.ReadByte();
			content += "\t\t\"forever\":" + forever + "\r\n";
			
			// Commas go only between objects: with count 3, objects 0 and 1 end in "}," and object
			// 2 ends in "}".
			if (i < count - 1)
				content += "\t},\r\n";
			else
				content += "\t}\r\n";
			
			if (forever == 1)
			{
				String[][] command = CTool.ReadCommandArray();
				
				if (command != null)
				{
					String function = tosyy.change(command, "event" + eventindex);
					
					syy += function + "\r\n\r\n";
				}
			}
		}
		content += "]\r\n";
		
		CTool.CloseFile();
		
		int pos = path.lastIndexOf('/');
		// A path with no slash gives no directory in which to find eevent.bin, so the path is
		// printed and neither output file is written.
		if (pos < 0)
		{
			System.out.println(path);
			return;
		}
		else
		{
			syy += loadEevent(path.substring(0, pos) + "/eevent.bin");
		}
		
		try
		{
			// For "maps/event.bin" the script text is written to "maps/event".
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(new File(path.substring(0, path.lastIndexOf('.')))), "UTF-8");
	        char[] data = syy.toCharArray();
	        
	        out.write(data);
	        out.flush();
	        out.close();
	        out = null;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		try
		{
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(new File(path.substring(0, path.lastIndexOf('.'))+".json")), "UTF-8");
	        char[] data = content.toCharArray();
	        
	        out.write(data);
	        out.flush();
	        out.close();
	        out = null;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * eevent.bin变Syy文本
	 */
	private String loadEevent(String path)
	{
		String content = "";		
		CToSyy tosyy = new CToSyy();

		CTool.OpenFile(path);
		
		// The header is a short count followed by that many short ids, then one command array per
		// id in the same order.
		short size = CTool.readShort();
		short[] ids = new short[size];
		
		for (int i=0; i<size; i++)
			ids[i] = CTool.readShort();
		
		for (int i=0; i<ids.length; i++)
		{
			String[][] command = CTool.ReadCommandArray();
			String function = tosyy.change(command, "event" + ids[i]);
			content += function + "\r\n\r\n";
		}

		CTool.CloseFile();
		
		return content;
	}
}
