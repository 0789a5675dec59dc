/*
 * These fields are static, mutable and shared by every screen, so a value set on one screen stays
 * until something resets it; an empty string means nothing is selected.
 */
package com.teldelio.gtds.utils;

/**
 * 客户相关界面选中的各项 id（客户类型、状态、经理、来源、行业、联系方式、联系人），未选时为空
 */
public class HasMapUtils {
	public static String clienttypeId = "";
	public static String clientStatusId = "";
	public static String clientManagerId = "";
	public static String clientSourceId = "";
	public static String clientTradeId = "";
	public static String clientContactTypeId = "";
	public static String clientContactpeopleId = "";
}
