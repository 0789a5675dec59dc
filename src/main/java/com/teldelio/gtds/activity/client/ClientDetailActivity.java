/*
 * Shows one client's details in four tabs: base info, contacts, plans and follow-ups. Each tab is
 * filled by a server request keyed by the client id from the launching intent. init binds the
 * views and installs the tab listener. initData and onRestart call getdata with the tab number
 * kept in temp, and the tab listener updates temp and requests tabs 2 to 4 as they are chosen.
 * getdata picks a route, and its HttpHelper callback parses the reply with ClientgetProtocol into
 * views or fresh adapters. A header popup leads to editing or transferring the client, with the
 * transfer finished through onActivityResult and getCareof, while a per-contact popup leads to
 * editing or deleting a contact through getdatas.
 */
package com.teldelio.gtds.activity.client;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.report.CheckPeopleActivity;
import com.teldelio.gtds.adapter.ClientPeopleAdapter;
import com.teldelio.gtds.adapter.ClientProjectAdapter;
import com.teldelio.gtds.adapter.ClientRecordAdapter;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.bean.ClientDetailInfo;
import com.teldelio.gtds.bean.ClientPeople;
import com.teldelio.gtds.bean.ClientPlan;
import com.teldelio.gtds.bean.ClientRecord;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.http.protocol.ClientgetProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.MyExpandableListView;
import com.teldelio.gtds.tool.MyListView;
import com.teldelio.gtds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * getdata reads client_id, which is set in init, so init has to run before initData triggers the
 * first load.
 */
public class ClientDetailActivity extends BaseUI implements View.OnClickListener {
	private LinearLayout linear_back;
	private ImageView img;
	private ImageView img_view;
	private RelativeLayout rel_report;
	private TextView textview;
	private RadioGroup rg_colleague;
	private RadioButton radio1;
	private RadioButton radio2;
	private RadioButton radio3;
	private RadioButton radio4;
	private ScrollView scroll;
	private ScrollView scroll2;
	private ScrollView scroll3;
	private ScrollView scroll4;
	/** 客户头部信息 */
	private TextView txt_img_type;
	private TextView txt_name;
	private TextView txt_rank;
	private TextView txt_status;
	private TextView txt_time;
	private TextView txt_types;
	private TextView txt_sources;
	private TextView txt_trades;
	private TextView txt_regins;
	private TextView txt_address;
	private TextView txt_phones;
	private TextView txt_fax;
	private TextView txt_eamil;
	private TextView txt_urls;
	private TextView txt_remark;
	/** 联系人信息 */
	private LinearLayout lin_people;
	private MyExpandableListView classification_lv2;
	private TextView txt_no_add_people;
	private TextView txt_people;
	/** 客户计划 */
	private LinearLayout lin_project;
	private MyExpandableListView classification_lv1;
	private TextView txt_no_add_project;
	/**
	 * Group labels for the plan list; they are rebuilt from the counts on every plan load.
	 */
	private List<String> grouplist = new ArrayList<String>();
	private TextView txt_project;
	/** 客户跟进信息 */
	private LinearLayout lin_record;
	private MyListView list_record;
	private TextView txt_no_add_record;
	private TextView txt_record;
	/** 数据解析 */
	private ClientgetProtocol protocol = new ClientgetProtocol();
	/**
	 * Starts as an empty object and is replaced when tab 1 data arrives; the add-plan link reads
	 * its mid_cn, so a tap before that load sends the empty object's value.
	 */
	private ClientDetailInfo detailInfo = new ClientDetailInfo();
	private ClientPlan clientPlan = new ClientPlan();
	private List<ClientPeople> clientPeople = new ArrayList<ClientPeople>();
	private List<ClientRecord> clientRecords = new ArrayList<ClientRecord>();
	private List<List<ClientRecord>> alllist = new ArrayList<List<ClientRecord>>();
	/** 传来的数据 */
	private String client_id;
	/** 适配器 */
	private ClientProjectAdapter projectAdapter;
	private ClientPeopleAdapter peopleAdapter;
	private ClientRecordAdapter recordAdapter;
	/** 当前选中的标签页(1基本信息 2联系人 3计划 4跟进) */
	private int temp = 1;
	/**
	 * Shared by the header menu and the contact menu; each show creates a new window here, so a
	 * later dismiss acts on whichever was built last.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * These two fields are reassigned by both popups; the header popup routes their clicks through
	 * onClick by id, while the contact popup gives them their own listeners.
	 */
	private LinearLayout linear_client_zhuanjiao;
	private LinearLayout linear_my_client_edti;

