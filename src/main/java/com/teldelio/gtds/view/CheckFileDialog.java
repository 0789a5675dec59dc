/*
 * Shows a full-width, untitled confirm dialog as soon as it is constructed. It records the choice
 * in str: "1" for the delete-file button, "0" for cancel, then dismisses. Because "0" is also the
 * initial value, a back-key dismissal reads the same as cancel.
 */
package com.teldelio.gtds.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldelio.gtds.R;

public class CheckFileDialog extends Dialog implements OnClickListener{

	private TextView txt_cancel,txt_delet_file;
	public String str = "0";
	

	public CheckFileDialog(Context context) {
		super(context, R.style.Dialog_Fullscreen);
		// The cast requires the passed context to be an Activity, otherwise construction throws
		// ClassCastException.
		this.setOwnerActivity((Activity) context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_check_file);
		init();
		show();
		// The width is widened to fill the parent only after show(), once the window exists with
		// its attributes.
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
	 
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; 
		
		dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(false);
		
	}

	private void init() {
		txt_cancel = (TextView) findViewById(R.id.txt_cancel);
		txt_delet_file = (TextView) findViewById(R.id.txt_delet_file);
		txt_cancel.setOnClickListener(this);
		txt_delet_file.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_cancel:
			str = "0";
			dismiss();
			
			break;

		case R.id.txt_delet_file:
			str = "1";
			dismiss();
			break;

		default:
			break;
		}

	}
}
