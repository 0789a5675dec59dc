/*
 * Contacts tab: lists the address book grouped by department in an ExpandableListView. getDate
 * uses MyCookieStore.peopleCache when set. Otherwise it requests Addressbook/index, saves the raw
 * JSON, parses it and fills that cache. child stays index-aligned with classes: child.get(i) is
 * the person list of classes.get(i). Tapping the search bar hides the header and shows the search
 * field; each text change filters child into new lists and rebuilds the adapter. Cancelling
 * restores the header and reloads the full list. getDate runs from initData, onResume and search
 * cancel.
 */
package com.teldelio.gtds.base.impl;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.address.InviteFriendMainActivity;
import com.teldelio.gtds.adapter.AddressMainAdapter;
import com.teldelio.gtds.base.TabBasePager;
import com.teldelio.gtds.bean.AddressClass;
import com.teldelio.gtds.bean.AddressPeople;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.http.protocol.AddressProtocol;
import com.teldelio.gtds.http.protocol.BaseProtocol;
import com.teldelio.gtds.tool.ChangeEditImg;
import com.teldelio.gtds.tool.CircularImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录的布局
 */
public class Item3 extends TabBasePager implements View.OnClickListener {
	/** 展示通讯录的列表 */
	private ExpandableListView classification_lv;
	/**
	 * Replaced with a new instance whenever the data or the filter changes, rather than updated in
	 * place.
	 */
	private AddressMainAdapter addressMainAdapter;
	/** 标题 */
	private LinearLayout lin_title;
	/** 搜索框 */
	private LinearLayout linear_serch;
	/**
	 * Its text is the substring every contact is filtered against.
	 */
	private EditText edt_serch;
	/** 标题图片 */
	private CircularImage img_title;
	/** 取消搜索的字眼 */
	private TextView txt_delete;
	/** 正常的搜索框 */
	private LinearLayout lin_serch;
	/** 点击搜索后的搜索框 */
	private LinearLayout lin_serch_later;
	/** 更多图标 */
	private ImageView img_threee;

	/** 通讯录的分类 */
	private List<AddressClass> classes = new ArrayList<AddressClass>();
	/** 每个分类下子列表的分类 */
	private List<List<AddressPeople>> child = new ArrayList<List<AddressPeople>>();
	/** 访问服务器的类 */
	private AddressProtocol protocal = new AddressProtocol();


	/**
	 * Header include, hidden while search mode is active.
	 */
	private LinearLayout inc;
	//邀请好友布局
	private RelativeLayout rel_invite;
	/** 文字 */
	private TextView txt;
	/** 标题 */
	private RelativeLayout rel_center;
	/** 清除搜索框 */
	private ImageView img_close;
	
	
	public Item3() {
		super();
	}

	public Item3(Context context) {
		super(context);
	}

