// Stand-in for the app's server: the cloud drive — the listing of a folder of the enterprise drive or of
// my personal drive.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Folders are rows of table "folder" {comid, uid (owner), ispersonal "0" enterprise / "1" personal,
 * parentid ("0" the root), name, addtime}; files are rows of table "file" {comid, uid, ispersonal,
 * folderid, name, size (bytes), type (category, see category()), url (the path it is served under,
 * e.g. an upload's path()), addtime, updatetime}. The enterprise drive is the company's, the
 * personal drive the owner's.
 */
public class FileRoutes implements StandInServer.Routes {

	/** Space of a drive in bytes: the enterprise drive, a personal drive. */
	static final long ENTERPRISE_SPACE = 10L * 1024 * 1024 * 1024;
	static final long PERSONAL_SPACE = 1024L * 1024 * 1024;

	private StandInServer s;
	private Store st;

	@Override
	public void register(StandInServer server) {
		s = server;
		st = server.store();
		s.route("file/index", this::index);
	}

	/** Whether a folder or file row belongs to the drive ("0" enterprise, "1" personal) a user sees. */
	static boolean inDrive(JSONObject row, JSONObject me, String ispersonal) {
		if (!Util.s(row, "ispersonal").equals(ispersonal)) {
			return false;
		}
		return "1".equals(ispersonal) ? Util.s(row, "uid").equals(Util.s(me, "id"))
				: Util.s(row, "comid").equals(Util.s(me, "comid"));
	}

	/** The category the app shows an icon for, from a file name's extension. */
	static String category(String name) {
		int dot = name == null ? -1 : name.lastIndexOf('.');
		String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
		switch (ext) {
		case "doc":
		case "docx":
			return "word";
		case "jpg":
		case "jpeg":
		case "png":
		case "gif":
		case "bmp":
			return "photo";
		case "xls":
		case "xlsx":
			return "excel";
		case "ppt":
		case "pptx":
			return "ppt";
		case "htm":
		case "html":
			return "html";
		case "rar":
		case "ai":
		case "fla":
		case "pdf":
		case "psd":
		case "swf":
		case "txt":
		case "zip":
		case "exe":
			return ext;
		default:
			return "other";
		}
	}

	/** The size of a file row in bytes. */
	static long bytes(JSONObject f) {
		Double d = Util.number(Util.s(f, "size"));
		return d == null ? 0 : Math.max(0, d.longValue());
	}

	/** A size as the app writes it (StringUtils.formatFileSize): 512B, 1.50KB, 2.00MB, 1.00GB. */
	static String size(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024d) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024d * 1024)) + "MB";
		}
		return df.format(size / (1024d * 1024 * 1024)) + "GB";
	}

	/**
	 * file/index: currentid ("0" the root), ispersonal -> data{spacemax, spaceused, ispersonal, hide
	 * ("1": I may not change the enterprise drive), folder:[{id, name}], file:[{id, name, size, type,
	 * author, url, updatetime, addtime}]}; folders by name, files newest first.
	 */
	Reply index(Request q) {
		JSONObject me = q.needUser();
		String ispersonal = "1".equals(q.p("ispersonal").trim()) ? "1" : "0";
		String current = q.p("currentid", "0");
		long used = 0;
		for (JSONObject f : st.where("file", f -> inDrive(f, me, ispersonal))) {
			used += bytes(f);
		}
		List<JSONObject> folders = st.where("folder", f -> inDrive(f, me, ispersonal)
				&& Util.s(f, "parentid").equals(current));
		folders.sort(Comparator.comparing((JSONObject f) -> Util.s(f, "name")));
		List<JSONObject> files = st.where("file", f -> inDrive(f, me, ispersonal)
				&& Util.s(f, "folderid").equals(current));
		files.sort(Comparator.comparingLong((JSONObject f) -> Shapes.time(f, "updatetime", "addtime"))
				.thenComparingInt(f -> Util.i(f, "id")).reversed());
		JSONArray folder = new JSONArray();
		for (JSONObject f : folders) {
			folder.add(Util.obj("id", Util.s(f, "id"), "name", Util.s(f, "name")));
		}
		JSONArray file = new JSONArray();
		for (JSONObject f : files) {
			String type = Util.s(f, "type");
			file.add(Util.obj("id", Util.s(f, "id"), "name", Util.s(f, "name"), "size", bytes(f),
					"type", type.isEmpty() ? category(Util.s(f, "name")) : type,
					"author", Shapes.nickname(st, Util.s(f, "uid")), "url", s.abs(Util.s(f, "url")),
					"updatetime", Util.date(Shapes.time(f, "updatetime", "addtime"), "yyyy-MM-dd HH:mm"),
					"addtime", Util.date(Shapes.time(f, "addtime"), "yyyy-MM-dd HH:mm")));
		}
		boolean mayChange = "1".equals(ispersonal) || st.isAdmin(me);
		return Reply.ok(Util.obj("spacemax", size("1".equals(ispersonal) ? PERSONAL_SPACE : ENTERPRISE_SPACE),
				"spaceused", size(used), "ispersonal", ispersonal, "hide", mayChange ? "0" : "1",
				"folder", folder, "file", file));
	}
}
