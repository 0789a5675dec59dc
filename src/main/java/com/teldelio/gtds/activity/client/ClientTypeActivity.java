/*
 * Shows a single-choice list of client options chosen by the "type" extra ("1" to "7") and returns
 * the picked entry to the caller. init reads the extras and sets the title. initData maps the type
 * to a server route and attaches the item-click listener. The HttpHelper callback parses the JSON
 * with ClientgetProtocol, builds the adapter and resets an all-false selection map. A tap marks
 * only that row, returns its id and label under result code type×100 and finishes. The back button
 * and back key return an empty id and message under the same code.
 */
package com.teldelio.gtds.activity.client;

import android.content.Intent;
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
import com.teldelio.gtds.adapter.ClientTypeAdapter;
import com.teldelio.gtds.bean.ClientRecord;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ClientgetProtocol;
import com.teldelio.gtds.manager.BaseUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClientTypeActivity extends BaseUI implements View.OnClickListener {
	private LinearLayout linear_back;// 返回布局
	private ImageView img_view;
	private RelativeLayout rel_report;
	private TextView textview, txt;// 标题，无数据提示
	private ListView client_list;
	private ClientTypeAdapter typeAdapter;// 适配器

	private ClientgetProtocol protocol = new ClientgetProtocol();
	private List<ClientRecord> clientRecords = new ArrayList<ClientRecord>();
	/**
	 * Maps list position to checked flag; rebuilt after every load and handed to the adapter
	 * through its static setIsSelected.
	 */
	private HashMap<Integer, Boolean> selectedMap;
	/**
	 * client_id is only sent to the server for type "7", the contact list of one client.
	 */
	private String client_id, type;
	private int checkedIndex = -1;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.clientlist);
		// type must be present, because every later branch calls type.equals on it.
		type = getIntent().getExtras().getString("type");
		client_id = getIntent().getExtras().getString("client_id");
		// 初始化控件
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		rel_report.setOnClickListener(this);
		textview = (TextView) findViewById(R.id.textview);
		txt = (TextView) findViewById(R.id.txt111);
		client_list = (ListView) findViewById(R.id.client_list);
		// Any type outside "1" to "7" leaves the title unchanged, sends no request in initData and
		// sets no result on back.
		if (type.equals("1")) {
			textview.setText("客户类型");
		} else if (type.equals("2")) {
			textview.setText("客户状态");
		} else if (type.equals("3")) {
			textview.setText("客户经理");
		} else if (type.equals("4")) {
			textview.setText("客户来源");
		} else if (type.equals("5")) {
			textview.setText("所属行业");
		} else if (type.equals("6")) {
			textview.setText("联系类型");
		} else if (type.equals("7")) {
			textview.setText("联系人");
		}

	}

	@Override
	protected void initData() {
		super.initData();
		// The same route string is compared again in setData to pick the parse mode, so the two
		// chains must stay in step.
		if (type.equals("1")) {
			getdata("Client/getClientType");
		} else if (type.equals("2")) {
			getdata("Client/getClientStatus");
		} else if (type.equals("3")) {
			getdata("Client/getUser");
		} else if (type.equals("4")) {
			getdata("Client/getClientSource");
		} else if (type.equals("5")) {
			getdata("Client/getTrade");
		} else if (type.equals("6")) {
			getdata("Client/getPlanContactType");
		} else if (type.equals("7")) {
			getdata("Client/viewContact");
		}
		// The listener reads typeAdapter, selectedMap and clientRecords when a row is tapped, so
		// it always sees the latest load.
		listonclick();
	}

	/**
	 * Builds the body with "r" (plus "id" for contacts); constructing the HttpHelper subclass is
	 * the only call, and its setData override receives the response text.
	 */
	private void getdata(final String r) {
		RequestParams params = new RequestParams();
		if (type.equals("7")) {
			params.addBodyParameter("id", client_id);
		}
		params.addBodyParameter("r", r);
		new HttpHelper(params, ClientTypeActivity.this) {

			@Override
			protected void setData(String json) {
				System.out.println(json);
				// The second argument of clienttype is a parse mode per route: type and source 2,
				// status 1, user 3, trade 4, contact type 5, contacts 6.
				if (r.equals("Client/getClientType")||r.equals("Client/getClientSource")) {
					clientRecords = protocol.clienttype(json, 2);
					typeAdapter = new ClientTypeAdapter(ClientTypeActivity.this,
							clientRecords, "a");
					// The map is new, so the size check always passes; for 3 records the loop
					// gives {0:false, 1:false, 2:false}.
					selectedMap = new HashMap<Integer, Boolean>();
					if (selectedMap.size() == 0) {
						for (int i = 0; i < typeAdapter.getCount(); i++) {
							selectedMap.put(i, false);
						}
					}
					// 调用此方法及时更新数据
					ClientTypeAdapter.setIsSelected(selectedMap);
					client_list.setAdapter(typeAdapter);
				}
				else if(r.equals("Client/getClientStatus")){
					clientRecords = protocol.clienttype(json, 1);
					typeAdapter = new ClientTypeAdapter(ClientTypeActivity.this,
							clientRecords, "a");
					selectedMap = new HashMap<Integer, Boolean>();
					if (selectedMap.size() == 0) {
						for (int i = 0; i < typeAdapter.getCount(); i++) {
							selectedMap.put(i, false);
						}
					}
					// 调用此方法及时更新数据
					ClientTypeAdapter.setIsSelected(selectedMap);
					client_list.setAdapter(typeAdapter);
				}
				else if (r.equals("Client/getUser")) {
					// Users use parse mode 3 and adapter style "b"; on tap their label comes from
					// getNickname, not getName.
					clientRecords = protocol.clienttype(json, 3);
					typeAdapter = new ClientTypeAdapter(ClientTypeActivity.this,
							clientRecords, "b");
					selectedMap = new HashMap<Integer, Boolean>();
					if (selectedMap.size() == 0) {
						for (int i = 0; i < typeAdapter.getCount(); i++) {
							selectedMap.put(i, false);
						}
					}
					// 调用此方法及时更新数据
					ClientTypeAdapter.setIsSelected(selectedMap);
					client_list.setAdapter(typeAdapter);
				}
			
				else if (r.equals("Client/getTrade")) {
					clientRecords = protocol.clienttype(json, 4);
					typeAdapter = new ClientTypeAdapter(ClientTypeActivity.this,
							clientRecords, "a");
					selectedMap = new HashMap<Integer, Boolean>();
					if (selectedMap.size() == 0) {
						for (int i = 0; i < typeAdapter.getCount(); i++) {
							selectedMap.put(i, false);
						}
					}
					// 调用此方法及时更新数据
					ClientTypeAdapter.setIsSelected(selectedMap);
					client_list.setAdapter(typeAdapter);
					
				} else if (r.equals("Client/getPlanContactType")) {
					clientRecords = protocol.clienttype(json, 5);
					typeAdapter = new ClientTypeAdapter(ClientTypeActivity.this,
							clientRecords, "a");
					selectedMap = new HashMap<Integer, Boolean>();
					if (selectedMap.size() == 0) {
						for (int i = 0; i < typeAdapter.getCount(); i++) {
							selectedMap.put(i, false);
						}
					}
					// 调用此方法及时更新数据
					ClientTypeAdapter.setIsSelected(selectedMap);
					client_list.setAdapter(typeAdapter);
				} else if (r.equals("Client/viewContact")) {
					clientRecords = protocol.clienttype(json, 6);
					System.out.println("&&&&&&&&&&&&"+clientRecords);
					// Only the contact branch checks for null: it shows the no-data text and keeps
					// whatever adapter the list had; other branches pass the result straight on.
					if (clientRecords == null) {
						txt.setVisibility(android.view.View.VISIBLE);
					} else {
						txt.setVisibility(android.view.View.GONE);
						typeAdapter = new ClientTypeAdapter(
								ClientTypeActivity.this, clientRecords, "a");
						selectedMap = new HashMap<Integer, Boolean>();
						if (selectedMap.size() == 0) {
							for (int i = 0; i < typeAdapter.getCount(); i++) {
								selectedMap.put(i, false);
							}
						}
						// 调用此方法及时更新数据
						ClientTypeAdapter.setIsSelected(selectedMap);
						client_list.setAdapter(typeAdapter);
					}
					
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			// Empty "message" and "id" are returned under the type's code, e.g. type "4" gives
			// 400.
			Intent intent1 = new Intent();
			intent1.putExtra("message", "");
			intent1.putExtra("id", "");
			if (type.equals("1")) {
				ClientTypeActivity.this.setResult(100, intent1);
			} else if (type.equals("2")) {
				ClientTypeActivity.this.setResult(200, intent1);
			} else if (type.equals("3")) {
                ClientTypeActivity.this.setResult(300, intent1);
			} else if (type.equals("4")) {
               ClientTypeActivity.this.setResult(400, intent1);
			} else if (type.equals("5")) {
              ClientTypeActivity.this.setResult(500, intent1);
			} else if (type.equals("6")) {
			  ClientTypeActivity.this.setResult(600, intent1);
			} else if (type.equals("7")) {
			  ClientTypeActivity.this.setResult(700, intent1);
			} 
			finish();
			break;
		case R.id.rel_report:

			break;
		}
	}

	// 按返回键的操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Gives the same empty result as the back button; after finish() the event is still passed
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent1 = new Intent();
			intent1.putExtra("message", "");
			intent1.putExtra("id", "");
			if (type.equals("1")) {
				ClientTypeActivity.this.setResult(100, intent1);
			} else if (type.equals("2")) {
				ClientTypeActivity.this.setResult(200, intent1);
			} else if (type.equals("3")) {
                ClientTypeActivity.this.setResult(300, intent1);
			} else if (type.equals("4")) {
               ClientTypeActivity.this.setResult(400, intent1);
			} else if (type.equals("5")) {
              ClientTypeActivity.this.setResult(500, intent1);
			} else if (type.equals("6")) {
			  ClientTypeActivity.this.setResult(600, intent1);
			} else if (type.equals("7")) {
			  ClientTypeActivity.this.setResult(700, intent1);
			} 
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void listonclick() {
		client_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only the tapped row is set true; tapping position 2 of 4 gives {0:false,
				// 1:false, 2:true, 3:false}.
				for (int i = 0; i < typeAdapter.getCount(); i++) {
					if (i == arg2) {
						selectedMap.put(i, true);
					} else {
						selectedMap.put(i, false);
					}
				}

				ClientTypeAdapter.setIsSelected(selectedMap);

				typeAdapter.notifyDataSetChanged();
				Intent intent = new Intent();
				// The id is read from clientRecords at the tapped position, so clientRecords must
				// be the list the current adapter shows.
				intent.putExtra("id", clientRecords.get(arg2).getId());
				// The result code is type×100; type "3" returns 300 with the nickname as the
				// message.
				if (type.equals("1")) {
					intent.putExtra("message", clientRecords.get(arg2).getName());
					ClientTypeActivity.this.setResult(100, intent);
				} else if (type.equals("2")) {
					intent.putExtra("message", clientRecords.get(arg2).getName());
					ClientTypeActivity.this.setResult(200, intent);
				} else if (type.equals("3")) {
					intent.putExtra("message", clientRecords.get(arg2).getNickname());
		
					ClientTypeActivity.this.setResult(300, intent);
				} else if (type.equals("4")) {
					intent.putExtra("message", clientRecords.get(arg2).getName());
				   ClientTypeActivity.this.setResult(400, intent);
				} else if (type.equals("5")) {
					intent.putExtra("message", clientRecords.get(arg2).getName());
				  ClientTypeActivity.this.setResult(500, intent);
				} else if (type.equals("6")) {
					intent.putExtra("message", clientRecords.get(arg2).getName());
				  ClientTypeActivity.this.setResult(600, intent);
				} else if (type.equals("7")) {
					intent.putExtra("message", clientRecords.get(arg2).getName());
				  ClientTypeActivity.this.setResult(700, intent);
				} 
				// The activity finishes at once, so the caller gets the result set just above.
				finish();
			}
		});
	}
}
