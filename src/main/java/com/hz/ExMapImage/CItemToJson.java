/*
 * Converts an item data file into a JSON file next to it, with the same name and a .json
 * extension. load reads records in order through CTool's static reader, which it opens and closes
 * itself. For each record it reads a header, a sprite short array and a content short array, and
 * builds the JSON text by hand. The named integer constants are positions inside those arrays. The
 * byte kind chosen per record decides how the content array is laid out and which fields are
 * written.
 */
package com.hz.ExMapImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

public class CItemToJson
{

	/**
	 * Positions in the sprite array read for each record; load only reads them for property and
	 * skill items.
	 */
	public static final int EFFECT_SPRITENAME = 0;
	public static final int EFFECT_PLAYPOS = 1;

	public static final int EFFECT_POSTION_ROLE = 0;
	public static final int EFFECT_POSTION_SCREEN = 1;

	/**
	 * addRootConst2 in load lists key names in the same order as these values 0 to 10, so a stored
	 * stat code picks its name by position.
	 */
	public static final int ADD_HP = 0;//生命上限
	public static final int ADD_MP = 1;//气力上限
	public static final int ADD_ATTACK = 2;//攻击＋
	public static final int ADD_RECOVERY = 3;//回复＋
	public static final int ADD_EVI = 4;//不幸＋
	public static final int ADD_CRUEL = 5;//残忍＋
	public static final int ADD_SPEED = 6;//敏捷＋
	public static final int ADD_HIT = 7;//命中＋
	public static final int ADD_EXP = 8;//经验值
	public static final int ADD_GOD = 9;//免疫力
	public static final int ADD_FETCH = 10;//系数 

	public static final int ITEM_FRAME = 0;//标题框架

	/**
	 * Values of the kind byte read for each record; load switches on it for both the sprite and
	 * content arrays.
	 */
	public static final int ITEM_ARMING = 0;
	public static final int ITEM_PROPERTY = 1;
	public static final int ITEM_SKILL = 2;
	public static final int ITEM_SPECIAL = 3;

	/**
	 * Positions in the content array of an arming item; from ARMING_PROPERTYEX onward the array
	 * holds stat code/value pairs.
	 */
	public static final int ARMING_BIG_ICON = 1;
	public static final int ARMING_TYPE = 2;
	public static final int ARMING_PUTON = 3;
	public static final int ARMING_LIMIT = 4;
	public static final int ARMING_CAN_SALE = 5;
	public static final int ARMING_PROPERTYEX = 6;

	public static final int SKILL_TYPE_ATTACK = 0;
	public static final int SKILL_TYPE_RESUME = 1;
	public static final int SKILL_TYPE = 1; //技能类型 攻击为 0   隐藏0 主动1 
	public static final int SKILL_TARGET_NUM = 2; //作用目标数量
	public static final int SKILL_ATTACK = 3; //攻击影响系数或作用结果相关
	public static final int SKILL_DOUBLE = 4; //爆击机率
	public static final int SKILL_EXPEND_TYPE = 5; //谁来消耗
	public static final int SKILL_EXPEND = 6; //消耗
	public static final int SKILL_EXPRESSION = 7; //表达方式 包括ps
	private static int SKILL_NEXT_LEVEL_IDX = 8; //如果已经满级了 下一级技能index即为-1
	public static final int SKILL_CURLEVEL = 9; //当前技能LV
	public static final int SKILL_EXPAND = 10; //以下为add信息核心工作信息主要是psdips的表

	public static final int EXPAND_IDX = 0;
	public static final int EXPAND_VALUE = 1;
	public static final int EXPAND_COUNT = 2;

	public static final int EXPEND_ANGER = 0;
	public static final int EXPEND_MP = 1;

	public static final int PROPERTY_TYPE_ATTACK = 0;//攻击
	public static final int PROPERTY_TYPE_RESUME = 1;//直接回复
	public static final int PROPERTY_TYPE_RELIVE = 2;//复活百分比
	public static final int PROPERTY_TYPE_ADDPRO = 3;//添加或清除效果
	public static final int PROPERTY_TYPE_ADDPRO_LEVEL = 4;//别人能使用我的技能  

	/**
	 * Positions in the content array of a property item; from PROPERTY_EX the extra data is either
	 * code/value pairs or groups of PRO_EX_NUM shorts addressed by the PRO_EX_ offsets.
	 */
	private static int PROPERTY_TYPE = 1;
	private static int PROPERTY_BOUT = 2;
	private static int PROPERTY_TARGET_NUM = 3;
	private static int PROPERTY_EX = 4;

	private static int PRO_EX_IDX = 0;
	private static int PRO_Ex_EFFECT = 1;
	private static int PRO_EX_DOUBLE = 2;
	private static int PRO_EX_EXPRESS = 3;
	private static int PRO_EX_NUM = 4;

	/**
	 * Positions in the content array of a special item.
	 */
	public static final int SPECIAL_TRIGGER = 1;
	public static final int SPECIAL_SALE = 2;

