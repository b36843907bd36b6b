/*
 * Binds a list of movies, series and episodes to fixed-size poster cards in a RecyclerView, sizing
 * each card from a parent view and loading posters with Glide or a local cover. Card clicks go to
 * an ItemActionListener, and focus changes scale the card. A long press reads external players
 * from LocalDatabase in a background task and then shows a popup of play, info, favourite, cast,
 * remove-from-recent and player options. A favourite change writes to LocalDatabase and stores the
 * item's ids in adapter fields; it may then send a cloud request whose form body apiCallback
 * builds from those fields and whose callbacks clear them. filter and sortList work on fullList, a
 * copy of the list, and refill itemList, which is the list object the caller passed in.
 */
package io.nn.lpop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.DashboardFifteenFragment;
import com.ixsalin.iptv.android.fragments.DashboardFourteenFragment;
import com.ixsalin.iptv.android.fragments.DashboardSixTeenFragment;
import com.ixsalin.iptv.android.fragments.MovieSeriesDetailFragment;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.EventBus;

/**
 * Every position gets its own view type and each holder is marked non-recyclable, so a card is not
 * reused across positions. onCreateViewHolder ignores the view type and inflates the same card
 * layout for all of them.
 */
public class VodSeriesListAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "VodSeriesListAdapter";
    public final int firstSpanCount = 1;
    public final int secondSpanCount = 2;
    /**
     * Used as the hosting Activity. Popup actions check it against MovieSeriesActivity,
     * DashBoardActivity and UniversalSearchHistoryLiveActivity, and removeFromHistory calls
     * startActivity and finish on it.
     */
    public Context context;
    /**
     * The list the RecyclerView shows. It is the caller's list object, or the one last passed to
     * updateList, so filter's clear and addAll and removeFromHistory's remove change the caller's
     * list too.
     */
    public List<BaseModel> itemList;
    public LayoutInflater inflater;
    /**
     * May be null; it is checked before both onItemClick and onItemRemoved.
     */
    public ItemActionListener listener;
    /**
     * Supplies the friendly name, URL, user and password for the cloud favourite form.
     * updateFavourite skips the cloud request when this is null, and removeFromHistory passes it
     * to the restarted history screen.
     */
    public ConnectionInfoModel connectionInfo;

    /**
     * Read once when the adapter is created. updateFavourite only calls requestCloudFavourites
     * when this is non-null and its cloud flag is set.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    public Drawable posterImage;
    public boolean isEpisode;
    public String episodePosterImage = "";
    /**
     * Favourite state shared by updateFavourite and apiCallback. updateFavourite's background step
     * fills it, buildRequest reads it to form the cloud request, and resetState clears it when
     * onSuccess or onError runs. A second change made before the first callback arrives writes
     * over these values.
     */
    public boolean favouriteAdded = false;
    public String streamType = "";
    public String streamId = "", seriesId = "", connectionId = "";
    public boolean isVodFavourite = false, isSeriesFavourite = false;
    /**
     * setItemSize reads this view's width and measured height for every card.
     */
    public View recyclerParent;

    /**
     * mList is kept by reference as itemList, not copied. recyclerParent should already be laid
     * out when the first holder is created, since setItemSize divides its width; at width 0 only
     * the negative margin is divided.
     */
    public VodSeriesListAdapter4(Context mContext, List<BaseModel> mList, ItemActionListener mListener, ConnectionInfoModel connectionInfoModel, Drawable poster_image, boolean isepisode, String episodeposterimage, View recyclerParent) {
        this.context = mContext;
        itemList = mList;
        // This copy of the list is what filter restores from and searches. updateList replaces
        // it with a copy of the new list.
        fullList = new ArrayList<>(mList);
        this.listener = mListener;
        this.inflater = LayoutInflater.from(mContext);
        this.connectionInfo = connectionInfoModel;
        this.posterImage = poster_image;
        this.isEpisode = isepisode;
        this.episodePosterImage = episodeposterimage;
        this.recyclerParent = recyclerParent;
    }

    // Sends the last favourite change to the cloud favourites service.
    public ApiCallback apiCallback = new ApiCallback() {
        @Override
        public void onResponse(String response) {

        }

        @Override
        public void onError(String error, int errorcode) {
            Log.e(TAG, "onError: called");
            // Clearing the state on failure as well as on success means the next favourite change
            // starts from empty ids and false flags. The body passed to onResponse is not read.
            resetState();
        }

        @Override
        public void onStreamResponse(@Nullable InputStream response) {

        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");
            resetState();
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public RequestBody buildRequest() {
            // The form carries the login details from connectionInfo plus the ids that
            // updateFavourite stored. reqtype traced case by case: a movie add (isVodFavourite
            // true, favouriteAdded true) gives add, and a movie remove (true, false) gives del. A
            // series add (isVodFavourite false, isSeriesFavourite true) gives add, and a series
            // remove (false, false) gives del. Example: adding movie stream 42 sends stream_id
            // "favorite_42", stream_type movie, an empty series_id and reqtype add.
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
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
                    .addFormDataPart("series_id", seriesId.equals("") ? "" : "favorite_" + seriesId)
                    .addFormDataPart("operation", "")
                    .addFormDataPart("id", "")
                    .addFormDataPart("reqtype", ((isVodFavourite && !favouriteAdded) || (!isVodFavourite && !isSeriesFavourite)) ? "del" : "add")
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Clears every per-request field that buildRequest reads, so ids from one change do not reach
     * the next request. connectionInfo and remoteConfig are left untouched.
     */
    public final void resetState() {
        isVodFavourite = false;
        favouriteAdded = false;
        isSeriesFavourite = false;
        seriesId = "";
        streamId = "";
        connectionId = "";
        streamType = "";
    }

    /**
     * Posts to the URL from remote config with apiCallback, whose buildRequest holds the form
     * fields. Those fields are read from the adapter's shared state, so updateFavourite calls this
     * only after its background step has filled them.
     */
    public final void requestCloudFavourites() {
        String url = remoteConfig.getCloud_recent_fav_url();
        new CloudRequest(context, CloudRequest.POST_REQUEST, url, null, apiCallback).execute();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // setItemSize fits eight cards across the parent (span 7 plus one) after a 10 dp margin.
        View view = inflater.inflate(R.layout.cardview_dashboard_vod_item, viewGroup, false);
        setItemSize(view, 7, 10);
        return new ItemViewHolder(view);
    }

    /**
     * Width is the parent width minus land_margin in pixels, divided by span_count + 1 with
     * integer division. Height copies the parent's measured height. Example: a 1920 px parent,
     * span_count 7 and a margin that dpToPx turns into 20 px give (1920 - 20) / 8 = 237 px. The
     * layout params are changed in place before the holder is returned, so they apply on the first
     * layout.
     */
    public void setItemSize(View view, int span_count, int land_margin) {
        int w = recyclerParent.getWidth();
        int margin = UtilMethods.dpToPx(land_margin);
        int width = w - margin;
        view.getLayoutParams().width = width / (span_count + 1);
        view.getLayoutParams().height = recyclerParent.getMeasuredHeight();
    }

    public View selected;

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final BaseModel item = itemList.get(position);

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            String mName = "";
            String category_name = "";
            String poster_image = "";
            ImageView moviePosterImage = null;
            // Episodes never set these flags, so their favourite and lock icons stay hidden.
            boolean isFavourite = false, isParentalControl = false;

            if (item instanceof VodModel) {
                // The bottom view is set on each branch: hidden for movies and series, shown for
                // episodes.
                itemHolder.bottomView.setVisibility(View.GONE);
                mName = ((VodModel) item).getName();
                category_name = ((VodModel) item).getCategory_name();
                poster_image = ((VodModel) item).getStream_icon();
                isFavourite = ((VodModel) item).isFavourite();
                isParentalControl = ((VodModel) item).isParental_control();

                // Movie and series posters are stretched to fill the card, while episode images
                // are centre-cropped.
                itemHolder.mediaImage.setScaleType(ImageView.ScaleType.FIT_XY);

            } else if (item instanceof SeriesModel) {
                itemHolder.bottomView.setVisibility(View.GONE);

                mName = ((SeriesModel) item).getName();
                category_name = ((SeriesModel) item).getCategory_name();
                poster_image = ((SeriesModel) item).getStream_icon();
                isFavourite = ((SeriesModel) item).isFavourite();
                isParentalControl = ((SeriesModel) item).isParental_control();

                itemHolder.mediaImage.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (item instanceof SeriesInfoModel.Episodes) {
                itemHolder.bottomView.setVisibility(View.VISIBLE);
                SeriesInfoModel.Episodes episodes = (SeriesInfoModel.Episodes) item;
                mName = episodes.getTitle();
                // Episodes show their season as the subtitle, so season 2 gives "Season 2".
                // watchedLayout marks the episodes whose isWatched is true.
                category_name = "Season " + episodes.getSeason();
                poster_image = episodes.getMovie_image();
                itemHolder.mediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                itemHolder.watchedLayout.setVisibility(episodes.isWatched() ? View.VISIBLE : View.GONE);
            }

            itemHolder.nameText.setText(mName);
            itemHolder.descriptionText.setText(category_name);
            if (isFavourite) {
                itemHolder.favouriteIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.favouriteIcon.setVisibility(View.GONE);
            }

            if (isParentalControl) {
                itemHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.lockIcon.setVisibility(View.GONE);
            }

            itemHolder.mediaImage.setImageDrawable(null);// for clearing last view
            Drawable launcherdrawable = null;

            // A Seasons item matches none of the type branches above. Its poster_image is
            // therefore still "", and it gets the local cover.
            if (item instanceof SeriesInfoModel.Episodes || item instanceof SeriesInfoModel.Seasons) {
                // Only a non-null empty string shows the local cover directly. For episodes and
                // seasons, a null or non-empty poster loads the detail screen's static
                // posterUrl, not the item's own image, and falls back to the cover drawable.
                if (poster_image != null && poster_image.isEmpty()) {
                    moviePosterImage = itemHolder.mediaImage;
                    launcherdrawable = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                    moviePosterImage.setImageDrawable(launcherdrawable);

                } else {
                    if (MovieSeriesDetailFragment.posterUrl != null && !MovieSeriesDetailFragment.posterUrl.isEmpty()) {
                        Glide.with(context).load(MovieSeriesDetailFragment.posterUrl).transform(new RoundedCorners(20)).placeholder(R.drawable.cover_vod).error(R.drawable.cover_vod).into(itemHolder.mediaImage);
                    } else {
                        Glide.with(context).load(R.drawable.cover_vod).transform(new RoundedCorners(20)).placeholder(R.drawable.cover_vod).error(R.drawable.cover_vod).into(itemHolder.mediaImage);
                    }

                    // Dimming to 0.8 applies only to episode and season cards that went through
                    // Glide; movie and series cards keep the view's own alpha.
                    itemHolder.mediaImage.setAlpha(0.8f);
                }
            } else {
                // For movies, series and any other type, an empty poster shows the local cover at
                // once. A null poster loads the same cover through Glide so it gets rounded
                // corners. Any other value is loaded as an image, with the cover as placeholder
                // and error fallback.
                if (poster_image != null && poster_image.isEmpty()) {
                    moviePosterImage = itemHolder.mediaImage;
                    launcherdrawable = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                    moviePosterImage.setImageDrawable(launcherdrawable);

                } else if (poster_image == null) {
                    Glide.with(context).load(R.drawable.cover_vod).transform(new RoundedCorners(20)).placeholder(R.drawable.cover_vod).error(R.drawable.cover_vod).into(itemHolder.mediaImage);
                } else {
                    Glide.with(context)
                            .load(poster_image)
                            .transform(new RoundedCorners(20))
                            .placeholder(R.drawable.cover_vod)
                            .error(R.drawable.cover_vod)
                            .into(itemHolder.mediaImage);
                }
            }

            // The position passed on is the one captured at this bind. removeFromHistory and
            // filter call notifyDataSetChanged, so every card is bound again with its current
            // position.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilMethods.debugLog("click123_", "click123");
                    if (listener != null) {
                        listener.onItemClick(holder, item, position);
                    }
                }
            });
            // Returning true consumes the long press, so the click listener does not also fire.
            itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    loadPlayersAndShowMenu(view, itemHolder, item, position);
                    return true;
                }
            });


            // focusedView and selectedTextView are shared by the whole adapter, so at most one
            // card stays enlarged. Any focus change first scales the last focused card back to 1.0
            // and unselects it and its name. Only a card gaining focus is then scaled to 1.1 and
            // marked selected.
            itemHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {

                if (selectedTextView != null) {
                    selectedTextView.setSelected(false);
                }
                if (focusedView != null) {
                    ViewAnimUtils.animateScaleX(focusedView, NORMAL_SCALE);
                    ViewAnimUtils.animateScaleY(focusedView, NORMAL_SCALE);
                    focusedView.setSelected(false);
                }

                if (hasFocus) {
                    selectedTextView = itemHolder.nameText;
                    selectedTextView.setSelected(true);

                    focusedView = itemHolder.itemView;
                    ViewAnimUtils.animateScaleX(focusedView, FOCUSED_SCALE);
                    ViewAnimUtils.animateScaleY(focusedView, FOCUSED_SCALE);

                    focusedView.setSelected(true);
                }
            });

            // moviePosterImage is set only when a non-null empty poster took the local-cover
            // branch. For movies and series, the same cover drawable is applied again here.
            if (moviePosterImage != null) {
                if (!(item instanceof SeriesInfoModel.Episodes) && !(item instanceof SeriesInfoModel.Seasons)) {
                    moviePosterImage.setImageDrawable(launcherdrawable);
                }
            }

            if (isFirstBind && position == 0) {
                isFirstBind = false;
            }
        }
    }

    /**
     * Scale factors for focusedView: 1.1 enlarges a focused card by ten percent in both axes, and
     * 1.0 restores it.
     */
    public static final float FOCUSED_SCALE = 1.1f;
    public static final float NORMAL_SCALE = 1.0f;
    public View focusedView;
    public TextView selectedTextView = null;
    public boolean isFirstBind = true;
    /**
     * The sort mode last used by sortList. It is overwritten from preferences whenever sortList
     * gets a non-empty movie or series list; 2 (newest first) is the value used before that.
     */
    public int sortMode = 2;

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Only one popup is kept. showPopupMenu dismisses the previous one before replacing it, and
     * each option click dismisses the current one.
     */
    public PopupWindow popupWindow;

    @SuppressLint("StaticFieldLeak")
    public final void loadPlayersAndShowMenu(View view, ItemViewHolder holder, BaseModel model, int position) {
        new BackgroundTask<Void, Void>() {

            public List<ExternalPlayerModel> externalList;

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                showPopupMenu(view, externalList, holder, model, position);
            }

            @Override
            public Void doInBackground(Void... voids) {
                externalList = LocalDatabase.getInstance(context).getExternalPlayers();
                return null;
            }
        }.execute();
    }

    /**
     * The option labels double as identifiers. onItemClick below finds the chosen action by
     * comparing the label with the same string resources, and treats an entry equal to
     * Constants.DEFAULT_PLAYER or containing a dot as a player package name. Options appear in
     * this order: type-specific actions, then external players, then Close.
     */
    public final void showPopupMenu(View view, List<ExternalPlayerModel> externalPlayers, ItemViewHolder holder, BaseModel model, int position) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_popup, null);
        RecyclerView recycler_popup = popupView.findViewById(R.id.recycler_popup);
        recycler_popup.setLayoutManager(new LinearLayoutManager(context));
        int width = (int) context.getResources().getDimension(R.dimen.popup_dialog_width);
        // The popup is created focusable, so it takes key and touch input while shown. Its width
        // comes from the popup_dialog_width dimension, and its height wraps the option list.
        popupWindow = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ArrayList<String> options = new ArrayList<>();

        String string_option = "";

        // Movies offer Play, Movie info, and Add or Remove favourite by current state. Play with
        // cast is added when CastManager.currentUserName is set, and Remove from recent only when
        // the screen's sourceType is "universal_history".
        if (model instanceof VodModel) {
            string_option = context.getString(R.string.longpressed_popup_play);
            options.add(string_option);
            string_option = context.getString(R.string.ongpressed_popup_movie_info);
            options.add(string_option);
            if (((VodModel) model).isFavourite()) {
                string_option = context.getString(R.string.str_remove_from_favourite);
                options.add(string_option);
            } else {
                string_option = context.getString(R.string.str_add_to_favourite);
                options.add(string_option);
            }

            if (CastManager.currentUserName != null) {
                string_option = context.getString(R.string.longpressed_popup_play_with_cast);
                options.add(string_option);
            }
            if (context instanceof UniversalSearchHistoryLiveActivity) {

                if (((UniversalSearchHistoryLiveActivity) context).sourceType.equals("universal_history")) {
                    string_option = context.getString(R.string.longpressed_popup_remove_from_recent);
                    options.add(string_option);
                }
            }
        } else if (model instanceof SeriesModel) {

            string_option = context.getString(R.string.ongpressed_popup_series_info);
            options.add(string_option);
            if (((SeriesModel) model).isFavourite()) {
                string_option = context.getString(R.string.str_remove_from_favourite);
                options.add(string_option);
            } else {
                string_option = context.getString(R.string.str_add_to_favourite);
                options.add(string_option);
            }

            if (context instanceof UniversalSearchHistoryLiveActivity) {
                if (((UniversalSearchHistoryLiveActivity) context).sourceType.equals("universal_history")) {
                    string_option = context.getString(R.string.longpressed_popup_remove_from_recent);
                    options.add(string_option);
                }
            }


        } else if (model instanceof SeriesInfoModel.Episodes) {
            string_option = context.getString(R.string.longpressed_popup_play);
            options.add(string_option);
            if (CastManager.currentUserName != null) {
                string_option = context.getString(R.string.longpressed_popup_play_with_cast);
                options.add(string_option);
            }
        }


        // Only movies and episodes list external players. The player already chosen in preferences
        // (the movie or series setting) is left out, so a listed package always differs from the
        // one Play uses. Example: with players a.b and c.d stored and c.d as the movie player, a
        // movie menu adds only a.b.
        if ((model instanceof VodModel || model instanceof SeriesInfoModel.Episodes) && externalPlayers != null) {
            String current_player = "";
            if (model instanceof VodModel) {
                current_player = MyApplication.getInstance().getPrefManager().getMoviePlayerPackage();
            } else if (model instanceof SeriesInfoModel.Episodes) {
                current_player = MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage();
            }
            for (int i = 0; i < externalPlayers.size(); i++) {
                ExternalPlayerModel playerModel = externalPlayers.get(i);
                if (!current_player.equals(playerModel.getPlayer_package_name())) {
                    options.add(playerModel.getPlayer_package_name());
                }

            }
        }
        // Close is appended last. Unless its label matches one of the checks below, choosing it
        // only reaches the final dismiss.
        string_option = context.getString(R.string.popup_close);
        options.add(string_option);

        PlayerPopupAdapter adapter = new PlayerPopupAdapter(context, options, new PlayerPopupAdapter.PopupItemListener() {
            @Override
            public void onItemClick(PlayerPopupAdapter.PlayerPopupViewHolder popupHolder, int optionPosition) {
                // The label is taken from options by the clicked index, so the list must not
                // change after the popup adapter is built. current_player is looked up again with
                // the same rule as when the menu was built.
                String option = options.get(optionPosition);
                String current_player = "";
                if (model instanceof VodModel) {
                    current_player = MyApplication.getInstance().getPrefManager().getMoviePlayerPackage();
                } else if (model instanceof SeriesInfoModel.Episodes) {
                    current_player = MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage();
                }
                // Play launches with the preferred player for the item type. Under
                // MovieSeriesActivity, the PIN dialog appears only if the item is locked and its
                // parental setting is enabled. Episodes are neither VodModel nor SeriesModel, so
                // isParentalControl stays false and they launch directly.
                if (option.equals(context.getString(R.string.longpressed_popup_play))) {
                    boolean isParentalControl = false;
                    if (context instanceof MovieSeriesActivity) {
                        if (model instanceof VodModel) {
                            isParentalControl = ((VodModel) model).isParental_control();
                        } else if (model instanceof SeriesModel) {
                            isParentalControl = ((SeriesModel) model).isParental_control();
                        }
                        boolean isCheckParental = UtilMethods.isParentalEnabled(((MovieSeriesActivity) context).parentalSetting);
                        if (isParentalControl && isCheckParental) {
                            // An effectively final copy is needed because current_player is
                            // reassigned above and the anonymous callback can only capture
                            // effectively final locals. Cancel does nothing; the popup is closed
                            // by the dismiss at the end either way.
                            String finalCurrent_player = current_player;
                            CustomDialogs.showParentalControlDialog(context, new DialogListeners.DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {

                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlaybackLauncher.launchPlayer(context, ((MovieSeriesActivity) context).connectionInfoModel, model, finalCurrent_player, null, false);
                                }
                            });
                        } else {
                            PlaybackLauncher.launchPlayer(context, ((MovieSeriesActivity) context).connectionInfoModel, model, current_player, null, false);
                        }
                    }

                    // This check stands apart from the MovieSeriesActivity one above. Under
                    // DashBoardActivity and UniversalSearchHistoryLiveActivity, a locked item
                    // always asks for the PIN, with no parental-setting check.
                    if (context instanceof DashBoardActivity) {
                        if (model instanceof VodModel) {
                            isParentalControl = ((VodModel) model).isParental_control();
                        } else if (model instanceof SeriesModel) {
                            isParentalControl = ((SeriesModel) model).isParental_control();
                        }
                        if (isParentalControl) {
                            String finalCurrent_player = current_player;
                            CustomDialogs.showParentalControlDialog(context, new DialogListeners.DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {

                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlaybackLauncher.launchPlayer(context, DashBoardActivity.connectionInfoModel, model, finalCurrent_player, null, false);
                                }
                            });
                        } else {
                            PlaybackLauncher.launchPlayer(context, DashBoardActivity.connectionInfoModel, model, current_player, null, false);
                        }

                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        if (model instanceof VodModel) {
                            isParentalControl = ((VodModel) model).isParental_control();
                        } else if (model instanceof SeriesModel) {
                            isParentalControl = ((SeriesModel) model).isParental_control();
                        }
                        if (isParentalControl) {
                            String finalCurrent_player = current_player;
                            CustomDialogs.showParentalControlDialog(context, new DialogListeners.DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {

                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlaybackLauncher.launchPlayer(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, model, finalCurrent_player, null, false);

                                }
                            });
                        } else {
                            PlaybackLauncher.launchPlayer(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, model, current_player, null, false);
                        }

                    }
                } else if (!(option.equals(context.getString(R.string.dialog_start_recording)))) {
                    if (option.equals(context.getString(R.string.ongpressed_popup_movie_info))
                            || option.equals(context.getString(R.string.ongpressed_popup_series_info))) {

                        // Info is opened through a new instance of the matching list or dashboard
                        // fragment, passed the context, the connection, the whole itemList and the
                        // clicked position. On DashBoardActivity only the fifteen, fourteen and
                        // sixteen dashboard fragments are handled; with any other current
                        // fragment, nothing opens.
                        if (context instanceof MovieSeriesActivity) {
                            MovieSeriesListFragment movieSeriesListFragment = new MovieSeriesListFragment();
                            movieSeriesListFragment.openInfo(context, ((MovieSeriesActivity) context).connectionInfoModel, itemList, position, current_player);
                        } else if (context instanceof DashBoardActivity) {
                            if (((DashBoardActivity) context).currentFragment instanceof DashboardFifteenFragment) {
                                DashboardFifteenFragment dashboardFifteenFragment = new DashboardFifteenFragment();
                                dashboardFifteenFragment.openInfo(context, DashBoardActivity.connectionInfoModel, itemList, position, current_player);
                            } else if (((DashBoardActivity) context).currentFragment instanceof DashboardFourteenFragment) {
                                DashboardFourteenFragment dashboardFourteenFragment = new DashboardFourteenFragment();
                                dashboardFourteenFragment.openInfo(context, DashBoardActivity.connectionInfoModel, itemList, position, current_player);
                            } else if (((DashBoardActivity) context).currentFragment instanceof DashboardSixTeenFragment) {
                                DashboardSixTeenFragment dashboardSixTeenFragment = new DashboardSixTeenFragment();
                                dashboardSixTeenFragment.openInfo(context, DashBoardActivity.connectionInfoModel, itemList, position, current_player);
                            }
                        } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                            MovieSeriesListFragment movieSeriesListFragment = new MovieSeriesListFragment();
                            movieSeriesListFragment.openInfo(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, itemList, position, current_player);
                        }
                    } else if (option.equals(context.getString(R.string.str_remove_from_favourite))) {
                        updateFavourite("remove", model, holder, position);
                    } else if (option.equals(context.getString(R.string.str_add_to_favourite))) {
                        updateFavourite("add", model, holder, position);
                    } else if (option.equals(Constants.DEFAULT_PLAYER) || option.contains(".")) {
                        if (context instanceof MovieSeriesActivity) {
                            PlaybackLauncher.launchPlayerAfterPin(context, PlaybackLauncher.isLocked(model) && UtilMethods.isParentalEnabled(((MovieSeriesActivity) context).parentalSetting), ((MovieSeriesActivity) context).connectionInfoModel, model, option);
                        } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                            PlaybackLauncher.launchPlayerAfterPin(context, PlaybackLauncher.isLocked(model), ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, model, option);
                        }
                    } else if (option.equals(context.getString(R.string.longpressed_popup_play_with_cast))) {
                        if (context instanceof MovieSeriesActivity) {
                            PlaybackLauncher.castMedia(context, ((MovieSeriesActivity) context).connectionInfoModel, model);
                        } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                            PlaybackLauncher.castMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, model);
                        }
                    } else if (option.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) {
                        removeFromHistory(model, position);
                    }
                }
                // Dismissed after every option, including Play on a locked item, so the parental
                // dialog is left showing on its own.
                popupWindow.dismiss();
            }
        });

        recycler_popup.setAdapter(adapter);

        // popupWindow was just created, so only the anchor view can be missing here. The offsets
        // put the popup's left edge at the card's horizontal middle and raise it by half the
        // card's height from the card's bottom. For a 240 by 360 px card, the offsets are 120 and
        // -180.
        if (popupWindow != null) {
            if (view != null) {
                popupWindow.showAsDropDown(view, view.getWidth() / 2, -view.getHeight() / 2);
            }
        }

    }

    @SuppressLint("StaticFieldLeak")
    public final void updateFavourite(String favtype, BaseModel item, ItemViewHolder holder, int position) {

        Log.e(TAG, "favouriteTask: action" + favtype);
        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                if (item instanceof VodModel) {
                    // isVodFavourite true, together with favouriteAdded, selects add or del in
                    // buildRequest for a movie. The connection id is sent as a decimal string, so
                    // connection 3 becomes "3".
                    isVodFavourite = true;
                    VodModel stream = (VodModel) item;
                    streamId = stream.getStream_id();
                    streamType = "movie";
                    connectionId = String.valueOf(stream.getConnection_id());
                    if (favtype.equalsIgnoreCase("add")) {
                        favouriteAdded = true;
                        LocalDatabase.getInstance(context).updateVodFavourite(stream.getConnection_id(), stream.getStream_id(), true);
                        stream.setFavourite(true);
                    } else {
                        favouriteAdded = false;
                        UtilMethods.debugLog("favo1234_eee", "elseee");
                        LocalDatabase.getInstance(context).updateVodFavourite(stream.getConnection_id(), stream.getStream_id(), false);
                        stream.setFavourite(false);
                    }
                } else if (item instanceof SeriesModel) {
                    // isVodFavourite is cleared explicitly so buildRequest decides on
                    // isSeriesFavourite instead. streamId is not set here, so the form's stream_id
                    // is "favorite_" followed by whatever streamId holds, which is empty after a
                    // reset.
                    isVodFavourite = false;
                    SeriesModel seriesModel = (SeriesModel) item;
                    streamType = "series";
                    seriesId = seriesModel.getSeries_id();
                    connectionId = String.valueOf(seriesModel.getConnection_id());
                    if (favtype.equalsIgnoreCase("add")) {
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
                if (favtype.equalsIgnoreCase("add")) {
                    holder.favouriteIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.favouriteIcon.setVisibility(View.GONE);
                }

                // Only removals are reported to the listener, with the position captured when the
                // long-pressed card was bound.
                if (listener != null && !favtype.equalsIgnoreCase("add")) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    listener.onItemRemoved(position);
                } else {
                    Log.e(TAG, "onPostExecute: lis  null ");
                }

                // Posted on the default EventBus after every change, add or remove, before the
                // cloud decision.
                EventBus.getDefault().post(new FavouritesChangedEvent());

        // The check runs after the background task has filled in streamType. The cloud request
        // goes out only if streamType is non-empty, cloud favourites are enabled in the remote
        // config with the exact string "true", and a connection is set.
        if (remoteConfig != null && remoteConfig.getCloud_recent_fav() != null && remoteConfig.getCloud_recent_fav().equals("true")
                && connectionInfo != null && !streamType.equals("")) {
            requestCloudFavourites();
        } else {
            Log.e(TAG, "favouriteTask: error");
        }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public final void removeFromHistory(BaseModel modelHistory, int position) {
        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                String type = "";
                long connectionId = 0;
                String stream_id = "";
                if (modelHistory instanceof VodModel) {
                    type = "movie";
                    connectionId = ((VodModel) modelHistory).getConnection_id();
                    stream_id = ((VodModel) modelHistory).getStream_id();
                } else if (modelHistory instanceof SeriesModel) {
                    type = "series";
                    connectionId = ((SeriesModel) modelHistory).getConnection_id();
                    stream_id = ((SeriesModel) modelHistory).getSeries_id();
                }

                // For any other type, the defaults are passed to deleteRecent: connection 0 with
                // an empty id and type.
                LocalDatabase.getInstance(context).deleteRecent(connectionId, stream_id, type);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Removal is by index, using the position captured at bind time, and
                // notifyDataSetChanged rebinds every card so later clicks use the shifted
                // positions. fullList is not changed, so a later filter call brings the item back.
                itemList.remove(position);
                notifyDataSetChanged();
                // When the history list becomes empty, the history screen is started again with
                // the same connection and media type "universal_history", and the current one is
                // finished.
                if (itemList.isEmpty() && context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).sourceType.equalsIgnoreCase("universal_history")) {
                    Intent intent = new Intent(context, UniversalSearchHistoryLiveActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfo);
                    intent.putExtra("media_type", "universal_history");
                    context.startActivity(intent);
                    ((UniversalSearchHistoryLiveActivity) context).finish();
                }

            }
        }.execute();
    }

    /**
     * itemList becomes the given list object itself, and fullList becomes a fresh copy of it, the
     * same pairing the constructor sets up. Later filter calls therefore search the new items.
     */
    public void updateList(List<BaseModel> mList) {
        itemList = mList;
        fullList = new ArrayList<>(mList);
        notifyDataSetChanged();
    }

    public List<BaseModel> fullList;

    /**
     * itemList is refilled from fullList, the copy taken in the constructor or the last
     * updateList. itemList is the caller's list object, so clear() empties it
     * there too. Empty or null text sorts fullList in place and restores all of it. Other text
     * keeps items whose lower-cased name contains the lower-cased text.
     */
    public void filter(String text) {
        itemList.clear();
        String name = null;
        // sortList reorders fullList itself, so the sorted order persists for later filters. It
        // only sorts when the first item is a movie or a series.
        if (text == null || text.isEmpty()) {
            sortList(fullList);
            itemList.addAll(fullList);
        } else {
            // Lower-casing uses the default locale on both sides. Only movie, series and episode
            // names are searched, so seasons and items with a null name are left out whenever the
            // text is non-empty. Example: "STAR" becomes "star" and keeps a movie named "Big
            // Star".
            text = text.toLowerCase();
            for (BaseModel item : fullList) {
                name = null;
                if (item instanceof VodModel) {
                    name = ((VodModel) item).getName();
                } else if (item instanceof SeriesModel) {
                    name = ((SeriesModel) item).getName();
                } else if (item instanceof SeriesInfoModel.Episodes) {
                    name = ((SeriesInfoModel.Episodes) item).getTitle();
                }
                if (name != null && name.toLowerCase().contains(text)) {
                    itemList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items are removed or filtered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so the RecyclerView pool never hands a card made for
        // one position to another; onCreateViewHolder ignores the value.
        return position;
    }

    /**
     * sortMode comes from the movie or series sort preference, chosen by the first element's type;
     * a list starting with anything else is left unsorted. A null or empty list keeps the current
     * sortMode. The sort then does nothing or throws, and the catch below swallows the exception.
     */
    public final void sortList(List<BaseModel> mListCopy) {

        if (mListCopy != null && !mListCopy.isEmpty()) {
            if (mListCopy.get(0) instanceof VodModel) {
                sortMode = MyApplication.getInstance().getPrefManager().getMovieSortType();
            } else if (mListCopy.get(0) instanceof SeriesModel) {
                sortMode = MyApplication.getInstance().getPrefManager().getSeriesSortType();
            } else {
                return;
            }
        }
        final int finalSortMode = sortMode;
        // Any exception from the comparator, or from a null list, is dropped, so filter still
        // copies fullList into itemList in whatever order it then has.
        try {
            Collections.sort(mListCopy, new Comparator<BaseModel>() {
                @Override
                public int compare(BaseModel o1, BaseModel o2) {
                    // Modes: 1 sorts ascending by num, and 2 sorts newest first by added date
                    // (movies) or last_modified (series). 3 sorts by name A to Z and 4 by name Z
                    // to A, both ignoring case. Pairs of different types, failed date parses and
                    // unknown modes compare as equal, and since Collections.sort is stable, they
                    // keep their relative order.
                    switch (finalSortMode) {
                        case 1:
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                // Example: nums 3 and 7 give -4, so 3 sorts first.
                                return (int) (((VodModel) o1).getNum() - ((VodModel) o2).getNum());
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                return (int) (((SeriesModel) o1).getNum() - ((SeriesModel) o2).getNum());
                            }
                            break;
                        case 2:
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                // Both values are normalised by UtilMethods.normalizeDate and
                                // parsed with the device locale's month names. o2 is compared with
                                // o1, so the later date sorts first.
                                DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                Date date1 = null;
                                try {
                                    date1 = formatter.parse(UtilMethods.normalizeDate(((VodModel) o1).getAdded()));
                                    return formatter.parse(UtilMethods.normalizeDate(((VodModel) o2).getAdded())).compareTo(date1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                Date date1 = null;
                                try {
                                    date1 = formatter.parse(UtilMethods.normalizeDate(((SeriesModel) o1).getLast_modified()));
                                    return formatter.parse(UtilMethods.normalizeDate(((SeriesModel) o2).getLast_modified())).compareTo(date1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 3:
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                return ((VodModel) o1).getName().compareToIgnoreCase(((VodModel) o2).getName());
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                return ((SeriesModel) o1).getName().compareToIgnoreCase(((SeriesModel) o2).getName());
                            }
                            break;
                        case 4:
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                return ((VodModel) o2).getName().compareToIgnoreCase(((VodModel) o1).getName());
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                return ((SeriesModel) o2).getName().compareToIgnoreCase(((SeriesModel) o1).getName());
                            }
                            break;
                    }
                    return 0;
                }
            });
        } catch (Exception e) {

        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText;
        public final TextView descriptionText;
        public final LinearLayout bottomLayout;
        public final ImageView mediaImage;

        public final View vodFrame;

        public final ImageView favouriteIcon;
        public final ImageView lockIcon;

        public final FrameLayout watchedLayout;
        public final View bottomView;


        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_name);
            descriptionText = itemView.findViewById(R.id.text_description);
            bottomLayout = itemView.findViewById(R.id.linear_bottom);
            mediaImage = itemView.findViewById(R.id.media_image);
            vodFrame = itemView.findViewById(R.id.frame_vod);
            favouriteIcon = itemView.findViewById(R.id.img_favourite);
            lockIcon = itemView.findViewById(R.id.img_lock);
            watchedLayout = itemView.findViewById(R.id.flwatched);
            bottomView = itemView.findViewById(R.id.rl_bottomview);
            PlaybackLauncher.isCardForegroundEnabled(context);
            // Keeps each holder out of RecyclerView's reuse, so a card is bound only for the
            // position it was created for.
            setIsRecyclable(false);
        }

    }

    /**
     * onItemClick receives card clicks with the bound position, and onItemRemoved receives the
     * position of a card whose favourite was removed.
     */
    public interface ItemActionListener {
        void onItemClick(RecyclerView.ViewHolder holder, BaseModel item, int position);

        void onItemSelected(int position);

        void onItemRemoved(int position);
    }
}
