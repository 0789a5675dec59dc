// Stand-in for cn.sharesdk.framework.ShareSDK of ShareSDK (share service; not served by any registry).
// Sharing goes through Android's own ACTION_SEND chooser (see onekeyshare.OnekeyShare), so there is no
// account to set up: initialising records the application context only.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static Context appContext;

	public static void initSDK(Context context) {
		Context app = context.getApplicationContext();
		appContext = app != null ? app : context;
	}
}
