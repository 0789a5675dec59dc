/*
 * Parses a JSON array into a list of CheckPeople with fastjson. An empty list is substituted both
 * when the text parses to null and when parsing throws, so every path returns a list that callers
 * can iterate.
 */
package com.teldelio.gtds.activity.report.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.http.protocol.BaseProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class getPeopleProtocol extends BaseProtocol<List<CheckPeople>> {

	public getPeopleProtocol(String url, Map<String, String> param,Context con) {
		super(url, param,con);
	}

	@Override
	public List<CheckPeople> paresFromJson(String json) {
		List<CheckPeople> bean = new ArrayList<CheckPeople>();
		try {
			bean = JSON.parseArray(json, CheckPeople.class);
			if (bean == null) { // blank text (no cache yet, msg "empty") parses to null
				bean = new ArrayList<CheckPeople>();
			}
		} catch (Exception e) {
			bean = new ArrayList<CheckPeople>();
		}
		return bean;
	}

}
