/*
 * Receives chosen emoji, faces and numbered functions, backspace presses, and text to send.
 */
package com.teldelio.gtds.view.widget;

public interface OnOperationListener {
	void selectedEmoji(Emojicon emojicon);

	void selectedFace(Faceicon faceicon);

	void selectedFunction(int index);

	void selectedBackSpace(Emojicon back);

	void send(String content);
}
