/*
 * Shows movie, series and episode models as poster cards in a RecyclerView grid and handles their
 * click, focus and long-press actions. onBindViewHolder fills each card from its model and loads
 * the poster with Glide. filter and sortItems rebuild the shown list from a snapshot taken in the
 * constructor or in updateItems. A long press reads external players from LocalDatabase in a
 * background task, then buildPopupMenu lists play, info, favourite, cast, recent-removal and
 * player entries and dispatches the chosen label. A favourite change writes to LocalDatabase and
 * fills shared request fields; when the remote config enables it, the change is posted through
 * CloudRequest with requestCallback, which calls resetFlags once a response or error arrives.
 */
package io.nn.lpop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.bumptech.glide.Glide;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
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

public class VodSeriesListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks to the hosting screen. onItemClicked fires on a tap with the bound holder, model
     * and position, onItemRemoved after a favourite is removed through the menu, and onItemChanged
     * after a recent entry is deleted. The adapter itself never removes rows, so the host decides
     * how the list changes.
     */
    public interface VodItemListener {
        void onItemClicked(RecyclerView.ViewHolder viewHolder, BaseModel baseModel, int position);

        void onItemRemoved(int position);

        void onItemChanged(int position);
    }
    /**
     * The one popup last opened. buildPopupMenu dismisses it before creating a new one, so only
     * one long-press menu shows at a time.
     */
    public PopupWindow popupWindow;
    public static final String TAG = "VodSeriesListAdapter";

    public Context context;
    public VodItemListener listener;
    public LayoutInflater inflater;
    public boolean isEpisode;
    public Drawable posterImage;
    public final int viewTypeVod = 1;
    public final int viewTypeEpisode = 2;
    public ConnectionInfoModel connectionInfo;
    /**
     * Read once when the adapter is created. In updateFavourite the cloud sync runs only when this
     * is non-null and its cloud flag is "true".
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    public View overlayView;

    /**
     * These fields carry one favourite change from updateFavourite's background step to
     * requestCallback.buildRequest, which reads them when the request body is built; resetFlags
     * clears them after a response or error. vodFavourite decides whether favouriteAdded or
     * seriesFavourite gives the request type.
     */
    public boolean vodFavourite = false;
    public boolean favouriteAdded = false;
    public boolean seriesFavourite = false;
    public String streamType = "", streamId = "", seriesId = "", connectionId = "";
    public String episodePosterImage = "";

    /**
     * Shared across all rows: the card and name text that last gained focus, so the next focus
     * change can shrink and deselect them before another card is enlarged.
     */
    public View focusedView;
    public TextView selectedTextView = null;

    public static final float FOCUS_SCALE = 1.16f;
    public static final float NORMAL_SCALE = 1.0f;
    /**
     * items is the list the grid shows and is the same list object the caller passed in, so
     * filter's clear and add also change the caller's list. originalItems is a separate copy taken
     * in the constructor and in updateItems, and filter rebuilds items from it.
     */
    public List<BaseModel> items;
    public List<BaseModel> originalItems;
    public int sortMode=2; // 1 for num, 2 for added, 3 for a-z, 4 for z-a


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Ids are positions, so an id follows the slot rather than the model; they only matter to
     * RecyclerView if stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so RecyclerView never offers a holder bound at one
     * position to another. Together with setIsRecyclable(false) in VodViewHolder, each card keeps
     * the state it was given. onCreateViewHolder ignores the type value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * The list is kept by reference as items and copied into originalItems, so later filtering
     * starts from the entries present now. isepisode picks the card layout for every row;
     * poster_image and episodeposterimage are only stored here.
     */
    public VodSeriesListAdapter3(Context mContext, List<BaseModel> mList, VodItemListener listener, ConnectionInfoModel connectionInfoModel, Drawable poster_image, boolean isepisode, String episodeposterimage) {

        this.context = mContext;
        this.items = mList;
        originalItems = new ArrayList<BaseModel>(mList);
        this.listener = listener;
        inflater = LayoutInflater.from(mContext);
        connectionInfo = connectionInfoModel;
        posterImage = poster_image;
        isEpisode = isepisode;
        episodePosterImage = episodeposterimage;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        // onCreateViewHolder always returns a VodViewHolder, so the instanceof check below always
        // passes. Per-type values are pulled into locals first so one set of view updates serves
        // all three model types.
        final BaseModel item = items.get(position);

        Drawable drawableImage = null;

        if (holder instanceof VodViewHolder) {
            final VodViewHolder vodHolder = (VodViewHolder) holder;

            String name = "";
            String desc = "";
            String img = "";
            boolean isFav = false;
            boolean isLocked = false;

            // Movies keep the image scale type from the layout, series use FIT_XY and episodes
            // CENTER_CROP; the bottom view and watched badge are shown only for episodes. A
            // SeriesInfoModel.Seasons item matches no branch, so its name, description and img
            // stay empty strings, it is never marked favourite or locked, and it shows the local
            // cover.
            if (item instanceof VodModel) {
                vodHolder.bottomView.setVisibility(View.GONE);
                VodModel vodModel = (VodModel) item;
                name = vodModel.getName();
                desc = vodModel.getCategory_name();
                img = vodModel.getStream_icon();
                isFav = vodModel.isFavourite();
                isLocked = vodModel.isParental_control();
            } else if (item instanceof SeriesModel) {
                vodHolder.bottomView.setVisibility(View.GONE);
                SeriesModel seriesModel = (SeriesModel) item;
                name = seriesModel.getName();
                desc = seriesModel.getCategory_name();
                img = seriesModel.getStream_icon();
                isFav = seriesModel.isFavourite();
                isLocked = seriesModel.isParental_control();
                vodHolder.mediaImage.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (item instanceof SeriesInfoModel.Episodes) {
                vodHolder.bottomView.setVisibility(View.VISIBLE);
                SeriesInfoModel.Episodes episode = (SeriesInfoModel.Episodes) item;
                name = episode.getTitle();
                desc = "Season " + episode.getSeason();
                img = episode.getMovie_image();

                vodHolder.mediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Only episodes set the watched badge; other types keep whatever visibility the
                // layout gives it.
                vodHolder.watchedFrame.setVisibility(episode.isWatched() ? View.VISIBLE : View.GONE);

            }

            vodHolder.nameText.setText(name);
            vodHolder.descriptionText.setText(desc);

            if (isFav)
                vodHolder.favouriteImage.setVisibility(View.VISIBLE);
            else
                vodHolder.favouriteImage.setVisibility(View.GONE);
            if (isLocked)
                vodHolder.lockImage.setVisibility(View.VISIBLE);
            else
                vodHolder.lockImage.setVisibility(View.GONE);


            // Clears the previous image so a rebind starts blank until the drawable or Glide load
            // chosen below arrives.
            vodHolder.mediaImage.setImageDrawable(null);


            // Episode and season cards: an empty img string means no artwork and shows the local
            // cover at once. A null img uses the detail screen's posterUrl when that is set.
            // Otherwise Glide loads img at 1080x1920 with centre crop. Every case except the empty
            // string also dims the image to 80% opacity.
            if ((item instanceof SeriesInfoModel.Episodes) || (item instanceof SeriesInfoModel.Seasons)) {

                if (img != null && img.isEmpty()) {
                    drawableImage = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                    vodHolder.mediaImage.setImageDrawable(drawableImage);

                } else {
                    if (img == null) {
                        if (MovieSeriesDetailFragment.posterUrl != null && !MovieSeriesDetailFragment.posterUrl.isEmpty()) {
                            Glide.with(context).load(MovieSeriesDetailFragment.posterUrl)
                                    .override(1080, 1920)
                                    .centerCrop()
                                    .error(R.drawable.cover_vod)
                                    .fallback(R.drawable.cover_vod)
                                    .into(vodHolder.mediaImage);
                        } else {
                            // img is null here, and Glide shows the fallback drawable for a null
                            // model, so this path ends on cover_vod.
                            Glide.with(context).load(img).placeholder(R.drawable.cover_vod)
                                    .error(R.drawable.cover_vod)
                                    .fallback(R.drawable.cover_vod)
                                    .into(vodHolder.mediaImage);
                        }
                    } else {
                        Glide.with(context).load(img)
                                .override(1080, 1920)
                                .centerCrop()
                                .error(R.drawable.cover_vod)
                                .fallback(R.drawable.cover_vod)
                                .into(vodHolder.mediaImage);
                    }
                    vodHolder.mediaImage.setAlpha(0.80f);

                }
            } else {
                // Movie and series cards follow the same rule without the posterUrl step and
                // without dimming. An empty img shows cover_vod, a null img reaches Glide's
                // fallback, and anything else loads at 1080x1920 centre-cropped, with error
                // covering a failed load.
                if (img != null && img.isEmpty()) {
                    drawableImage = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                    vodHolder.mediaImage.setImageDrawable(drawableImage);

                } else {
                    if (img == null) {
                        Glide.with(context).load(img).placeholder(R.drawable.cover_vod)
                                .error(R.drawable.cover_vod)
                                .fallback(R.drawable.cover_vod)
                                .into(vodHolder.mediaImage);
                    } else {
                        Glide.with(context).load(img)
                                .override(1080, 1920)
                                .centerCrop()
                                .error(R.drawable.cover_vod)
                                .fallback(R.drawable.cover_vod)
                                .into(vodHolder.mediaImage);

                    }
                }
            }


            // The listener captures holder, item and position from this bind. Because positions
            // are also view types and holders are not recycled, the captured position stays tied
            // to this card until the next rebind.
            vodHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UtilMethods.debugLog("click123_", "click123");

                    if (listener != null)
                        listener.onItemClicked(holder, item, position);

                }
            });
            // Returning true consumes the long press so no click follows it. The menu is built
            // only after the external players have been read.
            vodHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    loadPlayersAndShowMenu(view, vodHolder, item, position);
                    return true;
                }
            });


            // Any focus change first resets the last focused card to scale 1.0 and clears its
            // selected state and that of its name text. A card that gains focus is then scaled to
            // 1.16 and selected together with its name text. A card losing focus only gets the
            // reset, and the shared references keep pointing at it until another card gains focus.
            vodHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Reset selected state of previously selected TextView
                    if (selectedTextView != null) {
                        selectedTextView.setSelected(false);
                    }
                    if (focusedView != null) {
                        ViewAnimUtils.animateScaleX(focusedView, NORMAL_SCALE);
                        ViewAnimUtils.animateScaleY(focusedView, NORMAL_SCALE);
                        focusedView.setSelected(false);
                    }

                    if (hasFocus) {
                        // Set selected state and update selected TextView for current view
                        selectedTextView = vodHolder.nameText;
                        selectedTextView.setSelected(true);
                        focusedView = vodHolder.itemView;
                        ViewAnimUtils.animateScaleX(focusedView, FOCUS_SCALE);
                        ViewAnimUtils.animateScaleY(focusedView, FOCUS_SCALE);
                        focusedView.setSelected(true);
                    }

                }
            });

            // drawableImage is non-null only when img was an empty string, where the cover was
            // already set above. Here it is applied again for movie and series cards, while
            // episode and season cards keep what their own branch set.
            if (drawableImage != null) {
                if (!(item instanceof SeriesInfoModel.Episodes) && !(item instanceof SeriesInfoModel.Seasons)) {
                    vodHolder.mediaImage.setImageDrawable(drawableImage);

                }
            }

        }


    }

    /**
     * The layout comes from isEpisode, not from viewType, so every row in one adapter shares one
     * card layout. setItemSize then fixes its size from the screen width and
     * MovieSeriesListFragment.SPAN_COUNT with a 30dp margin.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = inflater.inflate(isEpisode ? R.layout.cardview_episode_item : R.layout.cardview_vod_item, parent, false);
        setItemSize(itemView, MovieSeriesListFragment.SPAN_COUNT, 30);
        return new VodViewHolder(itemView);
    }


    /**
     * Replaces the shown list by reference and refreshes the snapshot that filter reads. The new
     * list is not sorted here; sorting happens only when filter runs with empty text.
     */
    public void updateItems(List<BaseModel> mList) {
        items = mList;
        originalItems = new ArrayList<BaseModel>(mList);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds items in place from originalItems. Non-empty text keeps entries whose name or
     * episode title contains it, ignoring case, in snapshot order; for example "Bat" keeps "The
     * Batman" and drops "Up". Null or empty text sorts the snapshot by the saved sort type and
     * shows all of it. Seasons and other types have no name here and never match a search.
     */
    public void filter(String text) {
        items.clear();

        if (text != null && !text.isEmpty()) {

            text = text.toLowerCase(); // Convert to lowercase for case-insensitive filtering
            String name = null;

            for (BaseModel item : originalItems) { // Loop through the original list
                name = null;
                if (item instanceof VodModel) {
                    name = ((VodModel) item).getName();
                } else if (item instanceof SeriesModel) {
                    name = ((SeriesModel) item).getName();
                } else if (item instanceof SeriesInfoModel.Episodes) {
                    name = ((SeriesInfoModel.Episodes) item).getTitle();
                }

                if (name != null && name.toLowerCase().contains(text.toLowerCase())) {
                    items.add(item);
                }
            }


        } else {
            // The sort works on originalItems itself, so the order chosen here also sets the order
            // of later search results.
            sortItems(originalItems);
            items.addAll(originalItems);


        }

        notifyDataSetChanged();

    }


    /**
     * Looks up the card's views once, so binding reaches them through fields.
     */
    public class VodViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText, descriptionText;
        public final LinearLayout bottomLayout;
        public final ImageView mediaImage, favouriteImage, lockImage;
        public final View vodFrame, bottomView;
        public final FrameLayout watchedFrame;

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public VodViewHolder(View itemView) {

            super(itemView);

            nameText = itemView.findViewById(R.id.text_name);
            descriptionText = itemView.findViewById(R.id.text_description);
            bottomLayout = itemView.findViewById(R.id.linear_bottom);
            mediaImage = itemView.findViewById(R.id.media_image);
            vodFrame = itemView.findViewById(R.id.frame_vod);
            favouriteImage = itemView.findViewById(R.id.img_favourite);
            lockImage = itemView.findViewById(R.id.img_lock);
            watchedFrame = itemView.findViewById(R.id.flwatched);
            bottomView = itemView.findViewById(R.id.rl_bottomview);

            PlaybackLauncher.isCardForegroundEnabled(context);

            // Keeps this holder out of the recycled pool, so the visibility, alpha and scale type
            // set for one model never carry over to another.
            setIsRecyclable(false);

        }

    }

    /**
     * Splits the screen width, less the margin, evenly across span_count columns and sets the
     * height to 231/154 of that width. With a 1920px screen, a margin that converts to 90px and 6
     * columns, the width is (1920 - 90) / 6 = 305 and the height is 231 * 305 / 154 = 457 after
     * integer division. The view must already have layout params, which views inflated with a
     * parent do.
     */
    public void setItemSize(View v, int span_count, int marginIndp) {
        int width = UtilMethods.getScreenWidth(context);
        int dimen = width - UtilMethods.dpToPx(marginIndp);
        dimen = dimen / span_count;
        v.getLayoutParams().width = dimen;
        v.getLayoutParams().height = 231 * dimen / 154;
    }

    /**
     * Sorts the given list in place. The first element picks the mode: a VodModel reads the movie
     * sort preference and a SeriesModel the series one, while any other first element, such as an
     * episode, returns with the list unsorted. A null or empty list keeps the previous sortMode.
     * Any exception thrown while sorting is caught and ignored.
     */
    public final void sortItems(List<BaseModel> mListCopy) {
        if (mListCopy!= null && !mListCopy.isEmpty()) {
            if(mListCopy.get(0) instanceof VodModel){
                sortMode= MyApplication.getInstance().getPrefManager().getMovieSortType();
            }
            else if(mListCopy.get(0) instanceof SeriesModel){
                sortMode= MyApplication.getInstance().getPrefManager().getSeriesSortType();
            }else{
                return;
            }
        }

        try {
            Collections.sort(mListCopy, new Comparator<BaseModel>() {
                @Override
                public int compare(BaseModel o1, BaseModel o2) {

                    // Pairs that are not both movies or both series, and dates that fail to parse,
                    // reach return 0 and count as equal, so Collections.sort keeps their relative
                    // order.
                    switch (sortMode) {
                        case 1:
                            // Mode 1 sorts by ascending number: with nums 12 and 5 the difference
                            // is 7, which is positive, so the item numbered 5 goes first.
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {

                                return (int) (((VodModel) o1).getNum() - ((VodModel) o2).getNum());
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {

                                return (int) (((SeriesModel) o1).getNum() - ((SeriesModel) o2).getNum());
                            }
                            break;
                        case 2:
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                // Mode 2 puts the newest first because date2 is compared with
                                // date1. Movies use their added value and series their
                                // last-modified value; both go through UtilMethods.normalizeDate
                                // and are parsed with this pattern in the device locale, with a
                                // new format object for each comparison.
                                DateFormat f = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                try {
                                    Date date1 = f.parse(UtilMethods.normalizeDate(((VodModel) o1).getAdded()));
                                    Date date2 = f.parse(UtilMethods.normalizeDate(((VodModel) o2).getAdded()));
                                    return date2.compareTo(date1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                DateFormat f = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                try {
                                    Date date1 = f.parse(UtilMethods.normalizeDate(((SeriesModel) o1).getLast_modified()));
                                    Date date2 = f.parse(UtilMethods.normalizeDate(((SeriesModel) o2).getLast_modified()));
                                    return date2.compareTo(date1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                            break;
                        case 3:
                            // Mode 3 sorts names A to Z ignoring case; mode 4 swaps the operands
                            // to sort Z to A.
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
        }catch (Exception e){}
    }

    /**
     * Applies a favourite change in a background task, then updates the card in onPostExecute. Any
     * action other than "add", compared ignoring case, counts as a removal. The background step
     * writes the flag to LocalDatabase, sets it on the model, and records the type, ids and add or
     * remove choice in the shared request fields.
     */
    @SuppressLint("StaticFieldLeak")
    public final void updateFavourite(final String action, final BaseModel model, final VodViewHolder holder, final int position) {

        Log.e(TAG, "favouriteTask: action" + action);
        BackgroundTask<Void, Void> favouriteTask = new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {

                // For movies only streamId is set and seriesId is left as it was; for series it is
                // the other way round. After resetFlags the untouched id is "".
                if (model instanceof VodModel) {
                    vodFavourite = true;
                    VodModel vodModel = (VodModel) model;
                    streamId = vodModel.getStream_id();
                    streamType = "movie";
                    connectionId = String.valueOf(vodModel.getConnection_id());
                    if (action.equalsIgnoreCase("add")) {
                        favouriteAdded = true;
                        LocalDatabase.getInstance(context).updateVodFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), true);
                        vodModel.setFavourite(true);
                    } else {
                        favouriteAdded = false;
                        UtilMethods.debugLog("favo1234_eee", "elseee");

                        LocalDatabase.getInstance(context).updateVodFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), false);
                        vodModel.setFavourite(false);
                    }
                } else if (model instanceof SeriesModel) {
                    vodFavourite = false;
                    SeriesModel seriesModel = (SeriesModel) model;
                    streamType = "series";
                    seriesId = seriesModel.getSeries_id();
                    connectionId = String.valueOf(seriesModel.getConnection_id());
                    if (action.equalsIgnoreCase("add")) {
                        seriesFavourite = true;
                        LocalDatabase.getInstance(context).updateSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), true);
                        seriesModel.setFavourite(true);
                    } else {
                        seriesFavourite = false;
                        LocalDatabase.getInstance(context).updateSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), false);
                        seriesModel.setFavourite(false);
                    }

                }
                return null;
            }

            @Override
            public void onPostExecute(Void o) {
                super.onPostExecute(o);
                // The favourite icon follows the action rather than rereading the model.
                if (action.equalsIgnoreCase("add"))
                    holder.favouriteImage.setVisibility(View.VISIBLE);
                else
                    holder.favouriteImage.setVisibility(View.GONE);

                // Only removals notify the host, through onItemRemoved with the position from the
                // bind; additions just change the icon.
                if (listener != null && !action.equalsIgnoreCase("add")) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    listener.onItemRemoved(position);
                } else {
                    Log.e(TAG, "onPostExecute: lis  null ");
                }

                // Other screens learn about the change through a FavouritesChangedEvent on the
                // default EventBus, posted for both add and remove whether or not the cloud sync
                // runs. The sync needs the cloud flag to be exactly "true", a connection, and a
                // non-empty streamType, which stays empty when the model was neither a movie nor a
                // series.
                EventBus.getDefault().post(new FavouritesChangedEvent());
                // Runs here, after doInBackground has set the request fields.
                if (remoteConfig != null && remoteConfig.getCloud_recent_fav() != null
                        && remoteConfig.getCloud_recent_fav().equals("true")
                        && connectionInfo != null && !streamType.equals("")) {
                    syncRecentFavourites();
                } else {
                    Log.e(TAG, "favouriteTask: error");
                }
            }
        };
        favouriteTask.execute();
    }
    /**
     * Deletes the model's recent-history entry in LocalDatabase in a background task, keyed by
     * connection id, id and type: "movie" with the stream id or "series" with the series id. Then
     * it calls onItemChanged with the bound position. Any other model type calls deleteRecent with
     * an empty id and type and connection 0.
     */
    @SuppressLint("StaticFieldLeak")
    public final void removeFromRecent(final BaseModel model, final int position) {

        BackgroundTask<Void, Void> recentTask = new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void[] params) {

                String type = "";
                String id = "";
                long conectionId = 0L;
                if (model instanceof VodModel) {
                    type = "movie";
                    id = ((VodModel) model).getStream_id();
                    conectionId = ((VodModel) model).getConnection_id();
                } else if (model instanceof SeriesModel) {
                    type = "series";
                    id = ((SeriesModel) model).getSeries_id();
                    conectionId = ((SeriesModel) model).getConnection_id();
                }

                LocalDatabase.getInstance(context).deleteRecent(conectionId, id, type);

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (listener != null) {
                    listener.onItemChanged(position);
                }

            }
        };
        recentTask.execute();
    }


    /**
     * Reads the external players from LocalDatabase in doInBackground and builds the menu in
     * onPostExecute, so the menu lists the players stored at the time of the press. The task's own
     * field carries the list between the two steps.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadPlayersAndShowMenu(final View view, final VodViewHolder holder, final BaseModel model, final int position) {

        new BackgroundTask<Void, Void>() {
            private List<ExternalPlayerModel> externalPlayers;

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                buildPopupMenu(view, externalPlayers, holder, model, position);
            }

            @Override
            public Void doInBackground(Void... voids) {
                LocalDatabase database = LocalDatabase.getInstance(context);
                externalPlayers = database.getExternalPlayers();
                return null;
            }
        }.execute();
    }

    /**
     * Builds a new popup of actions for the pressed item. Entries are plain strings, and the click
     * handler tells them apart by comparing them with the same string resources, so an entry whose
     * text equals an earlier branch's label is handled by that branch.
     */
    public final void buildPopupMenu(View view, final List<ExternalPlayerModel> externalPlayers, final VodViewHolder holder, final BaseModel model, final int position) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.layout_popup, null);

        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        popupWindow = new PopupWindow(
                popupView,
                (int) context.getResources().getDimension(R.dimen.popup_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true // Use focusable
        );

        // Movies get play, info, a favourite toggle, cast when CastManager has a current user, and
        // remove-from-recent only on the universal history screen. Series get info, the favourite
        // toggle and the same recent entry, but no play. Episodes get play and cast under the same
        // condition. Close is always last.
        ArrayList<String> popupItems = new ArrayList<>();
        String player = "";
        boolean isVod = model instanceof VodModel;
        if (isVod) {
            popupItems.add(context.getString(R.string.longpressed_popup_play));
            popupItems.add(context.getString(R.string.ongpressed_popup_movie_info));

            if (((VodModel) model).isFavourite()) {
                popupItems.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                popupItems.add(context.getString(R.string.str_add_to_favourite));
            }
            if (CastManager.currentUserName!=null)
                popupItems.add(context.getString(R.string.longpressed_popup_play_with_cast));

            if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).sourceType.equals("universal_history")) {
                    popupItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        } else if (model instanceof SeriesModel) {

            popupItems.add(context.getString(R.string.ongpressed_popup_series_info));

            if (((SeriesModel) model).isFavourite()) {
                popupItems.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                popupItems.add(context.getString(R.string.str_add_to_favourite));
            }

            if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).sourceType.equals("universal_history")) {
                popupItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        } else if (model instanceof SeriesInfoModel.Episodes) {

            popupItems.add(context.getString(R.string.longpressed_popup_play));
            if (CastManager.currentUserName!=null)
                popupItems.add(context.getString(R.string.longpressed_popup_play_with_cast));

        }
        // External players are offered only for movies and episodes. Each stored package name is
        // listed unless it equals the package already saved as the preferred player for that kind;
        // for example, with a.b and c.d stored and a.b preferred, only c.d is added.
        if ((isVod || model instanceof SeriesInfoModel.Episodes) && externalPlayers!=null){
            if(isVod){
                player = MyApplication.getInstance().getPrefManager().getMoviePlayerPackage();
            }else if(model instanceof SeriesInfoModel.Episodes){
                player = MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage();
            }
            for (int i = 0; i < externalPlayers.size(); i++) {
                ExternalPlayerModel playerModel = externalPlayers.get(i);
                if (!player.equals(playerModel.getPlayer_package_name()))
                    popupItems.add(playerModel.getPlayer_package_name());
            }
        }
        popupItems.add(context.getString(R.string.popup_close));
        PlayerPopupAdapter popupAdapter = new PlayerPopupAdapter(context, popupItems, new PlayerPopupAdapter.PopupItemListener() {
            @Override
            public void onItemClick(PlayerPopupAdapter.PlayerPopupViewHolder viewHolder, int menuPosition) {
                String selectedItem = popupItems.get(menuPosition);
                // Read from preferences at click time, so play and info use the preferred player
                // as it is when the entry is chosen; series get "".
                String player = model instanceof VodModel
                        ? MyApplication.getInstance().getPrefManager().getMoviePlayerPackage()
                        : model instanceof SeriesInfoModel.Episodes
                        ? MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage() : "";

                // On MovieSeriesActivity the parental dialog appears only when the item is locked
                // and parental control is enabled in that activity's parentalSetting; on
                // UniversalSearchHistoryLiveActivity any locked item asks. Play is listed only for
                // movies and episodes, and an episode never counts as locked here.
                if (selectedItem.equals(context.getString(R.string.longpressed_popup_play))) {
                    if (context instanceof MovieSeriesActivity) {
                        boolean lockShow = false;
                        if (model instanceof VodModel)
                            lockShow = ((VodModel) model).isParental_control();
                        else if (model instanceof SeriesModel)
                            lockShow = ((SeriesModel) model).isParental_control();


                        boolean parentalEnabled = UtilMethods.isParentalEnabled(((MovieSeriesActivity) context).parentalSetting);

                        if (lockShow && parentalEnabled) {
                            CustomDialogs.showParentalControlDialog(context, new DialogListeners.DialogCallback() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlaybackLauncher.launchPlayer(context, ((MovieSeriesActivity) context).connectionInfoModel, model, player, null,false);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                }
                            });
                        } else {
                            PlaybackLauncher.launchPlayer(context, ((MovieSeriesActivity) context).connectionInfoModel, model, player, null,false);
                        }

                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        boolean lockShow = false;
                        if (model instanceof VodModel)
                            lockShow = ((VodModel) model).isParental_control();
                        else if (model instanceof SeriesModel)
                            lockShow = ((SeriesModel) model).isParental_control();

                        if (lockShow) {
                            CustomDialogs.showParentalControlDialog(context, new DialogListeners.DialogCallback() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlaybackLauncher.launchPlayer(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, model, player, null,false);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                }
                            });
                        } else {
                            PlaybackLauncher.launchPlayer(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, model, player, null,false);
                        }
                    }
                } else if (selectedItem.equals(context.getString(R.string.dialog_start_recording))) {
                } else if (selectedItem.equals(context.getString(R.string.ongpressed_popup_movie_info)) || selectedItem.equals(context.getString(R.string.ongpressed_popup_series_info))) {
                    // Info opens through a new MovieSeriesListFragment instance and passes the
                    // whole shown list with this position, so the position must still match items
                    // when the entry is chosen.
                    if (context instanceof MovieSeriesActivity) {

                        new MovieSeriesListFragment().openInfo(context, ((MovieSeriesActivity) context).connectionInfoModel, items, position,player);


                    }else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        new MovieSeriesListFragment().openInfo(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, items, position,player);



                    }
                } else if (selectedItem.equals(context.getString(R.string.str_remove_from_favourite))) {
                    updateFavourite("remove", model, holder,position);
                }else if (selectedItem.equals(context.getString(R.string.str_add_to_favourite))) {
                    updateFavourite("add", model, holder, position);
                } else if (selectedItem.equals(Constants.DEFAULT_PLAYER)) {
                    // Constants.DEFAULT_PLAYER, and below it any entry containing a dot (which is
                    // how external package names are recognised), launch through
                    // launchPlayerAfterPin with the chosen entry as the player. Only on
                    // MovieSeriesActivity does the lock test also require the parental setting.
                    if (context instanceof MovieSeriesActivity) {
                       PlaybackLauncher.launchPlayerAfterPin(context, PlaybackLauncher.isLocked(model) && UtilMethods.isParentalEnabled(((MovieSeriesActivity) context).parentalSetting), ((MovieSeriesActivity)context).connectionInfoModel, model, selectedItem);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        PlaybackLauncher.launchPlayerAfterPin(context, PlaybackLauncher.isLocked(model), ((UniversalSearchHistoryLiveActivity)context).connectionInfoModel, model, selectedItem);
                    }
                }  else if(selectedItem.contains(".")){
                    if (context instanceof MovieSeriesActivity) {
                        PlaybackLauncher.launchPlayerAfterPin(context, PlaybackLauncher.isLocked(model) && UtilMethods.isParentalEnabled(((MovieSeriesActivity) context).parentalSetting), ((MovieSeriesActivity)context).connectionInfoModel, model, selectedItem);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        PlaybackLauncher.launchPlayerAfterPin(context, PlaybackLauncher.isLocked(model), ((UniversalSearchHistoryLiveActivity)context).connectionInfoModel, model, selectedItem);
                    }
                }
                else if (selectedItem.equals(context.getString(R.string.longpressed_popup_play_with_cast))) {
                    // Casting hands the item and the host activity's connection to
                    // PlaybackLauncher.castMedia.
                    if (context instanceof MovieSeriesActivity) {
                        PlaybackLauncher.castMedia(context,((MovieSeriesActivity)context).connectionInfoModel, model);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        PlaybackLauncher.castMedia(context,((UniversalSearchHistoryLiveActivity)context).connectionInfoModel, model);

                    }
                }else if(selectedItem.equals(context.getString(R.string.longpressed_popup_remove_from_recent))){
                    removeFromRecent(model,position);
                }

                // Every choice, Close included, ends by dismissing the popup; the field still
                // refers to this window afterwards.
                popupWindow.dismiss(); // Close popup after selection
            }
        });

        recyclerView.setAdapter(popupAdapter);


        // Show popup below the anchor view
        if (popupWindow != null && view != null) {
            // The popup's top-left corner sits 30px right of and 30px below the anchor card's
            // top-left corner. yoff is the negative measured height plus 30, so for a 400px card
            // the drop-down is pulled up by 370px.
            popupWindow.showAsDropDown(view, 30, -view.getMeasuredHeight() + 30);
        }


    }


    /**
     * Callback for the favourite sync. buildRequest reads the shared request fields when it runs,
     * and both onSuccess and onError call resetFlags so the next favourite change starts from
     * empty values.
     */
    public ApiCallback requestCallback = new ApiCallback() {
        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");

            resetFlags();

        }

        @Override
        public void onPreExecute() {
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public RequestBody buildRequest() {

            // The form carries the app name from the remote config; the connection's friendly
            // name, URL, username and password; and the changed item. Ids get a "favorite_"
            // prefix, and series_id stays empty when no series id is set. reqtype uses
            // vodFavourite to choose between favouriteAdded and seriesFavourite: removing a series
            // leaves both vodFavourite and seriesFavourite false, so reqtype is "del".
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
                    .addFormDataPart("series_id", seriesId.equals("") ? "" : "favorite_" + seriesId)
                    .addFormDataPart("operation", "")
                    .addFormDataPart("id", "")
                    .addFormDataPart("reqtype", vodFavourite ? !favouriteAdded ? "del" : "add" : !seriesFavourite ? "del" : "add")
                    .build();
        }

        @Override
        public void onStreamResponse(InputStream response) {
        }

        @Override
        public void onResponse(String message) {
        }

        @Override
        public void onError(String error, int code) {
            Log.e(TAG, "onError: called");
            resetFlags();

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Returns every shared request field to its empty state; requestCallback calls this after each
     * response or error.
     */
    public final void resetFlags() {
        vodFavourite = false;
        favouriteAdded = false;
        seriesFavourite = false;
        seriesId = "";
        streamId = "";
        connectionId = "";
        streamType = "";

    }

    /**
     * Posts to the cloud URL from the remote config with requestCallback. Its buildRequest reads
     * the shared request fields, so updateFavourite must fill them before this runs.
     */
    public final void syncRecentFavourites() {
        String url = remoteConfig.getCloud_recent_fav_url();
        new CloudRequest(context, CloudRequest.POST_REQUEST, url, null, requestCallback).execute();
    }

}
