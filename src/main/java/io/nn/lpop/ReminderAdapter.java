/*
 * Binds LiveChannelModelforsc entries to rows built from list_item_reminder. Each row shows the
 * channel name and a time range made from the entry's start and end times. Clicks and long presses
 * both go to one ReminderActionListener, which receives the holder and the row's position at the
 * moment of the event. The list is stored without copying, and all rows share one date formatter
 * owned by the adapter.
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
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rows of one reminder section: channel name and start/end time, click and long press to the
 * listener.
 */
public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderItemHolder> {

    public interface ReminderActionListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);

        void onItemLongClick(RecyclerView.ViewHolder holder, int position);
    }

    public Context context;
    /**
     * Used directly by binding and getItemCount, so it must not be null; entries are read by
     * index.
     */
    public List<LiveChannelModelforsc> list;
    public ReminderActionListener listener;
    /**
     * Day-month-year followed by 24-hour time, in the default locale and the device's default time
     * zone. A single instance is reused for every row.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());

    public ReminderAdapter(Context context, List<LiveChannelModelforsc> list, ReminderActionListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ReminderItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReminderItemHolder(LayoutInflater.from(context).inflate(R.layout.list_item_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ReminderItemHolder holder, int position) {
        LiveChannelModelforsc item = list.get(position);
        holder.nameText.setText(item.getName());
        // start_time and end_time are treated as epoch milliseconds. Both go through the same
        // pattern and are joined with " - ", giving text such as "dd-MM-yyyy HH:mm - dd-MM-yyyy
        // HH:mm".
        holder.timeText.setText(timeFormat.format(new Date(item.getStart_time())) + " - " + timeFormat.format(new Date(item.getEnd_time())));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the click happens, so a moved row reports its current
                // place. It can be NO_POSITION (-1) while the adapter is updating.
                listener.onItemClick(holder, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(holder, holder.getAdapterPosition());
            }
            // Returning true marks the long press as handled, so no click follows it when the
            // finger lifts. It returns true even when there is no listener.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ReminderItemHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView timeText;

        public ReminderItemHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_reminder_name);
            timeText = itemView.findViewById(R.id.text_reminder_time);
        }
    }
}
