/*
 * Turns a JSON response into a MissionDetilsInfo for the shared protocol base, using fastjson and
 * falling back to an empty instance when parsing throws.
 */
package com.teldelio.gtds.activity.mission.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.activity.mission.bean.MissionDetilsInfo;
import com.teldelio.gtds.http.protocol.BaseProtocol;

import java.util.Map;

public class MissionDetilsProtocol extends BaseProtocol<MissionDetilsInfo> {
	private MissionDetilsInfo bean;

	public MissionDetilsProtocol(String module, Map<String, String> params,
			Context context) {
		super(module, params, context);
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
