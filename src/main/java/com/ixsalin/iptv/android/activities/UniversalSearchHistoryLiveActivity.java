/*
 * Shows a connection's recently watched movies and series in a grid. onCreate reads the connection
 * from the intent, loads both recent lists from LocalDatabase in a BackgroundTask, and builds the
 * adapter in onPostExecute. onItemClick, called through the adapter, either opens series info or
 * plays a movie using MovieSeriesListFragment.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;

import java.util.ArrayList;
import java.util.List;

import io.nn.lpop.BackgroundTask;
import io.nn.lpop.VodSeriesListAdapter;

/**
 * The connection's recently watched movies and series (extras "connectionInfoModel" and
 * "media_type" = "universal_history") in a VodSeriesListAdapter grid, where a long press can
 * remove an item from recent.
 */
public class UniversalSearchHistoryLiveActivity extends AppCompatActivity implements VodSeriesListAdapter.OnVodItemListener {

    public ConnectionInfoModel connectionInfoModel;
    public String sourceType;
    public VodSeriesListAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_universal_search_history);
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        sourceType = getIntent().getStringExtra("media_type");
        recyclerView = findViewById(R.id.recycler_recent);
        recyclerView.setLayoutManager(new GridLayoutManager(this, MovieSeriesListFragment.SPAN_COUNT));
        // The connection extra is required; without it getId throws before anything loads.
        final long connId = connectionInfoModel.getId();
        new BackgroundTask<Void, List<BaseModel>>() {
            @Override
            public List<BaseModel> doInBackground(Void... voids) {
                LocalDatabase database = LocalDatabase.getInstance(UniversalSearchHistoryLiveActivity.this);
                // Movies come first, then series, each list newest first, so the grid is not one
                // recency order. For example, a series watched after a movie still appears after
                // every movie. Recent episodes are not included.
                List<BaseModel> recent = new ArrayList<BaseModel>(database.getRecentMovies(connId));
                recent.addAll(database.getRecentSeries(connId));
                return recent;
            }

            @Override
            public void onPostExecute(List<BaseModel> list) {
                // The empty message shows only when neither list has an item.
                findViewById(R.id.text_recent_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                adapter = new VodSeriesListAdapter(UniversalSearchHistoryLiveActivity.this, list,
                        UniversalSearchHistoryLiveActivity.this, connectionInfoModel, null);
                recyclerView.setAdapter(adapter);
            }
        }.execute();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, BaseModel item, int pos) {
        if (item instanceof SeriesModel) {
            // A series opens its info screen with the adapter's whole list and the clicked
            // position. Any other item plays at once in the movie player package saved in
            // preferences.
            new MovieSeriesListFragment().openInfo(this, connectionInfoModel, adapter.items, pos, "");
        } else {
            MovieSeriesListFragment.playItem(this, connectionInfoModel, item,
                    MyApplication.getInstance().getPrefManager().getMoviePlayerPackage());
        }
    }

    @Override
    public void onFavouriteChanged(int pos) {
    }
}
