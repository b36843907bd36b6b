/*
 * Binds movie, series and episode models to poster cards in a RecyclerView, sizing each card from
 * the width of a container view and loading its artwork with Glide. A tap goes to the
 * ItemActionListener. A long press first loads the external players from the local database on a
 * background task, then shows a popup menu. Its choices launch playback, open info, cast, toggle a
 * favourite or remove a recent entry, depending on the item type and the hosting activity. A
 * favourite change is written to the local database and, when remote config enables it, posted to
 * a cloud endpoint through apiCallback, which reads the request fields left on the adapter by
 * updateFavourite and clears them with resetFlags after success or error.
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
 * Adapter for displaying a list of VOD, Series, or Episode items in a RecyclerView.
 */
public class VodSeriesListAdapter5 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "VodSeriesListAdapter";
    /**
     * Scales for a card that has lost focus and for the focused card; 1.16 enlarges the focused
     * card by 16 percent in both directions.
     */
    public static final float NORMAL_SCALE = 1.0f;
    public static final float FOCUS_SCALE = 1.16f;

    public final int viewTypeVod = 1;
    public final int viewTypeEpisode = 2;

    // Remote
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();

    // Favorite tracking
    public boolean vodFavourite = false;
    /**
     * Shared state for the pending cloud favourite request. updateFavourite fills it in its
     * background step, buildRequest reads it to form the POST body, and resetFlags empties it once
     * the response arrives. vodFavourite decides whether favouriteAdded (movies) or
     * seriesFavourite (series) sets reqtype.
     */
    public boolean favouriteAdded = false;
    public boolean seriesFavourite = false;
    public String streamType = "";
    public String streamId = "";
    public String seriesId = "";
    public String connectionId = "";
    public String episodePosterImage = "";

    // UI Component References
    public Context context;
    public View rootView;
    /**
     * items is the list the RecyclerView shows and is the same object the caller passed in, so
     * filter and removeRecent change the caller's list too. originalItems is a private copy that
     * filter searches and restores from.
     */
    public List<BaseModel> items;
    public List<BaseModel> originalItems;
    public LayoutInflater inflater;

    public Drawable posterPlaceholder;
    public ItemActionListener actionListener;

    public boolean isEpisode;
    /**
     * Account used for the cloud favourite body and for the intent that reopens the history
     * screen; when it is null, updateFavourite skips the cloud sync.
     */
    public ConnectionInfoModel connectionInfo;

    /**
     * The title and card that currently show the focus effect. They are shared by all rows, so
     * focusing one card can shrink and deselect the card focused before it.
     */
    public TextView focusedTextView = null;
    public View focusedView;

    public boolean firstBind = true;
    public View containerView;
    /**
     * The long-press menu that is open, if any. showPopupMenu dismisses it before building a new
     * one, so at most one menu is on screen.
     */
    public PopupWindow popupWindow;

    /**
     * Shows the new list by reference and snapshots it into originalItems, so a later empty filter
     * restores exactly this set; every row is then rebound.
     */
    public void updateItems(List<BaseModel> newItems) {
        items = newItems;
        originalItems = new ArrayList<>(newItems);
        notifyDataSetChanged();
    }

    /**
     * Host callbacks. onItemClick fires on a tap. onItemRemoved fires after a favourite is removed
     * through the long-press menu.
     */
    public interface ItemActionListener {
        void onItemClick(RecyclerView.ViewHolder holder, BaseModel baseModel, int position);
        void onItemUpdated(int position);
        void onItemRemoved(int position);
    }

    /**
     * Sort key for sortItems: 1 by number, 2 by date added with the newest first, 3 A to Z, 4 Z to
     * A. Any other value leaves the order unchanged. It starts at 2 and is overwritten from
     * preferences each time a movie or series list is sorted.
     */
    public int sortMode = 2;

    /**
     * Keeps the caller's list by reference for display and copies it for filtering. containerView
     * must already be laid out when rows are created, because sizeItemView divides its width.
     */
    public VodSeriesListAdapter5(Context mContext, List<BaseModel> items, ItemActionListener mActionListener,
                                 ConnectionInfoModel mConnectionInfo, Drawable posterPlaceholder,
                                 boolean isEpisode, String episodePosterImage, View containerView) {
        this.context = mContext;
        this.items = items;
        this.originalItems = new ArrayList<>(items);
        this.actionListener = mActionListener;
        this.inflater = LayoutInflater.from(mContext);
        this.connectionInfo = mConnectionInfo;
        this.posterPlaceholder = posterPlaceholder;
        this.isEpisode = isEpisode;
        this.episodePosterImage = episodePosterImage;
        this.containerView = containerView;
    }

    /**
     * Ids are simply positions, so an id does not stay with an item when the list is filtered or
     * shrinks.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every view type uses the same card layout. Only the column count differs: tablets use
        // the list fragment's span count and other devices use 5, with a 10 dp margin passed to
        // sizeItemView.
        int itemLayout = R.layout.cardview_dashboard_vod_item;
        boolean isTablet = PlaybackLauncher.isTablet(MyApplication.getContext());
        int spanCount = isTablet ? MovieSeriesListFragment.SPAN_COUNT : 5;

        View inflatedItemView = inflater.inflate(itemLayout, viewGroup, false);
        sizeItemView(inflatedItemView, spanCount, 10);

        return new VodViewHolder(inflatedItemView);
    }

    /**
     * Returning the position gives each row its own view type, so the RecyclerView never hands one
     * row's holder to another position; onCreateViewHolder ignores the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Fills the card from whichever model type sits at this position, loads its artwork, and
        // wires tap, long-press and focus handlers that capture this holder, item and position.
        // notifyDataSetChanged rebinds the rows, which refreshes the captured position after the
        // list changes.
        final BaseModel item = items.get(position);
        if (holder instanceof VodViewHolder) {
            VodViewHolder vodHolder = (VodViewHolder) holder;
            String itemTitle = "";
            String itemDescription = "";
            String itemIconUrl = "";
            boolean isFav = false;
            boolean isParentalControl = false;

            // Extract data based on instance type
            if (item instanceof VodModel) {
                // Movies hide the bottom strip and leave the image's scale type as the layout
                // defines it.
                VodViewHolder.getBottomView(vodHolder).setVisibility(View.GONE);
                VodModel vodItem = (VodModel) item;
                itemTitle = vodItem.getName();
                itemDescription = vodItem.getCategory_name();
                itemIconUrl = vodItem.getStream_icon();
                isFav = vodItem.isFavourite();
                isParentalControl = vodItem.isParental_control();
            } else if (item instanceof SeriesModel) {
                // Series hide the bottom strip and stretch the poster with FIT_XY to fill the
                // card.
                VodViewHolder.getBottomView(vodHolder).setVisibility(View.GONE);
                SeriesModel seriesItem = (SeriesModel) item;
                itemTitle = seriesItem.getName();
                itemDescription = seriesItem.getCategory_name();
                itemIconUrl = seriesItem.getStream_icon();
                isFav = seriesItem.isFavourite();
                isParentalControl = seriesItem.isParental_control();
                VodViewHolder.getMediaImage(vodHolder).setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (item instanceof SeriesInfoModel.Episodes) {
                // Episodes show the bottom strip and describe themselves by season, e.g. season 2
                // becomes "Season 2". Their image is center-cropped, and the watched frame appears
                // only when the episode is marked watched. isFav and isParentalControl stay false
                // for episodes, so both icons are hidden.
                VodViewHolder.getBottomView(vodHolder).setVisibility(View.VISIBLE);
                SeriesInfoModel.Episodes episodeItem = (SeriesInfoModel.Episodes) item;
                itemTitle = episodeItem.getTitle();
                itemDescription = "Season " + episodeItem.getSeason();
                itemIconUrl = episodeItem.getMovie_image();
                VodViewHolder.getMediaImage(vodHolder).setScaleType(ImageView.ScaleType.CENTER_CROP);
                
                int watchedVis = episodeItem.isWatched() ? View.VISIBLE : View.GONE;
                VodViewHolder.getWatchedFrame(vodHolder).setVisibility(watchedVis);
            }

            // A model of any other type, such as a season, reaches this point with an empty title
            // and description and with both icons hidden.
            vodHolder.titleText.setText(itemTitle);
            vodHolder.descriptionText.setText(itemDescription);

            // Update icons
            VodViewHolder.getFavouriteIcon(vodHolder).setVisibility(isFav ? View.VISIBLE : View.GONE);
            VodViewHolder.getLockIcon(vodHolder).setVisibility(isParentalControl ? View.VISIBLE : View.GONE);

            // Handle Media Image loading
            ImageView placeholderView = null;
            // Clears the previous image first, so an old poster does not linger while Glide loads
            // the new one.
            VodViewHolder.getMediaImage(vodHolder).setImageDrawable(null);
            Drawable placeholderDrawable = null;
            // Episodes and seasons take the dimmed detail-poster path below; all other items use
            // their own icon URL.
            boolean isEpisodeOrSeason = (item instanceof SeriesInfoModel.Episodes || item instanceof SeriesInfoModel.Seasons);

            if (!isEpisodeOrSeason) {
                // An empty URL sets the cover drawable directly, without Glide. A null URL loads
                // the same drawable through Glide so it gets the 20 px rounded corners. Any other
                // URL is loaded with the cover as both placeholder and error image.
                if (itemIconUrl != null && itemIconUrl.isEmpty()) {
                    placeholderView = VodViewHolder.getMediaImage(vodHolder);
                    placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                    placeholderView.setImageDrawable(placeholderDrawable);
                } else if (itemIconUrl == null) {
                    Glide.with(context)
                            .load(R.drawable.cover_vod)
                            .transform(new RoundedCorners(20))
                            .placeholder(R.drawable.cover_vod)
                            .error(R.drawable.cover_vod)
                            .into(VodViewHolder.getMediaImage(vodHolder));
                } else {
                    Glide.with(context)
                            .load(itemIconUrl)
                            .transform(new RoundedCorners(20))
                            .placeholder(R.drawable.cover_vod)
                            .error(R.drawable.cover_vod)
                            .into(VodViewHolder.getMediaImage(vodHolder));
                }
            } else if (itemIconUrl != null && itemIconUrl.isEmpty()) { // Episode or Season
                placeholderView = VodViewHolder.getMediaImage(vodHolder);
                placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                placeholderView.setImageDrawable(placeholderDrawable);
            } else {
                // For an episode or season whose URL is null or non-empty, the artwork is the
                // detail fragment's static posterUrl, shared by every episode row, and the row's
                // own URL is not loaded. If posterUrl is null or empty the cover is used instead.
                // Either way the image is dimmed to 0.8 alpha.
                String posterUrl = MovieSeriesDetailFragment.posterUrl;
                if (posterUrl != null && !posterUrl.isEmpty()) {
                    Glide.with(context)
                            .load(MovieSeriesDetailFragment.posterUrl)
                            .transform(new RoundedCorners(20))
                            .placeholder(R.drawable.cover_vod)
                            .error(R.drawable.cover_vod)
                            .into(VodViewHolder.getMediaImage(vodHolder));
                } else {
                    Glide.with(context)
                            .load(R.drawable.cover_vod)
                            .transform(new RoundedCorners(20))
                            .placeholder(R.drawable.cover_vod)
                            .error(R.drawable.cover_vod)
                            .into(VodViewHolder.getMediaImage(vodHolder));
                }
                VodViewHolder.getMediaImage(vodHolder).setAlpha(0.8f);
            }

            // Set click listeners
            vodHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilMethods.debugLog("click123_", "click123");
                    // With no listener set, a tap does nothing.
                    if (actionListener != null) {
                        actionListener.onItemClick(holder, item, position);
                    }
                }
            });

            vodHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns true so the long press is consumed and no click follows it.
                    loadPlayersAndShowMenu(v, vodHolder, item, position);
                    return true;
                }
            });

            vodHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Always resets the previously focused card first, even when this call reports
                    // a loss of focus, and only then enlarges and selects the newly focused card.
                    // This keeps at most one card enlarged.
                    if (focusedTextView != null) {
                        focusedTextView.setSelected(false);
                    }
                    if (focusedView != null) {
                        ViewAnimUtils.animateScaleX(focusedView, NORMAL_SCALE);
                        ViewAnimUtils.animateScaleY(focusedView, NORMAL_SCALE);
                        focusedView.setSelected(false);
                    }
                    if (hasFocus) {
                        focusedTextView = vodHolder.titleText;
                        focusedTextView.setSelected(true);
                        focusedView = vodHolder.itemView;
                        ViewAnimUtils.animateScaleX(focusedView, FOCUS_SCALE);
                        ViewAnimUtils.animateScaleY(focusedView, FOCUS_SCALE);
                        focusedView.setSelected(true);
                    }
                }
            });

            // Applies the cover again in the non-episode empty-URL case; placeholderView is
            // assigned only on that branch.
            if (placeholderView != null && !isEpisodeOrSeason) {
                placeholderView.setImageDrawable(placeholderDrawable);
            }

            if (firstBind && position == 0) {
                firstBind = false;
            }
        }
    }

    /**
     * Queries the external players off the main thread. The task keeps the result in its field
     * until onPostExecute, which runs on the main thread, builds the menu and shows the popup.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadPlayersAndShowMenu(final View anchorView, final VodViewHolder holder, final BaseModel item, final int position) {
        new BackgroundTask<Void, Void>() {
            List<ExternalPlayerModel> externalPlayers;

            @Override
            public Void doInBackground(Void... params) {
                externalPlayers = LocalDatabase.getInstance(context).getExternalPlayers();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                showPopupMenu(anchorView, externalPlayers, holder, item, position);
            }
        }.execute();
    }

    /**
     * Builds the long-press menu as a list of label strings, shows it in a popup anchored to the
     * pressed card, and maps the chosen label back to an action. Which labels appear depends on
     * the item type, the cast state, the hosting activity and the available external players.
     */
    public final void showPopupMenu(View longPressView, final List<ExternalPlayerModel> externalPlayers,
                               final VodViewHolder holder, final BaseModel item, final int position) {
        // Closes any menu still open from an earlier long press before a new one replaces the
        // field.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView popupRecycler = popupView.findViewById(R.id.recycler_popup);
        popupRecycler.setLayoutManager(new LinearLayoutManager(context));

        // Width comes from the popup_dialog_width dimension and height wraps the list. The window
        // is focusable, so the menu takes key and touch input while it is open.
        popupWindow = new PopupWindow(
                popupView,
                (int) context.getResources().getDimension(R.dimen.popup_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        // Menu order for a movie: play, info, add or remove favourite, cast when a cast user is
        // set, and remove from recent only in the history view. A series gets info, favourite and
        // remove from recent. An episode gets play and cast. Any other type gets only close.
        final List<String> menuOptions = new ArrayList<>();
        boolean isVodType = item instanceof VodModel;

        if (isVodType) {
            menuOptions.add(context.getString(R.string.longpressed_popup_play));
            menuOptions.add(context.getString(R.string.ongpressed_popup_movie_info));
            if (((VodModel) item).isFavourite()) {
                menuOptions.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                menuOptions.add(context.getString(R.string.str_add_to_favourite));
            }
            if (CastManager.currentUserName != null) {
                menuOptions.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
            if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).sourceType.equals("universal_history")) {
                menuOptions.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        } else if (item instanceof SeriesModel) {
            menuOptions.add(context.getString(R.string.ongpressed_popup_series_info));
            if (((SeriesModel) item).isFavourite()) {
                menuOptions.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                menuOptions.add(context.getString(R.string.str_add_to_favourite));
            }
            if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).sourceType.equals("universal_history")) {
                menuOptions.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        } else if (item instanceof SeriesInfoModel.Episodes) {
            menuOptions.add(context.getString(R.string.longpressed_popup_play));
            if (CastManager.currentUserName != null) {
                menuOptions.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
        }

        // Movies and episodes also list every external player package except the one saved as the
        // default for that type. For example, with players a.b and c.d and a movie default of c.d,
        // only a.b is added. The entries are raw package names, which the click handler recognises
        // by their dot.
        if ((isVodType || item instanceof SeriesInfoModel.Episodes) && externalPlayers != null) {
            String preferredPackage = "";
            if (isVodType) {
                preferredPackage = MyApplication.getInstance().getPrefManager().getMoviePlayerPackage();
            } else if (item instanceof SeriesInfoModel.Episodes) {
                preferredPackage = MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage();
            }

            // Add all available external players except the preferred one
            for (int i = 0; i < externalPlayers.size(); i++) {
                ExternalPlayerModel extPlayer = externalPlayers.get(i);
                if (!preferredPackage.equals(extPlayer.getPlayer_package_name())) {
                    menuOptions.add(extPlayer.getPlayer_package_name());
                }
            }
        }

        // Close is always the last entry. Choosing it matches no branch below and only dismisses
        // the popup.
        menuOptions.add(context.getString(R.string.popup_close));

        popupRecycler.setAdapter(new PlayerPopupAdapter(context, menuOptions, new PlayerPopupAdapter.PopupItemListener() {
            @Override
            public void onItemClick(PlayerPopupAdapter.PlayerPopupViewHolder popupHolder, int popupPosition) {
                // Dispatch compares the chosen label with the localized strings in this order, and
                // the package-name test comes after all label tests. Each label therefore selects
                // its own branch even if it happens to contain a dot.
                String selectedOption = menuOptions.get(popupPosition);

                // The default player package for the item type; a series gets an empty string.
                String defaultPlayer = "";
                if (item instanceof VodModel) {
                    defaultPlayer = MyApplication.getInstance().getPrefManager().getMoviePlayerPackage();
                } else if (item instanceof SeriesInfoModel.Episodes) {
                    defaultPlayer = MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage();
                }

                // On the movie/series screen, the PIN dialog appears only when the item is locked
                // and parental control is enabled in that activity's settings. On the dashboard
                // and history screens, the item's lock alone triggers it. Episodes are never
                // treated as locked here. Either way the launch uses the type's default player
                // package.
                if (selectedOption.equals(context.getString(R.string.longpressed_popup_play))) {
                    if (context instanceof MovieSeriesActivity) {
                        boolean itemLocked = false;
                        if (item instanceof VodModel) {
                            itemLocked = ((VodModel) item).isParental_control();
                        } else if (item instanceof SeriesModel) {
                            itemLocked = ((SeriesModel) item).isParental_control();
                        }
                        boolean categoryLocked = UtilMethods.isParentalEnabled(((MovieSeriesActivity) context).parentalSetting);

                        if (itemLocked && categoryLocked) {
                            final String packageToLaunch = defaultPlayer;
                            CustomDialogs.showParentalControlDialog(context, new DialogListeners.DialogCallback() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlaybackLauncher.launchPlayer(context, ((MovieSeriesActivity) context).connectionInfoModel, item, packageToLaunch, null, false);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    // No action on cancel
                                }
                            });
                        } else {
                            PlaybackLauncher.launchPlayer(context, ((MovieSeriesActivity) context).connectionInfoModel, item, defaultPlayer, null, false);
                        }
                    }
                    if (context instanceof DashBoardActivity) {
                        boolean itemLocked = false;
                        if (item instanceof VodModel) {
                            itemLocked = ((VodModel) item).isParental_control();
                        } else if (item instanceof SeriesModel) {
                            itemLocked = ((SeriesModel) item).isParental_control();
                        }

                        if (itemLocked) {
                            final String packageToLaunch = defaultPlayer;
                            CustomDialogs.showParentalControlDialog(context, new DialogListeners.DialogCallback() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlaybackLauncher.launchPlayer(context, DashBoardActivity.connectionInfoModel, item, packageToLaunch, null, false);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    // No action
                                }
                            });
                        } else {
                            PlaybackLauncher.launchPlayer(context, DashBoardActivity.connectionInfoModel, item, defaultPlayer, null, false);
                        }
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        boolean itemLocked = false;
                        if (item instanceof VodModel) {
                            itemLocked = ((VodModel) item).isParental_control();
                        } else if (item instanceof SeriesModel) {
                            itemLocked = ((SeriesModel) item).isParental_control();
                        }

                        if (itemLocked) {
                            final String packageToLaunch = defaultPlayer;
                            CustomDialogs.showParentalControlDialog(context, new DialogListeners.DialogCallback() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlaybackLauncher.launchPlayer(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, item, packageToLaunch, null, false);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    // No action
                                }
                            });
                        } else {
                            PlaybackLauncher.launchPlayer(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, item, defaultPlayer, null, false);
                        }
                    }
                } else if (selectedOption.equals(context.getString(R.string.dialog_start_recording))) {
                    // Recording is not offered from this menu
                } else if (selectedOption.equals(context.getString(R.string.ongpressed_popup_movie_info)) ||
                        selectedOption.equals(context.getString(R.string.ongpressed_popup_series_info))) {
                    // Info opens through a fresh fragment instance's openInfo, given the whole
                    // list and this position. On the dashboard, only the fifteen and fourteen
                    // fragments are handled; with any other current fragment nothing opens.
                    if (context instanceof MovieSeriesActivity) {
                        new MovieSeriesListFragment().openInfo(context, ((MovieSeriesActivity) context).connectionInfoModel, items, position, defaultPlayer);
                    } else if (context instanceof DashBoardActivity) {
                        if (((DashBoardActivity) context).currentFragment instanceof DashboardFifteenFragment) {
                            new DashboardFifteenFragment().openInfo(context, DashBoardActivity.connectionInfoModel, items, position, defaultPlayer);
                        } else if (((DashBoardActivity) context).currentFragment instanceof DashboardFourteenFragment) {
                            new DashboardFourteenFragment().openInfo(context, DashBoardActivity.connectionInfoModel, items, position, defaultPlayer);
                        }
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        new MovieSeriesListFragment().openInfo(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, items, position, defaultPlayer);
                    }
                } else if (selectedOption.equals(context.getString(R.string.str_remove_from_favourite))) {
                    // Both favourite choices go through updateFavourite, which persists the
                    // change, updates the icon and may sync it to the cloud.
                    updateFavourite("remove", item, holder, position);
                } else if (selectedOption.equals(context.getString(R.string.str_add_to_favourite))) {
                    updateFavourite("add", item, holder, position);
                } else if (selectedOption.equals(Constants.DEFAULT_PLAYER) || selectedOption.contains(".")) { // Package name
                    if (context instanceof MovieSeriesActivity) {
                        PlaybackLauncher.launchPlayerAfterPin(context, PlaybackLauncher.isLocked(item) && UtilMethods.isParentalEnabled(((MovieSeriesActivity) context).parentalSetting), ((MovieSeriesActivity) context).connectionInfoModel, item, selectedOption);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        PlaybackLauncher.launchPlayerAfterPin(context, PlaybackLauncher.isLocked(item), ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, item, selectedOption);
                    }
                } else if (selectedOption.equals(context.getString(R.string.longpressed_popup_play_with_cast))) {
                    if (context instanceof MovieSeriesActivity) {
                        // Casting is handled only on the movie/series screen and the history
                        // screen.
                        PlaybackLauncher.castMedia(context, ((MovieSeriesActivity) context).connectionInfoModel, item);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        PlaybackLauncher.castMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, item);
                    }
                } else if (selectedOption.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) {
                    removeRecent(item, position);
                }
                // Dismisses the popup after every choice, including close and any choice no branch
                // handled.
                popupWindow.dismiss();
            }
        }));

        // Anchors the menu at the card's horizontal middle and half its height upward. For
        // example, on a 300 by 450 px card the popup's top-left sits 150 px right of and 225 px
        // above the card's bottom-left corner.
        if (popupWindow != null && longPressView != null) {
            popupWindow.showAsDropDown(longPressView, longPressView.getWidth() / 2, -longPressView.getHeight() / 2);
        }
    }

    /**
     * Toggles a movie or series favourite in the background, then updates the row on the main
     * thread and may push the change to the cloud. Any action other than "add", compared without
     * case, counts as a removal. For episodes and other types the background step writes nothing.
     */
    @SuppressLint("StaticFieldLeak")
    public final void updateFavourite(final String action, final BaseModel item, final VodViewHolder holder, final int position) {
        Log.e(TAG, "favouriteTask: action" + action);
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // Movies mark the pending request as a VOD change and record its stream id, type
                // "movie" and connection id. favouriteAdded then carries the direction of the
                // change.
                if (item instanceof VodModel) {
                    vodFavourite = true;
                    VodModel vodItem = (VodModel) item;
                    streamId = vodItem.getStream_id();
                    streamType = "movie";
                    connectionId = String.valueOf(vodItem.getConnection_id());
                    if (action.equalsIgnoreCase("add")) {
                        favouriteAdded = true;
                        // Updates the database row and the in-memory model together, so a later
                        // rebind shows the same state that was stored.
                        LocalDatabase.getInstance(context).updateVodFavourite(vodItem.getConnection_id(), vodItem.getStream_id(), true);
                        vodItem.setFavourite(true);
                    } else {
                        favouriteAdded = false;
                        UtilMethods.debugLog("favo1234_eee", "elseee");
                        LocalDatabase.getInstance(context).updateVodFavourite(vodItem.getConnection_id(), vodItem.getStream_id(), false);
                        vodItem.setFavourite(false);
                    }
                } else if (item instanceof SeriesModel) {
                    // Series clear vodFavourite and record the series id; seriesFavourite carries
                    // the direction. streamId is not touched here and keeps whatever value it
                    // already had.
                    vodFavourite = false;
                    SeriesModel seriesItem = (SeriesModel) item;
                    streamType = "series";
                    seriesId = seriesItem.getSeries_id();
                    connectionId = String.valueOf(seriesItem.getConnection_id());
                    if (action.equalsIgnoreCase("add")) {
                        seriesFavourite = true;
                        LocalDatabase.getInstance(context).updateSeriesFavourite(seriesItem.getConnection_id(), seriesItem.getSeries_id(), true);
                        seriesItem.setFavourite(true);
                    } else {
                        seriesFavourite = false;
                        LocalDatabase.getInstance(context).updateSeriesFavourite(seriesItem.getConnection_id(), seriesItem.getSeries_id(), false);
                        seriesItem.setFavourite(false);
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (action.equalsIgnoreCase("add")) {
                    // Updates the icon on this holder directly instead of rebinding the row.
                    VodViewHolder.getFavouriteIcon(holder).setVisibility(View.VISIBLE);
                } else {
                    VodViewHolder.getFavouriteIcon(holder).setVisibility(View.GONE);
                }

                // Only removals notify the listener, which lets a favourites screen drop the row;
                // adds do not notify it.
                if (actionListener != null && !action.equalsIgnoreCase("add")) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    actionListener.onItemRemoved(position);
                } else {
                    Log.e(TAG, "onPostExecute: lis  null ");
                }
                // Sent after every toggle, add or remove, so other screens can refresh their
                // favourites.
                EventBus.getDefault().post(new FavouritesChangedEvent());
                // Runs here, after doInBackground has set the request fields.
                if (remoteConfig != null && remoteConfig.getCloud_recent_fav() != null
                        && remoteConfig.getCloud_recent_fav().equals("true")
                        && connectionInfo != null && !streamType.equals("")) {
                    // Sync requires the remote flag to be exactly "true", a connection, and a
                    // non-empty streamType. The request fields stay set until apiCallback's
                    // response calls resetFlags.
                    syncRecentFavourites();
                } else {
                    Log.e(TAG, "favouriteTask: error");
                }
            }
        }.execute();
    }

    /**
     * Posts to the URL from remote config, passing apiCallback. Its buildRequest forms the body
     * from the shared request fields, and its onSuccess and onError both call resetFlags.
     */
    public final void syncRecentFavourites() {
        String url = remoteConfig.getCloud_recent_fav_url();
        new CloudRequest(context, CloudRequest.POST_REQUEST, url, null, apiCallback).execute();
    }

    /**
     * Looks up the card's views once per holder; the static accessors below return them for the
     * bind and favourite code.
     */
    public class VodViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView descriptionText;
        public final LinearLayout bottomLayout;
        public final ImageView mediaImage;
        public final View vodFrame;
        public final ImageView favouriteIcon;
        public final ImageView lockIcon;
        public final FrameLayout watchedFrame;
        public final View bottomView;

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public VodViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.text_name);
            descriptionText = view.findViewById(R.id.text_description);
            bottomLayout = view.findViewById(R.id.linear_bottom);
            mediaImage = view.findViewById(R.id.media_image);
            vodFrame = view.findViewById(R.id.frame_vod);
            favouriteIcon = view.findViewById(R.id.img_favourite);
            lockIcon = view.findViewById(R.id.img_lock);
            watchedFrame = view.findViewById(R.id.flwatched);
            bottomView = view.findViewById(R.id.rl_bottomview);

            PlaybackLauncher.isTablet(context);
            // Stops the RecyclerView from reusing this holder for another row, so the per-row
            // scale type, alpha and focus scale do not carry over.
            setIsRecyclable(false);
        }

        public static ImageView getMediaImage(VodViewHolder holder) { return holder.mediaImage; }
        public static View getBottomView(VodViewHolder holder) { return holder.bottomView; }
        public static ImageView getFavouriteIcon(VodViewHolder holder) { return holder.favouriteIcon; }
        public static FrameLayout getWatchedFrame(VodViewHolder holder) { return holder.watchedFrame; }
        public static ImageView getLockIcon(VodViewHolder holder) { return holder.lockIcon; }
    }

    /**
     * Sets the card's width to the container width minus the margin, split over one more than the
     * column count, and sets the height at a 231:154 ratio. For example, a 1920 px container, a 20
     * px margin and 5 columns give (1920 - 20) / 6 = 316 px wide and 316 * 231 / 154 = 474 px
     * high. An unmeasured container reports width 0 and yields a zero-size card.
     */
    public void sizeItemView(View view, int columns, int marginDp) {
        int width = containerView.getWidth();
        int marginPixels = UtilMethods.dpToPx(marginDp);
        int itemWidth = (width - marginPixels) / (columns + 1);
        view.getLayoutParams().width = itemWidth;
        view.getLayoutParams().height = (itemWidth * 231) / 154;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rebuilds the shown list in place from originalItems. An empty or null query restores the
     * full set in sorted order; otherwise only items whose title contains the query are kept, and
     * they keep their original order.
     */
    public void filter(String query) {
        items.clear();
        if (query == null || query.isEmpty()) {
            // Sorting happens on originalItems itself, so the stored copy also takes the new
            // order.
            sortItems(originalItems);
            items.addAll(originalItems);
        } else {
            // The match ignores case. For example, the query "Star" keeps a movie named "Lone
            // STAR" because "lone star" contains "star". Items with a null title, or of any type
            // other than movie, series or episode, are dropped.
            query = query.toLowerCase();
            String title = null;
            for (BaseModel item : originalItems) {
                title = null;
                if (item instanceof VodModel) {
                    title = ((VodModel) item).getName();
                } else if (item instanceof SeriesModel) {
                    title = ((SeriesModel) item).getName();
                } else if (item instanceof SeriesInfoModel.Episodes) {
                    title = ((SeriesInfoModel.Episodes) item).getTitle();
                }
                if (title != null && title.toLowerCase().contains(query.toLowerCase())) {
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sorts the list in place by sortMode. The mode is first refreshed from the movie or series
     * preference according to the type of the first element. A non-empty list led by any other
     * type returns unsorted, while an empty or null list keeps the current mode.
     */
    public final void sortItems(List<BaseModel> list) {
        if (list != null && !list.isEmpty()) {
            if (list.get(0) instanceof VodModel) {
                sortMode = MyApplication.getInstance().getPrefManager().getMovieSortType();
            } else if (list.get(0) instanceof SeriesModel) {
                sortMode = MyApplication.getInstance().getPrefManager().getSeriesSortType();
            } else {
                return;
            }
        }

        // Any exception thrown while sorting is swallowed, and the list keeps whatever order it
        // has.
        try {
            Collections.sort(list, new Comparator<BaseModel>() {
                @Override
                public int compare(BaseModel m1, BaseModel m2) {
                    switch (sortMode) {
                        // Ascending by number, with the difference cast to int. For example,
                        // numbers 3 and 10 give -7, so 3 comes first.
                        case 1: // Number
                            if (m1 instanceof VodModel && m2 instanceof VodModel) {
                                return (int) (((VodModel) m1).getNum() - ((VodModel) m2).getNum());
                            } else if (m1 instanceof SeriesModel && m2 instanceof SeriesModel) {
                                return (int) (((SeriesModel) m1).getNum() - ((SeriesModel) m2).getNum());
                            }
                            break;
                        // Newest first, parsing normalised "dd-MMM-yyyy HH:mm:ss" strings: movies
                        // use their added date and series their last-modified date. If either date
                        // fails to parse, the pair compares as equal.
                        case 2: // Last added
                            if (m1 instanceof VodModel && m2 instanceof VodModel) {
                                DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                try {
                                    Date date1 = formatter.parse(UtilMethods.normalizeDate(((VodModel) m1).getAdded()));
                                    Date date2 = formatter.parse(UtilMethods.normalizeDate(((VodModel) m2).getAdded()));
                                    return date2.compareTo(date1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else if (m1 instanceof SeriesModel && m2 instanceof SeriesModel) {
                                DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                try {
                                    Date date1 = formatter.parse(UtilMethods.normalizeDate(((SeriesModel) m1).getLast_modified()));
                                    Date date2 = formatter.parse(UtilMethods.normalizeDate(((SeriesModel) m2).getLast_modified()));
                                    return date2.compareTo(date1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        // Names are compared ignoring case; case 4 swaps the operands to reverse
                        // the order.
                        case 3: // A -> Z
                            if (m1 instanceof VodModel && m2 instanceof VodModel) {
                                return ((VodModel) m1).getName().compareToIgnoreCase(((VodModel) m2).getName());
                            } else if (m1 instanceof SeriesModel && m2 instanceof SeriesModel) {
                                return ((SeriesModel) m1).getName().compareToIgnoreCase(((SeriesModel) m2).getName());
                            }
                            break;
                        case 4: // Z -> A
                            if (m1 instanceof VodModel && m2 instanceof VodModel) {
                                return ((VodModel) m2).getName().compareToIgnoreCase(((VodModel) m1).getName());
                            } else if (m1 instanceof SeriesModel && m2 instanceof SeriesModel) {
                                return ((SeriesModel) m2).getName().compareToIgnoreCase(((SeriesModel) m1).getName());
                            }
                            break;
                        default:
                            return 0;
                    }
                    // Pairs of different model types, and pairs whose branch did not return,
                    // compare as equal.
                    return 0;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the item's recent-history row in the background, then removes it from the shown
     * list. When the history list becomes empty, the history activity is restarted.
     */
    @SuppressLint("StaticFieldLeak")
    public final void removeRecent(final BaseModel item, final int position) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // An item that is neither a movie nor a series is deleted with connection id 0 and
                // empty stream id and type.
                long connId = 0;
                String streamId = "";
                String streamType = "";

                if (item instanceof VodModel) {
                    connId = ((VodModel) item).getConnection_id();
                    streamId = ((VodModel) item).getStream_id();
                    streamType = "movie";
                } else if (item instanceof SeriesModel) {
                    connId = ((SeriesModel) item).getConnection_id();
                    streamId = ((SeriesModel) item).getSeries_id();
                    streamType = "series";
                }

                LocalDatabase.getInstance(context).deleteRecent(connId, streamId, streamType);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Removes by the position captured at bind time, then rebinds everything so the
                // remaining rows' captured positions match again.
                items.remove(position);
                notifyDataSetChanged();
                // An empty history reopens the history activity with the same connection and media
                // type, and finishes the current one.
                if (items.isEmpty()) {
                    if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).sourceType.equalsIgnoreCase("universal_history")) {
                        Intent intent = new Intent(context, UniversalSearchHistoryLiveActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfo);
                        intent.putExtra("media_type", "universal_history");
                        context.startActivity(intent);
                        ((UniversalSearchHistoryLiveActivity) context).finish();
                    }
                }
            }
        }.execute();
    }

    /**
     * Callback for the cloud favourite POST. Only onSuccess and onError act, and both just clear
     * the shared request fields; the response text and stream are ignored.
     */
    public ApiCallback apiCallback = new ApiCallback() {
        @Override
        public void onPreExecute() {}

        @Override
        public void onResponse(String text) {}

        @Override
        public void onStreamResponse(@Nullable InputStream responseBody) {}

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");
            resetFlags();
        }

        @Override
        public void onError(String message, int statusCode) {
            Log.e(TAG, "onError: called");
            resetFlags();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // Supplies no extra headers.
            return null;
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public RequestBody buildRequest() {
            // Builds the multipart form from the shared fields. stream_id is always prefixed with
            // "favorite_", and series_id is prefixed only when a series id is set. reqtype follows
            // favouriteAdded for a movie and seriesFavourite for a series; for example, adding a
            // series gives vodFavourite false and seriesFavourite true, so reqtype is "add".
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
                    .addFormDataPart("reqtype", (vodFavourite ? (favouriteAdded ? "add" : "del") : (seriesFavourite ? "add" : "del")))
                    .build();
        }
    };

    /**
     * Returns every pending-request field to its initial value, so the next updateFavourite starts
     * clean and an empty streamType blocks a stray sync.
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
}
