package com.teldelio.gtds.http.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.HomePageBean;
import com.teldelio.gtds.utils.LogUtils;

import java.util.Map;

/** 
* @Description: 首页信息解析
*/
public class HomePageProtocol extends BaseProtocol<HomePageBean> {

	public HomePageProtocol(String url, Map<String, String> paramap,
			Context context) {
		super(url, paramap, context);
	}

	@Override
	public HomePageBean paresFromJson(String jsonString) {
		HomePageBean hb = new HomePageBean();
		try {	
			// Only text starting with "{" goes to fastjson. Other text, empty or null input, or a
			// parse error give an empty bean, never null.
			if(jsonString.substring(0,1).equals("{")){
				hb = JSON.parseObject(jsonString, HomePageBean.class);
			}else{
				hb = new HomePageBean();
			}	
		} catch (Exception e) {
			LogUtils.e(e);
			hb = new HomePageBean();
		}
		return hb;
	}

}
