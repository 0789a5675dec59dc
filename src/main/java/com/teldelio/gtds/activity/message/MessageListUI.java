/*
 * Keeps the activity it is given; initView returns null, so this BaseView supplies no view of its
 * own.
 */
package com.teldelio.gtds.activity.message;

import android.app.Activity;
import android.view.View;

import com.teldelio.gtds.manager.BaseView;

public class MessageListUI extends BaseView{

	Activity mContext;
	
	public MessageListUI(Activity context) {
		mContext = context;
	}

	@Override
	public View initView() {
		return null ;
	}
	
	private void enterFragment(){
		
	}

}
