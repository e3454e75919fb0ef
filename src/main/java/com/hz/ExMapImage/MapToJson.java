/*
 * Reads a binary tile map through CTool and writes it as <name>_mp.json, with the grid size, a low
 * layer of tile and transform bytes, an optional high layer, a per-cell neighbour mask derived
 * from the block bytes, and a list of placed sprites. The sections are read in that fixed order,
 * so changing what one section reads shifts every section after it. The JSON text is built by
 * string concatenation and written once, after CloseFile.
 */
package com.hz.ExMapImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class MapToJson {
	/**
	 * These are bit flags combined in the block mask: 1 for up, 2 for down, 4 for left and 8 for
	 * right.
	 */
	public static final int UP = 1 << 0;
	public static final int DOWN = 1 << 1;
	public static final int LEFT = 1 << 2;
	public static final int RIGHT = 1 << 3;
	
	public MapToJson(){
		
	}
	
	public void LoadMap(String mapName){
		System.out.println("提示：开始装载"+mapName+"地图数据！");
		if(CTool.OpenFile(mapName) == false)
			return;

		String queue = "{\r\n";
		/** 读取地图大小信息 */
		short MapCol;// 地图列数
		short MapRow;// 地图行数
		// Both sizes are stored as ints and narrowed to short, and their product sizes every
		// per-cell array.
		MapCol = (short) CTool.readInt();
		MapRow = (short) CTool.readInt();
		queue += "\t\"col\":"+MapCol+",\r\n";
		queue += "\t\"row\":"+MapRow+",\r\n";
		
		/** 读取地图层数 */
		byte MapLayerNum;// 地图层数
		MapLayerNum = CTool.ReadByte();
		/** 读取地图数据 */
		int size = MapRow * MapCol;
		byte[] mapinfo_low = new byte[size];// 读取地图信息
		byte[] low_transform = new byte[size];

		// The tile bytes for the whole grid come first, then one transform byte per cell, both in
		// row-major order.
		CTool.Read(mapinfo_low, size);// 地图信息
		CTool.Read(low_transform, size);
		int temp=0;
		
		/** 开始生成低层的地图数据 */
		queue += "\t\"low\":{\r\n";
		queue += "\t\t\"data\":"+"[\r\n";
		queue += "\t\t\t";
		for(int i=0; i<size;){
			temp = mapinfo_low[i];
			// Bytes are signed, so negative values are shifted by 256 before output. For example,
			// -1 becomes 255.
			if(temp < 0){
				temp += 256;
			}
			queue += temp;
			if(i<size-1){
				queue += ", ";
			}
			i++;
			// A line break follows every MapCol values, so each JSON line holds one map row.
			if(i<size&&i%MapCol ==0){
				queue += "\r\n\t\t\t";
			}
		}
		queue += "\r\n\t\t],\r\n";
		queue += "\t\t\"trans\":[\r\n";
		queue += "\t\t\t";
		for(int i=0; i<size;){
			temp = low_transform[i];
			if(temp < 0){
				temp += 256;
			}
			queue += temp;
			if(i<size-1){
				queue += ", ";
			}
			i++;
			if(i<size&&i%MapCol ==0){
				queue += "\r\n\t\t\t";
			}
		}
		queue += "\r\n\t\t]\r\n";
		queue += "\t},\r\n";
		/** 低层地图数据生成完毕 */
		/** 开始生成高层的地图数据 */
		if(MapLayerNum>2){
			queue += "\t\"high\":{\r\n";
			byte[] mapinfo_high = new byte[size];// 读取地图信息
			byte[] high_transform = new byte[size];
			
			CTool.Read(mapinfo_high, size);// 地图信息
			queue += "\t\t\"data\":"+"[\r\n";
			queue += "\t\t\t";
			for(int i=0; i<size;){
				temp = mapinfo_high[i];
				if(temp < 0){
					temp += 256;
				}
				queue += temp;
				if(i<size-1){
					queue += ", ";
				}
				i++;
				if(i<size&&i%MapCol ==0){
					queue += "\r\n\t\t\t";
				}
			}
			queue += "\r\n\t\t],\r\n";
			
			CTool.Read(high_transform, size);
			queue += "\t\t\"trans\":[\r\n";
			queue += "\t\t\t";
			for(int i=0; i<size;){
				temp = high_transform[i];
				if(temp < 0){
					temp += 256;
				}
				queue += temp;
				if(i<size-1){
					queue += ", ";
				}
				i++;
				if(i<size&&i%MapCol ==0){
					queue += "\r\n\t\t\t";
				}
			}
			queue += "\r\n\t\t]\r\n";
			queue += "\t},\r\n";
		}
		/** 读取障碍信息 */
		byte[] blockBytes = new byte[size];// 障碍信息
		int[] mapblock = new int[size];// 障碍信息
		
		CTool.Read(blockBytes, size);// 障碍信息
		for (int i = 0; i < size; i++) {
			if (blockBytes[i] < 0)
				mapblock[i] = blockBytes[i] + 256;
			else
				mapblock[i] = blockBytes[i];
			System.out.print(mapblock[i] + ", ");
		}
		
		/** 开始生成障碍数据 */
		queue += "\t\"block\":[\r\n";
		queue += "\t\t";
		int row=0;
		int col=0;
		temp = 0;
		int flags = 0;
		// A direction bit is set when that neighbour exists and its block value differs by at most
		// 1; a cell of 5 with 6 above, 9 below, 4 to the left and the grid edge to its right gives
		// 1|4 = 5.
		for(int i=0;i<size;){
			temp = mapblock[i];
			row = i/MapCol;
			col = i%MapCol;
			/** 检测上下左右相邻格子的障碍值是否相近 */
			flags = 0;
			if (row > 0) {
				temp = mapblock[(row - 1) * MapCol + col];
				if (Math.abs(mapblock[i] - temp) < 2) {
					flags |= UP;
				}
			}
			if (row < MapRow - 1) {
				temp = mapblock[(row + 1) * MapCol + col];
				if (Math.abs(mapblock[i] - temp) < 2) {
					flags |= DOWN;
				}
			}
			if (col > 0) {
				temp = mapblock[(row) * MapCol + (col - 1)];
				if (Math.abs(mapblock[i] - temp) < 2) {
					flags |= LEFT;
				}
			}
			if (col < MapCol - 1) {
				temp = mapblock[(row) * MapCol + (col + 1)];
				if (Math.abs(mapblock[i] - temp) < 2) {
					flags |= RIGHT;
				}
			}
			
			queue += flags;
			if(i<size-1){
				queue += ", ";
			}
			i++;
			if(i<size&&i%MapCol ==0){
				queue += "\r\n\t\t";
			}
		}
		queue += "\r\n\t]";
		
		/**
		 * 读取静态物体信息。
		 */
		size = CTool.readShort();
		if(size>0){
			queue += ",\r\n";
			queue += "\t\"sprite\":[\r\n";
		short x = 0;
		short y = 0;
		short idx = 0;
		short action = 0;
		short frame = 0;
		for(int i=0;i<size;i++){
			queue += "\t\t{";
			x = CTool.readShort();
			y = CTool.readShort();
			idx = CTool.readShort();
			action = CTool.readShort();
			frame = CTool.readShort();
			queue +="\"x\":"+x+",";
			queue +="\"y\":"+y+",";
			queue +="\"anime\":"+idx+",";
			queue +="\"action\":"+action+",";
			queue +="\"frame\":"+frame;
			if(i==size-1){
				queue += "}\r\n";
			}else{
				queue += "},\r\n";
			}
		}
		queue += "\t]";
		}
		queue += "\r\n}";
		/** 地图数据读取完毕 */
		CTool.CloseFile();
		
		/** 开始生成地图文件 */
		String newPath = mapName.substring(0,mapName.lastIndexOf('.')); 
		newPath += "_mp.json";
		File file = new File(newPath);
		// Any existing output file is deleted first, and a write failure is only printed.
		file.delete();
        try {
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file),"UTF-8");
			out.write(queue.toCharArray());
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
