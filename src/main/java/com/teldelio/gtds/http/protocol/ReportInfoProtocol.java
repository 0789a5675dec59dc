/*
 * Parses report responses into a ReportInfo bean, choosing the path by the first character and the
 * request key. A top-level array fills the item list, and an object with real data is bound by
 * fastjson. An object whose data is the literal "[]" has its summary fields copied by hand. Any
 * failure returns an empty bean.
 */
package com.teldelio.gtds.http.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.newbean.ReportInfo;
import com.teldelio.gtds.bean.newbean.ReportInfoItem;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReportInfoProtocol extends BaseProtocol<ReportInfo>{

	/**
	 * Kept so that parsing can tell the "report/OverviewDetail" request apart from the others.
	 */
	public String key;
	public ReportInfoProtocol(String key, Map<String, String> params,
			Context context) {
		super(key, params, context);
		this.key=key;
	}

	@Override
	public ReportInfo paresFromJson(String json) {
		ReportInfo ss = new ReportInfo();
		try {
			String j = json.substring(0, 1);
		if(j.equals("{")){
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.getString("data").equals("[]")){
				if(key.equals("report/OverviewDetail")){
				ss.setUserInfo(jsonObject.getString("userInfo"));
				ss.setAll_report(jsonObject.getString("all_report"));
				ss.setFinish_report(jsonObject.getString("finish_report"));
				ss.setNofinish_report(jsonObject.getString("nofinish_report"));
				ss.setCancel_report(jsonObject.getString("cancel_report"));
				}else{
				ss.setNofinish(jsonObject.getString("nofinish"));
				}
			}else{			
			ss = JSON.parseObject(json, ReportInfo.class);
			}
		}else if(j.equals("[")){
		List<ReportInfoItem> ss2 = JSON.parseArray(json, ReportInfoItem.class);
			ss.setData(ss2);
		}else {
			ss = new ReportInfo();
		}
		} catch (Exception e) {
			ss = new ReportInfo();
		}
		return ss;
	}



}
