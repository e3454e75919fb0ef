/*
 * Turns a two-dimensional array of command tokens (one row per command, the first token naming it)
 * into the text of a script function with the name the caller gives. change picks a branch by the
 * hash code of each row's first token. Some rows become assignments, if/switch/case/default
 * openers or closing braces, and these move a running indentation depth up or down. All other rows
 * become call statements whose arguments are built token by token. ReplaceVar rewrites expression
 * text into accessor-call form using the operator table checked by isOper, and change2 is a plain
 * dump that leaves the tokens untranslated.
 */
package com.hz.ExMapImage;

import java.util.ArrayList;

public class CToSyy {

	/**
	 * Writes each row's tokens followed by a space, one row per CRLF-terminated line, inside the
	 * function wrapper. For example {{"a","b"}} with name f gives "function f() {\r\na b \r\n}".
	 */
	public String change2(String src[][],String name) {
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("function ").append(name).append("() {\r\n");
		for(int i=0;i<src.length;i++) {
			for(int j=0;j<src[i].length;j++) {
				sb.append(src[i][j]).append(" ");
			}
			sb.append("\r\n");
		}
		sb.append("}");
		
		return sb.toString();
	}
	
	public String change(String src[][],String name) {
		int len;
		// A null src yields only the empty wrapper "function name() {\r\n\r\n}".
		if(src!=null)
			len = src.length;
		else
			len = 0;
		
		StringBuffer sb = new StringBuffer();
		sb.append("function ").append(name).append("() {\r\n");
		// Starts at 1 so top-level statements get one tab; closing rows decrement before printing,
		// so their "}" lines up with the opener.
		int depth = 1;
		// argument positions that are passed through as raw strings (with backslashes escaped)
		ArrayList opNeed = new ArrayList();
		for(int i=0;i<len;i++) {
			String cmd[] = src[i];
			
			// When false, the line opens a block and is printed one tab left of the block's
			// content (depth-1).
			boolean indent = true;
			String finalString = null;
			// Dispatch uses String.hashCode of the whole first token, including any wrapping
			// characters.
			switch(cmd[0].hashCode()) {
			case 35011837:
				// cmd[1] is wrapped by one character at each end, which the substrings drop. Trace
				// "(x=y+1)": the left side "x" becomes "setx(#A)" and the right side "y+1" becomes
				// "gety()+1", giving "setx(gety()+1);".
				int index = cmd[1].indexOf("=");
				if(index!=-1) {
					String opLeft = cmd[1].substring(1,index);
					String opRight = cmd[1].substring(index+1,cmd[1].length()-1);
					opLeft = ReplaceVar(opLeft,false);
					opRight = ReplaceVar(opRight,true);
					opLeft = opLeft.replaceAll("#A", opRight);
					finalString = new StringBuffer(opLeft).append(";").toString();
					break;
				} else {
					// Without '=', every "get" in the rendered text becomes "init" and the wrapper
					// characters are dropped, so "(x)" becomes "(getx())", then "initx();".
					finalString = ReplaceVar(cmd[1],true);
					finalString = finalString.replaceAll("get", "init");
					finalString = finalString.substring(1,finalString.length()-1);
					finalString = new StringBuffer(finalString).append(";").toString();
					break;
				}
			// Both block-end tokens print "}" at the reduced depth.
			case 87148501:
			case 34517449:
				finalString = "}";
				depth--;
				break;
			// Openers increment depth but print at depth-1, which is the level they were opened
			// from.
			case -679628765:
				finalString = "default:";
				depth++;
				indent = false;
				break;
			case -1244425279:
				finalString = cmd[1];
				break;
			// Leaves the case/default level, so "break;" prints aligned with its case label.
			case -1270569563:
				finalString = "break;";
				depth--;
				break;
			case 1116995:
				finalString = "if(#A) {";
				String expr = cmd[1].substring(1,cmd[1].length()-1);
				expr = ReplaceVar(expr,true);
				finalString = finalString.replaceAll("#A", expr);
				depth++;
				indent = false;
				break;
			case 1617110284:
				finalString = "switch(#A) {";
				expr = cmd[1].substring(1,cmd[1].length()-1);
				expr = ReplaceVar(expr,true);
				finalString = finalString.replaceAll("#A", expr);
				depth++;
				indent = false;
				break;
			// Unlike if/switch, the case value is not stripped of its first and last characters.
			case 1067823120:
				finalString = "case #A:";
				expr = cmd[1];
				expr = ReplaceVar(expr,true);
				finalString = finalString.replaceAll("#A", expr);
				depth++;
				indent = false;
				break;
			// Every other token becomes a call. opNeed lists cmd indexes whose text is kept raw,
			// with backslashes doubled, instead of being rendered through ReplaceVar.
			default:
				opNeed.clear();
				switch(cmd[0].hashCode()) {
				case 34922681:
					opNeed.add(new Integer(2));
					break;
				case 1076373602:
					opNeed.add(new Integer(2));
					break;
				case -1662110882:
					opNeed.add(new Integer(5));
					break;
				case -780425475:
					opNeed.add(new Integer(2));
					break;
				case 1714318940:
					// The raw position depends on CMain.m_version: 3 when it is 0, otherwise 9.
					if(CMain.m_version==0) {
						opNeed.add(new Integer(3));
					} else {
						opNeed.add(new Integer(9));
					}
					break;
				case -122076535:
					opNeed.add(new Integer(2));
					opNeed.add(new Integer(3));
					break;
				case -1890843513:
					opNeed.add(new Integer(2));
					break;
				case -1185121132:
					opNeed.add(new Integer(2));
					opNeed.add(new Integer(3));
					opNeed.add(new Integer(4));
					break;
				// Raw positions are cmd[1] plus cmd[2] pairs starting at cmd[3]; a count of 2
				// gives 1,3,4,5,6. A non-numeric cmd[2] makes parseInt throw.
				case 1004066634:
					opNeed.add(new Integer(1));
					int count = Integer.parseInt(cmd[2]);
					int it = 3;
					for(int j=0;j<count;j++) {
						opNeed.add(new Integer(it++));
						opNeed.add(new Integer(it++));
					}
					break;
				case 989924949:
					opNeed.add(new Integer(1));
					break;
				case 1071428607:
				case 1073739346:
					opNeed.add(new Integer(1));
					break;
				}
				// The call name is cmd[0] without its first and last character.
				finalString = new StringBuffer(cmd[0].substring(1,cmd[0].length()-1))
				.append("(#A);").toString();
				StringBuffer params = new StringBuffer();
				int len2 = cmd.length;
				for(int j=1;j<len2;j++) {
					String val = cmd[j];
					if(val.length()<1)
						continue;
					boolean need_replace = false;
					for(int k=0;k<opNeed.size();k++) {
						Integer pos = (Integer)opNeed.get(k);
						if(pos.intValue()==j) {
							need_replace = true;
							// Walks backwards from the last backslash and inserts one before each.
							// Going right to left keeps the earlier indexes valid in the growing
							// copy, so a\b becomes a\\b.
							int ser = val.lastIndexOf("\\",val.length());
							if(ser!=-1) {
								StringBuffer escaped = new StringBuffer(val);
								while(ser!=-1) {
									escaped.insert(ser, "\\");
									ser--;
									ser = val.lastIndexOf("\\",ser);
								}
								val = escaped.toString();
							}
							break;
						}
					}
					// Quoted tokens at non-raw positions lose their quotes and are rendered with
					// getters. Raw positions and unquoted tokens are appended unchanged.
					if(!need_replace&&val.charAt(0)=='"'&&val.length()>1) {
						params.append(ReplaceVar(val.substring(1,val.length()-1),true));
					}else if(val.length()==0) {
						params.append("\"\"");
					} else {
						params.append(val);
					}
					if(j<len2-1)
						params.append(", ");
				}
				// Uses literal replace rather than replaceAll, so backslashes and '$' in the
				// arguments are not read as regex replacement syntax.
				finalString = finalString.replace("#A", params.toString());
				break;
			}
			addIndent(sb,indent?depth:depth-1);
			sb.append(finalString);
			// No newline after the last row; the closing text supplies it.
			if(i<len-1)
			   sb.append("\r\n");
		}
		sb.append("\r\n}");
		
		return sb.toString();
	}

