/*
 * Builds a filter side menu. initData uses the tag given at construction to choose which
 * expandable lists to fill: some from fixed labels, others from server replies parsed by
 * MissionProtocol. Each list's child-click handler first calls setImageVis to toggle the clicked
 * row's mark, then stores the chosen value in a String field such as times, mission or type. Other
 * code reads those fields through the getters. All handlers share the img_child field, which
 * setImageVis points at the clicked row's mark before the handler tests its visibility.
 */
package com.teldelio.gtds.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.adapter.ScreenAdapter;
import com.teldelio.gtds.base.BaseFragment;
import com.teldelio.gtds.bean.ClientRecord;
import com.teldelio.gtds.bean.MissionType;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ClientgetProtocol;
import com.teldelio.gtds.http.protocol.MissionProtocol;
import com.teldelio.gtds.view.AddAllData;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边栏
 */

@SuppressLint("ValidFragment")
public class LeftMenuFragment extends BaseFragment {
	/**
	 * Seven lists, each filled by one setup method: lv1 departments, lv2 progress, lv3 role, lv4
	 * time range, lv5 client type, lv6 client status, lv7 client manager.
	 */
	private ExpandableListView classification_lv1, classification_lv2,
			classification_lv3, classification_lv4, classification_lv5,
			classification_lv6, classification_lv7;
	ImageView img_child;
	private TextView textview;
	private List<String> grouplists1 = new ArrayList<String>();
	private List<String> grouplists2 = new ArrayList<String>();
	private List<String> grouplists3 = new ArrayList<String>();
	private List<String> grouplists4 = new ArrayList<String>();
	private List<String> grouplists5 = new ArrayList<String>();
	/**
	 * Shared by the fixed-label setup methods, each of which assigns a fresh list before filling
	 * it.
	 */
	List<String> childlist;
	private List<MissionType> list = new ArrayList<MissionType>();
	private List<MissionType> list1 = new ArrayList<MissionType>();
	private List<MissionType> list2 = new ArrayList<MissionType>();
	ScreenAdapter screenAdapter;
	ScreenAdapter screenAdapter2;
	ScreenAdapter screenAdapter3;
	ScreenAdapter screenAdapter4;
	ScreenAdapter screenAdapter5;
	ScreenAdapter screenAdapter6;
	ScreenAdapter screenAdapter7;
	private List<ClientRecord> clientRecords = new ArrayList<ClientRecord>();
	private String tag;
	private String mode;

	// http
	ClientgetProtocol protocol = new ClientgetProtocol();
	MissionProtocol mp = new MissionProtocol();

	public LeftMenuFragment() {
		super();
	}

	/**
	 * tag selects the filters in initData, and only the values compared there fill any list.
	 */
	public LeftMenuFragment(String tag) {
		super();
		this.tag = tag;
	}

	/**
	 * mode is read only for tag MY_DISTRIBUTE, where "1" adds the progress filter in front of the
	 * time range.
	 */
	public LeftMenuFragment(String tag, String mode) {
		super();
		this.tag = tag;
		this.mode = mode;
	}

	/**
	 * Current filter values, overwritten by the click handlers; "0" is the unselected default for
	 * these six.
	 */
	String times = "0";
	String dep = "0";
	String mission = "0";
	String people = "0";
	String type = "0";
	String status = "0";
	/**
	 * Callers get the menu's filters through these getters, which return whatever a click handler
	 * or setter last stored.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Unlike the other filters, the client manager uses "-1" for no selection, both here and when
	 * its row is deselected.
	 */
	String distribution = "-1";

	public String getDistribution() {
		return distribution;
	}

	public void setDistribution(String distribution) {
		this.distribution = distribution;
	}

	public String getMission() {
		return mission;
	}

	public void setMission(String mission) {
		this.mission = mission;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getDep() {
		return dep;
	}

	public void setDep(String dep) {
		this.dep = dep;
	}

	@Override
	public View initView() {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.main_left_menu, null);

		// The setup methods called from initData attach adapters to these views, so they must be
		// looked up before initData runs.
		classification_lv1 = (ExpandableListView) view
				.findViewById(R.id.classification_lv);
		classification_lv2 = (ExpandableListView) view
				.findViewById(R.id.classification_lv2);
		classification_lv3 = (ExpandableListView) view
				.findViewById(R.id.classification_lv3);
		classification_lv4 = (ExpandableListView) view
				.findViewById(R.id.classification_lv4);
		classification_lv5 = (ExpandableListView) view
				.findViewById(R.id.classification_lv5);
		classification_lv6 = (ExpandableListView) view
				.findViewById(R.id.classification_lv6);
		classification_lv7 = (ExpandableListView) view
				.findViewById(R.id.classification_lv7);
		return view;
	}

