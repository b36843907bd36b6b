/*
 * Shows the connection's movies or series as a grid. The media type stored in the arguments picks
 * which LocalDatabase query loadItems runs off the main thread. showItems then builds exactly one
 * of two adapters, movieAdapter or seriesAdapter, and filter and sort dispatch on whichever one is
 * non-null. For series, allItems holds the full sorted list and items is the filtered view the
 * adapter displays. For movies, the adapter keeps its own original and filtered lists. The static
 * sortSeries, openInfo and playItem need no attached fragment.
 */
package com.ixsalin.iptv.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.nn.lpop.BackgroundTask;
import io.nn.lpop.CastManager;
import io.nn.lpop.CustomDialogs;
import io.nn.lpop.DialogListeners;
import io.nn.lpop.PlaybackLauncher;
import io.nn.lpop.VodSeriesListAdapter2;
import io.nn.lpop.VodSeriesListAdapter5;

/**
 * The connection's movies (VodSeriesListAdapter5) or series (VodSeriesListAdapter2) from
 * LocalDatabase in a grid, with the host's search and sort. openInfo and playItem work on a fresh,
 * unattached instance too, as the adapters call them.
 */
public class MovieSeriesListFragment extends Fragment {

    /** Columns of the series and episode grids and of the movie grid on tablets: 6 on tablets, 4 otherwise. */
    public static int SPAN_COUNT = CastManager.gridColumns;

    public String mediaType;
    /**
     * The full series list, sorted in place by sortSeries; filter rebuilds items from it.
     */
    public List<BaseModel> allItems = new ArrayList<>();
    /**
     * The same object given to the series adapter, so filter clears and refills it in place and
     * then notifies the adapter.
     */
    public List<BaseModel> items = new ArrayList<>();
    /**
     * The last search text, reapplied after a sort so the grid stays filtered.
     */
    public String query = "";
    public RecyclerView recyclerView;
    public TextView emptyText;
    public VodSeriesListAdapter5 movieAdapter;
    public VodSeriesListAdapter2 seriesAdapter;

    /**
     * The media type goes into the arguments, so it is still there when the system recreates the
     * fragment.
     */
    public static MovieSeriesListFragment newInstance(String mediaType) {
        MovieSeriesListFragment fragment = new MovieSeriesListFragment();
        Bundle args = new Bundle();
        args.putString("media_type", mediaType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_series_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_vod);
        emptyText = view.findViewById(R.id.text_vod_empty);
        // Read before loadItems, which branches on it inside its background task.
        mediaType = requireArguments().getString("media_type");
        loadItems();
        return view;
    }

    public void loadItems() {
        final MovieSeriesActivity activity = (MovieSeriesActivity) requireActivity();
        // The connection id is read on the main thread so the background task never touches the
        // activity's fields.
        final long connectionId = activity.connectionInfoModel.getId();
        new BackgroundTask<Void, List<BaseModel>>() {
            @Override
            public List<BaseModel> doInBackground(Void... voids) {
                LocalDatabase database = LocalDatabase.getInstance(activity);
                // Only the exact value "series" loads series; any other media type, including
                // null, loads movies.
                if ("series".equals(mediaType)) {
                    return new ArrayList<BaseModel>(database.getSeries(connectionId));
                }
                return new ArrayList<BaseModel>(database.getMovies(connectionId));
            }

            @Override
            public void onPostExecute(List<BaseModel> list) {
                // Results that arrive after the fragment has left the activity are dropped.
                if (isAdded()) {
                    showItems(activity, list);
                }
            }
        }.execute();
    }

    public void showItems(final MovieSeriesActivity activity, List<BaseModel> list) {
        allItems = list;
        items = new ArrayList<>(list);
        // The empty text follows the unfiltered list, so a search with no matches leaves it
        // hidden.
        emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        if ("series".equals(mediaType)) {
            // Series are sorted by the stored series sort type before the first display; items is
            // then refilled in that order.
            sortSeries(allItems);
            items.clear();
            items.addAll(allItems);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, SPAN_COUNT));
            seriesAdapter = new VodSeriesListAdapter2(activity, items, new VodSeriesListAdapter2.OnItemActionListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, BaseModel model, int position) {
                    // The click uses the filtered items list, so position matches what is on
                    // screen. An empty player is passed, and the detail screen plays episodes with
                    // the stored series player anyway.
                    openInfo(activity, activity.connectionInfoModel, items, position, "");
                }

                @Override
                public void onFavouriteUpdated(int position) {
                }

