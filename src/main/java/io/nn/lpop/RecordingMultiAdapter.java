/*
 * Builds a vertical dashboard of reminder sections: each entry in items supplies a view type, and
 * onCreateViewHolder turns that type into a RecordingItemView that inflates one section (99
 * running now, 100 today, 101 tomorrow, 102 future, 103 ended) and fills it from the matching
 * reminder list. Each non-empty section gets its own ReminderAdapter. A long press opens a popup
 * whose Delete option leads to a confirmation dialog; confirming removes the entry from the
 * section's list, deletes it from LocalDatabase, cancels its alarm and notifies the
 * ChangeListener. Only the running-now section plays a channel on click. The reminder lists are
 * held by reference, so deletions change the lists the caller passed in.
 */
package io.nn.lpop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.ixsalin.iptv.android.activities.RemainderTVActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.BaseFakeModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.ixsalin.iptv.android.models.ViewWrapper;
import com.ixsalin.iptv.android.services.MyIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer adapter whose rows are whole sections rather than single reminders; all section content is
 * built when a row view is created, not when it is bound.
 */
public class RecordingMultiAdapter extends RecyclerView.Adapter {
    public final static String TAG =  "RecordingMultiAdapter";
    /**
     * The five section lists are stored as given, not copied, so a delete through showDeleteDialog
     * removes the entry from the caller's own list object.
     */
    public List<LiveChannelModelforsc> alreadyReminders;
    public List<LiveChannelModelforsc> futureReminders;
    public List<LiveChannelModelforsc> todayReminders;
    public List<LiveChannelModelforsc> tomorrowReminders;
    public List<LiveChannelModelforsc> currentReminders;
    public Context context;
    /**
     * One entry per section row; getItemCount uses its size and getItemViewType reads each entry's
     * view type, which selects the section to build.
     */
    public ArrayList<BaseFakeModel> items;
    /**
     * Notified after a confirmed delete so the host can react to the changed lists; may be null,
     * in which case deletes happen silently.
     */
    public ChangeListener changeListener;
    public int defaultLimit = 150;
    public ConnectionInfoModel connectionInfo;
    /**
     * Pixel size of the default display, captured once in the constructor.
     */
    public int screenWidth, screenHeight;

    /**
     * Callback fired once per confirmed deletion, after the database delete has been started.
     */
    public interface ChangeListener {
        void onChanged();
    }

