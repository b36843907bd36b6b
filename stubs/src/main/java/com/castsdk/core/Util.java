// Stand-in for the cast SDK's core.Util (a renamed Connect SDK class, not served by any repository
// here), holding only what the app reads: the device the app is casting to now.
package com.castsdk.core;

import com.castsdk.device.ConnectableDevice;

public class Util {
    /** The device picked for casting; null until the user picks one. */
    public static ConnectableDevice mCurrentDevice;
}
