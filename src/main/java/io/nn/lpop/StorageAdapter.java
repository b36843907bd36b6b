/*
 * Binds StorageBrowser.StorageItem entries to rows built from list_item_storage and shows only
 * each item's name. A row click goes to the OnItemClickListener with the holder and the row's
 * position at click time. The listener resolves the item, and its path, from the same list by that
 * position.
 */
package io.nn.lpop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;

import java.util.ArrayList;

/**
 * Shows the live list of the folder browser; the list is kept, not copied, so the dialog refills
 * it and calls notifyDataSetChanged.
 */
public class StorageAdapter extends RecyclerView.Adapter<StorageAdapter.StorageViewHolder> {

    public Context context;
    /**
     * This is the caller's own list, so refilling it changes what getItemCount and binding see at
     * once. The screen catches up only after the caller notifies the adapter.
     */
    public ArrayList<StorageBrowser.StorageItem> items;
    public OnItemClickListener listener;

    public StorageAdapter(Context context, ArrayList<StorageBrowser.StorageItem> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public StorageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StorageViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_storage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final StorageViewHolder holder, int position) {
        // Only the name is displayed. filePath stays in the item for the listener to use.
        holder.text_folder_name.setText(items.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is taken at click time and can be NO_POSITION (-1) while an
                    // update is pending.
                    listener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(StorageViewHolder holder, int position);
    }

    public static class StorageViewHolder extends RecyclerView.ViewHolder {
        public final TextView text_folder_name;

        public StorageViewHolder(@NonNull View itemView) {
            super(itemView);
            text_folder_name = itemView.findViewById(R.id.text_folder_name);
        }
    }
}
