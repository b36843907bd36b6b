/*
 * Builds the dashboard home screen. onViewCreated wires the search box, the sort button and the
 * observer on the activity's BrowserViewModel menus, then asks the model to reload. Every onResume
 * rebuilds the recent row: it reads the connection's recent movies, series and episodes from
 * LocalDatabase off the main thread, then swaps in a new VodSeriesListAdapter4 over recentList.
 * Clicks come back through ItemActionListener. Episodes go straight to PlaybackLauncher, while
 * movies and series go through openInfo to MovieSeriesListFragment.
 */
package com.ixsalin.iptv.android.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.MenuModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;

import java.util.ArrayList;
import java.util.List;

import io.nn.lpop.BackgroundTask;
import io.nn.lpop.CustomDialogs;
import io.nn.lpop.PlaybackLauncher;
import io.nn.lpop.VodSeriesListAdapter4;

/**
 * The dashboard page: the row of the connection's recent movies, series and episodes
 * (VodSeriesListAdapter4 inside containerView), a search box that filters the row, the sort
 * dialog, and the menus of the shared BrowserViewModel.
 */
public class DashboardFourteenFragment extends Fragment implements VodSeriesListAdapter4.ItemActionListener {

    /**
     * Handed to every new adapter as its last constructor argument.
     */
    public View containerView;
    public RecyclerView recyclerView;
    public TextView textNoData;
    public LinearLayout menuContainer;
    public EditText searchText;
    /**
     * Stays null until the first loadRecent finishes, so the search and sort callbacks check it
     * before use. Each onResume replaces it.
     */
    public VodSeriesListAdapter4 adapter;
    /**
     * Final so the same list object is cleared and refilled on each load. The adapter and
     * onItemClick both index into it.
     */
    public final List<BaseModel> recentList = new ArrayList<>();
    /**
     * Keeps the latest menus pushed by the view model; the screen only reads them to build
     * menuContainer.
     */
    public List<MenuModel> menuList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerView = view.findViewById(R.id.ll_vod);
        recyclerView = view.findViewById(R.id.recycler_recent);
        textNoData = view.findViewById(R.id.text_no_data);
        menuContainer = view.findViewById(R.id.ll_menus);
        searchText = view.findViewById(R.id.et_search);
        // The recent row scrolls sideways, one line of cards.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    // Filtering runs after every edit, on the whole text typed so far.
                    adapter.filter(s.toString());
                }
            }
        });
        // One sort choice is stored as both the movie and the series sort type, because the recent
        // row mixes both kinds. The list is re-sorted right away and the adapter is told to redraw
        // everything.
        view.findViewById(R.id.btn_sort).setOnClickListener(v -> CustomDialogs.showSortByDialog(requireContext(), (dialog, sortCode) -> {
            MyApplication.getInstance().getPrefManager().setMovieSortType(sortCode);
            MyApplication.getInstance().getPrefManager().setSeriesSortType(sortCode);
            if (adapter != null) {
                adapter.sortList(recentList);
                adapter.notifyDataSetChanged();
            }
        }, "movie"));

        // The cast assumes this fragment is hosted only by DashBoardActivity; any other host
        // throws ClassCastException here.
        DashBoardActivity activity = (DashBoardActivity) requireActivity();
        // Bound to the view lifecycle, so the observer is dropped with the view and no longer
        // touches a destroyed menuContainer.
        activity.browserViewModel.getMenus().observe(getViewLifecycleOwner(), this::showMenus);
        activity.browserViewModel.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes items played or opened elsewhere show up when the user
        // returns.
        loadRecent();
    }

    public void showMenus(List<MenuModel> menus) {
        menuList = menus;
        // Menus are rebuilt from scratch on each emission, so repeated emissions never add
        // duplicate entries.
        menuContainer.removeAllViews();
        for (MenuModel menu : menus) {
            TextView text = (TextView) getLayoutInflater().inflate(R.layout.item_dashboard_menu, menuContainer, false);
            text.setText(menu.getName());
            menuContainer.addView(text);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void loadRecent() {
        // The context and the static connection are captured on the main thread before the task
        // starts. requireContext would throw if it were called after the fragment detached.
        final Context context = requireContext();
        final ConnectionInfoModel connection = DashBoardActivity.connectionInfoModel;
        new BackgroundTask<Void, List<BaseModel>>() {
            @Override
            public List<BaseModel> doInBackground(Void... voids) {
                List<BaseModel> list = new ArrayList<>();
                // With no current connection the list stays empty and the no-data text is shown.
                if (connection != null) {
                    LocalDatabase db = LocalDatabase.getInstance(context);
                    list.addAll(db.getRecentMovies(connection.getId()));
                    list.addAll(db.getRecentSeries(connection.getId()));
                    // The order is fixed: movies, then series, then episodes. The row keeps this
                    // order until a sort is chosen.
                    list.addAll(db.getRecentEpisodes(connection.getId()));
                }
                return list;
            }

            @Override
            public void onPostExecute(List<BaseModel> list) {
                // The task can finish after the user has left the screen; touching the views then
                // would fail, so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                recentList.clear();
                recentList.addAll(list);
                // A new adapter is built on each load rather than updated. Any search text already
                // in the box is not reapplied to it here.
                adapter = new VodSeriesListAdapter4(context, recentList, DashboardFourteenFragment.this, connection, null, false, "", containerView);
                recyclerView.setAdapter(adapter);
                // Example: no recent movies, series or episodes gives an empty list, which shows
                // the no-data text and hides nothing else.
                textNoData.setVisibility(recentList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }

    /**
     * Opens the info screen of the item at position; the adapter calls it on a new instance, so it
     * works through the given context alone.
     */
    public void openInfo(Context context, ConnectionInfoModel connectionInfoModel, List<BaseModel> list, int position, String player) {
        // Delegates to a new, unattached MovieSeriesListFragment, whose openInfo only uses the
        // context and list it is given.
        new MovieSeriesListFragment().openInfo(context, connectionInfoModel, list, position, player);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, BaseModel item, int position) {
        // Episodes play at once; movies and series open their info screen.
        if (item instanceof SeriesInfoModel.Episodes) {
            // Episodes use the series player package; the movie player package is used for
            // everything else opened from this row.
            PlaybackLauncher.launchPlayer(requireContext(), DashBoardActivity.connectionInfoModel, item,
                    MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage(), null, false);
        } else {
            // The adapter's position indexes recentList, so openInfo picks
            // recentList.get(position).
            openInfo(requireContext(), DashBoardActivity.connectionInfoModel, recentList, position,
                    MyApplication.getInstance().getPrefManager().getMoviePlayerPackage());
        }
    }

    @Override
    public void onItemSelected(int position) {
    }

    @Override
    public void onItemRemoved(int position) {
        // A favourite removed from a recent item stays in the recent row; the adapter has already
        // hidden its favourite icon.
    }
}
