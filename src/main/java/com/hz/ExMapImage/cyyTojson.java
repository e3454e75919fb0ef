package com.hz.ExMapImage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Converts a binary script file into "<name>_cyy.json". The JSON goes only to that file; toJson
 * always returns null.
 */
public class cyyTojson {
	public cyyTojson(){
		
	}
	
	public String toJson(String path){
		File file =new File(path);
        StringBuffer sb = new StringBuffer("{\n");
		try {
			FileInputStream fis = new FileInputStream(file);
			DataInputStream dis = new DataInputStream(fis);
			byte[] xstr = new byte[6];
			dis.read(xstr, 0, 5);
			if(new String(xstr).equals("HANDY")){
				System.out.println("文件格式错误");
				return null;
			}
	        int version = dis.readShort();
	        sb.append("\t\"version\":"+version+",\r\n");
	        
	        /**读取数字参数列表*/
	        int n = dis.readInt();
	        sb.append("\t\"numbers\":[\r\n");
	        // The first entry is read unconditionally, so one string is consumed even when n is 0.
	        sb.append("\t\t"+"\""+dis.readUTF()+"\"");
	        for(int i=1; i<n; i++){
	        	sb.append(",\r\n"+"\t\t"+"\""+dis.readUTF()+"\"");
	        }
	        sb.append("\r\n\t],\r\n");
	        /**读取字符串列表*/
	        n = dis.readInt();
	        sb.append("\t\"strings\":[\r\n");
	        String first = dis.readUTF();
	        // Only double quotes are escaped. Other characters are copied unchanged.
	        if(first.indexOf("\"") !=-1){
	        	first=first.replace("\"", "\\\"");
	        }
	        sb.append("\t\t"+"\""+first+"\"");
	        for(int i=1; i<n; i++){
	        	String str = dis.readUTF();
	        	if(str.indexOf("\"") !=-1){
	        		str=str.replace("\"", "\\\"");
	        	}
	        	sb.append(",\r\n"+"\t\t"+"\""+str+"\"");
	        }
	        sb.append("\r\n\t],\r\n");
	        
	        /**读取命令列表*/
	        int size = dis.readInt();
	        sb.append("\t\"cmd\":[\r\n");
	        ArrayList lines = new ArrayList();
	        for(int i=0;i<size;i++){
	        	// The length byte minus one counts the opcode byte plus its int arguments. For
	        	// example, 4 means an opcode and 2 ints. An int line number follows each command
	        	// and feeds "lines".
	        	int size1 = dis.readByte()-1;
	        	sb.append("\t\t["+dis.readByte());
	        	for (int j=1;j<size1;j++){
	        		sb.append(", "+dis.readInt());
	        	}
	        	if(i<size-1){
	        		sb.append("],\r\n");
	        	}else{
	        		sb.append("]\r\n");
	        	}
	        	lines.add(new Integer(dis.readInt()));
	        }
	        sb.append("\t],\r\n");
	        
	        /**对应代码的行数*/
	        size = lines.size();
	        sb.append("\t\"lines\":[\r\n");
	        sb.append("\t\t"+lines.get(0));
	        for (int i=1; i<size; i++){
	        	sb.append(", ");
	        	// A line break goes in before every tenth number.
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
