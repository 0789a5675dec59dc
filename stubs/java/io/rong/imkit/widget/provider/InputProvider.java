// Stand-in for io.rong.imkit.widget.provider.InputProvider of the RongCloud IM SDK 2.x (not served by
// any registry): an item of a conversation's input bar; ExtendProvider is one of its extensions
// (RongIM.resetInputExtensionProvider).
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {
	private final RongContext context;

	public InputProvider(RongContext context) {
		this.context = context;
	}

	/**
	 * Has none of the SDK's abstract icon, title and click methods, so subclasses supply nothing.
	 */
	public static abstract class ExtendProvider extends InputProvider {
		public ExtendProvider(RongContext context) {
			super(context);
		}
	}
}
