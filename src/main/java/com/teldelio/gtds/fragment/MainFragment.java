/*
 * A fragment with no content: initView returns null, so it supplies no view.
 */
package com.teldelio.gtds.fragment;

import android.view.View;

import com.teldelio.gtds.base.BaseFragment;

public class MainFragment extends BaseFragment {

	@Override
	public View initView() {
		View view = null;
		return view;
	}

}
