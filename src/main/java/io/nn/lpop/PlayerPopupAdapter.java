/*
 * Turns a list of label strings into popup rows built from layout_popup_item and writes each label
 * into the row's text_popup view. A row click goes to the PopupItemListener together with the
 * row's holder and the position the row has at click time. The list is stored as passed in and
 * never copied, so the adapter shows changes to it only after a notify call.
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

import java.util.List;

/**
 * The rows of the long-press popups: one focusable text row per label. A click hands the row's
 * position to the listener, which reads the label from its own list.
 */
public class PlayerPopupAdapter extends RecyclerView.Adapter<PlayerPopupAdapter.PlayerPopupViewHolder> {

    public Context context;
    /**
     * Binding and getItemCount read this list directly, so it must not be null and must hold at
     * least as many labels as the adapter reports.
     */
    public List<String> items;
    public PopupItemListener listener;

    public interface PopupItemListener {
        void onItemClick(PlayerPopupViewHolder holder, int position);
    }

    public PlayerPopupAdapter(Context context, List<String> items, PopupItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PlayerPopupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_item, parent, false);
        return new PlayerPopupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlayerPopupViewHolder holder, int position) {
        holder.text_popup.setText(items.get(position));
        // A new listener is set on every bind, so a recycled row always reports its current
        // holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, not captured at bind time, so a row that
                    // has moved since binding reports where it is now. During an adapter update it
                    // can be NO_POSITION (-1), and the listener receives that value unchanged.
                    listener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PlayerPopupViewHolder extends RecyclerView.ViewHolder {
        public TextView text_popup;

        public PlayerPopupViewHolder(@NonNull View itemView) {
            super(itemView);
            text_popup = itemView.findViewById(R.id.text_popup);
        }
    }
}
