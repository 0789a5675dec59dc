/*
 * Pairs a message count with a content string, both kept as text and read or replaced through
 * plain getters and setters with no checks.
 */
package com.teldelio.gtds.bean;

public class SystemBean {
	private String sysMessageCount;
	private String newOneContent;

	public String getSysMessageCount()
	{
		return sysMessageCount;
	}

	public void setSysMessageCount(String sysMessageCount)
	{
		this.sysMessageCount = sysMessageCount;
	}

	public String getNewOneContent()
	{
		return newOneContent;
	}

	public void setNewOneContent(String newOneContent)
	{
		this.newOneContent = newOneContent;
	}
}
