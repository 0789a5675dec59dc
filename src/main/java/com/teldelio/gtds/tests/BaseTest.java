/*
 * Builds header entries and option lists for filter menus as key/value Maps objects. Header
 * methods return one fixed Maps whose key is a request field name and whose value is a label. List
 * methods either hard-code their options or fetch them through a request protocol given a path
 * string. Most fetched lists begin with a "0" placeholder entry and fall back to that entry alone
 * when the fetch returns null or nothing. Every fetching method reads the static context stored by
 * the constructor, so an instance must be created before any of them is called.
 */
package com.teldelio.gtds.tests;

import android.content.Context;

import com.teldelio.gtds.activity.client.protocol.ClientallClassprotocol;
import com.teldelio.gtds.activity.notice.protocol.NoticeTypeProtocol;
import com.teldelio.gtds.bean.ClientManage;
import com.teldelio.gtds.bean.MissionType;
import com.teldelio.gtds.bean.newbean.Maps;
import com.teldelio.gtds.bean.newbean.NoticeType;
import com.teldelio.gtds.bean.newbean.NumBean;
import com.teldelio.gtds.bean.newbean.TitleBarInfo;
import com.teldelio.gtds.http.protocol.MissionTypeProtocol;
import com.teldelio.gtds.http.protocol.NumInfoProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseTest {
	/**
	 * This field is static, so one context is shared by every instance. Each new BaseTest replaces
	 * it, and the fetching methods use whichever context was stored last.
	 */
	static Context mcontext;

	/**
	 * The constructor only writes the shared static context, since the class keeps no per-instance
	 * state.
	 */
	public BaseTest(Context context) {
		mcontext = context;
	}

	// 公告栏目
	public static Maps getNoticeItem() {
		// Header entries like this one hold a request field name as key and a column label as
		// value, and each call returns a new Maps.
		Maps s = new Maps();
		s.setKey("cid");
		s.setValue("公告栏目");
		return s;
	}

	// 公告状态
	public static Maps getNoticeStatic() {
		Maps s = new Maps();
		s.setKey("readed");
		s.setValue("公告状态");
		return s;
	}

	// 修改选择时间
	public static Maps getStringTime() {
		Maps s = new Maps();
		s.setKey("sttr");
		s.setValue("时间");
		return s;
	}

	// 修改选择部门
	public static Maps getStringDep() {
		Maps s = new Maps();
		s.setKey("dept");
		s.setValue("部门");
		return s;
	}

	// 修改选择进度
	public static Maps getStringProgress() {
		// This uses the same key "status" as getStringState, so both headers target one field
		// under different labels.
		Maps s = new Maps();
		s.setKey("status");
		s.setValue("进度");
		return s;
	}

	// 修改选择状态
	public static Maps getStringState() {
		Maps s = new Maps();
		s.setKey("status");
		s.setValue("状态");
		return s;
	}

	// 修改选择类型
	public static Maps getStringType() {
		Maps s = new Maps();
		s.setKey("type");
		s.setValue("类型");
		return s;
	}

	// 修改选择类型
	public static Maps getReportStringType() {
		// The label matches getStringType, but the key is "cid", as in getNoticeItem.
		Maps s = new Maps();
		s.setKey("cid");
		s.setValue("类型");
		return s;
	}

	// 修改选择角色
	public static Maps getStringRole() {
		Maps s = new Maps();
		s.setKey("role");
		s.setValue("角色");
		return s;
	}

	/**
	 * This header is keyed "distribution"; ClientTest.getAllItem adds it as its third column.
	 */
	public static Maps getStringDistribution() {
		Maps s = new Maps();
		s.setKey("distribution");
		s.setValue("经理");
		return s;
	}

	/**
	 * This no-argument overload returns a single header, while getRankingType(String) fetches the
	 * matching option list.
	 */
	public static Maps getRankingType() {
		Maps s = new Maps();
		s.setKey("type");
		s.setValue("汇报排行");
		return s;
	}

	public static Maps getRankingStatus() {
		Maps s = new Maps();
		s.setKey("status");
		s.setValue("按完成质量");
		return s;
	}

	public static Maps getRankingSttr() {
		Maps s = new Maps();
		s.setKey("sttr");
		s.setValue("本周排行");
		return s;
	}

	/**
	 * Builds the report filter header row. For example, tag 1 gives four entries: the "r" entry
	 * labelled 按汇报, then dept, sttr and status. Any other tag gives three entries: the "r" entry
	 * labelled 按员工, with no status header.
	 */
	public static List<Maps> getStringReportType(int tag) {

		Maps s = new Maps();
		s.setKey("r");
		List<Maps> str = new ArrayList<Maps>();

		if (tag == 1) {
			s.setValue("按汇报");
		} else {
			s.setValue("按员工");
		}

		str.add(s);
		str.add(getStringDep());
		str.add(getStringTime());
		if (tag == 1) {
			// The condition is already true inside this branch, so the state header is what gets
			// added here.
			str.add(tag == 1 ? getStringState() : null);
		}

		return str;
	}

	/**
	 * This single header shares key "r" with the first entry of getStringReportType.
	 */
	public static Maps getStringMissionType() {
		Maps s = new Maps();
		s.setKey("r");
		s.setValue("按任务");
		return s;
	}

	/**
	 * Fetches departments with loadEver on "Task/getDepartment". The result always starts with a
	 * key "0" placeholder, then one entry per department keyed by id with its name as label. A
	 * null or empty fetch therefore yields a one-entry list.
	 */
	public static List<Maps> getDept() {
		List<Maps> timelist = new ArrayList<Maps>();

		HashMap<String, String> map = new HashMap<String, String>();
		List<MissionType> mt;
		MissionTypeProtocol mi;
		List<NumBean> ts = new ArrayList<NumBean>();
		mi = new MissionTypeProtocol(
				"Task/getDepartment", map, mcontext);
		mt = mi.loadEver();
		Maps p = new Maps();
		p.setKey("0");
		p.setValue("不限");
		timelist.add(p);
		if (mt != null) {
			if (mt.size() > 0) {
				for (int i = 0; i < mt.size(); i++) {
					Maps p1 = new Maps();
					p1.setKey(mt.get(i).getId());
					p1.setValue(mt.get(i).getName());
					timelist.add(p1);
				}
				return timelist;
			}
		}
		return timelist;
	}

	public static List<Maps> getRankingType(String r) {
		List<Maps> timelist = new ArrayList<Maps>();

		HashMap<String, String> map = new HashMap<String, String>();
		List<MissionType> mt;
		MissionTypeProtocol mi;
		List<NumBean> ts = new ArrayList<NumBean>();
		// Here r is the request path itself. Items are keyed by getValue rather than getId, and no
		// placeholder is added, so a null or empty fetch returns an empty list.
		mi = new MissionTypeProtocol(r, map, mcontext);
		mt = mi.loadNet();
		if (mt != null) {
			if (mt.size() > 0) {
				for (int i = 0; i < mt.size(); i++) {
					Maps p1 = new Maps();
					p1.setKey(mt.get(i).getValue());
					p1.setValue(mt.get(i).getName());
					timelist.add(p1);
				}
				return timelist;
			}
		}
		return timelist;
	}

	public static List<Maps> getRankingStatus(String r, String mapValue) {
		List<Maps> timelist = new ArrayList<Maps>();

		HashMap<String, String> map = new HashMap<String, String>();
		// The caller's mapValue goes into the request map under "type"; otherwise this works like
		// getRankingType(String).
		map.put("type", mapValue);
		List<MissionType> mt;
		MissionTypeProtocol mi;
		List<NumBean> ts = new ArrayList<NumBean>();
		mi = new MissionTypeProtocol(r, map, mcontext);
		mt = mi.loadNet();
		if (mt != null) {
			if (mt.size() > 0) {
				for (int i = 0; i < mt.size(); i++) {
					Maps p1 = new Maps();
					p1.setKey(mt.get(i).getValue());
					p1.setValue(mt.get(i).getName());
					timelist.add(p1);
				}
				return timelist;
			}
		}
		return timelist;
	}

	/**
	 * Same shape as getDept, but for report categories on "Report/getReportCategory", also loaded
	 * with loadEver.
	 */
	public static List<Maps> getReportClass() {
		List<Maps> timelist = new ArrayList<Maps>();

		HashMap<String, String> map = new HashMap<String, String>();
		List<MissionType> mt;
		MissionTypeProtocol mi;
		List<NumBean> ts = new ArrayList<NumBean>();
		mi = new MissionTypeProtocol(
				"Report/getReportCategory", map, mcontext);
		mt = mi.loadEver();
		Maps p = new Maps();
		p.setKey("0");
		p.setValue("不限");
		timelist.add(p);
		if (mt != null) {
			if (mt.size() > 0) {
				for (int i = 0; i < mt.size(); i++) {
					Maps p1 = new Maps();
					p1.setKey(mt.get(i).getId());
					p1.setValue(mt.get(i).getName());
					timelist.add(p1);
				}
				return timelist;
			}
		}

		return timelist;
	}

	/**
	 * The client lookups use ClientallClassprotocol with loadNet. Each keeps the "0" placeholder
	 * first and maps id to name.
	 */
	public static List<Maps> getClientClass() {
		List<Maps> timelist = new ArrayList<Maps>();

		HashMap<String, String> map = new HashMap<String, String>();
		List<ClientManage> mt;
		ClientallClassprotocol mi;
		List<NumBean> ts = new ArrayList<NumBean>();
		mi = new ClientallClassprotocol("Client/getClientType",
				map, mcontext);
		mt = mi.loadNet();
		Maps p = new Maps();
		p.setKey("0");
		p.setValue("不限");
		timelist.add(p);
		if (mt != null) {
			if (mt.size() > 0) {
				for (int i = 0; i < mt.size(); i++) {
					Maps p1 = new Maps();
					p1.setKey(mt.get(i).getId());
					p1.setValue(mt.get(i).getName());
					timelist.add(p1);
				}
				return timelist;
			}
		}

		return timelist;
	}

	/**
	 * Unlike the other client lists, this one takes its label from getNickname.
	 */
	public static List<Maps> getClientUser() {
		List<Maps> timelist = new ArrayList<Maps>();

		HashMap<String, String> map = new HashMap<String, String>();
		List<ClientManage> mt;
		ClientallClassprotocol mi;
		List<NumBean> ts = new ArrayList<NumBean>();
		mi = new ClientallClassprotocol("Client/getUser",
				map, mcontext);
		mt = mi.loadNet();
		Maps p = new Maps();
		p.setKey("0");
		p.setValue("不限");
		timelist.add(p);
		if (mt != null) {
			if (mt.size() > 0) {
				for (int i = 0; i < mt.size(); i++) {
					Maps p1 = new Maps();
					p1.setKey(mt.get(i).getId());
					p1.setValue(mt.get(i).getNickname());
					timelist.add(p1);
				}
				return timelist;
			}
		}

		return timelist;
	}

	public static List<Maps> getClientStatus() {
		List<Maps> timelist = new ArrayList<Maps>();

		HashMap<String, String> map = new HashMap<String, String>();
		List<ClientManage> mt;
		ClientallClassprotocol mi;
		List<NumBean> ts = new ArrayList<NumBean>();
		mi = new ClientallClassprotocol(
				"Client/getClientStatus", map, mcontext);
		mt = mi.loadNet();
		Maps p = new Maps();
		p.setKey("0");
		p.setValue("不限");
		timelist.add(p);

		if (mt != null) {
			if (mt.size() > 0) {
				for (int i = 0; i < mt.size(); i++) {
					Maps p1 = new Maps();
					p1.setKey(mt.get(i).getId());
					p1.setValue(mt.get(i).getName());
					timelist.add(p1);
				}
				return timelist;
			}
		}

		return timelist;
	}

	/**
	 * Meeting categories use MissionTypeProtocol with loadNet rather than loadEver, keyed by id.
	 */
	public static List<Maps> getMeetingClass() {
		List<Maps> timelist = new ArrayList<Maps>();

		HashMap<String, String> map = new HashMap<String, String>();
		List<MissionType> mt;
		MissionTypeProtocol mi;
		List<NumBean> ts = new ArrayList<NumBean>();
		mi = new MissionTypeProtocol(
				"Meeting/getMeetCategory", map, mcontext);
		mt = mi.loadNet();
		Maps p = new Maps();
		p.setKey("0");
		p.setValue("不限");
		timelist.add(p);

		if (mt != null) {
			if (mt.size() > 0) {
				for (int i = 0; i < mt.size(); i++) {
					Maps p1 = new Maps();
					p1.setKey(mt.get(i).getId());
					p1.setValue(mt.get(i).getName());
					timelist.add(p1);
				}
				return timelist;
			}
		}

		return timelist;
	}

	/**
	 * Meeting statuses are keyed by getStatus, with getStatus_cn as the label, instead of id and
	 * name.
	 */
	public static List<Maps> getMeetingStatus() {
		List<Maps> timelist = new ArrayList<Maps>();

		HashMap<String, String> map = new HashMap<String, String>();
		List<MissionType> mt;
		MissionTypeProtocol mi;
		List<NumBean> ts = new ArrayList<NumBean>();
		mi = new MissionTypeProtocol("Meeting/getMeetStatus",
				map, mcontext);
		mt = mi.loadNet();
		Maps p = new Maps();
		p.setKey("0");
		p.setValue("不限");
		timelist.add(p);
		if (mt != null) {
			if (mt.size() > 0) {
				for (int i = 0; i < mt.size(); i++) {
					Maps p1 = new Maps();
					p1.setKey(mt.get(i).getStatus());
					p1.setValue(mt.get(i).getStatus_cn());
					timelist.add(p1);
				}
				return timelist;
			}
		}

		return timelist;
	}

	// 数字气泡
	public static List<TitleBarInfo> getNums(String t) {

		// Counts come from loadNet on path t; if that returns null or an empty list, loadForLocal
		// is tried instead. Each item becomes a TitleBarInfo carrying its name, parsed count and
		// hide flag. Unlike the option lists, this returns null rather than an empty list when
		// both sources give nothing, so callers must check for null.
		HashMap<String, String> map = new HashMap<String, String>();
		List<NumBean> tt = new ArrayList<NumBean>();
		List<TitleBarInfo> info = new ArrayList<TitleBarInfo>();
		NumInfoProtocol mi;
		List<NumBean> mt;
		mi = new NumInfoProtocol(t, map, mcontext);
		mt = mi.loadNet();
		if (mt == null || mt.size() == 0) {
			mt = mi.loadForLocal();
		}
		if (mt != null) {
			if (mt.size() > 0) {
				for (int i = 0; i < mt.size(); i++) {
					TitleBarInfo inf = new TitleBarInfo();
					inf.setName(mt.get(i).getName());
					// Integer.parseInt throws NumberFormatException unless the count string is a
					// plain integer; for example, "3" parses to 3 but "3a" fails the whole call.
					inf.setNum(Integer.parseInt(mt.get(i).getNum()));
					inf.setHide(mt.get(i).getHide());
					info.add(inf);
				}
				return info;
			}
		}
		return null;
	}

	// 任务查看
	public static List<Maps> getMissionFor() {
		// The keys hold path strings of the same form as those passed to the protocols above, each
		// paired with a view label.
		List<Maps> timelist = new ArrayList<Maps>();
		Maps p1 = new Maps();
		p1.setKey("Task/overview");
		p1.setValue("按任务查看");
		Maps p2 = new Maps();
		p2.setKey("Task/UserOverview");
		p2.setValue("按员工查看");
		timelist.add(p1);
		timelist.add(p2);
		return timelist;
	}

	// 时间
	public static List<Maps> getTime() {
		// Each key is a day window written as a string, and "0" marks no limit. For example, "7"
		// selects the 7-day entry. Entries run from the shortest window to the longest.
		List<Maps> timelist = new ArrayList<Maps>();
		Maps p1 = new Maps();
		p1.setKey("0");
		p1.setValue("不限");

		Maps p2 = new Maps();
		p2.setKey("3");
		p2.setValue("3天内");

		Maps p3 = new Maps();
		p3.setKey("7");
		p3.setValue("7天内");

		Maps p4 = new Maps();
		p4.setKey("15");
		p4.setValue("15天内");

		Maps p5 = new Maps();
		p5.setKey("30");
		p5.setValue("30天内");

		timelist.add(p1);
		timelist.add(p2);
		timelist.add(p3);
		timelist.add(p4);
		timelist.add(p5);

		return timelist;
	}

	// 排行时间
	public static List<Maps> getRankingTime() {
		// Keys follow the same day-count style: "0" is this week, "7" is last week and "30" is
		// last month.
		List<Maps> timelist = new ArrayList<Maps>();
		Maps p1 = new Maps();
		p1.setKey("0");
		p1.setValue("本周排行");

		Maps p2 = new Maps();
		p2.setKey("7");
		p2.setValue("上周排行");

		Maps p3 = new Maps();
		p3.setKey("30");
		p3.setValue("上月排行");

		timelist.add(p1);
		timelist.add(p2);
		timelist.add(p3);

		return timelist;
	}

	// 空
	public static List<Maps> getNull() {
		// Returns a one-element list, not an empty one, whose key and value are both empty
		// strings, so a size check sees 1.
		List<Maps> t = new ArrayList<Maps>();
		Maps p1 = new Maps();
		p1.setKey("");
		p1.setValue("");
		t.add(p1);
		return t;
	}

	// 状态
	public static List<Maps> getState() {
		// Keys run "0" to "5" in ascending order, with "0" as the no-limit option.
		List<Maps> timelist = new ArrayList<Maps>();
		Maps p1 = new Maps();
		p1.setKey("0");
		p1.setValue("不限");
		Maps p2 = new Maps();
		p2.setKey("1");
		p2.setValue("已完成");
		Maps p3 = new Maps();
		p3.setKey("2");
		p3.setValue("未汇报");
		Maps p4 = new Maps();
		p4.setKey("3");
		p4.setValue("待审阅");
		Maps p5 = new Maps();
		p5.setKey("4");
		p5.setValue("未通过");
		Maps p6 = new Maps();
		p6.setKey("5");
		p6.setValue("已取消");
		timelist.add(p1);
		timelist.add(p2);
		timelist.add(p3);
		timelist.add(p4);
		timelist.add(p5);
		timelist.add(p6);
		return timelist;

	}

	public static List<Maps> getNoticeState() {
		// Unlike getState, the no-limit entry here has an empty key, and "0" is a real status.
		List<Maps> timelist = new ArrayList<Maps>();
		Maps p1 = new Maps();
		p1.setKey("");
		p1.setValue("不限");
		Maps p3 = new Maps();
		p3.setKey("0");
		p3.setValue("未读");
		Maps p2 = new Maps();
		p2.setKey("1");
		p2.setValue("已读");
		// Entries are added as no-limit, key "1", then key "0", so list position does not follow
		// key order.
		timelist.add(p1);
		timelist.add(p2);
		timelist.add(p3);
		return timelist;
	}

	// 汇报状态
	public static List<Maps> getReportState() {
		// This also uses an empty key for no limit, followed by keys "0" to "4" in ascending
		// order. ClientTest builds all its option lists from this method.
		List<Maps> timelist = new ArrayList<Maps>();
		Maps p1 = new Maps();
		p1.setKey("");
		p1.setValue("不限");
		Maps p2 = new Maps();
		p2.setKey("0");
		p2.setValue("未汇报");
		Maps p3 = new Maps();
		p3.setKey("1");
		p3.setValue("待审核");
		Maps p4 = new Maps();
		p4.setKey("2");
		p4.setValue("已完成");
		Maps p5 = new Maps();
		p5.setKey("3");
		p5.setValue("未通过");
		Maps p6 = new Maps();
		p6.setKey("4");
		p6.setValue("已取消");
		timelist.add(p1);
		timelist.add(p2);
		timelist.add(p3);
		timelist.add(p4);
		timelist.add(p5);
		timelist.add(p6);
		return timelist;
	}

	// 进度
	public static List<Maps> getProgress() {
		// Keys run "0" to "3", with "0" meaning no limit.
		List<Maps> timelist = new ArrayList<Maps>();
		Maps p1 = new Maps();
		p1.setKey("0");
		p1.setValue("不限");
		Maps p2 = new Maps();
		p2.setKey("1");
		p2.setValue("已完成");
		Maps p3 = new Maps();
		p3.setKey("2");
		p3.setValue("未完成");
		Maps p4 = new Maps();
		p4.setKey("3");
		p4.setValue("已取消");
		timelist.add(p1);
		timelist.add(p2);
		timelist.add(p3);
		timelist.add(p4);
		return timelist;
	}

	/**
	 * Key "0" means no limit, and "1" and "2" are the two roles.
	 */
	public static List<Maps> getRole() {
		List<Maps> timelist = new ArrayList<Maps>();
		Maps p1 = new Maps();
		p1.setKey("0");
		p1.setValue("不限");
		Maps p2 = new Maps();
		p2.setKey("1");
		p2.setValue("负责人");
		Maps p3 = new Maps();
		p3.setKey("2");
		p3.setValue("参与人");
		timelist.add(p1);
		timelist.add(p2);
		timelist.add(p3);
		return timelist;
	}

	public static List<Maps> getMisionType() {
		// p3 is added first so that the "0" no-limit entry leads, followed by "1" and "2".
		List<Maps> timelist = new ArrayList<Maps>();
		Maps p1 = new Maps();
		p1.setKey("1");
		p1.setValue("单次任务");
		Maps p2 = new Maps();
		p2.setKey("2");
		p2.setValue("日常任务");
		Maps p3 = new Maps();
		p3.setKey("0");
		p3.setValue("不限");
		timelist.add(p3);
		timelist.add(p1);
		timelist.add(p2);
		return timelist;
	}

	public static List<Maps> getReportFor() {
		// This has the same two-entry shape as getMissionFor, with report paths as keys.
		List<Maps> timelist = new ArrayList<Maps>();
		Maps p1 = new Maps();
		p1.setKey("Report/overview");
		p1.setValue("按汇报查看");
		Maps p2 = new Maps();
		p2.setKey("report/UserOverview");
		p2.setValue("按员工查看");
		timelist.add(p1);
		timelist.add(p2);
		return timelist;
	}

	
	public static List<Maps> getNoticeItemDetlis() {
		// Fetches notice categories from "Article/getCategory" through NoticeTypeProtocol. No
		// placeholder is added, so a null result and an empty fetch both give an empty list.
		// Otherwise each category maps its id to its name.
		List<Maps> list = new ArrayList<Maps>();

		HashMap<String, String> map = new HashMap<String, String>();
		List<NoticeType> mt;
		NoticeTypeProtocol mi;
		mi = new NoticeTypeProtocol("Article/getCategory",
				map, mcontext);
		mt = mi.loadNet();
		if (mt != null) {
			Maps p;
			p = new Maps();
			for (int i = 0; i < mt.size(); i++) {
				Maps p1 = new Maps();
				p1.setKey(mt.get(i).getId());
				p1.setValue(mt.get(i).getName());
				list.add(p1);
			}
			return list;
		}
		return list;
	}

}
