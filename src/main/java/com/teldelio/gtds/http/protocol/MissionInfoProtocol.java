/*
 * Parses task replies into one MissionInfo, choosing the path by the reply's first character. An
 * array becomes the item list in data. An object is mapped whole by fastjson, or, when its data
 * field is an empty array, read field by field into counters. The request key is kept so the parse
 * can decide which counters to read. Any failure returns an empty MissionInfo.
 */
package com.teldelio.gtds.http.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.activity.mission.bean.MissionInfo;
import com.teldelio.gtds.activity.mission.bean.MyMissionItem;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MissionInfoProtocol extends BaseProtocol<MissionInfo> {
    public String key ;

    public MissionInfoProtocol(String key, Map<String, String> params, Context mContext) {
        super(key, params, mContext);
        this.key  =  key;
    }

    @Override
    public MissionInfo paresFromJson(String object) {

        MissionInfo missionInfo = new MissionInfo();

        try {
            // An empty or null reply throws on this line, and the catch returns an empty
            // MissionInfo.
            String object1 = object.substring(0,1);
            if (object1.equals("{")) {
                JSONObject jso = new JSONObject(object);
                String data = jso.getString("data");

                // An empty data array means the counters sit at the top level; the overview-detail
                // key reads five of them and any other key reads two.
                if (data.equals("[]")){
                    if (key.equals("Task/overviewDetail")){
                        missionInfo.setUserInfo(jso.getString("userInfo"));
                        missionInfo.setAll_task(jso.getString("all_task"));
                        missionInfo.setFinish_task(jso.getString("finish_task"));
                        missionInfo.setCancel_task(jso.getString("cancel_task"));
                        missionInfo.setNofinish_task(jso.getString("nofinish_task"));
                    }else{
                        missionInfo.setFuture_task(jso.getString("future_task"));
                        missionInfo.setNofinish_task(jso.getString("nofinish_task"));
                    }
                }else {
                    missionInfo = JSON.parseObject(object, MissionInfo.class);
                }

            }else if (object1.equals("[")){
                List<MyMissionItem> data = JSON.parseArray(object,MyMissionItem.class);
                missionInfo.setData(data);
            }else {
                missionInfo = new MissionInfo();
                return missionInfo;
            }
        }catch (Exception e){
            missionInfo = new MissionInfo();
            return missionInfo;
        }


        return missionInfo;
    }


}
