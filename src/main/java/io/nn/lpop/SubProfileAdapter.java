/*
 * Shows connection profiles as sub-profile cards in a RecyclerView, with one entry treated as an
 * add-profile tile rather than a real profile. onCreateViewHolder picks a TV or a regular card
 * layout. onBindViewHolder fills each card, forwards clicks and long clicks to the
 * SubProfileListener, plays an entry scale animation and enlarges the focused card. State is
 * shared across binds: lastAnimatedPosition keeps entry animations to positions not yet animated,
 * firstBind makes position 0 request focus once, and focusedView tracks the enlarged card so it
 * can shrink back when focus moves.
 */
package io.nn.lpop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.bumptech.glide.Glide;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SubProfileAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "ConnectionsAdapter";

    public Context context;
    public List<ConnectionInfoModel> connections;
    public SubProfileListener listener;

    public LayoutInflater inflater;
    public SimpleDateFormat dateFormat;

    public boolean isFromAutoLogin = false;
    public static final float SCALE_NORMAL = 1.0f;
    /**
     * Focused cards are scaled to 1.07 times their size, which is 7% larger; SCALE_NORMAL restores
     * them to full size.
     */
    public static final float SCALE_FOCUSED = 1.07f;
    /**
     * Card that most recently gained focus. It stays set after focus leaves, so the next focus
     * change can scale it back to normal.
     */
    public View focusedView;

    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();

    public ImageView focusedImage;

    /**
     * Both persist across binds. firstBind stays true until position 0 is bound, and
     * lastAnimatedPosition is the highest position that has already animated, with -1 meaning
     * none.
     */
    public boolean firstBind = true;
    public int lastAnimatedPosition = -1;


    public interface SubProfileListener {
        void onItemClick(SubProfileViewHolder holder, int position);
        void onItemLongClick(SubProfileViewHolder holder, int position);
    }

    public SubProfileAdapter(Context context,
                             List<ConnectionInfoModel> connections,
                             SubProfileListener listener,
                             boolean isFromAutoLogin) {
        this.context = context;
        this.connections = connections;
        this.listener = listener;
        this.isFromAutoLogin = isFromAutoLogin;
        this.inflater = LayoutInflater.from(context);
        this.dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        remoteConfig = MyApplication.getRemoteConfig();
    }

    /**
     * Identifies the add-profile tile. The friendly name must match the add_profiles string
     * resource, and the sub-profile name must match the friendly name, both ignoring case. A null
     * in either name yields false rather than throwing, because the null checks short-circuit
     * first.
     */
    public static boolean isAddProfileItem(ConnectionInfoModel item, Context context) {
        return item.getFriendly_name() != null
                && item.getFriendly_name().equalsIgnoreCase(context.getResources().getString(R.string.add_profiles))
                && item.getSub_profile_name() != null
                && item.getSub_profile_name().equalsIgnoreCase(item.getFriendly_name());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // There is only one view type. The device check alone chooses between the TV and the
        // regular card layout, so every holder is a SubProfileViewHolder.
        if (PlaybackLauncher.isTvDevice(context)){
            view = inflater.inflate(
                    R.layout.cardview_subprofile_tv,
                    parent,
                    false
            );
        } else {
            view = inflater.inflate(
                    R.layout.cardview_subprofile,
                    parent,
                    false
            );
        }

        return new SubProfileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // Holders of any other type are left unbound.
        if (!(holder instanceof SubProfileViewHolder)) {
            return;
        }

         SubProfileViewHolder viewHolder = (SubProfileViewHolder) holder;

            animateItem(viewHolder.itemView, position);

        ConnectionInfoModel connection = connections.get(position);


        SubProfileViewHolder.getNameText(viewHolder).setText(connection.getSub_profile_name());
        // TextView marquee scrolling only runs while the view is selected, which matters if the
        // layout uses that ellipsize mode.
        SubProfileViewHolder.getNameText(viewHolder).setSelected(true);

        // Both branches set the visibility of both layouts because holders are recycled. A card
        // that showed the plus tile must not keep it when rebound to a real profile, and the
        // reverse.
        if (isAddProfileItem(connection, context)){
            SubProfileViewHolder.getPlusLayout(viewHolder).setVisibility(View.VISIBLE);
            SubProfileViewHolder.getMainLayout(viewHolder).setVisibility(View.GONE);
            SubProfileViewHolder.getMainLayout(viewHolder).setBackground(null);
        } else {
            SubProfileViewHolder.getPlusLayout(viewHolder).setVisibility(View.GONE);
            SubProfileViewHolder.getMainLayout(viewHolder).setVisibility(View.VISIBLE);

            SubProfileViewHolder.getMediaImage(viewHolder).setFocusable(false);

            // The drawable is chosen from the profile's icon name; getSubProfileIconRes supplies a
            // fallback for unknown names.
            Glide.with(context)
                    .load(getSubProfileIconRes(connection.getSub_profile_ic_name()))
                    .centerCrop()
                    .into(SubProfileViewHolder.getMediaImage(viewHolder));

            SubProfileViewHolder.getMainLayout(viewHolder).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_sub_profile_useric_new_rounded));

            // The default badge needs both the profile's default flag and the remote-config
            // switch; if either is off, the badge is hidden.
            if (connection.isIs_default_sub_login_profile() && UtilMethods.isDefaultProfileEnabled(remoteConfig)){
                SubProfileViewHolder.getDefaultIcon(viewHolder).setVisibility(View.VISIBLE);
            } else {
                SubProfileViewHolder.getDefaultIcon(viewHolder).setVisibility(View.GONE);
            }
        }

        // Clicks are reported from both the card and its inner main layout, so a tap is delivered
        // whichever of the two receives it. The position passed is the one captured at bind time.
        viewHolder.itemView.setOnClickListener(view -> {
            if (listener != null) listener.onItemClick(viewHolder, position);
        });

        SubProfileViewHolder.getMainLayout(viewHolder).setOnClickListener(view -> {
            if (listener != null) listener.onItemClick(viewHolder, position);
        });

        // A long press on the add-profile tile is consumed without notifying the listener. On
        // other cards it is forwarded and consumed. With no listener it returns false, so the
        // press is not consumed.
        viewHolder.itemView.setOnLongClickListener(v -> {
            if (isAddProfileItem(connection, context)) {
                return true;
            } else {
                if (listener != null){
                    listener.onItemLongClick(viewHolder, position);
                    return true;
                }
            }
            return false;
        });

        SubProfileViewHolder.getMainLayout(viewHolder).setOnLongClickListener(v -> {
            if (isAddProfileItem(connection, context)) {
                return true;
            } else {
                if (listener != null){
                    listener.onItemLongClick(viewHolder, position);
                    return true;
                }
            }
            return false;
        });

        // Gives initial focus to the first card only once. Later rebinds of position 0, such as
        // after scrolling back, do not pull focus again.
        if (firstBind && position == 0) {
                firstBind = false;
                viewHolder.itemView.requestFocus();
        }

            // Every focus change, gain or loss, first shrinks the previously focused card. On
            // gain, this card becomes focusedView and grows to SCALE_FOCUSED. Example: when focus
            // moves from card A to card B, A's loss resets A, B's gain resets A again with no
            // effect, and then B is enlarged. An add-profile card also records its image as
            // focusedImage.
            viewHolder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
                if (getFocusedView(this) != null) {
                    ViewAnimUtils.animateScaleX(getFocusedView(this), SCALE_NORMAL);
                    ViewAnimUtils.animateScaleY(getFocusedView(this), SCALE_NORMAL);
                }

            if (hasFocus) {
                setFocusedView(this, viewHolder.itemView);
                ViewAnimUtils.animateScaleX(getFocusedView(this), SCALE_FOCUSED);
                ViewAnimUtils.animateScaleY(getFocusedView(this), SCALE_FOCUSED);
                if (isAddProfileItem(connection, context)){
                    setFocusedImage(this, SubProfileViewHolder.getMediaImage(viewHolder));
                }
            } else {
                if (isAddProfileItem(connection, context)){
                    getFocusedImage(this);
                }
            }
        });

    }

    /**
     * Plays a grow-from-zero scale animation about the view's centre, but only for positions
     * beyond any already animated, so scrolling back does not replay it. Binding positions 0, 1
     * and 2 animates each and leaves lastAnimatedPosition at 2; rebinding position 1 afterwards
     * does nothing. The duration is random from 0 to 500 ms inclusive, so some cards appear at
     * once.
     */
    public final void animateItem(View viewToAnimate, int position) {
        if (position > lastAnimatedPosition) {
            ScaleAnimation anim = new ScaleAnimation(
                    0, 1, 0, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            anim.setDuration(new java.util.Random().nextInt(501)); // 0–500ms
            viewToAnimate.startAnimation(anim);
            lastAnimatedPosition = position;
        }
    }

    /**
     * These static accessors take the adapter as an argument. The focus listener uses them to read
     * and replace the focused card and image.
     */
    public static void setFocusedView(SubProfileAdapter subProfileAdapter, View itemView) {
        subProfileAdapter.focusedView = itemView;
    }

    public static View getFocusedView(SubProfileAdapter subProfileAdapter) {
        return subProfileAdapter.focusedView;
    }

    public static void setFocusedImage(SubProfileAdapter subProfileAdapter, ImageView mediaImage) {
        subProfileAdapter.focusedImage = mediaImage;
    }

    public static ImageView getFocusedImage(SubProfileAdapter subProfileAdapter) {
        return subProfileAdapter.focusedImage;
    }

    @Override
    public int getItemCount() {
        return connections.size();
    }

    /**
     * Maps the stored icon name to a drawable by exact, case-sensitive match, and any other name
     * falls back to the boy icon. A null name throws NullPointerException, as any switch on a null
     * String does.
     */
    public final int getSubProfileIconRes(String subProfileIcName) {

        switch (subProfileIcName) {

            case "man":
                return R.drawable.ic_subprofile_man;

            case "girl":
                return R.drawable.ic_subprofile_girl;

            case "woman":
                return R.drawable.ic_subprofile_woman;

            case "boy":
                return R.drawable.ic_subprofile_boy;

            case "kids":
                return R.drawable.ic_subprofile_kids;

            default:
                return R.drawable.ic_subprofile_boy;
        }
    }

    /**
     * Looks up the card's views once, when the holder is created, so binding does not repeat
     * findViewById. The static getters expose the five views that onBindViewHolder uses.
     */
    public static class SubProfileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mediaImage, mediaImageSmall, defaultIcon;
        public final LinearLayout bottomLayout, plusLayout, mainLayout;
        public final TextView nameText, expireDateText, urlText;

        public static ImageView getMediaImage(SubProfileViewHolder holder) {
            return holder.mediaImage;
        }

        public static TextView getNameText(SubProfileViewHolder holder) {
            return holder.nameText;
        }

        public static LinearLayout getMainLayout(SubProfileViewHolder holder) {
            return holder.mainLayout;
        }

        public static ImageView getDefaultIcon(SubProfileViewHolder holder) {
            return holder.defaultIcon;
        }

        public static LinearLayout getPlusLayout(SubProfileViewHolder holder) {
            return holder.plusLayout;
        }

        public SubProfileViewHolder(View itemView) {
            super(itemView);

            mediaImage = itemView.findViewById(R.id.media_image);
            mediaImageSmall = itemView.findViewById(R.id.media_image_s);
            defaultIcon = itemView.findViewById(R.id.iv_default);
            bottomLayout = itemView.findViewById(R.id.linear_bottom);
            plusLayout = itemView.findViewById(R.id.ll_main_plus);
            mainLayout = itemView.findViewById(R.id.ll_main);
            nameText = itemView.findViewById(R.id.text_name);
            expireDateText = itemView.findViewById(R.id.text_expire_date);
            urlText = itemView.findViewById(R.id.text_url);
        }
    }
}
