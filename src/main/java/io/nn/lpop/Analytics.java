/*
 * Writes usage events, screen views and clicks to the debug log under the tag "Analytics", and
 * sends them nowhere else.
 */
package io.nn.lpop;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Usage events (event, screen view, click), written to the log.
 */
public class Analytics {

    public static final String TAG = "Analytics";
    /**
     * One instance, created when the class loads, is shared by every caller of getInstance.
     */
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String category, String action) {
        Log.d(TAG, "event: " + category + " / " + action);
    }

    public void trackScreen(Fragment fragment, String screen) {
        Log.d(TAG, "screen: " + screen + " (" + fragment.getClass().getSimpleName() + ")");
    }

    /**
     * Static, unlike the other two methods, so click tracking needs no getInstance call.
     */
    public static void trackClick(String label, FragmentActivity activity) {
        Log.d(TAG, "click: " + label + " (" + activity.getClass().getSimpleName() + ")");
    }
}
