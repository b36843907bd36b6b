/*
 * Shows movies, series and episodes as poster cards in a RecyclerView and turns a long press on a
 * card into a popup of actions. Binding fills each card from whichever of VodModel, SeriesModel or
 * SeriesInfoModel.Episodes the item is. A long press loads the saved external players from
 * LocalDatabase, and showPopupMenu then builds the entry list. The chosen entry starts playback,
 * opens info, casts, changes the favourite or removes the item from recents, and results go back
 * to the host through OnItemActionListener. toggleFavourite fills the shared isVod, streamType,
 * streamId, seriesId and connectionId fields that apiCallback.buildRequest reads for the cloud
 * sync, and resetState clears them when that request succeeds or fails.
 */
package io.nn.lpop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.ExternalPlayerModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class VodSeriesListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "VodSeriesListAdapter";

    /**
     * Scale for the focused card: it grows by 16% on focus and returns to DEFAULT_SCALE when focus
     * moves elsewhere.
     */
    public static final float FOCUSED_SCALE = 1.16f;

    public final int VIEW_TYPE_CARD = 1;
    public final int VIEW_TYPE_HEADER = 2;
    public static final float DEFAULT_SCALE = 1.0f;

    /**
     * Backing list read by getItemCount and onBindViewHolder, and passed whole to openInfo along
     * with the tapped position; the adapter keeps the caller's list reference.
     */
    public List<BaseModel> items;
    /**
     * Checked for null before a cloud sync starts, and read by buildRequest for the server name,
     * URL and login fields.
     */
    public ConnectionInfoModel connectionInfo;

    public Context context;
    public LayoutInflater inflater;
    /**
     * The popup currently shown; showPopupMenu dismisses it before creating a new one, so this
     * adapter keeps at most one open.
     */
    public PopupWindow popupWindow;
    public View emptyView;

    public OnItemActionListener listener;

    /**
     * Card that last gained focus, shared by every card's focus listener so the previous card can
     * be shrunk back before the new one grows.
     */
    public View focusedView;

    /**
     * Read once at construction; toggleFavourite checks it for null and checks its cloud flag
     * before syncing.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();

    /**
     * Set by toggleFavourite and read by buildRequest to choose reqtype: isVod picks which of the
     * two favourite flags counts.
     */
    public boolean isVod = false, isVodFavourite = false, isSeriesFavourite = false;

    /**
     * Identifiers of the latest favourite change, filled by toggleFavourite for the cloud request
     * and emptied by resetState; an empty streamType blocks the sync.
     */
    public String streamType = "", streamId = "", connectionId = "", seriesId = "";

    public VodSeriesListAdapter2(
            Context context,
            List<BaseModel> items,
            OnItemActionListener listener,
            ConnectionInfoModel connectionInfo
    ) {

        this.context = context;
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.connectionInfo = connectionInfo;
    }

    @Override
    public int getItemCount() {
        Log.e(TAG, "getItemCount: "+ items.size());
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // position is captured by the click and long-press listeners below and later passed to
        // listener callbacks and to the popup.
        final BaseModel item = items.get(position);
        if (holder instanceof VodViewHolder) {
            Log.e(TAG, "onBindViewHolder: called VodItemViewHolder");
            final VodViewHolder vodHolder = (VodViewHolder) holder;
            // Items that are neither VodModel, SeriesModel nor Episodes fall through with these empty
            // defaults, so the card shows no text and hides both icons.
            String streamName = "", categoryName = "", streamIcon = "";
            boolean isFavourite = false, isLocked = false;
            // Movies and series show their own favourite and parental-control flags, and FIT_XY
            // stretches the poster to fill the card exactly.
            if (item instanceof VodModel) {
                VodModel vod = (VodModel) item;
                streamName = vod.getName();
                categoryName = vod.getCategory_name();
                streamIcon = vod.getStream_icon();
                isFavourite = vod.isFavourite();
                isLocked = vod.isParental_control();
                vodHolder.getPosterImage().setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (item instanceof SeriesModel) {

                Log.e(TAG, "onBindViewHolder: called SeriesModel ");
                SeriesModel series = (SeriesModel)item;
                streamName = series.getName();
                categoryName = series.getCategory_name();
                streamIcon = series.getStream_icon();
                isFavourite = series.isFavourite();
                isLocked = series.isParental_control();

                vodHolder.getPosterImage().setScaleType(ImageView.ScaleType.FIT_XY);

            } else if (item instanceof SeriesInfoModel.Episodes) {

                // Episodes carry no favourite or lock flag here, so both icons stay hidden; the
                // subtitle reads like "Season 2", and the still is cropped rather than stretched.
                Log.e(TAG, "onBindViewHolder: called SeriesModel Episodes");
                SeriesInfoModel.Episodes episodes = (SeriesInfoModel.Episodes) item;
                streamName = episodes.getTitle();
                categoryName = "Season " + episodes.getSeason();
                streamIcon = episodes.getMovie_image();

                vodHolder.getPosterImage().setScaleType(ImageView.ScaleType.CENTER_CROP);

            } else {
                Log.e(TAG, "onBindViewHolder: called else ");
            }

            vodHolder.titleView.setText(streamName);
            vodHolder.subtitleView.setText(categoryName);
            // The cover_vod drawable shows while the image loads and also replaces it when loading
            // fails.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.cover_vod);
            requestOptions.error(R.drawable.cover_vod);

            if (isFavourite) {
                vodHolder.getFavouriteIcon().setVisibility(View.VISIBLE);
            } else {
                vodHolder.getFavouriteIcon().setVisibility(View.GONE);
            }

            if (isLocked) {
                vodHolder.getLockIcon().setVisibility(View.VISIBLE);
            } else {
                vodHolder.getLockIcon().setVisibility(View.GONE);
            }

            Glide.with(context).load(streamIcon).apply(requestOptions).into(vodHolder.getPosterImage());

            // A tap is forwarded with the holder, the item and the bound position; with no
            // listener set, the tap does nothing.
            vodHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilMethods.debugLog("click123_",  "click123");
                    if (listener != null) {
                        listener.onItemClick(holder, item, position);
                    }
                }
            });
            // Returning true consumes the long press, so the ordinary click listener does not also
            // fire.
            vodHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showExternalPlayersPopup(v, vodHolder, item, position);
                    return true;
                }
            });
            // The previously focused card is always reset first. Only a card that gains focus is
            // then scaled to FOCUSED_SCALE and marked selected. A card that only loses focus
            // shrinks back, and focusedView keeps pointing at it.
            vodHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (focusedView != null) {
                        ViewAnimUtils.animateScaleX(focusedView, DEFAULT_SCALE);
                        ViewAnimUtils.animateScaleY(focusedView, DEFAULT_SCALE);
                        focusedView.setSelected(false);
                    }

                    if (hasFocus) {
                        focusedView = vodHolder.itemView;
                        ViewAnimUtils.animateScaleX(focusedView, FOCUSED_SCALE);
                        ViewAnimUtils.animateScaleY(focusedView, FOCUSED_SCALE);
                        focusedView.setSelected(true);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cardview_vod_item, parent, false);
        setCardSize(view, MovieSeriesListFragment.SPAN_COUNT, 50);
        return new VodViewHolder(view);
    }

    /**
     * Builds the long-press menu as a list of label strings, then maps the tapped label back to an
     * action. Entries depend on the item type, its favourite state, whether a cast user exists,
     * the host screen, and the stored external players. For example, a favourite movie with a cast
     * user and players A and B, with A preferred, gives Play, Movie info, Remove from favourite,
     * Play with cast, B and Close.
     */
    public final void showPopupMenu(View view, List<ExternalPlayerModel> externalPlayers, final VodViewHolder vodHolder, final BaseModel model, final int itemPosition) {
        // Any popup still open from an earlier long press is closed before the field is replaced.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.layout_popup, null);

        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The last argument makes the popup focusable, so it receives key and touch input while
        // shown.
        popupWindow = new PopupWindow(popupView, (int) context.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final List<String> popupItems = new ArrayList<>();

        if (model instanceof VodModel) {
            popupItems.add(context.getString(R.string.longpressed_popup_play));
            popupItems.add(context.getString(R.string.ongpressed_popup_movie_info));

            if (((VodModel) model).isFavourite()){
                popupItems.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                popupItems.add(context.getString(R.string.str_add_to_favourite));
            }

            // Casting is offered only when CastManager has a current user name.
            if(CastManager.currentUserName != null){
                popupItems.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }

            // Remove from recent appears only when the host is UniversalSearchHistoryLiveActivity
            // and its sourceType is "universal_history".
            if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).sourceType.equals("universal_history")){
                popupItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }

        } else if (model instanceof SeriesModel)

        {
            popupItems.add(context.getString(R.string.ongpressed_popup_series_info));

            if (((SeriesModel) model).isFavourite()){
                popupItems.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                popupItems.add(context.getString(R.string.str_add_to_favourite));
            }

            if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).sourceType.equals("universal_history")){
                popupItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }

        } else if (model instanceof SeriesInfoModel.Episodes) {
            popupItems.add(context.getString(R.string.longpressed_popup_play));

            if(CastManager.currentUserName != null){
                popupItems.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
        }

        // External players are offered for playable items, except the one already set as preferred
        if (model instanceof VodModel || model instanceof SeriesInfoModel.Episodes) {

            // A null player list adds no player entries. Each other player adds its package name
            // as its own label, which the click handler later recognises by its dot.
            if (externalPlayers != null) {
                String preferredPlayer = "";

                if (model instanceof VodModel) {
                    preferredPlayer = MyApplication.getInstance().getPrefManager().getMoviePlayerPackage();
                } else if (model instanceof SeriesInfoModel.Episodes) {
                    preferredPlayer = MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage();
                }

                for (int i = 0; i < externalPlayers.size(); i++) {

                    ExternalPlayerModel playerModel = externalPlayers.get(i);
                    if (!preferredPlayer.equals(playerModel.getPlayer_package_name()))
                        popupItems.add(playerModel.getPlayer_package_name());
                }
            }
        }

        // Close is added for every item type; no branch matches it, so tapping it only reaches the
        // dismiss at the end.
        popupItems.add(context.getString(R.string.popup_close));


        PlayerPopupAdapter popupAdapter = new PlayerPopupAdapter(context, popupItems, new PlayerPopupAdapter.PopupItemListener() {
            @Override
            public void onItemClick(PlayerPopupAdapter.PlayerPopupViewHolder holder, int position) {

                // Labels are tested in this order, so an action label is matched by its own branch
                // before the dot test further down could take it for a package name.
                String item = popupItems.get(position);

                // player is the stored preferred package for movies or for episodes, and empty for
                // series; it is passed to the launcher and to openInfo.
                final String player = model instanceof VodModel
                        ? MyApplication.getInstance().getPrefManager().getMoviePlayerPackage()
                        : model instanceof SeriesInfoModel.Episodes
                        ? MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage() : "";

                if (item.equals(context.getString(R.string.longpressed_popup_play))) {
                    // From MovieSeriesActivity, playback starts at once. From the history screen,
                    // a locked item first shows the parental-control dialog and plays only on
                    // confirm; cancel does nothing.
                    if (context instanceof MovieSeriesActivity) {
                        PlaybackLauncher.launchPlayer(context, ((MovieSeriesActivity) context).connectionInfoModel, model, player, null, false);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        boolean locked = false;

                        // Episodes are not checked here, so locked stays false and they play
                        // directly.
                        if (model instanceof VodModel)
                            locked = ((VodModel) model).isParental_control();
                        else if (model instanceof SeriesModel)
                            locked = ((SeriesModel) model).isParental_control();

                        if (locked) {
                            CustomDialogs.showParentalControlDialog(context, new DialogListeners.DialogCallback() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlaybackLauncher.launchPlayer(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, model, player, null, false);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            });
                        } else {
                            PlaybackLauncher.launchPlayer(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, model, player, null, false);
                        }
                    }

                } else if (item.equals(context.getString(R.string.dialog_start_recording))) {

                } else if (item.equals(context.getString(R.string.ongpressed_popup_movie_info)) || item.equals(context.getString(R.string.ongpressed_popup_series_info))){

                    // A new MovieSeriesListFragment is created only to call openInfo with the
                    // whole list and the tapped position.
                    if (context instanceof MovieSeriesActivity) {
                        new MovieSeriesListFragment().openInfo(context, ((MovieSeriesActivity) context).connectionInfoModel, items, itemPosition, player);
                    }  else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        new MovieSeriesListFragment().openInfo(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, items, itemPosition, player);
                    }

                } else if (item.equals(context.getString(R.string.str_remove_from_favourite))){

                    // The label shown mirrors the current favourite flag, so Remove leads to
                    // "remove" and Add leads to "add".
                    toggleFavourite("remove", model, vodHolder, itemPosition);

                } else if (item.equals(context.getString(R.string.str_add_to_favourite))){

                    toggleFavourite("add", model, vodHolder, itemPosition);

                } else if (item.equals(Constants.DEFAULT_PLAYER) || item.contains(".")) {
                    // Entry is an external player, play with it
                    if (context instanceof MovieSeriesActivity) {
                        // Here item is the package name itself, used in place of the preferred
                        // player; the history screen goes through launchPlayerAfterPin with the
                        // item's lock state.
                        PlaybackLauncher.launchPlayer(context, ((MovieSeriesActivity) context).connectionInfoModel, model, item, null, false);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        PlaybackLauncher.launchPlayerAfterPin(context, PlaybackLauncher.isLocked(model), ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, model, item);
                    }

                } else if (item.equals(context.getString(R.string.longpressed_popup_play_with_cast))) {

                    if (context instanceof MovieSeriesActivity) {
                        PlaybackLauncher.castMedia(context, ((MovieSeriesActivity) context).connectionInfoModel, model);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        PlaybackLauncher.castMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, model);
                    }

                } else if (item.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) {

                    removeFromRecent(model, itemPosition);
                }
                // Every tap ends here, whether its label matched a branch or not, including Close.
                popupWindow.dismiss();
            }
        });

        recyclerView.setAdapter(popupAdapter);

        if (popupWindow != null && view != null) {
            // The popup drops from the card with its left edge at the card's horizontal middle and
            // its top raised to the card's vertical middle; a 232x348 card gives offsets 116 and
            // -174.
            popupWindow.showAsDropDown(view, view.getWidth() / 2, -view.getHeight() / 2);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void removeFromRecent(final BaseModel model, final int position) {
        BackgroundTask<Void, Void> removeTask = new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                long connectionId = 0;
                String streamId = "", type = "";

                if (model instanceof VodModel) {
                    connectionId = ((VodModel) model).getConnection_id();
                    streamId = ((VodModel) model).getStream_id();
                    type = "movie";
                } else if (model instanceof SeriesModel) {
                    connectionId = ((SeriesModel) model).getConnection_id();
                    streamId = ((SeriesModel) model).getSeries_id();
                    type = "series";
                }

                LocalDatabase.getInstance(context).deleteRecent(connectionId, streamId, type);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // The listener is responsible for any change to the list; the adapter does not
                // remove the item itself.
                if (listener != null) {
                    listener.onRecentRemoved(position);
                }
            }
        };

        removeTask.execute();
    }

    /**
     * Called from both onSuccess and onError, so the next favourite change starts from empty
     * identifiers and flags.
     */
    public final void resetState() {
        isVod = false;
        isVodFavourite = false;
        isSeriesFavourite = false;
        seriesId = "";
        streamId = "";
        connectionId = "";
        streamType = "";
    }

    /**
     * Posts to the cloud URL from the remote config, handing over apiCallback, whose buildRequest
     * builds the form from the shared fields.
     */
    public final void syncCloudFavourites() {
        String url = remoteConfig.getCloud_recent_fav_url();
        new CloudRequest(context, CloudRequest.POST_REQUEST, url, null, apiCallback).execute();
    }

    @SuppressLint("StaticFieldLeak")
    public final void toggleFavourite(final String action, final BaseModel model, final VodViewHolder holder, final int position) {

        Log.e(TAG, "favouriteTask: action" + action );
        BackgroundTask<Void, Void> favouriteTask = new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                // For a movie, streamId gets the stream id while seriesId keeps its old value, and
                // isVodFavourite decides reqtype.
                if (model instanceof VodModel) {
                    isVod = true;
                    VodModel vodModel = (VodModel) model;

                    streamId = vodModel.getStream_id();
                    streamType = "movie";
                    connectionId = String.valueOf(vodModel.getConnection_id());

                    if (action.equalsIgnoreCase("add")) {
                        isVodFavourite = true;
                        LocalDatabase.getInstance(context).updateVodFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), true);
                        vodModel.setFavourite(true);
                    } else{
                        isVodFavourite = false;
                        UtilMethods.debugLog("favo1234_eee", "elseee");
                        LocalDatabase.getInstance(context).updateVodFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), false);
                        vodModel.setFavourite(false);
                    }
                } else if (model instanceof SeriesModel) {
                    // For a series, seriesId is set while streamId keeps whatever it held (empty
                    // after resetState), and isSeriesFavourite decides reqtype.
                    isVod = false;
                    SeriesModel seriesModel = (SeriesModel)model;

                    streamType = "series";
                    seriesId = seriesModel.getSeries_id();
                    connectionId = String.valueOf(seriesModel.getConnection_id());

                    if (action.equalsIgnoreCase("add")) {
                        isSeriesFavourite = true;
                        LocalDatabase.getInstance(context).updateSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), true);
                        seriesModel.setFavourite(true);
                    } else {
                        isSeriesFavourite = false;
                        LocalDatabase.getInstance(context).updateSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), false);
                        seriesModel.setFavourite(false);
                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The icon follows the requested action rather than reading the model back.
                if(action.equalsIgnoreCase("add"))
                    holder.getFavouriteIcon().setVisibility(View.VISIBLE);
                else
                    holder.getFavouriteIcon().setVisibility(View.GONE);

                EventBus.getDefault().post(new FavouritesChangedEvent());

                // Only removals notify the listener; additions just show the icon.
                if (listener != null && !action.equalsIgnoreCase("add") ) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    listener.onFavouriteUpdated(position);
                }else{
                    Log.e(TAG, "onPostExecute: lis  null ");
                }
                // Cloud sync uses the stream fields filled in by doInBackground, so it runs here
                if (remoteConfig != null && remoteConfig.getCloud_recent_fav() != null && remoteConfig.getCloud_recent_fav().equals("true") && connectionInfo != null && !streamType.equals("")) {
                    // Reached only when the remote config is non-null, its cloud flag is exactly
                    // "true", connection info is set and streamType is not empty.
                    syncCloudFavourites();
                } else {
                    Log.e(TAG, "favouriteTask: error");
                }
            }
        };

        favouriteTask.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public final void showExternalPlayersPopup(final View view, final VodViewHolder holder, final BaseModel model, final int position) {

        BackgroundTask<Void, Void> externalPlayerTask = new BackgroundTask<Void, Void>() {

            public List<ExternalPlayerModel> externalPlayers;

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                showPopupMenu(view, externalPlayers, holder, model, position);
            }

            @Override
            public Void doInBackground(Void... voids) {
                externalPlayers = LocalDatabase.getInstance(context).getExternalPlayers();
                return null;
            }
        };

        externalPlayerTask.execute();
    }

    /**
     * An inner class rather than a static one, because the constructor reads the adapter's context
     * to decide on the card foreground.
     */
    public class VodViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView subtitleView;
        public final LinearLayout bottomLayout;
        public final ImageView posterImage;
        public final FrameLayout frameLayout;
        public final ImageView favouriteIcon;
        public final ImageView lockIcon;

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public VodViewHolder(View v) {
            super(v);

            titleView = v.findViewById(R.id.text_name);
            subtitleView = v.findViewById(R.id.text_description);
            bottomLayout = v.findViewById(R.id.linear_bottom);
            posterImage = v.findViewById(R.id.media_image);
            frameLayout = v.findViewById(R.id.frame_vod);
            favouriteIcon = v.findViewById(R.id.img_favourite);
            lockIcon = v.findViewById(R.id.img_lock);

            // Context.getDrawable(int) needs API 21, which is why the constructor is marked with
            // TargetApi(Build.VERSION_CODES.LOLLIPOP).
            if (PlaybackLauncher.isCardForegroundEnabled(context))
                frameLayout.setForeground(context.getDrawable(R.drawable.fg_vertical_media_card));

            // With recycling off, RecyclerView does not return this holder to its shared pool when
            // it scrolls away, so new holders are created instead.
            setIsRecyclable(false);
        }

        ImageView getPosterImage() {
            return posterImage;
        }

        ImageView getFavouriteIcon() {
            return favouriteIcon;
        }

        public ImageView getLockIcon() {
            return lockIcon;
        }
    }

    /**
     * Implemented by the host. Taps, favourite removals and recent removals each report the
     * adapter position, and onFavouriteUpdated is called only for removals.
     */
    public interface OnItemActionListener {
        void onItemClick(RecyclerView.ViewHolder holder, BaseModel model, int position);
        void onFavouriteUpdated(int position);
        void onRecentRemoved(int position);
    }

    /**
     * Handed to CloudRequest by syncCloudFavourites. buildRequest reads the fields set by
     * toggleFavourite, and onSuccess and onError both clear them.
     */
    public ApiCallback apiCallback = new ApiCallback() {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called" );
            resetState();
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public RequestBody buildRequest() {

            // Example: removing movie 42 on connection 7 gives stream_type "movie", connectionId
            // "7", stream_id "favorite_42" and reqtype "del". series_id stays empty unless
            // seriesId still holds a value.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("fbname", remoteConfig.getAbout_name())
                    .addFormDataPart("friendlyname", connectionInfo.getFriendly_name())
                    .addFormDataPart("url", connectionInfo.getDomain_url())
                    .addFormDataPart("user", connectionInfo.getUsername())
                    .addFormDataPart("pass", connectionInfo.getPassword())
                    .addFormDataPart("type", "favorite")
                    .addFormDataPart("fav", "true")
                    .addFormDataPart("history", "false")
                    .addFormDataPart("stream_type", streamType)
                    .addFormDataPart("connectionId", connectionId)
                    .addFormDataPart("stream_id", "favorite_" + streamId)
                    .addFormDataPart("series_id", (seriesId.equals("")? "" : ("favorite_" + seriesId)))
                    .addFormDataPart("operation","")
                    .addFormDataPart("id","")
                    .addFormDataPart("reqtype",((isVod)? (isVodFavourite? "add" : "del") : (isSeriesFavourite? "add" : "del")))
                    .build();
        }

        @Override
        public void onError(String errorMessage, int responseCode) {
            Log.e(TAG, "onError: called" );
            resetState();
        }

        @Override
        public void onStreamResponse(@Nullable InputStream inputStream) {

        }

        @Override
        public void onResponse(String text) {

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    // Card width is the screen width minus the margin, split over the span count; height keeps a 154:231 poster ratio
    public void setCardSize(View v, int span_count, int marginIndp) {
        // Example: on a 1080px screen, if the margin converts to 150px and there are 4 spans, the
        // width is 930 / 4 = 232px (integer division drops the .5), and the height is 232 * 231 /
        // 154 = 348px.
        int width = (UtilMethods.getScreenWidth(context) - UtilMethods.dpToPx(marginIndp)) / span_count;
        int height = width * 231 / 154;

        // These layout params exist because the card was inflated against its parent, which
        // supplies them even though the view is not attached.
        v.getLayoutParams().width = width;
        v.getLayoutParams().height = height;
    }

}
