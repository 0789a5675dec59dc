/*
 * Lists clients either as "my clients" (route Client/myClientList) or all clients
 * (Client/clientList), with a title-bar switch, a top filter bar and a pull-to-refresh, load-more
 * list. Tab switches, filter picks, refresh and load-more all update the shared route r, the query
 * map and the page, then call setNet from BaseUI. The setData override fetches one page with
 * Clientallprotocol.loadNet into temp. initData relies on temp being filled: it appends the page
 * to info1, shows it, and updates the page count and empty view.
 */
package com.teldelio.gtds.activity.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.client.protocol.Clientallprotocol;
import com.teldelio.gtds.activity.mission.subview.NoDataView;
import com.teldelio.gtds.activity.mission.subview.TopFilterView;
import com.teldelio.gtds.adapter.ClientMainmangeAdapter;
import com.teldelio.gtds.adapter.MyClientAdapter;
import com.teldelio.gtds.bean.ClientNewInfo;
import com.teldelio.gtds.bean.newbean.Maps;
import com.teldelio.gtds.bean.newbean.TitleBarInfo;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tests.BaseTest;
import com.teldelio.gtds.tests.ClientTest;
import com.teldelio.gtds.title.TitleBar;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.view.Zks_FL_ListView;

import java.util.HashMap;
import java.util.List;

public class ClientUI extends BaseUI implements Zks_FL_ListView.ILoadListener,Zks_FL_ListView.IReflashListener{
	private MyClientAdapter myClientAdapter;
	private Zks_FL_ListView listview;
	private NoDataView noDataView;
	
