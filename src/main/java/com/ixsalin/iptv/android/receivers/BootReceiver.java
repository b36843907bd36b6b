/*
 * Checks the broadcast action and the auto-boot preference, then launches the splash screen.
 */
package com.ixsalin.iptv.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.SplashActivity;

/**
 * Starts the app when the device has booted, if auto boot is on (the settings' Auto boot dialog).
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action check ignores any other broadcast. The preference is read from the
        // application's PrefManager on each boot, so a change in settings applies on the next
        // boot.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && MyApplication.getInstance().getPrefManager().isAutoBoot()) {
            Intent splash = new Intent(context, SplashActivity.class);
            // This flag is required because the start comes from a receiver's context rather than
            // an Activity.
            splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(splash);
        }
    }
}
