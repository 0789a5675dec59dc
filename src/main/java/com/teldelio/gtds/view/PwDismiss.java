/*
 * Binds a click listener to a view that closes the given PopupWindow if it is showing. Setting the
 * listener replaces any click listener the view already had.
 */
package com.teldelio.gtds.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 把PopupWindow 弹窗关闭的方法封装
 *
 */
public class PwDismiss {

	/**
	 * @param view 视图
	 * @param pp PopupWindow
	 */
	public static void PpDismiss(View view,final PopupWindow pp){
		System.out.println(view+"-----------"+pp);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The isShowing check makes repeated taps harmless once the popup has already
				// closed.
				if(pp.isShowing()){
					pp.dismiss();
				}
			}
		});
	}
}
