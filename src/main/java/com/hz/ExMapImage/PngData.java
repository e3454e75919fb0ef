/*
 * Splits packed PNG bodies back into separate image files. load reads an index that names each
 * group and lists (image number, end offset) pairs into that group's .data file. createPng cuts
 * out each body, wraps it between CMain.PNGHEAD and CMain.IEND, and writes <number>.png into a
 * folder named after the group, using the arrays and directory that load fills.
 */
package com.hz.ExMapImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PngData {
	private String[] m_PathName = null;
	
	/**
	 * This holds the start index into m_ImageIndex for each group, plus a final total, so group i
	 * spans m_OffsetLen[i] up to m_OffsetLen[i+1].
	 */
	private int[] m_OffsetLen = null;
	
	private int[] m_ImageIndex = null;
	
	private String m_path = null;
	
	public boolean load(String idxPath){
		boolean result = false;
		
		if( CTool.OpenFile(idxPath) == false ){
			System.out.println("打开文件失败");
			return result;
		}
		
		int idx = -1;
		idxPath = idxPath.replace('\\', '/');
		idx = idxPath.lastIndexOf('/');
		// Output is placed beside the index file, so a path with no directory part is rejected.
		if(idx == -1){
			CTool.CloseFile();
			return result;
		}
		m_path = idxPath.substring(0, idx);
		
		// 字符串数量
		int num = CTool.ReadByte();
		m_PathName = new String[num];
		m_OffsetLen = new int[num + 1];
		// 获取数据偏移量
		int len = 0;
		int temp = 0;
		for(int i=0; i<num; i++){
			m_PathName[i] = CTool.readUTF();
			// The stored short counts pairs, so it is doubled into an int count and then replaced
			// by the running start; counts 3 and 2 give starts 0 and 6 and a total of 10.
			m_OffsetLen[i] = CTool.readShort() << 1;
			temp = len;
			len += m_OffsetLen[i];
			m_OffsetLen[i] = temp;
		}
		// 获取图片数据
		m_ImageIndex = new int[len];
		for(int i=0; i<len; i++){
			m_ImageIndex[i] = CTool.readInt();
		}
		m_OffsetLen[num] = m_ImageIndex.length;
		// 操作完毕关闭
		CTool.CloseFile();

		if( createPng() == false ){
			return result;
		}
		
		result = true;
		return result;
	}
	
	private boolean createPng(){
		boolean result = false;
		int offset = 0;
		int prevOffset = 0;
		boolean err = false;
		byte[] buffer = null;
		String temp = null;
		int imageIdx = 0;
		for(int i=0; i<m_PathName.length; i++){
			// 读取图片数据
			offset = m_OffsetLen[i];
			temp = m_PathName[i].replace('\\', '/').replace('/', '_');
			temp = temp + ".data";
			File f = new File(m_path + "/" + temp);
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				err = true;
				break;
			}
			// 创建文件夹，用此路径命名
			temp = null;
			prevOffset = 0;
			f = new File(m_path + "/" + m_PathName[i]);
			f.mkdir();
			f = null;
			// End offsets are cumulative within the group's data file, and prevOffset restarts at
			// 0 for each group, so ends of 100 and 250 yield bodies of 100 and 150 bytes read back
			// to back.
			for(int j=offset; j<m_OffsetLen[i+1]; j+=2){
				imageIdx = m_ImageIndex[j];
				// 截取一张PNG图片
				offset = m_ImageIndex[j + 1];
				// The body goes in after CMain.PNGHEAD, and CMain.IEND fills the end.
				buffer = new byte[offset - prevOffset + CMain.PNGHEAD.length + CMain.IEND.length];
				try {
					fis.read(buffer, CMain.PNGHEAD.length, offset - prevOffset);
					System.arraycopy(CMain.PNGHEAD, 0, buffer, 0, CMain.PNGHEAD.length);
					System.arraycopy(CMain.IEND, 0, buffer, buffer.length - CMain.IEND.length, CMain.IEND.length);
					
					// 创建文件，名字用下标索引命名
					f = new File(m_path + "/" + m_PathName[i] + "/" + imageIdx + ".png");
					FileOutputStream fos = new FileOutputStream(f);
					fos.write(buffer);
					fos.close();
					fos = null;
					f = null;
					prevOffset = offset;
				} catch (IOException e) {
					e.printStackTrace();
					err = true;
					break;
				}
			}
			// Any open or read failure stops all remaining groups and makes the result false.
			if( err ){
				break;
			}
			try {
				fis.close();
				fis = null;
			} catch (IOException e) {
				e.printStackTrace();
				fis = null;
			}
			fis = null;
		}
		
		if( !err ){
			result = true;
		}
		
		return result;
	}
}
