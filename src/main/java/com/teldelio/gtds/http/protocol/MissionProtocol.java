/*
 * Turns JSON text from task-related server responses into the app's beans: summary counts with
 * per-person tallies, task lists, task types or people, one task's detail with partners, progress
 * entries and user info, a task's editable fields, and a min/max pair. The class holds no state,
 * and each method parses its argument with org.json and copies each field as a string into fresh
 * beans through setters. Apart from the status-only check, every method reads its payload under
 * "data". Several methods take a tag where "1" and "2" select different field sets. Failure
 * handling differs per method: some log and return a partly filled bean, some return null, and the
 * last two print the stack trace.
 */
package com.teldelio.gtds.http.protocol;

import com.teldelio.gtds.activity.mission.bean.Mission;
import com.teldelio.gtds.activity.mission.bean.Sendee;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.bean.MissionDetail;
import com.teldelio.gtds.bean.MissionType;
import com.teldelio.gtds.bean.Progress;
import com.teldelio.gtds.bean.User;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so one instance can serve any number of parse calls in any order.
 */
public class MissionProtocol {
	
	/**
	 * Returns totals plus one Sendee per entry only when status is "1"; any other status gives an
	 * empty Mission, and a parse failure is logged and returns whatever was set before it, for
	 * instance the totals without a sendee list.
	 */
	public Mission getAllMission(String json) {
		Mission mission = new Mission();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			if (StringUtils.isEquals(status, "1")) {
				// The payload is read as text and parsed again, so "data" must hold an object; a
				// missing key throws into the catch below.
				String data = jsonObject.getString("data");
				JSONObject datajson = new JSONObject(data);
				mission.setTotal(datajson.getString("total"));
				mission.setOvertime_total(datajson.getString("overtime_total"));
				mission.setDone_total(datajson.getString("done_total"));
				// The per-person array sits under a second "data" key inside the outer data
				// object.
				String sess = datajson.getString("data");
				JSONArray array = new JSONArray(sess);
				List<Sendee> lis = new ArrayList<Sendee>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					Sendee sen = new Sendee();
					sen.setUid(obj.getString("uid"));
					sen.setTotal_done_task(obj.getString("total_done_task"));
					sen.setTotal_task(obj.getString("total_task"));
					sen.setNickname(obj.getString("nickname"));
					sen.setDept_cn(obj.getString("dept_cn"));
					sen.setAvatar(obj.getString("avatar"));
					lis.add(sen);
				}
				// The list is attached only after every entry parsed, so one bad entry leaves the
				// Mission with totals but no sendees.
				mission.setSendee(lis);
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return mission;
	}
	
	/**
	 * Parses summary counts, the task list under data.list and the current user's profile under
	 * data.userInfo.
	 */
	public Mission getAllMissionDetails(String json,String tag) {
		Mission mission = new Mission();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// The status value is read but not compared, so the key must exist, and any status
			// value still goes on to parse data.
			jsonObject.getString("status");
				String data = jsonObject.getString("data");
				JSONObject datajson = new JSONObject(data);
				mission.setTotal(datajson.getString("total"));
				mission.setDone_total(datajson.getString("done_total"));
				mission.setOvertime_total(datajson.getString("overtime_total"));
				String list = datajson.getString("list");
				List<MissionDetail> listMd = new ArrayList<MissionDetail>();
				 JSONArray array = new JSONArray(list);
				for(int i = 0; i < array.length(); i++){
					MissionDetail md = new MissionDetail();
					JSONObject obj = array.getJSONObject(i);
					md.setId(obj.getString("id"));
					md.setTitle(obj.getString("title"));
					md.setType(obj.getString("type"));
					md.setLeader_cn(obj.getString("leader_cn"));
					md.setStatus(obj.getString("status"));
					md.setAddtime(obj.getString("addtime"));
					md.setEndtime(obj.getString("endtime"));
					md.setAvatar(obj.getString("avatar"));
					md.setDistributetime(obj.getString("distributetime"));
					md.setAttachment(obj.getString("attachment"));
					md.setEmergency(obj.getString("emergency"));
					md.setSet_finish_time(obj.getString("set_finish_time"));
					listMd.add(md);
				}
				// The task list is stored before userInfo is read, so a failure in the user block
				// still returns the counts and the list.
				mission.setMissionDetail(listMd);
				String userInfo = datajson.getString("userInfo");
				JSONObject userInfoobj = new JSONObject(userInfo);
				User user = new User();
				user.setId(userInfoobj.getString("id"));
				user.setPosition(userInfoobj.getString("position"));
				user.setComid(userInfoobj.getString("comid"));
				user.setStatus(userInfoobj.getString("status"));
				user.setPosition_cn(userInfoobj.getString("position_cn"));
				user.setAvatar(userInfoobj.getString("avatar"));
				// The JSON key "super" is copied through setSupers.
				user.setSupers(userInfoobj.getString("super"));
				user.setInvitetime(userInfoobj.getString("invitetime"));
				user.setBirthdate(userInfoobj.getString("birthdate"));
				user.setNickname(userInfoobj.getString("nickname"));
				user.setDept_cn(userInfoobj.getString("dept_cn"));
				user.setUsername(userInfoobj.getString("username"));
				user.setSex(userInfoobj.getString("sex"));
				user.setQq(userInfoobj.getString("qq"));
				mission.setUserInfo(user);
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return mission;
	}
	
	
	
