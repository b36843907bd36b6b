/*
 * Turns an alarm broadcast into an activity start in another app, carrying every extra across
 * unchanged.
 */
package com.ixsalin.iptv.android.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsalin.iptv.android.utils.UtilMethods;

import io.nn.lpop.CastManager;

/**
 * Alarm target. A scheduled recording (armed by PlaybackLauncher.scheduleRecording) is handed to
 * the recording plugin when its start time comes, with the extras the plugin takes; without the
 * plugin installed there is nothing to hand it to.
 */
public class MyIntentService extends BroadcastReceiver {
    public static final String ACTION_START_RECORDING = "com.ixsalin.iptv.android.START_RECORDING";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a missing plugin, falls through silently, so that alarm is simply
        // dropped.
        if (ACTION_START_RECORDING.equals(intent.getAction()) && UtilMethods.isAppInstalled(context, CastManager.PLUGIN_RECORDING)) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("*/*");
            send.setPackage(CastManager.PLUGIN_RECORDING);
            // putExtras copies all of the alarm's extras. getdirectrecord is added afterwards as
            // the string "true", replacing any extra of the same name.
            send.putExtras(intent);
            send.putExtra("getdirectrecord", "true");
            // This flag is needed because a receiver's context is not an Activity.
            send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(send);
        }
    }
}
