/*
 * Converts one binary animation file into two JSON files: an image atlas listing sub-rectangles of
 * a PNG with the same base name, and a sprite description with per-frame bounds, tiles, collision
 * rectangles, attach points and actions. The stream is read strictly in file order, so each
 * section's counts are consumed before its records, and the JSON text is assembled by hand in two
 * buffers as the bytes arrive. Nothing is written until the whole input has been read, and any
 * exception, including a short file, is caught and printed, leaving no output file.
 */
package com.hz.ExMapImage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class ChangeAnimationData {
	public ChangeAnimationData(){
		
	}
	/**
	 * 将动画数据文件转换为JSON文件
	 */
	public void change(String path){
		try {
			// A path with no '.' gives -1 here, which makes the substring calls throw into the
			// catch below; the extension match is case-sensitive, so only a lowercase sp3 turns on
			// the extra type fields.
			int dotPos = path.lastIndexOf('.');
			String extension = path.substring(dotPos+1);
			// Only a backslash counts as a separator; with none, lastIndexOf gives -1 and the name
			// starts at index 0, so "a/b.sp3" yields "a/b".
			String baseName = path.substring(path.lastIndexOf('\\')+1, dotPos);
			boolean issp3 = extension.equals("sp3");
			
			File file = new File(path);
			FileInputStream fis = new FileInputStream(file);
			DataInputStream input = new DataInputStream(fis);
			
			/**
			 * 跳过文件头数据
			 */
			input.readInt();
			// One int and two bytes of header are read and discarded so that the image count is
			// read from the right offset.
			input.readByte();
			input.readByte();
			StringBuffer queue = new StringBuffer("{\r\n");
			queue.append("\t\"sp3\":").append(issp3?1:0).append(",\r\n");
			/**
			* 读取IMG资源信息
			*/
			int imgNum = input.readInt();
			// Atlas entries are keyed baseName_i by position, with zero offsets and a source size
			// equal to the rectangle; for example, the third rectangle of hero.sp3 becomes
			// "hero_2".
			String imgData = "{\"file\":\"" + baseName + ".png\",\"frames\":{\r\n";
			for(int i=0; i<imgNum; i++){
				int x = input.readShort();
				int y = input.readShort();
				int w = input.readShort();
				int h = input.readShort();
				imgData += new StringBuffer("\"").append(baseName).append("_").append(i).append("\":{")
				.append("\"x\":").append(x).append(",")
				.append("\"y\":").append(y).append(",")
				.append("\"w\":").append(w).append(",")
				.append("\"h\":").append(h).append(",")
				.append("\"offX\":").append(0).append(",")
				.append("\"offY\":").append(0).append(",")
				.append("\"sourceW\":").append(w).append(",")
				.append("\"sourceH\":").append(h)
				.append("}").toString();
				// The last entry gets no trailing comma; with zero images the frames object stays
				// empty.
				if (i<imgNum-1) {
					imgData += ",\r\n";
				} else {
					imgData += "\r\n";
				}
			}
			imgData += "}}";
			/**
			 * 读取Frame资源信息
			 */
			int frameNum = input.readInt();
			queue.append("\t").append("\"frameData\":").append("[").append("\r\n");
			for(int i=0; i<frameNum; i++){
				queue.append("\t\t").append("{").append("\r\n");
				// All three counts come before the four bounds shorts, and the tile, collision and
				// point records follow them in that order.
				int tilecount = input.readInt();
				int collisionCount = input.readInt();
				int pointCount = input.readInt();
				queue.append("\t\t\t").append("\"t\":").append(input.readShort()).append(",").append("\r\n");
				queue.append("\t\t\t").append("\"b\":").append(input.readShort()).append(",").append("\r\n");
				queue.append("\t\t\t").append("\"l\":").append(input.readShort()).append(",").append("\r\n");
				// r is left without a comma, and each optional list below adds its own leading
				// comma, so a key appears only for a non-empty list.
				queue.append("\t\t\t").append("\"r\":").append(input.readShort());
				/**
				 * 这里不为空，为图片分割区
				 */
				if (tilecount > 0) {
					queue.append(",\r\n");
					queue.append("\t\t\t").append("\"title\":[").append("\r\n");
					for(int j=0; j<tilecount; j++){
						queue.append("\t\t\t\t").append("{");
						queue.append("\"idx\":").append(input.readShort()).append(",");
						queue.append("\"X\":").append(input.readShort()).append(",");
						queue.append("\"Y\":").append(input.readShort()).append(",");
						queue.append("\"T\":").append(input.readShort());
						if (j==tilecount-1) {
							queue.append("}\r\n");
						} else {
							queue.append("},\r\n");
						}
					}
					queue.append("\t\t\t").append("]");
				}
				/**
				 * 这里不为空，为碰撞分割区
				 */
				if (collisionCount > 0) {
					queue.append(",\r\n");
					queue.append("\t\t\t").append("\"collisionData\":[").append("\r\n");
					for(int j=0; j<collisionCount; j++){
						queue.append("\t\t\t\t").append("{");
						// In sp3 files each collision rectangle is five shorts with the type
						// first; otherwise it is four.
						if (issp3) {
							queue.append("\"type\":").append(input.readShort()).append(",");
						}
						queue.append("\"x\":").append(input.readShort()).append(",");
						queue.append("\"y\":").append(input.readShort()).append(",");
						queue.append("\"w\":").append(input.readShort()).append(",");
						queue.append("\"h\":").append(input.readShort());
						if (j==collisionCount-1) {
							queue.append("}\r\n");
						} else {
							queue.append("},\r\n");
						}
									
					}
					queue.append("\t\t\t").append("]");
				}
				/**
				 * 这里不为空，为点数据分割区（挂点数据）
				 */
				if (pointCount > 0) {
					queue.append(",\r\n");
					queue.append("\t\t\t").append("\"pointData\":[").append("\r\n");
					for(int j=0; j<pointCount; j++){
						queue.append("\t\t\t\t").append("{");
						if (issp3) {
							queue.append("\"type\":").append(input.readShort()).append(",");
						}
						queue.append("\"x\":").append(input.readShort()).append(",");
						queue.append("\"y\":").append(input.readShort());
						if (j==pointCount-1) {
							queue.append("}\r\n");
						} else {
							queue.append("},\r\n");
						}
					}
					queue.append("\t\t\t").append("]\r\n");
				} else {
					queue.append("\r\n");
				}
				
				if (i==frameNum-1) {
					queue.append("\t\t").append("}\r\n");
				} else {
					queue.append("\t\t").append("},\r\n");
				}
			}
			queue.append("\t").append("]");
			/**
			 * 读取动画数据
			 */
			int anNum = input.readInt();
			// With zero actions the actionData key is left out entirely.
			if (anNum >0) {
				queue.append(",\r\n");
				queue.append("\t").append("\"actionData\":[").append("\r\n");
				for(int i=0; i<anNum; i++){
					queue.append("\t\t").append("{").append("\r\n");
					int anCount = input.readInt();
					// A nonzero delay means every action entry carries its own delay short.
					// Zero means only idx is read. The byte itself is emitted as the action's
					// "delay".
					byte delay = input.readByte();
					queue.append("\t\t\t").append("\"delay\":").append(delay).append(",").append("\r\n");
					queue.append("\t\t\t").append("\"trans\":").append(input.readInt());
					if (anCount>0) {
						queue.append(",\r\n");
						queue.append("\t\t\t").append("\"action\":[").append("\r\n");
						for(int j=0;j<anCount;j++){
							queue.append("\t\t\t\t").append("{");
							queue.append("\"idx\":").append(input.readShort());
							if (delay!=0) {
								queue.append(",").append("\"delay\":").append(input.readShort());
							}
							if (j==anCount-1) {
								queue.append("}\r\n");
							} else {
								queue.append("},\r\n");
							}
						}
						queue.append("\t\t\t").append("]\r\n");
					} else {
						queue.append("\r\n");
					}
					if (i==anNum-1) {
						queue.append("\t\t").append("}\r\n");
					} else {
						queue.append("\t\t").append("},\r\n");
					}
				}
				queue.append("\t").append("]\r\n");
			} else {
				queue.append("\r\n");
			}
			// The input is fully consumed before anything is written, so a read failure leaves no
			// partial JSON file.
			fis.close();
			fis=null;
			input.close();
			input=null;
			
			queue.append("}");
			
			String newPath = path.substring(0, dotPos);

			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(new File(newPath + "_sp.json")), "UTF-8");
			out.write(queue.toString());
			out.flush();
			out.close();
			out = null;
			System.out.println("newPath:"+newPath);
			File file2 = new File(newPath + ".json");
			out = new OutputStreamWriter( new FileOutputStream(file2), "UTF-8");
			out.write(imgData.toCharArray());
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
