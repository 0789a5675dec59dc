/*
 * Parses schedule responses into Schedule beans: a list of entries whose extra fields depend on
 * each entry's type, a single entry's details, and a save result reduced to "1", "0" or null. The
 * methods keep no state and can be called in any order.
 */
package com.teldelio.gtds.http.protocol;

import com.teldelio.gtds.bean.Schedule;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleProtocol {
	
	// 判断有没有日程安排，并且获取之中的内容
		public List<Schedule> getScheduleProtocol(String jsonData) {
			
			// A status other than "1" gives an empty list. A failure inside the loop is logged,
			// and the entries parsed before it are returned.
			List<Schedule> result = new ArrayList<Schedule>();
			try {
				JSONObject jsonObject = new JSONObject(jsonData);
				String status = jsonObject.getString("status");
				String data = jsonObject.getString("data");

				if (StringUtils.isEquals(status, "1")) {
					JSONArray obj = new JSONArray(data);
					for (int i = 0; i < obj.length(); i++) {
						Schedule info = new Schedule();
						JSONObject oo = obj.getJSONObject(i);
						
						info.setId(oo.getString("id"));
						info.setTitle(oo.getString("title"));
						info.setContent(oo.getString("content"));
						info.setAuthor(oo.getString("author"));
						info.setComid(oo.getString("comid"));
						info.setStarttime(oo.getString("starttime"));
						info.setEndtime(oo.getString("endtime"));
						info.setFinish(oo.getString("finish"));
						info.setType(oo.getString("type"));
						info.setViewid(oo.getString("viewid"));
						info.setController(oo.getString("controller"));
						info.setAction(oo.getString("action"));
						info.setParam(oo.getString("param"));
						info.setStatus(oo.getString("status"));
						info.setType_cn(oo.getString("type_cn"));
						// 按日程类型读取附加字段
						if (oo.getString("type").equals("2")) {
							info.setEx_day(oo.getString("ex_day"));
							info.setIs_edit(oo.getString("is_edit"));
						}
						if (oo.getString("type").equals("1") || oo.getString("type").equals("0")) {
							info.setStart_time_cn(oo.getString("start_time_cn"));
							info.setEnd_time_cn(oo.getString("end_time_cn"));
						}
						if (oo.getString("type").equals("3")) {
							info.setEx_day(oo.getString("ex_day"));
						}
						
						result.add(info);

					}

				}

			} catch (Exception e) {
				LogUtils.e(e);
			}
			return result;

		}
		// 获取日程详情
		
		public Schedule getScheduleDetailsProtocol(String jsonData) {
			
			// Always returns a Schedule, and an empty "data" string leaves it blank. Only
			// JSONException is caught, so a partly read object keeps the fields set before the
			// failing key. The status value is not checked; the key only has to exist.
			Schedule info = new Schedule();
			try {
				JSONObject jsonObject = new JSONObject(jsonData);
				 jsonObject.getString("status");
				String data = jsonObject.getString("data");
				if(data!=null && !("").equals(data)){
					JSONObject oo = new JSONObject(data);
					info.setId(oo.getString("id"));
					info.setTitle(oo.getString("title"));
					info.setContent(oo.getString("content"));
					info.setAuthor(oo.getString("author"));
					info.setComid(oo.getString("comid"));
					// 开始时间
					info.setStarttime(oo.getString("starttime"));
					// 结束点
					info.setEndtime(oo.getString("endtime"));
					// 完成情况
					info.setFinish(oo.getString("finish"));
					// 日程类型
					info.setType(oo.getString("type"));

					info.setViewid(oo.getString("viewid"));
					info.setController(oo.getString("controller"));
					info.setAction(oo.getString("action"));
					info.setParam(oo.getString("param"));

					info.setAvatar(oo.getString("avatar"));
					
					info.setAvatar_cn(oo.getString("avatar_cn"));
				}
				

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}


		/**
		 * Returns "1" for status "1" and "0" for any other status. It returns null when parsing
		 * fails before status is assigned.
		 */
		public String getSaveProtocol(String body) {
			String status = null;
			try {
				JSONObject obj = new JSONObject(body);
				 status= obj.getString("status");
				if(StringUtils.isEquals(status, "1")){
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
