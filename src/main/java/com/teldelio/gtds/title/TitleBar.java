/*
 * Abstract title bar whose data is a list of TitleBarInfo entries; it shows the entry at position
 * as its title. Tapping the title area opens a dropdown of all entries. Picking one updates the
 * title and position, shows the optional loading dialog and closes the dropdown. The back area
 * finishes the activity returned by BaseUI.getForegroundActivity, and the right icon calls
 * setOnClickImage, an empty hook that subclasses can override. addString appends a bracketed
 * suffix to the current title.
 */
package com.teldelio.gtds.title;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.newbean.TitleBarInfo;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.fragment.ContentFragment;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.tool.CommonAdapter;
import com.teldelio.gtds.tool.ViewHolder;
import com.teldelio.gtds.utils.UIUtils;

import java.util.List;

/**
 * 公共头 线性布局
 */
public abstract class TitleBar extends BaseView<List<TitleBarInfo>> implements OnClickListener, OnItemClickListener {
	public LinearLayout back;
	private Context mContext;
	public TextView tv;
	public ImageView img_view,img_spinner;
	public PopupWindow mPopupWindow;
	public RelativeLayout rl;
	public ImageView iv;
	/**
	 * -1 means no custom icon. initView uses this value once while building the view, so setting
	 * it afterwards does not change the icon.
	 */
	private int imageViewId = -1;
	/**
	 * Index into getData() of the entry shown as the title; onItemClick changes it.
	 */
	public int position = 0;
	SpotsDialog mloading;

	public int getImageViewId() {
			return imageViewId;
		}

		public void setImageViewId(int imageViewId) {
			this.imageViewId = imageViewId;
		}

	
	public TitleBar(Context context) {
		mContext = context;
	}
	
	public  TitleBar(Context context,SpotsDialog loading){
		mContext=context;
		mloading=loading;
	}


	@Override
	public View initView() {
		View view = LinearLayout.inflate(UIUtils.getContext(), R.layout.title_bar1, null);
		tv = (TextView) view.findViewById(R.id.tv_bar_text);
		back = (LinearLayout) view.findViewById(R.id.linear_backs);
		rl = (RelativeLayout) view.findViewById(R.id.rl);
		iv = (ImageView) view.findViewById(R.id.iv_bar_right);
		img_view = (ImageView) view.findViewById(R.id.img_view);
		img_spinner=(ImageView)view.findViewById(R.id.img_spinner);
		iv.setBackgroundResource(imageViewId == -1 ? R.drawable.add : imageViewId);
		rl.setOnClickListener(this);
		iv.setOnClickListener(this);
		back.setOnClickListener(this);
		return view;
	}

	@Override
	public void refreshView() {
		super.refreshView();
		// Throws IndexOutOfBoundsException if the data list is empty or has no entry at position.
		tv.setText(getData().get(position).getName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl:
			popwindow();
		
			break;
		case R.id.linear_backs:
			Back();
			break;
		case R.id.iv_bar_right:
			setOnClickImage();
			break;
		default:
			break;
		}
	}

	public void setOnClickImage() {
		
	}

	public void Back() {
		BaseUI.getForegroundActivity().finish();
		// The pager's adapter is reapplied only when the static pager reference is set, which
		// avoids a NullPointerException.
		if(ContentFragment.mViewPager!=null){
		ContentFragment.mViewPager.setAdapter(ContentFragment.mAdapter);
		}
	}

	/**
	 * 在标题下方弹出可切换的标题列表
	 */
	private void popwindow() {
		// A new ListView and PopupWindow are built on each tap, so the dropdown always reflects
		// the current getData().
		ListView list = new ListView(mContext);
		list.setVerticalScrollBarEnabled(false);
		list.setDivider(UIUtils.getResources().getDrawable(R.color.background_tab_pressed));
		list.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		list.setOnItemClickListener(this);
		MyAdapter adapter = new MyAdapter(mContext, getData(), R.layout.title_bar_pop_item);
		list.setAdapter(adapter);
		// Width is half the value stored in MyCookieStore, height fits the list, and true makes
		// the window focusable.
		mPopupWindow = new PopupWindow(list, MyCookieStore.width / 2, LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that a touch outside can dismiss the window on older
		// Android versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.showAsDropDown(img_view, 0, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		tv.setText(getData().get(position).getName());
		// The parameter position shadows the field, so this.position is needed to store the chosen
		// index.
		this.position = position;
			if (mloading!=null) {
				mloading.show();
			}
			// mPopupWindow is non-null here because item clicks come only from the list built in
			// popwindow.
			if(mPopupWindow.isShowing()){
				mPopupWindow.dismiss();
			}
	}

	class MyAdapter extends CommonAdapter<TitleBarInfo> {
		public MyAdapter(Context context, List<TitleBarInfo> list, int layoutId) {
			super(context, list, layoutId);
		}
		@Override
		public void convert(ViewHolder holder, TitleBarInfo t) {
			holder.setText(R.id.tv_title_pop, t.getName());
			holder.setSrc(R.id.iv_title_pop, t.getImageViewId());
			// The count is shown in brackets, for example 3 becomes "(3)". A count of 0 makes the
			// label invisible, but it still keeps its space.
			String num=String.valueOf(t.getNum());
			num="("+num+")";
			holder.setText(R.id.iv_title_pop2,num);
			
			if (t.getNum() == 0) {
				holder.getView(R.id.iv_title_pop2).setVisibility(View.INVISIBLE);
			} else {
				holder.getView(R.id.iv_title_pop2).setVisibility(View.VISIBLE);
			}
		};
	}

	
	public void addString(String s){
		
		// Example: the title "Tasks(2)" with s "5" is cut at the first "(" to "Tasks" and becomes
		// "Tasks(5)". With a null s, the untrimmed text is set back unchanged.
		String string=tv.getText().toString().trim();
		if(s ==null){
			tv.setText(tv.getText());
		}else{
			
		if(string.contains("(")){
			string=string.substring(0, string.indexOf("("));			
		}
		string = string+"("+s+")";
		tv.setText(string);
		}
	}

}