                @Override
                public void onRecentRemoved(int position) {
                }
            }, activity.connectionInfoModel);
            recyclerView.setAdapter(seriesAdapter);
        } else {
            // Phones get five movie columns; tablets use SPAN_COUNT.
            int columns = PlaybackLauncher.isTablet(activity) ? SPAN_COUNT : 5;
            recyclerView.setLayoutManager(new GridLayoutManager(activity, columns));
            movieAdapter = new VodSeriesListAdapter5(activity, items, new VodSeriesListAdapter5.ItemActionListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, BaseModel baseModel, int position) {
                    // Movies skip the info screen and play at once with the stored movie player
                    // package.
                    playItem(activity, activity.connectionInfoModel, baseModel,
                            MyApplication.getInstance().getPrefManager().getMoviePlayerPackage());
                }

                @Override
                public void onItemUpdated(int position) {
                }

                @Override
                public void onItemRemoved(int position) {
                }
            }, activity.connectionInfoModel, null, false, "", recyclerView);
            // The adapter is filtered with an empty query before it is attached.
            movieAdapter.filter("");
            recyclerView.setAdapter(movieAdapter);
        }
    }

    /** Shows the items whose name contains the text (all of them for an empty text). */
    public void filter(String text) {
        query = text;
        if (movieAdapter != null) {
            movieAdapter.filter(text);
        } else if (seriesAdapter != null) {
            items.clear();
            for (BaseModel model : allItems) {
                String name = ((SeriesModel) model).getName();
                // The match is a case-insensitive substring test: "lost" matches "The Lost Room".
                // Series with a null name never match, even for an empty text.
                if (name != null && name.toLowerCase().contains(text.toLowerCase())) {
                    items.add(model);
                }
            }
            seriesAdapter.notifyDataSetChanged();
        }
    }

    /** Re-sorts by the stored sort type of the screen's media type, keeping the search. */
    public void sort() {
        if (movieAdapter != null) {
            // The movie adapter re-sorts its unfiltered list, then the stored query is applied to
            // the new order.
            movieAdapter.sortItems(movieAdapter.originalItems);
            movieAdapter.filter(query);
        } else if (seriesAdapter != null) {
            // The full series list is re-sorted, then filter rebuilds items from it in the new
            // order.
            sortSeries(allItems);
            filter(query);
        }
    }

    /** The sort codes of CustomDialogs.showSortByDialog: 1 number, 2 latest first, 3 A-Z, 4 Z-A. */
    public static void sortSeries(List<BaseModel> list) {
        // The sort type is read once, so a single sort uses one consistent rule.
        final int sortType = MyApplication.getInstance().getPrefManager().getSeriesSortType();
        // A new formatter is made per call, and the comparator only uses it on the sorting thread.
        final SimpleDateFormat format = new SimpleDateFormat(UtilMethods.DATE_PATTERN, Locale.getDefault());
        Collections.sort(list, (a, b) -> {
            SeriesModel first = (SeriesModel) a;
            SeriesModel second = (SeriesModel) b;
            switch (sortType) {
                case 2:
                    // The arguments are swapped for newest first: times of 200 and 100 put the 200
                    // series ahead. A date that fails to parse counts as 0 and sinks to the end.
                    return Long.compare(modifiedTime(format, second), modifiedTime(format, first));
                case 3:
                    return first.getName().compareToIgnoreCase(second.getName());
                case 4:
                    return second.getName().compareToIgnoreCase(first.getName());
                default:
                    // Code 1 and any unknown code sort by number in ascending order.
                    return Long.compare(first.getNum(), second.getNum());
            }
        });
    }

    private static long modifiedTime(SimpleDateFormat format, SeriesModel series) {
        try {
            // The stored date is passed through normalizeDate before parsing with DATE_PATTERN.
            return format.parse(UtilMethods.normalizeDate(series.getLast_modified())).getTime();
        } catch (ParseException e) {
            // An unparseable date becomes 0, the oldest possible time.
            return 0;
        }
    }

    /**
     * Opens the info screen of list.get(position): a movie's details or a series' episodes. Outside
     * MovieSeriesActivity it starts that activity with the item's id.
     */
    public void openInfo(Context context, ConnectionInfoModel connectionInfoModel, List<BaseModel> list, int position, String player) {
        // The position must be valid for the given list, or get throws.
        BaseModel item = list.get(position);
        // Inside MovieSeriesActivity the detail replaces the current page, and no new activity is
        // started.
        if (context instanceof MovieSeriesActivity) {
            ((MovieSeriesActivity) context).showDetail(item, player);
            return;
        }
        Intent intent = new Intent(context, MovieSeriesActivity.class);
        intent.putExtra("connectionInfoModel", connectionInfoModel);
        intent.putExtra("media_type", item instanceof SeriesModel ? "series" : "movie");
        // The id extra is the series_id for a series and the stream_id otherwise. Any non-series
        // item is cast to VodModel.
        intent.putExtra("info_id", item instanceof SeriesModel ? ((SeriesModel) item).getSeries_id() : ((VodModel) item).getStream_id());
        intent.putExtra("player", player);
        context.startActivity(intent);
    }

    /** Plays the item with the player; a locked movie or series asks for the parental PIN first. */
    public static void playItem(final Context context, final ConnectionInfoModel connectionInfoModel, final BaseModel item, final String player) {
        boolean locked = (item instanceof VodModel && ((VodModel) item).isParental_control())
                || (item instanceof SeriesModel && ((SeriesModel) item).isParental_control());
        // The PIN is asked only when the item is flagged and parental control is enabled for the
        // stored password. Otherwise the item plays at once.
        if (locked && UtilMethods.isParentalEnabled(MyApplication.getInstance().getPrefManager().getParentalPassword())) {
            CustomDialogs.showParentalControlDialog(context, new DialogListeners.DialogCallback() {
                @Override
                public void onConfirm(android.app.Dialog dialog) {
                    // The player starts only after the dialog confirms; cancelling does nothing.
                    PlaybackLauncher.launchPlayer(context, connectionInfoModel, item, player, null, false);
                }

                @Override
                public void onCancel(android.app.Dialog dialog) {
                }
            });
        } else {
            PlaybackLauncher.launchPlayer(context, connectionInfoModel, item, player, null, false);
        }
    }
}
