/*
 * Runs one screen that creates a meeting, edits one, or adds minutes to one, depending on the
 * intent extra "type" ("create", "edit" or "repet"). init binds the views and sets up the layout
 * for that mode, and initData starts loading the meeting categories. Only after the categories
 * arrive do edit and record modes call getMetting to load the meeting. That call fills the form
 * and the shared fields time, time2, class_id, check_people_id, receiverId, people1, people2 and
 * list_check. Times come from TimesPopWindow dismiss callbacks, and the category, leader and
 * participants come back through onActivityResult as result codes 100, 200 and 300. Submit checks
 * the input, joins the participant ids and posts the form through CreateNewMettingClass, which
 * closes the screen on success.
 */
package com.teldelio.gtds.activity.meeting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.report.CheckPeopleActivity;
import com.teldelio.gtds.activity.report.ReportClassActivity;
import com.teldelio.gtds.adapter.PanterAdapter;
import com.teldelio.gtds.bean.CheckPeople;
import com.teldelio.gtds.bean.MeetDetailBean;
import com.teldelio.gtds.bean.ReportType;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.MettinggetProtocal;
import com.teldelio.gtds.http.protocol.ReportProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.view.HorizontalListView;
import com.teldelio.gtds.view.TimesPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewMeetingActivity extends BaseUI implements OnClickListener,OnItemClickListener{
	    private LinearLayout ll_cnm;
	    private PopupWindow mPopupWindow;
		/**
		 * type holds the mode read from the intent. time and time2 are sent as "starttime" and
		 * "endtime"; they start as "1" and change only through the pickers, the txt_one and
		 * txt_three buttons, or a loaded meeting.
		 */
		@SuppressWarnings("unused")
		private String type,time,time2;
		private LinearLayout relat_notice_column,lin_type,lin_start_time,lin_end_time,lin2,lin_start,lin_end,linear_back,lin_detea,lin_content;
		private RelativeLayout rel_report;
		@SuppressWarnings("unused")
		private ImageView img_add2;
		private LinearLayout lin1;
		private HorizontalListView list_panter;
		/**
		 * In create and edit modes class_id is the category sent as "cid". In record mode
		 * getMetting sets it to the meeting's id. id is the meeting id from the intent, and ac
		 * holds the cancel result.
		 */
		private String  class_id,ac,start,end ,id ,metting_class;
		private TextView txt_liji,txt_start_time,txt_stop_time,txt_copy_rews,txt_submit,right_txtview,
		txt_time,txt_stoptime,textview,txt_class,txt_zhiding;
		private TextView  txt_one,txt_three,txt_more,txt_detel,txt_detel2,txt_type_one,txt_type_week,txt_type_more;
		private EditText  edit_content,edt_title,edt_location,edittext1,edittext;
		private CircularImage add_img_head;
		private TextView add_txt_name;
		private PanterAdapter adapter;
		private ImageView img_add1,img_view;
		private View  view_con,view_3;
		/**
		 * Ids of the first three categories returned by getMeetCategory, matched to txt_type_one,
		 * txt_type_week and txt_type_more.
		 */
		private String id1,id2,id3;
		/**
		 * receiverId is rebuilt on submit as comma-joined participant ids with a trailing comma.
		 * For example, ids "4" and "9" give "4,9,".
		 */
		private String receiver="",receiverId="",str="";
		/**
		 * list_check holds the participants shown in list_panter. Item clicks remove from it, and
		 * submit reads it to build receiverId.
		 */
		List<CheckPeople> list_check = new ArrayList<CheckPeople>();
		/**
		 * check_people_id is the leader id. While it is empty, submit in create and edit modes
		 * stops at the leader prompt.
		 */
		private String check_people_id = "",check_people="";
		/**
		 * people1 (leader) and people2 (participants) are put into the "cp" extra each time
		 * CheckPeopleActivity is opened.
		 */
		List<CheckPeople> people1=new ArrayList<CheckPeople>();
		List<CheckPeople> people2=new ArrayList<CheckPeople>();
		/**
		 * ap parses meeting details and the status of save and cancel calls; protocol parses the
		 * category list.
		 */
		private MettinggetProtocal ap = new MettinggetProtocal();
		/**
		 * md is the last meeting detail loaded by getMetting. The start-time dismiss handler reads
		 * it in edit mode.
		 */
		private MeetDetailBean md;
		private String could;
		private List<ReportType> typeclass =new ArrayList<ReportType>();
		private ReportProtocol protocol=new ReportProtocol();
		BitmapUtils	bitmapUtils;
		/**
		 * SuppressLint covers View.setBackground, an API 16 call used in record mode. The intent
		 * extras must carry "type", and "edit" and "repet" also read "id". Edit mode shows the
		 * loaded time and category labels and wires the time rows, the pickers and the category
		 * row. Create mode wires the category buttons and the start and end options. Record mode
		 * makes the fields read-only, hides the pickers and shows the minutes box.
		 */
		@SuppressLint("NewApi")
		protected void init() {
			super.init();
			setContentView(R.layout.create_new_metting);
			bitmapUtils = new BitmapUtils(UIUtils.getContext());
		    // Unless a picker or the loaded meeting sets them, create mode sends "1" as both
		    // starttime and endtime.
		    time="1";
		    time2 = "1";
			ll_cnm = (LinearLayout) findViewById(R.id.ll_cnm);
			linear_back = (LinearLayout)findViewById(R.id.linear_back);
			linear_back.setVisibility(View.VISIBLE);
			linear_back.setOnClickListener(this);
			img_view= (ImageView) findViewById(R.id.img_view);
			img_view.setVisibility(View.VISIBLE);
			rel_report = (RelativeLayout)findViewById(R.id.rel_report);
			rel_report.setVisibility(View.VISIBLE);
			textview = (TextView) findViewById(R.id.textview);
			textview.setText("会议记录");
			right_txtview=(TextView) findViewById(R.id.right_txtview);
			right_txtview.setVisibility(View.VISIBLE);
			right_txtview.setText("取消会议");
		    // The cancel label stays hidden and not clickable until an edit-mode detail load turns
		    // it on.
		    right_txtview.setClickable(false);
		    right_txtview.setVisibility(View.INVISIBLE);
			edt_title = (EditText) findViewById(R.id.edt_title);
			lin_content = (LinearLayout) findViewById(R.id.lin_content);
			view_con = (View) findViewById(R.id.view_con);
			edittext = (EditText) findViewById(R.id.edittext);
			edittext1 = (EditText) findViewById(R.id.edittext1);
			edt_location = (EditText) findViewById(R.id.edt_location);
			txt_copy_rews=(TextView) findViewById(R.id.txt_copy_rews);
			txt_copy_rews.setText("参会人");
			img_add1=(ImageView) findViewById(R.id.img_add1);
			img_add2=(ImageView) findViewById(R.id.img_add2);
			lin1=(LinearLayout) findViewById(R.id.lin1);
			lin2=(LinearLayout) findViewById(R.id.lin2);
			add_img_head=(CircularImage) findViewById(R.id.add_img_head);
			add_txt_name=(TextView) findViewById(R.id.add_txt_name);
			list_panter=(HorizontalListView) findViewById(R.id.list_panter);
			lin_detea=(LinearLayout) findViewById(R.id.lin_detea);
		    txt_submit = (TextView) findViewById(R.id.txt_submit);
		    txt_submit.setOnClickListener(this);
		    relat_notice_column = (LinearLayout) findViewById(R.id.relat_notice_column);
		    lin_type = (LinearLayout) findViewById(R.id.lin_type);
		    txt_type_one = (TextView) findViewById(R.id.txt_type_one);
		    txt_type_week = (TextView) findViewById(R.id.txt_type_week);
		    txt_type_more = (TextView) findViewById(R.id.txt_type_more);
		    txt_liji = (TextView) findViewById(R.id.txt_liji);
		    txt_zhiding = (TextView)findViewById(R.id.txt_zhiding);
			txt_one = (TextView) findViewById(R.id.txt_one);
			txt_three = (TextView) findViewById(R.id.txt_three);
			txt_more = (TextView) findViewById(R.id.txt_more);
			txt_time = (TextView) findViewById(R.id.txt_time);
			txt_stoptime = (TextView) findViewById(R.id.txt_stoptime);
			lin_start_time=(LinearLayout) findViewById(R.id.lin_start_time);
			lin_end_time=(LinearLayout) findViewById(R.id.lin_end_time);
			lin_start=(LinearLayout) findViewById(R.id.lin_start);
			lin_end=(LinearLayout) findViewById(R.id.lin_end);
		    txt_detel= (TextView) findViewById(R.id.txt_detel);		
		    txt_detel2 = (TextView) findViewById(R.id.txt_detel2);
		    txt_class=(TextView) findViewById(R.id.txt_class);
		    view_3=(View) findViewById(R.id.view_3);
		    // A "type" outside the three handled values leaves the layout as inflated, with only
		    // back and submit wired.
		    type=getIntent().getExtras().getString("type");
		    if(type.equals("edit")){
		    	lin_start.setVisibility(View.GONE);
		    	lin_end.setVisibility(View.GONE);
		    	lin_type.setVisibility(View.GONE);
		    	txt_class.setVisibility(View.VISIBLE);
		    	txt_time.setVisibility(View.VISIBLE);
		    	txt_stoptime.setVisibility(View.VISIBLE);
		    	// In edit mode the start and end rows open the time pickers directly.
		    	lin_start_time.setOnClickListener(this);
		    	lin_end_time.setOnClickListener(this);
				lin_detea.setOnClickListener(this);
				list_panter.setOnItemClickListener(this);
				img_add1.setOnClickListener(this);
				img_add2.setOnClickListener(this);
				id = getIntent().getExtras().getString("id");
				lin_content.setVisibility(View.GONE);
				view_con.setVisibility(View.GONE);	
				relat_notice_column.setOnClickListener(this);
		    }else if(type.equals("create")){
		    	lin_detea.setOnClickListener(this);
				list_panter.setOnItemClickListener(this);
				img_add1.setOnClickListener(this);
				img_add2.setOnClickListener(this);
				lin_content.setVisibility(View.GONE);
				view_con.setVisibility(View.GONE);
				txt_type_one .setOnClickListener(this);
				txt_type_week.setOnClickListener(this);
				txt_type_more.setOnClickListener(this);
			    // In create mode lin_start_time gets its click listener only after a start time is
			    // picked through txt_zhiding.
			    txt_zhiding.setOnClickListener(this);

				txt_one .setOnClickListener(this);
				txt_three .setOnClickListener(this);
				txt_more .setOnClickListener(this);
				lin_type.setVisibility(View.VISIBLE);
				
		    }else if(type.equals("repet")){
		    	// setBackground(null) and zero padding make the description box read as plain text
		    	// in record mode.
		    	edittext1.setEnabled(false);
		    	edittext1.setBackground(null);	
		    	edittext1.setPadding(0,0,0,0);
		    	img_add1.setVisibility(View.GONE);
		    	img_add2.setVisibility(View.GONE);
		    	id = getIntent().getExtras().getString("id");
		    	edt_title.setEnabled(false);
				edt_location.setEnabled(false);
				lin_content.setVisibility(View.VISIBLE);
				view_con.setVisibility(View.VISIBLE);
				lin_start.setVisibility(View.GONE);
				lin_end.setVisibility(View.GONE);
				lin_type.setVisibility(View.GONE);
				txt_class.setVisibility(View.VISIBLE);
				txt_time.setVisibility(View.VISIBLE);
				txt_stoptime.setVisibility(View.VISIBLE);
				txt_detel.setVisibility(View.GONE);	
			    txt_detel2.setVisibility(View.GONE);
		    }	
		}
		@Override
		protected void initData() {
			super.initData();
			getMeetCategory();
		}
	// 获取会议分类
		private void getMeetCategory() {
			RequestParams rp=new RequestParams();
			rp.addBodyParameter("r", "Meeting/getMeetCategory");
			new HttpHelper(rp, this) {

				@Override
				protected void setData(String json) {
                    typeclass	= protocol.reportClass(json);	
                    
                    System.out.println("**************"+typeclass.size());
					// The number of categories decides the third button. With exactly 3 it shows
					// the third category and selects id3. With 2 it and its divider view_3 are
					// hidden. With more than 3 it is labelled "more" and opens the full list in
					// ReportClassActivity. Indices 0 and 1 are read in every case.
					if(typeclass.size()==3){
						System.out.println("==================");
						 id3=typeclass.get(2).getId();
					     txt_type_more.setText(typeclass.get(2).getName());
					     txt_type_more.setVisibility(View.VISIBLE);
					     txt_type_more.setOnClickListener(NewMeetingActivity.this);
				    }
					if(typeclass.size()==2){
						System.out.println("1111111111111111");
				     	view_3.setVisibility(View.GONE);
					    txt_type_more.setVisibility(View.GONE);
					}else  if(typeclass.size()>3){
						System.out.println("22222222222222222");
						txt_type_more.setText("更多");
						txt_type_more.setVisibility(View.VISIBLE);
						txt_type_more.setOnClickListener(NewMeetingActivity.this);
					}
					 id1=typeclass.get(0).getId();
					 id2=typeclass.get(1).getId();
					 txt_type_one.setText(typeclass.get(0).getName());
					 txt_type_week.setText(typeclass.get(1).getName());
					 // Create mode defaults to the first category without changing the button
					 // colours. Edit and record modes load the meeting at this point, so the
					 // details always arrive after the category labels.
					 if(type.equals("create")){
						 class_id =id1;
					 }else if(type.equals("edit")){
						 getMetting("Meeting/editMeet");				     
					}else if(type.equals("repet")){
						getMetting("Meeting/record");
				}
					
				}
				
			};
		}

		
		
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.txt_submit:
				// Record mode only requires the minutes text. The other modes check title,
				// description, address and leader in that order and show a toast for the first one
				// missing.
				if(type.equals("repet")){
					if(!"".equals(edittext.getText().toString().trim())){
						CreateNewMettingClass("Meeting/recordSave","repet");
				    }else{
						Toast.makeText(NewMeetingActivity.this, "请填写会议记录", Toast.LENGTH_SHORT).show();
				}
				}else{
					if("".equals(edt_title.getText().toString().trim() )){
						Toast.makeText(NewMeetingActivity.this, "请输入标题", Toast.LENGTH_SHORT).show();
					}else if("".equals(edittext1.getText().toString().trim())){
						Toast.makeText(NewMeetingActivity.this, "请输入会议描述", Toast.LENGTH_SHORT).show();
					}else if("".equals(edt_location.getText().toString().trim())){
						Toast.makeText(NewMeetingActivity.this, "请输入地址", Toast.LENGTH_SHORT).show();
					}else if("".equals(check_people_id)){
						Toast.makeText(NewMeetingActivity.this, "请选择负责人", Toast.LENGTH_SHORT).show();
				}else{
					// receiverId is reset before the rebuild so repeated submits don't append
					// twice. An entry with a null or empty id falls back to its uid. For example,
					// entries (id "12") and (id null, uid "7") give "12,7,".
					receiverId="";
					for (int i = 0; i < list_check.size(); i++) {
						String pid=list_check.get(i).getId();
						if(pid==null||"".equals(pid)){
							pid=list_check.get(i).getUid();
						}
						receiverId=receiverId+pid+",";
					}
				
					if(type.equals("edit")){
						CreateNewMettingClass("Meeting/editMeetSave","edit");
					}else if(type.equals("create")){
						CreateNewMettingClass("Meeting/create","create");
					}
				}
			}
				break;
			case R.id.relat_notice_column:
			    // Every picker is started with request code 1. onActivityResult tells the results
			    // apart by resultCode alone.
			    Intent intent = new Intent(NewMeetingActivity.this,ReportClassActivity.class);
			    intent.putExtra("tag", "meeting");
				startActivityForResult(intent, 1);
				break;
			case R.id.txt_type_one:
				class_id=id1;
				txt_type_one.setTextColor(getResources().getColor(R.color.blue_color));
				txt_type_week.setTextColor(getResources().getColor(R.color.adress_gray));
				// The third button is greyed only when it is a real category (size 3). When it is
				// labelled "more" its colour is left alone.
				if(typeclass.size()==3){
					txt_type_more.setTextColor(getResources().getColor(R.color.adress_gray));
				}
				break;
			case R.id.txt_type_week:
				class_id=id2;
				txt_type_one.setTextColor(getResources().getColor(R.color.adress_gray));
				txt_type_week.setTextColor(getResources().getColor(R.color.blue_color));
				if(typeclass.size()==3){
					txt_type_more.setTextColor(getResources().getColor(R.color.adress_gray));
				}
				break;	
			case R.id.txt_type_more:
				  if(typeclass.size()==3){
					class_id=id3;
					txt_type_one.setTextColor(getResources().getColor(R.color.adress_gray));
					txt_type_week.setTextColor(getResources().getColor(R.color.adress_gray));
					txt_type_more.setTextColor(getResources().getColor(R.color.blue_color));
				}else if(typeclass.size()>3){
					Intent intent3 = new Intent(NewMeetingActivity.this,ReportClassActivity.class);
				    intent3.putExtra("tag", "meeting");
					startActivityForResult(intent3, 1);
					}
				break;
			case R.id.lin_start_time:
				// The popup is anchored at ll_cnm. When it closes, tp1.str is read: any value
				// other than "0" becomes the start time, while "0" keeps the previous time but
				// still shows the time label.
				final TimesPopWindow tp1=new TimesPopWindow(this,ll_cnm);
				tp1.mPopupWindow.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss() {
						if(!"0".equals(tp1.str)){
							lin_start.setVisibility(View.GONE);
							txt_time.setVisibility(View.VISIBLE);
							time=tp1.str;
							txt_time.setText(tp1.str);
						}else{
							lin_start.setVisibility(View.GONE);
							txt_time.setVisibility(View.VISIBLE);
						}
						
					}
				});
				break;
			case R.id.txt_zhiding:
				// After a pick the start time is stored and lin_start_time becomes clickable. On
				// "0" edit mode restores the loaded start time from md into the label, and other
				// modes go back to the placeholder row and disable lin_start_time.
				final TimesPopWindow tp=new TimesPopWindow(this,ll_cnm);
				tp.mPopupWindow.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						if(!"0".equals(tp.str)){
							lin_start.setVisibility(View.GONE);
							txt_time.setVisibility(View.VISIBLE);
							time=tp.str;
							txt_time.setText(tp.str);
							lin_start_time.setEnabled(true);
							lin_start_time.setOnClickListener(NewMeetingActivity.this);
						}else{
							if(type.endsWith("edit")){
								lin_start.setVisibility(View.GONE);
								txt_time.setVisibility(View.VISIBLE);
								txt_time.setText(md.getStarttime().toString());
								lin_start_time.setEnabled(true);
								lin_start_time.setOnClickListener(NewMeetingActivity.this);
							}else{
								lin_start_time.setEnabled(false);
								lin_start.setVisibility(View.VISIBLE);
								txt_time.setVisibility(View.GONE);
							}
						}
					}						
				});
				break;
				
			case R.id.lin_end_time:
				// Same pattern as the start row, for the end time in time2.
				final TimesPopWindow tp3=new TimesPopWindow(this,ll_cnm);
				tp3.mPopupWindow.setOnDismissListener(new OnDismissListener() {					
					@Override
					public void onDismiss() {
						if(!"0".equals(tp3.str)){
							lin_end.setVisibility(View.GONE);
							txt_stoptime.setVisibility(View.VISIBLE);
							time2=tp3.str;
							txt_stoptime.setText(tp3.str);
						}else{
							lin_end.setVisibility(View.GONE);
							txt_stoptime.setVisibility(View.VISIBLE);
						}			
					}
				});
				
				break;
			case R.id.txt_one:
				// txt_one and txt_three set time2 to the fixed values "1" and "3", replacing any
				// picked end time. The colours mark which one is active.
				time2="1";
				txt_one.setTextColor(getResources().getColor(R.color.blue_color));
				txt_three.setTextColor(getResources().getColor(R.color.adress_gray));
				break;
			case R.id.txt_three:
				time2="3";
				txt_one.setTextColor(getResources().getColor(R.color.adress_gray));
				txt_three.setTextColor(getResources().getColor(R.color.blue_color));
				break;
			case R.id.txt_more://结束日期
				// Mirrors txt_zhiding for the end time. On "0" edit mode keeps whatever the end
				// label shows, and other modes return to the placeholder row and disable
				// lin_end_time.
				final TimesPopWindow tp2=new TimesPopWindow(this,ll_cnm);
				tp2.mPopupWindow.setOnDismissListener(new OnDismissListener() {						
					@Override
					public void onDismiss() {
						if(!"0".equals(tp2.str)){
							lin_end.setVisibility(View.GONE);
							txt_stoptime.setVisibility(View.VISIBLE);
							time2=tp2.str;
							txt_stoptime.setText(tp2.str);
							lin_end_time.setEnabled(true);	
							lin_end_time.setOnClickListener(NewMeetingActivity.this);
						}else{
							if(type.endsWith("edit")){
								lin_end.setVisibility(View.GONE);
								txt_stoptime.setVisibility(View.VISIBLE);
								lin_end_time.setEnabled(true);	
								lin_end_time.setOnClickListener(NewMeetingActivity.this);
							}else{
								lin_end.setVisibility(View.VISIBLE);
								txt_stoptime.setVisibility(View.GONE);
								lin_end_time.setEnabled(false);	
							}
							
						}			
					}
				});
				break;
			case R.id.img_add2:
				// Opens the participant picker with the current people2. Result code 200 in
				// onActivityResult replaces the participant list.
				Intent i2 = new Intent(NewMeetingActivity.this, CheckPeopleActivity.class);
				i2.putExtra("tag", "PARTICIPANT_PEOPLE");
				Bundle mBundle1 = new Bundle();
                mBundle1.putSerializable("cp", (Serializable) people2);
                i2.putExtras(mBundle1);

				startActivityForResult(i2, 1);
				break;
			case R.id.img_add1:
				// Opens the leader picker with the current people1. Result code 300 in
				// onActivityResult sets the new leader.
				Intent i1 = new Intent(NewMeetingActivity.this, CheckPeopleActivity.class);
				i1.putExtra("tag", "PRINCIPAL_PEOPLE");
				Bundle mBundle = new Bundle();  
                mBundle.putSerializable("cp", (Serializable) people1);  
		                
                i1.putExtras(mBundle); 
				startActivityForResult(i1, 1);
				break;
		
			// Clears the leader's avatar, name and id and drops the first entry of people1.
			case R.id.lin_detea:	
				BitmapUtils bitmapUtils = new BitmapUtils(this);
				bitmapUtils.display(add_img_head, "");
			    add_txt_name.setText("");
			    // With the id cleared, submit in create or edit mode shows the leader prompt until
			    // a new leader is picked.
			    check_people_id = "";
			    if(people1.size()>0){
			    people1.remove(people1.get(0));
			    }
				break;
			case R.id.linear_back:
				finish();
				break;
			case R.id.right_txtview:
				// Posts Meeting/cancel with the meeting id. The cancel label is only wired after a
				// detail load.
				getMetting("Meeting/cancel");
				break;
			default:
				break;
			}
		}
		
		/**
		 * The "cp", "id" and "message" extras are read before the switch, for every result code.
		 */
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {


	           List<CheckPeople> cp = (List<CheckPeople>) data.getExtras().getSerializable("cp");
	           // This local id shadows the meeting-id field. In case 100 it carries the chosen
	           // category's id.
	           final String id = data.getStringExtra("id");
	          final String message = data.getStringExtra("message");

		switch (resultCode) {
		case 100:
			//会议分类
			if(message.equals(""))	{
				if(!"".equals(txt_class.getText().toString())){
					lin_type.setVisibility(View.GONE);
					txt_class.setVisibility(View.VISIBLE);
					relat_notice_column.setEnabled(true);
					relat_notice_column.setOnClickListener(this);
				}else{
					relat_notice_column.setEnabled(false);
					lin_type.setVisibility(View.VISIBLE);
				}
				
			}else{
				    relat_notice_column.setEnabled(true);
					relat_notice_column.setOnClickListener(this);	
					lin_type.setVisibility(View.GONE);
					txt_class.setVisibility(View.VISIBLE);
					txt_class.setText(message);
					class_id=	id;
			}

			break;
		case 200:
			//参会人
			people2=cp;
			 list_check=cp;
			 adapter = new PanterAdapter( this,  list_check);
			 list_panter.setAdapter(adapter);
			 list_panter.setOnItemClickListener(this);
			break;
		case 300:
			//负责人
			people1=cp;
			// Every returned entry overwrites the leader id, name and avatar, so the last one
			// wins. For example, with two entries the second becomes the leader.
			check_people_id = "";
			 for(int i=0;i<cp.size();i++){
				 check_people_id = cp.get(i).getId();
				 check_people=cp.get(i).getNickname();
				 String str = cp.get(i).getAvatar();
				   BitmapUtils bitmapUtils = new BitmapUtils(this);
					bitmapUtils.display(add_img_head, str);
			     	 }
			 add_txt_name.setText(check_people);
			break;
		
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	    	
	   }
	
		
	/**
	 * Builds the request body for the given mode. In edit mode "id" is the meeting's id and "cid"
	 * is class_id, the loaded category or the one picked afterwards; a record sends class_id,
	 * which getMetting sets to the meeting's own id.
	 */
	private void CreateNewMettingClass( String r,final String type) {

		RequestParams rp = new RequestParams();
		rp.addBodyParameter("r", r);
		System.out.println("class_id======"+class_id);
		// Create and edit send the same fields, and edit adds the meeting "id". Record mode sends
		// only the id and the minutes content.
		if(type.equals("create")){
			rp.addBodyParameter("title",edt_title.getText().toString().trim());
		    rp.addBodyParameter("starttime", time);
		    rp.addBodyParameter("endtime", time2);
		    rp.addBodyParameter("leader", check_people_id);
		    rp.addBodyParameter("partner", receiverId);
		    rp.addBodyParameter("address",edt_location.getText().toString().trim());
		    rp.addBodyParameter("desc", edittext1.getText().toString().trim());
		    rp.addBodyParameter("cid", class_id);
		}else if(type.equals("edit")){
			rp.addBodyParameter("title",edt_title.getText().toString().trim());
		    rp.addBodyParameter("starttime", time);
		    rp.addBodyParameter("endtime", time2);
		    rp.addBodyParameter("leader", check_people_id);
		    rp.addBodyParameter("partner", receiverId);
		    rp.addBodyParameter("address",edt_location.getText().toString().trim());
		    rp.addBodyParameter("desc", edittext1.getText().toString().trim());
		    rp.addBodyParameter("id", id);
		    rp.addBodyParameter("cid", class_id);
		}else if(type.equals("repet")){
            rp.addBodyParameter("id", class_id);
            rp.addBodyParameter("content",edittext.getText().toString().trim());
		}
		new HttpHelper(rp, this) {

			@Override
			protected void setData(String json) {
				// ap.CancleMetting extracts the status. "1" shows the success toast for the mode
				// and closes the screen; any other value shows the failure toast and keeps the
				// form.
				str=ap.CancleMetting(json);
				if(str.equals("1")){
					if(type.equals("create")){
						Toast.makeText(NewMeetingActivity.this, "会议添加成功", Toast.LENGTH_SHORT).show();
					}else if(type.equals("edit")){
						Toast.makeText(NewMeetingActivity.this, "会议修改成功", Toast.LENGTH_SHORT).show();
					}else if(type.equals("repet")){
						Toast.makeText(NewMeetingActivity.this, "会议记录添加成功", Toast.LENGTH_SHORT).show();
					}
					finish();
				}else{
					if(type.equals("create")){
						Toast.makeText(NewMeetingActivity.this, "会议添加失败", Toast.LENGTH_SHORT).show();
					}else if(type.equals("edit")){
							Toast.makeText(NewMeetingActivity.this, "会议修改失败", Toast.LENGTH_SHORT).show();
					}else if(type.equals("repet")){
						Toast.makeText(NewMeetingActivity.this, "会议记录添加失败", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		};
	}
	
	// 按 r 获取会议详情、会议记录或取消会议
	private void getMetting(final String r) {
		RequestParams rp=new RequestParams();
		rp.addBodyParameter("r", r);
		// id is the meeting id taken from the intent in edit and record modes.
		rp.addBodyParameter("id", id);
		System.out.println("id============"+id);
		new HttpHelper(rp, this) {

			@Override
			protected void setData(String json) {
				if(r.equals("Meeting/editMeet") ){
					md = ap.MyMettingDetails(json);
					// The loaded leader and partner ids are appended to people1 and people2, so
					// the pickers open with them.
					CheckPeople cp=new CheckPeople();
					cp.setId(md.getLeader());
					people1.add(cp);
					// The null check in the loop condition skips the loop when the meeting has no
					// partner list.
					for(int i=0;md.getPartnerList()!=null&&i<md.getPartnerList().size();i++){
						CheckPeople c=new CheckPeople();
						c.setId(md.getPartnerList().get(i).getUid());
						people2.add(c);
					}
					right_txtview.setClickable(true);
					txt_class.setText(md.getCname());
					right_txtview.setVisibility(View.VISIBLE);
					right_txtview.setOnClickListener(NewMeetingActivity.this);
					edt_title.setText(md.getTitle() .toString());
					edittext.setText(md.getContent().toString());
					edittext1.setText(md.getDesc() .toString());
					edt_location.setText(md.getAddress()==null?"":md.getAddress().toString());
					txt_time.setText(md.getStarttime().toString());
					txt_stoptime.setText(md.getEndtime().toString());
					bitmapUtils.display(add_img_head, md.getAvatar());
					add_txt_name.setText(md.getLeader_cn());
					check_people_id = md.getLeader().toString();
					receiverId = md.getPartner().toString();
					// The loaded times and category are sent again unless new ones are picked.
					time = md.getStarttime();
					time2 = md.getEndtime();
					class_id=md.getCid();
					// With no partners the list is hidden and list_check keeps its earlier
					// contents, so submit rebuilds receiverId from that list.
					if(md.getPartnerList()==null){
						list_panter.setVisibility(View.GONE);
						return;
					}
					// Submit rebuilds the partners from list_check, so it starts as the loaded ones.
					list_check = md.getPartnerList();
					adapter = new PanterAdapter(NewMeetingActivity.this, list_check);
				    list_panter.setAdapter(adapter);
				    adapter.notifyDataSetChanged();
				    
				}else if(r.equals("Meeting/cancel") ){
					// The same status parser as the save calls: "1" closes the screen, "0" shows
					// the failure toast, and other values do nothing.
					ac=ap.CancleMetting(json);
					if(ac.equals("1")){
						Toast.makeText(NewMeetingActivity.this, "取消会议成功", Toast.LENGTH_SHORT).show();
						finish();
					}else if(ac.equals("0")){
						Toast.makeText(NewMeetingActivity.this, "取消会议失败", Toast.LENGTH_SHORT).show();
					}
				}else if(r.equals("Meeting/record")){
					System.out.println("__________________________");
					md = ap.MyMettingDetails(json);	
					// Record mode fills the same fields read-only, hides the cancel label first,
					// and shows the meeting's partners without linking them to list_check.
					txt_class.setText(md.getCname());
					right_txtview.setClickable(false);
					right_txtview.setVisibility(View.GONE);
					edt_title.setText(md.getTitle() .toString());
				    edittext1.setText(md.getDesc() .toString().trim().equals("")?"无":md.getDesc().toString());
					edt_location.setText(md.getAddress()==null?"未填写":md.getAddress().toString());
					txt_time.setText(md.getStarttime().toString());
					txt_stoptime.setText(md.getEndtime().toString());
					edittext.setText(md.getContent());
					BitmapUtils bitmapUtils = new BitmapUtils(NewMeetingActivity.this);
					bitmapUtils.display(add_img_head, md.getAvatar());
					add_txt_name.setText(md.getLeader_cn());
					receiverId = md.getPartner().toString();
					check_people_id = md.getLeader().toString();
					class_id=md.getId();
					could=md.getCould_cancel();
				    if(md.getPartnerList()==null){
				    	list_panter.setVisibility(View.GONE);
				    }else{
				    adapter = new PanterAdapter(NewMeetingActivity.this, md.getPartnerList());
				    list_panter.setAdapter(adapter);
				    }
					edittext1.setText(md.getDesc() .toString());
					  //判断能否取消
			    	if(could.equals("1")){
			        	right_txtview.setVisibility(View.GONE);
					}else{
		            	right_txtview.setText("取消会议");
			        	right_txtview.setVisibility(View.VISIBLE);
			        	right_txtview.setOnClickListener(NewMeetingActivity.this);	
					}
				}
			}
		};
	}

		

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if(list_check.size()>0){
		 	list_check.remove(arg2);
			adapter.notifyDataSetChanged();
		}
		
	}
	

}
