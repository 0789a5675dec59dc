/*
 * Messages tab page: shows a system-message summary row, and below it an embedded RongIM
 * private/discussion conversation list. onCreate first mounts the conversation fragment and prunes
 * private conversations whose target is not in the cached address book
 * (MyCookieStore.peopleCache). It then requests a page of letters over HTTP. The response callback
 * parses it into bean and refreshes the summary row in numView, which initViews creates and which
 * also reapplies any bean already fetched.
 */
package com.teldelio.gtds.base.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.message.SystemListActivity;
import com.teldelio.gtds.activity.mission.subview.TomorrowView;
import com.teldelio.gtds.activity.report.CheckPeopleActivity;
import com.teldelio.gtds.base.TabBasePager;
import com.teldelio.gtds.bean.SystemBean;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.http.protocol.MessageProtocol;
import com.teldelio.gtds.manager.BaseApplication;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.http.ServerUrl;

import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class Item2 extends TabBasePager implements View.OnClickListener {
	private LinearLayout ll_future;
	private TomorrowView numView;
	/**
	 * Parses the letter response JSON into a SystemBean in getdata's callback.
	 */
	MessageProtocol protocol = new MessageProtocol();
	/**
	 * Written only by the HTTP callback; initViews reads it so a rebuilt view shows the last
	 * fetched summary.
	 */
	private SystemBean bean = null;// 系统信息实体bean
	private RelativeLayout rl_left;
	/**
	 * Page number appended to the letter URL; it stays 1 here, so the request ends in "page=1".
	 */
	private int page = 1;
	private int tag = 0;
	private RelativeLayout rel_center;
	private TextView txt;
	private ImageView img_message;

	public Item2() {
		super();
	}

	public Item2(Context context) {
		super(context);
	}

	@Override
	public View initViews() {
		View view = View.inflate(mContext, R.layout.item2, null);

		ViewUtils.inject(this, view);
		ll_future = (LinearLayout) view.findViewById(R.id.ll_future);
		rl_left = (RelativeLayout) view.findViewById(R.id.rl_left);
		// The left header area is hidden and the centred title is shown with the tab's own text.
		rl_left.setVisibility(View.GONE);
		img_message = (ImageView) view.findViewById(R.id.img_message);
		img_message.setOnClickListener(this);
		rel_center = (RelativeLayout) view.findViewById(R.id.rel_center);
		txt = (TextView) view.findViewById(R.id.txt);
		rel_center.setVisibility(View.VISIBLE);
		txt.setText("消息");

		// Clicking the summary row opens SystemListActivity through UIUtils instead of mContext.
		numView = new TomorrowView() {

			@Override
			public void onClicks() {
				Intent intent = new Intent(mContext, SystemListActivity.class);
				UIUtils.startActivity(intent);

			}

		};
		tag = 1;
		ll_future.addView(numView.getmRootView());
		// Placeholder text and a count of "0" are shown until bean holds data.
		numView.setTomorrow("系统消息", "暂无系统消息",
				R.drawable.system_message, "");
		numView.setData("0");
		// A null, empty or literal "null" content is replaced by the placeholder for display,
		// while the raw value is still passed as the fourth argument.
		if (bean != null) {
			String messgaestr = bean.getNewOneContent();
			if (bean.getNewOneContent() == null
					|| bean.getNewOneContent().equals("")
					|| bean.getNewOneContent().equals("null")) {
				messgaestr = "暂无系统消息";
			}
			numView.setTomorrow("系统消息", messgaestr,
					R.drawable.system_message, bean.getNewOneContent());
			numView.setData(bean.getSysMessageCount());
		}

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The conversation list is mounted and pruned before the letter request is sent.
		enterFragment();
		getdata();
	}

	@Override
	public void initData() {

		super.initData();
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	/**
	 * 请求网络获取数据
	 */
	private void getdata() {
		String url = ServerUrl.of("http://www.app-service.example/mobile/index.php?r=Letter/index&page=") + page;
		System.out.println(url);
		// HttpHelper sends the request on construction and hands the response body to setData.
		new HttpHelper(url, mContext, "1") {

			@Override
			protected void setData(String json) {
				SystemBean beansmall = protocol.myletter(json);
				bean = beansmall;
				// Same display rule as initViews, so both paths render the summary identically.
				String messgaestr = bean.getNewOneContent();
				if (bean.getNewOneContent() == null
						|| bean.getNewOneContent().equals("")
						|| bean.getNewOneContent().equals("null")) {
					messgaestr = "暂无系统消息";
				}
				numView.setTomorrow("系统消息", messgaestr,
						R.drawable.system_message, bean.getNewOneContent());
				numView.setData(bean.getSysMessageCount());

			}

		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The message icon opens CheckPeopleActivity in "MY_MESSAGE" mode.
		case R.id.img_message:
			Intent intent = new Intent(mContext, CheckPeopleActivity.class);
			intent.putExtra("tag", "MY_MESSAGE");
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void setFlash() {
		super.setFlash();
	}

	private void enterFragment() {
		ConversationListFragment fragment = new ConversationListFragment();
		Uri uri = Uri.parse("rong://" + BaseApplication.getCurProcessName(mContext))
				.buildUpon()
				.appendPath("conversationlist")
				// 第一个参数代表会话类型，第二个参数代表是否聚合显示
				.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false").build();
		fragment.setUri(uri);
		// The child fragment manager nests the list inside this page's R.id.frame container.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.add(R.id.frame, fragment);
		transaction.commit();

		List<Conversation> intermediarySize = new ArrayList<Conversation>();
		List<Conversation> listSize = RongIMClientWrapper.getInstance().getConversationList(Conversation.ConversationType.PRIVATE);
		
		// Pruning runs only when both the cached contacts and the private conversation list are
		// non-empty; otherwise nothing is removed.
		if (MyCookieStore.peopleCache != null
				&& MyCookieStore.peopleCache.size() > 0 && listSize != null
				&& listSize.size() > 0) {
			// A conversation is kept when its target id equals the id of any person in any
			// department; e.g. cached ids A and B with conversations A and C leave only C to be
			// removed.
			for (int i = 0; i < MyCookieStore.peopleCache.size(); i++) {
				for (int j = 0; j < MyCookieStore.peopleCache.get(i)
						.getDepartment_list().size(); j++) {
					for (int k = 0; k < listSize.size(); k++) {

						if (listSize
								.get(k)
								.getTargetId()
								.equals(MyCookieStore.peopleCache.get(i)
										.getDepartment_list().get(j).getId())) {
							intermediarySize.add(listSize.get(k));
						}
					}
				}
			}
			
			for (int i = 0; i < intermediarySize.size(); i++) {
				listSize.remove(intermediarySize.get(i));
			}
			for (int i = 0; i < listSize.size(); i++) {
				// Each conversation left in listSize is deleted; both callbacks ignore the result.
				RongIMClientWrapper.getInstance().removeConversation(Conversation.ConversationType.PRIVATE,
						listSize.get(i).getTargetId(),
						new RongIMClient.ResultCallback<Boolean>() {

							@Override
							public void onError(RongIMClient.ErrorCode arg0) {

							}

							@Override
							public void onSuccess(Boolean arg0) {

							}
						});
			}
		}
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	

	@Override
	public void onResume() {
		super.onResume();
	}

}
