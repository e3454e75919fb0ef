/*
 * Reads a binary resource file through a single static DataInputStream. When the encryption flag
 * is set, each byte is XORed with 'M' on the way in. It decodes big-endian shorts and ints and
 * length-prefixed UTF-8 strings. ReadCommandArray splits such a string into command rows, and
 * replaceCommandName swaps `N references for entries of m_CmdName. The stream and flags are
 * static, so only one file can be read at a time, in the order OpenFile, reads, CloseFile.
 * CloseFile turns decryption back on, so setEncrypt(false) must come after opening and before
 * reading an unencrypted file.
 */
package com.hz.ExMapImage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CTool
{
	/**
	 * Indexed by the number after a backtick, so the order of entries matters. An index past the
	 * end throws.
	 */
	public static final String[] m_CmdName = {"say", "var", "exp", "csprite", "halt", "showscene", "scene", "trigger", "baplayer", "ceffect", "fly", "key", "speed", "mem", "event", "absrand", "status", "rand", "delay", "case", "dsprite", "visible", "default", "endswitch", "break", "continue", "aplayer", "dplayer", "tag", "item", "fetch", "cimage", "control", "scenter", "pcenter", "face", "deventregion", "stage", "vibra", "playmusic", "init", "canimation", "succeed", "list", "result", "map", "shop", "if", "end", "switch", "wait", "xmove", "xmoveto", "ymove", "ymoveto", "turn", "state", "auto", "free", "pause", "action", "over", "sserial", "resume", "setaction", "screenwidth", "screenheight", "sendmsg", "monster", "reset", "fight", "level", "skill", "info", "save", "definefightshop", "infoex", "equip", "sceneindex", "taskstate", "backmove", "debug", "splayer", "movesprite", "showimage", "triggerrectenum", "ceventregion", "money", "unknow", "setanime", "xymove", "choose", "ftext", "ftextposx", "ftextposy", "ftextmaxline", "ftextmaxwidth", "fontheight", "closewide", "bdplayer", "salpha", "relive", "death", "fstop", "string", "changeanime", "createplayer", "menu", "sflevent", "enablemenu", "load", "pkroom", "maxlevel", "hidemap", "addpro", "updataview", "showimg", "itemname", "proname", "itemintro", "sprolevel", "useproui", "unfix", "finfotextposy", "showkey", "centersprite", "mark", "tt3"
	};
	
	/**
	 * Searches again from the start after each substitution, so the replacement text can itself be
	 * matched: replacing "aa" with "a" in "aaaa" gives "aaa", then "aa", then "a".
	 */
	public static String ReplaceStr(String inputstr, String oldstr, String newstr) {
		StringBuffer tmp = new StringBuffer(inputstr);
		int index = 0;
		while (tmp.toString().indexOf(oldstr) != -1) {
			index = tmp.toString().indexOf(oldstr);
			tmp.delete(index, index + oldstr.length());
			tmp.insert(index, newstr);
		}
		return tmp.toString();
	}
	
	/**
	 * Rewrites the array in place, turning empty tokens into a pair of quotes. Tokens with a
	 * backtick that do not start with '-' or a digit are quoted first, so the closing quote always
	 * ends the digit scan. "`3" becomes "\"`3\"" and then "\"csprite\"".
	 */
	public static void replaceCommandName(String[][] name)
	{
		for(int i= 0; i< name.length; i++)
		{
			for(int j= 0; j< name[i].length; j++)
			{
				if (name[i][j].length() < 1) {
					 name[i][j] = "\"\"";
					 continue;
      			}
				if(name[i][j].indexOf("`") != -1) {
					
					char c = name[i][j].charAt(0);
					if( (c != '-') && ((c < '0') || (c > '9')) )
					{
						name[i][j] = new StringBuffer("\"").append(name[i][j]).append("\"").toString();
						
						// replace each `N with the N-th command name
						while(true)
						{
							int pos = name[i][j].indexOf('`');
							if(pos == -1) {
								break;
							}
							
							for(int k= pos+ 1; k< name[i][j].length(); k++)
							{
								
								c = name[i][j].charAt(k);
								if( (c >= '0') && (c <= '9') )
								{
									continue;
								}
								StringBuffer sb = new StringBuffer(name[i][j]);
								String number = name[i][j].substring(pos+1, k);
								sb = sb.replace(pos, k, m_CmdName[Integer.parseInt(number)]);
								name[i][j] = sb.toString();
								break;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Both separators are regular expressions, and String.split drops trailing empty pieces. Any
	 * exception, for example a null input, prints a trace and returns null.
	 */
	public static String[][] splitCommandString(String input,String split1,String split2) {
		try
		{
			String[] s1 = input.split(split1);
			String[][] object = new String[s1.length][];
			for(int i=0;i<s1.length;i++) {
				object[i] = s1[i].split(split2);
			}
			return object;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	private static FileInputStream m_Is;
	
	private static DataInputStream m_Dis;
	
	/**
	 * Starts true, and CloseFile resets it to true.
	 */
	private static boolean m_Encrypt = true;
	
	private static boolean m_fileIsOpen = false;
	
	public static void setEncrypt(boolean encrypt)
	{
		m_Encrypt = encrypt;
	}
	
	//打开文件
	public static boolean OpenFile(String fileName)
	{
		File file = new File(fileName);
		try {
			m_Is = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if(m_Is == null) {
			return false;
		}
		
		m_Dis = new DataInputStream(m_Is);
		if (m_fileIsOpen) {
			System.out.println("程序错误：有问题啊！！，已经有一个文件被打开了，此时又打开，出现问题了！！");
		}
		m_fileIsOpen = true;
		return true;
	}
	
	public static byte ReadByte()
	{
		try {
			byte data =	m_Dis.readByte();
			if(m_Encrypt) {
				data ^= (byte)'M';
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A failed read returns 0, which looks the same as a real zero byte.
		return 0;
	}
	public static short readUnsignedByte() {
		short data = 0;
		try {
			data = m_Dis.readByte();
			if(m_Encrypt) {
				data ^= (byte)'M';
			}
			// Maps signed bytes into 0..255, for example -1 becomes 255.
			if(data<0) {
				data+=256;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	public static short readShort()
	{
		short data = 0;
		// The high byte stays signed so the sign carries: bytes FF FE give -256 + 254 = -2.
		data = (short)(ReadByte()*256);
		data += readUnsignedByte();
		return data;
	}
	
	public static int readInt()
	{
		// Same scheme as readShort: only the first byte is signed and the other three are
		// unsigned.
		int data = ReadByte()*16777216;
		data += readUnsignedByte()*65536;
		data += readUnsignedByte()*256;
		data += readUnsignedByte();
		
		return data;
	}
	
	public static void skip(int size)
	{
		try {
			m_Dis.skipBytes(size);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void Read(byte[] buffer, int length)
	{
		for(int i= 0; i< length; i++)
		{
			buffer[i] = ReadByte();
		}
	}
	
	public static String readUTF()
	{
		// Reads a signed 16-bit length, then that many decrypted bytes; zero or a negative length
		// gives "".
		int length = readShort();
		if (length > 0) {
			byte[] buffer = new byte[length];
			Read(buffer, length);
			String s = null;
			try {
				s = new String(buffer, 0, length, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			buffer = null;
			return s;
		}
		return "";
	}
	/**
	 * Only the first ';' segment is used, with its space-separated values; values outside the
	 * short range wrap in the cast.
	 */
	public static short[] readShortArray() {
		String[][] commands = ReadCommandArray();
		if (commands != null) {
			String[] s = commands[0];
			short[] n = new short[s.length];
			for(int i=0;i<s.length;i++) {
				n[i] = (short)Integer.parseInt(s[i]);
			}
			return n;
		}
		return null;
	}
	
	public static int[] readIntArray() {
		String[][] commands = ReadCommandArray();
		if (commands != null) {
			String[] s = commands[0];
			int[] n = new int[s.length];
			for(int i=0;i<s.length;i++) {
				n[i] = Integer.parseInt(s[i]);
			}
			return n;
		}
		return null;
	}
	
	/**
	 * An empty or missing string gives null instead of an empty array.
	 */
	public static String[][] ReadCommandArray()
	{
		String[][] commands;
		String string = readUTF();
		if ((string != null) && (string.length() > 0)) {
			commands = splitCommandString(string, ";", " ");
			replaceCommandName(commands);
			return commands;
		}	
		return null;
	}
	
	public static void skipUTF()
	{
		int length = readShort();
		if (length > 0) {
			skip(length);
		}
	}
	
	/**
	 * Reports the stream's available() count, or 0 if that call fails.
	 */
	public static int getLength()
	{
		int length = 0;
		
		try {
			length = m_Is.available();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return length;
	}
	
	/**
	 * Unlike readUTF(), reads straight from the stream with no XOR and no length prefix.
	 */
	public static String readUTF(int length)
	{
		String s = null;
		
		try {
			byte[] buffer = new byte[length];
			m_Dis.read(buffer,0,length);
			
			s = new String(buffer,0,length,"UTF-8");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return s;
	}
	
	/**
	 * Warns when no file is open. The null dereference that follows when no stream exists is
	 * caught and printed.
	 */
	public static void CloseFile()
	{
		try {
			if (!m_fileIsOpen) {
				System.out.println("程序错误：有问题啊！！，文件就没打开过，调用关闭函数做什么？？");
			}
			m_fileIsOpen = false;
			m_Encrypt = true;
			m_Dis.close();
			m_Dis = null;
			m_Is = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites the file using the platform default charset, and returns true only when the write
	 * succeeded.
	 */
	public static boolean saveFile(String path, String content) {
		boolean result = false;
		File file = new File(path);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(content.getBytes());
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				fos = null;
			}
			file = null;
		}
		return result;
	}
}
