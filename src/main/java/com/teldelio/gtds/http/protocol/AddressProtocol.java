/*
 * Turns server JSON replies about the contact directory into beans: a list of departments each
 * holding its people, one person's full record, and a "1"/"0" flag for a create request. Each
 * method parses the top-level object, then parses the "data" text again as an array or object and
 * copies named string fields into setters.
 */
package com.teldelio.gtds.http.protocol;

import com.teldelio.gtds.bean.AddressClass;
import com.teldelio.gtds.bean.AddressPeople;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressProtocol {
	/**
	 * Returns one AddressClass per department, each with its department_list parsed into
	 * AddressPeople, and status is read but not checked. A missing key or bad value anywhere makes
	 * the whole result null, never a partial list, while an empty data array gives an empty list.
	 */
	public List<AddressClass> addressProtocol(String json){
		List<AddressClass> lists=new ArrayList<AddressClass>();
		try{
			JSONObject mjson = new JSONObject(json);
			String status=mjson.getString("status");
			String data=mjson.getString("data");
			JSONArray arr=new JSONArray(data);
			for (int i = 0; i < arr.length(); i++) {
				AddressClass ac=new AddressClass();
				JSONObject objs=arr.getJSONObject(i);
				ac.setDepartment_id(objs.getString("department_id"));
				ac.setDepartment_name(objs.getString("department_name"));
				ac.setDepartment_num(objs.getString("department_num"));
				// department_list is fetched as text and parsed again, so it must hold a JSON
				// array, and every member must carry all of the keys below.
				String lis=objs.getString("department_list");
				JSONArray arrs=new JSONArray(lis);
				List<AddressPeople> listap=new ArrayList<AddressPeople>();
				for (int j = 0; j < arrs.length(); j++) {
					JSONObject objss=arrs.getJSONObject(j);
					AddressPeople ap=new AddressPeople();
					ap.setId(objss.getString("id"));
					ap.setUsername(objss.getString("username"));
					ap.setNickname(objss.getString("nickname"));
					ap.setPassword(objss.getString("password"));
					ap.setPwdhash(objss.getString("pwdhash"));
					ap.setStatus(objss.getString("status"));
					ap.setDept(objss.getString("dept"));
					ap.setPosition(objss.getString("position"));
					ap.setComid(objss.getString("comid"));
					ap.setSex(objss.getString("sex"));
					ap.setEmail(objss.getString("email"));
					ap.setQq(objss.getString("qq"));
					ap.setAvatar(objss.getString("avatar"));
					ap.setBirthdate(objss.getString("birthdate"));
					ap.setDept_cn(objss.getString("dept_cn"));
					ap.setPosition_cn(objss.getString("position_cn"));
					ap.setLike_key(objss.getString("like_key"));
					ap.setAddress(objss.getString("address"));
					ap.setInvitetime(objss.getString("invitetime"));
					ap.setIs_set(objss.getString("is_set"));
					ap.setSignature(objss.getString("signature"));
					listap.add(ap);
				}
				ac.setDepartment_list(listap);
				lists.add(ac);
			}
		}catch (Exception e){
			lists=null;
		}
		return lists;
	}
	
	/**
	 * Always returns an object, which stays blank unless status is "1". If a key is missing
	 * partway through, the fields set before it remain and the rest stay unset. The "data" key
	 * must exist even when status is not "1"; otherwise the exception is logged and a blank object
	 * is returned.
	 */
	public AddressPeople addressPeopleDetails(String json){
		AddressPeople ap=new AddressPeople();
		try{
			JSONObject mjson = new JSONObject(json);
			String status=mjson.getString("status");
			String data=mjson.getString("data");
			if(StringUtils.isEquals(status, "1")) {
				JSONObject objss=new JSONObject(data);
				ap.setId(objss.getString("id"));
				ap.setUsername(objss.getString("username"));
				ap.setNickname(objss.getString("nickname"));
				ap.setPassword(objss.getString("password"));
				ap.setPwdhash(objss.getString("pwdhash"));
				ap.setStatus(objss.getString("status"));
				ap.setDept(objss.getString("dept"));
				ap.setPosition(objss.getString("position"));
				ap.setComid(objss.getString("comid"));
				ap.setSex(objss.getString("sex"));
				ap.setEmail(objss.getString("email"));
				ap.setQq(objss.getString("qq"));
				ap.setAvatar(objss.getString("avatar"));
				ap.setBirthdate(objss.getString("birthdate"));
				ap.setDept_cn(objss.getString("dept_cn"));
				ap.setPosition_cn(objss.getString("position_cn"));
				ap.setLike_key(objss.getString("like_key"));
				ap.setAddress(objss.getString("address"));
				ap.setInvitetime(objss.getString("invitetime"));
				ap.setIs_set(objss.getString("is_set"));
				ap.setSignature(objss.getString("signature"));
				// status_cn is read only here, not in the list parser.
				ap.setStatus_cn(objss.getString("status_cn"));
			}
		}catch (Exception e){
			LogUtils.e(e);
		}
		return ap;
	}
	
	/**
	 * Returns "1" when status equals "1" and "0" for any other status. It returns null when the
	 * text is not JSON or has no status.
	 */
	public String CreateNewPeople(String json) {
		String resu=null;
		try{
			JSONObject mjson=new JSONObject(json);
			String status=mjson.getString("status");
			if(StringUtils.isEquals(status, "1")) {
				resu="1";
			}else {
				resu="0";
			}
		} catch (Exception e){
			LogUtils.e(e);
		}
		return resu;
	}
}
