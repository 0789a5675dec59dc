/*
 * Builds an AllReport from a response holding a "reportinfo" object and a "contentList" array,
 * mapping each field by hand with org.json. Each contentList entry becomes a Reportcontentlist
 * whose own "content" array becomes Reportcontent title/word pairs. The reportinfo object becomes
 * a Myreportinfo, with its "copy_arr" array turned into CheckPeople. Unlike the fastjson parsers
 * beside it, any missing required key or malformed text throws away the whole result and returns
 * null, so callers must check for null.
 */
package com.teldelio.gtds.activity.report.protocol;

import android.content.Context;

import com.teldelio.gtds.bean.AllReport;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.bean.Myreportinfo;
import com.teldelio.gtds.bean.Reportcontent;
import com.teldelio.gtds.bean.Reportcontentlist;
import com.teldelio.gtds.http.protocol.BaseProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportsDetilsProtocol extends BaseProtocol<AllReport>{

	public ReportsDetilsProtocol(String url, Map<String, String> param,Context con) {
		super(url, param,con);
	}

	@Override
	public AllReport paresFromJson(String json) {
		// Created up front so the filled object is returned on success; the catch below replaces
		// it with null.
		AllReport myreportDetail=new AllReport();
		try {
			JSONObject jsonObject=new JSONObject(json);
			// getString returns the nested object as text, which is then parsed again as its own
			// JSONObject; the arrays below are read the same way.
			String colist=jsonObject.getString("reportinfo");
			JSONObject jibeninfo=new JSONObject(colist);
			String otlist=jsonObject.getString("contentList");
			JSONArray jiblist=new JSONArray(otlist);
			List<Reportcontentlist> detaillist=new ArrayList<Reportcontentlist>();
			// An empty contentList gives an empty detail list rather than a failure.
			for (int i = 0; i < jiblist.length(); i++) {
				Reportcontentlist rdl=new Reportcontentlist();
				JSONObject obj=jiblist.getJSONObject(i);
				rdl.setId(obj.getString("id"));
				rdl.setExamine_cn(obj.getString("examine_cn"));
				rdl.setAddtime(obj.getString("addtime"));
				rdl.setReturntime(obj.getString("returntime"));
				rdl.setReturn_reason(obj.getString("return_reason"));
				rdl.setExamine(obj.getString("examine"));
				rdl.setExamine_cn(obj.getString("examine_cn"));
				rdl.setStatus_cn(obj.getString("status_cn"));
				rdl.setStatus(obj.getString("status"));
				rdl.setComid(obj.getString("comid"));
				rdl.setPid(obj.getString("pid"));
				// Each entry's content is a nested array; for example, two {title, word} objects
				// become a two-item Reportcontent list in the same order.
				String it=obj.getString("content");
				JSONArray jiaa=new JSONArray(it);
				List<Reportcontent> item=new ArrayList<Reportcontent>();
				for (int j = 0; j < jiaa.length(); j++) {
					Reportcontent reportcontent=new Reportcontent();
					JSONObject objs=jiaa.getJSONObject(j);
					reportcontent.setTitle(objs.getString("title"));
					reportcontent.setWord(objs.getString("word"));
					item.add(reportcontent);
				}
				rdl.setContent(item);
				detaillist.add(rdl);
			}
			Myreportinfo info=new Myreportinfo();
			info.setTitle(jibeninfo.getString("title"));
			info.setCname(jibeninfo.getString("cname"));
			info.setExamine_cn(jibeninfo.getString("examine_cn"));
			info.setStatus_cn(jibeninfo.getString("status_cn"));
			info.setDeadline(jibeninfo.getString("deadline"));
			info.setAuthor_avatar(jibeninfo.getString("author_avatar"));
			info.setExamine_avatar(jibeninfo.getString("examine_avatar"));
			// optString leaves addtime and is_examine as empty strings when they are absent, while
			// every key read with getString here is required.
			info.setAddtime(jibeninfo.optString("addtime"));
			info.setUpdatetime(jibeninfo.getString("updatetime"));
			info.setIs_examine(jibeninfo.optString("is_examine"));
			info.setStatus(jibeninfo.getString("status"));
			info.setAuthor_cn(jibeninfo.getString("author_cn"));
			info.setGetPoint(jibeninfo.getString("getPoint"));
			info.setCopy(jibeninfo.getString("copy"));
			info.setCancel(jibeninfo.getString("cancel"));
			// Copy recipients arrive as an array of {nickname, id, avatar} objects, and each one
			// becomes a CheckPeople in array order.
			String co=jibeninfo.getString("copy_arr");
			JSONArray ren=new JSONArray(co);
			List<CheckPeople> item=new ArrayList<CheckPeople>();
			for (int j = 0; j < ren.length(); j++) {
				CheckPeople report=new CheckPeople();
				JSONObject objs=ren.getJSONObject(j);
				report.setNickname(objs.getString("nickname"));
				report.setId(objs.getString("id"));
				report.setAvatar(objs.getString("avatar"));
				item.add(report);
			}
			info.setCopy_arr(item);
			info.setGetEvaluation(jibeninfo.getString("getEvaluation"));
			myreportDetail.setReportinfo(info);
			myreportDetail.setContentList(detaillist);
		} catch (Exception e) {
			myreportDetail = null;
		}
		return myreportDetail;
	}
}
