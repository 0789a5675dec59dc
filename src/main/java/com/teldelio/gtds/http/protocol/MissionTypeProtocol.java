/*
 * Turns a response holding a JSON array into a list of MissionType beans with fastjson, so any
 * parse failure yields an empty list instead of an exception.
 */
package com.teldelio.gtds.http.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.MissionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class  MissionTypeProtocol extends BaseProtocol<List<MissionType>>{

	public MissionTypeProtocol(String key, Map<String, String> params,
			Context context) {
		super(key, params, context);
	}

	@Override
	public List<MissionType> paresFromJson(String json) {
		List<MissionType> list;
		try {
			
			list = JSON.parseArray(json, MissionType.class);
		} catch (Exception e) {
			// Here the caller gets a fresh, mutable empty list.
			list = new ArrayList<MissionType>();
		}
		return list;
	}
	

}
