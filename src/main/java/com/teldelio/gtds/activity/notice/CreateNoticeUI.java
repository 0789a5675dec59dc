/*
 * Composes a notice, either a new one or an edit of an existing one, chosen by the "tag" extra:
 * "1" means edit and also supplies an "id". init inflates the layout, binds the widgets and
 * registers this activity as their click and item-click listener. setData loads the notice through
 * NoticeProtocol into temp, and initData copies its title, content and stick flag into the form
 * when editing. The request map is shared: init puts the id into it and getDetails hands it to the
 * protocol.
 */
package com.teldelio.gtds.activity.notice;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.notice.protocol.NoticeProtocol;
import com.teldelio.gtds.adapter.PanterAdapter;
import com.teldelio.gtds.bean.Article;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.bean.NoticeClass;
import com.teldelio.gtds.bean.newbean.NewNoticeList;
import com.teldelio.gtds.http.protocol.ArticlegetProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.view.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateNoticeUI extends BaseUI implements View.OnClickListener,AdapterView.OnItemClickListener {

	private LinearLayout linear_back;
	private ImageView img_view,img_close,img_add2;
	private RelativeLayout rel_report;
	private HorizontalListView list_panter;
	private PanterAdapter adapter;
	private TextView textview, txt_button,txt_one,txt_more,txt_column,txt_reviewers,txt_week,txt_is_no;
	private String tag,id;
	private LinearLayout relat_notice_column,lin_end;
	private NewNoticeList temp;
	private EditText edittext,edt_title;
	private SharedPreferences set;
	private View view;
	private CheckBox check;
	List<CheckPeople> people2=new ArrayList<CheckPeople>();
	private String id1,id2,id3,receiver="",receiverId="";
	private ArticlegetProtocol ap=new ArticlegetProtocol();
	private List<NoticeClass> acss=new ArrayList<NoticeClass>();
	private String class_id,ac;
	List<CheckPeople> list_check=new ArrayList<CheckPeople>();
	HashMap<String, String> map=new HashMap<String, String>();
	private Article art;
	@Override
	protected void init() {
		super.init();
		// The extras and the "tag" value must be present, because getExtras() returns null without
		// extras and a null tag would fail here and at every later tag.equals check.
		tag = getIntent().getExtras().getString("tag");
		if(tag.equals("1")){
			id = getIntent().getExtras().getString("id");
			// Only edit mode sends an id, so in new mode the map handed to the protocol stays
			// empty.
			map.put("id", id);
		}
		setContentView(R.layout.create_new_notice);
		
		linear_back = (LinearLayout)findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(CreateNoticeUI.this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		// The heading reads as an edit when tag is "1", otherwise as a new notice.
		textview.setText(tag.equals("1")?"编辑公告":"新建公告");
		
		txt_column = (TextView) findViewById(R.id.txt_column);
		txt_reviewers = (TextView) findViewById(R.id.txt_reviewers);
		relat_notice_column = (LinearLayout) findViewById(R.id.relat_notice_column);	
		
		edittext = (EditText)findViewById(R.id.edittext);
		edt_title = (EditText)findViewById(R.id.edt_title);
		txt_button = (TextView) findViewById(R.id.txt_button);
		img_add2 = (ImageView) findViewById(R.id.img_add2);
		list_panter = (HorizontalListView) findViewById(R.id.list_panter);
		check=(CheckBox)findViewById(R.id.check);
		txt_one = (TextView) findViewById(R.id.txt_one);
		txt_week = (TextView) findViewById(R.id.txt_week);
		txt_more = (TextView) findViewById(R.id.txt_more);
		lin_end = (LinearLayout)findViewById(R.id.lin_end);
		view = (View) findViewById(R.id.view);
		txt_one.setOnClickListener(this);
		txt_week.setOnClickListener(this);
		txt_more.setOnClickListener(this);
		list_panter.setOnItemClickListener(this);
		img_add2.setOnClickListener(this);
		txt_button.setOnClickListener(this);
		
	}
				

	@Override
	public void onClick(View v) {
	}
	

	@Override
	public void setData() {
		super.setData();
		// Edit mode requests the "Article/update" route with the id in map, while new mode passes
		// an empty route string.
		getDetails(tag.equals("1")?"Article/update":"");
	}
	

	private void getDetails(String r){
		NoticeProtocol mi = new NoticeProtocol(r,map,this);
		// The loaded result replaces temp, which initData reads to pre-fill the form.
		temp = mi.loadNet();
	}
	@Override
	protected void initData() {
		super.initData();
		if(tag.equals("1")){
			
			// Runs only in edit mode and requires temp and its stick value to be non-null, so
			// setData must already have filled temp.
			edt_title.setText(temp.getTitle());
			edittext.setText(temp.getContent());
			// A stick value of exactly "1" ticks the checkbox, and any other value clears it.
			if(temp.getStick().equals("1")){
				check.setChecked(true);
			}else{
				check.setChecked(false);
			}

		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
