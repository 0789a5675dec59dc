/*
 * Turns the JSON text of a meeting-detail response into a MeetDetailBean for the BaseProtocol
 * request code.
 */
package com.teldelio.gtds.activity.meeting.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.MeetDetailBean;
import com.teldelio.gtds.http.protocol.BaseProtocol;

import java.util.Map;

public class MeetingDetilsProtocol extends BaseProtocol<MeetDetailBean> {
	public MeetingDetilsProtocol(String r, Map<String, String> params, Context context) {
		super(r, params, context);
	}

	@Override
	public MeetDetailBean paresFromJson(String result) {
		MeetDetailBean list = new MeetDetailBean();
		// If fastjson throws on malformed text, the error is dropped and the empty bean built
		// above is returned.
		try {
			list= JSON.parseObject(result, MeetDetailBean.class);
		} catch (Exception e) { }
		return list;
	}
}
