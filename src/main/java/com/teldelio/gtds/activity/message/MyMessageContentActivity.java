/*
 * Shows one private-letter conversation and lets the user reply. Pages are fetched from the
 * Letter/view route into the shared list, and each reply is handed to a fresh
 * MymessageContentAdapter. Pulling down loads the previous page and inserts it ahead of what is
 * shown. A send either replies to the existing conversation by pid or, when the last fetch found
 * no conversation, calls Letter/create, whose reply supplies the pid. Both send paths clear the
 * list and fetch again, so after a send the screen shows the server's copy.
 */
package com.teldelio.gtds.activity.message;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.address.FriendDetailsActivity;
import com.teldelio.gtds.adapter.MymessageContentAdapter;
import com.teldelio.gtds.bean.Messagebean;
import com.teldelio.gtds.bean.SystemMessage;
import com.teldelio.gtds.fragment.ContentFragment;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.MessageProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.view.Zks_FL_ListView;
import com.teldelio.gtds.view.Zks_FL_ListView.ILoadListener;
import com.teldelio.gtds.view.Zks_FL_ListView.IReflashListener;
import com.teldelio.gtds.http.ServerUrl;

import java.util.ArrayList;
import java.util.List;

public class MyMessageContentActivity extends BaseUI implements
		OnClickListener,IReflashListener,ILoadListener {

	private LinearLayout linear_back;
	private RelativeLayout rel_report;
	private Button toolbox_btn_send;
	private ImageView img_view, img_people;
	private String URL, str;
	private String revier, revier_id, pid, temp;
	private EditText toolbox_et_message;
	private TextView textview;

	private String people, author_id;

	/**
	 * page is the page the next Letter/view fetch asks for; totalPage comes from the server's
	 * reply, and pull-to-refresh moves page down one step at a time.
	 */
	private int page = 1;
	private int totalPage = 1;
	private int view_totalPage = 1;

	private String ing, uid;
	private MymessageContentAdapter contentAdapter;
	private MessageProtocol protocol = new MessageProtocol();
	List<Messagebean> list = new ArrayList<Messagebean>();
	List<Messagebean> mylist = new ArrayList<Messagebean>();
	Messagebean messagebean = new Messagebean();

	private Zks_FL_ListView chat_listview;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.my_message_content);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		// Every extra is read from the launching intent's bundle, so the activity must be started
		// with one. page starts at view_totalpager so the newest page is fetched first; for
		// example, 3 means the first request asks for page 3.
		pid = this.getIntent().getExtras().getString("pid");
		revier_id = this.getIntent().getExtras().getString("revier_id");
		revier = this.getIntent().getExtras().getString("revier");
		people = this.getIntent().getExtras().getString("people");
		totalPage = this.getIntent().getExtras().getInt("view_totalpager");
		page=totalPage;
		
		str = this.getIntent().getExtras().getString("str");

		SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
		uid = pref.getString("uid", "");

		// The title names the other party: when the saved uid matches revier_id the other side is
		// people, otherwise revier.
		if (uid.equals(revier_id)) {
			textview.setText(people);
		} else {
			textview.setText(revier);
		}

		img_people = (ImageView) findViewById(R.id.img_people);
		img_people.setVisibility(View.VISIBLE);
		img_people.setOnClickListener(this);

		chat_listview = (Zks_FL_ListView) findViewById(R.id.chat_listview);

		toolbox_et_message = (EditText) findViewById(R.id.toolbox_et_message);
		toolbox_btn_send = (Button) findViewById(R.id.toolbox_btn_send);
		toolbox_btn_send.setOnClickListener(this);
	}
	

	@Override
	protected void initData() {
		super.initData();
		System.out.println("获取聊天");
		// Flag "1" appends the fetched page and scrolls to its end.
		getdata("1");
	}
	
	@Override
	protected void initView() {
		super.initView();
		chat_listview.setReflshInterface(this);
		chat_listview.setLoadInterface(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_people:
			Intent intent = new Intent(this, FriendDetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", revier_id);
			bundle.putString("bool", "no");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.linear_back:
			// The str extra must be present; the value "a" makes the back button refresh
			// ContentFragment's shared adapter before closing.
			if (str.equals("a")) {
				ContentFragment.mAdapter.falsh(1);
			}
			this.finish();
			break;
		case R.id.toolbox_btn_send:
			if (toolbox_et_message.getText().toString().equals("")) {
				Toast.makeText(this, "信息不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// mylist is null only after a Letter/view fetch parsed to null, meaning no
				// conversation exists yet, so the first message has to create one through
				// Letter/create.
				if (mylist==null) {
					getdataOne();
				} else {
					getreturn();
				}
			}
			break;
		default:
			break;
		}
	}

	// 点击发送按钮接口
	private void getreturn() {
		URL = ServerUrl.of("http://api.example/mobile/index.php?")
				+ "r=Letter/view&pid="
				+ pid
				+ "&page="
				+ String.valueOf(page)
				+ "&content=\""+toolbox_et_message.getText().toString()+ "\"";
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Letter/view");
		params.addBodyParameter("pid", pid);
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("content", toolbox_et_message.getText()
				.toString());

		new HttpHelper(params, this) {

			@Override
			protected void setData(String result) {
				ing = protocol.CreateNewState(result);
				if (ing.equals("1")) {
					// Setting page back to totalPage and clearing list makes the reload start
					// again from the newest page, not from whatever older page pull-to-refresh
					// last reached.
					page=totalPage;
					Toast.makeText(MyMessageContentActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
					toolbox_et_message.setText("");
					list.clear();
					getdata("1");
					System.out.println("消息发送成功了");
				} else {
					Toast.makeText(MyMessageContentActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
					System.out.println("消息发送失败了");
				}
			}
		};

	}

	/**
	 * Fetches one page and merges it into list. Flag "2" inserts at index 0, so an older page goes
	 * above the messages already shown; any other flag appends at the end.
	 */
	private void getdata(final String flag) {

		URL = ServerUrl.of("http://api.example/mobile/index.php?") + "r=Letter/view&pid=" + pid + "&page="
				+ String.valueOf(page);
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Letter/view");
		params.addBodyParameter("pid", "pid");
		params.addBodyParameter("page", String.valueOf(page));
		System.out.println(URL);
		new HttpHelper(URL, this) {

			@Override
			protected void setData(String result) {
				System.out.println("重新获取消息内容了" + result);
				mylist = protocol.MyMessageType(result);
				if (mylist==null) {
					Toast.makeText(MyMessageContentActivity.this, "当前没有聊天内容", Toast.LENGTH_SHORT).show();
				} else {
					list.addAll("2".equals(flag) ? 0 : list.size(), mylist);
					System.out.println("大小：" + list.size());
					if (list.size()!=0) {
						// totalPage is read from the first message's first SystemMessage entry, so
						// parsed items must carry one. A page of 0 is replaced with that total.
						totalPage = Integer.parseInt(((SystemMessage) list.get(0).getList()
								.get(0)).getTotalPage());
						if (page == 0) {
							page = totalPage;
						}

							// A new adapter is set on every reply, and both the refresh and load
							// indicators are closed whichever gesture started the fetch.
							contentAdapter = new MymessageContentAdapter(MyMessageContentActivity.this, list, uid);
							chat_listview.setAdapter(contentAdapter);
						contentAdapter.onDateChange(list);
						chat_listview.reflashComplete();
						chat_listview.loadComplete();
						// Only the initial load and reloads after a send (flag "1") jump to the
						// last row. Prepending an older page makes no selection call.
						if (flag.equals("1")) {
							chat_listview.setSelection(chat_listview
									.getCount() );
						}
					}
				}
			}

			@Override
			protected void failData() {
				super.failData();
				chat_listview.setfailData();
			}

		};
	}

	// 点击联系人发送接口
	private void getdataOne() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Letter/create");
		params.addBodyParameter("receiver", revier_id);
		System.out.println("***********" + revier_id);
		params.addBodyParameter("content", toolbox_et_message.getText()
				.toString());
		new HttpHelper(params, this) {

			@Override
			protected void setData(String result) {
				// The returned pid becomes the conversation id, so later fetches and replies
				// address the newly created conversation.
				messagebean = protocol.newmessage(result);
				if (messagebean!=null) {
					Toast.makeText(MyMessageContentActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
					toolbox_et_message.setText("");
					pid = messagebean.getPid();
					list.clear();
					getdata("1");
					
				} else {
					Toast.makeText(MyMessageContentActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
				}
			}
		};

	}

	@Override
	public void onLoad() {}

	@Override
	public void onReflash() {
		// Example: at page 3 a refresh sets page 2 and prepends it. At page 1 there is nothing
		// older, so only the indicators are closed. setLoad(false) runs in both cases.
		if (page<=1) {
			chat_listview.reflashComplete();
			chat_listview.loadComplete();
		} else {
			page--;
			getdata("2");
		}
		chat_listview.setLoad(false);
	}
	
	private void initTags(){
		chat_listview.setLoad(true);
		list.clear();
		page = 1;
		totalPage=1;
	}
	

}
