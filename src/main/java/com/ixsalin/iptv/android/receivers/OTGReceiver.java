/*
 * Logs the action of every broadcast it receives at error level and does nothing else, whatever
 * the action is.
 */
package com.ixsalin.iptv.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives USB (OTG) drive events.
 */
public class OTGReceiver extends BroadcastReceiver {
    public static final String TAG = "OTGReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive: " + intent.getAction());
    }
}
