/*
 * Lets a user named by the "id" extra register a company. The button rejects a blank name, and
 * otherwise getdata posts the route Site/regCompany with uid and companyname through HttpHelper.
 * The helper's setData override receives the reply, parses it with LoginProtocol, shows a toast
 * and returns to the login screen.
 */
package com.teldelio.gtds.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.Loginbean;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.LoginProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.ChangeEditImg;

public class CreateFirmActivity extends BaseUI implements View.OnClickListener {
	private LinearLayout linear_back, lin_btn;
	private RelativeLayout rel_report;
	private ImageView img_view, img_close;
	private TextView textview;
	private EditText edt_firm;

	/**
	 * LoginProtocol parses the server reply inside setData, and its result is stored in loginbean.
	 */
	LoginProtocol protocol = new LoginProtocol();
	Loginbean loginbean = new Loginbean();

	private String id;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.create_frim);

		// The caller must pass "id"; it is sent as uid with the company name.
		id = getIntent().getExtras().getString("id");

		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);

		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		textview.setText("创建企业");

		edt_firm = (EditText) findViewById(R.id.edt_firm);
		img_close = (ImageView) findViewById(R.id.img_close);

		// The field and its clear icon are passed together; a click on img_close empties the field
		// and hides the icon.
		ChangeEditImg.editimg(edt_firm, img_close);
		img_close.setOnClickListener(this);

		lin_btn = (LinearLayout) findViewById(R.id.lin_btn);
		lin_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		case R.id.img_close:
			edt_firm.setText("");
			img_close.setVisibility(View.GONE);
			break;
		case R.id.lin_btn:
			// The check trims, so a name made only of spaces is refused, but the untrimmed text is
			// what gets sent. For example, "  Acme " passes and is posted with its spaces.
			if (edt_firm.getText().toString().trim().equals("")) {
				Toast.makeText(CreateFirmActivity.this, "企业名称不能为空", Toast.LENGTH_SHORT).show();
			} else {
				getdata();
			}
			break;
		}

	}

	private void getdata() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Site/regCompany");
		params.addBodyParameter("uid", id);
		params.addBodyParameter("companyname", edt_firm.getText().toString());
		System.out.println("id===" + id);
		// Nothing else keeps a reference to the helper; the reply string reaches the setData
		// override below.
		new HttpHelper(params, this) {
			@Override
			protected void setData(String data) {
				// The parsed bean is not inspected, so any reply passed to setData leads to the
				// toast and the login screen.
				loginbean = protocol.loginpohone(data, "2");
				Toast.makeText(CreateFirmActivity.this, "完善成功", Toast.LENGTH_SHORT).show();
				Intent it = new Intent(CreateFirmActivity.this,
						LoginActivity.class);
				startActivity(it);
				// This screen is closed so that going back from login does not return to the
				// company form.
				finish();
			}
		};
	}

}