	@Override
	public View initViews() {
		View view = View.inflate(mContext, R.layout.item3, null);
		ViewUtils.inject(this, view);
		rel_center = (RelativeLayout) view.findViewById(R.id.rel_center);
		txt = (TextView) view.findViewById(R.id.txt);
		rel_center.setVisibility(View.VISIBLE);
		txt.setText("通讯录");
		//左边的图片控制
		RelativeLayout rl_left=(RelativeLayout) view.findViewById(R.id.rl_left);
		rl_left.setVisibility(View.GONE);
		
		inc = (LinearLayout) view.findViewById(R.id.inc);
		// 给搜索控件设置点击事件
		linear_serch = (LinearLayout) view.findViewById(R.id.linear_serch);
		linear_serch.setOnClickListener(this);
		lin_serch = (LinearLayout) view.findViewById(R.id.lin_serch);
		lin_serch.setOnClickListener(this);
		lin_serch_later = (LinearLayout) view.findViewById(R.id.lin_serch_later);
		lin_serch_later.setOnClickListener(this);
		txt_delete = (TextView) view.findViewById(R.id.txt_delete);
		txt_delete.setOnClickListener(this);
		edt_serch = (EditText) view.findViewById(R.id.edt_serch);
		img_close = (ImageView) view.findViewById(R.id.img_close);
		ChangeEditImg.editimg(edt_serch, img_close);
		img_close.setOnClickListener(this);
		//邀请好友
		rel_invite = (RelativeLayout) view.findViewById(R.id.rel_invite);
		rel_invite.setOnClickListener(this);
		
		
		classification_lv = (ExpandableListView) view
				.findViewById(R.id.classification_lv);
		// Removes the default expand/collapse arrow from the groups.
		classification_lv.setGroupIndicator(null);

		edt_serch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 按昵称、用户名或邮箱过滤联系人
				List<List<AddressPeople>> cplls = new ArrayList<List<AddressPeople>>();
				// One filtered list is built per group, even if empty, so positions stay aligned
				// with classes. A person matches if the text occurs in the nickname, else the
				// username, else the email. The else-if chain adds each person at most once. Empty
				// text matches everyone, because indexOf("") returns 0. E.g. "li" keeps a nickname
				// "Ali".
				for (int i = 0; i < child.size(); i++) {
					List<AddressPeople> cps = new ArrayList<AddressPeople>();
					for (int j = 0; j < child.get(i).size(); j++) {
						if (child.get(i).get(j).getNickname()
								.indexOf(edt_serch.getText().toString()) != -1) {
							cps.add(child.get(i).get(j));
						} else if (child.get(i).get(j).getUsername()
								.indexOf(edt_serch.getText().toString()) != -1) {
							cps.add(child.get(i).get(j));
						} else if (child.get(i).get(j).getEmail()
								.indexOf(edt_serch.getText().toString()) != -1) {
							cps.add(child.get(i).get(j));
						}
					}
					cplls.add(cps);
				}

				// The adapter pairs the unfiltered groups with the filtered children, and every
				// group is expanded so matches are visible without tapping.
				addressMainAdapter = new AddressMainAdapter(mContext, classes,
						cplls, classification_lv);
				classification_lv.setAdapter(addressMainAdapter);
				for (int i = 0; i < addressMainAdapter.getGroupCount(); i++)
					classification_lv.expandGroup(i);

			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		getDate();
	}
	@Override
	public void initData() {
		super.initData();
		getDate();
	}

	/**
	 * 获取数据
	 */
	private void getDate() {
		// classes now refers to the cached list itself.
		classes = MyCookieStore.peopleCache;
		if (classes != null) {
			// Cleared before refilling so repeated calls neither duplicate entries nor shift group
			// indices.
			child.clear();
			for (int i = 0; i < classes.size(); i++) {
				child.add(classes.get(i).getDepartment_list());
			}
			addressMainAdapter = new AddressMainAdapter(mContext, classes,
					child, classification_lv);
			classification_lv.setAdapter(addressMainAdapter);
		} else {
			// 请求的参数
			RequestParams params = new RequestParams();
			// 数据的请求地址
			params.addBodyParameter("r", "Addressbook/index");
			new HttpHelper(params, mContext) {

				@Override
				protected void setData(String json) {
					// The raw response is saved under the key "people" before parsing.
					BaseProtocol.save(json, "people");
					classes = protocal.addressProtocol(json);
					// Caching the parsed result sends the next getDate down the cache path; a null
					// result leaves the cache null, so the next call requests again.
					MyCookieStore.peopleCache = classes;
					if (classes != null) {
						child.clear();
						for (int i = 0; i < classes.size(); i++) {
							child.add(classes.get(i).getDepartment_list());
						}
						addressMainAdapter = new AddressMainAdapter(mContext,
								classes, child, classification_lv);
						classification_lv.setAdapter(addressMainAdapter);
					}
				}

			};
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
	
		/** 点击有搜索栏 */
		case R.id.lin_serch:
			// Enters search mode: header and idle bar hidden, editable search bar shown.
			inc.setVisibility(View.GONE);
			lin_serch.setVisibility(View.GONE);
			lin_serch_later.setVisibility(View.VISIBLE);
			break;
		/** 取消搜索 */
		case R.id.txt_delete:
			inc.setVisibility(View.VISIBLE);
			lin_serch.setVisibility(View.VISIBLE);
			lin_serch_later.setVisibility(View.GONE);
			// 取消输入的字体
			edt_serch.setText("");
			img_close.setVisibility(View.GONE);
			getDate();
			break;
		/** 清除搜索框 */
		case R.id.img_close:
			// Clearing the text re-runs the filter with an empty string, restoring the full list
			// while staying in search mode.
			edt_serch.setText("");
			img_close.setVisibility(View.GONE);
			break;
		//邀请好友
		case R.id.rel_invite:
			// The shared intent is used only by this branch.
			intent.setClass(mContext, InviteFriendMainActivity.class);
			mContext.startActivity(intent);
			break;	
		
		default:
			break;
		}

	}
}
