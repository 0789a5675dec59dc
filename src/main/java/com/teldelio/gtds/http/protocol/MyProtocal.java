/*
 * Hand-parses JSON responses with org.json into beans for the user's profile, the about page, an
 * image path and version updates, and also reduces a response to a success flag. Each parser
 * builds an empty bean first and fills it only when the response's status is "1" (or, for
 * versions, when msg differs from a fixed text). If a key is missing or the text is malformed, the
 * error is logged and the empty or partly filled bean is returned. The class keeps no state, so
 * its methods can be called in any order.
 */
package com.teldelio.gtds.http.protocol;

import com.teldelio.gtds.bean.AboutUsBean;
import com.teldelio.gtds.bean.AddressPeople;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.StringUtils;

import org.json.JSONObject;

public class MyProtocal {
	
//获取个人用户的详细信息
	public AddressPeople myDetails(String json) {
		AddressPeople  ap = new AddressPeople() ;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			// Both keys are read before the status check, so a response without "data" throws even
			// when status is not "1", and the empty bean is returned.
			String data = jsonObject.getString("data");
			if (StringUtils.isEquals(status, "1")) {
				JSONObject obj = new JSONObject(data);
				// getString throws on the first absent key, so the fields after it stay unset
				// while the earlier ones keep their values.
				ap.setId(obj.getString("id"));
				ap.setUsername(obj.getString("username"));
				ap.setNickname(obj.getString("nickname"));
				ap.setPassword(obj.getString("password"));
				ap.setPwdhash(obj.getString("pwdhash"));
				ap.setStatus(obj.getString("status"));
				ap.setDept(obj.getString("dept"));
				ap.setPosition(obj.getString("position"));
				ap.setComid(obj.getString("comid"));
				ap.setSex(obj.getString("sex"));
				ap.setEmail(obj.getString("email"));
				ap.setQq(obj.getString("qq"));
				ap.setAvatar(obj.getString("avatar"));
				ap.setBirthdate(obj.getString("birthdate"));
				ap.setDept_cn(obj.getString("dept_cn"));
				ap.setPosition_cn(obj.getString("position_cn"));
				ap.setLike_key(obj.getString("like_key"));
				ap.setAddress(obj.getString("address"));
				ap.setInvitetime(obj.getString("invitetime"));
				ap.setIs_set(obj.getString("is_set"));
				ap.setSignature(obj.getString("signature"));
				ap.setLatest_logintime(obj.getString("latest_logintime"));
				ap.setIs_client(obj.getString("is_client"));
				ap.setClient_addtime(obj.getString("client_addtime"));
			} 
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return ap;
	}
	
//	返回状态为1时得"1"，否则得"0"，解析失败得空串
	public String mySussess(String json) {
		String status ="";
		try {
			JSONObject jsonObject = new JSONObject(json);
			String data = jsonObject.getString("status");
			if (StringUtils.isEquals(data, "1")) {
				status="1"; 
			}else{
				status="0"; 
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return status;
	}

//	关于我们协议	
	public AboutUsBean getabout(String json) {
		AboutUsBean info = new AboutUsBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String data = jsonObject.getString("data");
			if (StringUtils.isEquals(status, "1")) {
				JSONObject obj = new JSONObject(data);
				info.setApp_introduce(obj.getString("app_introduce"));
				info.setApp_tel(obj.getString("app_tel"));
				info.setApp_version(obj.getString("app_version"));
				info.setApp_website(obj.getString("app_website"));
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return info;
	}
//	处理图片地址
	public AboutUsBean getimg(String json) {
		AboutUsBean info = new AboutUsBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String data = jsonObject.getString("data");
			if (StringUtils.isEquals(status, "1")) {
				JSONObject obj = new JSONObject(data);
				// Only imgPath is set; every other field of the bean keeps its default.
				info.setImgPath(obj.getString("imgPath"));
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return info;
	}
	
//	版本更新协议	
	public AboutUsBean CreateVersion(String json) {
		AboutUsBean info = new AboutUsBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String msg = jsonObject.getString("msg");
			System.out.println("json---------------======"+json);
			// A msg exactly equal to this fixed text sets the version to an empty string, which
			// lets callers detect that there is no update. Any other msg, even an error message,
			// goes on to parse "data".
			if (StringUtils.isEquals(msg, "没有新版本！")) {
				info.setApp_version("");
			}else{
				String data = jsonObject.getString("data");
			
				JSONObject obj = new JSONObject(data);
				info.setApp_version(obj.getString("app_version"));
				info.setAndroid_download(obj.getString("android_download"));
				info.setContent(obj.getString("content"));
				info.setForce(obj.getString("force"));
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return info;
	}

	
	
}
