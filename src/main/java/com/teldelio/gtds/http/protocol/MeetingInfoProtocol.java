/*
 * Parses a report response with fastjson, choosing by the first character: text starting with an
 * object becomes the ReportInfo itself, text starting with an array becomes its item list, and
 * anything else gives an empty ReportInfo.
 */
package com.teldelio.gtds.http.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.newbean.ReportInfo;
import com.teldelio.gtds.bean.newbean.ReportInfoItem;

import java.util.List;
import java.util.Map;

public class MeetingInfoProtocol extends BaseProtocol<ReportInfo>{

	public MeetingInfoProtocol(String phpUrl, Map<String, String> map, Context context) {
		super(phpUrl, map, context);
	}

	@Override
	public ReportInfo paresFromJson(String json) {
		ReportInfo businessReport=new ReportInfo();
		
		try {
			// Leading whitespace counts as the first character and selects the empty branch. An
			// empty string throws here and, like any parse error, is caught and gives an empty
			// ReportInfo.
			String j=json.substring(0, 1);
			if(j.equals("{")){
				businessReport=JSON.parseObject(json, ReportInfo.class);
			}else if(j.equals("[")){
				List<ReportInfoItem> items=JSON.parseArray(json, ReportInfoItem.class);
				businessReport.setData(items);
			}else{
				businessReport=new ReportInfo();
			}
		} catch (Exception e) {
			businessReport=new ReportInfo();
		}
		return businessReport;
	}

}
