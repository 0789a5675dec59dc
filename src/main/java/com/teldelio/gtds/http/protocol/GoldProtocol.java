/*
 * Parses the gold response for BaseProtocol by handing object-shaped text to fastjson as a
 * GoldBean, and falls back to an empty bean otherwise.
 */
package com.teldelio.gtds.http.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.activity.shop.bean.GoldBean;

import java.util.Map;

public class GoldProtocol extends BaseProtocol<GoldBean>{

	public GoldProtocol(String url, Map<String, String> paramap,
			Context context) {
		super(url, paramap, context);
	}

	@Override
	public GoldBean paresFromJson(String jsonString) {
		GoldBean gd = new GoldBean();
		try {
			// Null or empty input throws here and is caught, so the result is never null.
			if(jsonString.substring(0,1).equals("{")){
				 gd = JSON.parseObject(jsonString, GoldBean.class);
			}else{
				gd = new GoldBean();
			}
		} catch (Exception e) {
			gd = new GoldBean();
		}
		return gd;
	}

}
