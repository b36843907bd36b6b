/*
 * Starts the app by fetching and decoding the remote config, then choosing the first screen.
 * onCreate hands the config URL, configCallback and the progress bar to DnsRefresher, and the
 * callback's methods carry the result onward. onResponse keeps the raw body, decodes it into
 * remoteConfig and saves the decoded JSON. onSuccess then either shows the unavailable message or
 * calls openFirstScreen, which reads the saved connections and picks the next activity.
 * remoteConfig is the state shared between onResponse and onSuccess, and onError shows the same
 * message as a failed parse.
 */
package com.ixsalin.iptv.android.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.CLVROIPTV.player.purple.R;
import com.google.gson.Gson;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import io.nn.lpop.ApiCallback;
import io.nn.lpop.BackgroundTask;
import io.nn.lpop.DnsRefresher;
import okhttp3.RequestBody;

/**
 * Launcher: fetches the remote config from the config URL, keeps it, then opens DashBoardActivity with the playlist
 * marked default (auto login), else PlaylistLoginActivity: on its playlists page when playlists are saved, on its
 * login page when none is. Says so on screen when the config can't be had.
 */
public class SplashActivity extends AppCompatActivity {

    public static final String TAG = "SplashActivity";
    /** System property that overrides the config URL setting (R.string.remote_config_url). */
    public static final String CONFIG_URL_PROPERTY = "iptv.config.url";

    public TextView messageText;
    public ProgressBar progressBar;
    public RemoteConfigModel remoteConfig;

    /**
     * onSuccess reads remoteConfig, which only onResponse sets. A success with no readable body
     * therefore ends on the error message instead of moving on.
     */
    public ApiCallback configCallback = new ApiCallback() {
        @Override
        public void onPreExecute() {
            messageText.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            if (remoteConfig == null) {
                showError();
            } else {
                openFirstScreen();
            }
        }

        @Override
        public void onError(String message, int code) {
            UtilMethods.debugLog(TAG, "config request failed (" + code + "): " + message);
            showError();
        }

        @Override
        public void onResponse(String response) {
            // The raw body is cached before decoding, so it is kept even when the steps below
            // throw.
            cacheConfig(response, SplashActivity.this);
            try {
                String json = response;
                // The config comes wrapped in Base64 as many times as this resource says. With 2
                // the body is decoded twice before Gson parses it, and with 0 it is parsed as it
                // arrived.
                int encLevel = getResources().getInteger(R.integer.remote_config_enc_level);
                for (int level = 0; level < encLevel; level++) {
                    json = new String(Base64.decode(json, Base64.DEFAULT), StandardCharsets.UTF_8);
                }
                remoteConfig = new Gson().fromJson(json, RemoteConfigModel.class);
                // The decoded JSON is saved only after Gson has read it without throwing.
                MyApplication.getInstance().getPrefManager().saveRemoteConfigJson(json);
            } catch (Exception e) {
                UtilMethods.debugLog(TAG, "config not readable: " + e);
                // Any Base64 or JSON failure clears remoteConfig, so onSuccess shows the error
                // message.
                remoteConfig = null;
            }
        }

        @Override
        public void onStreamResponse(InputStream stream) {
        }

        @Override
        public RequestBody buildRequest() {
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /** Keeps the raw (still encoded) remote config as downloaded. */
    public static void cacheConfig(String response, Context context) {
        MyApplication.getInstance().getPrefManager().setRemoteConfigRaw(response);
    }

    public static String getConfigUrl(Context context) {
        // A set system property wins; otherwise the URL comes from the string resource.
        return System.getProperty(CONFIG_URL_PROPERTY, context.getString(R.string.remote_config_url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        messageText = findViewById(R.id.txt_splash_message);
        progressBar = findViewById(R.id.progress_splash);
        new DnsRefresher().refresh(this, getConfigUrl(this), configCallback, progressBar);
    }

    public void showError() {
        messageText.setText(R.string.str_config_unavailable);
        messageText.setVisibility(View.VISIBLE);
    }

    @SuppressLint("StaticFieldLeak")
    public void openFirstScreen() {
        // Connections are read in doInBackground and the choice is made in onPostExecute. The
        // anonymous task holds a reference to this activity until it ends.
        new BackgroundTask<Void, List<ConnectionInfoModel>>() {
            @Override
            public List<ConnectionInfoModel> doInBackground(Void... voids) {
                return LocalDatabase.getInstance(SplashActivity.this).getAllConnections();
            }

            @Override
            public void onPostExecute(List<ConnectionInfoModel> connections) {
                Intent intent;
                ConnectionInfoModel connection = null;
                // getAllConnections orders by id, so when several rows are flagged default the
                // oldest one wins. For example, with ids 1, 2 and 3 and only 2 and 3 flagged,
                // connection 2 opens.
                for (ConnectionInfoModel model : connections) {
                    if (model.isIs_default_login_profile()) {
                        connection = model;
                        break;
                    }
                }
                if (connection == null) {
                    intent = new Intent(SplashActivity.this, PlaylistLoginActivity.class);
                    // True opens the playlists page; false, meaning no saved connections, opens
                    // the login page.
                    intent.putExtra("openPlaylistList", !connections.isEmpty());
                } else {
                    intent = new Intent(SplashActivity.this, DashBoardActivity.class);
                    intent.putExtra("connectionInfoModel", connection);
                }
                startActivity(intent);
                // Finishing keeps the splash out of the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        }.execute();
    }
}
