/*
 * Switches between two views of one layout rather than two activities. showPage toggles their
 * visibility, and for the playlist page it reloads the saved connections from the local database
 * in the background. The list always ends with a synthetic add row. onItemClick sends that row to
 * the login page, and sends any real connection to the dashboard while finishing this screen.
 */
package com.ixsalin.iptv.android.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.logins.LoginPortal1StreamFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

import java.util.ArrayList;
import java.util.List;

import io.nn.lpop.BackgroundTask;
import io.nn.lpop.SubProfileAdapter;

/**
 * Page 1: the One Stream login (LoginPortal1StreamFragment). Page 2: the saved playlists (SubProfileAdapter),
 * ending with the "add" row that leads back to page 1; picking a playlist opens the dashboard with it. The
 * "openPlaylistList" extra opens page 2 first.
 */
public class PlaylistLoginActivity extends AppCompatActivity implements SubProfileAdapter.SubProfileListener {

    public static final int PAGE_LOGIN = 1;
    public static final int PAGE_PLAYLISTS = 2;

    public boolean openPlaylistList = false;
    public View loginPage, playlistPage;
    public RecyclerView playlistRecycler;
    public List<ConnectionInfoModel> playlists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_login);
        loginPage = findViewById(R.id.fl_login_page);
        playlistPage = findViewById(R.id.ll_playlist_page);
        playlistRecycler = findViewById(R.id.rv_playlists);
        // Four tiles per row.
        playlistRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        // The login fragment is added only on first creation; after recreation the fragment
        // manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_login_page, LoginPortal1StreamFragment.newInstance("", ""))
                    .commitNow();
        }
        // Without the extra, the default false starts on the login page.
        openPlaylistList = getIntent().getBooleanExtra("openPlaylistList", false);
        showPage(openPlaylistList ? PAGE_PLAYLISTS : PAGE_LOGIN);
    }

    public void showPage(int page) {
        loginPage.setVisibility(page == PAGE_LOGIN ? View.VISIBLE : View.GONE);
        playlistPage.setVisibility(page == PAGE_PLAYLISTS ? View.VISIBLE : View.GONE);
        if (page == PAGE_PLAYLISTS) {
            // Reloaded every time the page is shown, so a playlist added through the login page
            // appears on return.
            loadPlaylists();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void loadPlaylists() {
        new BackgroundTask<Void, List<ConnectionInfoModel>>() {
            @Override
            public List<ConnectionInfoModel> doInBackground(Void... voids) {
                return LocalDatabase.getInstance(PlaylistLoginActivity.this).getAllConnections();
            }

            @Override
            public void onPostExecute(List<ConnectionInfoModel> connections) {
                // A new list replaces the old one, so positions in onItemClick always index the
                // list the new adapter was given. A null result leaves only the add row.
                playlists = new ArrayList<>();
                if (connections != null) {
                    playlists.addAll(connections);
                }
                // A blank connection carrying the add-profiles label, appended last; with three
                // saved connections it sits at position 3.
                ConnectionInfoModel addRow = new ConnectionInfoModel();
                addRow.setFriendly_name(getString(R.string.add_profiles));
                addRow.setSub_profile_name(getString(R.string.add_profiles));
                playlists.add(addRow);
                playlistRecycler.setAdapter(new SubProfileAdapter(PlaylistLoginActivity.this, playlists,
                        PlaylistLoginActivity.this, false));
            }
        }.execute();
    }

    @Override
    public void onItemClick(SubProfileAdapter.SubProfileViewHolder holder, int position) {
        ConnectionInfoModel connection = playlists.get(position);
        // The add row is recognised by SubProfileAdapter.isAddProfileItem, not by its position.
        if (SubProfileAdapter.isAddProfileItem(connection, this)) {
            openPlaylistList = false;
            showPage(PAGE_LOGIN);
        } else {
            Intent intent = new Intent(this, DashBoardActivity.class);
            intent.putExtra("connectionInfoModel", connection);
            startActivity(intent);
            // Finishing keeps this screen from staying under the dashboard in the back stack.
            finish();
        }
    }

    @Override
    public void onItemLongClick(SubProfileAdapter.SubProfileViewHolder holder, int position) {
    }
}
