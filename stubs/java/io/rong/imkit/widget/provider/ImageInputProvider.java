// Stand-in for io.rong.imkit.widget.provider.ImageInputProvider of the RongCloud IM SDK 2.x (not served
// by any registry): the input-bar extension that sends pictures from the album.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/**
 * Opens no album and sends nothing, unlike the SDK's picture extension.
 */
public class ImageInputProvider extends InputProvider.ExtendProvider {
	public ImageInputProvider(RongContext context) {
		super(context);
	}
}
