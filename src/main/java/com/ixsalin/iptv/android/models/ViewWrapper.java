/*
 * Lets any View serve as a RecyclerView row holder without a holder subclass per layout.
 */
package com.ixsalin.iptv.android.models;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {
    public ViewWrapper(V itemView) {
        super(itemView);
    }
}
