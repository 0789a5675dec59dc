/*
 * Builds the placeholder screen shown when a list has nothing to display, and turns its two
 * buttons into navigation. The tag given at construction picks three things: the create button
 * label through setTextViews, the message text in refreshView, and the creation activity that
 * onClick starts. The image comes from getData on each refreshView, and -1 means the default
 * drawable. initView must run before refreshView or onClick, because it inflates the layout and
 * attaches the listeners.
 */
package com.teldelio.gtds.activity.mission.subview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.client.AddClientActivity;
import com.teldelio.gtds.activity.meeting.NewMeetingActivity;
import com.teldelio.gtds.activity.mission.NewMissionActivity;
import com.teldelio.gtds.activity.notice.CreateNewNoticeActivity;
import com.teldelio.gtds.activity.report.NewReportActivity;
import com.teldelio.gtds.fragment.ContentFragment;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.utils.UIUtils;

/**
 * 该类是无数据时候显示的界面
 */
public class NoDataView extends BaseView<Integer> implements View.OnClickListener {

	/**
	 * Tag values compared against tag in refreshView, setTextViews and onClick; RANKING_TAG shares
	 * the report label and the report creation screen.
	 */
	public  final static int MISSION_TAG=0;
	public  final static int REPORT_TAG = 1;
	public  final static int MEETING_TAG = 2;
	public  final static int NOTICE_TAG = 3;
	public  final static int RANKING_TAG = 4;
	public  final static int CLIENT_TAG = 5;
	public  final static int SYSTEM_MESSAGE_TAG = 6;
    /**
     * Defaults to 0, so the one-argument constructor behaves as MISSION_TAG.
     */
    private int tag ;
	public TextView tv_back, tv_create;

	public TextView tv;

	public BaseUI context;

	public TextView tv1;
	public LinearLayout ly_report, ly_meeting;

	public LinearLayout ly_approval, ly_schedule;
	public TextView tv4;

	private ImageView iv1, iv4, img_class;

	public LinearLayout lin_create;

	/**
	 * Drawable resource id for img_class; -1 selects the default drawable.
	 */
	private int imageview = -1;

	public NoDataView(BaseUI context) {
		this.context = context;
	}
	
	public NoDataView(BaseUI context,int tag) {
		this.context = context;
		this.tag=tag;
	}

	public int getImageview() {
		return imageview;
	}

	/**
	 * refreshView replaces this field with getData() at once, so the image shown is the one held
	 * as data, not the argument.
	 */
	public void setImageview(int imageview) {
		this.imageview = imageview;
		refreshView();
	}

	@Override
	public View initView() {
		View view = LinearLayout.inflate(UIUtils.getContext(),
				R.layout.no_mission, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		img_class = (ImageView) view.findViewById(R.id.img_class);
		tv_create = (TextView) view.findViewById(R.id.tv_create);
		tv_back = (TextView) view.findViewById(R.id.tv_back);
		tv = (TextView) view.findViewById(R.id.tv);
		lin_create = (LinearLayout) view.findViewById(R.id.lin_create);
		tv_create.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		return view;
	}

	@Override
	public void refreshView() {
		super.refreshView();
		imageview = getData();
		img_class.setImageResource(imageview == -1 ? R.drawable.no_mission_renwu
				: imageview);
		// The literal 6 is SYSTEM_MESSAGE_TAG. Only that tag also relabels the back button, and
		// setTextViews has no case for it, so the create label keeps its layout text.
		if(tag==6){
			tv.setText("暂无系统消息");
			tv_back.setText("返回");
		}else{
			tv.setText("没有找到符合您条件的信息");
		}
		setTextViews(tag);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// 发起新建界面
		case R.id.tv_create:
			// Each tag picks a creation activity and the extra key and value it is sent with;
			// CLIENT_TAG sends no extra.
			if(tag==MISSION_TAG){
				intent.setClass(context, NewMissionActivity.class);
				intent.putExtra("single_class", "new");
			}else if(tag==REPORT_TAG||tag==RANKING_TAG){
				intent.setClass(context, NewReportActivity.class);
				Bundle mBundle=new Bundle();
				mBundle.putString("class", "new");
				intent.putExtras(mBundle);
			}else if(tag==MEETING_TAG){
				intent.setClass(context, NewMeetingActivity.class);
				Bundle mBundle=new Bundle();
				mBundle.putString("type", "create");
				intent.putExtras(mBundle);
			}else if(tag==NOTICE_TAG){
				intent.setClass(context, CreateNewNoticeActivity.class);
				Bundle mBundle=new Bundle();
				mBundle.putString("tag", "0");
				intent.putExtras(mBundle);
			}else if(tag==CLIENT_TAG){
				intent.setClass(context, AddClientActivity.class);
				
			}
			context.startActivity(intent);
			break;
		case R.id.tv_back:
			// The pager is a static field of ContentFragment and may be null; when present it gets
			// ContentFragment.mAdapter again before BaseUI.destoryActivity() runs.
			if(ContentFragment.mViewPager!=null){ 
			ContentFragment.mViewPager.setAdapter(ContentFragment.mAdapter);
			}
			BaseUI.destoryActivity();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sets only the create button label; a tag with no case leaves the label from the layout.
	 */
	private void setTextViews(int tag){
		switch (tag) {
		case MISSION_TAG:
			tv_create.setText("创建新任务");
			break;
		case REPORT_TAG:
			tv_create.setText("新建汇报");
			break;
		case MEETING_TAG:
			tv_create.setText("新建会议");
			break;
		case NOTICE_TAG:
			tv_create.setText("新建公告");
			break;
		case RANKING_TAG:
			tv_create.setText("新建汇报");
			break;
		case CLIENT_TAG:
			tv_create.setText("新建客户");
			break;
		}
	}
}
