/*
 * Supplies the settings grid: each SettingModel in the list becomes a square card showing its name
 * and an icon loaded with Glide. onCreateViewHolder inflates a card and sizes it from the screen
 * width and a column count. onBindViewHolder then fills the card and attaches focus, click and
 * long-click listeners that pass the holder and position to the SettingItemListener given at
 * construction. The list is stored, not copied, so the item count and bound data follow whatever
 * the shared ArrayList holds when RecyclerView asks.
 */
package io.nn.lpop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.bumptech.glide.request.RequestOptions;
import com.ixsalin.iptv.android.models.SettingModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import java.util.ArrayList;

/**
 * RecyclerView adapter for the settings menu.
 */
public class SettingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "SettingListAdapter";
    
    public int selectedPosition = -1;
    public boolean isFocusLocked = false;
    
    public SettingViewHolder currentHolder;
    public SettingViewHolder pendingHolder;

    // Dependencies
    public Context context;
    public LayoutInflater inflater;
    
    // Data source - model objects
    public ArrayList<SettingModel> settings;

    /**
     * May be null; every listener callback below checks it before forwarding, so with no listener,
     * taps and focus changes do nothing.
     */
    public SettingItemListener itemListener;

    // Interface for item click, long click and focus events
    public interface SettingItemListener {
        void onItemClick(SettingViewHolder holder, int position);
        void onItemLongClick(SettingViewHolder holder, int position);
        /**
         * Called only when an item gains focus, never when it loses it.
         */
        void onItemFocus(SettingViewHolder holder, int position);
    }

    // Constructor with model source
    public SettingListAdapter(Context context, ArrayList<SettingModel> settings, SettingItemListener itemListener) {
        this.context = context;
        this.settings = settings;
        this.itemListener = itemListener;
        this.inflater = LayoutInflater.from(context);
    }

    // ViewHolder definition
    public static class SettingViewHolder extends RecyclerView.ViewHolder {
        public final ImageView settingImage;
        public final TextView settingName;
        public View frameVod;

        public SettingViewHolder(View itemView) {
            super(itemView);
            settingImage = itemView.findViewById(R.id.iv_setting_image);
            settingName = itemView.findViewById(R.id.txt_setting_name);
            frameVod = itemView.findViewById(R.id.frame_vod);
        }
        
        public static TextView getSettingNameView(SettingViewHolder holder) {
            return holder.settingName;
        }
        
        public static ImageView getSettingImageView(SettingViewHolder holder) {
            return holder.settingImage;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only produces SettingViewHolder instances, so this check passes for
        // every holder made by this adapter.
        if (holder instanceof SettingViewHolder) {
            final SettingViewHolder sHolder = (SettingViewHolder) holder;
            final SettingModel setting = settings.get(position);
            
            // Display setting name
            SettingViewHolder.getSettingNameView(sHolder).setText(setting.getSettingname());
            // Make it marquee work
            SettingViewHolder.getSettingNameView(sHolder).setSelected(true);
            
            // Load the setting icon, falling back to the default user info icon
            RequestOptions requestOptions = new RequestOptions();
            // The same drawable serves as the placeholder while loading and as the image shown
            // when getSetingic cannot be loaded.
            requestOptions.error(R.drawable.ic_settings_user_info);
            requestOptions.placeholder(R.drawable.ic_settings_user_info);
            
            // Glide loads asynchronously into the holder's image view; a later bind of the same
            // view replaces any request still pending for it.
            com.bumptech.glide.Glide.with(context)
                    .load(setting.getSetingic())
                    .apply(requestOptions)
                    .into(SettingViewHolder.getSettingImageView(sHolder));

            // Add focus listener
            sHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus && itemListener != null) {
                        // Reports the position captured at this bind call together with the
                        // holder.
                        itemListener.onItemFocus(sHolder, position);
                    }
                }
            });
            
            // Set click listener
            sHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null) {
                        itemListener.onItemClick(sHolder, position);
                    }
                }
            });
            
            // Set long click listener
            sHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (itemListener != null) {
                        itemListener.onItemLongClick(sHolder, position);
                        // Returning true marks the long press as consumed, so no click follows it;
                        // without a listener, false leaves the view to handle the press normally.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the menu item and size it for the grid
        View view = inflater.inflate(R.layout.list_item_setting_menu, parent, false);
        // Six columns when ActionHelper.isRtl returns true and five otherwise; the count only
        // affects the card size computed in resizeCardItem.
        boolean isRtl = ActionHelper.isRtl(context);
        final int column = (isRtl ? 6 : 5);
        final int margin = 15;

        resizeCardItem(view, column, margin);
        return new SettingViewHolder(view);
    }

    // Method to resize card items based on column count
    public void resizeCardItem(View root, int column, int margin) {
        int screenWidth = UtilMethods.getScreenWidth(context);
        int screenHeight = UtilMethods.getScreenHeight(context);
        int card_width_margin = UtilMethods.dpToPx(margin);
        int columnWidth = screenWidth;
        
        // Card side is (screen width minus margin in pixels) divided by column. For example, a
        // 1920 px wide screen where 15 dp converts to 30 px, with five columns, gives (1920 - 30)
        // / 5 = 378 px; integer division drops any remainder.
        int card_width = (columnWidth - card_width_margin) / column;
        Log.e(TAG, "resizeCardItem: card_width:" + card_width);

        // Writes into the layout params created when the item was inflated against parent; using
        // the same value for width and height makes the card square.
        root.getLayoutParams().width = card_width;
        root.getLayoutParams().height = card_width;
    }

    @Override
    public int getItemCount() {
        // Reads the live list size on every call.
        return settings.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Returns the position itself, so each row has its own view type and RecyclerView reuses a
     * card only at the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
