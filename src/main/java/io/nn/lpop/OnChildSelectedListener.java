/*
 * Gives subclasses a hook named onChildSelected. Leanback's selection callback is forwarded to it
 * with the same four arguments.
 */
package io.nn.lpop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leanback's child-selected listener under the name the reminder sections override.
 */
public class OnChildSelectedListener extends OnChildViewHolderSelectedListener {

    /**
     * Does nothing by default, so subclasses override only what they need.
     */
    public void onChildSelected(@NonNull RecyclerView parent, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        // Forwarding is the only work done here, so an override of onChildSelected sees every
        // selection Leanback reports.
        onChildSelected(parent, child, position, subposition);
    }
}
