/*
 * Links an EditText to a clear button: the button shows only while the field has text, and tapping
 * it empties the field.
 */
package com.teldelio.gtds.tool;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 输入框的清除按钮：有文字时显示，点击清空输入框。
 */
public class ChangeEditImg {

	public static void editimg(final EditText edit, final ImageView clear) {
		// Sets the starting visibility, because the watcher only fires on later changes.
		clear.setVisibility(edit.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// INVISIBLE keeps the button's space, so the layout does not shift as text comes
				// and goes.
				clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
			}
		});
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing fires afterTextChanged, which hides the button.
				edit.setText("");
			}
		});
	}
}
