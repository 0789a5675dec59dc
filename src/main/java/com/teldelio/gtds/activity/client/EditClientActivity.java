/*
 * Loads one client's record from the server into an editable form, lets the user replace the
 * manager, status, type, source, trade and region through picker screens, and posts the edited
 * record back. The client id comes from the launching intent, and initData starts the load, whose
 * reply fills both the visible text and the ids that a save will send. Picker results arrive in
 * onActivityResult, which overwrites those ids and their labels. The manager, status, type, source
 * and trade ids live in static fields on HasMapUtils, while the two region ids stay in this
 * activity. A save first checks every field, and the screen closes only when the server reports
 * success.
 */
package com.teldelio.gtds.activity.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.ClientDetailInfo;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ClientgetProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.HasMapUtils;
import com.teldelio.gtds.utils.ToolUtils;

/**
 * 编辑客户界面
 * 
 * 
 */
public class EditClientActivity extends BaseUI implements View.OnClickListener {

	private LinearLayout linear_back, lin_more, lin_more_s;
	private ImageView img_view;
	/**
	 * Despite its name, txt_rank (with rel_rank) shows the client manager, whose id is sent as
	 * mid; it is filled from getMid_cn on load and by result code 300.
	 */
	private TextView textview, txt_rank, txt_status, txt_types, txt_sources,
			txt_trades, txt_regins, txt_button;
	private RelativeLayout rel_report, rel_rank, rel_status, rel_type,
			rel_source, rel_trade, rel_regin;
	private EditText edit_name, edit_address, edit_phones, edit_fax,
			edit_eamil, edit_urls, edit_remark, edit_contants_phone1,
			edit_contants_name, edit_contants_phones, edit_contants_eamil,
			edit_contants_duty;

	/**
	 * Replaced by the parsed load reply; the initial empty object is only what it holds before
	 * that reply arrives.
	 */
	private ClientDetailInfo detailInfo = new ClientDetailInfo();
	/**
	 * Parses both the load reply and the save reply.
	 */
	private ClientgetProtocol protocol = new ClientgetProtocol();

	/**
	 * regin_id keeps the raw pair returned by the region picker; reginone_id and regintwo_id are
	 * its two halves, sent as district and sdistrict.
	 */
	private String regin_id, regintwo_id, reginone_id;
	/**
	 * Sent as id in both the load and the save request, so the save updates the same record that
	 * was loaded.
	 */
	private String client_id;

