/*
 * Sends a user's feedback text to the server. init sets up the title bar and the submit button.
 * onClick refuses an empty field and otherwise calls getdata, which posts the text with route
 * "Index/feedback". The reply goes through ClientgetProtocol.CreateNewClient, and only the result
 * "1" counts as success, closing the screen after a toast. Any other result shows a failure toast
 * and leaves the text in place for another try.
 */
package com.teldelio.gtds.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ClientgetProtocol;
import com.teldelio.gtds.manager.BaseUI;

public class MyFBActivity extends BaseUI implements View.OnClickListener {
	private TextView txt_button, textview;
	private EditText edit_fb;
	private LinearLayout linear_back;
 	private RelativeLayout rel_report;
	private String str;
	private ImageView img_view;
	private ClientgetProtocol protocol = new ClientgetProtocol();

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.my_fb);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		textview.setText("反馈");
		txt_button = (TextView) findViewById(R.id.txt_button);// 提交
		txt_button.setOnClickListener(this);
		edit_fb = (EditText) findViewById(R.id.edit_fb);// 内容
	}

	private void getdata() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Index/feedback");
		// Sent untrimmed, exactly as typed.
		params.addBodyParameter("content", edit_fb.getText().toString());
		new HttpHelper(params, this) {
			@Override
			protected void setData(String json) {
				System.out.println(json);
				// The raw reply is printed to standard output before parsing. The protocol object
				// reduces it to a status string that is compared with "1".
				str = protocol.CreateNewClient(json);
				if (str.equals("1")) {
					Toast.makeText(MyFBActivity.this, "提交成功",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(MyFBActivity.this, "提交失败",
							Toast.LENGTH_SHORT).show();
				}
			}

		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_button:
			// Only an exactly empty field is refused, so text made of spaces is submitted.
			if (edit_fb.getText().toString().equals("")) {
				Toast.makeText(MyFBActivity.this, "内容不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				getdata();
			}

			break;
		case R.id.linear_back:
			finish();
			break;
		default:
			break;
		}
	}
}
