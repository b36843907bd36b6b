// Stand-in for androidx.viewbinding.ViewBinding (Maven androidx.databinding:viewbinding), which is not
// served here. Only the member the app's binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A type which binds the views in a layout to fields. */
public interface ViewBinding {
    /** Returns the outermost view in the associated layout file. */
    @NonNull
    View getRoot();
}
