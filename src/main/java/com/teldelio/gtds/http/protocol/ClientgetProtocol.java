/*
 * Turns raw server responses for the client-management screens into beans. Each public method
 * parses the top-level object and reads its "status" and its "data" as text, then parses "data"
 * again as an object or array and copies named fields into setters. The methods share no state and
 * can be called in any order; setJson serves only getClientPlan. When status is not "1" most of
 * them return an empty result, but failures differ: some log and return what was built so far,
 * while others return null, so callers must check which form they get.
 */
package com.teldelio.gtds.http.protocol;

import com.teldelio.gtds.bean.ClientDetailInfo;
import com.teldelio.gtds.bean.ClientGetCity;
import com.teldelio.gtds.bean.ClientManage;
import com.teldelio.gtds.bean.ClientPeople;
import com.teldelio.gtds.bean.ClientPlan;
import com.teldelio.gtds.bean.ClientRecord;
import com.teldelio.gtds.bean.ContacPlanCount;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientgetProtocol {

	

	//解析客户管理列表
	public List<ClientManage> ClientManages(String content, int temp) {
		// Returned as is when status is not "1", so callers get an empty list rather than null.
		List<ClientManage> list = new ArrayList<ClientManage>();

		try {
			JSONObject json = new JSONObject(content);
			// getString throws when "status" or "data" is absent, and the catch below then returns
			// the still-empty list.
			String status = json.getString("status");
			String data = json.getString("data");
			System.out.println("json===="+content);
			if (StringUtils.isEquals(status, "1")) {
				JSONArray dataobj = new JSONArray(data);
				for (int i = 0; i < dataobj.length(); i++) {
					ClientManage gab = new ClientManage(); 
					JSONObject obj = dataobj.getJSONObject(i);
					gab.setId(obj.getString("id"));
					gab.setCompanyname(obj.getString("companyname"));
					gab.setType_cn(obj.getString("type_cn"));
					gab.setTotalPage(obj.getString("totalPage"));
					gab.setStatus_cn(obj.getString("status_cn"));
					// temp picks the screen variant: 1 adds updatetime and author_cn, and 2 adds
					// feedback_time, contact_plantime and addtime. Any other value leaves only the
					// five shared fields set.
					if(temp==1){
					gab.setUpdatetime(obj.getString("updatetime"));
					gab.setAuthor_cn(obj.getString("author_cn"));
					}
					else if(temp==2){
						gab.setFeedback_time(obj.getString("feedback_time"));
						 gab.setContact_plantime(obj.getString("contact_plantime"));
					    gab.setAddtime(obj.getString("addtime"));
					}
					
					list.add(gab);
				}
				return list;
			}
		} catch (Exception e) {
			// A missing key in any element ends the loop here, so the caller gets the entries
			// parsed before it. For example, it gets two items if the third element lacks
			// "totalPage".
			LogUtils.e(e);
		}
		return list;
	}
	//解析客户信息详情
	public ClientDetailInfo ClientDetailinfo(String content,String temp) {
		// Returned even when status is not "1" or parsing fails, so an unparsed detail shows up as
		// a bean with unset fields, never as null.
		ClientDetailInfo gab = new ClientDetailInfo();

		try {
			JSONObject json = new JSONObject(content);
			String status = json.getString("status");
			String data = json.getString("data");
			if (StringUtils.isEquals(status, "1")) {
				JSONObject obj = new JSONObject(data);
				gab.setId(obj.getString("id"));
				gab.setCompanyname(obj.getString("companyname"));
				gab.setTel(obj.getString("tel"));
				gab.setFax(obj.getString("fax"));
				gab.setEmail(obj.getString("email"));
				gab.setWebsite(obj.getString("website"));
				gab.setAddress(obj.getString("address"));
				gab.setMid(obj.getString("mid"));
				gab.setType(obj.getString("type"));
				gab.setType_cn(obj.getString("type_cn"));
				gab.setStatus(obj.getString("status"));
				gab.setStatus_cn(obj.getString("status_cn"));
				gab.setSource(obj.getString("source"));
				gab.setSource_cn(obj.getString("source_cn"));
				gab.setTrade(obj.getString("trade"));
				gab.setTrade_cn(obj.getString("trade_cn"));
				gab.setDistrict(obj.getString("district"));
				gab.setSdistrict(obj.getString("sdistrict"));
				gab.setDistrict_cn(obj.getString("district_cn"));
				gab.setAuthor(obj.getString("author"));
				gab.setAddtime(obj.getString("addtime"));
				gab.setUpdatetime(obj.getString("updatetime"));
				gab.setIs_delete(obj.getString("is_delete"));
				gab.setDeletetime(obj.getString("deletetime"));
				gab.setComid(obj.getString("comid"));
				gab.setRemark(obj.getString("remark"));
				gab.setContact_plantime(obj.getString("contact_plantime"));
				// All the setters above have already run by this point, so a failure reading
				// mid_cn still leaves the rest of the bean filled.
				if (temp.equals("1")) {
					gab.setMid_cn(obj.getString("mid_cn"));
				}
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return gab;
	}
	//解析客户联系人
	public List<ClientPeople> clientPeople(String content) {
		List<ClientPeople> list = new ArrayList<ClientPeople>();

		try {
			JSONObject json = new JSONObject(content);
			String status = json.getString("status");
			String data = json.getString("data");
			
				// status is read, so a missing key fails, but its value is not checked: any
				// response whose data parses as an array yields contacts.
				JSONArray obj = new JSONArray(data);
				System.out.println("obj===="+obj);
				for(int i=0;i<obj.length();i++){
				ClientPeople cp = new ClientPeople();
				JSONObject so = obj.getJSONObject(i);
				cp.setId(so.getString("id"));
				cp.setClientid(so.getString("clientid"));
				cp.setName(so.getString("name"));
				cp.setPosition(so.getString("position"));
				cp.setMobile(so.getString("mobile"));
				cp.setTel(so.getString("tel"));
				cp.setEmail(so.getString("email"));
				cp.setQq(so.getString("qq"));
				list.add(cp);
			}
			return list;
		} catch (Exception e) {
			// Unlike the detail parsers, a failure here yields null rather than a partial list, so
			// callers must test for null.
			list = null;
		}
		return list;
	}
	//解析联系人编辑界面
		public ClientPeople editclientPeople(String content) {
			// Stays empty when status is not "1"; on a parse error, the fields set before the
			// failing key remain.
			ClientPeople cp = new ClientPeople();

			try {
				JSONObject json = new JSONObject(content);
				String status = json.getString("status");
				String data = json.getString("data");
				if (StringUtils.isEquals(status, "1")) {
					JSONObject obj = new JSONObject(data);
					cp.setId(obj.getString("id"));
					cp.setClientid(obj.getString("clientid"));
					cp.setName(obj.getString("name"));
					cp.setPosition(obj.getString("position"));
					cp.setMobile(obj.getString("mobile"));
					cp.setTel(obj.getString("tel"));
					cp.setEmail(obj.getString("email"));
					cp.setQq(obj.getString("qq"));
				}
			} catch (Exception e) {
				LogUtils.e(e);
			}
			return cp;
		}
		//解析客户跟进记录
		public List<ClientRecord> clientRecord(String content) {
			// There are three outcomes: the parsed list when status is "1", this empty list for
			// any other status, and null after any parse error.
			List<ClientRecord> list = new ArrayList<ClientRecord>();

			try {
				JSONObject json = new JSONObject(content);
				String status = json.getString("status");
				String data = json.getString("data");
				if (StringUtils.isEquals(status, "1")) {
				JSONArray obj = new JSONArray(data);
				System.out.println("obj===="+obj);
				for(int i=0;i<obj.length();i++){
				ClientRecord cp = new ClientRecord();
				JSONObject so = obj.getJSONObject(i);
				cp.setId(so.getString("id"));
				cp.setAvatar(so.getString("avatar"));
				cp.setClientid(so.getString("clientid"));
				cp.setAuthor(so.getString("author"));
				cp.setType_cn(so.getString("type_cn"));
				cp.setContact_cn(so.getString("contact_cn"));
				cp.setContent(so.getString("content"));
				cp.setAddtime(so.getString("addtime"));
				list.add(cp);
				}
				return list;
				}
			} catch (Exception e) {
				list = null;
			}
			return list;
		}
		
		//解析联系计划：统计数及 finish、ing、pass 三组列表
		public ClientPlan getClientPlan(String content) {
			// An empty plan is returned when status is not "1"; any parse failure, including one
			// inside setJson, replaces it with null.
			ClientPlan cp = new ClientPlan();
			// A group stays null when the server sends an empty string for it instead of an array;
			// setJson turns a null group into an empty list.
			JSONArray finishObj =null,passObj = null,ingObj = null;
			try {
				JSONObject json = new JSONObject(content);
				String status = json.getString("status");
				if (StringUtils.isEquals(status, "1")) {
					String data = json.getString("data");
					JSONObject dataobj = new JSONObject(data);
					String conplan = dataobj.getString("contactPlanCount");
					JSONObject conplantObj = new JSONObject(conplan);
					String list = dataobj.getString("list");
					JSONObject listObj = new JSONObject(list);
					String listFinish = listObj.getString("finish");
					if(!listFinish.equals(""))
					finishObj = new JSONArray(listFinish);
					String listpass = listObj.getString("pass");
					if(!listpass.equals(""))
					passObj = new JSONArray(listpass);
					String listing = listObj.getString("ing");
					if(!listing.equals(""))
					ingObj = new JSONArray(listing);
					// The outer list always gets three entries in a fixed order: index 0 finish, 1
					// ing and 2 pass. That differs from the order in which the arrays are read
					// above, so readers of getList must index by this order.
					List<List<ClientRecord>> finish = new ArrayList<List<ClientRecord>>();
					 setJson(finishObj, finish);
					 setJson(ingObj, finish);
					 setJson(passObj, finish);
					 ContacPlanCount cpt = new ContacPlanCount();
					 // The counts are copied as text and are not compared with the sizes of the
					 // lists.
					 cpt.setFinish(conplantObj.getString("finish"));
					 cpt.setPass(conplantObj.getString("pass"));
					 cpt.setIng(conplantObj.getString("ing"));
					 cp.setContactPlanCount(cpt);
					 cp.setList(finish);
				}
			} catch (Exception e) {
				cp = null;
			}
			return cp;
		}
		//将一组联系计划解析为列表并加入结果；数组为空时加入空列表
		private void setJson(JSONArray finishObj,
				List<List<ClientRecord>> finish) throws JSONException {
			// A fresh list is added even when the group is null, so each successful call grows the
			// result by exactly one entry. A missing key throws JSONException to the caller before
			// the add, so no entry is added for this group.
			List<ClientRecord> cr1 = new ArrayList<ClientRecord>();
				if (finishObj != null) {
					for(int i=0;i<finishObj.length();i++){
					JSONObject obj = finishObj.getJSONObject(i);
						ClientRecord cr = new ClientRecord();
					cr.setId(obj.getString("id"));
					cr.setClientid(obj.getString("clientid"));
					cr.setType(obj.getString("type"));
					cr.setType_cn(obj.getString("type_cn"));
					cr.setContact(obj.getString("contact"));
					cr.setContact_cn(obj.getString("contact_cn"));
					cr.setComid(obj.getString("comid"));
					cr.setRemark(obj.getString("remark"));
					cr.setContact_time(obj.getString("contact_time"));
					cr.setAddtime(obj.getString("addtime"));
					cr.setAuthor(obj.getString("author"));
					cr.setAuthor_cn(obj.getString("author_cn"));
					cr.setFinish(obj.getString("finish"));
					cr1.add(cr);
				}	
				}
					finish.add(cr1);
		}
		
		// 解析客户分组
		public List<ClientRecord> clienttype(String content, int temp) {
			// As in clientRecord, the result is an empty list for a status other than "1" and null
			// after a parse error.
			List<ClientRecord> list = new ArrayList<ClientRecord>();
			try {
				JSONObject json = new JSONObject(content);
				String status = json.getString("status");
				String data = json.getString("data");
				System.out.println("data======"+data);
				if (StringUtils.isEquals(status, "1")) {
					JSONArray dataobj = new JSONArray(data);
					System.out.println("obj===="+dataobj);
					for (int i = 0; i < dataobj.length(); i++) {
						ClientRecord gab = new ClientRecord();
						JSONObject obj = dataobj.getJSONObject(i);
						gab.setId(obj.getString("id"));
						// temp selects which keys each element must have besides id. For example,
						// temp 4 reads name, parentid and order, and temp 5 reads only name; a
						// value outside 1 to 6 yields beans with only id set.
						if(temp==1)
						{
						gab.setColor(obj.getString("color"));
						gab.setName(obj.getString("name"));
						gab.setComid(obj.getString("comid"));
						gab.setAuthor(obj.getString("author"));
						gab.setAuthor_cn(obj.getString("author_cn"));
						gab.setAddtime(obj.getString("addtime"));
						gab.setUpdatetime(obj.getString("updatetime"));
						gab.setDisplay(obj.getString("display"));
						}
						else if(temp==2)
						{
							gab.setName(obj.getString("name"));
							gab.setComid(obj.getString("comid"));
							gab.setAuthor(obj.getString("author"));
							gab.setAuthor_cn(obj.getString("author_cn"));
							gab.setAddtime(obj.getString("addtime"));
							gab.setUpdatetime(obj.getString("updatetime"));
							gab.setDisplay(obj.getString("display"));
					
						}
						else if(temp==3)
						{
							gab.setNickname(obj.getString("nickname"));
							gab.setDept(obj.getString("dept"));
							gab.setDept_cn(obj.getString("dept_cn"));
							gab.setPosition(obj.getString("position"));
							gab.setPosition_cn(obj.getString("position_cn"));
							gab.setAvatar(obj.getString("avatar"));
					
						}
						else if(temp==4)
						{
							gab.setName(obj.getString("name"));
							gab.setParentid(obj.getString("parentid"));
							gab.setOrder(obj.getString("order"));
							
						}
						else if(temp==5)
							gab.setName(obj.getString("name"));
						else if(temp==6){
							gab.setName(obj.getString("name"));
							gab.setComid(obj.getString("comid"));
							gab.setClientid(obj.getString("clientid"));
							gab.setName(obj.getString("name"));
							gab.setPosition(obj.getString("position"));
							gab.setMobile(obj.getString("mobile"));
							gab.setTel(obj.getString("tel"));
							gab.setEmail(obj.getString("email"));
						}
						list.add(gab);
						
					}
					return list;
				}
			} catch (Exception e) {
				list = null;
			}
			return list;
		}	
		//解析客户所在 市区
		public List<ClientGetCity> clientcitys(String content) {
			// Empty when status is not "1"; after a parse error is logged, the cities read before
			// it are returned.
			List<ClientGetCity> citList = new ArrayList<ClientGetCity>();
			try {
				JSONObject json = new JSONObject(content);
				String status = json.getString("status");
				String data = json.getString("data");
				
				if (StringUtils.isEquals(status, "1")) {
					JSONArray dataobj = new JSONArray(data);
					System.out.println("obj===="+dataobj);
					for (int i = 0; i < dataobj.length(); i++) {
						ClientGetCity gab = new ClientGetCity();
						JSONObject obj = dataobj.getJSONObject(i);
						gab.setId(obj.getString("id"));
						gab.setName(obj.getString("name"));
						gab.setOrder(obj.getString("order"));
						gab.setParentid(obj.getString("parentid"));
						gab.setAlias(obj.getString("alias"));
						citList.add(gab);
					}
					return citList;
				}
			} catch (Exception e) {
				LogUtils.e(e);
			}
			return citList;
		}
	
		public  String  CreateNewClient(String content) {
	// Stays null if content is not JSON or has no "status", so there are three possible results:
	// "1", "0" and null.
	String temp=null;
	try {
		JSONObject json;
		json = new JSONObject(content);
	
	String status = json.getString("status");
	System.out.println("json---------------======"+content);
	
	if (StringUtils.isEquals(status, "1")) {
		temp ="1";
	}
	else
	{
		temp ="0";
	}
	} catch (Exception e) {
		LogUtils.e(e);
	}
	return temp;
}
}
