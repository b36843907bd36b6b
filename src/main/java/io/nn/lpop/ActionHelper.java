/*
 * Tells whether the context's current configuration lays out views right to left.
 */
package io.nn.lpop;

import android.content.Context;
import android.view.View;

/**
 * Layout-direction helper for the settings grid.
 */
public class ActionHelper {

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
