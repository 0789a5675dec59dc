/*
 * Reuses the two-option sex layout as a photo source picker, relabelling the first option for
 * taking a photo and the second for picking from the album. Constructing the dialog shows it, and
 * each option records its code in source and then closes the dialog.
 */
package com.teldelio.gtds.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.teldelio.gtds.R;

/**
 * Offers taking a photo ("1") or picking from the album ("2"). The caller reads source after
 * dismissal; it stays "0" if neither was picked.
 */
public class SetHeadDialog extends Dialog implements View.OnClickListener{

	private TextView txt_boy;
	private TextView txt_gril;
	public String source = "0";
	private Context context;
	public SetHeadDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sex);
		init();
		// context is stored after init, which does not use it.
		this.context = context;
		show();
	}

	private void init() {
		txt_boy = (TextView) findViewById(R.id.txt_boy);
		txt_gril = (TextView) findViewById(R.id.txt_gril);
		// The layout's ids keep their own names; only the text shown on them changes here.
		txt_boy.setText("拍照");
		txt_gril.setText("从相册选择");
		txt_boy.setOnClickListener(this);
		txt_gril.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()){
		case R.id.txt_boy:
			source = "1";
			dismiss();
			break;
		case R.id.txt_gril:
			source = "2";
			dismiss();
			break;
		default :
			break;
		}
	}

}
