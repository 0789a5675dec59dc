// Stand-in for the app's server: the cloud drive — the listing of a folder of the enterprise drive or of
// my personal drive, uploads, new folders, renames and deletes.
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
		s.route("file/create", this::create);
		s.route("file/createFolder", this::createFolder);
		s.route("file/renameFolder", q -> named(q, "folder", "folder_id", false));
		s.route("file/renameFile", q -> named(q, "file", "file_id", false));
		s.route("file/renameFolderSave", q -> named(q, "folder", "folder_id", true));
		s.route("file/renameFileSave", q -> named(q, "file", "file_id", true));
		s.route("file/deleteFolder", q -> deleteAll(q, q.p("folder_id"), ""));
		s.route("file/deleteFile", q -> deleteAll(q, "", q.p("file_id")));
		s.route("File/deleteAll", q -> deleteAll(q, q.p("folderId"), q.p("fileId")));
	}

	/** Whether a user may change a drive: the personal one always, the enterprise one as an admin (hide "0"). */
	boolean mayChange(JSONObject me, String ispersonal) {
		return "1".equals(ispersonal) || st.isAdmin(me);
	}

	/** The ispersonal flag of a request: "1" personal, else "0" enterprise. */
	static String drive(Request q) {
		return "1".equals(q.p("ispersonal").trim()) ? "1" : "0";
	}

	/** A folder id that is the root ("0") or a folder of the drive; null otherwise. */
	String folder(JSONObject me, String ispersonal, String id) {
		if ("0".equals(id)) {
			return id;
		}
		JSONObject f = st.find("folder", id);
		return f != null && inDrive(f, me, ispersonal) ? id : null;
	}

	/** file/create (multipart): url (the file), folderid, ispersonal -> the file row in that folder. */
	Reply create(Request q) {
		JSONObject me = q.needUser();
		String ispersonal = drive(q);
		Store.Upload u = q.files.get("url");
		String folderid = folder(me, ispersonal, q.p("folderid", "0"));
		if (u == null || folderid == null) {
			return Reply.fail("请选择要上传的文件");
		}
		if (!mayChange(me, ispersonal)) {
			return Reply.fail("您暂时没有权限进行此操作");
		}
		long used = u.bytes.length;
		for (JSONObject f : st.where("file", f -> inDrive(f, me, ispersonal))) {
			used += bytes(f);
		}
		if (used > ("1".equals(ispersonal) ? PERSONAL_SPACE : ENTERPRISE_SPACE)) {
			return Reply.fail("网盘空间不足");
		}
		u.uid = Util.s(me, "id");
		JSONObject f = st.insert("file", Util.obj("comid", Util.s(me, "comid"), "uid", Util.s(me, "id"),
				"ispersonal", ispersonal, "folderid", folderid, "name", u.filename, "size", String.valueOf(u.bytes.length),
				"type", category(u.filename), "url", u.path(), "addtime", Util.nowText()));
		return Reply.ok(Util.s(f, "id"));
	}

	/** file/createFolder: currentid (the parent), ispersonal, name; a name is unique in its folder. */
	Reply createFolder(Request q) {
		JSONObject me = q.needUser();
		String ispersonal = drive(q);
		String parent = folder(me, ispersonal, q.p("currentid", "0"));
		String name = q.p("name").trim();
		if (parent == null || name.isEmpty()) {
			return Reply.fail("请输入文件名称");
		}
		if (!mayChange(me, ispersonal)) {
			return Reply.fail("您暂时没有权限进行此操作");
		}
		if (!st.where("folder", f -> inDrive(f, me, ispersonal) && Util.s(f, "parentid").equals(parent)
				&& Util.s(f, "name").equals(name)).isEmpty()) {
			return Reply.fail("文件夹已存在");
		}
		JSONObject f = st.insert("folder", Util.obj("comid", Util.s(me, "comid"), "uid", Util.s(me, "id"),
				"ispersonal", ispersonal, "parentid", parent, "name", name, "addtime", Util.nowText()));
		return Reply.ok(Util.s(f, "id"));
	}

	/**
	 * file/renameFolder|renameFile: the id in key -> data{id, name}; with save (…Save) the name
	 * becomes the new one.
	 */
	Reply named(Request q, String table, String key, boolean save) {
		JSONObject me = q.needUser();
		String ispersonal = drive(q);
		JSONObject row = st.find(table, q.p(key));
		if (row == null || !inDrive(row, me, ispersonal)) {
			return Reply.fail("没有找到该文件");
		}
		if (save) {
			String name = q.p("name").trim();
			if (name.isEmpty() || !mayChange(me, ispersonal)) {
				return Reply.fail(name.isEmpty() ? "请填写内容" : "您暂时没有权限进行此操作");
			}
			row.put("name", name);
			row.put("updatetime", Util.nowText());
		}
		return Reply.ok(Util.obj("id", Util.s(row, "id"), "name", Util.s(row, "name")));
	}

	/**
	 * file/deleteFolder, file/deleteFile, File/deleteAll: comma-joined folder and file ids; a folder
	 * goes with everything in it. data is "" when all went, else the names that could not go.
	 */
	Reply deleteAll(Request q, String folderIds, String fileIds) {
		JSONObject me = q.needUser();
		String ispersonal = drive(q);
		List<String> refused = new java.util.ArrayList<String>();
		for (String id : Util.ids(folderIds)) {
			JSONObject f = st.find("folder", id);
			if (f != null && (!inDrive(f, me, ispersonal) || !mayChange(me, ispersonal))) {
				refused.add(Util.s(f, "name"));
			} else if (f != null) {
				removeFolder(id);
			}
		}
		for (String id : Util.ids(fileIds)) {
			JSONObject f = st.find("file", id);
			if (f != null && (!inDrive(f, me, ispersonal) || !mayChange(me, ispersonal))) {
				refused.add(Util.s(f, "name"));
			} else if (f != null) {
				st.remove("file", id);
			}
		}
		return refused.isEmpty() ? Reply.ok("") : Reply.ok(String.join("、", refused) + " 无权删除");
	}

	private void removeFolder(String id) {
		for (JSONObject f : st.where("file", f -> Util.s(f, "folderid").equals(id))) {
			st.remove("file", Util.s(f, "id"));
		}
		for (JSONObject f : st.where("folder", f -> Util.s(f, "parentid").equals(id))) {
			removeFolder(Util.s(f, "id"));
		}
		st.remove("folder", id);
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
		boolean mayChange = mayChange(me, ispersonal);
		return Reply.ok(Util.obj("spacemax", size("1".equals(ispersonal) ? PERSONAL_SPACE : ENTERPRISE_SPACE),
				"spaceused", size(used), "ispersonal", ispersonal, "hide", mayChange ? "0" : "1",
				"folder", folder, "file", file));
	}
}
