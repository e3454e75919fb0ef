/*
 * Converts a binary table of records into a JSON file placed next to the source with a .json
 * extension, building the JSON as concatenated text. load_v4 and load_v1 read the same record
 * layout through CTool, between OpenFile and CloseFile, and differ only in the canUseLvPro field.
 * Each record becomes an entry keyed by its index. Its stat, extra, skill and drop sections are
 * added only when the arrays behind them are not null.
 */
package com.hz.ExMapImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

public class CPropertyToJson {
	/**
	 * Positions in each record's int array; a present array must reach Pro_FETCH, so it needs at
	 * least 20 ints.
	 */
	final static byte  Pro_ANIME          = 0;
	final static byte  Pro_BigHead        = 1;
	final static byte  Pro_PROFESSION     = 2;
	final static byte  Pro_SPEED_IDX      = 3;
	public final static int Pro_LEVEL     = 4;
	public final static int Pro_HP        = 5;
	public final static int Pro_MAX_HP    = 6;
	public final static int Pro_MP        = 7;
	public final static int Pro_MAX_MP    = 8;
	public final static int Pro_ANGER     = 9;
	public final static int Pro_MAX_ANGER = 10;
	public final static int Pro_ACT   	  = 11;
	public final static int Pro_AD        = 12;
	public final static int Pro_SPEED     = 13;
	public final static int Pro_VIOLENCE  = 14;
	public final static int Pro_HIT       = 15;
	public final static int Pro_EVI       = 16;
	
	public final static int Pro_GOLD      = 17;
	public final static int Pro_EXP       = 18;
	public final static int Pro_FETCH     = 19;
	
	/**
	 * Positions in the first short array of each record; load_v4 uses all three, load_v1 only the
	 * first two.
	 */
	final static byte  ProEx_NAME_IDX     = 0;
	final static byte  ProEx_HEAD_IDX     = 1;
	final static byte  ProEx_CAN_USEPRO   = 2;
	
