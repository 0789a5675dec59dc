/*
 * Shows the last screen of a registration or password-recovery flow, choosing its content from the
 * "class" extra. "frim" shows a styled company success banner with the account and password,
 * "persion" shows a pending-approval notice for joining a company, and any other value shows only
 * the recovery success text. The screen puts itself on BaseUI's destroy list, so its button can
 * close every registered flow screen and the main screen, leaving only the newly started login
 * screen.
 */
package com.teldelio.gtds.activity.login;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldelio.gtds.MainUI;
import com.teldelio.gtds.R;
import com.teldelio.gtds.manager.BaseUI;

public class CompleteActivity extends BaseUI implements View.OnClickListener {

	private LinearLayout linear_back, lin1, lin2, lin_frim, lin_persionl;
	private RelativeLayout rel_report;
	private ImageView img_view;
	private TextView textview;
	private TextView txt_suss, txt_frim_name, txt_persionl_name;
	private TextView user_name, user_pass;
	private TextView txt_btn;
	private String user, pass,frim_name;
	private String class_type;

	@Override
	protected void init() {
		super.init();
		// Registering here lets BaseUI.destoryActivity() in onClick close this screen together
		// with the earlier flow screens.
		BaseUI.addDestoryActivity(this);
		setContentView(R.layout.complete);
		// The caller must supply the "class" extra, because the branch below calls equals on it.
		class_type = getIntent().getExtras().getString("class");
		// The company name is inserted into both the frim banner and the persion notice.
		frim_name=getIntent().getExtras().getString("frim_name");
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);

		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		lin1 = (LinearLayout) findViewById(R.id.lin1);
		lin2 = (LinearLayout) findViewById(R.id.lin2);
		txt_suss = (TextView) findViewById(R.id.txt_suss);

		lin_frim = (LinearLayout) findViewById(R.id.lin_frim);
		lin_persionl = (LinearLayout) findViewById(R.id.lin_persionl);
		txt_frim_name = (TextView) findViewById(R.id.txt_frim_name);
		txt_persionl_name = (TextView) findViewById(R.id.txt_persionl_name);

		user_name = (TextView) findViewById(R.id.user_name);
		user_pass = (TextView) findViewById(R.id.user_pass);
		txt_btn = (TextView) findViewById(R.id.txt_btn);
		txt_btn.setOnClickListener(this);

		if (class_type.equals("frim")) {
			user = getIntent().getExtras().getString("user");
			pass = getIntent().getExtras().getString("pass");
			user_name.setText(user);
			user_pass.setText(pass);
			lin_frim.setVisibility(View.VISIBLE);
			lin_persionl.setVisibility(View.GONE);
			// The company name sits between two small grey phrases and is wrapped in big,
			// blue-colored markup; Html.fromHtml turns the string into styled text for the
			// TextView.
			String str = "<font size='10'color='#6B6B6B'>恭喜您</font><big><font size='25'color='#5592C0'>"+frim_name+"</big></font><font size='10'color='#6B6B6B'>注册成功</font>";
			txt_frim_name.setText(Html.fromHtml(str));
			textview.setText("免费注册");
		} else if (class_type.equals("persion")) {
			// The persion branch reads and shows the same user and pass extras as the frim branch
			// but shows the other layout block.
			user = getIntent().getExtras().getString("user");
			pass = getIntent().getExtras().getString("pass");
			user_name.setText(user);
			user_pass.setText(pass);
			lin_frim.setVisibility(View.GONE);
			lin_persionl.setVisibility(View.VISIBLE);
			textview.setText("免费注册");
			txt_persionl_name.setText("您已成功提交加入"+frim_name+"的申请,请等待管理员审核！");
		} else {
			// Any other class value, such as a recovery flow, hides both lin1 and lin2 and shows
			// only the success text.
			textview.setText("找回密码");
			lin1.setVisibility(View.GONE);
			lin2.setVisibility(View.GONE);
			txt_suss.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		case R.id.txt_btn:
			// The login screen is started before the other screens are closed.
			Intent it = new Intent(CompleteActivity.this, LoginActivity.class);
			startActivity(it);
			// The main screen (when this process has one) and every registered flow screen are
			// closed, so the login screen started above is the one that remains.
			if (MainUI.instant != null) {
				MainUI.instant.finish();
			}
			BaseUI.destoryActivity();
			finish();
			break;

		}

	}
}
