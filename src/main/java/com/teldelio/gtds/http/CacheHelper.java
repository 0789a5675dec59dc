/*
 * Stores JSON response text as files in the cache directory and reads it back. Each file is named
 * after the URL's query string with every "/", "=" and "&" removed, so both methods must derive
 * the name the same way.
 */
package com.teldelio.gtds.http;

import com.teldelio.gtds.utils.FileUtils;
import com.teldelio.gtds.utils.IOUtils;
import com.teldelio.gtds.utils.LogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

public class CacheHelper {

	public static void saveToLacal(String url, String json){
		String savePath = FileUtils.getCacheDir();
		// With no "?", indexOf gives -1 and the whole URL is kept. For example, "list?page=2&id=5"
		// becomes the file name "page2id5", which is appended directly to the directory string.
		url = url.substring(url.indexOf("?")+1, url.length());
		savePath += url.replaceAll("/", "").replaceAll("=", "").replaceAll("&", "");
		BufferedWriter writer = null;
		try{
			writer = new BufferedWriter(new FileWriter(savePath));
			writer.write(json.toCharArray());
			writer.flush();
		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
			IOUtils.close(writer);
		}
	}
	
	public static String loadFromLocal(String url){
		String savePath = FileUtils.getCacheDir();
		BufferedReader reader = null;
		try{
			url = url.substring(url.indexOf("?")+1, url.length());
			savePath += url.replaceAll("/", "").replaceAll("=", "").replaceAll("&", "");
			reader = new BufferedReader(new FileReader(savePath));
			StringBuilder sb = new StringBuilder();
			String result = "";
			// Lines are joined with no separator, so line breaks in the stored text are lost. Any
			// failure, such as a missing file, returns null.
			while(( result = reader.readLine()) != null){
				sb.append(result);
			}
			String json = sb.toString();
			return json;
		} catch (Exception e) {
			return null;
		} finally {
			IOUtils.close(reader);
		}
	}

}
