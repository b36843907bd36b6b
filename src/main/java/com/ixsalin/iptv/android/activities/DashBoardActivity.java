/*
 * Builds the dashboard for one connection. onCreate stores the incoming connection in a static
 * field and adds the dashboard fragment once. It also wires each button to start the next screen,
 * passing that same connection as an extra. The settings button checks the saved remote config and
 * opens settings directly only when no settings passcode is set. Back always shows the exit dialog
 * instead of closing. isOtgPathSelected is a static helper that tests the stored recording folder.
 */
package com.ixsalin.iptv.android.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.CLVROIPTV.player.purple.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.fragments.DashboardFourteenFragment;
import com.ixsalin.iptv.android.fragments.l19.MenuAddRemoveFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;

import io.nn.lpop.BrowserViewModel;
import io.nn.lpop.CustomDialogs;
import io.nn.lpop.DialogListeners;
import io.nn.lpop.ViewModelFactory;

/**
 * The dashboard of one connection: the row of recent movies, series and episodes (a dashboard
 * fragment), the ways to the movie and series screens, the recent history, the settings (behind the
 * remote config's settings passcode, when it has one) and the menu panel. The connection comes in
 * the "connectionInfoModel" extra and is kept statically for the adapters and dialogs that read it.
 */
public class DashBoardActivity extends AppCompatActivity {

    public static final String TAG = "DashBoardActivity";

    /**
     * Static so other classes can reach the dashboard root without an activity reference; it holds
     * the most recently created dashboard's view until the next onCreate replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    public static View rootView;
    /**
     * Every intent started from this screen forwards this static value, so all follow-on screens
     * see the same connection.
     */
    public static ConnectionInfoModel connectionInfoModel;

    public Fragment currentFragment;
    public BrowserViewModel browserViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        rootView = findViewById(R.id.dashboard_root);
        ConnectionInfoModel model = getIntent().getParcelableExtra("connectionInfoModel");
        // A missing extra leaves the earlier static value in place rather than clearing it, so the
        // dashboard keeps the last connection it was given.
        if (model != null) {
            connectionInfoModel = model;
        }

        // Scoped to this activity through the shared factory, so the same view model instance
        // survives configuration changes.
        browserViewModel = ViewModelProviders.of(this, ViewModelFactory.Companion.getInstance(this)).get(BrowserViewModel.class);

        findViewById(R.id.btn_movies).setOnClickListener(v -> openMovieSeries("movie"));
        findViewById(R.id.btn_series).setOnClickListener(v -> openMovieSeries("series"));
        findViewById(R.id.btn_recent).setOnClickListener(v -> {
            Intent intent = new Intent(this, UniversalSearchHistoryLiveActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfoModel);
            intent.putExtra("media_type", "universal_history");
            startActivity(intent);
        });
        findViewById(R.id.btn_settings).setOnClickListener(v -> {
            RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
            // The passcode dialog appears only when a config exists and its passcode is non-empty;
            // a null config or an empty passcode opens settings at once, and cancelling the dialog
            // does nothing.
            if (remoteConfig != null && !TextUtils.isEmpty(remoteConfig.getApp_settings_passcode())) {
                CustomDialogs.showPasscodeDialog(this, new DialogListeners.DialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        openSettings();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                });
            } else {
                openSettings();
            }
        });
        findViewById(R.id.btn_menu).setOnClickListener(v -> {
            // A new panel instance is created on every click and shown as a dialog fragment under
            // MenuAddRemoveFragment.TAG.
            MenuAddRemoveFragment panel = MenuAddRemoveFragment.Companion.newInstance(null, null);
            panel.setupTransitions();
            panel.show(getSupportFragmentManager(), MenuAddRemoveFragment.TAG);
        });

        // On first creation the fragment is committed with commitNow, so currentFragment is
        // attached when onCreate returns. After recreation the fragment manager has already
        // restored it, so it is looked up rather than replaced, which avoids a duplicate.
        if (savedInstanceState == null) {
            currentFragment = new DashboardFourteenFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_container, currentFragment).commitNow();
        } else {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
        }
    }

    public void openSettings() {
        Intent intent = new Intent(this, SettingsFragmentActivity.class);
        intent.putExtra("connectionInfoModel", connectionInfoModel);
        startActivity(intent);
    }

    public void openMovieSeries(String mediaType) {
        Intent intent = new Intent(this, MovieSeriesActivity.class);
        intent.putExtra("connectionInfoModel", connectionInfoModel);
        intent.putExtra("media_type", mediaType);
        startActivity(intent);
    }

    /**
     * super is skipped on purpose, with the lint warning suppressed, so back never finishes the
     * activity by itself; only the exit dialog is shown.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        CustomDialogs.showExitDialog(this);
    }

    /**
     * True when the recording folder chosen in the settings lies outside primary storage, i.e. on
     * a USB (OTG) drive or SD card, the same test the storage browser applies to a folder.
     */
    public static boolean isOtgPathSelected() {
        // This is a plain substring test against the primary storage root, and null (nothing
        // chosen) gives false. Example: with root /storage/emulated/0, the path
        // /storage/1A2B-3C4D/Rec gives true and /storage/emulated/0/Rec gives false.
        String path = MyApplication.getInstance().getPrefManager().getRecordingPath();
        return path != null && !path.contains(Environment.getExternalStorageDirectory().getAbsolutePath());
    }
}
