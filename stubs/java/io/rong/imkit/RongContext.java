// Stand-in for io.rong.imkit.RongContext of the RongCloud IM SDK 2.x (not served by any registry):
// the IM kit's context, made by RongIM.init and handed to input providers.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
	private static RongContext instance;

	private RongContext(Context base) {
		super(base);
	}

	static void init(Context context) {
		if (instance == null) {
			instance = new RongContext(context.getApplicationContext() != null
					? context.getApplicationContext() : context);
		}
	}

	/** The context made by RongIM.init, or null before it. */
	public static RongContext getInstance() {
		return instance;
	}
}
