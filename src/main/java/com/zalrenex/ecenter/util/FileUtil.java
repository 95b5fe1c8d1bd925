/*
 * Copies directory trees file by file and builds timestamped file paths under external storage for
 * saving images. copy walks a source directory, recursing into subdirectories and handing each
 * plain file to CopySdcardFile, which streams the bytes across. The three path builders share one
 * pattern: a per-day folder is created if it is absent, and the file name joins a
 * second-resolution timestamp with a random number so that names made within the same second
 * rarely collide. getFileSizes reports a file's length and creates the file when it is missing.
 */
package com.zalrenex.ecenter.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {
	/**
	 * Returns -1 only when the source does not exist, and otherwise 0, even if a nested copy
	 * failed. Both paths must end with a separator because child names are appended directly:
	 * copying "/a/" to "/b/" sends "/a/x.txt" to "/b/x.txt" and recurses into "/a/sub/" as
	 * "/b/sub/".
	 */
	public static int copy(String fromFile, String toFile) {

		// 要复制的文件目录
		File[] currentFiles;
		File root = new File(fromFile);
		// 如同判断SD卡是否存在或者文件是否存在
		// 如果不存在则 return出去
		if (!root.exists()) {
			return -1;
		}
		// 如果存在则获取当前目录下的全部文件 填充数组
		currentFiles = root.listFiles();

		// 目标目录
		File targetDir = new File(toFile);
		// 创建目录
		if (!targetDir.exists()) {
			targetDir.mkdirs();
		}
		// 遍历要复制该目录下的全部文件
		for (int i = 0; currentFiles != null && i < currentFiles.length; i++) {
			if (currentFiles[i].isDirectory())// 如果当前项为子目录 进行递归
			{
				copy(currentFiles[i].getPath() + "/", toFile
						+ currentFiles[i].getName() + "/");

			} else// 如果当前项为文件则进行文件拷贝
			{
				CopySdcardFile(currentFiles[i].getPath(), toFile
						+ currentFiles[i].getName());
			}
		}
		return 0;
	}

	// 文件拷贝
	// 要复制的目录下的所有非子目录(文件夹)文件拷贝
	public static int CopySdcardFile(String fromFile, String toFile) {

		// Copies in 1024-byte chunks until read reports end of stream; any exception, such as a
		// missing source or an unwritable target, yields -1.
		try {
			InputStream fosfrom = new FileInputStream(fromFile);
			OutputStream fosto = new FileOutputStream(toFile);
			byte bt[] = new byte[1024];
			int c;
			while ((c = fosfrom.read(bt)) > 0) {
				fosto.write(bt, 0, c);
			}
			fosfrom.close();
			fosto.close();
			return 0;

		} catch (Exception ex) {
			return -1;
		}
	}

	
	
	public static String getPathForFile(int type)
	{	
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMddhhmmss");
		Date d = new Date();
		String strDate = dateFormat.format(d);
		Date dsg = new Date();
		String strDatedsg = dateFormat1.format(dsg);
		
		String strDir = Environment.getExternalStorageDirectory() + "/pic/" + strDate + "/";
		
		File dir=new File(strDir);
		if(!dir.exists())
		{
			dir.mkdirs();
		}
		
		// Math.random() * 9999 lies in [0, 9999), so the cast gives 0 to 9998 and the +1 gives 1
		// to 9999; a draw of 0.5 becomes 4999 and then 5000.
		int intRnd=(int)(Math.random() * 9999) + 1;
		String filenamedsg;
		// Type 1 names the full image; any other value adds the "_s" suffix.
		if(type==1){
			filenamedsg = strDatedsg + "_" + intRnd + ".bmp";
		}else{
			 filenamedsg = strDatedsg + "_" + intRnd + "_s.bmp";
		
		}
		String strResult = strDir + filenamedsg ;	
		return strResult;
	}
	
	
	public static String getPathForFile(int ryId,int type)
	{	
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMddhhmmss");
		Date d = new Date();
		String strDate = dateFormat.format(d);
		Date dsg = new Date();
		String strDatedsg = dateFormat1.format(dsg);
		
		String strDir = Environment.getExternalStorageDirectory() + "/pic/" + strDate + "/";
		
		File dir=new File(strDir);
		if(!dir.exists())
		{
			dir.mkdirs();
		}
		
		int intRnd=(int)(Math.random() * 9999) + 1;
		String filenamedsg;
		if(type==1){
			// Same layout as the one-argument version, with ryId between the timestamp and the
			// random number and a .jpg extension.
			filenamedsg  = strDatedsg + "_" +ryId+"_"+ intRnd + ".jpg";
		}else{
			 filenamedsg = strDatedsg + "_" +ryId+"_"+ intRnd + "_s.jpg";	
		}
		String strResult = strDir + filenamedsg ;	
		return strResult;
	}
	
	
	public static String getPathForPhotot()
	{	
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMddhhmmss");
		Date d = new Date();
		String strDate = dateFormat.format(d);
		Date dsg = new Date();
		String strDatedsg = dateFormat1.format(dsg);
		
		// Same naming as getPathForFile, but in another top-level folder and with no type suffix.
		String strDir = Environment.getExternalStorageDirectory() + "/fengxian/" + strDate + "/";
		
		File dir=new File(strDir);
		if(!dir.exists())
		{
			dir.mkdirs();
		}
		
		int intRnd=(int)(Math.random() * 9999) + 1;
		
		String filenamedsg = strDatedsg + "_" + intRnd + ".jpg";
		
		String strResult = strDir + filenamedsg ;	
		return strResult;
	}

	/**
	 * 取得文件大小
	 * 
	 * @param f
	 * @return
	 * @throws Exception
	 */
	public static long getFileSizes(File f) throws Exception {
		// The size is the byte count available() reports on a fresh stream; a missing file is
		// created empty and 0 is returned.
		long s = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			try {
				s = fis.available();
			} finally {
				fis.close();
			}
		} else {
			f.createNewFile();
		}
		return s;
	}
}
