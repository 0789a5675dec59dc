/*
 * Raw-typed BaseProtocol subclass for a login request whose parse step ignores the reply text and
 * always returns null.
 */
package com.teldelio.gtds.activity.login.protocol;

import android.content.Context;

import com.teldelio.gtds.http.protocol.BaseProtocol;

import java.util.Map;

/*******************************************************
 * @文件描述: 登录界面的联网类
 */
public class LoginsProtocol extends BaseProtocol {
	public LoginsProtocol(String route, Map map, Context mContext) {
		super(route, map, mContext);
	}

	@Override
	public Object paresFromJson(String json) {
		return null;
	}

}
