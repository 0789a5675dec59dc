/*
 * Parses report detail JSON into a MissionDetilsInfo with fastjson as BaseProtocol's parsing step;
 * if parsing throws, a fresh empty MissionDetilsInfo is returned instead, so malformed input gives
 * an empty object rather than an exception.
 */
package com.teldelio.gtds.activity.report.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.activity.mission.bean.MissionDetilsInfo;
import com.teldelio.gtds.http.protocol.BaseProtocol;

import java.util.Map;

public class ReportDetilsProtocol extends BaseProtocol<MissionDetilsInfo>{
	private MissionDetilsInfo bean;

	public ReportDetilsProtocol(String url, Map<String, String> param,Context con) {
		super(url, param,con);
	}

	@Override
	public MissionDetilsInfo paresFromJson(String json) {
		try {
			bean = new MissionDetilsInfo();
			bean = JSON.parseObject(json, MissionDetilsInfo.class);
		} catch (Exception e) {
			bean = new MissionDetilsInfo();
		}
		return bean;
	}

}
