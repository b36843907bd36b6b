/*
 * Holds the callback type adapters use to fade a view in.
 */
package io.nn.lpop;

import android.view.View;

/** Animation callbacks shared by the adapters. */
public class AnimHelper {

    /** Fades the given view in. */
    public interface FadeInCallback {
        void fadeIn(View view);
    }
}
