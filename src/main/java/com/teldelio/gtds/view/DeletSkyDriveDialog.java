/*
 * Untitled dialog shown at construction with two buttons; both of them only dismiss it, so no
 * choice is recorded and nothing is sent.
 */
package com.teldelio.gtds.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.teldelio.gtds.R;

public class DeletSkyDriveDialog extends Dialog implements OnClickListener {
	private TextView makesure, cancal;

	public DeletSkyDriveDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delet_sky_drive);
		init();
		show();
		// Outside taps are ignored, so only the buttons or the back key close the dialog.
		setCanceledOnTouchOutside(false);
	}

	private void init() {
		makesure = (TextView) findViewById(R.id.makesure);
		cancal = (TextView) findViewById(R.id.cancal);
		makesure.setOnClickListener(this);
		cancal.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.makesure:
			dismiss();
			break;
		case R.id.cancal:
			dismiss();
			break;
		}

	}

}
