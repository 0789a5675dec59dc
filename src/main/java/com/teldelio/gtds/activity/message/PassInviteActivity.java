/*
 * Completes approval of a join request opened from a system-message web page. The caller passes
 * that page's url. The user picks a department and a position through ReportClassActivity, and the
 * results fill the two text fields along with dept_id and job_id. Submitting rewrites the url to
 * the setApply route with both ids appended, then closes the screen once the server answers with
 * msg "success".
 */
package com.teldelio.gtds.activity.message;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.meeting.DetilsTitle;
import com.teldelio.gtds.activity.report.ReportClassActivity;
import com.teldelio.gtds.bean.newbean.AddressInputDertInfo;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.manager.BaseUI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PassInviteActivity extends BaseUI implements OnClickListener {
	private String url, r, dept_id, job_id;
	private LinearLayout ll, lin_department, lin_position;
	private TextView tv, txt_department, txt_position;
	private DetilsTitle title;

	@Override
	protected void init() {
		super.init();
		// setTitleBar has to run before the title's root view is added to ll2 below, since title
		// is still null until then.
		setTitleBar();
		url = getIntent().getStringExtra("url");
		System.out.println(url + "----------------");
		setContentView(R.layout.pass_invite);
		ll = (LinearLayout) findViewById(R.id.ll2);
		ll.addView(title.getmRootView());
		lin_position = (LinearLayout) findViewById(R.id.lin_position);
		txt_position = (TextView) findViewById(R.id.txt_position);
		lin_department = (LinearLayout) findViewById(R.id.lin_department);
		txt_department = (TextView) findViewById(R.id.txt_department);
		tv = (TextView) findViewById(R.id.tv);
		lin_department.setOnClickListener(this);
		lin_position.setOnClickListener(this);
		tv.setOnClickListener(this);
	}

	private void setTitleBar() {
		// onClicks does nothing and the right-hand button is hidden, so the title bar only shows
		// its caption.
		title = new DetilsTitle() {

			@Override
			public void onClicks() {

			}
		};
		title.tv.setText("审核通过");
		title.tv_right.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_department:
			Intent intent = new Intent(this, ReportClassActivity.class);
			intent.putExtra("tag", "addressbook/getDeptPosition");
			intent.putExtra("type", "department");
			// Both pickers use request code 1 and are told apart by the result code that
			// ReportClassActivity returns.
			startActivityForResult(intent, 1);
			break;
		case R.id.lin_position:
			Intent intent1 = new Intent(this, ReportClassActivity.class);
			intent1.putExtra("tag", "addressbook/getDeptPosition");
			intent1.putExtra("type", "position");
			startActivityForResult(intent1, 1);
			break;
		case R.id.tv:
			// Validation checks the displayed text, which onActivityResult only sets together with
			// the matching id.
			if (txt_department.getText().toString().equals("")) {
				Toast.makeText(this, "请选择部门", Toast.LENGTH_SHORT).show();
			} else if (txt_position.getText().toString().equals("")) {
				Toast.makeText(this, "请选择职务", Toast.LENGTH_SHORT).show();
			} else {
				// Example: a url holding "r=sysMessage/setDeptPosition&id=9" with dept_id 3 and
				// job_id 7 becomes "...r=sysMessage/setApply&id=9&dept=3&position=7".
				url = url.replace("r=sysMessage/setDeptPosition",
						"r=sysMessage/setApply")
						+ "&dept="
						+ dept_id
						+ "&position="
						+ job_id;
				initDatas();
			}
			break;
		default:
			break;
		}
	};

	protected void initDatas() {
		new HttpHelper(url, this) {
			private AddressInputDertInfo addressInputDertInfo;

			@Override
			protected void setData(String result) {
				try {
					JSONObject jsObj = new JSONObject(result);
					// Any other msg leaves the screen open with no toast. Text that is not JSON or
					// has no msg key is only logged.
					if (jsObj.getString("msg").equals("success")) {
						Toast.makeText(PassInviteActivity.this, "审核通过",Toast.LENGTH_SHORT)
								.show();
						PassInviteActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		List<AddressInputDertInfo> list = new ArrayList<AddressInputDertInfo>();
		// A picker closed without a result can return no intent, and then nothing is changed.
		if (data == null) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		String id = data.getStringExtra("id");
		String message = data.getStringExtra("message");
		switch (resultCode) {
		// resultCode 100 为部门，101 为职务
		case 100:
			// An empty message leaves the shown text and stored id untouched and only sets the
			// hint.
			if (message.equals("")) {
				txt_department.setHint("请选择部门");
			} else {
				txt_department.setText(message);
				dept_id = id;
				System.out.println("dept_id职务的id====" + dept_id);
			}

			break;
		case 101:
			if (message.equals("")) {
				txt_position.setHint("请选择职务");
			} else {
				txt_position.setText(message);
				job_id = id;
				System.out.println("job_id职务的id====" + job_id);
			}

			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
