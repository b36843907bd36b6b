/*
 * Binds a layout whose FrameLayout root holds one TextView found by the tab_text id. inflate
 * builds it and calls bind, which throws with that id's resource name if the view is missing.
 */
package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.CLVROIPTV.player.purple.R;

/**
 * The type Search tab binding.
 */
public final class SearchTabBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    /**
     * Bound from tab_text; always non-null once construction succeeds.
     */
    @NonNull
    public final TextView tabText;

    public SearchTabBinding(@NonNull FrameLayout rootView, @NonNull TextView tabText) {
        this.rootView = rootView;
        this.tabText = tabText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate search tab binding.
     *
     * @param inflater the inflater
     * @return the search tab binding
     */
    @NonNull
    public static SearchTabBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller adds getRoot itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate search tab binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the search tab binding
     */
    @NonNull
    public static SearchTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflates with attach set to false so the layout root is returned; with attachToParent
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(com.CLVROIPTV.player.purple.R.layout.layout_search_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind search tab binding.
     *
     * @param rootView the root view
     * @return the search tab binding
     */
    @NonNull
    public static SearchTabBinding bind(@NonNull View rootView) {
        // Only one view is looked up, so the id is used directly in the message without being
        // tracked.
        TextView tabText = ViewBindings.findChildViewById(rootView, R.id.tab_text);
        if (tabText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tab_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast, not looked up, so a layout with a non-FrameLayout root fails here with
        // a ClassCastException.
        return new SearchTabBinding((FrameLayout) rootView, tabText);
    }
}
