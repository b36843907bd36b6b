/*
 * Finds the panel's title and grid views once, so callers use typed fields instead of repeated
 * lookups. inflate builds the layout and then calls bind. bind looks up each required child in
 * turn and throws with the resource name of the first one it cannot find.
 */
package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.CLVROIPTV.player.purple.R;

/**
 * Holds the views of menu_add_remove, the "Select menu" side panel: its title and the menu grid.
 */
public final class MenuAddRemoveBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final VerticalGridView recyclerSf;

    public MenuAddRemoveBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTitle, @NonNull VerticalGridView recyclerSf) {
        this.rootView = rootView;
        this.txtTitle = txtTitle;
        this.recyclerSf = recyclerSf;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuAddRemoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false, and the root is added afterwards only
        // when asked. The parent is still passed, so the root gets layout params for that parent.
        View root = inflater.inflate(R.layout.menu_add_remove, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional attach, so the returned binding points at the same views
        // either way.
        return bind(root);
    }

    @NonNull
    public static MenuAddRemoveBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a lookup fails it still names the view that
        // was missing.
        int id = R.id.txt_title;
        TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
        if (txtTitle != null) {
            id = R.id.recycler_sf;
            VerticalGridView recyclerSf = ViewBindings.findChildViewById(rootView, id);
            if (recyclerSf != null) {
                // The root must be a LinearLayout. The cast throws ClassCastException otherwise.
                return new MenuAddRemoveBinding((LinearLayout) rootView, txtTitle, recyclerSf);
            }
        }
        // getResourceName turns the failed id back into its name, such as the package, type and
        // "txt_title", for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
