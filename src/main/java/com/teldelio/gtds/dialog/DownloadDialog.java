/*
 * Shows an update prompt with a message and an update button, and an optional close icon
 * controlled by the bean's force value. The caller passes a listener that receives "1" when the
 * update button is tapped and "2" when the close icon is tapped, and the dialog dismisses itself
 * after each callback. The back key is swallowed, so back never closes the dialog.
 */
package com.teldelio.gtds.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.AboutUsBean;
import com.teldelio.gtds.http.MyCookieStore;

public class DownloadDialog extends Dialog {
	private TextView txt_button;//立即更新
	private Context context;
	private String message;//更新内容

	private ImageView img_chanl;
	private RelativeLayout rel_rel;
	private OnCustomDialogListener customDialogListener;
	/**
	 * onCreate calls getForce().equals on this bean, so both the bean and its force value must be
	 * non-null before the dialog is shown.
	 */
	private AboutUsBean bean;
	public interface OnCustomDialogListener{
		public void back(String result);
	}

	/**
	 * context is cast to Activity for setOwnerActivity, so passing any other Context throws
	 * ClassCastException here.
	 */
	public DownloadDialog(Context context,String message,AboutUsBean bean,
			OnCustomDialogListener customDialogListener){
		super(context,R.style.Dialog_down);
		setOwnerActivity((Activity)context);
		this.context=context;
		this.message=message;
		this.bean=bean;
		this.customDialogListener=customDialogListener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_download_dialog);

		img_chanl=(ImageView) findViewById(R.id.img_chanl);
		txt_button=(TextView) findViewById(R.id.txt_button);
		TextView tv_message=(TextView) findViewById(R.id.tv123);
		ScrollView sc=(ScrollView) findViewById(R.id.sc);
		tv_message.setText(message);
		// Compares the scroll view's current height with half of MyCookieStore.height and applies
		// a minimum height of 200 when it is at or above that.
		if (sc.getHeight()>=(MyCookieStore.height/2)) {
			sc.setMinimumHeight(200);
		}
		
		txt_button.setOnClickListener(clickListener);
		// a forced update hides the cancel button
		if (bean.getForce().equals("1")) {
			img_chanl.setVisibility(View.GONE);
		}else {
			img_chanl.setVisibility(View.VISIBLE);
			img_chanl.setOnClickListener(clickListener);
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so only the button or the close icon can end the
		// dialog through these paths.
		if(keyCode== KeyEvent.KEYCODE_BACK){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shared by both clickable views; it calls the listener before dismiss, so the listener runs
	 * while the dialog is still showing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.txt_button:
				customDialogListener.back("1");
				dismiss();
				break;
			case R.id.img_chanl:
				customDialogListener.back("2");
				dismiss();
				break;
			default:
				break;
			}
		}
	};
}
