/*
 * Maps animation progress through square-root curves, moving fast at both ends and slowest near
 * the midpoint, e.g. 0.125 gives 0.25.
 */
package com.teldelio.gtds.dialog;

import android.view.animation.Interpolator;

class HesitateInterpolator implements Interpolator {

    private static double POW = 0.5f;

    public float getInterpolation(float input) {
        if (input < 0.5f) return (float) Math.pow(2 * input, POW) * 0.5f;
        else return ((float)Math.pow(2 * (1 - input), POW) * -.5f) + 1f;
    }

}
