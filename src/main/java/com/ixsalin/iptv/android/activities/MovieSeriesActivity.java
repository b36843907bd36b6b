/*
 * Hosts browsing of one connection's movies or series. onCreate reads the connection, the media
 * type and the parental password, installs the list fragment, and routes the search box and the
 * sort button to whichever fragment is showing. Detail screens are pushed onto the back stack over
 * the list. They come either from showDetail or from openInfoById, which first finds the item in
 * the local database off the main thread. showCastDevices opens a dialog that mirrors the
 * discovery manager's devices while it is open and stores the picked device in shared static
 * fields.
 */
package com.ixsalin.iptv.android.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.castsdk.core.Util;
import com.castsdk.device.ConnectableDevice;
import com.castsdk.discovery.DiscoveryManager;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.MovieSeriesDetailFragment;
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;

import java.util.ArrayList;

import io.nn.lpop.BackgroundTask;
import io.nn.lpop.CastManager;
import io.nn.lpop.CustomDialogs;
import io.nn.lpop.DeviceAdapter;
import io.nn.lpop.DialogListeners;

/**
 * The movies or series of a connection (extras "connectionInfoModel" and "media_type" =
 * "movie" | "series"): MovieSeriesListFragment with search and sort, MovieSeriesDetailFragment for
 * one item's info (opened directly by the extra "info_id"), and the cast device list.
 */
public class MovieSeriesActivity extends AppCompatActivity {

    public ConnectionInfoModel connectionInfoModel;
    /** The parental password the adapters hand to UtilMethods.isParentalEnabled. */
    public String parentalSetting;
    /**
     * Only the exact value "series" selects series behaviour; any other value, including null, is
     * treated as movies by both sorting and lookup.
     */
    public String mediaType;
    /**
     * Kept as a field so search and sort still reach the list while a detail fragment has replaced
     * it in the container.
     */
    public MovieSeriesListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_series);
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        mediaType = getIntent().getStringExtra("media_type");
        // Read once here, so a password changed elsewhere is not seen until the activity is
        // created again.
        parentalSetting = MyApplication.getInstance().getPrefManager().getParentalPassword();

        listFragment = MovieSeriesListFragment.newInstance(mediaType);
        // commitNow attaches the list before the listeners below can call filter or sort on it.
        // This also runs on recreation, so the container always gets a fresh list fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_movie_series_container, listFragment).commitNow();

        EditText search = findViewById(R.id.et_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fl_movie_series_container);
                // Text goes to the episode adapter only when a detail fragment is showing and its
                // adapter is non-null. In every other case, including a detail with no adapter,
                // the text filters the list.
                if (shown instanceof MovieSeriesDetailFragment && ((MovieSeriesDetailFragment) shown).episodeAdapter != null) {
                    ((MovieSeriesDetailFragment) shown).episodeAdapter.filter(s.toString());
                } else {
                    listFragment.filter(s.toString());
                }
            }
        });
        findViewById(R.id.btn_sort).setOnClickListener(v -> CustomDialogs.showSortByDialog(this, new DialogListeners.SortByListener() {
            @Override
            public void onSortData(Dialog dialog, int sortCode) {
                // The chosen code is saved under the current media type before the list is asked
                // to sort again.
                if ("series".equals(mediaType)) {
                    MyApplication.getInstance().getPrefManager().setSeriesSortType(sortCode);
                } else {
                    MyApplication.getInstance().getPrefManager().setMovieSortType(sortCode);
                }
                listFragment.sort();
            }
        }, mediaType));
        findViewById(R.id.btn_cast).setOnClickListener(v -> showCastDevices());

        // When an info_id is present, its detail opens right away on top of the list. The "player"
        // extra is passed through and is null if absent.
        String infoId = getIntent().getStringExtra("info_id");
        if (infoId != null) {
            openInfoById(infoId, getIntent().getStringExtra("player"));
        }
    }

    /** Shows the info screen of a movie or series over the grid; back returns to the grid. */
    public void showDetail(BaseModel item, String player) {
        // addToBackStack lets back pop the detail and restore the list. commit is asynchronous, so
        // the detail appears only after this method returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_movie_series_container, MovieSeriesDetailFragment.newInstance(item, player))
                .addToBackStack(null)
                .commit();
    }

    public void openInfoById(final String id, final String player) {
        // Read on the main thread before the task starts, so the background work uses a fixed id;
        // this line throws if connectionInfoModel is null.
        final long connId = connectionInfoModel.getId();
        new BackgroundTask<Void, BaseModel>() {
            @Override
            public BaseModel doInBackground(Void... voids) {
                LocalDatabase database = LocalDatabase.getInstance(MovieSeriesActivity.this);
                // Linear scan over all of the connection's series or movies, comparing id with
                // series_id or stream_id. The first match wins, and no match gives null.
                if ("series".equals(mediaType)) {
                    for (SeriesModel series : database.getSeries(connId)) {
                        if (id.equals(series.getSeries_id())) return series;
                    }
                } else {
                    for (VodModel movie : database.getMovies(connId)) {
                        if (id.equals(movie.getStream_id())) return movie;
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(BaseModel item) {
                // Nothing is shown when no item matched or the activity is already finishing, so a
                // late result never commits a fragment on a closing screen.
                if (item != null && !isFinishing()) {
                    showDetail(item, player);
                }
            }
        }.execute();
    }

    /**
     * The cast device list: the devices found so far plus those found while it is open. Picking
     * one makes it the current cast device, which turns on the adapters' "Play with cast".
     */
    public void showCastDevices() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_cast_devices);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_devices);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts from a copy of the devices discovered so far; later changes arrive through the
        // listener below.
        final DeviceAdapter adapter = new DeviceAdapter(this, DeviceAdapter.TYPE_DEVICE,
                new ArrayList<>(DiscoveryManager.getInstance().getAllDevices().values()));
        adapter.setOnDeviceClickListener(new DeviceAdapter.DeviceClickListener() {
            @Override
            public void onDeviceClick(ConnectableDevice device, int position) {
                // Static fields shared with other classes, so the choice outlives this dialog and
                // this activity.
                Util.mCurrentDevice = device;
                CastManager.currentUserName = device.getFriendlyName();
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        final DiscoveryManager.DiscoveryManagerListener discoveryListener = new DiscoveryManager.DiscoveryManagerListener() {
            @Override
            public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device) {
                // Newly discovered devices are appended at the end of the list.
                adapter.addDevice(device, adapter.getItemCount());
            }

            @Override
            public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {
                // The position is found with indexOf in the adapter's own device list.
                adapter.removeDevice(device, adapter.devices.indexOf(device));
            }
        };
        // Registered only while the dialog exists and removed on dismiss, so discovery events
        // after closing no longer reach this adapter.
        DiscoveryManager.getInstance().addListener(discoveryListener);
        dialog.setOnDismissListener(d -> DiscoveryManager.getInstance().removeListener(discoveryListener));
        dialog.show();
    }
}