	@Override
	public void initData() {
		super.initData();

			// These are separate if blocks, but a tag equals at most one value, so at most one
			// block runs; for example, MY_MISSION fills progress, time range and role.
			if (tag.equals("ALLMISSION")) {
				setTimes();
				setTypes();
			}
			if (tag.equals("MY_DISTRIBUTE")) {
				if (mode.equals("1")) {
					setMission();
					setTimes();
				} else {
					setTimes();
				}

			}
			if (tag.equals("MY_MISSION")) {
				setMission();
				setTimes();
				setPeople();

			}
			if (tag.equals("MY_CLIENT")) {

				setClientTypes(); // 设置客户类型
				setClientStatus();// 设置客户状态
			}
			if (tag.equals("CLIENT_MANAGER")) {
				setClientTypes(); // 设置客户类型
				setClientStatus();// 设置客户状态
				setClientDistribution();// 设置客户经理
			}
			if (tag.equals("MESSION")) {
				setMission();
			}
	}

	/**
	 * Time-range filter: each label other than "全部" starts with its day count before "天", and the
	 * handler extracts that count.
	 */
	private void setTimes() {
		childlist = new ArrayList<String>();
		childlist.add("全部");
		childlist.add("3天内");
		childlist.add("7天内");
		childlist.add("15天内");
		childlist.add("30天内");

		screenAdapter4 = new ScreenAdapter(mActivity, "时间范围", childlist);
		classification_lv4.setAdapter(screenAdapter4);
		classification_lv4
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// The label is read from txt_child after setImageVis has updated
						// img_child.
						setImageVis(v, childPosition, screenAdapter4);
						
						// 取“天”之前的数字作为天数
						TextView tv = (TextView) v.findViewById(R.id.txt_child);
						// Deselecting a row or choosing "全部" resets times to "0".
						if (img_child.getVisibility() != View.VISIBLE
								|| tv.getText().toString().equals("全部")) {
							times = "0";
						} else {
							// For "15天内", indexOf("天") gives 2 and substring(0, 2) yields "15".
							times = tv.getText()
									.toString()
									.substring(
											0,
											tv.getText().toString()
													.indexOf("天"));
						}
						return true;
					}
				});

	}

	/**
	 * Progress filter: the stored value is the row index, so the label order fixes the codes;
	 * "待验收" at index 3 gives mission "3", and "全部" gives "0".
	 */
	private void setMission() {
		childlist = new ArrayList<String>();
		childlist.add("全部");
		childlist.add("待接收");
		childlist.add("进行中");
		childlist.add("待验收");
		childlist.add("已完成");

		screenAdapter2 = new ScreenAdapter(mActivity, "任务进度", childlist);
		classification_lv2.setAdapter(screenAdapter2);
		classification_lv2
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// setImageVis must run first because it points img_child at this row's
						// mark. A visible mark means the row was just selected.
						setImageVis(v, childPosition, screenAdapter2);
						if (img_child.getVisibility() == View.VISIBLE) {
							mission = String.valueOf(childPosition);
						} else {
							mission = "0";
						}
						return true;
					}
				});

	}

	/**
	 * Role filter: like progress, it stores the row index, so "负责人" gives "1" and "参与人" gives "2".
	 */
	private void setPeople() {
		childlist = new ArrayList<String>();
		childlist.add("全部");
		childlist.add("负责人");
		childlist.add("参与人");

		screenAdapter3 = new ScreenAdapter(mActivity, "我的角色", childlist);
		classification_lv3.setAdapter(screenAdapter3);
		classification_lv3
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						setImageVis(v, childPosition, screenAdapter3);
						if (img_child.getVisibility() == View.VISIBLE) {
							people = String.valueOf(childPosition);
						} else {
							people = "0";
						}
						return true;
					}
				});
	}

	/**
	 * Requests departments with r = Task/getDepartment and builds lv1 when setData receives the
	 * response JSON.
	 */
	private void setTypes() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Task/getDepartment");
		new HttpHelper(params, mActivity) {// 部门分类
			@Override
			protected void setData(String json) {
				// The handler below looks the clicked row up in this same list object, so row
				// indexes line up with the adapter built from it.
				list = mp.missionTypes(json, 1);
				// A "不限" entry with id 0 is passed to AddAllData along with the parsed list before
				// the adapter is created.
				MissionType type = new MissionType();
				type.setName("不限");
				type.setId(String.valueOf(0));
				AddAllData<MissionType> aa = new AddAllData<MissionType>();
				aa.setDatas(list, type);
				grouplists1.add("部门分类");

				screenAdapter = new ScreenAdapter(mActivity, grouplists1, list,
						1);
				classification_lv1.setAdapter(screenAdapter);
				System.out.println(list.size() + "大小");
				classification_lv1
						.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

							@Override
							public boolean onChildClick(
									ExpandableListView parent, View v,
									int groupPosition, int childPosition,
									long id) {
								setImageVis(v, childPosition, screenAdapter);
								if (img_child.getVisibility() == View.VISIBLE) {
									// The clicked row's department id becomes dep; deselecting
									// sets dep to an empty string rather than "0".
									dep = list.get(childPosition).getId();
								} else {
									dep = "";
								}
								return true;
							}
						});

			}

		};

	}

	/**
	 * Client-type filter, fetched with r = Client/getClientType, for lv5; the chosen row's id is
	 * stored in type.
	 */
	private void setClientTypes() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Client/getClientType");
		new HttpHelper(params, mActivity) {// 客户类型
			@Override
			protected void setData(String json) {
				list = mp.missionTypes(json, 1);
				MissionType type1 = new MissionType();
				type1.setName("不限");
				type1.setId(String.valueOf(0));
				AddAllData<MissionType> aa = new AddAllData<MissionType>();
				aa.setDatas(list, type1);
				// Cleared first, so the header list holds a single title even if setData runs
				// again.
				grouplists2.clear();
				grouplists2.add("客户类型");
				screenAdapter5 = new ScreenAdapter(mActivity, grouplists2,
						list, 1);
				classification_lv5.setAdapter(screenAdapter5);
				classification_lv5
						.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

							@Override
							public boolean onChildClick(
									ExpandableListView parent, View v,
									int groupPosition, int childPosition,
									long id) {
								setImageVis(v, childPosition, screenAdapter5);
								if (img_child.getVisibility() == View.VISIBLE) {
									type = list.get(childPosition).getId();
								} else {
									type = "";
								}
								return true;
							}
						});

			}

		};

	}

	/**
	 * Client-status filter, fetched with r = Client/getClientStatus, for lv6. It is parsed into
	 * its own list1, so its rows stay separate from the type filter's list.
	 */
	private void setClientStatus() {// 客户状态
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Client/getClientStatus");
		new HttpHelper(params, mActivity) {
			@Override
			protected void setData(String json) {
				list1 = mp.missionTypes(json, 1);
				MissionType type = new MissionType();
				type.setName("不限");
				type.setId(String.valueOf(0));
				AddAllData<MissionType> aa = new AddAllData<MissionType>();
				aa.setDatas(list1, type);
				grouplists3.add("客户状态");
				screenAdapter6 = new ScreenAdapter(mActivity, grouplists3,
						list1, 1);
				classification_lv6.setAdapter(screenAdapter6);
				classification_lv6
						.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

							@Override
							public boolean onChildClick(
									ExpandableListView parent, View v,
									int groupPosition, int childPosition,
									long id) {
								setImageVis(v, childPosition, screenAdapter6);
								if (img_child.getVisibility() == View.VISIBLE) {
									// Selecting stores the row's id; deselecting stores an empty
									// string.
									status = list1.get(childPosition).getId();
								} else {
									status = "";
								}
								return true;
							}
						});

			}

		};

	}

	/**
	 * Client-manager filter, fetched with r = Client/getUser. It is parsed and shown with mode 2,
	 * and its "不限" entry sets a nickname instead of a name and has an empty id.
	 */
	private void setClientDistribution() {// 客户经理
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Client/getUser");
		new HttpHelper(params, mActivity) {
			@Override
			protected void setData(String json) {
				list2 = mp.missionTypes(json, 2);
				MissionType type = new MissionType();
				type.setNickname("不限");
				type.setId(String.valueOf(""));
				AddAllData<MissionType> aa = new AddAllData<MissionType>();
				aa.setDatas(list2, type);
				grouplists4.add("客户经理");
				screenAdapter7 = new ScreenAdapter(mActivity, grouplists4,
						list2, 2);
				classification_lv7.setAdapter(screenAdapter7);
				classification_lv7
						.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

							@Override
							public boolean onChildClick(
									ExpandableListView parent, View v,
									int groupPosition, int childPosition,
									long id) {
								setImageVis(v, childPosition, screenAdapter7);
								if (img_child.getVisibility() == View.VISIBLE) {
									// The manager's id becomes distribution; deselecting restores
									// "-1".
									distribution = list2.get(childPosition)
											.getId();
								} else {
									distribution = "-1";
								}
								return true;
							}
						});

			}

		};

	}

	// 切换选中标记；选中时通知适配器刷新
	private void setImageVis(View v, int childPosition, ScreenAdapter sa) {
		// The mark is kept in the shared img_child field so the calling handler can read its new
		// visibility as soon as this returns.
		img_child = (ImageView) v.findViewById(R.id.img_child);
		int tag = childPosition;
		// Only selecting a row reaches onDateChange with the child position; deselecting only
		// hides the mark, which callers treat as a reset to their default.
		if (img_child.getVisibility() == View.VISIBLE) {
			img_child.setVisibility(View.INVISIBLE);
		} else {
			img_child.setVisibility(View.VISIBLE);
			sa.onDateChange(tag);
		}

	}

}
