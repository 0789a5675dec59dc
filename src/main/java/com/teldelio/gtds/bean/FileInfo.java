/*
 * Describes one cloud-drive file and converts it to and from a string map. setFileOfString copies
 * the current field values into fileOfString, and getFileOfString returns that map, so the map is
 * only as fresh as the last setFileOfString call. setMapToInfo does the reverse, building a new
 * FileInfo from a map with the same keys. Passing an unmodified map from getFileOfString to
 * setMapToInfo therefore rebuilds the same field values.
 */
package com.teldelio.gtds.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的云盘文件
 *
 */



public class FileInfo implements Serializable {
	private String id; //编号
	private String name; //名称
	private String ispersona; //是否个人
	private String author; //作者
	private String addtime; //创建时间
	private String updatetime;//更新时间
	private long size; //文件大小
	private String type; //文件类型
	private String folderid; //所在文件夹id
	private String downloadUrl; //文件下载地址

	/**
	 * Null until setFileOfString first runs, so getFileOfString returns null on a fresh instance.
	 */
	private Map<String, String> fileOfString;

	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	/**
	 * 
	 * @return <键,值>的组合集合
	 */
	public Map<String, String> getFileOfString() {
		return fileOfString;
	}
	/**
	 * Creates the map once and then overwrites the same ten keys on every call, so later setter
	 * changes reach the map only after calling this again. Unset string fields are stored as null
	 * values, while size is always written as its decimal text: 0 becomes "0" and 2048 becomes
	 * "2048".
	 */
	public void setFileOfString() {
		if (this.fileOfString == null) {
			this.fileOfString = new HashMap<String, String>();
		}
		this.fileOfString.put("id", this.id);
		this.fileOfString.put("name", this.name);
		this.fileOfString.put("author", this.author);
		this.fileOfString.put("addtime", this.addtime);
		this.fileOfString.put("updatetime", this.updatetime);
		this.fileOfString.put("ispersona", this.ispersona);
		this.fileOfString.put("downloadUrl", this.downloadUrl);
		this.fileOfString.put("size", size+"");
		this.fileOfString.put("type", type);
		this.fileOfString.put("folderid", folderid);
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIspersona() {
		return ispersona;
	}
	public void setIspersona(String ispersona) {
		this.ispersona = ispersona;
	}
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getFolderid() {
		return folderid;
	}
	public void setFolderid(String folderid) {
		this.folderid = folderid;
	}
	/**
	 * 
	 * @return <键,值>的FileInfo对象
	 */
	public static FileInfo setMapToInfo(Map<String, String> datas){

		FileInfo fileInfo = new FileInfo();
		Map<String, String> dataMaps = new HashMap<String, String>();
		// Each entry is matched against the known keys with equals. Keys not listed are ignored,
		// and a field whose key is absent keeps its default: null, or 0 for size.
		for (Map.Entry<String, String> entry : datas.entrySet()) {
			
                if (entry.getKey().equals("id")) {
                	
                	fileInfo.setId(entry.getValue());
        		}
        		
        		if (entry.getKey().equals("name")) {
        			
        			fileInfo.setName(entry.getValue());
        			
        		}
        		if (entry.getKey().equals("author")) {
        			
        			fileInfo.setAuthor(entry.getValue());
        			
        		}
        		
        		if (entry.getKey().equals("addtime")) {
        			
        			fileInfo.setAddtime(entry.getValue());
        			
        		}
        		if (entry.getKey().equals("updatetime")) {
        			
        			fileInfo.setUpdatetime(entry.getValue());
        			
        		}
        		
        		
        		if (entry.getKey().equals("ispersona")) {
        			fileInfo.setIspersona(entry.getValue());
        		}

        		
        		if (entry.getKey().equals("downloadUrl")) {
        			fileInfo.setDownloadUrl(entry.getValue());
        		}
        		
        		if (entry.getKey().equals("size")) {
        			// Long.parseLong throws NumberFormatException for a null or non-numeric value,
        			// so a size of "2048" becomes 2048 but "2KB" aborts the whole conversion.
        			fileInfo.setSize(Long.parseLong(entry.getValue()));
        		}
        		
        		if (entry.getKey().equals("type")) {
        			
        			fileInfo.setType(entry.getValue());
        		}
        		
        		if (entry.getKey().equals("folderid")) {
        			   fileInfo.setFolderid(entry.getValue());
        		}
          }
		
		return fileInfo;
	}

}
