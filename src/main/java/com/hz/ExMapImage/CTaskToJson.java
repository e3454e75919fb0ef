/*
 * Converts a binary task file into one JSON object keyed by "id" plus each task's id, written
 * beside the input with a .json extension. load reads a short task count, then for each task its
 * id, two byte flags, three strings and a list of NPC entries, in the order they sit in the file.
 * It closes the file before writing.
 */
package com.hz.ExMapImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class CTaskToJson {

	public CTaskToJson() {

	}
	
	public void load(String path){
		CTool.OpenFile(path);
		
		short count = CTool.readShort();
		
		String content = "{\r\n";
		for (int i=0; i< count; i++){
			int id = CTool.readShort();
			content += "	\"id" + id + "\":{\r\n";
			content += "		\"id\":" + id + ",\r\n";
			content += "		\"state\":" + CTool.ReadByte() + ",\r\n";
			content += "		\"IsMaster\":" + CTool.ReadByte() + ",\r\n";
			// The strings are placed between quotes without escaping, exactly as read.
			content += "		\"Intro\":\"" + CTool.readUTF() + "\",\r\n";
			content += "		\"Depic\":\"" + CTool.readUTF() + "\",\r\n";
			content += "		\"Award\":\"" + CTool.readUTF() + "\"";
			
			// A size of zero or below writes no NpcInfo key, only a newline after Award.
			short size = CTool.readShort();
			if(size > 0){
				content += ",\r\n";
				content += "		\"NpcInfo\":[\r\n";
				
				for (int j=0; j < size; j++){
					content += "			{\r\n";
					content += "				\"npc_id\":" + CTool.readShort() + ", \r\n";
					content += "				\"scene_id\":" + CTool.readShort() + ", \r\n";
					content += "				\"npc_task_state\":" + CTool.readShort() + "\r\n";

					if (j < size - 1){
						content += "			},\r\n";
					}else{
						content += "			}\r\n";
					}
				}
				content += "		]\r\n";
			}else{
				content += "\r\n";
			}

			// Only the last task omits the trailing comma; with count 2, the comma follows the
			// first task only.
			if (i < count - 1){
				content += "	},\r\n";
			}else{
				content += "	}\r\n";
			}
			
		}
		content += "}\r\n";
		CTool.CloseFile();
		
		try {
			OutputStreamWriter out;
			out = new OutputStreamWriter(
					new FileOutputStream(new File(path.substring(0, path.lastIndexOf('.')) + ".json")), "UTF-8");
			char[] buf = content.toCharArray();
			out.write(buf);
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