	/**
	 * Zero or negative depth adds nothing.
	 */
	public void addIndent(StringBuffer sb,int depth) {
		for(int i=0;i<depth;i++) {
			sb.append("\t");
		}
	}
	
	
	/**
	 * Tokens ReplaceVar recognizes; isOper needs an exact, whole-string match.
	 */
	String opers[] = {"=","==",">","<",">=","<=","+","-","*","/",",","\"","[","]",
			"(",")","&&","||","&","|"};
	public boolean isOper(String op) {
		for(int i=0;i<opers.length;i++) {
			if(opers[i].equals(op))
				return true;
		}
		return false;
	}
	
	/**
	 * Splits src into names, digit runs and operators, and drops any other character such as
	 * spaces. Names gain a "get" prefix when var is true and "set" otherwise. The appended "#"
	 * guarantees the last name or number run meets a terminator. Names are copied through a
	 * 128-char buffer.
	 */
	public String ReplaceVar(String src,boolean var) {
		src += "#";
		ArrayList list = new ArrayList();
		int len = src.length();
		int begin = 0;
		char argName[] = new char[128];
		boolean isChar = false;
		boolean isNumber = false;
		
		for(int i=0;i<len;i++) {
			char abc = src.charAt(i);
			if((abc>=97&&abc<=122)||(abc>=65&&abc<=90)) {
				isChar = true;
				isNumber = false;
			}else if(abc>='0'&&abc<='9') {
				isChar = false;
				isNumber = true;
			} else {
				isChar = false;
				isNumber = false;
			}
			if(isChar) {
				// After the first letter, names may also contain digits.
				for(int j=i;j<len;j++) {
					char kk = src.charAt(j);
					if(!((kk>=97&&kk<=122) || (kk>=65&&kk<=90)
							|(kk>='0'&&kk<='9'))) {
						i = j-1;
						list.add(new StringBuffer(var?"get":"set")
						.append(new String(argName,0,begin)).toString());
						begin = 0;
						break;
					}
					argName[begin++] = src.charAt(j);
				}
			} else if(isNumber) {
				for(int j=i;j<len;j++) {
					char kk = src.charAt(j);
					if(!(kk>='0'&&kk<='9')) {
						i = j-1;
						list.add(new String(argName,0,begin));
						begin = 0;
						break;
					}
					argName[begin++] = src.charAt(j);
				}
			} else {
				// Tries 3-, 2-, then 1-character slices so ">=" wins over ">". Brackets become
				// parentheses, so indexing turns into call arguments.
				for(int j=3;j>0;j--) {
					if(i+j<=src.length()) {
						String os = src.substring(i,i+j);
						if(isOper(os)) {
							i+=j-1;
							if(os.equals("[")) {
								os = "(";
							} else if(os.equals("]")) {
								os = ")";
							}
							list.add(os);
							break;
						}
					}
				}
			}
			
		}
		len = list.size();
		// make every identifier a call by appending "()" where no argument list follows
		for(int i=list.size()-1;i>-1;i--) {
			String dump = (String)list.get(i);
			char kk = dump.charAt(0);
			if((kk>=97&&kk<=122)||(kk>=65&&kk<=90)) {
				
				if(i+1>=list.size()) {
					list.add("(");
					list.add(")");
				} else {
					dump = (String)list.get(i+1);
					if(!dump.equals("(")) {
						list.add(i+1,")");
						list.add(i+1,"(");
					}
				}
			}
		}
		
		len = list.size();
		StringBuffer sbs = new StringBuffer();
		// In getter mode the single "=", "&" and "|" become comparison and logical operators;
		// "==", "&&" and "||" already arrive whole.
		if(var) {
			for(int i=0;i<len;i++) {
				String sk = (String)list.get(i);
				
				if(sk.equals("="))
					sbs.append("==");
				else if(sk.equals("&"))
					sbs.append("&&");
				else if(sk.equals("|"))
					sbs.append("||");
				else
					sbs.append(sk);
			}
		} else {
			// In setter mode "#A" goes before each ")", with a comma if the call already has
			// arguments. "setx()" becomes "setx(#A)" and "seta(1)" becomes "seta(1,#A)".
			for(int i=len-1;i>-1;i--) {
				String sk = (String)list.get(i);
				if(sk.equals(")")) {
					list.add(i,"#A");
					sk = (String)list.get(i-1);
					if(!sk.equals("("))
						list.add(i,",");
				}
			}
			len = list.size();
			for(int i=0;i<len;i++) {
				String sk = (String)list.get(i);
				sbs.append(sk);
			}
		}
		// Merges adjacent argument groups, so "x[1][2]" ends as "getx(1, 2)".
		while(true) {
			int index = sbs.indexOf(")(");
			if(index==-1)
				break;
			else
				sbs = sbs.replace(index, index+2, ", ");
		}
		return sbs.toString();
	}
	
	public static int _VAR = 1;
	public static int _IF = 2;
	public static int _SWITCH = 3;
	
}
