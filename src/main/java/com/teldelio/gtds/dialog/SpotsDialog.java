/*
 * A Dialog built with the SpotsDialogDefault style whose layout is set in onCreate, so the view is
 * inflated only when the dialog is first created or shown.
 */
package com.teldelio.gtds.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.teldelio.gtds.R;

/**
 * 加载中提示框（进度圈 + “加载中…”）
 */
public class SpotsDialog extends Dialog {

	public SpotsDialog(Context context) {
		super(context, R.style.SpotsDialogDefault);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog);
	}
}
