/*
 * Reuses the guide, but entering only closes it and changes no flag.
 */
package com.teldelio.gtds.activity.my;

import com.teldelio.gtds.GuideUI;

/**
 * 欢迎页：从关于我们再看一遍引导页，看完回到关于我们
 */
public class WelcomeActivity extends GuideUI {

	@Override
	protected void enter() {
		finish();
	}
}
