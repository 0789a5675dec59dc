/*
 * Restyles two TextViews given to the constructor into a numbered dot. tvImage gets a red drawable
 * background, a square size scaled by screen density and 20sp centered text. tvText becomes a 15sp
 * centered label with a top margin. The work runs once from the constructor, and the no-argument
 * constructor does none of it.
 */
package com.teldelio.gtds.tool;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.utils.DrawableUtils;

/**
 * @see 改变控件的布局，此处是把一个TextView修改成带数字圆点
 */
public class CreateRound{

	private Context context;

	private TextView tvImage;		//传过来的第一种textview
	private TextView tvText;		//传过来的第二种textview

 	public CreateRound() {
	}

	public CreateRound(Context context, TextView tvImage, TextView tvText) 
	{
		super();
		this.context = context;
		this.tvImage = tvImage;
		this.tvText = tvText;

		Createing();

		return;
	}

	private void Createing() 
	{
		/*
		 * 基于不同密度的屏幕要实现同样的视觉效果要设置不同的值
		 *  context.getResources().getDisplayMetrics().density;
		 *  获取系统的密度（px）
		 */
		String colors[] = {"#2222322", "#454456", "#344545"}; 
		// Density converts dp to px with rounding: at density 2, 60 * 2 + 0.5 gives 120 px.
		float scale = context.getResources().getDisplayMetrics().density;
		
		// 修改tvText的状态_____第二种textview
		tvText.setTextSize(15);		//字体显示大小 15
		tvText.setGravity(Gravity.CENTER);		//字体显示位置  居中
		tvText.setLayoutParams(new LinearLayout.LayoutParams(100,
				ViewGroup.LayoutParams.WRAP_CONTENT));		//修改字体的显示位置大小_宽100px 高度自适应
		// The cast holds because LinearLayout params were set on the line before; the 17 px top
		// margin is not density scaled.
		LayoutParams Lp_text = (LayoutParams) tvText.getLayoutParams();
		Lp_text.setMargins(0, 17, 0, 0);		//设置距离上边的距离
		tvText.setWidth(tvImage.getWidth());		//字体控件的宽度设置成图片控件的宽度

		// 修改tvImage的状态 _______第一种textview
		tvImage.setBackgroundDrawable(DrawableUtils.createDrawable(context
				.getResources().getColor(R.color.red), 1, 60));

		// This 62dp size is replaced below, where both sides are set to 60dp on the same params
		// object.
		tvImage.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (62 * scale + 0.5f), (int) (62 * scale + 0.5f)));		//设置控件的大小  

		LayoutParams LpImage = (LayoutParams) tvImage.getLayoutParams();
		LpImage.setMargins(10, 0, 0, 0);

		// 对齐方式
		tvText.setGravity(Gravity.CENTER);		//文字控件内容居中

		// 设置长度和高度
		// 计算出密度，对控件设置长度需要乘上密度
		LpImage.height = (int) (60 * scale + 0.5f);
		LpImage.width = (int) (60 * scale + 0.5f);
		tvImage.setLayoutParams(LpImage);

		// 字体设置大小
		tvImage.setTextSize(20);
		// 内容居中显示
		tvImage.setGravity(Gravity.CENTER);

	}


}
