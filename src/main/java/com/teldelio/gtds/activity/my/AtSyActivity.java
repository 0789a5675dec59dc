/*
 * Account-security menu: init binds the header and two rows and registers the activity as their
 * click listener. onClick then opens the phone-number or password screen, or finishes on back.
 */
package com.teldelio.gtds.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.manager.BaseUI;

/**
 * 账号安全
 */
public class AtSyActivity extends BaseUI implements View.OnClickListener{
	private LinearLayout linear_back, lin_pw, lin_lp;
	private ImageView img_view;
	private RelativeLayout rel_report;
	private TextView textview;
	@Override
	protected void init() {
		super.init();
		// The layout must be set before the findViewById calls that follow.
		setContentView(R.layout.my_atsy);
		linear_back=(LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view=(ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report=(RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		textview=(TextView) findViewById(R.id.textview);
		textview.setText("账号安全");
		lin_pw=(LinearLayout) findViewById(R.id.lin_pw);
		lin_lp=(LinearLayout) findViewById(R.id.lin_lp);
		lin_pw.setOnClickListener(this);
		lin_lp.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Every registered view has its own case; clicks from any other id do nothing.
		switch (v.getId()) {
		case R.id.lin_lp:
			Intent intent3=new Intent(this, EtTelActivity.class);
			
			startActivity(intent3);
			break;

		
		case R.id.lin_pw:
			Intent intent=new Intent(this, EtPwActivity.class);
			startActivity(intent);
			break;
		case R.id.linear_back:
			finish();
			break;
		}
	}

}
