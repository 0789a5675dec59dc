/*
 * Parses a JSON array into a list of SystemMessageInfo for BaseProtocol. When the text is blank or
 * cannot be parsed, it returns an empty list instead of null.
 */
package com.teldelio.gtds.activity.message.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.newbean.SystemMessageInfo;
import com.teldelio.gtds.http.protocol.BaseProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemMessageProtocol extends BaseProtocol<List<SystemMessageInfo>> {

	public SystemMessageProtocol(String key , Map<String, String> params , Context context) {
		super(key , params , context);
	}

	@Override
	public List<SystemMessageInfo> paresFromJson(String json) {
		List<SystemMessageInfo> data = new ArrayList<SystemMessageInfo>();
		try {
			data = JSON.parseArray(json, SystemMessageInfo.class);
			if (data == null) { // blank text (no cache yet, msg "empty") parses to null
				data = new ArrayList<SystemMessageInfo>();
			}
		} catch (Exception e) {
			// A parse error also produces an empty list, so this method never returns null.
			data = new ArrayList<SystemMessageInfo>();
		}
		return data;
	}

}
