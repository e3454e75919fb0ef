/*
 * Converts one binary scene file, read in sequence through CTool, into three text files beside it:
 * a JSON description of the scene and two script texts built by CToSyy from each command array
 * found. loadScene reads the header, monster list, save flag, main command, sprites, collide areas
 * and events in fixed order. It appends the JSON by hand to one string and shares a single CToSyy
 * across all command arrays. The input is closed before anything is written, and each output has
 * its own try block, so one failed write does not stop the others.
 */
package com.hz.ExMapImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

public class CSceneChange
{
	public void loadScene(String path)
	{
		// If the file cannot be opened, nothing is written. The reads below take no handle, so
		// their order alone decides which bytes each field gets.
		if(!CTool.OpenFile(path))
		{
			return;
		}
		
		//imange
		short index_img = CTool.readShort();
		//index
		short index_map = CTool.readShort();
		
		String queue = "{\r\n";
		queue += "\t\"imange\":" + index_img + ",\r\n";
		queue += "\t\"index\":" + index_map +",\r\n";
		
		//monster
		String monster = CTool.readUTF();
		// A null or empty monster string leaves the "monster" key out entirely.
		if(monster != null && !monster.isEmpty()){
			if (monster.charAt(monster.length() - 1) == ';') {// 防御 最后的;
				monster = monster.substring(0, monster.length() - 1);
			}
			//monster--------------------------------------
			String[][] temp = CTool.splitCommandString(monster, "/", ",");
			queue += "\t\"monster\":[\r\n";
			for(int i = 0; i < temp.length; i++)
			{
				queue += "\t\t[";
				for(int j = 0; j < temp[i].length; j++)
				{
					queue+= (short)Integer.parseInt(temp[i][j]);
					if(j != temp[i].length-1){
						queue += ", ";
					}
				}
				// Only the last row omits the trailing comma.
				if(i < temp.length-1)
					queue += "],\r\n";
				else
					queue += "]\r\n";
			}
			queue += "\t],\r\n";
		}
		// cansave carries no trailing comma. Each later section instead opens with ",\r\n", so
		// optional sections can be skipped without leaving a dangling comma.
		queue += "\t\"cansave\":"+CTool.ReadByte();
		String[][] mainCommand = CTool.ReadCommandArray();
		String script = "";
		String srcScript = "";
		// One CToSyy serves every command array. change output goes to script, written as _cd.syy,
		// and change2 output goes to srcScript, written as _cmd_src.txt; each function is named
		// after its owner, such as "main" or "sprite3".
		CToSyy tosyy = new CToSyy();
		if(mainCommand != null)
		{
			// The value 1 only marks that a script function exists for this entry; the code itself
			// goes to the script outputs.
			queue += ",\r\n\t\"command\":1";
			String function = tosyy.change(mainCommand, "main");
			function += "\r\n\r\n";
			script += function;
			
			function = tosyy.change2(mainCommand, "main");
			function += "\r\n\r\n";
			srcScript += function;
		}
		
		// count is a signed byte, so zero or a negative value skips the sprite section.
		byte count = CTool.ReadByte();
		if(count>0)
		{
			queue += ",\r\n\t\"sprite\":[\r\n";
			// Counting down makes i reach 0 on the last record, which then closes without a comma;
			// with count 3, i runs 2, 1, 0.
			for(int i = count -1; i > -1; i--)
			{	
				queue += "\t\t{\r\n";
				byte index = CTool.ReadByte();
				queue += "\t\t\t\"index\":" + index + ",\r\n";
				short x = CTool.readShort();
				queue += "\t\t\t\"x\":" + x + ",\r\n";
				short y = CTool.readShort();
				queue += "\t\t\t\"y\":" + y + ",\r\n";
				String[][] action = CTool.ReadCommandArray();
				if(action != null)
				{
					queue += "\t\t\t\"command\":1,\r\n";
					String function = tosyy.change(action, "sprite"+index);
					function += "\r\n\r\n";
					script += function;
					function = tosyy.change2(action, "sprite"+index);
					function += "\r\n\r\n";
					srcScript += function;
				}
				byte type = CTool.ReadByte();
				queue += "\t\t\t\"type\":" + type + ",\r\n";
				String name = CTool.readUTF();
				// quote escapes the text into a JSON string literal, while the numeric fields are
				// written raw.
				queue += "\t\t\t\"name\":" + JSONObject.quote(name) + ",\r\n";
				byte turn = CTool.ReadByte();
				queue += "\t\t\t\"turn\":" + turn + ",\r\n";
				byte state = CTool.ReadByte();
				queue += "\t\t\t\"state\":" + state + ",\r\n";
				String image = CTool.readUTF();
				queue += "\t\t\t\"image\":" + JSONObject.quote(image) + ",\r\n";
				String[][] serial = CTool.ReadCommandArray();
				if(serial != null)
				{
					queue += "\t\t\t\"serial\":[";
					for(int k = 0; k < serial.length; k++)
					{
						String[] cmd = serial[k];
						// Serial elements are written unquoted, so each must already be a JSON
						// literal such as a number.
						queue += "\r\n\t\t\t\t["+cmd[0];
						for(int j = 1; j < cmd.length; j++){
							queue += ", "+cmd[j];
						}
						if(k == serial.length-1){
							queue += "]";
						}else{
							queue += "],";
						}
					}
					queue += "\r\n\t\t\t],\r\n";
				}
				String control = CTool.readUTF();
				queue += "\t\t\t\"control\":" + JSONObject.quote(control) + ",\r\n";
				byte speed = CTool.ReadByte();
				queue += "\t\t\t\"speed\":" + speed + ",\r\n";
				byte area = CTool.ReadByte();
				queue += "\t\t\t\"area\":" + area + ",\r\n";
				byte height = CTool.ReadByte();
				queue += "\t\t\t\"height\":" + height + "\r\n";
				if(i!=0)
					queue += "\t\t},\r\n";
				else
					queue += "\t\t}\r\n";
			}
			queue += "\t]";
		}
		
		//collide--------------------------------
		count = CTool.ReadByte();
		if(count>0)
		{
			queue += ",\r\n";
			queue += "\t\"collide\":[\r\n";
			for(int i = count -1; i > -1; i--)
			{
				queue += "\t\t{\r\n";
				// The index also names the generated function, for example collide2.
				int index = CTool.ReadByte();
				queue += "\t\t\t\"index\":" + index + ",\r\n";
				queue += "\t\t\t\"type\":" + CTool.ReadByte() + ",\r\n";
				queue += "\t\t\t\"left\":" + CTool.readShort() + ",\r\n";
				queue += "\t\t\t\"top\":" + CTool.readShort() + ",\r\n";
				queue += "\t\t\t\"width\":" + CTool.readShort() + ",\r\n";
				queue += "\t\t\t\"height\":" + CTool.readShort();
				String[][] command = CTool.ReadCommandArray();
				if(command != null)
				{
					queue += ",\r\n\t\t\t\"command\":1\r\n";
					String function = tosyy.change(command, "collide"+index);
					function += "\r\n\r\n";
					script += function;
					function = tosyy.change2(command, "collide"+index);
					function += "\r\n\r\n";
					srcScript += function;
				}
				if(i==0)
					queue += "\t\t}\r\n";
				else
					queue += "\t\t},\r\n";
			}
			queue += "\t]\r\n";
		}
		
		//event-----------------------------------
		count = CTool.ReadByte();
		if(count>0)
		{
			queue += ",\r\n";
			queue += "\t\"event\":[\r\n";
			boolean first = true;
			// Commas here come before every record except the first, tracked by first rather than
			// by i.
			for(int i = count -1; i > -1; i--)
			{
				int index = CTool.ReadByte();
				if(first == true){
					first = false;
				}else{
					queue += ",";
				}
				queue += "\t\t{\r\n";
				queue += "\t\t\"index\":" + index + ",\r\n";
				queue += "\t\t\"retrigger\":" + CTool.ReadByte() + ",\r\n";
				queue += "\t\t\"TouchOff\":" + CTool.ReadByte();
				String[][] command = CTool.ReadCommandArray();
				if(command != null)
				{
					queue += ",\r\n\t\t\"command\":1\r\n";
					String function = tosyy.change(command, "event"+index);
					function += "\r\n\r\n";
					script += function;
					function = tosyy.change2(command, "event"+index);
					function += "\r\n\r\n";
					srcScript += function;
				}
				queue += "\t\t}\r\n";
			}
			queue += "\t]\r\n";
		}
		
		queue += "}\r\n";
		CTool.CloseFile();
		
		// Each output name replaces the text from the last dot onward, so scene.bin yields
		// scene_sc.json. A path with no dot makes substring throw inside the try, so that file is
		// skipped and the trace is printed.
		try {
			OutputStreamWriter out;
			out = new OutputStreamWriter(
					new FileOutputStream(new File(path.substring(0,path.lastIndexOf("."))+"_sc.json")),"UTF-8");
			char[] buf = queue.toCharArray();
			out.write(buf);
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			OutputStreamWriter out;
			out = new OutputStreamWriter(
					new FileOutputStream(new File(path.substring(0,path.lastIndexOf("."))+"_cd.syy")),"UTF-8");
			char[] buf = script.toCharArray();
			out.write(buf);
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			OutputStreamWriter out;
			out = new OutputStreamWriter(
					new FileOutputStream(new File(path.substring(0,path.lastIndexOf("."))+"_cmd_src.txt")),"UTF-8");
			char[] buf = srcScript.toCharArray();
			out.write(buf);
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