    /**
     * The context must be an Activity: it is cast to read display metrics, so any other Context
     * type throws ClassCastException here.
     */
    public RecordingMultiAdapter(ConnectionInfoModel connectionInfoModel, ArrayList<BaseFakeModel> items, List<LiveChannelModelforsc> alreadyReminders, List<LiveChannelModelforsc> futureReminders, List<LiveChannelModelforsc> todayReminders, List<LiveChannelModelforsc> tomorrowReminders, List<LiveChannelModelforsc> currentReminders, Context context, ChangeListener listener) {
        this.connectionInfo = connectionInfoModel;
        this.items = items;
        this.context = context;
        this.alreadyReminders = alreadyReminders;
        this.futureReminders = futureReminders;
        this.todayReminders = todayReminders;
        this.tomorrowReminders = tomorrowReminders;
        this.currentReminders = currentReminders;
        this.changeListener = listener;
        // Metrics are read once at construction, so later rotation or window changes are not
        // reflected in screenWidth and screenHeight.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        System.out.println("window height" + screenHeight);
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    public int getItemCount() {
        Log.e(TAG, "getItemCount: "+items.size() );
        return items.size();
    }

    /**
     * The returned value reaches onCreateViewHolder as viewType, and RecyclerView only reuses a
     * holder for a position with the same view type, so a recycled section view always matches its
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        Log.e(TAG, "getItemViewType:qqq "+items.get(position).getViewType() );
        Log.e(TAG, "getItemViewType:aaa "+position);
        return items.get(position).getViewType();
    }

    /**
     * Binding does no work beyond the cast, because each RecordingItemView fills itself in its
     * constructor; a change to a section list after creation is only shown once its inner
     * ReminderAdapter is notified or the row is recreated.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
        RecordingItemView itemView = (RecordingItemView) holder.itemView;
        Log.e(TAG, "onBindViewHolder: listPosition"+listPosition );

        if (holder.getItemViewType() == 333) {
        } else {
            int type = holder.getItemViewType();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder wraps a freshly built section view for the requested type; the outer adapter
        // is passed in, though the view also reaches outer fields directly as an inner class.
        return new ViewWrapper<>(new RecordingMultiAdapter.RecordingItemView(this, context, viewType));
    }

    /**
     * One dashboard section: a title, a count, an empty-state message and a VerticalGridView
     * listing that section's reminders, plus the popup and delete handling for its entries.
     */
    public class RecordingItemView extends FrameLayout {
        /**
         * Last focused child position in this section's grid, kept up to date by the selection
         * listener.
         */
        public int selectedPosition;
        /**
         * Held so a new long press can dismiss the popup already open before showing another.
         */
        public PopupWindow popupWindow;
        public TextView titleLabel, countLabel;
        public VerticalGridView recyclerView;
        public TextView emptyLabel;
        public LinearLayout container;

        /**
         * Inner list adapter for this section; stays null when the section's list is null or
         * empty, since it is only created in the non-empty branches.
         */
        public ReminderAdapter adapter;

        public RecordingItemView(RecordingMultiAdapter outerAdapter, @NonNull final Context context, int viewType) {
            super(context);

            // Any view type other than 99 to 103 falls through every case, leaving an empty
            // FrameLayout with no child views.
            switch (viewType) {
                // Currently running reminders
                case 99:
                    inflate(context, R.layout.layoutrecording, this);
                    container = findViewById(R.id.rcldashvoardvideos);
                    titleLabel = findViewById(R.id.txtfreelable);
                    countLabel = findViewById(R.id.txthowmuch);
                    recyclerView = findViewById(R.id.recyclerView);
                    emptyLabel = findViewById(R.id.text_no_data);
                    // The count is the list size followed directly by the reminders string, e.g.
                    // three running reminders give "3" then that string; a null list counts as 0.
                    countLabel.setText((getCurrentReminders(RecordingMultiAdapter.this) == null ? 0 : getCurrentReminders(RecordingMultiAdapter.this).size()) + RecordingMultiAdapter.this.context.getResources().getString(R.string.reminders));
                    titleLabel.setText(RecordingMultiAdapter.this.context.getResources().getString(R.string.currently_running_reminder));
                    // Null and empty lists are treated alike: the message is shown and the grid
                    // hidden, so no ReminderAdapter is built.
                    if (getCurrentReminders(RecordingMultiAdapter.this) == null || getCurrentReminders(RecordingMultiAdapter.this).isEmpty()) {
                        emptyLabel.setVisibility(VISIBLE);
                        emptyLabel.setText(RecordingMultiAdapter.this.context.getResources().getString(R.string.no_reminder_found_for_current));
                        recyclerView.setVisibility(GONE);
                    } else {
                        emptyLabel.setVisibility(GONE);
                        recyclerView.setVisibility(VISIBLE);
                        // The click callbacks capture this section's list, so positions they
                        // receive index into getCurrentReminders and not into the outer items
                        // list.
                        adapter = new ReminderAdapter(RecordingMultiAdapter.this.context, getCurrentReminders(RecordingMultiAdapter.this), new ReminderAdapter.ReminderActionListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                                // Running-now is the only section whose click starts playback; the
                                // other sections leave onItemClick empty.
                                playChannel(getCurrentReminders(RecordingMultiAdapter.this), holder, position);
                            }

                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {

                                // getCurrentReminders returns a raw List, so its element must be
                                // cast here, unlike the typed lists used by the other sections.
                                LiveChannelModelforsc item = (LiveChannelModelforsc) getCurrentReminders(RecordingMultiAdapter.this).get(position);
                                View anchor = ((ReminderAdapter.ReminderItemHolder) holder).itemView;
                                if (anchor != null) {
                                    // The adapter field is read when the long press happens, after
                                    // construction, so it already holds this section's
                                    // ReminderAdapter.
                                    showPopupMenu(anchor, getCurrentReminders(RecordingMultiAdapter.this), position, adapter);
                                }
                            }
                        });

                        // Records the focused row as D-pad or touch selection moves through the
                        // grid.
                        recyclerView.setOnChildViewHolderSelectedListener(new OnChildSelectedListener() {
                            @Override
                            public void onChildSelected(@NonNull RecyclerView parent, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildSelected(parent, child, position, subposition);
                                RecordingMultiAdapter.RecordingItemView.this.selectedPosition = position;

                            }
                        });
                        recyclerView.setLayoutManager(new LinearLayoutManager(RecordingMultiAdapter.this.context));
                        recyclerView.setAdapter(adapter);
                    }
                    break;
                // Today's reminders
                case 100:
                    inflate(context, R.layout.layoutrecording, this);
                    container = findViewById(R.id.rcldashvoardvideos);
                    titleLabel = findViewById(R.id.txtfreelable);
                    countLabel = findViewById(R.id.txthowmuch);
                    recyclerView = findViewById(R.id.recyclerView);
                    emptyLabel = findViewById(R.id.text_no_data);
                    // Same count rule as the running section: null counts as 0, otherwise the size
                    // is prefixed to the reminders string.
                    countLabel.setText((todayReminders == null ? 0 : todayReminders.size()) + RecordingMultiAdapter.this.context.getResources().getString(R.string.reminders));
                    titleLabel.setText("Today");
                    if (todayReminders == null || todayReminders.isEmpty()) {
                        emptyLabel.setVisibility(VISIBLE);
                        emptyLabel.setText(RecordingMultiAdapter.this.context.getResources().getString(R.string.no_reminder_found_for_today));
                        recyclerView.setVisibility(GONE);
                    } else {
                        emptyLabel.setVisibility(GONE);
                        recyclerView.setVisibility(VISIBLE);
                        adapter = new ReminderAdapter(RecordingMultiAdapter.this.context, todayReminders, new ReminderAdapter.ReminderActionListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                            }

                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {

                                LiveChannelModelforsc item = todayReminders.get(position);
                                View anchor = ((ReminderAdapter.ReminderItemHolder) holder).itemView;
                                if (anchor != null) {
                                    showPopupMenu(anchor, todayReminders, position, adapter);
                                }
                            }
                        });
                        recyclerView.setOnChildViewHolderSelectedListener(new OnChildSelectedListener() {
                            @Override
                            public void onChildSelected(@NonNull RecyclerView parent, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildSelected(parent, child, position, subposition);
                                RecordingMultiAdapter.RecordingItemView.this.selectedPosition = position;

                            }
                        });
                        recyclerView.setLayoutManager(new LinearLayoutManager(RecordingMultiAdapter.this.context));
                        recyclerView.setAdapter(adapter);
                    }
                    break;

