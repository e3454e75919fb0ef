/*
 * Command-line entry point for a set of data-to-JSON and image extraction tools, plus static
 * helpers that cut images out of packed data files. main picks a tool by matching the first
 * argument's String.hashCode against fixed cases, passes the second argument as the file path, and
 * reads an optional "-v n" from the third argument on into m_version, which defaults to 4 and
 * selects loader versions. loadImageIndex fills the three static index arrays from an index file,
 * and appendImage reads them, so it must be called only after a successful loadImageIndex.
 */
package com.hz.ExMapImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class CMain
{
	public static final byte SPRITE_ID = 0;
	public static final byte SCENE_INDEX = 1;

	/**
	 * These bytes are written before and after each image body that appendImage cuts out.
	 */
	public static byte[] PNGHEAD = new byte[] { -119, 80, 78, 71, 13, 10, 26, 10 };
	public static byte[] IEND = new byte[] { 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };

	/**
	 * Filled by loadImageIndex: one entry per data file in m_PathName and m_OffsetLen, with all
	 * files' id/offset pairs stored back to back in m_ImageIndex.
	 */
	private static String[] m_PathName;
	private static int[] m_OffsetLen;
	private static int[] m_ImageIndex;

	public static int m_version; 

	public static final void main(String[] args)
	{
		// With no arguments only the usage text is printed.
		if (args.length != 0)
		{
			m_version = 4;
			System.out.println("size:" + args.length);
			// Scanning starts at index 2 because 0 is the command and 1 the path; a later -v
			// overrides an earlier one, and a value that is not a number throws
			// NumberFormatException.
			for (int i = 2; i < args.length; i++)
			{
				System.out.println(args[i]);
				if (args[i].equals("-v") && i + 1 < args.length)
				{
					m_version = Integer.parseInt(args[i + 1]);
				}
			}
			System.out.println("version:" + m_version);
			System.out.println("------->:" + args[0]);
			// Hash codes are compared in place of the strings; an unknown command prints a
			// ready-made case line with its hash.
			switch (args[0].hashCode())
			{
			case 105761446://cyyToJson
				cyyTojson ctj = new cyyTojson();
				ctj.toJson(args[1]);
				break;
			case -1595776007:// SceneDataToJson
				System.out.println("======sceneDataToJson===========>>>>>>>>>>>>>>>>>>>>");
				// Scene conversion runs only for version 4.
				switch (m_version)
				{
					case 4:
						CSceneChange sc = new CSceneChange();
						sc.loadScene(args[1]);
						break;	
					default:
						System.out.println("不能转换的版本");
						break;
				}							
				break;
			case -771944207://animationDataToJson
				ChangeAnimationData cad = new ChangeAnimationData();
				cad.change(args[1]);
				break;
			case 541753819:// pngDecoder
				try
				{
					CPngDecoder.CreateImage(args[1]);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case 1583323652:// parToJson
				CCfgParToJson ptj = new CCfgParToJson();
				
				// Version 3 shares the branch with 4, so it runs load_v3 and then load_v4 on the
				// same path; versions other than 1, 3 and 4 convert nothing.
				switch (m_version)
				{
					case 1:
						ptj.load_v1(args[1]);
						break;
					case 4:
					case 3:
						if (m_version == 3)
						{
							ptj.load_v3(args[1]);
						}
						ptj.load_v4(args[1]);
						break;
				}
				break;
			case 1436605528:// PropertyToJson
				CPropertyToJson ptj2 = new CPropertyToJson();
				
				// Only versions 1 and 4 run a loader here.
				switch (m_version)
				{
					case 1:
						ptj2.load_v1(args[1]);
						break;
					case 4:
						ptj2 .load_v4(args[1]);
						break;
				}
				
				break;
			case -278387946://ItemToJson
				CItemToJson itj = new CItemToJson();
				itj.load(args[1]);
				break;
			case -1877844823://MapDataToJson
				MapToJson mtj = new MapToJson();
				mtj.LoadMap(args[1]);
				break;
			case 1797842205://EventToJson 
				CEventToJson etj = new CEventToJson();
				etj.load(args[1]);
				break;
			case -1308639224://TaskToJson 
				CTaskToJson ttj = new CTaskToJson();
				ttj.load(args[1]);
				break;
			case -1057547068://HelpToJson
				CHelpToJson htj = new CHelpToJson();
				htj.load(args[1]);
				break;
			case 1232302419://PngData
				PngData pd = new PngData();
				pd.load(args[1]);
				break;
			default:
				System.out.println("case " + args[0].hashCode() + ": //" + args[0]);
				break;
			}
		}
		else
		{
			System.out.println("animationDataToJson:将sp2或sp3转换成json。\n需要转换的文件全路径，转换后的文件存放在相同目录。");
			System.out.println("pngDecoder:将sprite的图片数据分析出来。存放至相同目录。,文件路径");
			System.out.println("sceneDataToJson:将sce文件转换成场景json和所有命令的syy文件。,文件路径");
			System.out.println("cyyToJson:将cyy文件转换成json文件并存入相同目录。,文件路径");
			System.out.println("MapDataToJson:将地图数据转换成json文件并存入相同目录。,文件路径");
			System.out.println("parToJson:将system\\bin\\cfg.par数据转换成json文件并存入相同目录。,文件路径");
			System.out.println("PropertyToJson");
			System.out.println("ItemToJson");
			System.out.println("EventToJson");
			System.out.println("TaskToJson");
			System.out.println("HelpToJson");
			System.out.println("PngData:将图片数据包解析成独立的png，只需要传入idx.bin的路径即可");

			System.out.println("可选项,只能从第2个位置开始扩展:-v 版本号 默认是4");
		}
	}

	public static void appendImage(String imagename)
	{
		try
		{
			String root = "/Users/user/Documents/workspace/Android_Rpg_tstd/assets/320480";
			int j = 0;
			// j is not reset per file, because the entries of all files sit in one array in file
			// order.
			for (int i = 0; i < m_PathName.length; i++)
			{
				String newPath = m_PathName[i].replaceAll("/", "@");
				newPath = root + "/" + newPath + ".data";
				FileInputStream is = new FileInputStream(new File(newPath));
				// index entries come in pairs: image id, then end offset inside the data file
				for (; j < (i + 1 < m_OffsetLen.length ? m_OffsetLen[i + 1] : m_ImageIndex.length); j += 2)
				{
					int length = m_ImageIndex[j + 1];
					// Stored offsets are end positions, so an image's length is its end minus the
					// previous end, e.g. ends 100 and 250 give lengths 100 and 150; the first
					// image of each file starts at 0.
					if (j != m_OffsetLen[i])
					{
						length -= m_ImageIndex[j - 1];
					}
					// png signature + chunk data + IEND chunk
					byte[] buffer = new byte[length + PNGHEAD.length + IEND.length];
					// Images are read one after another from the data file, so the byte count of
					// each read has to match its stored length.
					is.read(buffer, PNGHEAD.length, length);
					System.arraycopy(PNGHEAD, 0, buffer, 0, PNGHEAD.length);
					System.arraycopy(IEND, 0, buffer, buffer.length - IEND.length, IEND.length);
					// Each image is named by its data path followed by its id.
					String pngPath = root + "/output/" + m_PathName[i] + m_ImageIndex[j] + ".png";
					FileOutputStream fos = new FileOutputStream(new File(pngPath));
					fos.write(buffer, 0, buffer.length);
					fos.flush();
					fos.close();
					fos = null;
				}
				is.close();
				is = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 从idx索引数据中，取得对应ID的文件偏移量。
	 */
	public static void loadImageIndex(String binName)
	{
		if (CTool.OpenFile(binName) == true)
		{
			// The file count is a single byte.
			int num = CTool.ReadByte();
			m_PathName = new String[num];
			m_OffsetLen = new int[num];

			int temp, len = 0;
			for (int i = 0; i < num; i++)
			{
				m_PathName[i] = CTool.readUTF();
				System.out.println("路径：" + m_PathName[i]);
				// The stored count of images per file is doubled because each image takes two
				// ints, an id and an offset.
				m_OffsetLen[i] = CTool.readShort() << 1;
				temp = len;
				len += m_OffsetLen[i];

				// The count is replaced by a running start position, e.g. counts 3 and 2 become 6
				// and 4 ints, giving starts 0 and 6 and a total of 10.
				m_OffsetLen[i] = temp;

				System.out.println("文件偏移：" + m_OffsetLen[i]);
			}
			System.out.println("偏移信息长度:" + len);
			// All id/offset ints follow the path table, in the same file order.
			m_ImageIndex = new int[len];
			for (int i = 0; i < len; i++)
			{
				m_ImageIndex[i] = CTool.readInt();
				System.out.println("m_ImageIndex:" + m_ImageIndex[i]);
			}
			CTool.CloseFile();
		}
	}
}
