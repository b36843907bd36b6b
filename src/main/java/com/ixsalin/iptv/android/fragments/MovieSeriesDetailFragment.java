/*
 * Shows the info screen of one item inside MovieSeriesActivity. The item and player are set by
 * newInstance before the view is built. onCreateView branches on the item type: a series gets an
 * episode grid that loadEpisodes fills in the background, while a movie gets a visible play
 * button. Both load the poster with Glide. posterUrl is static and shared, so the latest series
 * shown sets the fallback image for every episode card.
 */
package com.ixsalin.iptv.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.bumptech.glide.Glide;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;

import java.util.ArrayList;
import java.util.List;

import io.nn.lpop.BackgroundTask;
import io.nn.lpop.VodSeriesListAdapter3;

/**
 * The info screen of one movie (poster, name, category, play) or one series (the same, then its
 * episodes from LocalDatabase in a VodSeriesListAdapter3 grid).
 */
public class MovieSeriesDetailFragment extends Fragment {

    /** Poster of the series shown; episode cards with no image of their own fall back to it. */
    public static String posterUrl = "";

    /**
     * Assigned only by newInstance as plain fields, not through the fragment arguments.
     */
    public BaseModel item;
    public String player;
    /**
     * The empty list the episode adapter is built with; the loaded episodes arrive through
     * updateItems.
     */
    public List<BaseModel> episodes = new ArrayList<>();
    public VodSeriesListAdapter3 episodeAdapter;

    public static MovieSeriesDetailFragment newInstance(BaseModel item, String player) {
        MovieSeriesDetailFragment fragment = new MovieSeriesDetailFragment();
        fragment.item = item;
        fragment.player = player;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_series_detail, container, false);
        // The cast requires MovieSeriesActivity as host; its connectionInfoModel supplies the
        // connection for episodes and playback.
        final MovieSeriesActivity activity = (MovieSeriesActivity) requireActivity();
        TextView name = view.findViewById(R.id.text_detail_name);
        TextView category = view.findViewById(R.id.text_detail_category);
        ImageView poster = view.findViewById(R.id.img_detail_poster);
        String icon;
        if (item instanceof SeriesModel) {
            SeriesModel series = (SeriesModel) item;
            name.setText(series.getName());
            category.setText(series.getCategory_name());
            icon = series.getStream_icon();
            // Set before the adapter is built, because the adapter takes posterUrl as its fallback
            // image.
            posterUrl = icon;
            RecyclerView recyclerView = view.findViewById(R.id.recycler_episodes);
            // Episodes use the same column count as the series grid.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, MovieSeriesListFragment.SPAN_COUNT));
            episodeAdapter = new VodSeriesListAdapter3(activity, episodes, new VodSeriesListAdapter3.VodItemListener() {
                @Override
                public void onItemClicked(RecyclerView.ViewHolder viewHolder, BaseModel baseModel, int position) {
                    // Episodes always use the stored series player package, not the player given
                    // to newInstance. They pass through playItem, which asks for the PIN only for
                    // locked movies and series.
                    MovieSeriesListFragment.playItem(activity, activity.connectionInfoModel, baseModel,
                            MyApplication.getInstance().getPrefManager().getSeriesPlayerPackage());
                }

                @Override
                public void onItemRemoved(int position) {
                }

                @Override
                public void onItemChanged(int position) {
                }
            }, activity.connectionInfoModel, null, true, posterUrl);
            recyclerView.setAdapter(episodeAdapter);
            // Starts the episode query only after the adapter is attached, so updateItems has a
            // target.
            loadEpisodes(activity, series);
        } else {
            // Any item that is not a SeriesModel is cast to VodModel, so other BaseModel types
            // throw here.
            final VodModel movie = (VodModel) item;
            name.setText(movie.getName());
            category.setText(movie.getCategory_name());
            icon = movie.getStream_icon();
            View play = view.findViewById(R.id.btn_detail_play);
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(v -> MovieSeriesListFragment.playItem(activity, activity.connectionInfoModel, movie, player));
        }
        // The same cover drawable is shown while loading and when the icon fails or is missing.
        Glide.with(this).load(icon).placeholder(R.drawable.cover_vod).error(R.drawable.cover_vod).into(poster);
        return view;
    }

    /**
     * Queries the series' episodes for the activity's connection off the main thread, then hands
     * them to the episode adapter.
     */
    public void loadEpisodes(final MovieSeriesActivity activity, final SeriesModel series) {
        new BackgroundTask<Void, List<BaseModel>>() {
            @Override
            public List<BaseModel> doInBackground(Void... voids) {
                // Copied into a new ArrayList to widen the element type to BaseModel.
                return new ArrayList<BaseModel>(LocalDatabase.getInstance(activity)
                        .getEpisodes(activity.connectionInfoModel.getId(), series.getSeries_id()));
            }

            @Override
            public void onPostExecute(List<BaseModel> list) {
                episodeAdapter.updateItems(list);
            }
        }.execute();
    }
}
