/*
 * Agree/cancel dialog shown at construction. str becomes "1" on agree or "0" on cancel before
 * dismissing. "0" is also the starting value, so a back-key dismissal reads as cancel.
 */
package com.teldelio.gtds.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.teldelio.gtds.R;

public class InviteDialog extends Dialog implements  OnClickListener {

	private TextView txt_agree, txt_cancel;
	public String str = "0";

	public InviteDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invite_dialog);
		inits();
		show();
		// Outside taps don't close it, so the two buttons or the back key decide str.
		setCanceledOnTouchOutside(false);
	}

	private void inits() {
		txt_agree = (TextView) findViewById(R.id.txt_agree);
		txt_cancel = (TextView) findViewById(R.id.txt_cancel);
		txt_agree.setOnClickListener(this);
		txt_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_cancel:
			this.str = "0";
			this.dismiss();
			break;
		case R.id.txt_agree:
			this.str = "1";
			this.dismiss();
			break;
		default:
			break;
		}

	}

}
