/*
 * Parses server JSON about notices and articles into beans: notice columns, a page of articles, a
 * single article with its viewers, a list of people, and a "1"/"0" result for creating a notice
 * column. Every parser reads the "data" member as text and parses it again. The list parsers
 * return null on any failure, while the single-article parser returns a partly filled object.
 */
package com.teldelio.gtds.http.protocol;

import com.teldelio.gtds.bean.Article;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.bean.NoticeClass;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticlegetProtocol {
	
	/**
	 * Each element must carry id, name, content and comid; one missing key makes the whole result
	 * null.
	 */
	public List<NoticeClass> DataState(String json){
		List<NoticeClass> list=new ArrayList<NoticeClass>();
		try {
			JSONObject mjson = new JSONObject(json);
			String status = mjson.getString("status");
			String data = mjson.getString("data");
			JSONArray arr=new JSONArray(data);
			System.out.println("公告栏目的数据obj===="+arr);
			for (int i = 0; i < arr.length(); i++) {
				NoticeClass states=new NoticeClass();
				JSONObject objs=arr.getJSONObject(i);
				states.setId(objs.getString("id"));
				states.setName(objs.getString("name"));
				states.setContent(objs.getString("content"));
				states.setComid(objs.getString("comid"));
				list.add(states);
			}
		}catch (Exception e){
			list=null;
		}
		return list;
	}
	
	/**
	 * Returns "1" only for status "1" and "0" for any other status. It returns null if the text is
	 * not JSON or lacks status.
	 */
	public String CreateNewState(String json) {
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
	
	/**
	 * Never reads status. totalPage is copied onto every Article, so the same page count repeats
	 * on each item.
	 */
	public List<Article> getAllArtocle(String json){
		List<Article> list=new ArrayList<Article>();
		try {
			JSONObject mjson = new JSONObject(json);
			String data = mjson.getString("data");
			JSONArray arr=new JSONArray(data);
			for (int i = 0; i < arr.length(); i++) {
				Article states=new Article();
				JSONObject objs=arr.getJSONObject(i);
				states.setId(objs.getString("id"));
				states.setTitle(objs.getString("title"));
				states.setStick(objs.getString("stick"));
				states.setAddtime(objs.getString("addtime"));
				states.setContent(objs.getString("content"));
				states.setAvatar(objs.getString("avatar"));
				states.setReaded(objs.getString("readed"));
				states.setTotalPage(objs.getString("totalPage"));
				list.add(states);
			}
		}catch (Exception e){
			list=null;
		}
		return list;
	}
	
	public Article getArtocle(String json) {
		Article state=new Article();
		try{
			JSONObject mjson=new JSONObject(json);
			System.out.println(json);

			String data=mjson.getString("data");
			// Here data is an object, not an array. Key "0" holds the article itself and key
			// "viewList" holds the array of viewers, e.g. {"0":{...},"viewList":[...]}.
			JSONObject arrsen=new JSONObject(data);
			String dataart=arrsen.getString("0");
			JSONObject objs=new JSONObject(dataart);
			state.setId(objs.getString("id"));
			state.setCid(objs.getString("cid"));
			state.setTitle(objs.getString("title"));
			state.setStick(objs.getString("stick"));
			String date=objs.getString("addtime");
			// addtime is stored after formatting through StringUtils.getDateToString with mode
			// "2", not as the raw value.
			state.setAddtime(StringUtils.getDateToString(date, "2"));
			state.setContent(objs.getString("content"));
			state.setAuthor_cn(objs.getString("author_cn"));
			state.setCname(objs.getString("cname"));
			state.setReceiver(objs.getString("receiver"));
			
			String listart=arrsen.getString("viewList");
			JSONArray listarr=new JSONArray(listart);
			List<CheckPeople> listsen=new ArrayList<CheckPeople>();
			for (int i = 0; i < listarr.length(); i++) {
				JSONObject obj=listarr.getJSONObject(i);
				CheckPeople sen=new CheckPeople();
				sen.setUid(obj.getString("uid"));
				sen.setAvatar(obj.getString("avatar"));
				sen.setNickname(obj.getString("nickname"));
				String time=obj.getString("readedtime");
				// A readedtime of "0" marks a viewer who has not opened the article and is shown
				// as the text 未查看; any other value is kept as it is.
				if(StringUtils.isEquals(time, "0")){
					sen.setReadedtime("未查看");
				}else{
					sen.setReadedtime(obj.getString("readedtime"));
				}
				
				
				listsen.add(sen);
			}
			// Reached only if every viewer parses. An earlier exception leaves the article with no
			// viewer list but with the fields already set.
			state.setListSendee(listsen);
		}catch (Exception e){
			LogUtils.e(e);
		}
		return state;
	}
	
	/**
	 * Returns the people in data with their id, nickname, department, position and avatar fields,
	 * or null if any element lacks one of them.
	 */
	public List<CheckPeople> CheckPeople(String json){
		List<CheckPeople> list=new ArrayList<CheckPeople>();
		try {
			JSONObject mjson = new JSONObject(json);
			String status = mjson.getString("status");
			String data = mjson.getString("data");
			JSONArray arr=new JSONArray(data);
			for (int i = 0; i < arr.length(); i++) {
				CheckPeople states=new CheckPeople();
				JSONObject objs=arr.getJSONObject(i);
				states.setId(objs.getString("id"));
				states.setNickname(objs.getString("nickname"));
				states.setDept(objs.getString("dept"));
				states.setPosition_cn(objs.getString("position_cn"));
				states.setDept_cn(objs.getString("dept_cn"));
				states.setAvatar(objs.getString("avatar"));
				list.add(states);
			}
		}catch (Exception e){
			list=null;
		}
		return list;
	}
}
