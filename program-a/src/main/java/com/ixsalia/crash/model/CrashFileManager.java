/*
 * Records storage locations once, at construction: whether external storage is mounted, the
 * external storage root and the app's internal files directory. It also reads a text file into one
 * string for display as HTML.
 */
package com.ixsalia.crash.model;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CrashFileManager
{

	private Context context;
	private String externalStoragePath;
	private String filesDirPath;
	private boolean externalStorageMounted;

	public CrashFileManager(Context context)
	{
		this.externalStorageMounted = false;
		this.context = context;
		String status = Environment.getExternalStorageState();
		// Only the exact MEDIA_MOUNTED state counts, so a read-only mount gives false.
		externalStorageMounted = status.equals(Environment.MEDIA_MOUNTED);
		//获取所在根目录SD卡的目录
		externalStoragePath = Environment.getExternalStorageDirectory().getPath();

		filesDirPath = this.context.getFilesDir().getPath();
	}

	public String getExternalStoragePath()
	{
		return externalStoragePath;
	}

	/**
	 * 读取文件内容，每行末尾追加 &lt;br&gt;
	 */
	public String readFileAsHtml(String filePath)
	{
		StringBuffer fileContent = new StringBuffer();
		File file = new File(filePath);
		try
		{
			// If the file is missing, the stack trace is printed and an empty string is returned.
			// If an IOException occurs partway through, the lines read up to then are returned.
			BufferedReader br = new BufferedReader(new FileReader(file));
			String line = "";
			while ((line=br.readLine())!=null) {
				// readLine strips line terminators. For example, a file with lines "a" and "b"
				// becomes "a<br>b<br>".
				fileContent.append(line+"<br>");
			}
			br.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch(IOException e) {
			e.printStackTrace();
		}
		return fileContent.toString();
	}
}
