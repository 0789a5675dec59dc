/*
 * Turns a rename reply into an IDAndNameBean; any parse failure is logged through LogUtils rather
 * than thrown.
 */
package com.teldelio.gtds.http.protocol;

import com.teldelio.gtds.beans.IDAndNameBean;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.StringUtils;

import org.json.JSONObject;

/**
 * 网盘重命名：解析 file/renameFolder、file/renameFile 返回的 data{id,name}
 */
public class SkyProtocol {

	/** 总是返回对象；失败时 id、name 为 null */
	public IDAndNameBean getfolder(String json) {
		IDAndNameBean bean = new IDAndNameBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (StringUtils.isEquals(jsonObject.getString("status"), "1")) {
				JSONObject data = jsonObject.getJSONObject("data");
				bean.setId(data.getString("id"));
				// If data has an id but no name, getString throws after the id is set, so the bean
				// comes back with an id and a null name.
				bean.setName(data.getString("name"));
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return bean;
	}
}
