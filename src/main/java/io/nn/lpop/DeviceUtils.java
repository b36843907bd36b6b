/*
 * Reports device traits that decide which options the settings screens offer. Android 11 is API
 * level 30, Build.VERSION_CODES.R.
 */
package io.nn.lpop;

import android.os.Build;

/**
 * Device checks.
 */
public class DeviceUtils {

    /**
     * True where the recording folder cannot be changed: from Android 11 on, apps may write only to
     * their own folders of shared storage, so the folder picker is not offered.
     */
    public static boolean usesFixedRecordingPath() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
