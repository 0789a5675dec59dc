/*
 * Second level of the region picker. It shows the children of the region whose name and id arrive
 * as the "message" and "id" extras, and returns the chosen child to the first level as result code
 * 111. The returned strings join parent and child, so the caller gets one combined label and one
 * combined id. Leaving without a choice returns 111 with empty strings.
 */
package com.teldelio.gtds.activity.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.adapter.ClientReginAdapter;
import com.teldelio.gtds.bean.ClientGetCity;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ClientgetProtocol;
import com.teldelio.gtds.manager.BaseUI;

import java.util.ArrayList;
import java.util.List;

public class ClientReginTwoActivity extends BaseUI implements View.OnClickListener {
	private LinearLayout linear_back;
	private ImageView img_view;
	private RelativeLayout rel_report;
	private TextView textview;
	private ClientgetProtocol protocol = new ClientgetProtocol();
	private ListView client_list;
	/**
	 * Parent region name, used as the title and as the first part of the returned label.
	 */
	private String name;
	/**
	 * Parent region id, sent as parentid and placed first in the returned id.
	 */
	private String id;
	List<ClientGetCity> cgc = new ArrayList<ClientGetCity>();

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.clientlist);
		name = getIntent().getExtras().getString("message");
		id = getIntent().getExtras().getString("id");
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);

		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);

		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		rel_report.setOnClickListener(this);

		textview = (TextView) findViewById(R.id.textview);
		textview.setText(name);

		client_list = (ListView) findViewById(R.id.client_list);
	}

	@Override
	protected void initData() {
		super.initData();
		getdata();
		listonclick();
	}

	private void getdata() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Client/getCity");
		// parentid limits the reply to the children of the chosen region.
		params.addBodyParameter("parentid", id);
		new HttpHelper(params, this) {
			protected void setData(String resulte) {
				System.out.println(resulte);
				cgc = protocol.clientcitys(resulte);

				ClientReginAdapter cra = new ClientReginAdapter(
						ClientReginTwoActivity.this, cgc,
						R.layout.client_regin_item);
				client_list.setAdapter(cra);

			}
		};
	}

	private void listonclick() {
		client_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent Intencomplete = null;
				Bundle bundle = null;
				Intencomplete = new Intent();
				bundle = new Bundle();
				// E.g. parent "A" with id "3" and child "B" with id "17" give message "A/B" and id
				// "3,17".
				bundle.putString("message", name + "/" + cgc.get(arg2).getName());
				bundle.putString("id", id + "," + cgc.get(arg2).getId());
				Intencomplete.putExtras(bundle);
				setResult(111, Intencomplete);
				finish();
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = null;
		Bundle bundle = null;
		switch (arg0.getId()) {
		case R.id.linear_back:
			intent = new Intent();
			bundle = new Bundle();
			bundle.putString("message", "");
			bundle.putString("id", "");
			intent.putExtras(bundle);
			// Empty strings still let the first level read both extras; it forwards them as an
			// empty choice.
			setResult(111, intent);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent = null;
		Bundle bundle = null;
		// Same empty reply as the back button, set before finish so it reaches the first level.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent = new Intent();
			bundle = new Bundle();
			bundle.putString("message", "");
			bundle.putString("id", "");
			intent.putExtras(bundle);
			setResult(111, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
