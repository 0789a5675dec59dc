/*
 * Turns a notice-detail reply into an Article with its list of readers. The article fields sit in
 * an object under key "0", the avatar sits at the top level, and the readers sit in the "viewList"
 * array, each mapped to a CheckPeople. Any missing key or bad JSON is logged and yields a new
 * empty Article, so callers always get a non-null result.
 */
package com.teldelio.gtds.activity.notice.protocol;

import android.content.Context;

import com.teldelio.gtds.bean.Article;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.http.protocol.BaseProtocol;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求
 */
public class NoticeDetilsProtocol extends BaseProtocol<Article> {
    public NoticeDetilsProtocol(String url, Map<String, String> params, Context context) {
        super(url, params, context);
    }



    @Override
    public Article paresFromJson(String result) {
        Article info=new Article();

        try {
            JSONObject jsonObject=new JSONObject(result);
            // getString on an object value returns its JSON text, which the next line parses
            // again.
            String art=jsonObject.getString("0");

            JSONObject obj=new JSONObject(art);
            info.setId(obj.getString("id"));
            info.setCid(obj.getString("cid"));
            info.setTitle(obj.getString("title"));
            info.setStick(obj.getString("stick"));
            info.setStick_days(obj.getString("stick_days"));
            info.setAddtime(obj.getString("addtime"));
            info.setContent(obj.getString("content"));
            info.setAuthor_cn(obj.getString("author_cn"));
            info.setCname(obj.getString("cname"));
            info.setIs_mobile(obj.getString("is_mobile"));
            info.setReceiver(obj.getString("receiver"));
            // The avatar is read from the outer object, not from the "0" object.
            info.setAvatar(jsonObject.getString("avatar"));

            String listart=jsonObject.getString("viewList");

            JSONArray listarr=new JSONArray(listart);

            List <CheckPeople> listsen=new ArrayList<>();
            for (int i=0;i<listarr.length();i++){
                JSONObject objs=listarr.getJSONObject(i);
                CheckPeople sen=new CheckPeople();
                sen.setUid(objs.getString("uid"));
                sen.setAvatar(objs.getString("avatar"));
                sen.setNickname(objs.getString("nickname"));
                String readedtime = objs.getString("readedtime");
                // A readedtime of "0" means not read yet and is shown as "未查看"; any other value is
                // kept as given.
                if (StringUtils.isEquals(readedtime,"0")) {
                    sen.setReadedtime("未查看");
                }else {
                    sen.setReadedtime(objs.getString("readedtime"));
                }
                listsen.add(sen);
            }
            info.setListSendee(listsen);
        }catch (Exception e){
            LogUtils.e(e);
            // Drops any fields set before the failure, so a half-read article is never returned.
            info=new Article();
        }
        return  info;
    }
}
