/*
 * Creates one PrefManager when the process starts and keeps the Application object in a static
 * field. Code that has no Context can then reach the context, the preferences and the stored
 * remote config. Every static accessor here returns null before onCreate has run, and any accessor
 * that chains further calls throws instead.
 */
package com.ixsalin.iptv.android;

import android.app.Application;
import android.content.Context;

import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.utils.PrefManager;

/**
 * The application class named in the manifest. It holds the single PrefManager and gives static
 * access to the application context and the saved remote config.
 */
public class MyApplication extends Application {

    /**
     * Set once in onCreate and read by every static accessor; null until then.
     */
    private static MyApplication instance;

    private PrefManager prefManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefManager = new PrefManager(this);
    }

    public static Context getContext() {
        return instance;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public PrefManager getPrefManager() {
        return prefManager;
    }

    /** The same config as getPrefManager().getRemoteConfig(): the last one saved, or null. */
    public static RemoteConfigModel getRemoteConfig() {
        // Chains through getInstance(), so it throws NullPointerException if it is called before
        // onCreate has assigned the instance.
        return getInstance().getPrefManager().getRemoteConfig();
    }
}
