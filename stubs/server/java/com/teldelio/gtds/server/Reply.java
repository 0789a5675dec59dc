// Stand-in for the app's server: one reply (JSON in the app's shapes, an HTML page, a redirect or a file).
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {

	public int code = 200;
	public String contentType;
	public byte[] body;
	public final Map<String, String> headers = new LinkedHashMap<String, String>();
	/** The JSON object sent, when the reply is JSON (for logs and checks). */
	public JSONObject json;

	/** Any JSON object as it is. */
	public static Reply json(JSONObject o) {
		Reply r = new Reply();
		r.json = o;
		r.contentType = "application/json; charset=utf-8";
		r.body = JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
				.getBytes(StandardCharsets.UTF_8);
		return r;
	}

	/** {status:"1", msg:"success", data}. */
	public static Reply ok(Object data) {
		return json(Util.obj("status", "1", "msg", "success", "data", data));
	}

	/** {status:"1", msg, data}. */
	public static Reply ok(String msg, Object data) {
		return json(Util.obj("status", "1", "msg", msg, "data", data));
	}

	/**
	 * {status:"0", msg, data:""}: a failure the screen handles itself. (HttpHelper drops status "0"
	 * with msg "err" or "notfound" as "废数据", so msg carries the reason instead.)
	 */
	public static Reply fail(String msg) {
		return json(Util.obj("status", "0", "msg", msg, "data", ""));
	}

	/** {status:"1", msg:"err", data:{errmsg}}: the error shape the login and phone screens show. */
	public static Reply err(String errmsg) {
		return json(Util.obj("status", "1", "msg", "err", "data", Util.obj("errmsg", errmsg)));
	}

	/** {status:"1", msg:"empty", data:""}: no data (BaseProtocol hands "" to its parser). */
	public static Reply empty() {
		return json(Util.obj("status", "1", "msg", "empty", "data", ""));
	}

	public static Reply unauthorized() {
		return json(Util.obj("status", "0", "msg", "unauthorized", "data", ""));
	}

	public static Reply notFound() {
		return json(Util.obj("status", "0", "msg", "notfound", "data", ""));
	}

	public static Reply html(String title, String bodyHtml) {
		Reply r = new Reply();
		r.contentType = "text/html; charset=utf-8";
		String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
				+ "<title>" + Util.esc(title) + "</title></head>\n<body>\n<h1>" + Util.esc(title) + "</h1>\n"
				+ bodyHtml + "\n</body></html>\n";
		r.body = page.getBytes(StandardCharsets.UTF_8);
		return r;
	}

	/** 303 See Other: after a form post the browser loads the location with GET. */
	public static Reply redirect(String location) {
		Reply r = html("正在跳转", "<p><a href=\"" + Util.esc(location) + "\">继续</a></p>");
		r.code = 303;
		r.headers.put("Location", location);
		return r;
	}

	public static Reply bytes(byte[] data, String contentType, String filename) {
		Reply r = new Reply();
		r.contentType = contentType;
		r.body = data;
		if (filename != null) {
			r.headers.put("Content-Disposition", "attachment; filename=\"" + filename.replace("\"", "") + "\"");
		}
		return r;
	}

	public static Reply status(int code, String text) {
		Reply r = new Reply();
		r.code = code;
		r.contentType = "text/plain; charset=utf-8";
		r.body = text.getBytes(StandardCharsets.UTF_8);
		return r;
	}
}