	/**
	 * Status string parsed from the save reply; only "1" counts as success.
	 */
	private String createResult;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.edit_client);

		// Precondition: the starting intent carries extras with a client_id string.
		client_id = getIntent().getExtras().getString("client_id");
		System.out.println("client_id=====^^^^^" + client_id);

		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		rel_report.setOnClickListener(this);
		textview = (TextView) findViewById(R.id.textview);
		textview.setText("客户信息");

		txt_button = (TextView) findViewById(R.id.txt_button);
		txt_button.setOnClickListener(this);
		rel_rank = (RelativeLayout) findViewById(R.id.rel_rank);
		rel_rank.setOnClickListener(this);
		rel_status = (RelativeLayout) findViewById(R.id.rel_status);
		rel_status.setOnClickListener(this);
		rel_type = (RelativeLayout) findViewById(R.id.rel_type);
		rel_type.setOnClickListener(this);
		rel_source = (RelativeLayout) findViewById(R.id.rel_source);
		rel_source.setOnClickListener(this);
		rel_trade = (RelativeLayout) findViewById(R.id.rel_trade);
		rel_trade.setOnClickListener(this);
		rel_regin = (RelativeLayout) findViewById(R.id.rel_regin);
		rel_regin.setOnClickListener(this);

		edit_name = (EditText) findViewById(R.id.edit_name);
		txt_rank = (TextView) findViewById(R.id.txt_rank);
		txt_status = (TextView) findViewById(R.id.txt_status);
		txt_types = (TextView) findViewById(R.id.txt_types);
		txt_sources = (TextView) findViewById(R.id.txt_sources);
		txt_trades = (TextView) findViewById(R.id.txt_trades);
		txt_regins = (TextView) findViewById(R.id.txt_regins);
		edit_address = (EditText) findViewById(R.id.edit_address);
		edit_phones = (EditText) findViewById(R.id.edit_phones);
		edit_fax = (EditText) findViewById(R.id.edit_fax);
		edit_eamil = (EditText) findViewById(R.id.edit_eamil);
		edit_urls = (EditText) findViewById(R.id.edit_urls);
		edit_remark = (EditText) findViewById(R.id.edit_remark);

	}

	@Override
	protected void initData() {
		super.initData();
		// Mode "1" loads the record; its reply writes into the views looked up in init, so those
		// lookups must already have run.
		geteditData("1");
	}

	/**
	 * 获取（"1"）或保存（"2"）客户信息
	 * 
	 * 
	 */
	private void geteditData(final String temp) {

		// Mode "1" sends only the route and the id; mode "2" also sends every form field as it
		// stands at the moment of the call.
		RequestParams params = new RequestParams();
		if (temp.equals("1")) {
			params.addBodyParameter("r", "Client/editClient");
			params.addBodyParameter("id", client_id);
		} else if (temp.equals("2")) {
			params.addBodyParameter("r", "Client/saveClient");
			params.addBodyParameter("id", client_id);
			params.addBodyParameter("companyname", edit_name.getText()
					.toString());
			// The picked ids are read from HasMapUtils fields that the load and onActivityResult
			// set.
			params.addBodyParameter("mid", HasMapUtils.clientManagerId);
			params.addBodyParameter("status", HasMapUtils.clientStatusId);
			params.addBodyParameter("type", HasMapUtils.clienttypeId);
			params.addBodyParameter("source", HasMapUtils.clientSourceId);
			params.addBodyParameter("trade", HasMapUtils.clientTradeId);
			// reginone_id and regintwo_id come from the load, or from a region picked here
			// (result code 600).
			params.addBodyParameter("district", reginone_id);
			params.addBodyParameter("sdistrict", regintwo_id);
			params.addBodyParameter("address", edit_address.getText()
					.toString());
			params.addBodyParameter("tel", edit_phones.getText().toString());
			params.addBodyParameter("fax", edit_fax.getText().toString());
			params.addBodyParameter("email", edit_eamil.getText().toString());
			params.addBodyParameter("website", edit_urls.getText().toString());
			params.addBodyParameter("remark", edit_remark.getText().toString());
		}

		// The anonymous HttpHelper subclass receives the params and this activity; the server's
		// JSON reply is handed to setData, which branches on the same temp value that built the
		// request.
		new HttpHelper(params, EditClientActivity.this) {

			@Override
			protected void setData(String json) {

				System.out.println(json);

				if (temp.equals("1")) {
					// The load fills the visible text and the ids that a save sends unless a picker
					// replaces them.
					detailInfo = protocol.ClientDetailinfo(json, "1");
					// These static fields outlive this activity, so any later reader sees this
					// client's ids until something overwrites them.
					HasMapUtils.clientManagerId = detailInfo.getMid();
					HasMapUtils.clientStatusId = detailInfo.getStatus();
					HasMapUtils.clienttypeId = detailInfo.getType();
					HasMapUtils.clientSourceId = detailInfo.getSource();
					HasMapUtils.clientTradeId = detailInfo.getTrade();
					reginone_id = detailInfo.getDistrict();
					regintwo_id = detailInfo.getSdistrict();
					edit_name.setText(detailInfo.getCompanyname());
					txt_rank.setText(detailInfo.getMid_cn());
					txt_status.setText(detailInfo.getStatus_cn());
					txt_types.setText(detailInfo.getType_cn());
					txt_sources.setText(detailInfo.getSource_cn());
					txt_trades.setText(detailInfo.getTrade_cn());
					txt_regins.setText(detailInfo.getDistrict_cn());
					edit_address.setText(detailInfo.getAddress());
					edit_phones.setText(detailInfo.getTel());
					edit_fax.setText(detailInfo.getFax());
					edit_eamil.setText(detailInfo.getEmail());
					edit_urls.setText(detailInfo.getWebsite());
					edit_remark.setText(detailInfo.getRemark());

				} else if (temp.equals("2")) {
					// Only the exact string "1" is success; success closes the screen, while any
					// other result leaves the form open with its edits so the user can retry.
					createResult = protocol.CreateNewClient(json);
					if (createResult.equals("1")) {
						Toast.makeText(EditClientActivity.this, "客户修改成功", Toast.LENGTH_SHORT)
								.show();
						EditClientActivity.this.finish();
					} else {
						Toast.makeText(EditClientActivity.this, "客户修改失败", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		};

	}

	/**
	 * 点击事件
	 * 
	 */
	@Override
	public void onClick(View view) {
		Intent intent;
		Bundle bundle;
		switch (view.getId()) {
		case R.id.linear_back:
			finish();
			break;
		// Every picker here uses request code 1, so onActivityResult tells the results apart by
		// result code instead. Only the type extra differs between the rows: "3" for the manager,
		// "2" status, "1" type, "4" source, "5" trade.
		case R.id.rel_rank:
			intent = new Intent(EditClientActivity.this,
					ClientTypeActivity.class);
			bundle = new Bundle();
			bundle.putString("type", "3");
			// 传入一个id
			bundle.putString("client_id", "");
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		case R.id.rel_status:
			intent = new Intent(EditClientActivity.this,
					ClientTypeActivity.class);
			bundle = new Bundle();
			bundle.putString("type", "2");
			// 传入一个id
			bundle.putString("client_id", "");
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		case R.id.rel_type:
			intent = new Intent(EditClientActivity.this,
					ClientTypeActivity.class);
			bundle = new Bundle();
			bundle.putString("type", "1");
			// 传入一个id
			bundle.putString("client_id", "");
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		case R.id.rel_source:
			intent = new Intent(EditClientActivity.this,
					ClientTypeActivity.class);
			bundle = new Bundle();
			bundle.putString("type", "4");
			// 传入一个id
			bundle.putString("client_id", "");
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		case R.id.rel_trade:
			intent = new Intent(EditClientActivity.this,
					ClientTypeActivity.class);
			bundle = new Bundle();
			bundle.putString("type", "5");
			// 传入一个id
			bundle.putString("client_id", "");
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		// The region picker gets no extras; onActivityResult handles its result under result code
		// 600.
		case R.id.rel_regin:
			intent = new Intent(EditClientActivity.this,
					ClientReginActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.txt_button:
			// Checks run in display order, and a failed one shows its toast and breaks out of the
			// switch, so only the first empty field is reported and nothing is sent. The test is
			// equals(""), so text made only of spaces passes.
			if (edit_name.getText().toString().equals("")) {
				Toast.makeText(EditClientActivity.this, "客户名称不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// Picker rows are checked by their display text, not by the stored ids; after a load
			// they hold the server's names, so they pass without reopening a picker.
			if (txt_rank.getText().toString().equals("")) {
				Toast.makeText(EditClientActivity.this, "客户经理不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (txt_status.getText().toString().equals("")) {
				Toast.makeText(EditClientActivity.this, "客户状态不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (txt_types.getText().toString().equals("")) {
				Toast.makeText(EditClientActivity.this, "客户类型不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (txt_sources.getText().toString().equals("")) {
				Toast.makeText(EditClientActivity.this, "客户来源不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (txt_trades.getText().toString().equals("")) {
				Toast.makeText(EditClientActivity.this, "所属行业不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (txt_regins.getText().toString().equals("")) {
				Toast.makeText(EditClientActivity.this, "所在地区不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (edit_address.getText().toString().equals("")) {
				Toast.makeText(EditClientActivity.this, "公司地址不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (edit_phones.getText().toString().equals("")) {
				Toast.makeText(EditClientActivity.this, "公司电话不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (edit_fax.getText().toString().equals("")) {
				Toast.makeText(EditClientActivity.this, "传真不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (edit_eamil.getText().toString().equals("")) {
				Toast.makeText(EditClientActivity.this, "公司邮箱不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (edit_urls.getText().toString().equals("")) {
				Toast.makeText(EditClientActivity.this, "网址不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (edit_remark.getText().toString().equals("")) {
				Toast.makeText(EditClientActivity.this, "备注不能为空", Toast.LENGTH_SHORT).show();
				break;
			}

			// The email format check runs only once every field is non-empty, so an empty email
			// gets the empty-field message rather than this one.
			if (!ToolUtils.isValidEmail(edit_eamil.getText().toString())) {
				Toast.makeText(EditClientActivity.this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
				break;
			}
			// Mode "2" reads the ids from HasMapUtils and the region fields as they are at this
			// click, which includes any picks made since the load.
			geteditData("2");
			break;
		}
	}

	/**
	 * 获取页面传回来的数据
	 * 
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every returned intent must carry message and id extras; an empty message leaves the
		// current selection unchanged.
		String message = data.getExtras().getString("message");
		String id = data.getExtras().getString("id");
		System.out.println("message+=========" + message);
		System.out.println("id+=========" + id);
		if (!message.equals("")) {
			// The result code picks which label and id to overwrite: for example, result 200 with
			// message "Active" and id "7" sets clientStatusId to "7" and shows "Active". Codes
			// outside the six cases are ignored.
			switch (resultCode) {
			// 客户经理
			case 300:
				HasMapUtils.clientManagerId = id;
				txt_rank.setText(message);
				break;
			// 客户状态
			case 200:
				HasMapUtils.clientStatusId = id;
				txt_status.setText(message);
				break;
			// 客户类型
			case 100:
				HasMapUtils.clienttypeId = id;
				txt_types.setText(message);
				break;
			// 客户来源
			case 400:
				HasMapUtils.clientSourceId = id;
				txt_sources.setText(message);
				break;
			// 所属行业
			case 500:
				HasMapUtils.clientTradeId = id;
				txt_trades.setText(message);
				break;
			// 所在地区
			case 600:
				regin_id = id;
				// The region id is a pair split at its first comma: "12,345" gives reginone_id
				// "12" and regintwo_id "345", and "1,2,3" gives "1" and "2,3". An id with no comma
				// makes indexOf return -1, and substring(0, -1) then throws.
				reginone_id = regin_id.substring(0, regin_id.indexOf(","));
				regintwo_id = regin_id.substring(regin_id.indexOf(",") + 1);
				System.out.println("reginone_id===" + reginone_id
						+ "&&&&regintwo_id===" + regintwo_id);
				txt_regins.setText(message);
				break;

			default:
				break;
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
