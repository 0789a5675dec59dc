/*
 * Collects a new colleague's name and mobile number, plus a department and a position picked on a
 * separate list screen, then posts them as an Addressbook/create request. Both pickers open the
 * same list screen with a different type extra. onActivityResult stores the returned id and label
 * according to the result code. Submitting checks the fields in order and shows the first problem
 * as a toast. Only when every check passes does invite send the request, and the screen closes
 * only when the reply parses to "1".
 */
package com.teldelio.gtds.activity.address;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.report.ReportClassActivity;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.AddressProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.ToolUtils;

/**
 * 邀请同事：填写姓名、手机号，选择部门和职务后提交
 */
public class InviteFriendMainActivity extends BaseUI implements View.OnClickListener {
	private EditText edit_name, edit_phone;
	private TextView txt_department, txt_position;
	/**
	 * Ids chosen in the pickers. They stay null until a pick returns a non-empty id, and that null
	 * is what the submit checks test.
	 */
	private String dept_id, job_id;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.invite_main);
		findViewById(R.id.linear_back).setOnClickListener(this);
		((TextView) findViewById(R.id.textview)).setText("邀请同事");
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		txt_department = (TextView) findViewById(R.id.txt_department);
		txt_position = (TextView) findViewById(R.id.txt_position);
		findViewById(R.id.lin_department).setOnClickListener(this);
		findViewById(R.id.lin_position).setOnClickListener(this);
		findViewById(R.id.txt_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		case R.id.lin_department:
		case R.id.lin_position:
			// Both rows share request code 1; the answer is told apart below by result code 100 or
			// 101.
			Intent intent = new Intent(this, ReportClassActivity.class);
			intent.putExtra("tag", "addressbook/getDeptPosition");
			intent.putExtra("type", v.getId() == R.id.lin_department ? "department" : "position");
			startActivityForResult(intent, 1);
			break;
		case R.id.txt_btn:
			// Both fields are trimmed, so a name made only of spaces counts as empty.
			String name = edit_name.getText().toString().trim();
			String phone = edit_phone.getText().toString().trim();
			if (name.equals("")) {
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
			} else if (!ToolUtils.isMobileNO(phone)) {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			} else if (dept_id == null) {
				Toast.makeText(this, "请选择部门", Toast.LENGTH_SHORT).show();
			} else if (job_id == null) {
				Toast.makeText(this, "请选择职务", Toast.LENGTH_SHORT).show();
			} else {
				invite(name, phone);
			}
			break;
		}
	}

	private void invite(String name, String phone) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Addressbook/create");
		params.addBodyParameter("nickname", name);
		params.addBodyParameter("username", phone);
		params.addBodyParameter("dept", dept_id);
		params.addBodyParameter("position", job_id);
		new HttpHelper(params, this) {
			@Override
			protected void setData(String json) {
				// Only a parsed result of exactly "1" counts as success. Anything else, null
				// included, shows the failure toast and keeps the form open.
				if ("1".equals(new AddressProtocol().CreateNewPeople(json))) {
					Toast.makeText(InviteFriendMainActivity.this, "邀请成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(InviteFriendMainActivity.this, "邀请失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 部门，101 职务；未选择时 id 为空
		if (data == null || "".equals(data.getStringExtra("id"))) {
			return;
		}
		if (resultCode == 100) {
			dept_id = data.getStringExtra("id");
			txt_department.setText(data.getStringExtra("message"));
		} else if (resultCode == 101) {
			job_id = data.getStringExtra("id");
			txt_position.setText(data.getStringExtra("message"));
		}
	}
}