	/**
	 * Reads per record must follow the file's order: short index, UTF name, int stats array, then
	 * short arrays for extras, skills and item drops. Duplicate indices are not checked and give
	 * duplicate keys.
	 */
	public void  load_v4(String path){
		CTool.OpenFile(path);
		int i = 0, count = 0;
		count = CTool.readShort();
		String content = "{\r\n";
		for( i = 0; i < count; i++ ){
			int index = CTool.readShort();
			// The name field is always written, so each optional section can safely open with a
			// comma.
			content += "	\""+index+"\":{\r\n";
			content += "		\"index\":"+index+",\r\n";
			String name = CTool.readUTF();
			// JSONObject.quote adds the quotes and escapes the name; numeric fields are written as
			// plain numbers.
			content += "		\"name\":"+JSONObject.quote(name);
			
			int[] plist = CTool.readIntArray();
			int gold = 0, fetch = 0, exp = 0;
			if( plist != null )
			{
				content += ",\r\n		\"fAnime\":"+plist[Pro_ANIME]+",\r\n"; 
				content += "		\"fHead\":"+plist[Pro_BigHead]+",\r\n"; 
				content += "		\"position\":"+plist[Pro_PROFESSION]+",\r\n"; 
				content += "		\"speedAniIdx\":"+plist[Pro_SPEED_IDX]+",\r\n"; 
				
				content += "		\"level\":"+plist[Pro_LEVEL]+",\r\n"; 
				content += "		\"hp\":"+plist[Pro_HP]+",\r\n"; 
				content += "		\"maxHp\":"+plist[Pro_MAX_HP]+",\r\n"; 
				content += "		\"mp\":"+plist[Pro_MP]+",\r\n"; 
				content += "		\"maxMp\":"+plist[Pro_MAX_MP]+",\r\n"; 
				content += "		\"anger\":"+plist[Pro_ANGER]+",\r\n"; 
				content += "		\"maxAnger\":"+plist[Pro_MAX_ANGER]+",\r\n"; 
				content += "		\"act\":"+plist[Pro_ACT]+",\r\n"; 
				content += "		\"ad\":"+plist[Pro_AD]+",\r\n"; 
				content += "		\"speed\":"+plist[Pro_SPEED]+",\r\n"; 
				content += "		\"violence\":"+plist[Pro_VIOLENCE]+",\r\n"; 
				content += "		\"hit\":"+plist[Pro_HIT]+",\r\n"; 
				content += "		\"evi\":"+plist[Pro_EVI]; 
					
				// Gold, exp and fetch get no fields of their own; they only feed dropItems below,
				// where the order becomes gold, fetch, exp.
				gold = plist[Pro_GOLD];
				exp = plist[Pro_EXP];
				fetch = plist[Pro_FETCH];
			}
			short[] elist = CTool.readShortArray();
			if( elist != null )
			{
				content += ",\r\n		\"nameIdx\":"+elist[ProEx_NAME_IDX]+",\r\n";
				content += "		\"headIdx\":"+elist[ProEx_HEAD_IDX]+",\r\n";
				content += "		\"canUseLvPro\":"+elist[ProEx_CAN_USEPRO];
			}
			short[] slist = CTool.readShortArray();
			if( slist != null ){
				content += ",\r\n		\"skills\":[";
				for( int j = 0; j < slist.length; j++ ){
					content += slist[j];
					if( j < slist.length - 1 )
						content += ", ";
				}
				content += "]";
			}
			// tag notes whether any drop entry exists yet; it decides the comma before later
			// entries and whether dropItems is written at all.
			boolean tag = false;
			String drops = ",\r\n		\"dropItems\":[\r\n";
			// Each positive amount becomes a type 0 entry with rate 100, e.g. gold 50, fetch 0,
			// exp 20 gives {"type":0,"id":0,"n":50,"rate":100} and
			// {"type":0,"id":2,"n":20,"rate":100}.
			if( gold > 0 || fetch > 0 || exp > 0)
			{
				/* resource ids
				 * 0:gold
				 * 1:fetch
				 * 2:exp
				 *  */
				int[] types = new int[]{0, 1, 2};
				int[] values = new int[3];
				values[0] = gold;
				values[1] = fetch;
				values[2] = exp;				
				for(int j = 0; j < values.length; j++)
				{
					if( values[j] > 0 )
					{
						if( tag == true )
						{
							drops += ",\r\n";
						}
						else
							tag = true;
						drops += "			{\"type\":0,";
						drops += "\"id\":"+types[j]+",";
						drops += "\"n\":" + values[j]+",";
						drops += "\"rate\":100}";
					}
				}
			}
			short[] ilist = CTool.readShortArray();
			if( ilist != null ){
				// Read as (id, rate) pairs, so the length must be even; the pair 7, 30 gives
				// {"type":1,"id":7,"n":1,"rate":30}.
				for( int j = 0; j < ilist.length; j+=2 ){
					if( tag == true ){
						drops += ",\r\n";
					}
					else tag = true;
					drops += "			{";
					drops += "\"type\":1,";
					drops += "\"id\":"+ilist[j]+",";
					drops += "\"n\":1,";
					drops += "\"rate\":"+ilist[j+1];
					drops += "}";
				}
			}
			drops += "\r\n		]";
			// With no drops the prepared text is discarded, so the record gets no empty list.
			if( tag == true )
				content += drops;
			content += "\r\n	}";
			
			// Commas go only between records, keeping the last one valid; with count 0 the output
			// is just the braces.
			if( i < count -1 )
				content += ",";
			content += "\r\n";
		}
		CTool.CloseFile();
		content += "}";
		try {
			// e.g. data/units.dat becomes data/units.json; a path with no '.' throws inside this
			// try, so the error is printed and nothing is written.
			File tempFile = new File(path.substring(0, path.lastIndexOf('.')) + ".json");
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(tempFile), "UTF-8");
			out.write(content.toCharArray());
			out.flush();
			out.close();
			out = null;
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Same reads and output as load_v4, except canUseLvPro is always 0 although the extras array
	 * is still read.
	 */
	public void  load_v1(String path){
		CTool.OpenFile(path);
		int i = 0, count = 0;
		count = CTool.readShort();
		String content = "{\r\n";
		for( i = 0; i < count; i++ ){
			int index = CTool.readShort();
			content += "	\""+index+"\":{\r\n";
			content += "		\"index\":"+index+",\r\n";
			String name = CTool.readUTF();
			content += "		\"name\":"+JSONObject.quote(name);
			
			int[] plist = CTool.readIntArray();
			int gold = 0, fetch = 0, exp = 0;
			if( plist != null )
			{
				content += ",\r\n		\"fAnime\":"+plist[Pro_ANIME]+",\r\n"; 
				content += "		\"fHead\":"+plist[Pro_BigHead]+",\r\n"; 
				content += "		\"position\":"+plist[Pro_PROFESSION]+",\r\n"; 
				content += "		\"speedAniIdx\":"+plist[Pro_SPEED_IDX]+",\r\n"; 
				
				content += "		\"level\":"+plist[Pro_LEVEL]+",\r\n"; 
				content += "		\"hp\":"+plist[Pro_HP]+",\r\n"; 
				content += "		\"maxHp\":"+plist[Pro_MAX_HP]+",\r\n"; 
				content += "		\"mp\":"+plist[Pro_MP]+",\r\n"; 
				content += "		\"maxMp\":"+plist[Pro_MAX_MP]+",\r\n"; 
				content += "		\"anger\":"+plist[Pro_ANGER]+",\r\n"; 
				content += "		\"maxAnger\":"+plist[Pro_MAX_ANGER]+",\r\n"; 
				content += "		\"act\":"+plist[Pro_ACT]+",\r\n"; 
				content += "		\"ad\":"+plist[Pro_AD]+",\r\n"; 
				content += "		\"speed\":"+plist[Pro_SPEED]+",\r\n"; 
				content += "		\"violence\":"+plist[Pro_VIOLENCE]+",\r\n"; 
				content += "		\"hit\":"+plist[Pro_HIT]+",\r\n"; 
				content += "		\"evi\":"+plist[Pro_EVI]; 
					
				gold = plist[Pro_GOLD];
				exp = plist[Pro_EXP];
				fetch = plist[Pro_FETCH];
			}
			short[] elist = CTool.readShortArray();
			if( elist != null )
			{
				content += ",\r\n		\"nameIdx\":"+elist[ProEx_NAME_IDX]+",\r\n";
				content += "		\"headIdx\":"+elist[ProEx_HEAD_IDX]+",\r\n";
				// ProEx_CAN_USEPRO is ignored here, so this variant needs only two entries in the
				// extras array.
				content += "		\"canUseLvPro\":0";
			}
			short[] slist = CTool.readShortArray();
			if( slist != null ){
				content += ",\r\n		\"skills\":[";
				for( int j = 0; j < slist.length; j++ ){
					content += slist[j];
					if( j < slist.length - 1 )
						content += ", ";
				}
				content += "]";
			}
			boolean tag = false;
			String drops = ",\r\n		\"dropItems\":[\r\n";
			if( gold > 0 || fetch > 0 || exp > 0)
			{
				/* resource ids
				 * 0:gold
				 * 1:fetch
				 * 2:exp
				 *  */
				int[] types = new int[]{0, 1, 2};
				int[] values = new int[3];
				values[0] = gold;
				values[1] = fetch;
				values[2] = exp;				
				for(int j = 0; j < values.length; j++)
				{
					if( values[j] > 0 )
					{
						if( tag == true )
						{
							drops += ",\r\n";
						}
						else
							tag = true;
						drops += "			{\"type\":0,";
						drops += "\"id\":"+types[j]+",";
						drops += "\"n\":" + values[j]+",";
						drops += "\"rate\":100}";
					}
				}
			}
			short[] ilist = CTool.readShortArray();
			if( ilist != null ){
				for( int j = 0; j < ilist.length; j+=2 ){
					if( tag == true ){
						drops += ",\r\n";
					}
					else tag = true;
					drops += "			{";
					drops += "\"type\":1,";
					drops += "\"id\":"+ilist[j]+",";
					drops += "\"n\":1,";
					drops += "\"rate\":"+ilist[j+1];
					drops += "}";
				}
			}
			drops += "\r\n		]";
			if( tag == true )
				content += drops;
			content += "\r\n	}";
			
			if( i < count -1 )
				content += ",";
			content += "\r\n";
		}
		CTool.CloseFile();
		content += "}";
		try {
			File tempFile = new File(path.substring(0, path.lastIndexOf('.')) + ".json");
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(tempFile), "UTF-8");
			out.write(content.toCharArray());
			out.flush();
			out.close();
			out = null;
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