                // Tomorrow's reminders
                case 101:
                    // Sections 101 to 103 do not look up the container, so container stays null
                    // for them; only 99 and 100 assign it.
                    inflate(context, R.layout.layoutrecording, this);
                    titleLabel = findViewById(R.id.txtfreelable);
                    countLabel = findViewById(R.id.txthowmuch);
                    countLabel.setText((tomorrowReminders == null ? 0 : tomorrowReminders.size()) + RecordingMultiAdapter.this.context.getResources().getString(R.string.reminders));
                    recyclerView = findViewById(R.id.recyclerView);
                    titleLabel.setText(R.string.tomorrow);
                    emptyLabel = findViewById(R.id.text_no_data);
                    // Empty or null tomorrow list shows the empty-state message and hides the
                    // grid, as in the other dated sections.
                    if (tomorrowReminders == null || tomorrowReminders.isEmpty()) {
                        emptyLabel.setVisibility(VISIBLE);
                        recyclerView.setVisibility(GONE);
                        emptyLabel.setText(R.string.no_reminder_found_for_tomorrow);
                    } else {
                        emptyLabel.setVisibility(GONE);
                        recyclerView.setVisibility(VISIBLE);
                        adapter = new ReminderAdapter(RecordingMultiAdapter.this.context, tomorrowReminders, new ReminderAdapter.ReminderActionListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                            }

                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
                                LiveChannelModelforsc item = tomorrowReminders.get(position);
                                View anchor = ((ReminderAdapter.ReminderItemHolder) holder).itemView;
                                if (anchor != null) {
                                    showPopupMenu(anchor, tomorrowReminders, position, adapter);
                                }
                            }
                        });
                        recyclerView.setOnChildViewHolderSelectedListener(new OnChildSelectedListener() {
                            @Override
                            public void onChildSelected(@NonNull RecyclerView parent, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildSelected(parent, child, position, subposition);
                                RecordingMultiAdapter.RecordingItemView.this.selectedPosition = position;

                            }
                        });
                        recyclerView.setLayoutManager(new LinearLayoutManager(RecordingMultiAdapter.this.context));
                        recyclerView.setAdapter(adapter);
                    }
                    break;

                // Future reminders
                case 102:
                    inflate(context, R.layout.layoutrecording, this);
                    titleLabel = findViewById(R.id.txtfreelable);
                    countLabel = findViewById(R.id.txthowmuch);
                    recyclerView = findViewById(R.id.recyclerView);
                    emptyLabel = findViewById(R.id.text_no_data);
                    // The future section behaves differently when empty: it hides the grid, title
                    // and count entirely instead of showing a message, and emptyLabel keeps
                    // whatever visibility the layout inflates with.
                    if (futureReminders == null || futureReminders.isEmpty()) {
                        recyclerView.setVisibility(GONE);
                        titleLabel.setVisibility(GONE);
                        countLabel.setVisibility(GONE);
                    } else {
                        // The grid's visibility is not set in this branch, so it stays at the
                        // inflated layout's default.
                        countLabel.setText(futureReminders.size() + RecordingMultiAdapter.this.context.getResources().getString(R.string.reminders));
                        titleLabel.setText("Future");
                        emptyLabel.setVisibility(GONE);
                        adapter = new ReminderAdapter(RecordingMultiAdapter.this.context, futureReminders, new ReminderAdapter.ReminderActionListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                            }

                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {

                                LiveChannelModelforsc selected = futureReminders.get(position);
                                View anchor = ((ReminderAdapter.ReminderItemHolder) holder).itemView;
                                if (anchor != null) {
                                    showPopupMenu(anchor, futureReminders, position, adapter);
                                }
                            }
                        });
                        recyclerView.setOnChildViewHolderSelectedListener(new OnChildSelectedListener() {
                            @Override
                            public void onChildSelected(@NonNull RecyclerView parent, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildSelected(parent, child, position, subposition);
                                RecordingMultiAdapter.RecordingItemView.this.selectedPosition = position;

                            }
                        });
                        recyclerView.setLayoutManager(new LinearLayoutManager(RecordingMultiAdapter.this.context));
                        recyclerView.setAdapter(adapter);
                    }
                    break;


                // Reminders that have already ended
                case 103:
                    // Ended reminders use the same layout and count rule; the popup still offers
                    // Delete here, which also cancels any alarm left for that uid.
                    inflate(context, R.layout.layoutrecording, this);
                    titleLabel = findViewById(R.id.txtfreelable);
                    countLabel = findViewById(R.id.txthowmuch);
                    countLabel.setText((alreadyReminders == null ? 0 : alreadyReminders.size()) + RecordingMultiAdapter.this.context.getResources().getString(R.string.reminders));
                    recyclerView = findViewById(R.id.recyclerView);
                    titleLabel.setText(R.string.reminded_and_ended);
                    emptyLabel = findViewById(R.id.text_no_data);
                    if (alreadyReminders == null || alreadyReminders.isEmpty()) {

                        emptyLabel.setVisibility(VISIBLE);
                        recyclerView.setVisibility(GONE);
                        emptyLabel.setText(R.string.no_reminder_found);
                    } else {
                        emptyLabel.setVisibility(GONE);
                        recyclerView.setVisibility(VISIBLE);
                        adapter = new ReminderAdapter(RecordingMultiAdapter.this.context, alreadyReminders, new ReminderAdapter.ReminderActionListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                            }

                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
                                LiveChannelModelforsc item = alreadyReminders.get(position);
                                View anchor = ((ReminderAdapter.ReminderItemHolder) holder).itemView;
                                if (anchor != null) {
                                    showPopupMenu(anchor, alreadyReminders, position, adapter);
                                }
                            }
                        });
                        recyclerView.setOnChildViewHolderSelectedListener(new OnChildSelectedListener() {
                            @Override
                            public void onChildSelected(@NonNull RecyclerView parent, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildSelected(parent, child, position, subposition);
                                RecordingMultiAdapter.RecordingItemView.this.selectedPosition = position;

                            }
                        });

                        recyclerView.setLayoutManager(new LinearLayoutManager(RecordingMultiAdapter.this.context));
                        recyclerView.setAdapter(adapter);
                    }
                    break;

            }
        }

        /**
         * Shows a confirmation dialog; only when the user confirms does the entry leave the list,
         * the database and the alarm schedule, in that order.
         */
        public final void showDeleteDialog(String title, final List<LiveChannelModelforsc> list, final int position, final ReminderAdapter adapter) {
            CustomDialogs.showDeleteConfirmDialog(context, title, new DialogListeners.DeleteListener() {
                @Override
                public void onDelete(Dialog dialog) {
                    // The model is read before removal so cancelReminder still has it after the
                    // list entry is gone.
                    LiveChannelModelforsc item = list.get(position);

                    // Removal and refresh happen only with a non-null adapter; every caller in
                    // this class passes the section's adapter, which exists whenever a row could
                    // be long-pressed.
                    if (adapter != null) {
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                    // Runs even when the list was not changed, so the database row and alarm are
                    // still removed.
                    cancelReminder(item);

                    if (changeListener != null) {
                        changeListener.onChanged();
                    }
                    list.size();
                }
            });
        }

        /**
         * Deletes the reminder by uid off the main thread, then cancels its pending alarm and
         * shows a confirmation toast; a null model does nothing.
         */
        @SuppressLint("StaticFieldLeak")
        public final void cancelReminder(final LiveChannelModelforsc model) {
            if (model != null) {
                new BackgroundTask<Void, Void>() {
                    @Override
                    public Void doInBackground(Void... object) {
                        // LocalDatabase is obtained as a shared instance per context and the row
                        // is removed by the model's uid.
                        LocalDatabase.getInstance(context).deleteReminder(model.getUid());
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void result) {
                        super.onPostExecute(result);
                        // AlarmManager.cancel removes an alarm whose PendingIntent matches this
                        // one by component and request code, so the request code is the uid
                        // narrowed to int; a long uid wraps, e.g. 4294967297 becomes 1.
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Intent intent = new Intent(context, MyIntentService.class);
                        PendingIntent pendingIntent = null;
                        // From Android 12 (API 31) a PendingIntent must declare its mutability, so
                        // FLAG_MUTABLE is used there; older versions use FLAG_UPDATE_CURRENT.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            Log.e(TAG, "newNotification if....: ");
                            pendingIntent = PendingIntent.getBroadcast(context, (int) model.getUid(), intent, PendingIntent.FLAG_MUTABLE);
                        } else {
                            pendingIntent = PendingIntent.getBroadcast(context, (int) model.getUid(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        if (pendingIntent != null) {
                            alarmManager.cancel(pendingIntent);
                        }
                        // Shown after the alarm cancel, in the post-execute step that follows the
                        // database delete.
                        Toast.makeText(context, "Reminder Removed Successfully", Toast.LENGTH_SHORT).show();
                    }
                }.execute();
            }
        }

        /**
         * Opens a small Delete / Close popup next to the long-pressed row; only one popup per
         * section view is open at a time.
         */
        public final void showPopupMenu(View anchor, final List<LiveChannelModelforsc> list, final int position, final ReminderAdapter adapter) {
            // Dismissing the old popup first prevents two stacked popups when rows are
            // long-pressed quickly.
            if (popupWindow != null) popupWindow.dismiss();
            // Inflate popup view
            android.view.LayoutInflater inflater = (android.view.LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(com.CLVROIPTV.player.purple.R.layout.layout_popup, null);

            RecyclerView recyclerPopup = popupView.findViewById(com.CLVROIPTV.player.purple.R.id.recycler_popup);
            recyclerPopup.setLayoutManager(new LinearLayoutManager(context));

            // The final true makes the popup focusable, so it takes key and D-pad input and closes
            // on outside touch.
            popupWindow = new PopupWindow(
                    popupView,
                    (int) context.getResources().getDimension(com.CLVROIPTV.player.purple.R.dimen.popup_dialog_width),
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
            );

            // Prepare data
            LiveChannelModelforsc selected = list.get(position);
            // The popup list is built from resource strings, so its entries and their order are
            // Delete then Close.
            java.util.ArrayList<String> options = new java.util.ArrayList<>();
            options.add(context.getString(com.CLVROIPTV.player.purple.R.string.str_delete));
            options.add(context.getString(com.CLVROIPTV.player.purple.R.string.popup_close));

            PlayerPopupAdapter adapterPopup = new PlayerPopupAdapter(context, options, new PlayerPopupAdapter.PopupItemListener() {
                @Override
                public void onItemClick(PlayerPopupAdapter.PlayerPopupViewHolder holder, int pos) {
                    String option = options.get(pos);
                    // The chosen option is matched by its text against the delete string; any
                    // other option, such as Close, only dismisses the popup.
                    if (option.equals(context.getString(com.CLVROIPTV.player.purple.R.string.str_delete))) {
                        String confirmMessage = "";
                        showDeleteDialog(confirmMessage, list, position, adapter);
                    }
                    // Dismissal follows every choice, including Delete, so the confirmation dialog
                    // replaces the popup on screen.
                    popupWindow.dismiss();
                }
            });
            recyclerPopup.setAdapter(adapterPopup);

            if (popupWindow != null && anchor != null) {
                // showAsDropDown places the popup below the anchor; the negative height pulls it
                // back up to the anchor's top, and half the width shifts it right, e.g. a 400 by
                // 80 anchor gives offsets 200 and -80, putting the popup's top-left at the row's
                // top centre.
                int xOff = anchor.getWidth() / 2;
                int yOff = -anchor.getHeight();
                popupWindow.showAsDropDown(anchor, xOff, yOff);
            }
        }

        /**
         * Starts the reminder player for the chosen channel; the receiving activity reads the
         * connection info, group name "all", the full-screen live media type and the channel from
         * these extras.
         */
        public final void playChannel(List<LiveChannelModelforsc> list, RecyclerView.ViewHolder holder, int position) {
            LiveChannelModelforsc channel = list.get(position);
            Intent intent = new Intent(context, RemainderTVActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfo);
            intent.putExtra("currentlySelectedGroupName", "all");
            intent.putExtra("media_type", "live_fullscreen");
            intent.putExtra("currentPlayingChannel", channel);
            context.startActivity(intent);
        }

    }

    /**
     * Static accessor for currentReminders used by the running-now section; it returns the raw
     * list reference, so changes made through it affect the adapter's field.
     */
    public static List getCurrentReminders(RecordingMultiAdapter recordingMultiAdapter) {
        return recordingMultiAdapter.currentReminders;
    }

}