	/**
	 * Result string of the last transfer or delete reply; "1" is treated as success.
	 */
	private String str;
	/** 转交同事传回来的数据 */
	private String check_people = "";
	private String check_people_id = "";

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.client_detail);
		// 接受传来的id
		client_id = getIntent().getExtras().getString("client_id");
		System.out.println("client_id=====^^^^^" + client_id);
		// 返回
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		// 报表
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		rel_report.setOnClickListener(this);
		// 标题
		textview = (TextView) findViewById(R.id.textview);
		textview.setText("客户详情");
		img = (ImageView) findViewById(R.id.img);
		img.setVisibility(View.VISIBLE);
		img.setOnClickListener(this);
		// 单选组
		rg_colleague = (RadioGroup) findViewById(R.id.rg_colleague);
		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);
		radio3 = (RadioButton) findViewById(R.id.radio3);
		radio4 = (RadioButton) findViewById(R.id.radio4);
		// 客户基本信息
		scroll = (ScrollView) findViewById(R.id.scroll);
		txt_img_type = (TextView) findViewById(R.id.txt_img_type);
		txt_name = (TextView) findViewById(R.id.txt_name);
		// Caps the name width at MyCookieStore.width minus 120 pixels; for example, a width of 720
		// allows 600.
		txt_name.setMaxWidth(MyCookieStore.width - 120);
		txt_rank = (TextView) findViewById(R.id.txt_rank);
		txt_status = (TextView) findViewById(R.id.txt_status);
		txt_time = (TextView) findViewById(R.id.txt_time);
		txt_types = (TextView) findViewById(R.id.txt_types);
		txt_sources = (TextView) findViewById(R.id.txt_sources);
		txt_trades = (TextView) findViewById(R.id.txt_trades);
		txt_regins = (TextView) findViewById(R.id.txt_regins);
		txt_address = (TextView) findViewById(R.id.txt_address);
		txt_phones = (TextView) findViewById(R.id.txt_phones);
		txt_fax = (TextView) findViewById(R.id.txt_fax);
		txt_eamil = (TextView) findViewById(R.id.txt_eamil);
		txt_urls = (TextView) findViewById(R.id.txt_urls);
		txt_remark = (TextView) findViewById(R.id.txt_remark);
		// 联系人
		scroll2 = (ScrollView) findViewById(R.id.scroll2);
		lin_people = (LinearLayout) findViewById(R.id.lin_people);
		classification_lv2 = (MyExpandableListView) findViewById(R.id.classification_lv2);// 列表
		// Removes the default expand arrow from the contact groups; the plan list below does the
		// same.
		classification_lv2.setGroupIndicator(null);
		txt_no_add_people = (TextView) findViewById(R.id.txt_no_add_people);
		txt_people = (TextView) findViewById(R.id.txt_people);
		txt_people.setOnClickListener(this);
		// 客户计划信息
		scroll3 = (ScrollView) findViewById(R.id.scroll3);
		lin_project = (LinearLayout) findViewById(R.id.lin_project);
		classification_lv1 = (MyExpandableListView) findViewById(R.id.classification_lv1);
		classification_lv1.setGroupIndicator(null);
		txt_no_add_project = (TextView) findViewById(R.id.txt_no_add_project);
		txt_project = (TextView) findViewById(R.id.txt_project);
		txt_project.setOnClickListener(this);
		// 客户跟进信息
		scroll4 = (ScrollView) findViewById(R.id.scroll4);
		lin_record = (LinearLayout) findViewById(R.id.lin_record);
		list_record = (MyListView) findViewById(R.id.list_record);
		txt_no_add_record = (TextView) findViewById(R.id.txt_no_add_record);
		txt_record = (TextView) findViewById(R.id.txt_record);
		txt_record.setOnClickListener(this);

		// Only tabs 2 to 4 fetch on selection; tab 1 relies on the load from initData or
		// onRestart.
		isCheckd();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("=======================");
		// Reloads the visible tab when the activity comes back, so contacts, plans or records
		// added or edited in screens started from here show up.
		getdata(temp);
	}

	@Override
	protected void initData() {
		super.initData();
		// 获取当前标签页的数据
		getdata(temp);
	}

	/**
	 * Each tab number picks one server route in the r parameter. A value outside 1 to 4 sends the
	 * request without r, and the callback then ignores the reply. The parameter shadows the field,
	 * so the callback fills the tab it asked for even if the user switches tabs before the reply
	 * arrives.
	 */
	public void getdata(final int temp) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", client_id);
		if (temp == 1) {
			params.addBodyParameter("r", "Client/viewBase");
		} else if (temp == 2) {
			// 联系人
			params.addBodyParameter("r", "Client/viewContact");
		} else if (temp == 3) {
			// 客户计划
			params.addBodyParameter("r", "Client/viewPlan");
		} else if (temp == 4) {
			// 客户跟进
			params.addBodyParameter("r", "Client/viewFeedBack");
		}
		// The helper is never stored or called after construction, so creating it is what issues
		// the request; setData receives the reply body.
		new HttpHelper(params, ClientDetailActivity.this) {
			@Override
			protected void setData(String json) {
				System.out.println(json);
				if (temp == 1) {
					detailInfo = protocol.ClientDetailinfo(json, "1");
					txt_name.setText(detailInfo.getCompanyname());
					// The badge shows the type name plus the "客户" suffix. Its colour comes from a
					// substring test: a type containing "潜在" gets red, one containing "vip" gets
					// orange and one containing "普通" gets green. Because contains is
					// case-sensitive, "VIP" falls through to gray.
					txt_img_type.setText(detailInfo.getType_cn() + "客户");
					if (detailInfo.getType_cn().contains("潜在")) {
						txt_img_type.setBackgroundResource(R.color.red);
					} else if (detailInfo.getType_cn().contains("vip")) {
						txt_img_type.setBackgroundResource(R.color.orange);
					} else if (detailInfo.getType_cn().contains("普通")) {
						txt_img_type.setBackgroundResource(R.color.green_est);
					} else {
						txt_img_type.setBackgroundResource(R.color.gray);
					}
					txt_rank.setText(detailInfo.getMid_cn());
					txt_status.setText(detailInfo.getStatus_cn());
					txt_time.setText(StringUtils.getDateToString(detailInfo.getUpdatetime(), "2"));
					txt_types.setText(detailInfo.getType_cn());
					txt_sources.setText(detailInfo.getSource_cn());
					txt_trades.setText(detailInfo.getTrade_cn());
					txt_regins.setText(detailInfo.getDistrict_cn());
					txt_address.setText(detailInfo.getAddress());
					txt_phones.setText(detailInfo.getTel());
					txt_fax.setText(detailInfo.getFax());
					txt_eamil.setText(detailInfo.getEmail());
					txt_fax.setText(detailInfo.getFax());
					txt_urls.setText(detailInfo.getWebsite());
					txt_remark.setText(detailInfo.getRemark());
				} else if (temp == 2) {
					clientPeople = protocol.clientPeople(json);
					// The parser returning null is taken to mean there are no contacts; otherwise
					// a new adapter replaces the old one on every load.
					if (clientPeople == null) {
						txt_no_add_people.setVisibility(View.VISIBLE);
					} else {
						txt_no_add_people.setVisibility(View.GONE);
						peopleAdapter = new ClientPeopleAdapter(
								ClientDetailActivity.this, clientPeople,
								client_id);
						classification_lv2.setAdapter(peopleAdapter);

						// The edit-button listener is attached to a row's lin_edit only when that
						// group is clicked, so a row's menu works after its group has been tapped
						// once. Returning false lets the list do its normal expand or collapse.
						classification_lv2
								.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

									@Override
									public boolean onGroupClick(
											ExpandableListView parent, View v,
											final int groupPosition, long id) {
										final RelativeLayout ll = (RelativeLayout) v
												.findViewById(R.id.lin_edit);
										ll.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												// Inflates a different layout from the header menu,
												// but with the same two view ids, and stores them in
												// the same fields.
												View view = LinearLayout
														.inflate(
																context,
																R.layout.client_people_dialog,
																null);
												linear_client_zhuanjiao = (LinearLayout) view
														.findViewById(R.id.linear_client_zhuanjiao);
												linear_my_client_edti = (LinearLayout) view
														.findViewById(R.id.linear_my_client_edti);
												linear_my_client_edti
														.setOnClickListener(new View.OnClickListener() {

															@Override
															public void onClick(
																	View v) {
																mPopupWindow
																		.dismiss();
																// 跳转到修改信息页面
																Intent intent = new Intent(
																		context,
																		AddpeopleActivity.class);
																Bundle bundle = new Bundle();
																bundle.putString(
																		"client_id",
																		client_id);
																bundle.putString(
																		"class",
																		"2");
																// Opens the contact screen with class "2" and this
																// contact's id, unlike the add link in onClick,
																// which sends "1" and an empty id; groupPosition is
																// the position captured when the group was clicked.
																bundle.putString(
																		"id",
																		clientPeople
																				.get(groupPosition)
																				.getId());
																intent.putExtras(bundle);
																context.startActivity(intent);
															}
														});
												// In this layout the view with this id asks to
												// delete the contact instead of transferring the
												// client.
												linear_client_zhuanjiao
														.setOnClickListener(new View.OnClickListener() {

															@Override
															public void onClick(
																	View v) {
																mPopupWindow
																		.dismiss();

																new AlertDialog.Builder(
																		context)
																		.setMessage(
																				"确定要删除此联系人吗？")
																		.setPositiveButton(
																				"是",
																				new DialogInterface.OnClickListener() {

																					@Override
																					public void onClick(
																							DialogInterface dialog,
																							int which) {
																						// Passes both the contact id for the server and the
																						// position, which getdatas uses to drop the row
																						// locally after success.
																						getdatas(
																								clientPeople
																										.get(groupPosition)
																										.getId(),
																								groupPosition);
																					}
																				})
																		.setNegativeButton(
																				"否",
																				new DialogInterface.OnClickListener() {

																					@Override
																					public void onClick(
																							DialogInterface dialog,
																							int which) {
																						dialog.dismiss();
																					}
																				})
																		.show();
															}
														});

												mPopupWindow = new PopupWindow(
														view,
														ViewGroup.LayoutParams.WRAP_CONTENT,
														ViewGroup.LayoutParams.WRAP_CONTENT,
														true);
												if (mPopupWindow.isShowing()) {
													mPopupWindow.dismiss();
												}
												// A background drawable is set so that, together
												// with outside-touchable, touches outside the popup
												// can close it.
												mPopupWindow
														.setBackgroundDrawable(new BitmapDrawable());
												mPopupWindow
														.setFocusable(true);
												mPopupWindow
														.setOutsideTouchable(true);
												mPopupWindow
														.showAsDropDown(ll, 0, 0);
											}

										});
										return false;
									}
								});
					}
				} else if (temp == 3) {
					clientPlan = protocol.getClientPlan(json);
					// Clears the old labels so a reload does not append a second set.
					grouplist.removeAll(grouplist);
					if (clientPlan == null) {
						txt_no_add_project.setVisibility(View.VISIBLE);
					} else {
						// Only non-null counts become groups. For example, finish=2, ing=null and
						// pass=1 give two groups, "已完成(2)" and "已超期(1)", and the adapter also
						// receives the raw counts.
						if (clientPlan.getContactPlanCount().getFinish() != null) {
							grouplist.add("已完成("
									+ clientPlan.getContactPlanCount()
											.getFinish().toString() + ")");
						}
						if (clientPlan.getContactPlanCount().getIng() != null) {
							grouplist.add("正在进行中("
									+ clientPlan.getContactPlanCount().getIng()
											.toString() + ")");
						}
						if (clientPlan.getContactPlanCount().getPass() != null) {
							grouplist.add("已超期("
									+ clientPlan.getContactPlanCount().getPass()
											.toString() + ")");
						}

						txt_no_add_project.setVisibility(View.GONE);
						projectAdapter = new ClientProjectAdapter(
								ClientDetailActivity.this,
								clientPlan.getList(), grouplist, client_id,
								clientPlan.getContactPlanCount());
						classification_lv1.setAdapter(projectAdapter);
					}
				} else if (temp == 4) {
					// Same pattern as contacts: a null list shows the placeholder, and otherwise a
					// fresh adapter is set.
					clientRecords = protocol.clientRecord(json);
					if (clientRecords == null) {
						txt_no_add_record.setVisibility(View.VISIBLE);
					} else {
						txt_no_add_record.setVisibility(View.GONE);
						recordAdapter = new ClientRecordAdapter(
								ClientDetailActivity.this, clientRecords,
								client_id);
						list_record.setAdapter(recordAdapter);
					}
				}
			}
		};
	}

	/**
	 * 转交同事接口
	 */
	private void getCareof() {
		// moveToUid comes from check_people_id, which onActivityResult fills just before calling
		// this method.
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Client/moveTo");
		params.addBodyParameter("id", client_id);
		params.addBodyParameter("moveToUid", check_people_id);
		System.out.println("check_people_id===========" + check_people_id);
		new HttpHelper(params, ClientDetailActivity.this) {
			@Override
			protected void setData(String json) {
				// The same parser used for deletes turns the reply into a status string; on "1"
				// this screen is finished, and otherwise it stays open with a failure toast.
				str = protocol.CreateNewClient(json);
				if (str.equals("1")) {
					Toast.makeText(ClientDetailActivity.this, "转交成功", Toast.LENGTH_SHORT).show();
					ClientDetailActivity.this.finish();
				} else {
					Toast.makeText(ClientDetailActivity.this, "转交失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		// Handles the back button, the header menu icon, the three add links and the header
		// popup's two entries; the contact popup's entries have their own listeners and never
		// reach here.
		switch (v.getId()) {
			case R.id.txt_people :
				Intent intent = new Intent(ClientDetailActivity.this,
						AddpeopleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("client_id", client_id);
				bundle.putString("class", "1");
				// Class "1" with an empty id opens the contact screen for a new contact.
				bundle.putString("id", "");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.txt_project :
				Intent intent2 = new Intent(ClientDetailActivity.this,
						AddProjectActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("client_id", client_id);
				// Passes the client's mid_cn from the last base-info load to the plan screen.
				bundle2.putString("mid_cn", detailInfo.getMid_cn());
				intent2.putExtras(bundle2);
				startActivity(intent2);
				break;
			case R.id.txt_record :
				Intent intent3 = new Intent(ClientDetailActivity.this,
						AddRecodeActivity.class);
				Bundle bundle3 = new Bundle();
				bundle3.putString("client_id", client_id);
				intent3.putExtras(bundle3);
				startActivity(intent3);
				break;
			case R.id.img :
				popwindow();
				break;
			// Reached only from the header popup, because only popwindow registers this activity
			// as the listener for these ids.
			case R.id.linear_my_client_edti :
				mPopupWindow.dismiss();
				// 跳转到修改客户
				Intent intent4 = new Intent(this, EditClientActivity.class);
				Bundle bundle4 = new Bundle();
				bundle4.putString("client_id", client_id);
				intent4.putExtras(bundle4);
				startActivity(intent4);
				break;
			case R.id.linear_client_zhuanjiao :
				mPopupWindow.dismiss();
				// 跳转到选择同事的页面
				Intent intent5 = new Intent(this, CheckPeopleActivity.class);
				intent5.putExtra("tag", "MY_CLIENT");
				// Sent with request code 1; the reply is handled in onActivityResult by its result
				// code, 300.
				startActivityForResult(intent5, 1);
				break;
			case R.id.linear_back :
				finish();
				break;
			default :
				break;
		}
	}

	/**
	 * 获取单选组的状态
	 */
	private void isCheckd() {
		rg_colleague
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Decides the tab from the radio buttons' checked states rather than from
						// checkedId, and keeps exactly one of the four scroll areas visible.
						if (radio1.isChecked()) {// 显示
							scroll.setVisibility(View.VISIBLE);
							scroll4.setVisibility(View.GONE);
							scroll2.setVisibility(View.GONE);
							scroll3.setVisibility(View.GONE);
							temp = 1;
						} else if (radio2.isChecked()) {
							scroll.setVisibility(View.GONE);
							scroll4.setVisibility(View.GONE);
							scroll3.setVisibility(View.GONE);
							scroll2.setVisibility(View.VISIBLE);
							temp = 2;
							getdata(temp);
						} else if (radio3.isChecked()) {
							scroll.setVisibility(View.GONE);
							scroll4.setVisibility(View.GONE);
							scroll2.setVisibility(View.GONE);
							scroll3.setVisibility(View.VISIBLE);
							temp = 3;
							getdata(temp);
						} else if (radio4.isChecked()) {
							scroll.setVisibility(View.GONE);
							scroll2.setVisibility(View.GONE);
							scroll4.setVisibility(View.VISIBLE);
							scroll3.setVisibility(View.GONE);
							temp = 4;
							getdata(temp);
						}
					}
				});
	}

	/***
	 * 弹出下拉菜单
	 */
	private void popwindow() {
		// Builds a new popup on every tap of the header icon, anchored below that icon.
		View view = LinearLayout.inflate(ClientDetailActivity.this,
				R.layout.dialog_detail_client, null);
		linear_client_zhuanjiao = (LinearLayout) view
				.findViewById(R.id.linear_client_zhuanjiao);
		linear_my_client_edti = (LinearLayout) view
				.findViewById(R.id.linear_my_client_edti);
		// Routing both entries to this activity sends their clicks into the matching onClick
		// cases.
		linear_my_client_edti.setOnClickListener(this);
		linear_client_zhuanjiao.setOnClickListener(this);

		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		if (null != mPopupWindow) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.setFocusable(true);
				mPopupWindow.setOutsideTouchable(true);
				mPopupWindow.showAsDropDown(img, 0, 0);
			}
		}

	}

	/**
	 * 删除联系人
	 * 
	 * @param group
	 */
	private void getdatas(String id, final int group) {
		// Deletes one contact of this client on the server; the list is updated locally instead of
		// being reloaded.
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Client/deleteContact");
		params.addBodyParameter("clientid", client_id);
		params.addBodyParameter("id", id);
		System.out.println("id++++++++++++" + id);
		new HttpHelper(params, ClientDetailActivity.this) {

			@Override
			protected void setData(String json) {
				str = protocol.CreateNewClient(json);
				if (str.equals("1")) {
					Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
					// Removes by the position captured when the menu was built, then notifies the
					// adapter so the row disappears without a new request.
					clientPeople.remove(group);
					peopleAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择页面直接返回时没有数据
		if (data == null || data.getExtras() == null) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		// The chooser returns its selection as a serializable list under "cp", cast without a
		// check.
		List<CheckPeople> cp = (List<CheckPeople>) data.getExtras().getSerializable("cp");
		switch (resultCode) {
			// 300 is the result code this screen treats as a completed colleague choice.
			case 300 : // 转交同事
				check_people = "";
				check_people_id = "";
				// Only the last entry survives the loop. If three people are chosen, the third
				// one's id is sent; an empty list leaves the id as "" and still calls getCareof.
				for (int j = 0; j < cp.size(); j++) {
					check_people_id = cp.get(j).getId();
					check_people = cp.get(j).getNickname();
				}
				getCareof();
				break;
			default :
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
