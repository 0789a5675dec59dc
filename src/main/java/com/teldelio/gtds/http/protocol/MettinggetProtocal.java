/*
 * Turns JSON reply strings about meetings into bean objects: meeting types, states and
 * departments, paged meeting lists, meeting details, a single meeting's detail and a cancel
 * result. Each method parses the text with org.json and reads a "status" field, and only builds
 * content when status equals "1". The single-meeting detail is mapped with fastjson instead of
 * field by field. The methods share no state, so any of them can be called alone and in any order.
 * Failure handling differs by method: the three simple list parsers return an empty or partly
 * filled list, the paged parsers return null, the detail parser returns a default bean, and the
 * cancel parser returns null.
 */
package com.teldelio.gtds.http.protocol;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.AllMetting;
import com.teldelio.gtds.bean.AllMettingDetails;
import com.teldelio.gtds.bean.AllMettingDetailslist;
import com.teldelio.gtds.bean.MeetDetailBean;
import com.teldelio.gtds.bean.MettingClass;
import com.teldelio.gtds.bean.MettingDepartment;
import com.teldelio.gtds.bean.MettingState;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields, so one instance can be reused for every response.
 */
public class MettinggetProtocal {


    /**
     * Expects {"status":..,"data":[{"id":..,"name":..},...]} and makes one MettingClass per array
     * element. Both status and data are read before the status check, so a failure reply with no
     * data key throws here and yields an empty list without ever reaching the check.
     */
    public List<MettingClass> MettingClass(String result) {
        List<MettingClass> user = new ArrayList<MettingClass>();
        try {
            JSONObject jsonOb = new JSONObject(result);
            String status = jsonOb.getString("status");
            String datas = jsonOb.getString("data");
            if (StringUtils.isEquals(status, "1")) {
                // data is read as a string and parsed again, so it has to hold array text;
                // anything else throws and the empty list is returned.
                JSONArray jsonArray = new JSONArray(datas);
                System.out.println("会议类型的数据obj====" + jsonArray);
                for (int i = 0; i < jsonArray.length(); i++) {
                    MettingClass bean = new MettingClass();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    bean.setId(obj.getString("id"));
                    bean.setName(obj.getString("name"));
                    user.add(bean);
                }
            }
        } catch (Exception e) {
            // If an element lacks a key, getString throws in the middle of the loop and the
            // elements added so far are still returned, with nothing to tell the caller that the
            // list is short.
            LogUtils.e(e);
        }

        return user;

    }

