/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.RequestParams): the body parameters of a POST, in
 * the order they were added. getEntity() gives an application/x-www-form-urlencoded (UTF-8) body
 * when all parameters are strings, and a multipart/form-data body (written here, field values in
 * UTF-8, files streamed from disk) as soon as one parameter is a File.
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RequestParams {

	/** One body parameter: a string value or a file. */
	private static final class Part {
		final String name;
		final String value;
		final File file;

		Part(String name, String value, File file) {
			this.name = name;
			this.value = value;
			this.file = file;
		}
	}

	private final List<Part> parts = new ArrayList<Part>();

	public void addBodyParameter(String name, String value) {
		parts.add(new Part(name, value, null));
	}

	public void addBodyParameter(String name, File file) {
		parts.add(new Part(name, null, file));
	}

	/** The request body for these parameters. */
	public HttpEntity getEntity() {
		for (Part part : parts) {
			if (part.file != null) {
				return new MultipartEntity(parts);
			}
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Part part : parts) {
			pairs.add(new BasicNameValuePair(part.name, part.value));
		}
		return new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8);
	}

	/** A multipart/form-data body; its length is known up front, files are read while writing. */
	private static final class MultipartEntity extends AbstractHttpEntity {
		private static final byte[] CRLF = { '\r', '\n' };

		private final List<Part> parts;
		private final String boundary;

		MultipartEntity(List<Part> parts) {
			this.parts = new ArrayList<Part>(parts);
			this.boundary = "----xUtilsFormBoundary" + UUID.randomUUID().toString().replace("-", "");
			setContentType("multipart/form-data; boundary=" + boundary);
		}

		private byte[] header(Part part) {
			StringBuilder sb = new StringBuilder();
			sb.append("--").append(boundary).append("\r\n");
			sb.append("Content-Disposition: form-data; name=\"").append(quote(part.name)).append('"');
			if (part.file != null) {
				sb.append("; filename=\"").append(quote(part.file.getName())).append('"');
				String type = URLConnection.guessContentTypeFromName(part.file.getName());
				sb.append("\r\nContent-Type: ").append(type != null ? type : "application/octet-stream");
			}
			sb.append("\r\n\r\n");
			return sb.toString().getBytes(StandardCharsets.UTF_8);
		}

		private static String quote(String s) {
			if (s == null) {
				return "";
			}
			return s.replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A");
		}

		private byte[] value(Part part) {
			return (part.value == null ? "" : part.value).getBytes(StandardCharsets.UTF_8);
		}

		private byte[] closing() {
			return ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
		}

		@Override
		public boolean isRepeatable() {
			return true;
		}

		@Override
		public long getContentLength() {
			long length = 0;
			for (Part part : parts) {
				length += header(part).length;
				length += part.file != null ? part.file.length() : value(part).length;
				length += CRLF.length;
			}
			return length + closing().length;
		}

		@Override
		public InputStream getContent() throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			writeTo(out);
			return new java.io.ByteArrayInputStream(out.toByteArray());
		}

		@Override
		public void writeTo(OutputStream out) throws IOException {
			byte[] buffer = new byte[8192];
			for (Part part : parts) {
				out.write(header(part));
				if (part.file != null) {
					InputStream in = new FileInputStream(part.file);
					try {
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
						}
					} finally {
						in.close();
					}
				} else {
					out.write(value(part));
				}
				out.write(CRLF);
			}
			out.write(closing());
			out.flush();
		}

		@Override
		public boolean isStreaming() {
			return false;
		}
	}
}
