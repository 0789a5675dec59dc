/*
 * Turns JSON report responses into bean objects: report types, report statuses, departments,
 * report lists, a user's report detail, a full report with its content history and copy list, and
 * report data for editing. Each method parses the whole text with org.json and reads a top-level
 * "status" and a "data" field. getString returns that "data" value as text, which is then parsed
 * again as an array or object. The methods handle failure differently: some return an empty or
 * partly filled result, some return null, and the create call returns a status string. The methods
 * keep no shared state, so they can be called in any order.
 */
package com.teldelio.gtds.http.protocol;

import android.content.Context;

import com.teldelio.gtds.bean.AllReport;
import com.teldelio.gtds.bean.AllReportitem;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.bean.Myreportinfo;
import com.teldelio.gtds.bean.ReportDetail;
import com.teldelio.gtds.bean.ReportDetaillist;
import com.teldelio.gtds.bean.ReportDetailuserinfo;
import com.teldelio.gtds.bean.ReportType;
import com.teldelio.gtds.bean.Reportcontent;
import com.teldelio.gtds.bean.Reportcontentlist;
import com.teldelio.gtds.bean.Reprotbean;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportProtocol {
	/**
	 * Builds id/name pairs from the "data" array. A status other than "1" gives an empty list. A
	 * parse error part way through is only logged, so the entries read before it are still
	 * returned.
	 */
	public List<ReportType> reportClass(String jsonData) {

		List<ReportType> result = new ArrayList<ReportType>();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			String status = jsonObject.getString("status");
			String data = jsonObject.getString("data");

			// Android's getString turns a numeric status into text, so a JSON 1 and a JSON "1"
			// both match here.
			if (StringUtils.isEquals(status, "1")) {
				JSONArray obj = new JSONArray(data);
				System.out.println("会议类型的数据obj====" + obj);
				for (int i = 0; i < obj.length(); i++) {
					ReportType info = new ReportType();
					JSONObject oo = obj.getJSONObject(i);
					info.setId(oo.getString("id"));
					info.setName(oo.getString("name"));
					result.add(info);

				}

			}

		} catch (Exception e) {
			LogUtils.e(e);
		}
		return result;

	}

	/**
	 * Same shape as reportClass, but it keeps each entry's status code and its display text
	 * instead of id and name. The Context argument is not read.
	 */
	public List<ReportType> reportStatus(Context applicationContext,
			String jsonData) {

		List<ReportType> result = new ArrayList<ReportType>();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			String status = jsonObject.getString("status");
			String data = jsonObject.getString("data");

			if (StringUtils.isEquals(status, "1")) {
				JSONArray obj = new JSONArray(data);
				for (int i = 0; i < obj.length(); i++) {
					ReportType info = new ReportType();
					JSONObject oo = obj.getJSONObject(i);

					info.setStatus(oo.getString("status"));
					info.setStatus_cn(oo.getString("status_cn"));
					result.add(info);

				}

			}

		} catch (Exception e) {
			LogUtils.e(e);
		}
		return result;

	}

	/**
	 * Returns "1" when the status is "1" and "0" for any other status. It returns null when the
	 * body is not valid JSON or has no "status" key, because the exception leaves the initial
	 * value in place.
	 */
	public String CreateNewReport(String jsonData) {

		String status = null;
		try {
			JSONObject obj = new JSONObject(jsonData);
			String sta = obj.getString("status");
			if (sta.equals("1")) {
				status = "1";
			} else {
				status = "0";
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}

		return status;
	}

	/**
	 * Every element must hold id, name, comid and description. If one key is missing, parsing
	 * stops at that element and the earlier elements are returned.
	 */
	public List<ReportType> reortDepartment(String jsonData) {
		List<ReportType> result = new ArrayList<ReportType>();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			String status = jsonObject.getString("status");
			String data = jsonObject.getString("data");

			if (StringUtils.isEquals(status, "1")) {
				JSONArray obj = new JSONArray(data);
				System.out.println("会议所属部门的数据obj====" + obj);
				for (int i = 0; i < obj.length(); i++) {
					ReportType info = new ReportType();
					JSONObject oo = obj.getJSONObject(i);
					info.setId(oo.getString("id"));
					info.setName(oo.getString("name"));
					info.setComid(oo.getString("comid"));
					info.setDescription(oo.getString("description"));
					result.add(info);

				}

			}

		} catch (Exception e) {
			LogUtils.e(e);
		}
		return result;

	}
	// 获取全部报告

	public List<AllReportitem> list(String body) {
		// Parses "data" as an array whatever the status says. Any failure, even one missing field
		// in one item, makes the whole result null rather than partial, so callers must handle
		// null as well as an empty list.
		List<AllReportitem> listunum = new ArrayList<AllReportitem>();
		try {
			JSONObject ss = new JSONObject(body);

			// The status does not gate parsing; a missing "status" key still throws and so yields
			// null.
			String status = ss.getString("status");
			String date = ss.getString("data");
			JSONArray array = new JSONArray(date);
			for (int i = 0; i < array.length(); i++) {
				AllReportitem listt = new AllReportitem();
				JSONObject str = array.getJSONObject(i);
				listt.setCname(str.getString("cname"));
				listt.setId(str.getString("id"));
				listt.setTitle(str.getString("title"));
				listt.setAuthor(str.getString("author"));
				listt.setAuthor_cn(str.getString("author_cn"));
				listt.setDept_cn(str.getString("dept_cn"));
				listt.setAvatar(str.getString("avatar"));
				listt.setExamine_cn(str.getString("examine_cn"));
				listt.setUpdatetime(str.getString("updatetime"));
				listt.setStatus(str.getString("status"));
				listt.setStatus_cn(str.getString("status_cn"));
				listt.setTotalPage(str.getString("totalPage"));

				listunum.add(listt);
			}

		} catch (Exception e) {
			listunum = null;
		}
		return listunum;

	}

	/**
	 * Always returns a ReportDetail, never null. With a status other than "1" it is empty; on an
	 * error it keeps whatever was set before the failure. forget and delay are set first, then
	 * "list" and "userInfo" are both parsed before any item is built. A malformed list item or
	 * user field therefore leaves list and userInfo unset while forget and delay remain.
	 */
	public ReportDetail reportDetails(String jsonData) {
		ReportDetail reportDetail = new ReportDetail();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			String status = jsonObject.getString("status");
			String data = jsonObject.getString("data");

			if (StringUtils.isEquals(status, "1")) {
				JSONObject ob = new JSONObject(data);

				reportDetail.setForget(ob.getString("forget"));
				reportDetail.setDelay(ob.getString("delay"));

				String otlist = ob.getString("list");
				JSONArray array = new JSONArray(otlist);
				String user = ob.getString("userInfo");
				JSONObject userobj = new JSONObject(user);

				List<ReportDetaillist> detaillist = new ArrayList<ReportDetaillist>();
				for (int i = 0; i < array.length(); i++) {
					ReportDetaillist rdl = new ReportDetaillist();
					JSONObject obj = array.getJSONObject(i);

					rdl.setWeek(obj.getString("week"));
					rdl.setDay(obj.getString("day"));
					rdl.setDelay(obj.getString("delay"));
					rdl.setExamine_cn(obj.getString("examine_cn"));
					rdl.setTitle(obj.getString("title"));
					rdl.setUpdatetime_cn(obj.getString("updatetime_cn"));
					rdl.setStatus_cn(obj.getString("status_cn"));
					rdl.setStatus(obj.getString("status"));
					rdl.setTotalPage(obj.getString("totalPage"));
					rdl.setCname(obj.getString("cname"));

					detaillist.add(rdl);

				}
				// The user info and the list are attached only after every list item and every
				// user field has parsed, so the object never holds a half-built list.
				ReportDetailuserinfo info = new ReportDetailuserinfo();
				info.setNickname(userobj.getString("nickname"));
				info.setSex(userobj.getString("sex"));
				info.setUsername(userobj.getString("username"));
				info.setDept_cn(userobj.getString("dept_cn"));
				info.setAvatar(userobj.getString("avatar"));
				info.setEmail(userobj.getString("email"));
				info.setStatus(userobj.getString("status"));
				reportDetail.setUserInfo(info);
				reportDetail.setList(detaillist);

			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return reportDetail;

	}

	/**
	 * The tag picks which fields each item reads. "1" takes a short set (id, cid, week, day,
	 * title, status fields and is_edit). "2" takes a long set that adds author, content, deadline
	 * and evaluation fields. Any other tag fills only totalPage. Any exception makes the result
	 * null, including one missing key in one item, or a null tag when the array is non-empty.
	 */
	public List<Reprotbean> myreport(String body, String tag) {
		List<Reprotbean> result = new ArrayList<Reprotbean>();

		try {
			JSONObject ss = new JSONObject(body);

			String status = ss.getString("status");
			String date = ss.getString("data");
			JSONArray array = new JSONArray(date);

			for (int i = 0; i < array.length(); i++) {

				Reprotbean info = new Reprotbean();
				JSONObject rl = array.getJSONObject(i);
				if (tag.equals("1")) {
					info.setId(rl.getString("id"));
					info.setCid(rl.getString("cid"));
					info.setWeek(rl.getString("week"));
					info.setDay(rl.getString("day"));
					info.setExamine_cn(rl.getString("examine_cn"));
					info.setStatus(rl.getString("status"));
					info.setIs_edit(rl.getString("is_edit"));

					info.setTitle(rl.getString("title"));
					info.setCname(rl.getString("cname"));
					info.setUpdatetime_cn(rl.getString("updatetime_cn"));
				}

				else if (tag.equals("2")) {
					info.setId(rl.getString("id"));
					info.setAuthor(rl.getString("author"));
					info.setAuthor_cn(rl.getString("author_cn"));
					info.setTitle(rl.getString("title"));
					info.setCid(rl.getString("cid"));
					info.setCname(rl.getString("cname"));
					info.setComid(rl.getString("comid"));
					info.setExamine(rl.getString("examine"));
					info.setExamine_cn(rl.getString("examine_cn"));
					info.setCopy(rl.getString("copy"));
					info.setRemind_mode(rl.getString("remind_mode"));
					info.setAddtime(rl.getString("addtime"));
					info.setUpdatetime(rl.getString("updatetime"));
					info.setStatus(rl.getString("status"));
					info.setContent(rl.getString("content"));
					info.setType(rl.getString("type"));
					info.setDeadline(rl.getString("deadline"));
					info.setFinish(rl.getString("finish"));
					info.setFinishtime(rl.getString("finishtime"));
					info.setDelay(rl.getString("delay"));
					info.setEx_day(rl.getString("ex_day"));
					info.setGetPoint(rl.getString("getPoint"));
					info.setGetEvaluation(rl.getString("getEvaluation"));
					info.setUpdatetime_cn(rl.getString("updatetime_cn"));
					info.setTotalPage(rl.getString("totalPage"));
					info.setStatus_cn(rl.getString("status_cn"));
					info.setAvatar(rl.getString("avatar"));

				}

				// totalPage is read for every tag after the branch. For tag "2" it is set a second
				// time from the same key; for other tags it is the only field filled.
				info.setTotalPage(rl.getString("totalPage"));

				result.add(info);

			}

		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * Builds a full report view from "data". "reportinfo" becomes a Myreportinfo with its copy_arr
	 * people. "contentList" becomes a list of entries, each holding a nested "content" array of
	 * title/word pairs. The status value is thrown away, but the key must exist. Any missing key
	 * or malformed part returns null rather than a partial object.
	 */
	public AllReport myAlllreportDetails(String jsonData) {
		AllReport myreportDetail = new AllReport();

		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			jsonObject.getString("status");
			String data = jsonObject.getString("data");

			JSONObject ob = new JSONObject(data);
			String colist = ob.getString("reportinfo");
			JSONObject jibeninfo = new JSONObject(colist);
			String otlist = ob.getString("contentList");

			JSONArray array = new JSONArray(otlist);

			List<Reportcontentlist> detaillist = new ArrayList<Reportcontentlist>();
			for (int i = 0; i < array.length(); i++) {
				Reportcontentlist rdl = new Reportcontentlist();
				JSONObject obj = array.getJSONObject(i);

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

				// Each entry's "content" comes back from getString as JSON text and is parsed
				// again. For example, [{"title":"A","word":"B"}] gives one Reportcontent with
				// title A and word B.
				String it = obj.getString("content");
				JSONArray content = new JSONArray(it);
				List<Reportcontent> item = new ArrayList<Reportcontent>();
				for (int j = 0; j < content.length(); j++) {
					Reportcontent reportcontent = new Reportcontent();
					JSONObject objs = content.getJSONObject(j);

					reportcontent.setTitle(objs.getString("title"));
					reportcontent.setWord(objs.getString("word"));
					item.add(reportcontent);
				}
				rdl.setContent(item);

				detaillist.add(rdl);

			}
			Myreportinfo info = new Myreportinfo();
			info.setTitle(jibeninfo.getString("title"));
			info.setCname(jibeninfo.getString("cname"));
			info.setExamine_cn(jibeninfo.getString("examine_cn"));
			info.setStatus_cn(jibeninfo.getString("status_cn"));
			info.setDeadline(jibeninfo.getString("deadline"));
			info.setAuthor_avatar(jibeninfo.getString("author_avatar"));
			info.setExamine_avatar(jibeninfo.getString("examine_avatar"));
			info.setUpdatetime(jibeninfo.getString("updatetime"));
			info.setStatus(jibeninfo.getString("status"));
			info.setAuthor_cn(jibeninfo.getString("author_cn"));
			info.setGetPoint(jibeninfo.getString("getPoint"));
			info.setCopy(jibeninfo.getString("copy"));
			info.setCancel(jibeninfo.getString("cancel"));

			// copy_arr entries become CheckPeople holding nickname, id and avatar. An empty array
			// gives an empty list, not null.
			String c = jibeninfo.getString("copy_arr");
			JSONArray cc = new JSONArray(c);
			List<CheckPeople> item = new ArrayList<CheckPeople>();
			for (int j = 0; j < cc.length(); j++) {
				CheckPeople report = new CheckPeople();
				JSONObject objs = cc.getJSONObject(j);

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

	// 我发出的编辑
	public Myreportinfo EditMyReportDetails(String jsonData) {
		// Returns a filled Myreportinfo only when the status is "1"; any other status gives an
		// empty object. Any exception is logged and returns null. The "msg" key is read and thrown
		// away, but if it is absent the read throws, so that also gives null.
		Myreportinfo myreportinfo = new Myreportinfo();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			String status = jsonObject.getString("status");
			String data = jsonObject.getString("data");
			jsonObject.getString("msg");
			if (StringUtils.isEquals(status, "1")) {
				JSONObject obj = new JSONObject(data);

				myreportinfo.setId(obj.getString("id"));
				myreportinfo.setAuthor(obj.getString("author"));
				myreportinfo.setAuthor_cn(obj.getString("author_cn"));
				myreportinfo.setTitle(obj.getString("title"));
				myreportinfo.setCid(obj.getString("cid"));
				myreportinfo.setCname(obj.getString("cname"));
				myreportinfo.setComid(obj.getString("comid"));
				myreportinfo.setExamine(obj.getString("examine"));
				myreportinfo.setExamine_cn(obj.getString("examine_cn"));

				String co = obj.getString("copy_arr");
				JSONArray ren = new JSONArray(co);
				List<CheckPeople> item = new ArrayList<CheckPeople>();
				for (int j = 0; j < ren.length(); j++) {
					CheckPeople report = new CheckPeople();
					JSONObject objs = ren.getJSONObject(j);

					report.setNickname(objs.getString("nickname"));
					report.setId(objs.getString("id"));
					report.setAvatar(objs.getString("avatar"));
					item.add(report);
				}
				myreportinfo.setCopy_arr(item);

				myreportinfo.setAuthor_avatar(obj.getString("author_avatar"));
				myreportinfo.setExamine_avatar(obj.getString("examine_avatar"));
				myreportinfo.setCopy(obj.getString("copy"));
				myreportinfo.setRemind_mode(obj.getString("remind_mode"));
				myreportinfo.setAddtime(obj.getString("addtime"));
				myreportinfo.setUpdatetime(obj.getString("updatetime"));
				myreportinfo.setStatus(obj.getString("status"));
				myreportinfo.setContent(obj.getString("content"));
				myreportinfo.setType(obj.getString("type"));
				myreportinfo.setDeadline(obj.getString("deadline"));
				myreportinfo.setFinish(obj.getString("finish"));
				myreportinfo.setFinishtime(obj.getString("finishtime"));
				myreportinfo.setDelay(obj.getString("delay"));
				myreportinfo.setEx_day(obj.getString("ex_day"));
				myreportinfo.setGetPoint(obj.getString("getPoint"));
				myreportinfo.setGetEvaluation(obj.getString("getEvaluation"));

				// Each element of lable_list and word_list is turned into text with toString. A
				// number 5 becomes "5", and a JSON null element becomes "null" rather than being
				// skipped.
				JSONArray jj = new JSONArray(obj.getString("lable_list"));
				JSONArray word_list = new JSONArray(obj.getString("word_list"));

				List<String> sb = new ArrayList<String>();
				for (int j = 0; j < jj.length(); j++) {

					sb.add(jj.get(j).toString());

				}
				List<String> sbs = new ArrayList<String>();
				for (int j = 0; j < word_list.length(); j++) {

					sbs.add(word_list.get(j).toString());

				}
				myreportinfo.setLable_list(sb);
				myreportinfo.setWord_list(sbs);

			}

		} catch (Exception e) {
			LogUtils.e(e);
			return null;
		}
		return myreportinfo;
	}
}
