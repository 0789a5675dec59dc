/*
 * Callback receiving a switch view and its new position when it changes.
 */
package com.teldelio.gtds.view.uiswitch;

import android.view.View;

public abstract interface OnSwitchChangedListener {

	public abstract void onSwitchChanged(View switch1, int position);
}
