/*
 * Input checks for phone numbers and e-mail addresses, plus a watcher that caps an EditText's
 * length and shows the current count. Both checks trim first, so surrounding spaces are accepted.
 */
package com.teldelio.gtds.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * 输入校验等小工具
 */
public class ToolUtils {
	/**
	 * Eleven digits: a 1, then a digit from 3 to 9, then nine more.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/** 是否为手机号（11 位，1 开头） */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && MOBILE.matcher(mobiles.trim()).matches();
	}

	/** 是否为邮箱地址 */
	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/**
	 * 输入框字数限制为 num，counter 显示已输入的字数
	 */
	public static void geteditNum(final Context context, final EditText edit,
			final TextView counter, final int num) {
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Deleting here fires the watcher again, and that second pass finds the length
				// within num and only updates the counter. For example, pasting 12 characters with
				// num 10 keeps the first 10 and shows one toast.
				if (s.length() > num) {
					s.delete(num, s.length());
					Toast.makeText(context, "最多只能输入" + num + "个字", Toast.LENGTH_SHORT).show();
				}
				counter.setText(String.valueOf(s.length()));
			}
		});
	}
}
