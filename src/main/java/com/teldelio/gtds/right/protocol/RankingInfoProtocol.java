/*
 * Parses a ranking response with fastjson into RankingBean items, but only when the text starts
 * with an opening bracket.
 */
package com.teldelio.gtds.right.protocol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teldelio.gtds.bean.newbean.RankingBean;
import com.teldelio.gtds.http.protocol.BaseProtocol;
import com.teldelio.gtds.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RankingInfoProtocol extends BaseProtocol<List<RankingBean>> {

	public RankingInfoProtocol(String path, Map<String, String> map, Context mContext) {
		super(path, map, mContext);
	}

	@Override
	public List<RankingBean> paresFromJson(String json) {
		List<RankingBean> arraySnapShortBean = new ArrayList<RankingBean>();
		try {

			// Any other first character gives an empty list. So do an empty or null string and any
			// parse failure, which are caught and logged.
			if (json.substring(0, 1).equals("[")) {
				List<RankingBean> ss = JSON.parseArray(json, RankingBean.class);
				arraySnapShortBean = ss;
			} else {
				arraySnapShortBean = new ArrayList<RankingBean>();
			}

		} catch (Exception e) {
			LogUtils.e(e);
			arraySnapShortBean = new ArrayList<RankingBean>();
		}
		return arraySnapShortBean;
	}

}
