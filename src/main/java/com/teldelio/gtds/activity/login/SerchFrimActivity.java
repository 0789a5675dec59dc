/*
 * Lets the user search companies by name and pick one to join. init reads the "frim_name" and
 * "sex" extras and wires the views. The search button posts the typed text with route
 * "Reg/SearchCompany" through HttpHelper. The parsed ClientManage replaces the manage field and
 * feeds both the list adapter and the item-click handler. That handler forwards the chosen
 * company's id, together with the incoming extras, to ResetInfoActivity.
 */
package com.teldelio.gtds.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.adapter.SerchSubApapter;
import com.teldelio.gtds.bean.ClientManage;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.LoginProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.ChangeEditImg;

/**
 * 模糊搜索用户所在公司名称
* Title: SerchFrimActivity  
 */
public class SerchFrimActivity extends BaseUI implements View.OnClickListener{
	private TextView textview;
	private ImageView img_view;
	private LinearLayout linear_back;
	private RelativeLayout rel_report;
	private TextView txt_frim_name;
	private EditText edit_frim_name;
	private ImageView img_close;
	/**
	 * Replaced on every search. Row clicks index manage.getData() by list position, which lines up
	 * because the adapter is built from this same object.
	 */
	private ClientManage manage = new ClientManage();
	private ListView lin_views;
	private TextView txt_count;
	private TextView txt_btn;
	private String frim_name;
	private String sexs;
	LoginProtocol lp = new LoginProtocol();
	@Override
	protected void init() {
		super.init();
		BaseUI.addDestoryActivity(this);
		setContentView(R.layout.serch_frim);
		// The starting intent must carry extras. frim_name is shown at the head of the greeting
		// and passed on unchanged; sex is only passed on.
		frim_name = getIntent().getExtras().getString("frim_name");
		sexs=getIntent().getExtras().getString("sex");
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		textview.setText("免费注册");
		txt_btn = (TextView) findViewById(R.id.txt_btn);
		txt_btn.setOnClickListener(this);
		txt_count = (TextView) findViewById(R.id.txt_count);
		txt_frim_name = (TextView) findViewById(R.id.txt_frim_name);
		// Builds the greeting: frim_name in bold blue, then a grey prompt asking which company to
		// join.
		String str = "<B><font size='25'color='#5592C0'>"+frim_name+"</B></font><font size='10'color='#6B6B6B'>您好,请选择要加入的公司:</font>";
		txt_frim_name.setText(Html.fromHtml(str));
		edit_frim_name = (EditText) findViewById(R.id.edit_frim_name);
		img_close = (ImageView) findViewById(R.id.img_close);
		img_close.setOnClickListener(this);
		ChangeEditImg.editimg(edit_frim_name, img_close);
		lin_views = (ListView) findViewById(R.id.lin_views);
		lin_views.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(SerchFrimActivity.this,ResetInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("frim_name", frim_name);
				// A fixed "type" value of "persion" is sent with every selection made from this
				// screen.
				bundle.putString("type", "persion");
				bundle.putString("sex", sexs);
				// position is the clicked row, so this reads the company id from the most recent
				// search result.
				bundle.putString("frim_id",  manage.getData().get(position).getComid());
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
	}
	//点击事件
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		case R.id.txt_btn:
			// Only an exactly empty field is rejected; a name of spaces goes to the server as
			// typed.
			if (edit_frim_name.getText().toString().equals("")) {
				Toast.makeText(SerchFrimActivity.this, "请输入企业名称",
						Toast.LENGTH_SHORT).show();
			}else{
				getdata();
			}
			
			break;
		case R.id.img_close:
			edit_frim_name.setText("");
			break;
		}
	}
	//网络请求获取数据
	private void getdata() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Reg/SearchCompany");
		params.addBodyParameter("companyname", edit_frim_name.getText().toString());
		new HttpHelper(params, this) {
			@Override
			protected void setData(String json) {
				// The parsed result replaces manage before the adapter is built, keeping rows and
				// click lookups in step.
				manage = lp.persionCode(json);
				//数据为0
				if (manage.getCount().equals("0")) {
					txt_count.setVisibility(View.GONE);
					// Removing the adapter clears rows from an earlier search, so none of them can
					// be clicked against the new empty result.
					lin_views.setAdapter(null);
					Toast.makeText(SerchFrimActivity.this, "没有搜索到相关公司", Toast.LENGTH_SHORT).show();
				} else {
					txt_count.setVisibility(View.VISIBLE);
					// For example, a count of "3" shows "共找到3个公司,点击申请加入".
					txt_count.setText("共找到"+manage.getCount()+"个公司,点击申请加入");
					SerchSubApapter apapter = new SerchSubApapter(
							SerchFrimActivity.this, manage);
					lin_views.setAdapter(apapter);
					Toast.makeText(SerchFrimActivity.this, "信息显示成功", Toast.LENGTH_SHORT).show();
				}

			}
		};
	}
}
