/*
 * Parses a store-details response with fastjson only when its first character is an opening brace.
 * Anything else yields a fresh empty StoreDetails, including empty or null input, whose exception
 * is caught.
 */
package com.teldelio.gtds.http.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.activity.shop.bean.StoreDetails;

import java.util.Map;

public class StoreDetailsProtocol extends BaseProtocol<StoreDetails> {

	public StoreDetailsProtocol(String path, Map<String, String> map, Context mContext) {
		super(path, map, mContext);
	}

	@Override
	public StoreDetails paresFromJson(String json) {
		StoreDetails ss = new StoreDetails();

		try {
			if (json.substring(0, 1).equals("{")) {
				ss = JSON.parseObject(json, StoreDetails.class);
			} else {
				ss = new StoreDetails();
			}

		} catch (Exception e) {
			System.err.println(e);
			e.printStackTrace();
			ss = new StoreDetails();
		}
		return ss;
	}
}
