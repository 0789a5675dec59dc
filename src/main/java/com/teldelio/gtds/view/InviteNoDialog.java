/*
 * Notice dialog with one close button, whose message is chosen by the code str passed in. "1"
 * shows that the meeting was cancelled, "2" that a messaging client is not installed, and any
 * other value keeps the layout's own text.
 */
package com.teldelio.gtds.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.teldelio.gtds.R;

public class InviteNoDialog extends Dialog implements  OnClickListener {

	private TextView txt_cancel,txt;
	private String str;
	public InviteNoDialog(Context context,String str) {
		super(context);
		this.str=str;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invite_no_dialog);
		init();
		show();
		setCanceledOnTouchOutside(false);
		
	}

	private void init() {
		txt_cancel = (TextView) findViewById(R.id.txt_cancel);
		txt = (TextView) findViewById(R.id.txt);
		// str must be non-null, since equals is called on it directly.
		if(str.equals("1")){
			txt.setText("该会议已取消");
		}else if(str.equals("2")){
			txt.setText("您尚未安装微信客户端");
		}
		txt_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_cancel:
			this.dismiss();
			break;
		default:
			break;
		}

	}

}
