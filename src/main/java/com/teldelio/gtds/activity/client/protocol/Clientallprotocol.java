/*
 * Turns a JSON object reply into one ClientNewInfo for BaseProtocol. The constructor only passes
 * method, parameters and context up.
 */
package com.teldelio.gtds.activity.client.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.ClientNewInfo;
import com.teldelio.gtds.http.protocol.BaseProtocol;

import java.util.Map;

public class Clientallprotocol extends BaseProtocol<ClientNewInfo> {

	public Clientallprotocol(String method, Map<String, String> info, Context mContext) {
		super(method, info, mContext);
	}

	// 根据json串返回实体的对象
	@Override
	public ClientNewInfo paresFromJson(String json) {
		ClientNewInfo data;
		try {
			data = JSON.parseObject(json, ClientNewInfo.class);
		} catch (Exception e) {
			// A parse failure yields a default-constructed ClientNewInfo instead of propagating
			// the exception.
			data = new ClientNewInfo();
		}
		return data;
	}

}
