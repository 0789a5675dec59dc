package com.teldelio.gtds.activity.notice.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.newbean.NewNoticeList;
import com.teldelio.gtds.http.protocol.BaseProtocol;

import java.util.Map;

/**
 * 网络请求
 */
public class NoticeProtocol extends BaseProtocol<NewNoticeList> {
    public NoticeProtocol(String url, Map<String, String> params, Context context) {
        super(url, params, context);
    }
    /**
     * A thrown parse error, or text with no object ("" before any cache or for msg "empty"), gives
     * an empty NewNoticeList instead of null, so errors need no null check.
     */
    @Override
    public NewNoticeList paresFromJson(String result) {
        NewNoticeList infos;
        try {
            infos = JSON.parseObject(result, NewNoticeList.class);
            if (infos == null) {
                infos = new NewNoticeList();
            }
        }catch (Exception e){
            infos=new NewNoticeList();
        }

        return infos;
    }
}
