/*
 * Shows a grid of movie, series and episode cards and turns a long press into playback, info,
 * favourite, cast or recent-history actions. Binding fills each card from whichever model type the
 * item is, and one focus listener keeps a single enlarged card across all holders. A long press
 * loads the external player list in the background and then builds a popup; the chosen label
 * string decides the action. Favourite changes write to the local database, update the card,
 * notify the listener and, when the remote config allows it, post a cloud request. That request is
 * built from adapter fields that updateFavourite fills and resetState clears.
 */
package io.nn.lpop;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

/**
 * Grid adapter for movie, series and episode cards. It binds each item type, enlarges the focused
 * card for D-pad navigation and opens a long-press popup for play, info, favourites, cast,
 * external players and removal from recent. The constructor submits the `items` list, so binding
 * (getItem) and the info and remove-from-recent actions read the same list.
 */
public class VodSeriesListAdapter
        extends BaseListAdapter<VodModel, VodSeriesListAdapter.VodViewHolder> {
    public final static String TAG = "VodSeriesListAdapter";
    /**
     * The focused card grows to 116% of its size on both axes, and UNFOCUS_SCALE returns it to its
     * normal size.
     */
    public static final float FOCUS_SCALE = 1.16f;
    public static final float UNFOCUS_SCALE = 1.0f;
    public final int viewTypeVod = 1;
    public final int viewTypeSeries = 2;
    public View emptyView;
    public Context context;
    /**
     * The same reference is handed to submitList. The info action passes it whole to openInfo, and
     * deleteFromRecent removes entries from it by position.
     */
    public List<BaseModel> items;
    public OnVodItemListener itemListener;
    public LayoutInflater inflater;
    public ConnectionInfoModel connectionInfo;
    public RequestOptions imageOptions;
    public AnimHelper.FadeInCallback fadeInCallback;
    /**
     * Fallback drawable shown when an item has no poster URL. The constructor replaces a null
     * argument with the cover_vod drawable.
     */
    public Drawable posterImage;
    /**
     * At most one popup is kept. showPopup dismisses the previous one before it builds a new one,
     * and every option click dismisses it.
     */
    public PopupWindow popupWindow;
    /**
     * Read once when the adapter is created. It supplies the cloud flag, the cloud URL and the
     * fbname form field.
     */
    public RemoteConfigModel remoteConfig =
            MyApplication.getInstance().getPrefManager().getRemoteConfig();
    /**
     * Request state for the cloud favourite sync. updateFavourite sets these fields in its
     * background step, favouriteCallback.buildRequest reads them, and resetState clears them after
     * either outcome.
     */
    public boolean isVod = false, isVodFavourite = false, isSeriesFavourite = false;
    public String streamType = "";
    public String streamId = "";
    public String seriesId = "";
    public String connectionId = "";

    public VodSeriesListAdapter(
            Context mContext,
            List<BaseModel> items,
            OnVodItemListener mItemListener,
            ConnectionInfoModel connectionInfoModel,
            Drawable poster_image) {
        // VodModel.DIFF_CALLBACK is used to compare old and new lists in the base list adapter.
        super(VodModel.DIFF_CALLBACK);

        this.context = mContext;
        this.items = items;
        this.itemListener = mItemListener;
        this.inflater = LayoutInflater.from(mContext);
        this.connectionInfo = connectionInfoModel;
        posterImage = poster_image;
        // The raw List cast lets a BaseModel list reach submitList, which is typed for VodModel.
        // Series and episode items pass through unchanged, and onBindViewHolder tells the types
        // apart with instanceof.
        submitList((List) items);

        // Sets alpha to 0 and then animates it to 1 over 500 ms, so a view fades in over half a
        // second.
        fadeInCallback =
                new AnimHelper.FadeInCallback() {
                    @Override
                    public void fadeIn(View view) {
                        view.setAlpha(0f);
                        ObjectAnimator fadeAnim =
                                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                        fadeAnim.setDuration(500);
                        fadeAnim.start();
                    }
                };

        // Glide caches both the source and the transformed images on disk, skips the memory cache,
        // decodes at full ARGB_8888 quality and disables its transition animation.
        imageOptions =
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .dontAnimate();
        // Without this, a null poster_image would make cards with no poster URL show nothing.
        if (poster_image == null)
        {
            Log.e(TAG, "onBindViewHolder:poster_image is null ");
            posterImage=mContext.getResources().getDrawable(R.drawable.cover_vod);
        }
        else
        {
            Log.e(TAG, "onBindViewHolder:poster_image is not null ");

        }
    }

    /**
     * Only onSuccess and onError act, and both clear the shared request state through resetState,
     * so the next favourite change starts from empty ids.
     */
    public ApiCallback favouriteCallback =
            new ApiCallback() {
                @Override
                public void onResponse(String response) {}

                @Override
                public void onStreamResponse(@Nullable InputStream stream) {}

                @Override
                public void onPreExecute() {}

                @Override
                public void onSuccess() {
                    Log.e(TAG, "onSuccess: called");

                    resetState();
                }

                @Override
                public void onError(String errorMsg, int code) {
                    Log.e(TAG, "onError: called");
                    resetState();
                }

                @Override
                public HashMap<String, String> getHeaders() {
                    return null;
                }

                @SuppressLint("StaticFieldLeak")
                @Override
                public RequestBody buildRequest() {
                    // The form mixes connection credentials with the request state. stream_id
                    // always carries the "favorite_" prefix, and series_id gets it only when
                    // non-empty, so a movie request sends an empty series_id. reqtype is "add"
                    // when the flag for the item kind is set and "del" otherwise. For example,
                    // isVod true with isVodFavourite false gives "del", and isVod false with
                    // isSeriesFavourite true gives "add".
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
                            .addFormDataPart(
                                    "series_id",
                                    seriesId.equals("") ? "" : "favorite_" + seriesId)
                            .addFormDataPart("operation", "")
                            .addFormDataPart("id", "")
                            .addFormDataPart(
                                    "reqtype",
                                    isVod
                                            ? isVodFavourite
                                            ? "add"
                                            : "del"
                                            : isSeriesFavourite
                                            ? "add"
                                            : "del")
                            .build();
                }
            };

    /**
     * Puts every request field back to its default. It runs from both callback outcomes, after the
     * request has been built and sent.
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
     * Posts to the URL configured in the remote config. favouriteCallback supplies the multipart
     * body and receives the result.
     */
    public final void syncRecentFavourites() {
        String api =
                remoteConfig.getCloud_recent_fav_url();
        new CloudRequest(context, CloudRequest.POST_REQUEST, api, null, favouriteCallback).execute();
    }

    @Override
    @NonNull
    public VodViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        View view =
                inflater.inflate(R.layout.cardview_vod_item, parent, false);
        // Each card is sized once, when it is created, for MovieSeriesListFragment.SPAN_COUNT
        // columns after a 50 dp margin.
        setItemSize(view, MovieSeriesListFragment.SPAN_COUNT, 50);
        return new VodViewHolder(view);
    }

    // Fits the card width to the grid span and keeps a 154:231 poster ratio.
    public void setItemSize(View itemView, int gridSpan, int margin) {
        // The margin is taken once from the whole screen width, not once per column. Example: a
        // 1080 px screen at 2 px per dp loses 100 px, leaving 980. With a span of 5, each card is
        // 196 px wide and 196*231/154 = 294 px high. Integer division drops any remainder.
        int screenWidth = UtilMethods.getScreenWidth(context) - UtilMethods.dpToPx(margin);
        int itemWidth = screenWidth / gridSpan;
        itemView.getLayoutParams().width = itemWidth;
        // Multiplying before dividing keeps the ratio exact for integer widths.
        itemView.getLayoutParams().height = (itemWidth * 231) / 154;

    }

    @Override
    public long getItemId(int position) {
        // Each item's id is simply its position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is reported as its own view type. onCreateViewHolder ignores the value and
        // inflates the same card layout for all of them.
        return position;
    }

    @Override
    public void onBindViewHolder(
            @NonNull final VodViewHolder holder, final int position) {

        // The item is held as BaseModel because the list carries VodModel, SeriesModel and episode
        // objects.
        final BaseModel item = getItem(position);
        String name = "";
        String category_name = "";
        String poster = "";
        // These defaults stay in place for episodes and unknown types, so those cards never show
        // the favourite or lock icon.
        boolean isFavourite = false;
        boolean parental_control = false;

        if (holder instanceof VodViewHolder) {
            Log.e(TAG, "onBindViewHolder: called VodItemViewHolder");
            if (item instanceof VodModel) {
                Log.e(TAG, "onBindViewHolder: called VodModel");

                name = ((VodModel) item).getName();
                category_name = ((VodModel) item).getCategory_name();

                poster = ((VodModel) item).getStream_icon();
                isFavourite = ((VodModel) item).isFavourite();
                parental_control = ((VodModel) item).isParental_control();

                // Movie and series posters are stretched to fill the card. Episode stills use
                // CENTER_CROP instead and keep their aspect ratio.
                holder.posterView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (item instanceof SeriesModel) {
                Log.e(TAG, "onBindViewHolder: called SeriesModel ");

                name = ((SeriesModel) item).getName();
                category_name = ((SeriesModel) item).getCategory_name();

                poster = ((SeriesModel) item).getStream_icon();
                isFavourite = ((SeriesModel) item).isFavourite();
                parental_control = ((SeriesModel) item).isParental_control();
                holder.posterView.setScaleType(ImageView.ScaleType.FIT_XY);

            } else if (item instanceof SeriesInfoModel.Episodes) {
                Log.e(TAG, "onBindViewHolder: called SeriesModel Episodes");

                name = ((SeriesInfoModel.Episodes) item).getTitle();
                // Episodes have no category, so the subtitle is built from the season, for example
                // "Season 2".
                category_name = "Season " + ((SeriesInfoModel.Episodes) item).getSeason();
                poster = ((SeriesInfoModel.Episodes) item).getMovie_image();
                holder.posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Only watched episodes show the watched marker.
                holder.watchedFrame.setVisibility(((SeriesInfoModel.Episodes) item).isWatched() ? View.VISIBLE : View.GONE);

            } else {
                // An unknown item type leaves name, category and poster empty, so the card shows
                // blank text and the fallback poster.
                Log.e(TAG, "onBindViewHolder: called else ");
            }

            holder.titleView.setText(name);

            holder.subtitleView.setText(category_name);

            // Both branches set visibility explicitly because recycled views keep the state from
            // their last item.
            if (isFavourite) holder.favouriteIcon.setVisibility(View.VISIBLE);
            else holder.favouriteIcon.setVisibility(View.GONE);
            if (parental_control) holder.lockIcon.setVisibility(View.VISIBLE);
            else holder.lockIcon.setVisibility(View.GONE);

            Log.e(TAG, "onBindViewHolder: hieght---------------" + holder.itemView.getLayoutParams().height);
            Log.e(TAG, "onBindViewHolder: width---------------" + holder.itemView.getLayoutParams().width);
            // A null or empty poster starts no image load and shows the fallback poster instead.
            if (poster != null && !poster.isEmpty()) {
                Glide.with(context).load(poster).apply(imageOptions)
                        .into(holder.posterView);
            } else holder.posterView.setImageDrawable(posterImage);


            // The listener gets the holder, the item and the position captured at bind time. A
            // null listener makes taps do nothing.
            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UtilMethods.debugLog("click123_", "click123");
                            if (itemListener != null)
                                itemListener.onItemClick(holder, item, position);
                        }
                    });
            // Returning true consumes the long press, so the click listener does not also fire.
            // The popup appears only after the external players have loaded.
            holder.itemView.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            loadExternalPlayers(v, holder, item, position);

                            return true;
                        }
                    });

            // The previously recorded card is always shrunk and deselected first. Only then, if
            // this card gained focus, does it become the recorded one and grow. Keeping this order
            // means only one card is enlarged at a time.
            holder.itemView.setOnFocusChangeListener(
                    new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (selectedTextView != null) {
                                selectedTextView.setSelected(false);
                            }
                            if (focusedView != null) {
                                ViewAnimUtils.animateScaleX(focusedView, UNFOCUS_SCALE);
                                ViewAnimUtils.animateScaleY(focusedView, UNFOCUS_SCALE);
                                focusedView.setSelected(false);
                            }
                            // When a card loses focus it only shrinks. The fields keep pointing at
                            // it, so shrinking it again on the next change does no harm.
                            if (hasFocus) {
                                selectedTextView = holder.titleView;
                                selectedTextView.setSelected(true);

                                focusedView = holder.itemView;
                                ViewAnimUtils.animateScaleX(focusedView, FOCUS_SCALE);
                                ViewAnimUtils.animateScaleY(focusedView, FOCUS_SCALE);
                                focusedView.setSelected(true);
                            }
                        }
                    });
        }
    }

    /**
     * Shared by every holder's focus listener so that they can undo each other's enlargement.
     */
    public TextView selectedTextView = null;
    public View focusedView;




    /**
     * Reads the stored external player list from LocalDatabase in doInBackground and hands it to
     * showPopup from onPostExecute, together with the long-pressed view, holder, item and
     * position.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadExternalPlayers(
            final View view,
            final VodViewHolder holder,
            final BaseModel item,
            final int pos) {

        new BackgroundTask<Void, Void>() {
            public List<ExternalPlayerModel> externalPlayers;

            @Override
            public Void doInBackground(Void... voids) {
                LocalDatabase database = LocalDatabase.getInstance(context);
                externalPlayers = database.getExternalPlayers();

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                showPopup(view, externalPlayers, holder, item, pos);
            }
        }.execute();
    }

    /**
     * The options list fixes both what is shown and how a choice is read. For a movie the order
     * is: play, movie info, add or remove favourite, cast if available, remove from recent in
     * history, external player packages, then close. Series get info, favourite and recent
     * removal. Episodes get play and cast.
     */
    public final void showPopup(
            View anchor,
            final List<ExternalPlayerModel> externalPlayers,
            final VodViewHolder holder,
            final BaseModel item,
            final int pos) {

        // Dismissing first keeps a second long press from stacking popups.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_popup, null);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The width comes from the popup_dialog_width dimension and the height wraps its content.
        // The last argument makes the popup focusable, so it takes key input while it is open.
        popupWindow =
                new PopupWindow(
                        view,
                        (int)
                                context.getResources()
                                        .getDimension(R.dimen.popup_dialog_width),
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        true);
        final ArrayList<String> options = new ArrayList<>();
        if (item instanceof VodModel) {
            options.add(context.getString(R.string.longpressed_popup_play));
            options.add(context.getString(R.string.ongpressed_popup_movie_info));
            if (((VodModel) item).isFavourite()) {
                options.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                options.add(context.getString(R.string.str_add_to_favourite));
            }

            // Cast is offered only while CastManager has a current user name.
            if (CastManager.currentUserName != null){
                options.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }

            // Remove from recent appears only in UniversalSearchHistoryLiveActivity when its
            // sourceType is "universal_history".
            if (context instanceof UniversalSearchHistoryLiveActivity){
                if (((UniversalSearchHistoryLiveActivity) context).sourceType.equals("universal_history")){
                    options.add(context.getString(R.string.longpressed_popup_remove_from_recent));
                }
            }
        } else if (item instanceof SeriesModel) {

            // Series get no play option here. They are opened through the info screen.
            options.add(context.getString(R.string.ongpressed_popup_series_info));
            if (((SeriesModel) item).isFavourite()) {
                options.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                options.add(context.getString(R.string.str_add_to_favourite));
            }

            if (context instanceof UniversalSearchHistoryLiveActivity){
                if (((UniversalSearchHistoryLiveActivity) context).sourceType.equals("universal_history")){
                    options.add(context.getString(R.string.longpressed_popup_remove_from_recent));
                }
            }
        } else if (item instanceof SeriesInfoModel.Episodes) {
            options.add(context.getString(R.string.longpressed_popup_play));
            if (CastManager.currentUserName != null) {
                options.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
        }


        // External players are listed only for movies and episodes, and only when the database
        // returned a list. The preferred player is left out because "Play" already launches it.
        // For example, if the default is "p.one" and the list is p.one and p.two, only p.two is
        // added.
        if (((item instanceof VodModel) || (item instanceof SeriesInfoModel.Episodes))
                && (externalPlayers != null)) {

            String defaultPlayer = "";
            if (item instanceof VodModel) {
                defaultPlayer = MyApplication.getInstance().getPrefManager().getMoviePlayerPackage();
            } else if (item instanceof SeriesInfoModel.Episodes) {
                defaultPlayer = MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage();
            }
            for (int i = 0; i < externalPlayers.size(); i++) {
                ExternalPlayerModel model = externalPlayers.get(i);


                if (!defaultPlayer.equals(model.getPlayer_package_name())) {
                    options.add(model.getPlayer_package_name());
                }
            }
        }


        // Close is always last. Choosing it matches no action branch, so it only dismisses the
        // popup.
        options.add(context.getString(R.string.popup_close));

        PlayerPopupAdapter adapter =
                new PlayerPopupAdapter(
                        context,
                        options,
                        new PlayerPopupAdapter.PopupItemListener() {
                            @Override
                            public void onItemClick(PlayerPopupAdapter.PlayerPopupViewHolder popupHolder, int position) {

                                // position indexes the same list the adapter shows, so this string
                                // is the label the user chose.
                                String selected = options.get(position);

                                // The preferred player is looked up again at click time, using the
                                // movie preference for movies and the series preference for
                                // episodes. A series item leaves it empty.
                                String defaultPlayer = "";
                                if (item instanceof VodModel) {
                                    defaultPlayer = MyApplication.getInstance().getPrefManager().getMoviePlayerPackage();
                                } else if (item instanceof SeriesInfoModel.Episodes) {
                                    defaultPlayer = MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage();
                                }
                                // Actions are chosen by comparing the label text in this order.
                                // Any label containing a dot falls to the external player branch,
                                // and a label that matches no branch only dismisses the popup.
                                if (selected.equals(context.getString(R.string.longpressed_popup_play))) {
                                    if (context instanceof MovieSeriesActivity) {
                                        // The connection comes from the hosting activity, not from
                                        // the adapter's connectionInfo. In any other kind of
                                        // context, the play option does nothing.
                                        PlaybackLauncher.launchPlayer(
                                                context,
                                                ((MovieSeriesActivity) context).connectionInfoModel,
                                                item,
                                                defaultPlayer,
                                                null,
                                                false);
                                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                                        PlaybackLauncher.launchPlayer(
                                                context,
                                                ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel,
                                                item,
                                                defaultPlayer,
                                                null,
                                                false);
                                    }
                                } else if (selected.equals(context.getString(R.string.dialog_start_recording))) {

                                } else if (selected.equals(
                                        context.getString(R.string.ongpressed_popup_movie_info))
                                        || selected.equals(
                                        context.getString(R.string.ongpressed_popup_series_info))) {
                                    // A new MovieSeriesListFragment instance is used only to call
                                    // openInfo. It gets the full items list and the long-pressed
                                    // position, so the position must still index the same item.
                                    if (context instanceof MovieSeriesActivity) {
                                        (new MovieSeriesListFragment())
                                                .openInfo(
                                                        context,
                                                        ((MovieSeriesActivity) context).connectionInfoModel,
                                                        items,
                                                        pos, defaultPlayer);
                                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                                        (new MovieSeriesListFragment())
                                                .openInfo(
                                                        context,
                                                        ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel,
                                                        items,
                                                        pos, defaultPlayer);
                                    }
                                } else if (selected.equals(
                                        context.getString(R.string.str_remove_from_favourite))) {
                                    // The favourite label was chosen from the model's current
                                    // flag, so removing applies to an item that is currently a
                                    // favourite.
                                    updateFavourite("remove", item, holder, pos);
                                } else if (selected.equals(
                                        context.getString(R.string.str_add_to_favourite))) {
                                    // Adding applies to an item whose flag was not set when the
                                    // popup was built.
                                    updateFavourite("add", item, holder, pos);
                                } else if (selected.equals(Constants.DEFAULT_PLAYER) || selected.contains(".")) {
                                    // Launches the chosen player by its package name.
                                    if (context instanceof MovieSeriesActivity) {
                                        PlaybackLauncher.launchPlayer(
                                                context,
                                                ((MovieSeriesActivity) context).connectionInfoModel,
                                                item,
                                                selected,
                                                null,
                                                false);
                                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                                        PlaybackLauncher.launchPlayer(
                                                context,
                                                ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel,
                                                item,
                                                selected,
                                                null,
                                                false);
                                    }
                                }
                                else if (selected.equals(
                                        context.getString(R.string.longpressed_popup_play_with_cast))) {

                                    // Sends the item to the cast session using the hosting
                                    // activity's connection.
                                    if (context instanceof MovieSeriesActivity) {
                                        PlaybackLauncher.castMedia(
                                                context,
                                                ((MovieSeriesActivity) context).connectionInfoModel,
                                            item);
                                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                                        PlaybackLauncher.castMedia(
                                                context,
                                                ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel,
                                        item);
                                    }
                                }
                                else if (selected.equals(
                                        context.getString(R.string.longpressed_popup_remove_from_recent))) {

                                    // The position passed on is the one captured when the card was
                                    // bound.
                                    deleteFromRecent(item,pos);
                                }
                                // Runs after every choice, Close included.
                                popupWindow.dismiss();
                            }
                        });

        recyclerView.setAdapter(adapter);

        if (popupWindow != null && anchor != null) {
            // The offsets move the popup half the anchor's width to the right and up by half its
            // height. For a 200x300 card, that is (100, -150) from the card's bottom-left corner,
            // so the popup opens around the card's centre.
            popupWindow.showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight() / 2);
        }
    }

    /**
     * Only an action equal to "add", ignoring case, counts as adding, and any other value, such as
     * "remove", removes. doInBackground writes the database and fills the request fields, and
     * onPostExecute updates the UI and may sync, so the sync always sees the fields just set.
     */
    @SuppressLint("StaticFieldLeak")
    public final void updateFavourite(
            final String action,
            final BaseModel item,
            final VodViewHolder holder,
            final int position) {
        Log.e(TAG, "favouriteTask: action" + action);

        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {

                if (item instanceof VodModel) {
                    isVod = true;
                    VodModel model = (VodModel) item;
                    // Only streamId is set for a movie. seriesId keeps its cleared value, so the
                    // form sends an empty series_id.
                    streamId = model.getStream_id();
                    streamType = "movie";
                    connectionId = String.valueOf(model.getConnection_id());
                    if (action.equalsIgnoreCase("add")) {
                        isVodFavourite = true;
                        LocalDatabase database = LocalDatabase.getInstance(context);
                        database.updateVodFavourite(
                                model.getConnection_id(),
                                model.getStream_id(),
                                true
                        );
                        // The in-memory flag is changed too, so the next popup offers the opposite
                        // action and a rebind shows the matching icon.
                        model.setFavourite(true);
                    } else {
                        isVodFavourite = false;
                        UtilMethods.debugLog("favo1234_eee","elseee");

                        LocalDatabase database = LocalDatabase.getInstance(context);
                        database.updateVodFavourite(
                                model.getConnection_id(),
                                model.getStream_id(),
                                false
                        );
                        model.setFavourite(false);
                    }
                } else if (item instanceof SeriesModel) {
                    isVod = false;
                    SeriesModel model = (SeriesModel) item;
                    streamType = "series";
                    // For a series only seriesId is set. streamId stays empty, so stream_id in the
                    // form is just the prefix.
                    seriesId = model.getSeries_id();
                    connectionId = String.valueOf(model.getConnection_id());
                    if (action.equalsIgnoreCase("add")) {
                        isSeriesFavourite = true;
                        LocalDatabase database = LocalDatabase.getInstance(context);
                        database.updateSeriesFavourite(
                                model.getConnection_id(),
                                model.getSeries_id(),
                                true
                        );
                        // Keeps the in-memory series flag in step with the database, just as the
                        // movie branch does.
                        model.setFavourite(true);
                    } else {
                        isSeriesFavourite = false;
                        LocalDatabase database = LocalDatabase.getInstance(context);
                        database.updateSeriesFavourite(
                                model.getConnection_id(),
                                model.getSeries_id(),
                                false
                        );
                        model.setFavourite(false);
                    }
                }

                return null;

            }
            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Updates the icon on the holder captured at long press, without rebinding the
                // card.
                if (action.equalsIgnoreCase("add")) {
                    holder.favouriteIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.favouriteIcon.setVisibility(View.GONE);
                }
                // The listener receives the position so that it can refresh or reload that entry.
                if (itemListener != null) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    itemListener.onFavouriteChanged(position);
                }else {
                    Log.e(TAG, "onPostExecute: lis  null ");
                }
                // Cloud sync needs all of these: a remote config whose cloud flag is exactly "true", a
                // connection, and a non-empty stream type. It runs here, after
                // doInBackground has set the request fields.
                if (remoteConfig != null
                        && remoteConfig.getCloud_recent_fav() != null
                        && remoteConfig.getCloud_recent_fav().equals("true")
                        && connectionInfo != null
                        && !streamType.equals("")) {
                    syncRecentFavourites();
                } else {
                    Log.e(TAG, "favouriteTask: error");
                }
            }
        }.execute();
    }

    /**
     * Deletes the recent entry in the background, keyed by connection id, id and type. Movies use
     * their stream id with "movie" and series use their series id with "series". Any other type is
     * deleted with 0 and empty strings. The list entry is then removed on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public final void deleteFromRecent(final BaseModel item, final int pos) {

        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {

                long connection_id=0;
                String type="";
                String stream_id="";
                if (item instanceof VodModel) {
                    connection_id = ((VodModel) item).getConnection_id();
                    type = "movie";
                    stream_id = ((VodModel) item).getStream_id();
                }
                else if (item instanceof SeriesModel) {
                    connection_id = ((SeriesModel) item).getConnection_id();
                    type = "series";
                    stream_id = ((SeriesModel) item).getSeries_id();
                }
                LocalDatabase.getInstance(context).deleteRecent(
                        connection_id, stream_id, type
                );

                return null;

            }
            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Removes by index from the adapter's list and then redraws the whole grid.
                items.remove(pos);
                notifyDataSetChanged();
            }
        }.execute();


     }


    /**
     * Callbacks to the hosting screen: onItemClick for a tap on a card, and onFavouriteChanged
     * after a favourite write, with the card's position.
     */
    public interface OnVodItemListener {
        void onItemClick(RecyclerView.ViewHolder holder, BaseModel item, int pos);

        void onFavouriteChanged(int pos);
    }

    /**
     * Looks up each card's views once, when the holder is created, so binding only sets their
     * content.
     */
    public class VodViewHolder extends RecyclerView.ViewHolder {

        public final ImageView posterView;
        public final ImageView favouriteIcon;
        public final ImageView lockIcon;
        public final TextView titleView, subtitleView;
        public final LinearLayout bottomLayout;
        public final FrameLayout vodFrame;

        /**
         * The watched marker, which is set only for episodes.
         */
        public final FrameLayout watchedFrame;

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public VodViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_name);
            subtitleView = itemView.findViewById(R.id.text_description);
            bottomLayout = itemView.findViewById(R.id.linear_bottom);
            posterView = itemView.findViewById(R.id.media_image);
            vodFrame = itemView.findViewById(R.id.frame_vod);
            favouriteIcon = itemView.findViewById(R.id.img_favourite);
            lockIcon = itemView.findViewById(R.id.img_lock);
            watchedFrame = itemView.findViewById(R.id.flwatched);

            PlaybackLauncher.isCardForegroundEnabled(context);
        }
    }
}
