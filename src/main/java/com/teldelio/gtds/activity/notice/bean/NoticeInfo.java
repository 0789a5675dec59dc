package com.teldelio.gtds.activity.notice.bean;

/**
 * 消息
 */
public class NoticeInfo {
}
