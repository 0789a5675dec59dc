/*
 * Parses home-screen responses with org.json into HomePageBean objects. One method fills a single
 * bean with user details and counters, while the other builds a list whose fields depend on temp;
 * the two share no state.
 */
package com.teldelio.gtds.http.protocol;

import com.teldelio.gtds.bean.HomePageBean;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 首页数据解析
 */
public class HomePage {
	
	/**
	 * 解析首页用户信息及各项计数
	 * @param content
	 * @return
	 */
	public HomePageBean getHomePage(String content){
		// Unlike getListHomePage, this method never checks status, and any missing key or bad JSON
		// makes it return null instead of a partly filled bean.
		HomePageBean ha = new HomePageBean();
		try {
			JSONObject json = new JSONObject(content);
			String data = json.getString("data");
			
			JSONObject obj = new JSONObject(data);
				ha.setNickname(obj.getString("nickname"));
				ha.setAvatar(obj.getString("avatar"));
				ha.setId(obj.getString("id"));
				ha.setUsername(obj.getString("username"));
				ha.setPassword(obj.getString("password"));
				ha.setPwdhash(obj.getString("pwdhash"));
				ha.setStatus(obj.getString("status"));
				ha.setDept(obj.getString("dept"));
				ha.setPosition(obj.getString("position"));
				ha.setComid(obj.getString("comid"));
				ha.setSex(obj.getString("sex"));
				ha.setEmail(obj.getString("email"));
				ha.setQq(obj.getString("qq"));
				ha.setBirthdate(obj.getString("birthdate"));
				ha.setDept_cn(obj.getString("dept_cn"));
				ha.setPosition_cn(obj.getString("position_cn"));
				ha.setLike_key(obj.getString("like_key"));
				ha.setAddress(obj.getString("address"));
				ha.setInvitetime(obj.getString("invitetime"));
				ha.setIs_set(obj.getString("is_set"));
				ha.setSignature(obj.getString("signature"));
				ha.setCountTask(obj.getString("countTask"));
				ha.setCountReport(obj.getString("countReport"));
				ha.setCountSchedule(obj.getString("countSchedule"));
				ha.setCountContactPlan(obj.getString("countContactPlan"));
				ha.setCountMeeting(obj.getString("countMeeting"));
				ha.setCountNotice(obj.getString("countNotice"));
				ha.setCountFriends(obj.getString("countFriends"));
		} catch (Exception e) {
			ha = null;
		}
		return ha;
	}
	
	/**解析首页列表：temp 为 "1" 时为日程项，为 "2" 时为排行
	 * @param content
	 * @return
	 */
	public List<HomePageBean> getListHomePage(String content,String  temp){
		// Empty when status is not "1"; after a parse error, the items read so far are kept and
		// returned.
		List<HomePageBean> ha = new ArrayList<HomePageBean>();
		try {
			JSONObject json = new JSONObject(content);
			String status = json.getString("status");
			String data = json.getString("data");
			if(StringUtils.isEquals(status, "1")){
			
				JSONArray ja = new JSONArray(data);
				for(int i=0;i<ja.length();i++)
				{
					
				HomePageBean pb = new HomePageBean();
				JSONObject obj = ja.getJSONObject(i);
				// A temp other than "1" or "2" adds nothing, so the list stays empty even for a
				// non-empty data array. Each branch adds pb only after all its keys are read, so
				// an element missing a key is dropped and also ends the loop.
				if(temp.equals("1")){
				pb.setId(obj.getString("id"));
				pb.setTimeMark(obj.getString("timeMark"));
				pb.setType(obj.getString("type"));
				pb.setType_cn(obj.getString("type_cn"));
				pb.setDay(obj.getString("day"));
				pb.setWeek(obj.getString("week"));
				pb.setTitle(obj.getString("title"));
				ha.add(pb);
				}
				else if(temp.equals("2")){
				pb.setUid(obj.getString("uid"));
				pb.setNum(obj.getString("num"));
				pb.setNickname(obj.getString("nickname"));
				pb.setAvatar(obj.getString("avatar"));
				pb.setRank_num(obj.getString("rank_num"));
				ha.add(pb);
				}
				}
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return ha;
	}
	
	
}
