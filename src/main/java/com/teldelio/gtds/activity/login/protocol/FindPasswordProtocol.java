/*
 * Turns the server's JSON reply for its route into a Loginbean with fastjson, as the parse step of
 * the shared BaseProtocol request flow.
 */
package com.teldelio.gtds.activity.login.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.Loginbean;
import com.teldelio.gtds.http.protocol.BaseProtocol;

import java.util.Map;

/*******************************************************
 * @文件描述: 登录界面的联网类
 */
public class FindPasswordProtocol extends BaseProtocol<Loginbean> {
	public FindPasswordProtocol(String route, Map<String, String> map, Context mContext) {
		super(route, map, mContext);
	}

	@Override
	public Loginbean paresFromJson(String json) {
		Loginbean mslide = new Loginbean();
		try {
			mslide = JSON.parseObject(json, Loginbean.class);
		} catch (Exception e) {
			mslide = new Loginbean();
		}
		return mslide;
	}

}
