/*
 * First level of a two-level region picker that reports its choice as result code 600 with
 * "message" and "id" extras. It loads the top-level regions, and tapping one opens
 * ClientReginTwoActivity for that region with request code 11. When the second level answers with
 * 111, its extras are passed up unchanged and this screen closes too. Leaving with the back button
 * or the back key returns 600 with empty strings, so the caller still gets both extras.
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

public class ClientReginActivity extends BaseUI implements View.OnClickListener {
	private LinearLayout linear_back;
	private ImageView img_view;
	private RelativeLayout rel_report;
	private TextView textview;
	private ClientgetProtocol protocol = new ClientgetProtocol();
	private ListView client_list;
	/**
	 * The list actually shown, bound to R.id.client_list.
	 */
	ListView lv;
	/**
	 * Regions currently listed. Item clicks index this list by position, so it must be the list
	 * the adapter was built from; getdata keeps that true by building a new adapter from each
	 * reply.
	 */
	List<ClientGetCity> cgc = new ArrayList<ClientGetCity>();

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.clientlist);

		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);

		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);

		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		rel_report.setOnClickListener(this);

		textview = (TextView) findViewById(R.id.textview);
		textview.setText("所在地区");

		lv = (ListView) findViewById(R.id.client_list);

	}

	@Override
	protected void initData() {
		super.initData();
		getdata();
		listonclick();
	}

	/**
	 * Route Client/getCity without a parentid; the second level adds a parentid to fetch children.
	 */
	private void getdata() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Client/getCity");
		new HttpHelper(params, this) {
			protected void setData(String resulte) {
				System.out.println(resulte);
				cgc = protocol.clientcitys(resulte);

				ClientReginAdapter cra = new ClientReginAdapter(
						ClientReginActivity.this, cgc,
						R.layout.client_regin_item);
				lv.setAdapter(cra);

			}
		};
	}

	private void listonclick() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent Intencomplete = null;
				Bundle bundle = null;
				Intencomplete = new Intent(ClientReginActivity.this,
						ClientReginTwoActivity.class);
				bundle = new Bundle();
				// The region's name and id are passed so the next screen can title itself and
				// fetch that region's children.
				bundle.putString("message", cgc.get(arg2).getName());
				bundle.putString("id", cgc.get(arg2).getId());
				Intencomplete.putExtras(bundle);
				startActivityForResult(Intencomplete, 11);
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.linear_back:
			intent = new Intent();
			bundle = new Bundle();
			bundle.putString("id", "");
			bundle.putString("message", "");
			intent.putExtras(bundle);
			setResult(600, intent);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent = null;
		Bundle bundle = null;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent = new Intent();
			bundle = new Bundle();
			bundle.putString("id", "");
			bundle.putString("message", "");
			intent.putExtras(bundle);
			setResult(600, intent);
			finish();
		}
		// The back key sets the empty result before finish; then super handles the event for every
		// key.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String message = data.getExtras().getString("message");
		String id = data.getExtras().getString("id");
		switch (resultCode) {
		case 111:
			// Only a 111 reply to request 11 is forwarded. The second level also sends 111 with
			// empty extras when left without a choice, so that case passes empty strings up as 600
			// and closes this screen too. Other codes fall through and keep this screen open.
			if (requestCode == 11 && resultCode == 111) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("id", id);
				bundle.putString("message", message);
				intent.putExtras(bundle);
				setResult(600, intent);
				finish();
			}

			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
