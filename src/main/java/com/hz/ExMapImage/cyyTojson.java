/*
 * Converts a compiled script file that begins with the magic text HANDY into <name>_cyy.json,
 * holding the version, a numbers list, a strings list, the command list and each command's source
 * line. The sections are read in that order, and the result goes only to the file; the method
 * returns null on every path.
 */
package com.hz.ExMapImage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.json.JSONObject;

public class cyyTojson {
	public cyyTojson(){
		
	}
	
	public String toJson(String path){
		File file =new File(path);
        StringBuffer sb = new StringBuffer("{\n");
		try {
			FileInputStream fis = new FileInputStream(file);
			DataInputStream dis = new DataInputStream(fis);
			byte[] header = new byte[6];
			// Only five of the six header bytes are filled and compared.
			dis.read(header, 0, 5);
			if(!new String(header, 0, 5).equals("HANDY")){
				System.out.println("文件格式错误");
				dis.close();
				return null;
			}
	        int version = dis.readShort();
	        sb.append("\t\"version\":"+version+",\r\n");
	        
	        /**读取数字参数列表*/
	        int n = dis.readInt();
	        sb.append("\t\"numbers\":[\r\n");
	        // The first entry is read only when n is above 0.
	        if(n>0)
	        	sb.append("\t\t"+JSONObject.quote(dis.readUTF()));
	        for(int i=1; i<n; i++){
	        	sb.append(",\r\n"+"\t\t"+JSONObject.quote(dis.readUTF()));
	        }
	        sb.append("\r\n\t],\r\n");
	        /**读取字符串列表*/
	        n = dis.readInt();
	        sb.append("\t\"strings\":[\r\n");
	        // Quotes, backslashes and control characters are escaped.
	        if(n>0)
	        	sb.append("\t\t"+JSONObject.quote(dis.readUTF()));
	        for(int i=1; i<n; i++){
	        	String str = dis.readUTF();
	        	sb.append(",\r\n"+"\t\t"+JSONObject.quote(str));
	        }
	        sb.append("\r\n\t],\r\n");
	        
	        /**读取命令列表*/
	        int size = dis.readInt();
	        sb.append("\t\"cmd\":[\r\n");
	        ArrayList lines = new ArrayList();
	        for(int i=0;i<size;i++){
	        	// The leading byte is the number of int arguments plus 2, so a value of 4 means an
	        	// opcode byte followed by 2 ints.
	        	int fields = dis.readByte()-1;
	        	sb.append("\t\t["+dis.readByte());
	        	for (int j=1;j<fields;j++){
	        		sb.append(", "+dis.readInt());
	        	}
	        	if(i<size-1){
	        		sb.append("],\r\n");
	        	}else{
	        		sb.append("]\r\n");
	        	}
	        	// Each command ends with one int giving its source line, kept aside for the lines
	        	// array.
	        	lines.add(new Integer(dis.readInt()));
	        }
	        sb.append("\t],\r\n");
	        
	        /**对应代码的行数*/
	        size = lines.size();
	        sb.append("\t\"lines\":[\r\n");
	        if(size>0)
	        	sb.append("\t\t"+lines.get(0));
	        for (int i=1; i<size; i++){
	        	sb.append(", ");
	        	// Line numbers are wrapped ten per JSON row, with a break before indexes 10, 20
	        	// and so on.
	        	if(i%10==0){
	        		sb.append("\r\n"+"\t\t");
	        	}
	        	sb.append(lines.get(i));
	        }
	        sb.append("\r\n\t]\r\n");
	        
	        sb.append("}");
	        
	    	dis.close();
	    	fis.close();
	    	dis = null;
	    	fis = null;
	    	file = null;
	    	
		 	OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(new File(path.substring(0,path.lastIndexOf('.'))+"_cyy.json")),"UTF-8");
			out.write(sb.toString().toCharArray());
			out.flush();
			out.close();
			out = null;
		}catch(Exception e){
    		e.printStackTrace();
		}
		
		return null;
	}
}
