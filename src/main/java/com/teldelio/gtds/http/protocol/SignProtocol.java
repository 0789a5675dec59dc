/*
 * Parses sign-in and sign-out responses. The sign-state response becomes a Sign with today's
 * record nested in it, and a save response becomes "1", "0" or null. The two methods keep no
 * shared state.
 */
package com.teldelio.gtds.http.protocol;

import com.teldelio.gtds.bean.Sign;
import com.teldelio.gtds.bean.SignToDay;
import com.teldelio.gtds.utils.LogUtils;

import org.json.JSONObject;

public class SignProtocol {
	// 获取签到信息
	public Sign getSignProtocol(String jsonData) {
		// Always returns a Sign; with a status other than "1" it is empty. On an error it keeps
		// the fields set before the failure, so workstart and workend stay unset if signToday
		// fails to parse.
		Sign sign = new Sign();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			String status = jsonObject.getString("status");

			String data = jsonObject.getString("data");
			
			if(status.equals("1")){
				
				JSONObject obj = new JSONObject(data);
				sign.setSignInToday(obj.getString("signInToday"));
				
				sign.setSignOutToday(obj.getString("signOutToday"));
				
				String signtoday = obj.getString("signToday");
				
				// getString turns a JSON null into the text "null". Both an empty string and
				// "null" are therefore treated as no record, and signToday stays unset.
				if(!"".equals(signtoday)&&signtoday!=null){
					if(!"null".equals(signtoday)){
						JSONObject signToday = new JSONObject(signtoday);
						SignToDay st = new SignToDay();
						st.setId(signToday.getString("id"));
						st.setUid(signToday.getString("uid"));
						st.setUname(signToday.getString("uname"));
						st.setSignInTime(signToday.getString("signInTime"));
						st.setSignOutTime(signToday.getString("signOutTime"));
						st.setLate(signToday.getString("late"));
						st.setEarly(signToday.getString("early"));
						st.setSignInIp(signToday.getString("signInIp"));
						st.setSignInIpAddress(signToday.getString("signInIpAddress"));
						st.setSignOutIp(signToday.getString("signOutIp"));
						st.setSignOutIpAddress(signToday.getString("signOutIpAddress"));
						st.setComid(signToday.getString("comid"));
						st.setAddtime(signToday.getString("addtime"));
						st.setSignInRemark(signToday.getString("signInRemark"));
						st.setSignOutRemark(signToday.getString("signOutRemark"));
						st.setDept(signToday.getString("dept"));
						
						st.setSignInIsmobile(signToday.getString("signInIsmobile"));
						st.setSignOutIsmobile(signToday.getString("signOutIsmobile"));
						sign.setSignToday(st);
					}
				}
				
				sign.setWorkstart(obj.getString("workstart"));
				sign.setWorkend(obj.getString("workend"));
				
				
			}
			

		} catch (Exception e) {
			LogUtils.e(e);
		}
		return sign;
	}

	/**
	 * Returns "1" for status "1" and "0" for any other status. It returns null when the body can't
	 * be parsed or has no status key.
	 */
	public String getSaveProtocol(String jsonData) {
		String status= null;
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			if(jsonObject.getString("status").equals("1")){
				status = "1";
				
			}else{
				status= "0";
			}
		} catch (Exception e) {
			LogUtils.e(e);
			
		}
		return status;
		

	}
	
}