	public void load(String path)
	{
		String[] addRootConst1 = { "hp", "mp", "anger" };
		String[] addRootConst2 = { "hpMax", "mpMax", "act", "ad", "evi", "violence", "speed", "hit", "exp", "god", "fetch" };
		// The output is one object whose keys are the item indexes, written with tabs and CRLF
		// line ends; commas are placed by hand, so each branch must end an entry exactly once.
		String json = "{\r\n";
		CTool.OpenFile(path);
		short index = 0;
		// The fields of each record are read in a fixed order: index, kind, name, info, price,
		// sprite array, content array; reordering these reads would misalign the rest of the file.
		int nLen = CTool.readShort();
		for (int j, i = 0; i < nLen; ++i)
		{
			index = CTool.readShort();
			json += "\t\"" + index + "\":{\r\n";
			json += "\t\t\"index\":" + index + ",\r\n";
			byte type = CTool.ReadByte();
			json += "\t\t\"kind\":" + type + ",\r\n";
			String name = CTool.readUTF();
			// JSONObject.quote adds the surrounding quotes and escapes the text, so names with
			// quotes or line breaks stay valid JSON.
			json += "\t\t\"name\":" + JSONObject.quote(name) + ",\r\n";
			String info = CTool.readUTF();
			json += "\t\t\"info\":" + JSONObject.quote(info) + ",\r\n";
			int price = CTool.readInt();
			json += "\t\t\"price\":" + price;
			// The sprite array is read for every kind to keep the stream position, but it is
			// written only for property and skill items; a null array adds no animation fields.
			short[] sprite = CTool.readShortArray();
			if (sprite != null)
			{
				switch (type)
				{
				case ITEM_PROPERTY:
				case ITEM_SKILL:
					json += ",\r\n" + "\t\t\"animeidx\":" + sprite[EFFECT_SPRITENAME] + ",\r\n";
					// Any nonzero play position becomes true.
					json += "\t\t\"center\":" + (sprite[EFFECT_PLAYPOS] != 0 ? "true" : "false");
					break;
				}
			}
			short[] content = CTool.readShortArray();
			// A null content array, or one of length 0 or 1, leaves the item with only its header
			// fields.
			if (content != null && content.length > 1)
			{
				json += ",\r\n\t\t\"icon\":" + content[ITEM_FRAME] + ",\r\n";
				switch (type)
				{
				case ITEM_ARMING:
				{
					json += "\t\t\"bigIcon\":" + content[ARMING_BIG_ICON] + ",\r\n";
					json += "\t\t\"type\":" + content[ARMING_TYPE] + ",\r\n";
					json += "\t\t\"puton\":" + content[ARMING_PUTON] + ",\r\n";
					json += "\t\t\"limit\":" + content[ARMING_LIMIT] + ",\r\n";
					json += "\t\t\"sale\":" + content[ARMING_CAN_SALE];
					int size = content.length;
					if (size > ARMING_PROPERTYEX)
					{
						json += ",\r\n";
						json += "\t\t\"addPro\":[\r\n";
						// Rounds the tail down to whole pairs, e.g. length 9 gives (9-6)/2*2+6 =
						// 8, so only the pair at 6 is written and the odd last short is dropped.
						size = (size - ARMING_PROPERTYEX) / 2 * 2 + ARMING_PROPERTYEX;
						for (j = ARMING_PROPERTYEX; j < size; j += 2)
						{
							json += "\t\t\t{";
							// The stored code selects the key name; a code outside 0 to 10 makes
							// the array lookup throw.
							json += "\"key\":\"" + addRootConst2[content[j]] + "\", ";
							json += "\"value\":" + content[j + 1];
							if (j + 2 < size)
							{
								json += "},\r\n";
							}
							else
							{
								json += "}\r\n";
							}
						}
						json += "\t\t]\r\n";
					}
					else
					{
						json += "\r\n";
					}
					break;
				}
				case ITEM_PROPERTY:
				{
					int type2 = content[PROPERTY_TYPE];
					json += "\t\t\"type\":" + type2 + ",\r\n";
					json += "\t\t\"bout\":" + content[PROPERTY_BOUT] + ",\r\n";
					json += "\t\t\"targetNum\":" + content[PROPERTY_TARGET_NUM];
					int size = content.length;
					if (size > PROPERTY_EX)
					{
						json += ",\r\n";
						json += "\t\t\"addPro\":[\r\n";
						// Types 3 and 4 store stat code/value pairs; the other types store groups
						// of four shorts: key index, effect, double, express.
						if (type2 == PROPERTY_TYPE_ADDPRO || type2 == PROPERTY_TYPE_ADDPRO_LEVEL)
						{
							size = (size - PROPERTY_EX) / 2 * 2 + PROPERTY_EX;
							for (j = PROPERTY_EX; j < size; j += 2)
							{
								json += "\t\t\t{";
								json += "\"key\":\"" + addRootConst2[content[j]] + "\", ";
								json += "\"value\":" + content[j + 1];
								if (j + 2 < size)
								{
									json += "},\r\n";
								}
								else
								{
									json += "}\r\n";
								}
							}
						}
						else
						{
							// 攻击 及 回复
							size = (size - PROPERTY_EX) / PRO_EX_NUM * PRO_EX_NUM + PROPERTY_EX;
							// Tail is rounded down to whole groups of four, e.g. length 13 gives
							// (13-4)/4*4+4 = 12, so groups start at 4 and 8; the key comes from
							// addRootConst1, so its index must be 0 to 2.
							for (j = PROPERTY_EX; j < size; j += PRO_EX_NUM)
							{
								json += "\t\t\t{";
								json += "\"key\":\"" + addRootConst1[content[j + PRO_EX_IDX]] + "\", ";
								json += "\"effect\":" + content[(j + PRO_Ex_EFFECT)];
								// A negative express value means the group writes only key and
								// effect.
								if (content[j + PRO_EX_EXPRESS] >= 0)
								{
									json += ", \"double\":" + content[(j + PRO_EX_DOUBLE)] + ", ";
									json += "\"express\":" + content[(j + PRO_EX_EXPRESS)];
								}
								if (j + PRO_EX_NUM < size)
								{
									json += "},\r\n";
								}
								else
								{
									json += "}\r\n";
								}
							}
						}
						json += "\t\t]\r\n";
					}
					else
					{
						json += "\r\n";
					}
					break;
				}
				case ITEM_SKILL:
				{
					// Content needs at least 10 shorts here.
					int _type = content[SKILL_TYPE];
					// Only type, target count, costs and levels are written directly; the attack,
					// double and expression values feed the built-in entry below.
					json += "\t\t\"type\":" + _type + ",\r\n";
					json += "\t\t\"targetNum\":" + content[SKILL_TARGET_NUM] + ",\r\n";
					int _idx = 0;
					int _effect = content[SKILL_ATTACK];
					int _double = content[SKILL_DOUBLE];

					json += "\t\t\"expendType\":" + content[SKILL_EXPEND_TYPE] + ",\r\n";
					json += "\t\t\"expend\":" + content[SKILL_EXPEND] + ",\r\n";
					int _express = content[SKILL_EXPRESSION];
					json += "\t\t\"nextLv\":" + content[SKILL_NEXT_LEVEL_IDX] + ",\r\n";
					json += "\t\t\"curLv\":" + content[SKILL_CURLEVEL] + ",\r\n";
					json += "\t\t\"addPro\":[";

					// Attack and resume skills begin the list with one entry that always uses the
					// first addRootConst1 key and the effect, double and express values from the
					// fixed fields.
					if (_type == SKILL_TYPE_ATTACK || _type == SKILL_TYPE_RESUME)
					{
						json += "\r\n\t\t\t{\"key\":\"" + addRootConst1[_idx] + "\", ";
						json += "\"effect\":" + _effect;
						if (_express >= 0)
						{
							json += ", \"double\":" + _double + ", ";
							json += "\"express\":" + _express;
						}
						json += "}";
					}
					int size = content.length;
					if (size > SKILL_EXPAND)
					{
						// Same rounding to whole pairs as for arming items, starting at
						// SKILL_EXPAND.
						size = (size - SKILL_EXPAND) / 2 * 2 + SKILL_EXPAND;
						for (j = SKILL_EXPAND; j < size; j += 2)
						{
							// A comma is needed only after an earlier entry; right after the
							// opening bracket the last character is '[', so the first pair gets
							// none whether or not the built-in entry was written.
							if (json.charAt(json.length() - 1) == '}')
							{
								json += ",";
							}
							json += "\r\n\t\t\t{";
							json += "\"key\":\"" + addRootConst2[content[j]] + "\", ";
							json += "\"value\":" + content[j + 1];
							json += "}";
						}
					}
					json += "\r\n\t\t]\r\n";
					break;
				}
				case ITEM_SPECIAL:
				{
					json += "\t\t\"trigger\":" + content[SPECIAL_TRIGGER] + ",\r\n";
					json += "\t\t\"sale\":" + content[SPECIAL_SALE] + "\r\n";
					break;
				}
				}
			}
			// Every item but the last is followed by a comma.
			if (i < nLen - 1)
			{
				json += "\t},\r\n";
			}
			else
			{
				json += "\t}\r\n";
			}
		}
		json += "}";
		CTool.CloseFile();
		try
		{
			// The output name replaces the text after the last '.', e.g. items.bin becomes
			// items.json; a path with no '.' makes substring throw before the try is reached.
			OutputStreamWriter out = new OutputStreamWriter(
					new FileOutputStream(new File(path.substring(0, path.lastIndexOf('.')) + ".json")), "UTF-8");
			out.write(json.toCharArray());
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
