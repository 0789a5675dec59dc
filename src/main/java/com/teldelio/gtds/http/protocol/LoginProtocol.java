/*
 * Turns JSON responses from login, registration, verification-code, password-reset and
 * company-list requests into Loginbean or ClientManage objects, or into a "0"/"1" result string.
 * Each method parses the top-level object and reads status, and most read nested fields only when
 * status is "1", re-parsing the data field's text as its own object. The methods share no state.
 * When parsing fails, the exception is logged and the method returns what it has built so far,
 * usually a partly filled or empty bean.
 */
package com.teldelio.gtds.http.protocol;

import com.teldelio.gtds.bean.ClientManage;
import com.teldelio.gtds.bean.Loginbean;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.StringUtils;
import com.teldelio.gtds.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析登陆的数据
 */
public class LoginProtocol
{
	/**
	 * 解析登录数据
	 */
	public Loginbean DataState(String json)
	{
		Loginbean loginbean = new Loginbean();
		try
		{
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			// Only status "1" leads to reading data. The five reads run in order, so a missing
			// "imToken" leaves uid, username and token set and avatar unset, because the exception
			// jumps to the catch.
			if (StringUtils.isEquals(status, "1")) {
				String data = jsonObject.getString("data");
				JSONObject obj = new JSONObject(data);
				loginbean.setUid(obj.getString("uid"));
				loginbean.setUsername(obj.getString("username"));
				loginbean.setToken(obj.getString("token"));
				loginbean.setImToken(obj.getString("imToken"));
				loginbean.setAvatar(obj.getString("avatar"));
			} else {
				// A status other than "1" shows a toast and returns the empty bean. A missing
				// status key throws instead and is only logged, with no toast.
				UIUtils.showToastSafe("登陆失败");
			}
		}
		catch (Exception e)
		{
			LogUtils.e(e);
		}
		return loginbean;
	}

	public Loginbean loginpohone(String json,String tag)
	{
		Loginbean info = new Loginbean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = jsonObject.getString("msg");
			// msg and data are read before the status check, so a response missing either key
			// returns the empty bean even when status is "1".
			String data = jsonObject.getString("data");
			if (StringUtils.isEquals(status, "1")) {
				JSONObject obj = new JSONObject(data);

				// When status is "1", a null tag throws here; the catch logs it and the empty bean
				// is returned. A tag other than "1" or "2" also returns the empty bean.
				if(tag.equals("1")){
					info.setIs_reg(obj.getString("is_reg"));
					if(msg.equals("err")){
						info.setErrmsg(obj.getString("errmsg"));

					}else if(msg.equals("success")){
						info.setUsername(obj.getString("username"));
						info.setRand_str(obj.getString("rand_str"));
					}
				}else if(tag.equals("2")){
					info.setUsername(obj.getString("username"));
					info.setId(obj.getString("id"));
					info.setNickname(obj.getString("nickname"));
					info.setPassword(obj.getString("password"));
					info.setPwdhash(obj.getString("pwdhash"));
				}
			}

		} catch (Exception e) {
			LogUtils.e(e);
		}
		return info;
	}

	/**
	 * For msg "err", errmsg is copied and username becomes "". For msg "success", tag "1" fills
	 * username and tag "2" fills mobile and code.
	 */
	public Loginbean loginCode(String json,String tag)
	{
		Loginbean info = new Loginbean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = jsonObject.getString("msg");
			String data = jsonObject.getString("data");
			if (StringUtils.isEquals(status, "1")) {
				if(msg.equals("err")){
					JSONObject obj = new JSONObject(data);
					info.setErrmsg(obj.getString("errmsg"));
					info.setUsername("");
				}else if(msg.equals("success")){
					JSONObject obj = new JSONObject(data);
					if(tag.equals("1")){
						info.setUsername(obj.getString("username"));
					}else if(tag.equals("2")){
						info.setMobile(obj.getString("mobile"));
						info.setCode(obj.getString("code"));
					}else if (tag.equals("3")){
						// Callers must handle null for tag "3": a successful response yields no
						// bean, while an error or a non-"1" status still yields one.
						info=null;
					}
				}
			}

		} catch (Exception e) {
			LogUtils.e(e);
		}
		return info;
	}

	/**
	 * Returns "0" when msg is "err" and "1" for any other msg, whatever status holds. It returns
	 * null only when parsing fails, for example when status, msg or data is missing.
	 */
	public String CreateNewState(String json) {
		String result = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = jsonObject.getString("msg");
			String data = jsonObject.getString("data");
			System.out.println(data+"-----dasdasdasda------"+json);
			if (StringUtils.isEquals(msg, "err")) {
				result = "0";
			}else {
					result = "1";
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return result;
	}

	/**
	 * Tag "1" fills mobile and tmp_code on success, and tag "2" fills companyname, username and
	 * password. On msg "err", errmsg is copied and the tag's key field is set to "".
	 */
	public Loginbean resetCode(String json,String tag)
	{
		Loginbean info = new Loginbean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = jsonObject.getString("msg");
			String data = jsonObject.getString("data");
			if (StringUtils.isEquals(status, "1")) {
				if(msg.equals("err")){
					JSONObject obj = new JSONObject(data);
					info.setErrmsg(obj.getString("errmsg"));
					if(tag.equals("1")){
						info.setMobile("");
					}else if(tag.equals("2")){
						info.setCompanyname("");
					}
				}else if(msg.equals("success")){
					JSONObject obj = new JSONObject(data);
					if(tag.equals("1")){
						info.setMobile(obj.getString("mobile"));
						info.setTmp_code(obj.getString("tmp_code"));
					}else if(tag.equals("2")){
						info.setCompanyname(obj.getString("companyname"));
						info.setUsername(obj.getString("username"));
						info.setPassword(obj.getString("password"));
					}
				}
			}

		} catch (Exception e) {
			LogUtils.e(e);
		}
		return info;
	}

	//解析企业(客户)管理
	public ClientManage persionCode(String json)
	{
		// data holds its own "data" array plus "count". Each element becomes a Loginbean, kept in
		// array order. Count and list are set only after the loop, so a malformed element leaves
		// the ClientManage with neither.
		ClientManage info = new ClientManage();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = jsonObject.getString("msg");
			String data = jsonObject.getString("data");
			System.out.println("json------------"+json);
			if (StringUtils.isEquals(status, "1")) {
				JSONObject obj = new JSONObject(data);
				String frim = obj.getString("data");
				JSONArray array = new JSONArray(frim);
				List<Loginbean> list = new ArrayList<Loginbean>();
				for (int i = 0; i < array.length(); i++) {
					Loginbean infos = new Loginbean();
					JSONObject setobj = array.getJSONObject(i);
					infos.setCompanyname(setobj.getString("companyname"));
					infos.setComid(setobj.getString("comid"));
					infos.setManager(setobj.getString("manager"));
					infos.setRegtime(setobj.getString("regtime"));
					list.add(infos);
				}
				info.setCount(obj.getString("count"));
				info.setData(list);
				return info;
			}

		} catch (Exception e) {
			LogUtils.e(e);
		}
		return info;
	}

}
