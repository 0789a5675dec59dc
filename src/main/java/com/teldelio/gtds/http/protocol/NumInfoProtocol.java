/*
 * Parses a JSON array response into a list of NumBean objects with fastjson; malformed input falls
 * back to an empty list instead of passing the exception on.
 */
package com.teldelio.gtds.http.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.newbean.NumBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NumInfoProtocol extends BaseProtocol<List<NumBean>>{

	public NumInfoProtocol(String key, Map<String, String> params,
			Context context) {
		super(key, params, context);
	}

	@Override
	public List<NumBean> paresFromJson(String json) {
		List<NumBean> list;
		try {
			
			list = JSON.parseArray(json, NumBean.class);
		} catch (Exception e) {
			list = new ArrayList<NumBean>();
		}
		return list;
	}

}
