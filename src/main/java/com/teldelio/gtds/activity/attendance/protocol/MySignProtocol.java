/*
 * Turns a server reply into a Sign: text beginning with "{" is parsed by fastjson, and anything
 * else yields a new, empty Sign.
 */
package com.teldelio.gtds.activity.attendance.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.Sign;
import com.teldelio.gtds.http.protocol.BaseProtocol;
import com.teldelio.gtds.utils.LogUtils;

import java.util.Map;

public class MySignProtocol extends BaseProtocol<Sign> {

	public MySignProtocol(String url, Map<String, String> requestData,
			Context context) {
		super(url, requestData, context);
	}

	@Override
	public Sign paresFromJson(String json) {
		Sign sign = new Sign();
		// Empty or null input throws inside the try; the exception is logged and the empty Sign is
		// returned as well.
		try {
			if (json.substring(0, 1).equals("{")){
				sign = JSON.parseObject(json, Sign.class);
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return sign;
	}
}
