/*
 * Builds the header card for a person's profile from an AddressPeople record. initView inflates
 * my_head_view, binds its child views and forwards taps on lin_head to the subclass's onClicks().
 * refreshView then fills the card from getData(). It needs initView to have run first, because it
 * uses the BitmapUtils and views created there. The constructor's tag picks the variant: 1 swaps
 * the arrow for a sex icon and puts the department on the third line.
 */
package com.teldelio.gtds.activity.my.subview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.AddressPeople;
import com.teldelio.gtds.manager.BaseView;
import com.teldelio.gtds.tool.CircularImage;
import com.teldelio.gtds.utils.UIUtils;

/**
 * Subclasses only supply onClicks(). The tag given to the constructor is compared in refreshView
 * to choose the layout variant.
 */
public abstract  class MyHeadView extends BaseView<AddressPeople> {
	View view;
	LinearLayout lin_head;
	CircularImage img_head;
	ImageView iv_arrow;
	TextView txt_name,txt_positon,txt_Signature;
	ImageView img_sex;
	BitmapUtils bt;
	String name = "";
	String positon = "";
	String signature = "";
	String url = "";
	int sex = 0;
	int tag;
	Context context;
	/**
	 * These constants match the tag values: MY_HEAD is the default card, and ADDREss_MY_HEAD (1)
	 * is the variant handled in refreshView.
	 */
	public final  static int MY_HEAD = 0;
	public final  static int ADDREss_MY_HEAD = 1;
	public MyHeadView(Context context,int tag) {
		this.context = context;
		this.tag = tag;
	}
	@Override
	public View initView() {
		bt = new BitmapUtils(UIUtils.getContext());

		view = View.inflate(UIUtils.getContext(), R.layout.my_head_view,
				null);
		lin_head = (LinearLayout)view.findViewById(R.id.lin_head);
		img_head = (CircularImage)view.findViewById(R.id.img_head);
		iv_arrow = (ImageView)view.findViewById(R.id.iv_arrow);
		txt_name = (TextView)view.findViewById(R.id.txt_name);
		txt_positon = (TextView)view.findViewById(R.id.txt_positon);
		txt_Signature = (TextView)view.findViewById(R.id.txt_Signature);
		img_sex = (ImageView)view.findViewById(R.id.img_sex);
		lin_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClicks();
			}
		});
		return view;
	}

	public abstract void onClicks();

	@Override
	public void refreshView() {
		super.refreshView();
		txt_name.setText(getData().getNickname().toString());
		txt_positon.setText(getData().getDept_cn().toString());
		// An empty signature is replaced by a fixed placeholder sentence, so the line is never
		// blank.
		if (getData().getSignature()
				.equals("")) {
			txt_Signature
			.setText("当我第一次知道要签名的时候，其实我是拒绝的");

		} else {
			txt_Signature.setText(getData().getSignature()
					);
		}

		// The avatar is loaded by the BitmapUtils created in initView.
		bt.display(img_head, getData().getAvatar().toString());
		// In the tag 1 variant, a sex value of "1" picks R.drawable.nan and any other value picks
		// nv. The signature line is overwritten with the department, and the separate position
		// line is hidden.
		if(tag==1){
			iv_arrow.setVisibility(View.GONE);
			img_sex.setVisibility(View.VISIBLE);
			img_sex.setImageResource(getData().getSex()
					.equals("1") ? R.drawable.nan : R.drawable.nv);
			txt_positon.setVisibility(View.GONE);
			txt_Signature.setText(getData().getDept_cn()
					.toString());
		}

			}
        }
