/*
 * Holds typed references to a row header layout with a LinearLayout root: the ivFavIndicator
 * image, a leanback RowHeaderView and an AppCompatTextView description. inflate builds the layout
 * and passes its root to bind, which looks up the three children in order and throws with the name
 * of the first one missing.
 */
package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.RowHeaderView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.CLVROIPTV.player.purple.R;

/**
 * The type Row header binding.
 */
public final class RowHeaderBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout; a layout with another root type fails with a
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView favIndicatorImage;
    /**
     * Bound from row_header, the second id checked by bind.
     */
    @NonNull
    public final RowHeaderView rowHeaderView;
    @NonNull
    public final AppCompatTextView rowHeaderDescriptionView;

    /**
     * Stores the views as passed, with no lookup or null check.
     */
    public RowHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFavIndicator,
                            @NonNull RowHeaderView rowHeader, @NonNull AppCompatTextView rowHeaderDescription) {
        this.rootView = rootView;
        this.favIndicatorImage = ivFavIndicator;
        this.rowHeaderView = rowHeader;
        this.rowHeaderDescriptionView = rowHeaderDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate row header binding.
     *
     * @param inflater the inflater
     * @return the row header binding
     */
    @NonNull
    public static RowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must place getRoot in its own container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate row header binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the row header binding
     */
    @NonNull
    public static RowHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflates with attach set to false so the layout root, not the parent, is returned; with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(com.CLVROIPTV.player.purple.R.layout.lb_row_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind row header binding.
     *
     * @param rootView the root view
     * @return the row header binding
     */
    @NonNull
    public static RowHeaderBinding bind(@NonNull View rootView) {
        // Checks ivFavIndicator, row_header and row_header_description in that order, and id keeps
        // the one being checked. Example: if row_header is absent, the exception names row_header,
        // and the description is never looked up.
        int id;
        missingId: {
            id = R.id.ivFavIndicator;
            ImageView ivFavIndicator = ViewBindings.findChildViewById(rootView, id);
            if (ivFavIndicator != null) {
                id = R.id.row_header;
                RowHeaderView rowHeader = ViewBindings.findChildViewById(rootView, id);
                if (rowHeader != null) {
                    id = R.id.row_header_description;
                    AppCompatTextView rowHeaderDescription = ViewBindings.findChildViewById(rootView, id);
                    if (rowHeaderDescription != null) {
                        return new RowHeaderBinding((LinearLayout) rootView, ivFavIndicator, rowHeader, rowHeaderDescription);
                    }
                }
            }
        }
        // Converts the missing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
