/*
 * Reads two UTF strings, help and then about, from an unencrypted file and writes them as a
 * two-key JSON object to the same path with a ".json" extension.
 */
package com.hz.ExMapImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

public class CHelpToJson
{
	
	public void load(String path)
	{
		// 读取时关闭解密，读完后恢复
		CTool.setEncrypt(false);
		CTool.OpenFile(path);
		
		String help = CTool.readUTF();
		String about = CTool.readUTF();

		CTool.CloseFile();
		CTool.setEncrypt(true);
		
		String content = "{\r\n";
		// quote adds the surrounding quotes and escapes quotes and newlines, so any text stays
		// valid JSON.
		content += "\t\"help\":" + JSONObject.quote(help) + ",\r\n";
		content += "\t\"about\":" + JSONObject.quote(about) + "\r\n";
		content += "}";
		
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
}