	/**
	 * Parses one page of tasks the user handed out; tag "1" copies the task timing fields, tag "2"
	 * the schedule fields such as distribute_day, distribute_week and time_slot.
	 */
	public Mission getMyDistribute(String json,String tag){
				Mission mission = new Mission();
			try {
				JSONObject jsonObject = new JSONObject(json);
				String status = jsonObject.getString("status");
				// With a status other than "1" the returned Mission has no task list set at all,
				// which callers see differently from an empty list.
				if (StringUtils.isEquals("1", status)) {
				String data = jsonObject.getString("data");
				JSONObject datajson = new JSONObject(data);
				String list = datajson.getString("data");
				List<MissionDetail> listMd = new ArrayList<MissionDetail>();
				JSONArray array = new JSONArray(list);
				for (int i = 0; i < array.length(); i++) {
					MissionDetail md = new MissionDetail();
					JSONObject obj = array.getJSONObject(i);
					// A tag other than "1" or "2" skips every entry and yields an empty list; a
					// null tag throws inside the try and the method returns null.
					if(tag.equals("1")){
					// The avatar comes from the outer data object, so every entry on the page
					// carries the same one.
					md.setAvatar(datajson.getString("avatar"));
					md.setId(obj.getString("id"));
					md.setTitle(obj.getString("title"));
					md.setType(obj.getString("type"));
					md.setLeader_cn(obj.getString("leader_cn"));
					md.setStatus(obj.getString("status"));
					md.setEndtime(obj.getString("endtime"));
					md.setAuthor(obj.getString("author"));
					md.setAuthor_cn(obj.getString("author_cn"));
					md.setDistributetime(obj.getString("distributetime"));
					md.setAttachment(obj.getString("attachment"));
					md.setEmergency(obj.getString("emergency"));
					md.setSet_finish_time(obj.getString("set_finish_time"));
					md.setAddtime(obj.getString("addtime"));
					md.setContent(obj.getString("content"));
					md.setStarttime(obj.getString("starttime"));
					md.setLeader(obj.getString("leader"));
					md.setNeed_check(obj.getString("need_check"));
					md.setRemind_mode(obj.getString("remind_mode"));
					md.setComid(obj.getString("comid"));
					md.setDistribute_now(obj.getString("distribute_now"));
					md.setUpdatetime(obj.getString("updatetime"));
					md.setSummary(obj.getString("summary"));
					md.setComid(obj.getString("comid"));
					md.setApply_finish_time(obj.getString("apply_finish_time"));
					md.setIs_mobile(obj.getString("is_mobile"));
					md.setQueue_id(obj.getString("queue_id"));
					// totalPage is overwritten for each entry, so the last entry's value wins; an
					// empty array leaves it unset.
					mission.setTotalPage(obj.getString("totalPage"));
					listMd.add(md);
					}else if (tag.equals("2")) {
					md.setAvatar(datajson.getString("avatar"));
					md.setId(obj.getString("id"));
					md.setTitle(obj.getString("title"));
					md.setDailyType(obj.getString("dailyType"));
					md.setLeader_cn(obj.getString("leader_cn"));
					md.setDistribute_day(obj.getString("distribute_day"));
					md.setDistribute_week(obj.getString("distribute_week"));
					md.setAuthor(obj.getString("author"));
					md.setAuthor_cn(obj.getString("author_cn"));
					md.setAddtime(obj.getString("addtime"));
					md.setAttachment(obj.getString("attachment"));
					md.setEx_time(obj.getString("ex_time"));
					md.setContent(obj.getString("content"));
					md.setLeader(obj.getString("leader"));
					md.setNeed_check(obj.getString("need_check"));
					md.setRemind_mode(obj.getString("remind_mode"));
					md.setNext_distributetime(obj.getString("next_distributetime"));
					md.setComid(obj.getString("comid"));
					md.setStatus(obj.getString("status"));
					md.setTime_slot(obj.getString("time_slot"));
                    md.setUpdatetime(obj.getString("updatetime"));
                    md.setEmergency(obj.getString("emergency"));
                    md.setIs_mobile(obj.getString("is_mobile"));
                    mission.setTotalPage(obj.getString("totalPage"));
                    listMd.add(md);
                    }
				  }
				 mission.setMissionDetail(listMd);
				}
			} catch (Exception e) {
                // Any failure drops partial results and returns null, so callers must check for
                // null.
                mission=null;
			}
			return mission;
		}
	
