// Stand-in for the app's server: the files it serves besides uploads — pictures (avatars, goods) drawn
// as small one-colour PNGs, and the update package as a zip.
package com.teldelio.gtds.server;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class Files {

	private Files() {
	}

	/** A size x size PNG in one colour taken from the name (so each picture looks different). */
	public static byte[] png(String name, int size) {
		int h = name.hashCode();
		int r = 64 + (h & 0x7f);
		int g = 64 + ((h >> 8) & 0x7f);
		int b = 64 + ((h >> 16) & 0x7f);
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < size; y++) {
				raw.write(0);
				for (int x = 0; x < size; x++) {
					raw.write(r);
					raw.write(g);
					raw.write(b);
				}
			}
			Deflater d = new Deflater();
			d.setInput(raw.toByteArray());
			d.finish();
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			while (!d.finished()) {
				z.write(buf, 0, d.deflate(buf));
			}
			d.end();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream dh = new DataOutputStream(ihdr);
			dh.writeInt(size);
			dh.writeInt(size);
			dh.writeByte(8);
			dh.writeByte(2);
			dh.writeByte(0);
			dh.writeByte(0);
			dh.writeByte(0);
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	/**
	 * The update package of a version record: a zip holding the version and its notes, padded
	 * with a stored entry so that a download shows progress.
	 */
	public static byte[] apk(JSONObject version) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(out);
			ZipEntry v = new ZipEntry("assets/version.txt");
			v.setTime(0); // the same bytes on every download
			zip.putNextEntry(v);
			zip.write(("version=" + Util.s(version, "app_version") + "\n" + Util.s(version, "content") + "\n")
					.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			byte[] pad = new byte[256 * 1024];
			for (int k = 0; k < pad.length; k++) {
				pad[k] = (byte) (k * 31 + (k >> 8));
			}
			ZipEntry e = new ZipEntry("assets/data.bin");
			e.setMethod(ZipEntry.STORED);
			e.setTime(0);
			e.setSize(pad.length);
			CRC32 crc = new CRC32();
			crc.update(pad);
			e.setCrc(crc.getValue());
			zip.putNextEntry(e);
			zip.write(pad);
			zip.closeEntry();
			zip.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
