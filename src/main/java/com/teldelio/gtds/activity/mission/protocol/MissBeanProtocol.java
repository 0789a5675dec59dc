/*
 * Lets a protocol request hand back the server's response body unchanged: paresFromJson returns
 * the raw JSON string as its result.
 */
package com.teldelio.gtds.activity.mission.protocol;

import android.content.Context;

import com.teldelio.gtds.http.protocol.BaseProtocol;

import java.util.Map;

public class MissBeanProtocol extends BaseProtocol<String> {

	public MissBeanProtocol(String module, Map params,
			Context context) {
		super(module, params, context);
	}

	@Override
	public  String paresFromJson(String json) {
		
		return json;
	}

}
