/*
 * Keeps one lazily created SessionStore, reached through Companion.getInstance. Each trackScreen
 * call overwrites currentScreen and writes the new value to the debug log under the SessionStore
 * tag.
 */
package io.nn.lpop;

import android.util.Log;

/**
 * Process-wide session state: the screen the user last reached.
 */
public class SessionStore {

    public static final Companion Companion = new Companion();
    private static SessionStore instance;

    public String currentScreen;

    public void trackScreen(String screen) {
        currentScreen = screen;
        Log.d("SessionStore", "screen: " + screen);
    }

    public static final class Companion {
        /**
         * The lock covers only creating the instance, so two threads calling at the same time
         * still get the same object.
         */
        public synchronized SessionStore getInstance() {
            if (instance == null) {
                instance = new SessionStore();
            }
            return instance;
        }
    }
}