	/**
	 * With tag 2 the entries are people and nickname fills both name and nickname; any other tag
	 * reads name and comid.
	 */
	public List<MissionType> missionTypes(String json ,int tag) {
		List<MissionType> types = new ArrayList<MissionType>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			// data is read before the status check, so it must exist even when status is not "1";
			// otherwise the exception is logged and an empty list returns.
			String data = jsonObject.getString("data");
			if (StringUtils.isEquals(status, "1")) {
				JSONArray array = new JSONArray(data);
				System.out.println("obj===="+array);
				for(int i = 0; i < array.length();i++){
					MissionType info = new MissionType();
					JSONObject obj = array.getJSONObject(i);
					info.setId(obj.getString("id"));
					if (tag == 2) {
						info.setName(obj.getString("nickname"));
						info.setNickname(obj.getString("nickname"));
					} else {
						info.setName(obj.getString("name"));
						info.setComid(obj.getString("comid"));
					}
					types.add(info);
				}
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		// Entries parsed before a failure stay in the returned list.
		return types;
	}

	/**
	 * Reads a flat array under data with no status comparison; any failure returns null rather
	 * than a partial list.
	 */
	public List<MissionDetail> getImplementation(String json) {
		List<MissionDetail> list = new ArrayList<MissionDetail>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			jsonObject.getString("status");
			String data = jsonObject.getString("data");
				JSONArray array = new JSONArray(data);
				for(int i = 0;i < array.length();i++){
					MissionDetail info = new MissionDetail();
					JSONObject obj = array.getJSONObject(i);
					info.setId(obj.getString("id"));
					info.setTitle(obj.getString("title"));
					info.setContent(obj.getString("content"));
					info.setStarttime(obj.getString("starttime"));
					info.setEndtime(obj.getString("endtime"));
					info.setLeader(obj.getString("leader"));
					info.setLeader_cn(obj.getString("leader_cn"));
					info.setNeed_check(obj.getString("need_check"));
					info.setAddtime(obj.getString("addtime"));
					info.setDistributetime(obj.getString("distributetime"));
					info.setType(obj.getString("type"));
					info.setStatus(obj.getString("status"));
					info.setQueue_id(obj.getString("queue_id"));
					info.setEmergency(obj.getString("emergency"));
					info.setAvatar(obj.getString("avatar"));
					list.add(info);
				}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 进入我的任务界面的解析
	 */
		public Mission getMyMission(String json){
			// Neither status nor its presence is checked here; a response whose data is not an
			// object fails into the catch and yields null.
			Mission mission = new Mission();
			try {
				String data = new JSONObject(json).getString("data");
				JSONObject dataJsonObj = new JSONObject(data);
				// One avatar from data.avatar is applied to every entry below.
				String avatar = dataJsonObj.getString("avatar");
				String dataobj= dataJsonObj.getString("data");
				JSONArray array = new JSONArray(dataobj);
				List<MissionDetail> listMd = new ArrayList<MissionDetail>();
				for(int i = 0;i < array.length();i++){
					MissionDetail md = new MissionDetail();
					JSONObject obj = array.getJSONObject(i);
					md.setId(obj.getString("id"));
					md.setTitle(obj.getString("title"));
					md.setType(obj.getString("type"));
					md.setLeader_cn(obj.getString("leader_cn"));
					md.setStatus(obj.getString("status"));
					md.setAddtime(obj.getString("addtime"));
					md.setEndtime(obj.getString("endtime"));
					md.setAvatar(avatar);
					md.setDistributetime(obj.getString("distributetime"));
					md.setAttachment(obj.getString("attachment"));
					md.setEmergency(obj.getString("emergency"));
					md.setSet_finish_time(obj.getString("set_finish_time"));
					// The last entry's totalPage is the one kept; an empty array leaves it unset.
					mission.setTotalPage(obj.getString("totalPage"));
					listMd.add(md);
				}
				mission.setMissionDetail(listMd);
			} catch (Exception e) {
				mission =null;
			}
			return mission;
		}
		/**
		 * Maps status "1" to "1" and anything else to "0"; unparseable input or a missing status
		 * key is logged and returns null, so callers see three outcomes.
		 */
		public String CreateNewMission(String json){
			String result = null;
			try {
				String status = new JSONObject(json).getString("status");
				if(StringUtils.isEquals(status, "1")){
					result = "1";
				}else{
					result = "0";
				}
			} catch (Exception e) {
				LogUtils.e(e);
			}
			return result;
		}
		//我的全部任务详情的解析
		public Mission getMyPaidDetails(String json,String tag){
			// Partners are parsed for every tag, role and progress only for tag "1", model fields
			// partly by tag and partly shared, then the full user record.
			Mission mission = new Mission();
			// The response carries password fields, so it is not logged
			System.out.println(tag+"=================");
			try {
				JSONObject jsonObject = new JSONObject(json);
				// Read only to require the key; its value does not change the path.
				jsonObject.getString("status");
					String data = jsonObject.getString("data");
					JSONObject datajson = new JSONObject(data);
					String par = datajson.getString("partner");
					// A partner value whose text is "null" skips the list, leaving partner unset
					// rather than empty.
					if(!"null".equals(par) && par != null){
					JSONArray partenr = new JSONArray(par);
					List<User> lists = new ArrayList<User>();
					for (int i = 0; i < partenr.length(); i++) {
						User pars = new User();
						JSONObject objs = partenr.getJSONObject(i);
						pars.setNickname(objs.getString("nickname"));
						pars.setAvatar(objs.getString("avatar"));
						lists.add(pars);
					}
					mission.setPartner(lists);
					}
					// A null tag throws here and is caught below, returning the Mission with at
					// most the partner list filled.
					if(tag.equals("1")){
					mission.setRole(datajson.getString("role"));
					String progress = datajson.getString("progress");
					if(!"null".equals(progress) && progress != null){
					JSONArray progres = new JSONArray(progress);
					List<Progress> p = new ArrayList<Progress>();
					for (int i = 0; i < progres.length(); i++) {
						Progress pg = new Progress();
						JSONObject objs = progres.getJSONObject(i);
						pg.setId(objs.getString("id"));
						pg.setTaskid(objs.getString("taskid"));
						pg.setContent(objs.getString("content"));
						pg.setUid(objs.getString("uid"));
						pg.setAddtime(objs.getString("addtime"));
						pg.setUname(objs.getString("uname"));
						pg.setComid(objs.getString("comid"));
						pg.setAvatar(objs.getString("avatar"));
						pg.setFinish(objs.getString("finish"));
						p.add(pg);
					}
					mission.setProgress(p);
					}	
				  }
					String model = datajson.getString("model");
				  	JSONObject obj = new JSONObject(model);
					MissionDetail md = new MissionDetail();
					// With a tag other than "1" or "2" only the shared fields below are copied.
					if(tag.equals("2")){
					md.setNext_distributetime(obj.getString("next_distributetime"));
					md.setDistribute_week(obj.getString("distribute_week"));
					md.setTime_slot(obj.getString("time_slot"));
					md.setDailyType(obj.getString("dailyType"));
					md.setDistribute_day(obj.getString("distribute_day"));
					md.setEx_time(obj.getString("ex_time"));
			  		}else if (tag.equals("1")) {
			  	    md.setStarttime(obj.getString("starttime"));
					md.setEndtime(obj.getString("endtime"));
					md.setDistributetime(obj.getString("distributetime"));
					md.setType(obj.getString("type"));
					md.setDistribute_now(obj.getString("distribute_now"));
					md.setSummary(obj.getString("summary"));
					md.setApply_finish_time(obj.getString("apply_finish_time"));
					md.setSet_finish_time(obj.getString("set_finish_time"));
					md.setQueue_id(obj.getString("queue_id"));
					md.setGetPoint(obj.getString("getPoint"));
				      }
					md.setId(obj.getString("id"));
					md.setTitle(obj.getString("title"));
					md.setContent(obj.getString("content"));
					md.setAttachment(obj.getString("attachment"));
					md.setLeader(obj.getString("leader"));
					md.setLeader_cn(obj.getString("leader_cn"));
					md.setNeed_check(obj.getString("need_check"));
					md.setAddtime(obj.getString("addtime"));
					md.setRemind_mode(obj.getString("remind_mode"));
					md.setStatus(obj.getString("status"));
					md.setComid(obj.getString("comid"));
					md.setAuthor(obj.getString("author"));
					md.setAuthor_cn(obj.getString("author_cn"));
					md.setUpdatetime(obj.getString("updatetime"));
				    md.setEmergency(obj.getString("emergency"));
					md.setIs_mobile(obj.getString("is_mobile"));
			        // The model is stored before user info is read, so a failure in that block
			        // still returns it.
			        mission.setModel(md);
			        // This key is lowercase "userinfo", unlike "userInfo" in getAllMissionDetails.
			        String userInfo = datajson.getString("userinfo");
					JSONObject userInfoobj = new JSONObject(userInfo);
					User user = new User();
					user.setId(userInfoobj.getString("id"));
					user.setUsername(userInfoobj.getString("username"));
					user.setNickname(userInfoobj.getString("nickname"));
					user.setPassword(userInfoobj.getString("password"));
					user.setPwdhash(userInfoobj.getString("pwdhash"));
					user.setStatus(userInfoobj.getString("status"));
					user.setDept(userInfoobj.getString("dept"));
					user.setPosition(userInfoobj.getString("position"));
					user.setComid(userInfoobj.getString("comid"));
					user.setSupers(userInfoobj.getString("super"));
					user.setSex(userInfoobj.getString("sex"));
					user.setEmail(userInfoobj.getString("email"));
					user.setQq(userInfoobj.getString("qq"));
					user.setAvatar(userInfoobj.getString("avatar"));
					user.setBirthdate(userInfoobj.getString("birthdate"));
					user.setDept_cn(userInfoobj.getString("dept_cn"));
					user.setPosition_cn(userInfoobj.getString("position_cn"));
					user.setLike_key(userInfoobj.getString("like_key"));
					user.setAddress(userInfoobj.getString("address"));
					user.setInvitetime(userInfoobj.getString("invitetime"));
					mission.setUserInfo(user);
			} catch (Exception e) {
				// Failures are only logged; the Mission keeps whatever was set before the failing
				// key.
				LogUtils.e(e);
			}
			return mission;
		}
		
		/**
		 * Reads role unconditionally, partners, leader_avatar, progress and the tag "1" style
		 * model fields without summary, takes only the avatar from userinfo, and returns null on
		 * any failure instead of a partial result.
		 */
		public Mission getMyetails(String json){
			Mission mission = new Mission();
			try {
				JSONObject jsonObject = new JSONObject(json);
				jsonObject.getString("status");
					String data = jsonObject.getString("data");
					JSONObject datajson = new JSONObject(data);
					mission.setRole(datajson.getString("role"));
					String par = datajson.getString("partner");
					if(!"null".equals(par) && par != null){
					JSONArray partenr = new JSONArray(par);
					List<User> lists = new ArrayList<User>();
					for (int i = 0; i < partenr.length(); i++) {
						User pars = new User();
						JSONObject objs = partenr.getJSONObject(i);
						pars.setNickname(objs.getString("nickname"));
						pars.setAvatar(objs.getString("avatar"));
						lists.add(pars);
					}
					mission.setPartner(lists);
					}
					// leader_avatar is required; if it is absent the whole parse fails and null is
					// returned.
					mission.setLeader_avatar(datajson.getString("leader_avatar"));
					String progress = datajson.getString("progress");
					// Progress is skipped when its text is "null", leaving it unset.
					if(!"null".equals(progress) && progress != null){
					JSONArray progres = new JSONArray(progress);
					List<Progress> p = new ArrayList<Progress>();
					for (int i = 0; i < progres.length(); i++) {
						Progress pg = new Progress();
						JSONObject objs = progres.getJSONObject(i);
						pg.setId(objs.getString("id"));
						pg.setTaskid(objs.getString("taskid"));
						pg.setContent(objs.getString("content"));
						pg.setUid(objs.getString("uid"));
						pg.setAddtime(objs.getString("addtime"));
						pg.setUname(objs.getString("uname"));
						pg.setComid(objs.getString("comid"));
						pg.setAvatar(objs.getString("avatar"));
						pg.setFinish(objs.getString("finish"));
						p.add(pg);
					}
					mission.setProgress(p);
					}
					String model = datajson.getString("model");
				  	JSONObject obj = new JSONObject(model);
					MissionDetail md = new MissionDetail();
					md.setStarttime(obj.getString("starttime"));
					md.setEndtime(obj.getString("endtime"));
					md.setDistributetime(obj.getString("distributetime"));
					md.setType(obj.getString("type"));
					md.setDistribute_now(obj.getString("distribute_now"));
					md.setApply_finish_time(obj.getString("apply_finish_time"));
					md.setSet_finish_time(obj.getString("set_finish_time"));
					md.setQueue_id(obj.getString("queue_id"));
					md.setGetPoint(obj.getString("getPoint"));
					md.setId(obj.getString("id"));
					md.setTitle(obj.getString("title"));
					md.setContent(obj.getString("content"));
					md.setAttachment(obj.getString("attachment"));
					md.setLeader(obj.getString("leader"));
					md.setLeader_cn(obj.getString("leader_cn"));
					md.setNeed_check(obj.getString("need_check"));
					md.setAddtime(obj.getString("addtime"));
					md.setRemind_mode(obj.getString("remind_mode"));
					md.setStatus(obj.getString("status"));
					md.setComid(obj.getString("comid"));
					md.setAuthor(obj.getString("author"));
					md.setAuthor_cn(obj.getString("author_cn"));
					md.setUpdatetime(obj.getString("updatetime"));
				    md.setEmergency(obj.getString("emergency"));
					md.setIs_mobile(obj.getString("is_mobile"));
			        mission.setModel(md);
			        String userInfo = datajson.getString("userinfo");
					JSONObject userInfoobj = new JSONObject(userInfo);
					User user = new User();
					user.setAvatar(userInfoobj.getString("avatar"));
					mission.setUserInfo(user);
			} catch (Exception e) {
				LogUtils.e(e);
				// Nulling after logging discards partners or progress already set, so callers get
				// all or nothing.
				mission = null;
			}
			return mission;
		}
		//我的全部任务编辑按钮
		public MissionDetail getEditDetails(String json,String tag){
			// Reads the task object directly under data, including partner_arr entries with their
			// ids as CheckPeople, and tag-specific fields as in getMyPaidDetails.
			MissionDetail md = new MissionDetail();
		 // Only JSONException is caught; a null tag raises a NullPointerException that leaves this
		 // method.
		 try {
			JSONObject jsonObject = new JSONObject(json);
			System.out.println("kk:" +json);
			String data = jsonObject.getString("data");
			JSONObject obj = new JSONObject(data);
			md.setId(obj.getString("id"));
			md.setTitle(obj.getString("title"));
			md.setContent(obj.getString("content"));
			md.setAttachment(obj.getString("attachment"));
			md.setLeader(obj.getString("leader"));
			md.setLeader_cn(obj.getString("leader_cn"));
			md.setLeader_avatar(obj.getString("leader_avatar"));
			String par = obj.getString("partner_arr");
			// Partners are skipped when the value's text is "null", leaving partner_arr unset.
			if (!"null".equals(par) && par != null) {
				JSONArray partenr = new JSONArray(par);
				List<CheckPeople> lists = new ArrayList<CheckPeople>();
				for (int i = 0; i < partenr.length(); i++) {
					CheckPeople pars = new CheckPeople();
					JSONObject objs = partenr.getJSONObject(i);
					pars.setNickname(objs.getString("nickname"));
					pars.setAvatar(objs.getString("avatar"));
					pars.setId(objs.getString("id"));
					lists.add(pars);
				}
				md.setPartner_arr(lists);
			}
			md.setNeed_check(obj.getString("need_check"));
			md.setAddtime(obj.getString("addtime"));
			md.setRemind_mode(obj.getString("remind_mode"));
			md.setStatus(obj.getString("status"));
			md.setComid(obj.getString("comid"));
			md.setAuthor(obj.getString("author"));
			md.setAuthor_cn(obj.getString("author_cn"));
			md.setUpdatetime(obj.getString("updatetime"));
			md.setEmergency(obj.getString("emergency"));
			md.setIs_mobile(obj.getString("is_mobile"));
			// setGold is read for every tag, so the key must be present in all edit responses.
			md.setSetGold(obj.getString("setGold"));
			if (tag.equals("2")) {
				md.setNext_distributetime(obj.getString("next_distributetime"));
				md.setDistribute_week(obj.getString("distribute_week"));
				md.setTime_slot(obj.getString("time_slot"));
				md.setDailyType(obj.getString("dailyType"));
				md.setDistribute_day(obj.getString("distribute_day"));
				md.setEx_time(obj.getString("ex_time"));
			} else if (tag.equals("1")) {
				md.setEndtime(obj.getString("endtime"));
				md.setStarttime(obj.getString("starttime"));
				md.setDistributetime(obj.getString("distributetime"));
				md.setType(obj.getString("type"));
				md.setDistribute_now(obj.getString("distribute_now"));
				md.setSummary(obj.getString("summary"));
				md.setApply_finish_time(obj.getString("apply_finish_time"));
				md.setSet_finish_time(obj.getString("set_finish_time"));
				md.setQueue_id(obj.getString("queue_id"));
			}
		 } catch (JSONException e) {
			e.printStackTrace();
		 }
		 // On a JSON failure the bean is returned with the fields set before it, never null.
		 return md;
		}
		//任务酬金上面的num
		public MissionDetail getNum(String json){
			// Sets min and max only when status is "1", otherwise returns an empty bean; data is
			// read before the check and must exist in both cases.
			MissionDetail num = new MissionDetail();
			try {
				JSONObject jsonObject = new JSONObject(json);
				String status = jsonObject.getString("status");
				String data = jsonObject.getString("data");
				if(StringUtils.isEquals(status, "1")){
				JSONObject obj = new JSONObject(data);
				num.setMin(obj.getString("min"));
				num.setMax(obj.getString("max"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return num;
		}
		
}
