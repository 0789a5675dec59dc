/*
 * Converts message-center JSON responses into Messagebean lists, a single Messagebean, a
 * SystemBean summary or a "0"/"1" result. Each method parses the top-level object, reads status
 * and data, and builds beans only when status is "1". The list methods walk an outer array of
 * groups and, where present, each group's inner array of SystemMessage entries. The methods share
 * no state. They differ on errors: some return null and others an empty or partly built result, so
 * callers must check each one.
 */
package com.teldelio.gtds.http.protocol;

import com.teldelio.gtds.bean.Messagebean;
import com.teldelio.gtds.bean.SystemBean;
import com.teldelio.gtds.bean.SystemMessage;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageProtocol {

    // 系统消息列表
	public List<Messagebean> systemMessages(String json){
		// Each array element is one message type, with its unread count and, under "main", its
		// latest message. Any exception discards everything and returns null, while a status other
		// than "1" returns this empty list.
		List<Messagebean> messages = new ArrayList<Messagebean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status =jsonObject.getString("status");
			String data = jsonObject.getString("data");

			if (StringUtils.isEquals(status, "1")) {
				JSONArray array =  new JSONArray(data);
				for (int i = 0; i < array.length(); i++) {
					Messagebean info = new Messagebean();
					JSONObject obj = array.getJSONObject(i);
					info.setNoread(obj.getString("noread"));
					info.setType(obj.getString("type"));
					info.setType_cn(obj.getString("type_cn"));
					String lists = obj.getString("main");
					// The exact text "[]" maps to a null main. Any other value must be an object
					// with all twelve keys, or the whole call returns null.
					if(lists.equals("[]")){
						info.setMain(null);
					}else{
						JSONObject objs =  new JSONObject(lists);
						SystemMessage sm = new SystemMessage();
						sm.setAction(objs.getString("action"));
						sm.setAddtime(objs.getString("addtime"));
						sm.setContent(objs.getString("content"));
						sm.setController(objs.getString("controller"));
						sm.setId(objs.getString("id"));
						sm.setParam(objs.getString("param"));
						sm.setParam_value(objs.getString("param_value"));
						sm.setReaded(objs.getString("readed"));
						sm.setReceiver(objs.getString("receiver"));
						sm.setTitle(objs.getString("title"));
						sm.setType(objs.getString("type"));
						sm.setUrl(objs.getString("url"));
						info.setMain(sm);
					}
					messages.add(info);
				}
			}

		} catch (Exception e) {
			return null;
		}
		System.out.println(messages.size());
		return messages;
	}

    //系统消息分类
	public List<Messagebean> systemMessageType(String json){
		// Each outer element has a date and a "list" array whose entries become SystemMessage
		// objects, including totalPage and avatar. A status other than "1" gives an empty list. An
		// exception gives the groups completed before it, leaving out the failing group.
		List<Messagebean> messages = new ArrayList<Messagebean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status =jsonObject.getString("status");
			String data = jsonObject.getString("data");
			System.out.println("json======="+json);
			if (StringUtils.isEquals(status, "1") && data != null) {
				JSONArray array =  new JSONArray(data);
				for (int i = 0; i < array.length(); i++) {
					Messagebean info = new Messagebean();
					JSONObject obj = array.getJSONObject(i);
					info.setDate(obj.getString("date"));
					String lists = obj.getString("list");
					JSONArray arrays =  new JSONArray(lists);
					List<SystemMessage> message = new ArrayList<SystemMessage>();
					for (int j = 0; j < arrays.length(); j++) {
						SystemMessage sm = new SystemMessage();
						JSONObject objs =  arrays.getJSONObject(j);
						sm.setId(objs.getString("id"));
						sm.setAction(objs.getString("action"));
						sm.setAddtime(objs.getString("addtime"));
						sm.setContent(objs.getString("content"));
						sm.setController(objs.getString("controller"));
						sm.setParam(objs.getString("param"));
						sm.setParam_value(objs.getString("param_value"));
						sm.setReaded(objs.getString("readed"));
						sm.setReceiver(objs.getString("receiver"));
						sm.setTitle(objs.getString("title"));
						sm.setType(objs.getString("type"));
						sm.setUrl(objs.getString("url"));
						sm.setTotalPage(objs.getString("totalPage"));
						sm.setAvatar(objs.getString("avatar"));
						message.add(sm);
					}
					info.setList(message);
					messages.add(info);
				}
				return messages;
			}

		} catch (Exception e) {
			LogUtils.e(e);
		}

		return messages;
	}

	//解析个人私信
	public SystemBean myletter(String json)
	{
		// The two fields are read in order, so if sysMessageCount is missing, newOneContent is
		// also left unset in the returned bean.
		SystemBean bean = new SystemBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			if (StringUtils.isEquals(status, "1")) {
				String data = jsonObject.getString("data");
				JSONObject datajson = new JSONObject(data);
				bean.setSysMessageCount(datajson.getString("sysMessageCount"));
				bean.setNewOneContent(datajson.getString("newOneContent"));
			}
		}
		catch (Exception e)
		{
			LogUtils.e(e);
		}
		return bean;
	}

	/**
	 * Unlike LoginProtocol.CreateNewState, this decides by status: "1" gives "1" and any other
	 * status gives "0". A parse failure or a missing status or data key gives null.
	 */
	public String CreateNewState(String json) {
		String result = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String data = jsonObject.getString("data");
			System.out.println(data+"-----dasdasdasda------"+json);
			if (StringUtils.isEquals(status, "1")) {
				result = "1";
			}else {
				result = "0";
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return result;
	}

    //与我相关信息
	public List<Messagebean> MyMessageType(String json){
		// Builds date groups of direct messages carrying author, receiver, pid and left. Unlike
		// systemMessageType, a status other than "1" returns null, while an exception returns the
		// groups finished before it.
		List<Messagebean> messages = new ArrayList<Messagebean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status =jsonObject.getString("status");
			String data = jsonObject.getString("data");
			System.out.println("json======="+json);
			if (StringUtils.isEquals(status, "1")) {
				JSONArray array =  new JSONArray(data);
				for (int i = 0; i < array.length(); i++) {
					Messagebean info = new Messagebean();
					JSONObject obj = array.getJSONObject(i);
					info.setDate(obj.getString("date"));
					String lists = obj.getString("list");
					JSONArray arrays =  new JSONArray(lists);
					List<SystemMessage> message = new ArrayList<SystemMessage>();
					for (int j = 0; j < arrays.length(); j++) {
						SystemMessage sm = new SystemMessage();
						JSONObject objs =  arrays.getJSONObject(j);
						sm.setId(objs.getString("id"));
						sm.setContent(objs.getString("content"));
						sm.setAuthor(objs.getString("author"));
						sm.setAuthor_cn(objs.getString("author_cn"));
						sm.setReceiver(objs.getString("receiver"));
						sm.setReceiver_cn(objs.getString("receiver_cn"));
						sm.setAddtime(objs.getString("addtime"));
						sm.setComid(objs.getString("comid"));
						sm.setReaded(objs.getString("readed"));
						sm.setPid(objs.getString("pid"));
						sm.setLeft(objs.getString("left"));
						sm.setTotalPage(objs.getString("totalPage"));
						sm.setAvatar(objs.getString("avatar"));
						message.add(sm);
					}
					info.setList(message);
					messages.add(info);
				}
				return messages;
			}
			return null;
		} catch (Exception e) {
			LogUtils.e(e);
		}

		return messages;
	}

	//单条信息
	public Messagebean newmessage(String json){
		// Only JSONException is caught, so other runtime exceptions reach the caller. If status is
		// not "1" or a key is missing, the bean keeps the fields set before that point.
		Messagebean info = new Messagebean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status =jsonObject.getString("status");
			String data = jsonObject.getString("data");
			if (StringUtils.isEquals(status, "1")) {
				JSONObject obj = new JSONObject(data);
				info.setContent(obj.getString("content"));
				info.setReceiver(obj.getString("receiver"));
				info.setComid(obj.getString("comid"));
				info.setAuthor(obj.getString("author"));
				info.setAuthor_cn(obj.getString("author_cn"));
				info.setAddtime(obj.getString("addtime"));
				info.setPid(obj.getString("pid"));
				info.setId(obj.getString("id"));
				info.setReaded(obj.getString("readed"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return  info;
	}

}
