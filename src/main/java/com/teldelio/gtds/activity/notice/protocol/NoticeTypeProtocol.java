/*
 * Parses a JSON array reply into NoticeType objects with fastjson. A parse exception or a null
 * parse result both give an empty list, so the method never returns null.
 */
package com.teldelio.gtds.activity.notice.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.newbean.NoticeType;
import com.teldelio.gtds.http.protocol.BaseProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网络请求类型
 */
public class NoticeTypeProtocol extends BaseProtocol<List<NoticeType>> {
    public NoticeTypeProtocol(String url, Map<String, String> params, Context context) {
        super(url, params, context);
    }
    @Override
    public List<NoticeType> paresFromJson(String result) {
        List<NoticeType> infos;
        try {
            infos = JSON.parseArray(result, NoticeType.class);
        }catch (Exception e){
            infos=new ArrayList<NoticeType>();
        }

        // parseArray can return null for some input without throwing, so this check covers what
        // the catch does not.
        if (infos == null) {
            infos = new ArrayList<NoticeType>();
        }
        return infos;
    }
}