	private TopFilterView filterView;
	private TitleBar titlebar;
	LinearLayout view;
	private ClientMainmangeAdapter adapter;
	/**
	 * Query sent with r: "page" plus any filter key/value pairs picked; cleared when the title tab
	 * changes.
	 */
	HashMap<String, String> map = new HashMap<String, String>();
	//默认页数第一页
	private int page = 1;
	/**
	 * Read from the first record's getTotalPage; 0 when nothing is loaded, which makes onLoad
	 * stop.
	 */
	int totalPage=0;
	private List<TitleBarInfo> titletask = ClientTest.getClient();
	private List<List<Maps>> otherMisDetils = ClientTest.getMyclientDetil();
	private List<List<Maps>> otherCliDetils = ClientTest.getAllclientDetil();
	private ClientNewInfo temp;
	private Clientallprotocol clientProtocol;
	/**
	 * The route decides which adapter and which filter-detail list are used.
	 */
	public String r = "Client/myClientList"; 
	/**
	 * info is what the list shows; info1 collects pages and is assigned to info after each load.
	 */
	ClientNewInfo info = new ClientNewInfo();
	ClientNewInfo info1 = new ClientNewInfo();
	/**
	 * Size of the latest page, passed to listview.setCount in initData.
	 */
	private int count=0;
	/**
	 * Page of the last tapped row.
	 */
	private int currentpage=0;
	SpotsDialog loading;
	@Override
	protected void initView() {
		// filterView and titlebar are created before the rest of initView because it uses both;
		// initData dismisses the dialog.
		loading = new SpotsDialog(ClientUI.this);
		loading.show();
		setFilter();
		setTitleBar();
		super.initView();
		clientProtocol = new Clientallprotocol(r,map,ClientUI.this);
		view = new LinearLayout(UIUtils.getContext());
		view.setOrientation(LinearLayout.VERTICAL);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		view.setBackgroundColor(UIUtils.getColor(R.color.white));
		//设置筛选器默认信息
		filterView.setData(ClientTest.getMyItem());
		filterView.setDetils(otherMisDetils);
		//设置标题栏默认信息
		titlebar.setData(titletask);
		view.addView(titlebar.getmRootView());
		view.addView(filterView.getmRootView());
		listview = new Zks_FL_ListView(ClientUI.this);
		listview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Both adapters start on the same initial list; only myClientAdapter is attached until the
		// title tab switches.
		myClientAdapter = new MyClientAdapter(ClientUI.this, info.getData());
		listview.setAdapter(myClientAdapter);
		adapter = new ClientMainmangeAdapter(ClientUI.this, info.getData());
		listview.setReflshInterface(this);// 添加下拉监听
		listview.setLoadInterface(this);// 添加上拉监听
		view.addView(listview);
		
		noDataView = new NoDataView(ClientUI.this, 5);
		noDataView.getmRootView().setVisibility(View.GONE);
		view.addView(noDataView.getmRootView());
		BaseUI.addDestoryActivity(ClientUI.this);
		setContentView(view);
		onclick();
	}
	@Override
	protected void initData() {
		super.initData();
		// temp is appended, not swapped in, so load-more pages pile up in info1 until a refresh,
		// tab switch or filter pick starts a new info1.
		if (temp != null) {
			count = temp.getData().size();
			info1.getData().addAll(temp.getData());
			info1.setHide(temp.getHide());
			// An empty list gives "0", so totalPage becomes 0.
			totalPage=Integer.valueOf(info1.getData().size()!=0?info1.getData().get(0).getTotalPage():"0");
		}
		loading.dismiss();
		info = info1;
		filterView.refreshView();
		isData();
		if (r.equals("Client/myClientList")) {
			myClientAdapter.onDateChange(info.getData());
		} else {
			adapter.onDateChange(info.getData());
		}
		// When the server marks hide as "1", the second title entry is removed and the spinner
		// disabled; the size-2 check makes this run only once.
		if (info1.getHide() != null && !info1.getHide().equals("")&& info1.getHide().equals("1")) {
			if (titlebar.getData().size() == 2) {
				titlebar.getData().remove(1);
				titlebar.rl.setClickable(false);
				titlebar.img_spinner.setVisibility(View.GONE);
			}
			
		}
		listview.setCount(count);
		listview.reflashComplete();
		listview.loadComplete();
	}
	private void setTitleBar() {
		
		titlebar = new TitleBar(ClientUI.this,loading) {

			@Override
			public void setOnClickImage() {
				super.setOnClickImage();
				Intent intent = new Intent(ClientUI.this,AddClientActivity.class);
				ClientUI.this.startActivity(intent);
			}

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 selects my clients and 1 all clients; each resets info1, re-enables
				// loading, swaps route and filters, re-binds row clicks, then fetches.
				super.onItemClick(arg0, arg1, arg2, arg3);
				ClientUI.this.info1 = new ClientNewInfo();
				ClientUI.this.listview.setLoad(true);
				switch (arg2) {
				case 0:
					ClientUI.this.setTitleFilterData(ClientTest.getMyItem(), otherMisDetils, "Client/myClientList");
					ClientUI.this.onclick();
					break;
				case 1:
					ClientUI.this.setTitleFilterData(ClientTest.getAllItem(), otherCliDetils, "Client/clientList");
					ClientUI.this.onclick();
					break;
				default:
					break;
				}
				ClientUI.this.setNet();
			}
		};
		titlebar.setImageViewId(R.drawable.add);
	}
	private void onclick() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Data index is arg2-1, so list position 0 is not a data row; with 10 per page,
				// tapping position 15 opens item 14 and sets currentpage to 2.
				currentpage=arg2/MyCookieStore.everyPageNum+1;
				Intent intent = new Intent(ClientUI.this, ClientDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("client_id", info.getData().get(arg2-1).getId());
				System.out.println("client_id====="+info.getData().get(arg2-1).getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	private void setFilter() {
		
		filterView = new TopFilterView(ClientUI.this,loading) {

			@Override
			public int setGridViewNumColumns() {
				// The column count comes from getMyItem's size in both tabs.
				return ClientTest.getMyItem().size();
			}

			@Override
			public void onItemClick(Maps arg2) {
				// A filter pick starts over at page 1 and adds or replaces its key in map, so
				// earlier filters on other keys stay.
				ClientUI.this.info1 = new ClientNewInfo();
				ClientUI.this.page = 1;
				ClientUI.this.listview.setLoad(true);
				ClientUI.this.map.put("page", "1");
				ClientUI.this.map.put(arg2.getKey(), arg2.getValue());
				ClientUI.this.setNet();
		}};
	}
	/**
	 * A null or empty info hides the list and shows the no-data view in its place.
	 */
	private void isData() {
		if (info != null && info.getData().size() != 0) {
			listview.setVisibility(View.VISIBLE);
			noDataView.getmRootView().setVisibility(View.GONE);
		} else {
			listview.setVisibility(View.GONE);
			noDataView.getmRootView().setVisibility(View.VISIBLE);
			noDataView.setData(R.drawable.no_mission_renwu);
		}
	}
	/**
	 * Clears filters, switches the route and adapter, then shows loadForLocal's result at once (if
	 * non-null) before the network load that follows.
	 */
	private void setTitleFilterData(List<Maps> data,
			List<List<Maps>> detil, String rs) {
		filterView.setData(data);
		filterView.setDetils(detil);
		map.clear();
		r = rs;
		page = 1;
		if (rs.equals("Client/myClientList")) {
			listview.setAdapter(myClientAdapter);
		} else {
			listview.setAdapter(adapter);
		}
		clientProtocol = new Clientallprotocol(r, map, ClientUI.this);
		info = clientProtocol.loadForLocal();
		if (info != null) {
			if (rs.equals("Client/myClientList")) {
				myClientAdapter.onDateChange(info.getData());
			} else {
				adapter.onDateChange(info.getData());
			}
		}
	}
	@Override
	public void setData() {
		super.setData();
		
		if (r.equals("Client/myClientList")) {
			// Indices 0 and 1 (plus 2 for all clients) are replaced in place in the lists earlier
			// given to setDetils.
			otherMisDetils .set(0, BaseTest.getClientClass());// 更新当前筛选器（第一个下拉筛选）工具状态
			otherMisDetils .set(1, BaseTest.getClientStatus());// 更新当前筛选器（第二个下拉筛选）工具状态
		} else {
			otherCliDetils .set(0, BaseTest.getClientClass());// 更新当前筛选器（第一个下拉筛选）工具状态
			otherCliDetils .set(1, BaseTest.getClientStatus());// 更新当前筛选器（第二个下拉筛选）工具状态
			otherCliDetils .set(2, BaseTest.getClientUser());// 更新当前筛选器（第三个下拉筛选）工具状态
		}
		
		getMyClient();
	}
	private void getMyClient() {

		// A new protocol is built each time so it uses the current r and map; its result waits in
		// temp for initData.
		clientProtocol = new Clientallprotocol(r, map, ClientUI.this);
		System.out.println("r====="+r+"=====map===="+map);
		temp = new ClientNewInfo();
		temp = clientProtocol.loadNet();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back from a detail screen reloads through onReflash, which starts again at page
		// 1.
		loading.show();
		map.put("page", currentpage+"");
		this.onReflash();
	}
	@Override
	public void onReflash() {
		listview.setCount(MyCookieStore.everyPageNum);
		listview.setLoad(true);
		page = 1;
		info1=new ClientNewInfo();
		map.put("page", page+"");
		setNet();
	}
	@Override
	public void onLoad() {
		// Loads more only while page is below totalPage; with totalPage 3 and page 3, loading ends
		// and is disabled.
		if (page < totalPage) {
			page = page + 1;
			map.put("page", page+"");
			setNet();
		} else {
			listview.loadComplete();
			listview.setLoad(false);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Releasing a touch closes the title bar's popup if it is open.
		if (MotionEvent.ACTION_UP == event.getAction()) {
			if (titlebar.mPopupWindow != null&& titlebar.mPopupWindow.isShowing()) {
				titlebar.mPopupWindow.dismiss();
			}
		}
		return super.onTouchEvent(event);
	}
}
