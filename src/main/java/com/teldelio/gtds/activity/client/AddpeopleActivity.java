/*
 * Form for creating or editing one contact person of a client, selected by the "class" extra: "1"
 * creates, and "2" edits the contact named by the "id" extra. In edit mode, initData first fetches
 * the stored contact through getdata1("0") and copies its fields into the inputs. On submit,
 * onClick validates the inputs, then calls getdata for a new contact or getdata1("1") to save the
 * edit. Every server reply is decoded by one shared ClientgetProtocol, and a status of "1" closes
 * the screen.
 */
package com.teldelio.gtds.activity.client;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.ClientPeople;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ClientgetProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class AddpeopleActivity extends BaseUI implements View.OnClickListener {
	private LinearLayout linear_back;
	private ImageView img_view;
	private RelativeLayout rel_report;
	private TextView textview;
	private TextView txt_button;
	private EditText edit_contants_name;
	private EditText edit_contants_duty;
	private EditText edit_contants_phone1;
	private EditText edit_contants_phones;
	private EditText edit_contants_eamil;
	private EditText edit_contants_qq;
	private ClientgetProtocol protocol = new ClientgetProtocol();
	private String result;
	private String client_id;
	/**
	 * "1" means add and "2" means edit; the value picks the title, whether a record is loaded, and
	 * which request the submit button sends. Any other value keeps the title from the layout and
	 * makes submit send nothing after validation.
	 */
	private String class_num;
	/**
	 * Contact id used only in edit mode; in add mode it is read but never sent.
	 */
	private String people_id;
	private List<ClientPeople> clientPeople = new ArrayList<ClientPeople>();
	/**
	 * Holds the contact loaded in edit mode; each mode "0" reply replaces it.
	 */
	private ClientPeople clientPeople2 = new ClientPeople();

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.add_people);
		client_id = getIntent().getExtras().getString("client_id");
		class_num = getIntent().getExtras().getString("class");
		people_id = getIntent().getExtras().getString("id");
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		rel_report.setOnClickListener(this);
		textview = (TextView) findViewById(R.id.textview);
		if (class_num.equals("1")) {
			textview.setText("新增联系人");
		} else if (class_num.equals("2")) {
			textview.setText("修改联系人");
		}
		txt_button = (TextView) findViewById(R.id.txt_button);
		txt_button.setOnClickListener(this);
		edit_contants_name = (EditText) findViewById(R.id.edit_contants_name);
		edit_contants_duty = (EditText) findViewById(R.id.edit_contants_duty);
		edit_contants_phone1 = (EditText) findViewById(R.id.edit_contants_phone1);
		edit_contants_phones = (EditText) findViewById(R.id.edit_contants_phones);
		edit_contants_eamil = (EditText) findViewById(R.id.edit_contants_eamil);
		edit_contants_qq = (EditText) findViewById(R.id.edit_contants_qq);
	}

	@Override
	protected void initData() {
		super.initData();
		// in edit mode, load the existing contact first
		if (!class_num.equals("1") && class_num.equals("2")) {
			getdata1("0");
		}

	}

	/**
	 * Sends a new contact with route Client/createClientContact, taking every value straight from
	 * the inputs; qq may be empty because onClick does not check it. On status "1" the screen
	 * closes; otherwise it stays open so the user can retry.
	 */
	private void getdata() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Client/createClientContact");
		params.addBodyParameter("clientid", client_id);
		params.addBodyParameter("name", edit_contants_name.getText().toString());
		params.addBodyParameter("position", edit_contants_duty.getText()
				.toString());
		params.addBodyParameter("mobile", edit_contants_phone1.getText()
				.toString());
		params.addBodyParameter("tel", edit_contants_phones.getText()
				.toString());
		params.addBodyParameter("email", edit_contants_eamil.getText()
				.toString());
		params.addBodyParameter("qq", edit_contants_qq.getText().toString());
		new HttpHelper(params, this) {
			protected void setData(String resulte) {
				System.out.println(resulte);
				result = protocol.CreateNewClient(resulte);
				if (result.equals("1")) {
					Toast.makeText(AddpeopleActivity.this, "联系人添加成功",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(AddpeopleActivity.this, "联系人添加失败",
							Toast.LENGTH_SHORT).show();
				}

			}
		};
	}

	/**
	 * Both modes use the Client/editClientContact route with the client id and the contact id.
	 * Mode "0" sends nothing else and reads the reply as the stored contact, filling the six
	 * inputs from it. Mode "1" adds the six input values and reads the reply as a status. mode is
	 * final so the anonymous callback branches on the same value that built the request. Any other
	 * mode adds no parameters, and the callback does nothing.
	 */
	private void getdata1(final String mode) {
		RequestParams params = new RequestParams();
		if (mode.equals("0")) {
			params.addBodyParameter("r", "Client/editClientContact");
			params.addBodyParameter("clientid", client_id);
			params.addBodyParameter("id", people_id);
		} else if (mode.equals("1")) {
			params.addBodyParameter("r", "Client/editClientContact");
			params.addBodyParameter("clientid", client_id);
			params.addBodyParameter("id", people_id);
			params.addBodyParameter("name", edit_contants_name.getText()
					.toString());
			params.addBodyParameter("position", edit_contants_duty.getText()
					.toString());
			params.addBodyParameter("mobile", edit_contants_phone1.getText()
					.toString());
			params.addBodyParameter("tel", edit_contants_phones.getText()
					.toString());
			params.addBodyParameter("email", edit_contants_eamil.getText()
					.toString());
			params.addBodyParameter("qq", edit_contants_qq.getText().toString());
		}

		new HttpHelper(params, this) {
			protected void setData(String resulte) {
				System.out.println(resulte);
				if (mode.equals("0")) {
					clientPeople2 = protocol.editclientPeople(resulte);
					edit_contants_name.setText(clientPeople2.getName());
					edit_contants_duty.setText(clientPeople2.getPosition());
					edit_contants_phone1.setText(clientPeople2.getMobile());
					edit_contants_phones.setText(clientPeople2.getTel());
					edit_contants_eamil.setText(clientPeople2.getEmail());
					edit_contants_qq.setText(clientPeople2.getQq());
				} else if (mode.equals("1")) {
					result = protocol.CreateNewClient(resulte);
					if (result.equals("1")) {
						Toast.makeText(AddpeopleActivity.this, "联系人修改成功",
								Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(AddpeopleActivity.this, "联系人修改失败",
								Toast.LENGTH_SHORT).show();
					}

				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		case R.id.txt_button:
			// Empty checks run first, in order name, position, mobile, tel, email, so a blank
			// field is reported before any format error. Only after that are the mobile number and
			// the email checked with ToolUtils. Only the first failing rule is shown.
			if (edit_contants_name.getText().toString().equals("")) {
				Toast.makeText(this, "联系人姓名不能为空", Toast.LENGTH_SHORT).show();
			} else if (edit_contants_duty.getText().toString().equals("")) {
				Toast.makeText(this, "联系人职务不能为空", Toast.LENGTH_SHORT).show();
			} else if (edit_contants_phone1.getText().toString().equals("")) {
				Toast.makeText(this, "联系人手机不能为空", Toast.LENGTH_SHORT).show();
			} else if (edit_contants_phones.getText().toString().equals("")) {
				Toast.makeText(this, "联系人电话不能为空", Toast.LENGTH_SHORT).show();
			} else if (edit_contants_eamil.getText().toString().equals("")) {
				Toast.makeText(this, "联系人邮箱不能为空", Toast.LENGTH_SHORT).show();
			} else if (!ToolUtils.isMobileNO(edit_contants_phone1.getText()
					.toString())) {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			} else if (!ToolUtils.isValidEmail(edit_contants_eamil.getText()
					.toString())) {
				Toast.makeText(this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
			} else {
				// Once all checks pass, the same button creates or saves depending on class_num.
				if (class_num.equals("1")) {
					getdata();
				} else if (class_num.equals("2")) {
					getdata1("1");
				}
			}
			break;
		}
	}

}
