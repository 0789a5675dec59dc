/*
 * Turns a JSON array reply into a list of ClientManage records for BaseProtocol. The constructor
 * only passes the method name, parameter map and context up to BaseProtocol.
 */
package com.teldelio.gtds.activity.client.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.ClientManage;
import com.teldelio.gtds.http.protocol.BaseProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClientallClassprotocol extends
		BaseProtocol<List<ClientManage>> {
	public ClientallClassprotocol(String method, Map<String, String> info, Context mContext) {
		super(method, info, mContext);
	}

	// 根据json串返回实体的对象
	@Override
	public List<ClientManage> paresFromJson(String json) {
		List<ClientManage> data = null;
		try {
			 data = JSON.parseArray(json, ClientManage.class);
		} catch (Exception e) {
			// If parsing throws, the caller gets an empty list in place of the exception.
			data = new ArrayList<ClientManage>();
		}
		return data;
	}

}
