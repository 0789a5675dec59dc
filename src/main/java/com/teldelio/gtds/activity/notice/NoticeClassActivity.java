/*
 * Lists notice categories fetched from the server and returns the one the user taps. initData
 * starts the request, and when the response arrives the HttpHelper setData callback parses it with
 * ArticlegetProtocol. It then builds the adapter and a position-to-selected map that it shares
 * with SelectAdapter. The back control and the back key both finish with empty name and id under
 * the same result code as a real pick, so a caller can tell "no choice" only by the empty strings.
 */
package com.teldelio.gtds.activity.notice;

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
import com.teldelio.gtds.adapter.SelectAdapter;
import com.teldelio.gtds.bean.NoticeClass;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ArticlegetProtocol;
import com.teldelio.gtds.manager.BaseUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks one notice category. The choice is returned with result code 100, carrying the category's
 * name as "message" and its "id".
 */
public class NoticeClassActivity extends BaseUI implements View.OnClickListener,AdapterView.OnItemClickListener {

	private LinearLayout linear_back;
	private ImageView img_view;
	private RelativeLayout rel_report;
	private TextView textview;
	private ListView select_listview;
	private ArticlegetProtocol ap=new ArticlegetProtocol();
	private List<NoticeClass> ac=new ArrayList<NoticeClass>();
	private SelectAdapter selectAdapter;
	/**
	 * Selection flags keyed by list position, handed to SelectAdapter through its static setter so
	 * the adapter can draw which row is chosen.
	 */
	private HashMap<Integer, Boolean> sss;
	
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.listview);
		
		linear_back = (LinearLayout)findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		textview.setText("公告栏目");
		select_listview = (ListView) findViewById(R.id.listview);
		
	}

	@Override
	protected void initData() {
		super.initData();
		getArticleCategory();
		select_listview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			Intent intent=new Intent();
			intent.putExtra("message", "");
			intent.putExtra("id","");
			setResult(100, intent);
			finish();
			break;

		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent=new Intent();
			intent.putExtra("message", "");
			intent.putExtra("id","");
			setResult(100, intent);
			finish();
			break;
		}
		// The back key still reaches the default handling after finish() has already been
		// requested above.
		return super.onKeyDown(keyCode, event);
	}
	private void getArticleCategory() {
		RequestParams params=new RequestParams();
		// The server picks the category-list action from the "r" body parameter.
		params.addBodyParameter("r", "Article/getCategory");
		new HttpHelper(params,this){
			@Override
			protected void setData(String json) {
				// A null parse result leaves the list without an adapter, so there are no rows and
				// onItemClick cannot run.
				ac=ap.DataState(json);
				if(ac!=null){
					selectAdapter = new SelectAdapter(NoticeClassActivity.this,ac);
					sss = new HashMap<Integer, Boolean>();
					// sss was just created, so this check always passes and every position starts
					// unselected; for example, three categories give {0:false, 1:false, 2:false}.
					if (sss.size() == 0) {
						for (int i = 0; i < selectAdapter.getCount(); i++) {
							sss.put(i, false);

						}
					}
					SelectAdapter.setIsSelected(sss);
					select_listview.setAdapter(selectAdapter);
				}
			}
		};
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Tapping position 2 of four rows yields {0:false, 1:false, 2:true, 3:false}, so exactly
		// one row stays selected.
		for (int i = 0; i < selectAdapter.getCount(); i++) {
			if(i==position){
				
				sss.put(i, true);
				
			}else{
				sss.put(i, false);
			}
		}
		SelectAdapter.setIsSelected(sss);	
		selectAdapter.notifyDataSetChanged();
		
		Intent intent=new Intent();
		// position indexes ac directly, matching the adapter built from that same list.
		intent.putExtra("message", ac.get(position).getName());	
		intent.putExtra("id", ac.get(position).getId());	//切换的ID  
		setResult(100, intent);
		finish();
	}

}
