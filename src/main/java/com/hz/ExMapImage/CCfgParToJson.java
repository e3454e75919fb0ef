/*
 * Converts a binary parameter file into JSON. CTool is used as a static sequential reader:
 * OpenFile sets the file, each ReadByte, readShort, readInt or readUTF call consumes the next
 * value in order, and CloseFile ends the run. Each of the three loaders must therefore read every
 * field in file order, including values it throws away, or every later field shifts. load_v1 and
 * load_v4 build the JSON text by hand and write "<base>_par.json" as UTF-8. load_v3 collects
 * values in a HashMap, reads an extra rectangle table and saves "<base>.json" through
 * CTool.saveFile.
 */
package com.hz.ExMapImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Has no fields, so each loader depends only on its path argument and on CTool's open-file state.
 */
public class CCfgParToJson {

	/**
	 * Reads the fullest layout of the three loaders, including both battle step bytes and two
	 * expand colors. Every scalar line ends with ",\r\n", so the comma on whichever key ends up
	 * last is removed at the end. A list section whose count byte is zero is left out entirely
	 * instead of being written as an empty array.
	 */
	public void load_v1(String path) {
		CTool.OpenFile(path);
		StringBuffer sb = new StringBuffer();
		sb.append("{\r\n");
		sb.append("\t\"infoDelay\":").append(CTool.ReadByte()).append(",\r\n");
		sb.append("\t\"runaway\":").append(CTool.ReadByte()).append(",\r\n");
		sb.append("\t\"herorunway\":").append(CTool.ReadByte()).append(",\r\n");
		
		sb.append("\t\"fightLoseIdx\":").append(CTool.ReadByte()).append(",\r\n");
		sb.append("\t\"fightKillIdx\":").append(CTool.ReadByte()).append(",\r\n");
		sb.append("\t\"moneyMsgIdx\":").append(CTool.ReadByte()).append(",\r\n");
		
		sb.append("\t\"mineAttackExpress\":").append(CTool.ReadByte()).append(",\r\n");
		sb.append("\t\"enemyAttackExpress\":").append(CTool.ReadByte()).append(",\r\n");
		sb.append("\t\"battleinMaxStep\":").append(CTool.ReadByte()).append(",\r\n");
		sb.append("\t\"battleinMinStep\":").append(CTool.ReadByte()).append(",\r\n");
		
		
		sb.append("\t\"titleEffectIdx\":").append(CTool.ReadByte()).append(",\r\n");
		sb.append("\t\"levelCtrl\":").append(CTool.ReadByte()).append(",\r\n");
		
		sb.append("\t\"comradeMissIdx\":").append(CTool.ReadByte()).append(",\r\n");
		sb.append("\t\"enemyMissIdx\":").append(CTool.ReadByte()).append(",\r\n");
		sb.append("\t\"comradeCurelIdx\":").append(CTool.ReadByte()).append(",\r\n");
		sb.append("\t\"enemyCurelIdx\":").append(CTool.ReadByte()).append(",\r\n");
		
		sb.append("\t\"spriteSpeed\":").append(CTool.ReadByte()).append(",\r\n");
		sb.append("\t\"spriteRange\":").append(CTool.ReadByte()).append(",\r\n");
		sb.append("\t\"spriteHeight\":").append(CTool.ReadByte()).append(",\r\n");
		
		sb.append("\t\"fightX\":").append(CTool.readShort()).append(",\r\n");
		sb.append("\t\"fightY\":").append(CTool.readShort()).append(",\r\n");
		sb.append("\t\"fightXOffset\":").append(CTool.readShort()).append(",\r\n");
		sb.append("\t\"fightYOffset\":").append(CTool.readShort()).append(",\r\n");
		sb.append("\t\"fightX2\":").append(CTool.readShort()).append(",\r\n");
		sb.append("\t\"fightY2\":").append(CTool.readShort()).append(",\r\n");
		sb.append("\t\"fightXOffset2\":").append(CTool.readShort()).append(",\r\n");
		sb.append("\t\"fightYOffset2\":").append(CTool.readShort()).append(",\r\n");
		
		
		// Count byte for the express strings; JSONObject.quote adds the surrounding quotes and
		// escapes each string so it is valid JSON.
		int s = CTool.ReadByte();
		if (s > 0) {
			sb.append("\t\"expressList\":[\r\n");
			// Starts true so the separator is written before every element except the first, which
			// avoids a trailing comma inside the array.
			boolean zero = true;
			for (int i = 0; i < s; i++) {
				if (zero) {
					zero = false;
				} else {
					sb.append(",\r\n");
				}
				sb.append("\t\t").append(JSONObject.quote(CTool.readUTF()));
			}
			sb.append("\r\n\t],\r\n");
		}
		
		sb.append("\t\"colorB\":").append(CTool.readInt()).append(",\r\n");
		sb.append("\t\"colorC\":").append(CTool.readInt()).append(",\r\n");
		sb.append("\t\"shadowColor\":").append(CTool.readInt()).append(",\r\n");
		// This layout has four ints between shadowColor and the ten colors. Only the second and
		// fourth are output. load_v3 and load_v4 read just two ints there.
		CTool.readInt();
		sb.append("\t\"expandColor1\":").append(CTool.readInt()).append(",\r\n");
		CTool.readInt();
		sb.append("\t\"expandColor2\":").append(CTool.readInt()).append(",\r\n");
		sb.append("\t\"colors\":[");
		boolean zero = true;
		// The color table is always exactly ten ints with no count prefix, so the section is
		// always present and always ends with ",\r\n".
		for (int i = 0; i < 10; i++) {
			if (zero) {
				zero = false;
			} else {
				sb.append(",");
			}
			sb.append(CTool.readInt());
		}
		sb.append("],\r\n");
		
		
		// Here the separator is chosen by index: i < equipCount-1 adds ", \r\n", and the last name
		// gets only "\r\n". With 3 names, indices 0 and 1 get a comma and index 2 does not.
		int equipCount = CTool.ReadByte();
		if (equipCount > 0) {
			sb.append("\t\"equipName\":[\r\n");
			for (int i = 0; i < equipCount; i++) {
				sb.append("\t\t").append(JSONObject.quote(CTool.readUTF()));
				if (i < equipCount-1) {
					sb.append(", \r\n");
				} else {
					sb.append("\r\n");
				}
			}
			sb.append("\t],\r\n");
		}
		
		// four unused flag bytes
		CTool.ReadByte();
		CTool.ReadByte();
		CTool.ReadByte();
		CTool.ReadByte();
		
		// Outer count byte, then one length byte per inner array of shorts. For example, bytes 2 |
		// 1,a | 2,b,c produce [a],[b,c]. Inner arrays are joined by "," with no line breaks.
		s = CTool.ReadByte();
		
		if (s > 0) {
			sb.append("\t\"sp2ImageName\":[\r\n");
			boolean first = true;
			for (int i = 0; i < s; i++) {
				int ss = CTool.ReadByte();
				
				if (first) {
					first = false;
				} else {
					sb.append(",");
				}
				sb.append("[");
				// The shared zero flag is reset for each inner array so that its first short has
				// no leading comma.
				zero = true;
				for (int j = 0; j < ss; j++) {
					if (zero) {
						zero = false;
					} else {
						sb.append(",");
					}
					sb.append(CTool.readShort());
				}
				sb.append("]");
			}
			sb.append("\t],\r\n");
		}
		
		s = CTool.ReadByte();
		if (s > 0) {
			sb.append("\t\"tipString\":[\r\n");
			zero = true;
			for (int i = 0; i < s; i++) {
				if (zero) {
					zero = false;
				} else {
					sb.append(",");
				}
				sb.append(JSONObject.quote(CTool.readUTF()));
			}
			sb.append("\t],\r\n");
		}
		// Each plui entry is a fixed eight bytes with no per-entry length, so the count byte alone
		// sets how far the reader advances (count × 8 bytes).
		s = CTool.ReadByte();
		if (s > 0) {
			sb.append("\t\"plui\":[\r\n");
			boolean first = true;
			for (int i = 0; i < s; i++) {
				if (first) {
					first = false;
				} else {
					sb.append(",");
				}
				sb.append("[");
				boolean first2 = true;
				for (int j = 0; j < 8; j++) {
					if (first2) {
						first2 = false;
					} else {
						sb.append(",");
					}
					sb.append(CTool.ReadByte());
				}
				sb.append("]");
			}
			sb.append("\t],\r\n");
		}
		// Each levelupGetItem entry is a fixed three shorts, so a count of 4 consumes 12 shorts.
		s = CTool.ReadByte();
		if (s > 0) {
			sb.append("\t\"levelupGetItem\":[\r\n");
			boolean first = true;
			for (int i = 0; i < s; i++) {
				if (first) {
					first = false;
				} else {
					sb.append(",");
				}
				sb.append("[");
				boolean first2 = true;
				for (int j = 0; j < 3; j++) {
					if (first2) {
						first2 = false;
					} else {
						sb.append(",");
					}
					sb.append(CTool.readShort());
				}
				sb.append("]");
			}
			sb.append("\t],\r\n");
		}
		
		s = CTool.ReadByte();
		if (s > 0) {
			sb.append("\t\"textInfo\":[\r\n");
			zero = true;
			for (int i = 0; i < s; i++) {
				if (zero) {
					zero = false;
				} else {
					sb.append(",");
				}
				sb.append(JSONObject.quote(CTool.readUTF()));
			}
			sb.append("\t],\r\n");
		}
		
		// six shorts per effect entry
		s = CTool.ReadByte()*6;
		
		// Written as one flat array of count×6 shorts, so a count of 2 outputs 12 numbers. As the
		// final key it closes with "\t]" and no comma.
		if (s > 0) {
			sb.append("\t\"effectEx\":[\r\n");
			zero = true;
			for (int i = 0; i < s; i++) {
				if (zero) {
					zero = false;
				} else {
					sb.append(",");
				}
				sb.append(CTool.readShort());
			}
			sb.append("\t]");
		} else {
			// Without effectEx the key before it is the last, so its ",\r\n" loses the comma.
			sb.deleteCharAt(sb.length() - 3);
		}
		
		// All reads finish here, so the file can be closed before the closing brace is appended
		// and the output is written.
		CTool.CloseFile();
		
		sb.append("}");
		// The output name replaces the text from the last '.' onward, so "maps/a.par" becomes
		// "maps/a_par.json". A path with no '.' makes substring throw inside this try. That
		// exception is printed like a write error, and nothing is written.
		try {
			OutputStreamWriter out = new OutputStreamWriter(
					new FileOutputStream(new File(path.substring(0, path.lastIndexOf('.')) + "_par.json")),
					"UTF-8");
			out.write(sb.toString());
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a layout with nothing between EnemyAttackExpress and titleEffectIdx, where load_v1
	 * reads two step bytes, and with two discarded ints after shadowColor. Values go into a raw
	 * HashMap under their own key names. JSONObject serializes that map, so key order in the
	 * output follows the map, not the file. Lists are stored even when empty, except sp2ImageName.
	 * A RectInfo table that the other loaders never read follows effectEx.
	 */
	public void load_v3(String path) {
		
		HashMap cfg = new HashMap();
		
		CTool.OpenFile(path);
		cfg.put("InfoDelay", new Integer(CTool.ReadByte()));

		
		// These two bytes are read only to advance past them; their values are not stored.
		CTool.ReadByte();//runAway
		CTool.ReadByte();//heroRunWay
		
		cfg.put("fight_lose_idx", new Integer(CTool.ReadByte()));
		cfg.put("fight_kill_idx", new Integer(CTool.ReadByte()));
		cfg.put("money_msg_idx", new Integer(CTool.ReadByte()));
		
		cfg.put("MineAttackExpress", new Integer(CTool.ReadByte()));
		cfg.put("EnemyAttackExpress", new Integer(CTool.ReadByte()));
		
		
		
		
		cfg.put("titleEffectIdx", new Integer(CTool.ReadByte()));
		cfg.put("LevelCtrl", new Integer(CTool.ReadByte()));
		
		cfg.put("COMRADE_MISSIDX", new Integer(CTool.ReadByte()));
		cfg.put("ENEMY_MISSIDX", new Integer(CTool.ReadByte()));
		cfg.put("COMRADE_CRUELIDX", new Integer(CTool.ReadByte()));
		cfg.put("ENEMY_CRUELIDX", new Integer(CTool.ReadByte()));
		
		cfg.put("SpriteSpeed", new Integer(CTool.ReadByte()));
		cfg.put("SpriteRange", new Integer(CTool.ReadByte()));
		cfg.put("SpriteHeight", new Integer(CTool.ReadByte()));
		
		cfg.put("FIGHT_X", new Integer(CTool.readShort()));
		cfg.put("FIGHT_Y", new Integer(CTool.readShort()));
		cfg.put("FIGHT_X_OFFSET", new Integer(CTool.readShort()));
		cfg.put("FIGHT_Y_OFFSET", new Integer(CTool.readShort()));
		cfg.put("FIGHT_X2", new Integer(CTool.readShort()));
		cfg.put("FIGHT_Y2", new Integer(CTool.readShort()));
		cfg.put("FIGHT_X_OFFSET2", new Integer(CTool.readShort()));
		cfg.put("FIGHT_Y_OFFSET2", new Integer(CTool.readShort()));
		
		
		int s = CTool.ReadByte();
		
		ArrayList ExpressList = new ArrayList();
		for (int i = 0; i < s; i++) {
			ExpressList.add(CTool.readUTF());
		}
		cfg.put("express", ExpressList);
		
		cfg.put("COLOR_B", new Integer(CTool.readInt()));
		cfg.put("COLOR_C", new Integer(CTool.readInt()));
		cfg.put("shadowColor", new Integer(CTool.readInt()));
		// Two ints are skipped to keep the ten color ints aligned; load_v1 outputs values from
		// this region as expand colors.
		CTool.readInt();
		CTool.readInt();
		
		ArrayList colors = new ArrayList();
		for (int i = 0; i < 10; i++) {
			colors.add(new Integer(CTool.readInt()));
		}
		cfg.put("colors", colors);
		int equipCount = CTool.ReadByte();
		ArrayList equipNames = new ArrayList();
		for (int i = 0; i < equipCount; i++) {
			equipNames.add(CTool.readUTF());
		}
		cfg.put("equipNames", equipNames);
		
		// four unused flag bytes
		CTool.ReadByte();
		CTool.ReadByte();
		CTool.ReadByte();
		CTool.ReadByte();
		
		s = CTool.ReadByte();
		
		// This is the only list left out of the map when its count is zero; every other list is
		// stored even when it is empty.
		if (s != 0) {
			ArrayList sp2ImageName = new ArrayList();
			for (int i = 0; i < s; i++) {
				int ss = CTool.ReadByte();
				ArrayList imageNames = new ArrayList();
				for (int j = 0; j < ss; j++) {
					imageNames.add(new Integer(CTool.readShort()));
				}
				sp2ImageName.add(imageNames);
			}
			cfg.put("sp2ImageName", sp2ImageName);
		}
		
		s = CTool.ReadByte();
		ArrayList tipStrings = new ArrayList();
		for (int i = 0; i < s; i++) {
			tipStrings.add(CTool.readUTF());
		}
		cfg.put("tipStrings", tipStrings);
		
		s = CTool.ReadByte();
		ArrayList plui = new ArrayList();
		for (int i = 0; i < s; i++) {
			ArrayList plui2 = new ArrayList();
			for (int j = 0; j < 8; j++) {
				plui2.add(new Integer(CTool.ReadByte()));
			}
			plui.add(plui2);
		}
		cfg.put("plui", plui);
		
		s = CTool.ReadByte();
		ArrayList levelupGetItem = new ArrayList();
		for (int i = 0; i < s; i++) {
			ArrayList levelupGetItem2 = new ArrayList();
			for (int j = 0; j < 3; j++) {
				levelupGetItem2.add(new Integer(CTool.readShort()));
			}
			levelupGetItem.add(levelupGetItem2);
		}
		cfg.put("levelupGetItem", levelupGetItem);
		
		s = CTool.ReadByte();
		ArrayList TextInfo = new ArrayList();
		for (int i = 0; i < s; i++) {
			TextInfo.add(CTool.readUTF());
		}
		cfg.put("TextInfo", TextInfo);
		
		
		// Kept as a flat list of count×6 shorts, as in load_v1, instead of being grouped per
		// entry.
		s = CTool.ReadByte()*6;
		ArrayList effectEx = new ArrayList();
		for (int i = 0; i < s; i++) {
			effectEx.add(new Integer(CTool.readShort()));
		}
		cfg.put("effectEx", effectEx);
		
		
		// Each RectInfo entry is read as a byte, four ints, a byte, then a short, giving a
		// seven-element list in that order.
		int count = CTool.ReadByte();
		
		
		// Created once for the whole table, so the index written for each entry counts values
		// pushed by all earlier entries. The stack itself is never added to the output.
		CIntStack intStack = new CIntStack(5);
		ArrayList RectInfo = new ArrayList();
		
		for (int j = 0; j < count; j++) {
			ArrayList RectInfo2 = new ArrayList();
			
			RectInfo2.add(new Integer(CTool.ReadByte()));
			for (int k = 0; k < 4; k++) {
				RectInfo2.add(new Integer(CTool.readInt()));
			}
			RectInfo2.add(new Integer(CTool.ReadByte()));
			
			// replace the stored value with its index in the stack, -1 stays as is
			int temp = CTool.readShort();
			// Because -1 is never pushed, it takes up no index. For entries whose shorts are 7, -1
			// and 9, the values stored are 0, -1 and 1.
			if (temp != -1) {
				intStack.push(temp);
				temp = intStack.size() - 1;
			}
			RectInfo2.add(new Integer(temp));
			RectInfo.add(RectInfo2);
		}
		
		cfg.put("RectInfo", RectInfo);
		
		// The output name drops the extension and adds ".json", so "maps/a.par" becomes
		// "maps/a.json". A path with no '.' makes substring throw here, before anything is saved.
		String path2 = path.substring(0, path.lastIndexOf('.')) + ".json";
		JSONObject obj = new JSONObject(cfg);
		// Saves while the input is still open. All reads are already done, so closing afterwards
		// does not change what is written.
		CTool.saveFile(path2, obj.toString());
		
		CTool.CloseFile();
	}
	
	/**
	 * Follows load_v1's key style and '_par.json' output but builds the text with String
	 * concatenation. It reads and drops both battle step bytes, and it reads two discarded ints
	 * instead of load_v1's four. effectEx is written as an object with one key per entry rather
	 * than as a flat array.
	 */
	public void load_v4(String path) {
		CTool.OpenFile(path);
		
		String content = "{\r\n";
		content += "\t\"infoDelay\":" + CTool.ReadByte() + ",\r\n";
		content += "\t\"runAway\":" + CTool.ReadByte() + ",\r\n";
		content += "\t\"heroRunWay\":" + CTool.ReadByte() + ",\r\n";
		
		content += "\t\"fightLoseIdx\":" + CTool.ReadByte() + ",\r\n";
		content += "\t\"fightKillIdx\":" + CTool.ReadByte() + ",\r\n";
		content += "\t\"moneyMsgIdx\":" + CTool.ReadByte() + ",\r\n";
		
		content += "\t\"mineAttackExpress\":" + CTool.ReadByte() + ",\r\n";
		content += "\t\"enemyAttackExpress\":" + CTool.ReadByte() + ",\r\n";
		CTool.ReadByte();//battleinMaxStep
		CTool.ReadByte();//battleinMinStep
		
		content += "\t\"titleEffectIdx\":" + CTool.ReadByte() + ",\r\n";
		content += "\t\"levelCtrl\":" + CTool.ReadByte() + ",\r\n";
		
		content += "\t\"comradeMissIdx\":" + CTool.ReadByte() + ",\r\n";
		content += "\t\"enemyMissIdx\":" + CTool.ReadByte() + ",\r\n";
		content += "\t\"comradeCruelIdx\":" + CTool.ReadByte() + ",\r\n";
		content += "\t\"enemyCruelIdx\":" + CTool.ReadByte() + ",\r\n";
		
		content += "\t\"spriteSpeed\":" + CTool.ReadByte() + ",\r\n";
		content += "\t\"spriteRange\":" + CTool.ReadByte() + ",\r\n";
		content += "\t\"spriteHeight\":" + CTool.ReadByte() + ",\r\n";
		
		content += "\t\"fightX\":" + CTool.readShort() + ",\r\n";
		content += "\t\"fightY\":" + CTool.readShort() + ",\r\n";
		content += "\t\"fightXOffset\":" + CTool.readShort() + ",\r\n";
		content += "\t\"fightYOffset\":" + CTool.readShort() + ",\r\n";
		content += "\t\"fightX2\":" + CTool.readShort() + ",\r\n";
		content += "\t\"fightY2\":" + CTool.readShort() + ",\r\n";
		content += "\t\"fightXOffset2\":" + CTool.readShort() + ",\r\n";
		content += "\t\"fightYOffset2\":" + CTool.readShort() + ",\r\n";
		// len is reused for each counted section. A zero count leaves the key out, as in load_v1,
		// and separators are chosen by comparing the index with len-1.
		int len = CTool.ReadByte();
		if (len > 0) {
			content += "\t\"expressList\":[\r\n";
			for (int i = 0; i < len; i++) {
				content += "\t\t" + JSONObject.quote(CTool.readUTF());
				if (i < len - 1) {
					content += ", \r\n";
				} else {
					content += "\r\n";
				}
			}
			content += "\t],\r\n";
		}
		
		content += "\t\"colorB\":" + CTool.readInt() + ",\r\n";
		content += "\t\"colorC\":" + CTool.readInt() + ",\r\n";
		content += "\t\"shadowColor\":" + CTool.readInt() + ",\r\n";
		CTool.readInt();
		CTool.readInt();
		content += "\t\"colors\":[";
		// The fixed ten colors are joined with ", " by testing i < 9, so the last color has no
		// trailing separator.
		for (int i = 0; i < 10; i++) {
			content += CTool.readInt();
			if (i < 9) {
				content += ", ";
			}
		}
		content += "],\r\n";
		
		len = CTool.ReadByte();
		if (len > 0) {
			content += "\t\"equipName\":[\r\n";
			for (int i = 0; i < len; i++) {
				content += "\t\t" + JSONObject.quote(CTool.readUTF());
				if (i < len - 1) {
					content += ", \r\n";
				} else {
					content += "\r\n";
				}
			}
			content += "\t],\r\n";
		}
		
		// four unused flag bytes
		CTool.ReadByte();
		CTool.ReadByte();
		CTool.ReadByte();
		CTool.ReadByte();
		len = CTool.ReadByte();
		if (len > 0) {
			content += "\t\"sp2ImageName\":[\r\n";
			
			for (int i = 0; i < len; i++) {
				// Each outer entry has its own length byte. An entry of length zero is still
				// written, as "[]".
				int itemLen = CTool.ReadByte();
				content += "\t\t[";
				for (int j = 0; j < itemLen; j++) {
					content += CTool.readShort();
					if (j < itemLen - 1) {
						content += ", ";
					}
				}
				if (i < len-1) {
					content += "],\r\n";
				} else {
					content += "]\r\n";
				}
			}
			content += "\t],\r\n";
		}
		
		len = CTool.ReadByte();
		if (len > 0) {
			content += "\t\"tipString\":[\r\n";
			for (int i = 0; i < len; i++) {
				content += "\t\t" + JSONObject.quote(CTool.readUTF());
				if (i < len - 1) {
					content += ",\r\n";
				} else {
					content += "\r\n";
				}
			}
			content += "\t],\r\n";
		}
		
		len = CTool.ReadByte();
		if (len > 0) {
			content += "\t\"plui\":[\r\n";
			for (int i = 0; i < len; i++) {
				content += "\t\t[";
				// The inner loop is fixed at eight bytes, matching the eight bytes load_v3 reads
				// per plui entry.
				for (int j = 0; j < 8; j++) {
					content += CTool.ReadByte();
					if (j < 7) {
						content += ", ";
					}
				}
				if (i < len-1) {
					content += "],\r\n";
				} else {
					content += "]\r\n";
				}
			}
			content += "\t],\r\n";
		}
		
		len = CTool.ReadByte();
		if (len > 0) {
			content += "\t\"levelupGetItem\":[\r\n";
			for (int i = 0; i < len; i++) {
				content += "\t\t[";
				for (int j = 0; j < 3; j++) {
					content += CTool.readShort();
					if (j < 2) {
						content += ", ";
					}
				}
				if (i < len-1) {
					content += "],\r\n";
				} else {
					content += "]\r\n";
				}
			}
			content += "\t],\r\n";
		}
		
		len = CTool.ReadByte();
		if (len > 0) {
			content += "\t\"textInfo\":[\r\n";
			for (int i = 0; i < len; i++) {
				content += "\t\t" + JSONObject.quote(CTool.readUTF());
				if (i < len - 1) {
					content += ",\r\n";
				} else {
					content += "\r\n";
				}
			}
			content += "\t],\r\n";
		}
		
		// each effect entry holds six shorts, all read in one iteration
		len = CTool.ReadByte();
		
		// Each iteration reads all six shorts of one entry. The first short becomes part of the
		// key, and the others are the frame, image, delay, num and type fields in that order. For
		// example, shorts 3,10,2,5,1,0 give
		// "index3":{"frame":10,"image":2,"delay":5,"num":1,"type":0}.
		if (len > 0) {
			content += "\t\"effectEx\":{\r\n\t\t";
			for (int i = 0; i < len; i++) {
				content += "\t\t\"index" + CTool.readShort() + "\":{";
				
				content += "\t\t\"frame\":" + CTool.readShort() + ", ";
				content += "\"image\":" + CTool.readShort() + ", ";
				content += "\"delay\":" + CTool.readShort() + ", ";
				content += "\"num\":" + CTool.readShort() + ", ";
				content += "\"type\":" + CTool.readShort();
				if (i < len-1) {
					content += "},\r\n";
				} else {
					content += "}\r\n";
				}
			}
			// effectEx is the last key, so it closes with no comma.
			content += "\t}\r\n";
		} else {
			// Without effectEx the key before it is the last, so its ",\r\n" loses the comma.
			content = content.substring(0, content.length() - 3) + "\r\n";
		}
		
		// Whichever branch ran, the text before this brace ends without a comma. The trim relies
		// on every earlier section ending in ",\r\n", which holds because the colors line is
		// always written.
		content += "}";
		
		CTool.CloseFile();
		
		// Same naming and error handling as load_v1. A path with no '.' or a failed write is only
		// printed, and the caller is not told about it.
		try {
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(new File(path.substring(0, path.lastIndexOf('.')) + "_par.json")),
					"UTF-8");
			out.write(content.toCharArray());
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
