/*
 * Starts short scale animations on a view's ViewPropertyAnimator, with the X and Y axes handled by
 * separate calls.
 */
package io.nn.lpop;

import android.view.View;

/**
 * Animated scaling of focused cards.
 */
public class ViewAnimUtils {

    /**
     * Every scale change lasts 150 ms, whichever axis it is on.
     */
    public static final long SCALE_DURATION_MS = 150;

    public static void animateScaleX(View view, float scale) {
        view.animate().scaleX(scale).setDuration(SCALE_DURATION_MS).start();
    }

    public static void animateScaleY(View view, float scale) {
        view.animate().scaleY(scale).setDuration(SCALE_DURATION_MS).start();
    }
}
