// Stand-in for io.rong.imkit.widget.provider.CameraInputProvider of the RongCloud IM SDK 2.x (not served
// by any registry): the input-bar extension that sends a photo taken with the camera.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/**
 * Takes no photo and sends nothing, unlike the SDK's camera extension.
 */
public class CameraInputProvider extends InputProvider.ExtendProvider {
	public CameraInputProvider(RongContext context) {
		super(context);
	}
}
