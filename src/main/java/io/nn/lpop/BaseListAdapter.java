/*
 * Base for list adapters that take their rows through submitList and let DiffUtil work out which
 * rows were added, moved or changed, using the item callback the subclass passes in.
 */
package io.nn.lpop;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A ListAdapter whose rows are diffed with the given item callback; getItem and submitList come
 * from ListAdapter.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {

    protected BaseListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }
}
