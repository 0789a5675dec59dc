/*
 * Turns a cloud-drive listing response into a FileListBean: four space and visibility fields are
 * copied as strings, then the folder array becomes id-and-name beans and the file array becomes
 * FileInfo items. All parsing runs in one fixed order inside a single try. A missing or malformed
 * key stops it at that point, and the bean is returned with only the fields set before it.
 */
package com.teldelio.gtds.http.protocol;

import android.content.Context;

import com.teldelio.gtds.bean.FileInfo;
import com.teldelio.gtds.beans.FileListBean;
import com.teldelio.gtds.beans.IDAndNameBean;
import com.teldelio.gtds.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkyDriveProtocol extends BaseProtocol<FileListBean> {

	public SkyDriveProtocol(String path, Map<String, String> map, Context mContext) {
		super(path, map, mContext);
	}

	@Override
	public FileListBean paresFromJson(String json) {
		FileListBean flb = new FileListBean();
		try {
			JSONObject	jObj = new JSONObject(json);
			flb.setSpacemax(jObj.getString("spacemax"));
			flb.setSpaceused(jObj.getString("spaceused"));
			flb.setIspersonal(jObj.getString("ispersonal"));
			flb.setHide(jObj.getString("hide"));
			// The folder value is read with getString and parsed again. This accepts it either as
			// a JSON array or as text holding one; the file value below is handled the same way.
			JSONArray array = new JSONArray(jObj.getString("folder"));
			List<IDAndNameBean> listFolder = getListFolder(array);
			flb.setListFolder(listFolder);
			JSONArray array2 = new JSONArray(jObj.getString("file"));
			List<FileInfo> listFileInfo = getListFile(array2);
			flb.setListFile(listFileInfo);
		} catch (JSONException e) {
			LogUtils.e(e);
			e.printStackTrace();
		}
		return flb;
	}

	private List<FileInfo> getListFile(JSONArray array) {
		List<FileInfo> listFile = new ArrayList<FileInfo>();
		for (int i = 0; i < array.length(); i++) {
			FileInfo fi = new FileInfo();
			JSONObject fjo;
			try {
				// An entry that is not an object, or lacks any of these keys, is skipped, so the
				// list can be shorter than the array. Folder entries are treated the same way.
				fjo = array.getJSONObject(i);
				fi.setId(fjo.getString("id"));
				fi.setName(fjo.getString("name"));
				fi.setSize(fjo.getLong("size"));
				fi.setType(fjo.getString("type"));
				fi.setAuthor(fjo.getString("author"));
				fi.setDownloadUrl(fjo.getString("url"));
				fi.setUpdatetime(fjo.getString("updatetime"));
				fi.setAddtime(fjo.getString("addtime"));
				listFile.add(fi);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listFile;
	}

	private List<IDAndNameBean> getListFolder(JSONArray array) {
		List<IDAndNameBean> listIANB = new ArrayList<IDAndNameBean>();

		for (int i = 0; i < array.length(); i++) {
			IDAndNameBean IANB = new IDAndNameBean();
			JSONObject fjo;
			try {
				fjo = array.getJSONObject(i);
				IANB.setId(fjo.getString("id"));
				IANB.setName(fjo.getString("name"));
				listIANB.add(IANB);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listIANB;
	}

}