    /**
     * Same flow as MettingClass, except that each element supplies status and status_cn instead of
     * id and name.
     */
    public List<MettingState> MettingState(String result) {
        List<MettingState> user = new ArrayList<MettingState>();

        try {
            JSONObject jsonOb = new JSONObject(result);
            String status = jsonOb.getString("status");
            String datas = jsonOb.getString("data");
            if (StringUtils.isEquals(status, "1")) {
                JSONArray jsonArray = new JSONArray(datas);
                System.out.println("会议状态的数据obj====" + jsonArray);
                for (int i = 0; i < jsonArray.length(); i++) {
                    MettingState bean = new MettingState();
                    JSONObject obj = jsonArray.getJSONObject(i);

                    bean.setStatus(obj.getString("status"));
                    bean.setStatus_cn(obj.getString("status_cn"));
                    user.add(bean);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

        return user;

    }

    /**
     * Same flow again, reading id, name, comid and description from each element; if, say, the
     * third element has no description, the list holds only the first two.
     */
    public List<MettingDepartment> MettingDepartment(String result) {
        List<MettingDepartment> user = new ArrayList<MettingDepartment>();
        try {
            JSONObject jsonOb = new JSONObject(result);

            String status = jsonOb.getString("status");
            String datas = jsonOb.getString("data");
            if (StringUtils.isEquals(status, "1")) {
                JSONArray jsonArray = new JSONArray(datas);
                System.out.println("会议所属部门的数据obj====" + jsonArray);
                for (int i = 0; i < jsonArray.length(); i++) {
                    MettingDepartment bean = new MettingDepartment();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    bean.setId(obj.getString("id"));
                    bean.setName(obj.getString("name"));
                    bean.setComid(obj.getString("comid"));
                    bean.setDescription(obj.getString("description"));
                    user.add(bean);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }


        return user;

    }

    /**
     * Reads a paged reply shaped like {"status":"1","data":{"totalPage":..,"list":[...]}}. type
     * chooses how list elements are mapped: "1" fills alllist with per-leader counters and "2"
     * fills list with full meeting rows. Any other type leaves both unset, so only totalPage is
     * filled.
     */
    public AllMettingDetails getAllMetting(String result, String type) {
        AllMettingDetails allmetting = new AllMettingDetails();

        try {
            JSONObject jsonOb = new JSONObject(result);
            String status = jsonOb.getString("status");

            // When status is not "1", an empty AllMettingDetails is returned, which is different
            // from the null returned when parsing fails.
            if (StringUtils.isEquals(status, "1")) {
                String obajdata = jsonOb.getString("data");
                JSONObject jsob = new JSONObject(obajdata);
                allmetting.setTotalPage(jsob.getString("totalPage"));
                String jsonart = jsob.getString("list");
                JSONArray JsonArry = new JSONArray(jsonart);
                List<AllMetting> allMettingList = new ArrayList<AllMetting>();
                List<AllMettingDetailslist> list = new ArrayList<AllMettingDetailslist>();
                // type must not be null: a null type throws here, and the catch turns that into a
                // null result.
                if (type.equals("1")) {
                    for (int i = 0; i < JsonArry.length(); i++) {
                        JSONObject obj = JsonArry.getJSONObject(i);
                        AllMetting alllist = new AllMetting();
                        alllist.setLeader(obj.getString("leader"));
                        alllist.setLeader_cn(obj.getString("leader_cn"));
                        alllist.setPosition_cn(obj.getString("position_cn"));
                        alllist.setAvatar(obj.getString("avatar"));
                        alllist.setMobile(obj.getString("mobile"));
                        alllist.setEmail(obj.getString("email"));
                        alllist.setSex(obj.getString("sex"));
                        alllist.setRecord(obj.getString("record"));
                        alllist.setNorecord(obj.getString("norecord"));
                        alllist.setCancel(obj.getString("cancel"));
                        allMettingList.add(alllist);
                    }

                    allmetting.setAlllist(allMettingList);
                } else if (type.equals("2")) {
                    for (int i = 0; i < JsonArry.length(); i++) {
                        JSONObject obj = JsonArry.getJSONObject(i);
                        AllMettingDetailslist alllist = new AllMettingDetailslist();
                        alllist.setId(obj.getString("id"));
                        alllist.setAuthor(obj.getString("author"));
                        alllist.setAuthor_cn(obj.getString("author_cn"));
                        alllist.setTitle(obj.getString("title"));
                        alllist.setCid(obj.getString("cid"));
                        alllist.setCname(obj.getString("cname"));
                        alllist.setComid(obj.getString("comid"));
                        alllist.setLeader(obj.getString("leader"));
                        alllist.setLeader_cn(obj.getString("leader_cn"));
                        alllist.setPartner(obj.getString("partner"));
                        alllist.setAddtime(obj.getString("addtime"));
                        alllist.setUpdatetime(obj.getString("updatetime"));
                        alllist.setContent(obj.getString("content"));
                        alllist.setType(obj.getString("type"));
                        alllist.setStarttime(obj.getString("starttime"));
                        alllist.setEndtime(obj.getString("endtime"));
                        alllist.setCancel(obj.getString("cancel"));
                        alllist.setCanceltime(obj.getString("canceltime"));
                        alllist.setCancelreason(obj.getString("cancelreason"));
                        alllist.setEx_day(obj.getString("ex_day"));
                        alllist.setRecordtime(obj.getString("recordtime"));
                        alllist.setAddress(obj.getString("address"));
                        alllist.setWeek(obj.getString("week"));
                        alllist.setStatus(obj.getString("status"));


                        list.add(alllist);

                    }
                    allmetting.setList(list);
                }

            }
        } catch (Exception e) {
            // Any exception, including a missing key in a single element, throws away everything
            // parsed so far; callers must check for null.
            allmetting = null;
        }
        return allmetting;

    }

    /**
     * Works like getAllMetting with type "1", except that totalPage is never read and so stays
     * unset.
     */
    public AllMettingDetails getAllMettings(String result) {
        AllMettingDetails allmetting = new AllMettingDetails();

        try {
            JSONObject jsonOb = new JSONObject(result);
            String status = jsonOb.getString("status");

            if (StringUtils.isEquals(status, "1")) {
                String obajdata = jsonOb.getString("data");
                JSONObject jsob = new JSONObject(obajdata);
                String jsonart = jsob.getString("list");
                JSONArray JsonArry = new JSONArray(jsonart);
                List<AllMetting> allMettingList = new ArrayList<AllMetting>();
                for (int i = 0; i < JsonArry.length(); i++) {
                    JSONObject obj = JsonArry.getJSONObject(i);
                    AllMetting alllist = new AllMetting();
                    alllist.setLeader(obj.getString("leader"));
                    alllist.setLeader_cn(obj.getString("leader_cn"));
                    alllist.setPosition_cn(obj.getString("position_cn"));
                    alllist.setAvatar(obj.getString("avatar"));
                    alllist.setMobile(obj.getString("mobile"));
                    alllist.setEmail(obj.getString("email"));
                    alllist.setSex(obj.getString("sex"));
                    alllist.setRecord(obj.getString("record"));
                    alllist.setNorecord(obj.getString("norecord"));
                    alllist.setCancel(obj.getString("cancel"));
                    allMettingList.add(alllist);
                }

                allmetting.setAlllist(allMettingList);
            }
        } catch (Exception e) {
            allmetting = null;
        }
        return allmetting;

    }

    /**
     * The payload is nested one level deeper than in the other methods: status and data sit at the
     * top, and the fields are read from data.data, for example
     * {"status":"1","data":{"data":{"record":..,"norecord":..,"cancel":..,"totalPage":..,"list":[...]}}}.
     * The summary counters are stored on the AllMettingDetails itself, and each list element
     * becomes an AllMettingDetailslist.
     */
    public AllMettingDetails MettingDetails(String result, String type) {
        AllMettingDetails allmetting = new AllMettingDetails();
        try {
            JSONObject jsonOb = new JSONObject(result);
            String status = jsonOb.getString("status");
            String datas = jsonOb.getString("data");
            if (StringUtils.isEquals(status, "1")) {
                JSONObject obajdata = new JSONObject(datas);
                String obajs = obajdata.getString("data");
                JSONObject obj = new JSONObject(obajs);
                allmetting.setRecord(obj.getString("record"));
                allmetting.setNorecord(obj.getString("norecord"));
                allmetting.setCancel(obj.getString("cancel"));

                allmetting.setTotalPage(obj.getString("totalPage"));
                String listart = obj.getString("list");
                JSONArray listarr = new JSONArray(listart);
                List<AllMettingDetailslist> listsen = new ArrayList<AllMettingDetailslist>();
                for (int i = 0; i < listarr.length(); i++) {
                    JSONObject objs = listarr.getJSONObject(i);
                    AllMettingDetailslist details = new AllMettingDetailslist();
                    details.setId(objs.getString("id"));
                    details.setAuthor(objs.getString("author"));
                    details.setAuthor_cn(objs.getString("author_cn"));
                    details.setTitle(objs.getString("title"));
                    details.setCid(objs.getString("cid"));
                    details.setCname(objs.getString("cname"));
                    details.setComid(objs.getString("comid"));
                    details.setLeader(objs.getString("leader"));
                    details.setLeader_cn(objs.getString("leader_cn"));
                    details.setPartner(objs.getString("partner"));
                    details.setAddtime(objs.getString("addtime"));
                    details.setUpdatetime(objs.getString("updatetime"));
                    details.setContent(objs.getString("content"));
                    details.setType(objs.getString("type"));
                    details.setStarttime(objs.getString("starttime"));
                    details.setEndtime(objs.getString("endtime"));
                    details.setCancel(objs.getString("cancel"));
                    details.setCanceltime(objs.getString("canceltime"));
                    details.setCancelreason(objs.getString("cancelreason"));
                    details.setEx_day(objs.getString("ex_day"));
                    details.setRecordtime(objs.getString("recordtime"));
                    details.setAddress(objs.getString("address"));
                    details.setStatus(objs.getString("status"));
                    details.setWeek(objs.getString("week"));
                    listsen.add(details);

                }
                allmetting.setList(listsen);
            }
        } catch (Exception e) {
            // As in the other paged parsers, any failure returns null rather than a partly filled
            // result.
            allmetting = null;
        }


        return allmetting;

    }

    /**
     * Maps the whole data object onto MeetDetailBean with fastjson by matching property names, so
     * fields the reply leaves out keep their bean defaults. If status is not "1" or parsing
     * throws, the empty bean created first is returned.
     */
    public MeetDetailBean MyMettingDetails(String result) {
        MeetDetailBean allmetting = new MeetDetailBean();
        try {
            JSONObject jsonOb = new JSONObject(result);
            String status = jsonOb.getString("status");
            String datas = jsonOb.getString("data");
            if (StringUtils.isEquals(status, "1")) {
                System.out.println("我的会议详情的数据===" + datas);
                allmetting = JSON.parseObject(datas, MeetDetailBean.class);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return allmetting;

    }

    /**
     * Returns "1" when status is "1", "0" for any other status, and null when the reply cannot be
     * parsed or has no status, so a check against "1" treats a parse failure as not cancelled.
     */
    public String CancleMetting(String result) {
        String reString = null;
        try {
            JSONObject jsonOb = new JSONObject(result);
            String status = jsonOb.getString("status");
            if (StringUtils.isEquals(status, "1")) {
                //如果取消成功   status 为1
                reString = "1";
            } else {
                reString = "0";
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return reString;
    }
}
