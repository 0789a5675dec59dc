/*
 * Parses a store-info response into a MyStoreInfo bean with fastjson, and returns an empty bean
 * whenever the text does not start with "{" or cannot be parsed.
 */
package com.teldelio.gtds.http.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.activity.shop.bean.MyStoreInfo;

import java.util.Map;

public class MyStoreInfoProtocol extends BaseProtocol<MyStoreInfo> {

	public MyStoreInfoProtocol(String key, Map<String, String> params,
			Context context) {
		super(key, params, context);
	}

	@Override
	public MyStoreInfo paresFromJson(String json) {
		MyStoreInfo ss = new MyStoreInfo();
		try {
			// An empty string makes substring throw, and the catch turns that into an empty bean.
			String j = json.substring(0, 1);
		if(j.equals("{")){
			ss = JSON.parseObject(json, MyStoreInfo.class);
		}else{
			ss = new MyStoreInfo();
		}
		} catch (Exception e) {
			System.err.println(e);
			e.printStackTrace();
			ss = new MyStoreInfo();
		}
		return ss;
	}

}
