/*
 * Shows the details of one report whose id comes from the launching intent's "id" extra. init
 * builds a white layout: a title bar goes into ll_1, and a scroll view goes into ll_2 holding a
 * DetilsHeaderView. A ReportsDetilsProtocol is built with the "Report/view" path and the id. The
 * header first shows the protocol's local data. setData then replaces info with the network
 * result, and initData closes the loading dialog and shows that result.
 */
package com.teldelio.gtds.activity.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.report.protocol.ReportsDetilsProtocol;
import com.teldelio.gtds.activity.report.subview.DetilsHeaderView;
import com.teldelio.gtds.bean.AllReport;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.title.TitleBarCenterView;
import com.teldelio.gtds.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportDetilsUI extends BaseUI
{
	private RelativeLayout view;
	private ReportsDetilsProtocol protocol;
	private DetilsHeaderView header;
	private AllReport info;
	private SpotsDialog loading;
	
	private String intent_id;
	private String r = "Report/view";
	/**
	 * Holds only the "id" entry and is shared with the protocol, so it is filled before the
	 * protocol is built in init.
	 */
	private Map<String,String>params=new HashMap<String,String>();
	@Override
	protected void init() 
	{
		// A missing extra gives null, which HashMap accepts as the value for "id".
		intent_id=getIntent().getStringExtra("id");
		params.put("id", intent_id);
		loading=new SpotsDialog(this);
		// The dialog stays visible until initData dismisses it.
		loading.show();
		
		view = (RelativeLayout)View.inflate(this, R.layout.detils_view, null);
		view.setBackgroundColor(UIUtils.getColor(R.color.white));
		
		LinearLayout content=new LinearLayout(UIUtils.getContext());
		content.setBackgroundColor(UIUtils.getColor(R.color.white));
		content.setOrientation(LinearLayout.VERTICAL);
		content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		
		LinearLayout ll_1=(LinearLayout) view.findViewById(R.id.ll_1);
		LinearLayout ll_2=(LinearLayout) view.findViewById(R.id.ll_2);

		
		ScrollView scroll=new ScrollView(UIUtils.getContext());
		LinearLayout.LayoutParams scrollParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		scroll.setLayoutParams(scrollParams);
		
		super.init();
		//标题
		TitleBarCenterView bar=new TitleBarCenterView(this);
		bar.setData("汇报详情");
		// The header sits inside content, which is inside the scroll view, so long headers can
		// scroll while the title bar in ll_1 stays fixed.
		scroll.addView(content);
		ll_1.addView(bar.getmRootView());
		ll_2.addView(scroll);

		header=new DetilsHeaderView();
		content.addView(header.getmRootView());

		protocol=new ReportsDetilsProtocol(r, params, this);
		// The locally cached report fills the header at once, before any network data exists.
		info=protocol.loadForLocal();
		header.setData(info);
		setContentView(view);
	}
	
	@Override
	public void setData() 
	{
		super.setData();
		// Only stores the fetched report; initData is what puts it on screen.
		info=protocol.loadNet();
	}
	@Override
	protected void initData() 
	{
		super.initData();
		loading.dismiss();
		header.setData(info);
	}
}
