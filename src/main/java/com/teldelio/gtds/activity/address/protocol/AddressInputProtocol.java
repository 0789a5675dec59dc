/*
 * Turns JSON text from BaseProtocol's network or cache load into an AddressInputDertInfo, leaving
 * the shared request setup to the superclass.
 */
package com.teldelio.gtds.activity.address.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.newbean.AddressInputDertInfo;
import com.teldelio.gtds.http.protocol.BaseProtocol;

import java.util.Map;

public class AddressInputProtocol extends BaseProtocol<AddressInputDertInfo> {

	public AddressInputProtocol(String url, Map<String, String> map,
			Context context) {
		super(url, map, context);
	}

	@Override
	public AddressInputDertInfo paresFromJson(String json) {
		AddressInputDertInfo info = new AddressInputDertInfo();
		// Never returns null: a null result or any parse exception falls back to an empty
		// instance, so callers can read its fields without a null check.
		try {
			info = JSON.parseObject(json, AddressInputDertInfo.class);
			if (info == null) { // blank text (no cache yet) parses to null
				info = new AddressInputDertInfo();
			}
		} catch (Exception e) {
			info = new AddressInputDertInfo();
		}
		return info;
	}

}
