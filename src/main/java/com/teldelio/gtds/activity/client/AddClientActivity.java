/*
 * Collects a new client and its first contact, then posts them to the server's Client/create
 * route. Manager, status, type, source and trade are picked in ClientTypeActivity and the region
 * in ClientReginActivity, each started for a result. onActivityResult writes the chosen ids into
 * static HasMapUtils fields and the chosen names into the labels. Submitting checks that every
 * picker label and text field is filled and that both emails and the mobile number are well
 * formed. Only then does getData read the ids back from HasMapUtils and send the request, and a
 * reply of "1" closes the screen.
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
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ClientgetProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.HasMapUtils;
import com.teldelio.gtds.utils.ToolUtils;

public class AddClientActivity extends BaseUI implements View.OnClickListener{

	private LinearLayout linear_back;
	private ImageView img_view;
	private RelativeLayout rel_report;
	private TextView textview, txt_button,txt_rank,txt_status,txt_types,txt_sources,txt_trades,txt_regins;
	private EditText edit_name,edit_address,edit_phones,edit_fax,edit_eamil,edit_urls,edit_remark;
	private EditText edit_contants_name,edit_contants_duty,edit_contants_phone1,edit_contants_phones,edit_contants_eamil,edit_contants_qq;
	private LinearLayout lin_more,lin_more_s;
	private RelativeLayout rel_rank,rel_status,rel_type,rel_source,rel_trade,rel_regin;
	/**
	 * Turns the create reply into the result code that getData's callback compares with "1".
	 */
	private ClientgetProtocol protocol = new ClientgetProtocol();
	private String result;
	/**
	 * regin_id keeps the region chooser's comma-joined id, and its two halves are sent as
	 * Client[district] and Client[sdistrict]; all three stay null until a region is picked.
	 */
	private String regin_id,reginone_id,regintwo_id;
	/**
	 * Binds every view and makes this activity the click listener for the back row, submit button,
	 * "more" row and each picker row; the text fields need no listener because they are read only
	 * on submit.
	 */
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.add_client);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		rel_report.setOnClickListener(this);
		textview = (TextView) findViewById(R.id.textview);
		textview.setText("新建客户");
		txt_button = (TextView) findViewById(R.id.txt_button);
		txt_button.setOnClickListener(this);
		edit_name = (EditText) findViewById(R.id.edit_name);
		txt_rank = (TextView) findViewById(R.id.txt_rank);
		txt_status = (TextView) findViewById(R.id.txt_status);
		txt_types = (TextView) findViewById(R.id.txt_types);
		lin_more = (LinearLayout) findViewById(R.id.lin_more);
		lin_more.setOnClickListener(this);
		lin_more_s = (LinearLayout) findViewById(R.id.lin_more_s);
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
		txt_sources = (TextView) findViewById(R.id.txt_sources);
		txt_trades = (TextView) findViewById(R.id.txt_trades);
		txt_regins = (TextView) findViewById(R.id.txt_regins);
		edit_address = (EditText) findViewById(R.id.edit_address);
		edit_phones = (EditText) findViewById(R.id.edit_phones);
		edit_fax = (EditText) findViewById(R.id.edit_fax);
		edit_eamil = (EditText) findViewById(R.id.edit_eamil);
		edit_urls = (EditText) findViewById(R.id.edit_urls);
		edit_remark = (EditText) findViewById(R.id.edit_remark);
		edit_contants_name = (EditText) findViewById(R.id.edit_contants_name);
		edit_contants_duty = (EditText) findViewById(R.id.edit_contants_duty);
		edit_contants_phone1 = (EditText) findViewById(R.id.edit_contants_phone1);
		edit_contants_phones = (EditText) findViewById(R.id.edit_contants_phones);
		edit_contants_eamil = (EditText) findViewById(R.id.edit_contants_eamil);
		edit_contants_qq = (EditText) findViewById(R.id.edit_contants_qq);
		
	}
	
	/**
	 * Builds the request body from the current field text and the picker ids, then posts it. It is
	 * called only from the submit branch of onClick after every check has passed, so each text
	 * field and picker label is non-empty by then.
	 */
	private void getData(){
		RequestParams params = new RequestParams();
		// The "r" parameter selects the server route; the ClientContact[...] fields go out in the
		// same request as the Client[...] fields.
		params.addBodyParameter("r", "Client/create");
		params.addBodyParameter("Client[companyname]", edit_name.getText().toString());
		// These ids come from the static HasMapUtils fields set in onActivityResult, not from the
		// labels, which hold only the display names.
		params.addBodyParameter("Client[mid]", HasMapUtils.clientManagerId);
		params.addBodyParameter("Client[status]",HasMapUtils.clientStatusId);
		params.addBodyParameter("Client[type]", HasMapUtils.clienttypeId);
		params.addBodyParameter("Client[source]", HasMapUtils.clientSourceId);
		params.addBodyParameter("Client[trade]", HasMapUtils.clientTradeId);
		params.addBodyParameter("Client[district]", reginone_id);
		params.addBodyParameter("Client[sdistrict]", regintwo_id);
		params.addBodyParameter("Client[address]", edit_address.getText().toString());
		params.addBodyParameter("Client[tel]", edit_phones.getText().toString());
		params.addBodyParameter("Client[fax]", edit_fax.getText().toString());
		params.addBodyParameter("Client[email]", edit_eamil.getText().toString());
		params.addBodyParameter("Client[website]", edit_urls.getText().toString());
		params.addBodyParameter("Client[remark]", edit_remark.getText().toString());
		params.addBodyParameter("ClientContact[name]", edit_contants_name.getText().toString());
		params.addBodyParameter("ClientContact[position]", edit_contants_duty.getText().toString());
		params.addBodyParameter("ClientContact[mobile]", edit_contants_phone1.getText().toString());
		params.addBodyParameter("ClientContact[tel]", edit_contants_phones.getText().toString());
		params.addBodyParameter("ClientContact[email]", edit_contants_eamil.getText().toString());
		params.addBodyParameter("ClientContact[qq]", edit_contants_qq.getText().toString());
		// The anonymous HttpHelper hands the response body to setData, so success and failure can
		// only be handled inside this callback.
		new HttpHelper(params, this) {
			@Override
			protected void setData(String json) {
				System.out.println(json);
				
				result = protocol.CreateNewClient(json);
				// Any reply other than "1" is treated as failure and leaves the form open with its
				// input, so the user can submit again.
				if (result.equals("1")) {
					Toast.makeText(AddClientActivity.this, "客户新建成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(AddClientActivity.this, "客户新建失败", Toast.LENGTH_SHORT).show();
				}
			}
		};

	}
	
	/**
	 * Every picker row starts its chooser with request code 1, and the choosers differ only by the
	 * "type" extra they receive. client_id is empty in each bundle, as no client exists yet while
	 * this form is open.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
		finish();
		break;
		case R.id.rel_rank://客户经理
		Intent intent_1=new Intent(AddClientActivity.this, ClientTypeActivity.class);
		Bundle bundle_1=new Bundle();
		// Type "3" asks for managers; onActivityResult stores the manager choice under resultCode
		// 300.
		bundle_1.putString("type", "3");
		bundle_1.putString("client_id", "");
		intent_1.putExtras(bundle_1);
		startActivityForResult(intent_1, 1);
		break;
		case R.id.rel_status://客户状态
		Intent intent_2=new Intent(AddClientActivity.this, ClientTypeActivity.class);
		Bundle bundle_2=new Bundle();
		bundle_2.putString("type", "2");
		bundle_2.putString("client_id", "");
		intent_2.putExtras(bundle_2);
		startActivityForResult(intent_2, 1);
		break;
		case R.id.rel_type://客户类型
		Intent intent_3=new Intent(AddClientActivity.this, ClientTypeActivity.class);
		Bundle bundle_3=new Bundle();
		bundle_3.putString("type", "1");
		bundle_3.putString("client_id", "");
		intent_3.putExtras(bundle_3);
		startActivityForResult(intent_3, 1);
		break;
		case R.id.lin_more://更多
		// The "more" row hides itself and shows lin_more_s, and nothing in this class hides the
		// extra section again.
		lin_more.setVisibility(View.GONE);
		lin_more_s.setVisibility(View.VISIBLE);
		break;
		case R.id.rel_source://客户来源
		Intent intent_4=new Intent(AddClientActivity.this, ClientTypeActivity.class);
		Bundle bundle_4=new Bundle();
		bundle_4.putString("type", "4");
		bundle_4.putString("client_id", "");
		intent_4.putExtras(bundle_4);
		startActivityForResult(intent_4, 1);
		break;
		case R.id.rel_trade://所属行业
		Intent intent_5=new Intent(AddClientActivity.this, ClientTypeActivity.class);
		Bundle bundle_5=new Bundle();
		bundle_5.putString("type", "5");
		bundle_5.putString("client_id", "");
		intent_5.putExtras(bundle_5);
		startActivityForResult(intent_5, 1);
		break;
		case R.id.rel_regin://所在地区
		// The region chooser gets no extras; its reply is read under resultCode 600 as a
		// comma-joined id.
		Intent intent_6=new Intent(AddClientActivity.this, ClientReginActivity.class);
		startActivityForResult(intent_6, 1);
		break;
		case R.id.txt_button://新建客户按钮
		// Required checks run in a fixed order and stop at the first empty field, so only one
		// message is shown per press.
		if(edit_name.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "客户名称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// Picker labels are set only in onActivityResult, at the same time as their ids, so a
		// filled label shows that a choice was made on this screen.
		if(txt_rank.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "客户经理不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(txt_status.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "客户状态不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(txt_types.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "客户类型不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(txt_sources.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "客户来源不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(txt_trades.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "所属行业不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(txt_regins.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "所在地区不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(edit_address.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "公司地址不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(edit_phones.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "公司电话不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(edit_fax.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "传真不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(edit_eamil.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "公司邮箱不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(edit_urls.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "网址不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(edit_remark.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "备注不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(edit_contants_name.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "联系人姓名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(edit_contants_duty.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "联系人职务不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(edit_contants_phone1.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "联系人手机不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(edit_contants_phones.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "联系人电话不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(edit_contants_eamil.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "联系人邮箱不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(edit_contants_qq.getText().toString().equals("")){
			Toast.makeText(AddClientActivity.this, "联系人QQ不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// The format checks run only after every field is non-empty. ToolUtils checks the company
		// email, contact mobile and contact email; phone, fax, website and QQ are sent as typed.
		if(!ToolUtils.isValidEmail(edit_eamil.getText().toString())){
			Toast.makeText(AddClientActivity.this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!ToolUtils.isMobileNO(edit_contants_phone1.getText().toString())){
			Toast.makeText(AddClientActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!ToolUtils.isValidEmail(edit_contants_eamil.getText().toString())){
			Toast.makeText(AddClientActivity.this, "请输入正确的联系人邮箱", Toast.LENGTH_SHORT).show();
			return;
		}
		// Reached only when every check above has passed.
		getData();
		break;
		}
	}
//	客户类型:Client[type]  来源Client[source] 状态
//	Client[status]  所属行业Client[trade]   地区Client[district] Client[sdistrict] 经理Client[mid]
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		// Each chooser reply carries a display name under "message" and an id under "id". The id
		// goes into a static HasMapUtils field for getData to send, and the name goes into the
		// matching label.
		String message=intent.getExtras().getString("message");
	    String id=intent.getExtras().getString("id");
	    System.out.println("message+========="+message);
	    System.out.println("id+========="+id);
	    // Replies are told apart by resultCode because every chooser was started with the same
	    // request code; any other code changes nothing.
	    switch (resultCode) {
		case 100:
			HasMapUtils.clienttypeId=id;//客户类型
			txt_types.setText(message);
			break;
		case 200:
			HasMapUtils.clientStatusId=id;//客户状态
			txt_status.setText(message);
			break;
		case 300:
			HasMapUtils.clientManagerId=id;//客户经理
			txt_rank.setText(message);
			break;
		case 400:
			HasMapUtils.clientSourceId=id;//客户来源
			txt_sources.setText(message);
			break;
		case 500:
			HasMapUtils.clientTradeId=id;//所属行业
			txt_trades.setText(message);
			break;
		case 600:
			// Backing out of the region picker returns an empty id and changes nothing.
			if(id.equals("")){
				break;
			}
			regin_id=id;//所在地区
			// Splits at the first comma. Example: "12,345" gives reginone_id "12" and regintwo_id
			// "345".
			reginone_id=regin_id.substring(0, regin_id.indexOf(","));//所在地区01
			// The id must contain a comma, and everything after the first comma becomes
			// regintwo_id; for example, "1,2,3" gives "1" and "2,3".
			regintwo_id=regin_id.substring(regin_id.indexOf(",")+1);//所在地区02
			System.out.println("reginone_id==="+reginone_id+"&&&&"+"regintwo_id==="+regintwo_id);
			txt_regins.setText(message);
			break;
		default:
			break;
		}
	    // The base class still receives every result, after the fields above have been updated.
	    super.onActivityResult(requestCode, resultCode, intent);
	}
}
