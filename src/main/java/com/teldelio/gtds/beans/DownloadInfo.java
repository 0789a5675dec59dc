/*
 * Holds the state of one download: where the file comes from, where it is saved, its progress and
 * the live request. Plain getters and setters store and return each value unchanged, so the owner
 * keeps them current. Nothing here starts, pauses or saves a download, and no field is checked
 * against another.
 */
package com.teldelio.gtds.beans;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * One download of the cloud drive, kept by manager.DownloadManagers: the file's address, where
 * it is saved, how far it has come and the running request. author and type are the drive's
 * uploader and file category, shown in the download lists.
 */
public class DownloadInfo {
	private long id;
	/**
	 * handler is null until a request is attached, and state is a separate field rather than read
	 * from handler, so the two can disagree until the owner updates state.
	 */
	private HttpHandler<File> handler;
	private HttpHandler.State state;
	private String downloadUrl;
	private String fileName;
	private String fileSavePath;
	/**
	 * progress and fileLength are longs on the same scale; a percentage follows as progress * 100
	 * / fileLength, so 512 of 2048 gives 25, and a fileLength of 0 before the length is known must
	 * be handled before dividing.
	 */
	private long progress;
	private long fileLength;
	/**
	 * Both flags default to false until set and are only stored here; whatever starts the request
	 * decides how to use them.
	 */
	private boolean autoResume;
	private boolean autoRename;
	private String author;
	private String type;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public HttpHandler<File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
