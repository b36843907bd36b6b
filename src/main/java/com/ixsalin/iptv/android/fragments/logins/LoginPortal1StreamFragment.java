/*
 * Runs the one-stream portal login screen. It validates the name, username, password and URL
 * fields and rejects a friendly name already stored locally. It then resolves any redirect on the
 * auth URL and posts the credentials. A reply with a token becomes a saved connection plus a
 * linked xstream user record in LocalDatabase. If an online user with an id exists, the playlist
 * is also posted to a remote add-list endpoint before the playlist page opens. Control runs
 * onClick, validateInputs, checkDuplicatePlaylist, requestAuthToken, authCallback, then optionally
 * addToOnlineCallback and openPlaylistScreen; fields such as serverUrl, expireDate and
 * oneStreamToken carry state between those steps.
 */
package com.ixsalin.iptv.android.fragments.logins;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.CLVROIPTV.player.purple.R;
import com.google.gson.Gson;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.PlaylistLoginActivity;
import com.ixsalin.iptv.android.activities.SplashActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.LiveClassicFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.DnsModel;
import com.ixsalin.iptv.android.models.OnlineUserModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.XstreamUserInfoModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import androidx.annotation.Nullable;
import io.nn.lpop.Analytics;
import okhttp3.MultipartBody;
import io.nn.lpop.DnsRefresher;
import okhttp3.RequestBody;
import io.nn.lpop.StringUtils;
import io.nn.lpop.BackgroundTask;
import io.nn.lpop.SessionStore;
import io.nn.lpop.ApiCallback;
import io.nn.lpop.CloudRequest;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosted only by PlaylistLoginActivity, because onCreate casts the activity to that type. It
 * handles its own button clicks through the View.OnClickListener it implements.
 */
public class LoginPortal1StreamFragment extends Fragment
        implements View.OnClickListener {
    public static final String TAG = "LoginPortalFragment";
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static boolean loginFlag;

    // UI Elements
    public EditText friendlyNameInput, usernameInput, urlInput, passwordInput;
    public TextView loginButton, showPlaylistButton, rememberText, headerTitle;
    public ProgressBar progressBar;
    /**
     * sfLinear's selected state is the "default login profile" toggle. It is only shown and used
     * when isMultiProfileAutoLogin is true for the remote config.
     */
    public LinearLayout defaultProfileLayout, sfLinear, topScrollLayout;
    /**
     * Null until loadOnlineUser runs in onCreateView. It stays null when the preference manager
     * has no online user, which skips the remote add-list step.
     */
    public OnlineUserModel onlineUser;
    // Data
    public String mParam1, mParam2;
    /**
     * Filled in requestAuthToken's onPostExecute and in authCallback.onResponse, then read by
     * saveConnectionModel and both request builders. Those builders must therefore not run before
     * the login flow sets these fields.
     */
    public String friendlyName, username, password, serverUrl, oneStreamToken = "";
    public String timezone = "";
    public String epgMode = "Normal", epgOffset = "0", groupChannelNumbering = "Yes";
    /**
     * Expiry in seconds since the epoch, with -1 meaning no expiry. authCallback.onResponse resets
     * it on every token reply.
     */
    public long expireDate = -1;

    public PlaylistLoginActivity playlistActivity;
    /**
     * Captured when the fragment is constructed. It is re-read in initViews and replaced after a
     * DNS refresh, so later checks see the newest config.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    public SessionStore sessionStore;

    public boolean hasPendingUpdate = false;

    // one stream api
    public String authUrl = "";
    /**
     * One instance serves every login attempt from this fragment. Its errorMessage field carries
     * the outcome from onResponse to onSuccess.
     */
    public ApiCallback authCallback = new ApiCallback() {
        public String errorMessage = null;
        public String lastRemoteMessage = null;
        public boolean accountAdded = false;

        @Override
        public void onPreExecute() {
            loginButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.requestFocus();
        }

        @Override
        public void onSuccess() {
            // errorMessage is null here unless onResponse, which must run before this method,
            // recorded a failure.
            UtilMethods.debugLog("test123_", String.valueOf(errorMessage));
            if (errorMessage == null) {
                sessionStore.trackScreen("OneStream");

                // The remote add-list request is made only when an online user with an id exists
                // and a remote config is loaded. addToOnlineCallback.buildRequest dereferences
                // getOnlineUser() without its own null check.
                if (getOnlineUser() != null
                        && getOnlineUser().getUserId() != null
                        && getRemoteConfig() != null) {

                    UtilMethods.debugLog("online123_add_xstream", String.valueOf(getRemoteConfig().getOnlineAddXstreamList()));

                    CloudRequest request = new CloudRequest(
                            getPlaylistActivity(),
                            CloudRequest.POST_REQUEST,
                            getRemoteConfig().getOnlineAddXstreamList(),
                            null,
                            addToOnlineCallback);
                    request.execute();

                } else {
                    // The login button stays hidden on this path because the page switches to the
                    // playlist list.
                    Toast.makeText(getPlaylistActivity(), "Playlist added successfully.", Toast.LENGTH_SHORT).show();
                    openPlaylistScreen();
                }
            } else{
                loginButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                loginButton.requestFocus();
                Toast.makeText(getPlaylistActivity(), errorMessage, Toast.LENGTH_LONG).show();
                // Cleared after being shown so that the next attempt through this same callback
                // instance does not fail on a stale message.
                errorMessage = null;
            }

        }

        @Override
        public void onResponse(String response) {
            // A null body leaves errorMessage untouched, so onSuccess then treats the attempt as
            // successful without having saved anything.
            if (response == null) return;
            try {
                JSONObject obj = new JSONObject(response);

                if (obj.has("auth_token")) {
                    String token = obj.getString("auth_token");
                    // getString throws when "exp" is absent; the catch below reports that as an
                    // unknown error. A JSON null value shows up here as text containing "null",
                    // which the next check treats as no expiry.
                    String exp = obj.getString("exp");

                    // Validate expiration date
                    if (exp != null && !exp.contains("null")) {
                        // getMillisFromDate yields milliseconds, and dividing by 1000 gives
                        // seconds to match the comparison below. For example, a value of
                        // 1,700,000,000,000 ms becomes 1,700,000,000.
                        expireDate = UtilMethods.getMillisFromDate(exp, "yyyy-MM-dd'T'HH:mm:ss.000000'Z'") / 1000;
                    } else {
                        expireDate = -1;
                    }
                    // Check if account is active
                    if (expireDate != -1 && expireDate <= (System.currentTimeMillis() / 1000)) {
                        errorMessage = getPlaylistActivity().getString(R.string.str_error_account_no_longer_active);
                    } else {

                        if (!StringUtils.isEmpty(token)) {
                            oneStreamToken = token;
                            // The portal reply carries no xstream account details, so most fields
                            // are filled with fixed placeholders. Only user name, URL and expiry
                            // come from this login.
                            XstreamUserInfoModel xstreamModel = new XstreamUserInfoModel();
                            xstreamModel.setUser_name(username);
                            xstreamModel.setAccount_status("N/A");
                            xstreamModel.setIs_trial("No");
                            xstreamModel.setActive_connection("1");
                            xstreamModel.setCreated_at("N/A");
                            xstreamModel.setTimezone("N/A");
                            xstreamModel.setUrl(serverUrl);
                            xstreamModel.setPort("N/A");
                            xstreamModel.setHttps_port("N/A");
                            xstreamModel.setServer_protocol("N/A");
                            xstreamModel.setRtmp_port("N/A");
                            xstreamModel.setTimestamp_now("N/A");
                            xstreamModel.setTime_now("N/A");
                            xstreamModel.setExpiry_date(String.valueOf(expireDate));
                            accountAdded = true;

                            // Update existing connections if multi-profile is enabled
                            if (isMultiProfileAutoLogin(getRemoteConfig()) && getSfLinear().isSelected()) {
                                List<ConnectionInfoModel> list = LocalDatabase.getInstance(getPlaylistActivity()).getAllConnections();
                                if (list != null && !list.isEmpty()) {
                                    for (int i = 0; i < list.size(); ++i) {
                                        ConnectionInfoModel model = list.get(i);
                                        LocalDatabase localDatabase = LocalDatabase.getInstance(getPlaylistActivity());
                                        localDatabase.updateConnection(model, false);
                                    }
                                }
                            }
                            // The insert must come first. getConnectionId looks the row up by
                            // friendly name and cleaned URL, the same values saveConnectionModel
                            // stores, and that id links the xstream user to the connection.
                            saveConnectionModel();
                            xstreamModel.setConnection_id(LocalDatabase.getInstance(getPlaylistActivity())
                                    .getConnectionId(getFriendlyName(), UtilMethods.cleanUrl(getServerUrl())));
                            LocalDatabase.getInstance(getPlaylistActivity()).saveXstreamUser(xstreamModel);

                        } else {
                            errorMessage = getPlaylistActivity().getString(R.string.str_error_account_no_longer_active);
                        }
                    }
                }  else {
                    // A reply without auth_token is a failure even if it is valid JSON.
                    errorMessage = getPlaylistActivity().getString(R.string.str_error_unknown);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                errorMessage = getPlaylistActivity().getString(R.string.str_error_unknown);
            }
        }

        @Override
        public void onError(String errorMessage, int errorCode) {
            progressBar.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            loginButton.requestFocus();
            Toast.makeText(getPlaylistActivity(), errorMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStreamResponse(@Nullable InputStream response) {
            // NOT USED HERE
        }

        @Override
        public RequestBody buildRequest() {
            // Sends the credentials as multipart form fields. They are read from fields set in
            // requestAuthToken's onPostExecute, not straight from the inputs.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", getUsername())
                    .addFormDataPart("password", getPassword())
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Posts the newly saved playlist to the online user's list. Its outcome only changes which
     * toast appears, because the playlist screen opens either way.
     */
    public ApiCallback addToOnlineCallback = new ApiCallback() {

        // Kept on the single callback instance, so values from an earlier reply remain until a
        // later reply sets them again.
        public boolean hasError;
        public String status = "";

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onSuccess() {
            // A reply with error true is sent down the same path as a transport failure, carrying
            // the status text as the message.
            if (hasError) {
                onError(status, 0);
                return;
            }
            Toast.makeText(getPlaylistActivity(), "Playlist added successfully.", Toast.LENGTH_SHORT).show();
            openPlaylistScreen();
        }

        @Override
        public void onResponse(String response) {
            try {
                // A JSON parse failure is only logged. hasError keeps its previous value, so
                // onSuccess may then report success.
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("error")) {
                    hasError = jsonObject.getBoolean("error");
                }
                if (jsonObject.has("status")) {
                    status = jsonObject.getString("status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStreamResponse(@Nullable InputStream response) {

        }

        @Override
        public void onError(String errorMessage, int errorCode) {
            // Opens the list first because the playlist is already saved locally. The toast that
            // follows ignores both arguments and shows a fixed string.
            openPlaylistScreen();
            Toast.makeText(getPlaylistActivity(), getPlaylistActivity().getString(R.string.str_can_not_add_to_online_server), Toast.LENGTH_LONG).show();
        }

        @Override
        public RequestBody buildRequest() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("userid", getOnlineUser().getUserId())
                    .addFormDataPart("url", getServerUrl())
                    .addFormDataPart("name", getFriendlyName())
                    .addFormDataPart("pwd", getPassword())
                    .addFormDataPart("username", getUsername())
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    public LoginPortal1StreamFragment() {
    }

    /**
     * Arguments go into the Bundle so the framework restores them when it recreates the fragment.
     * onCreate reads them back into mParam1 and mParam2.
     */
    public static LoginPortal1StreamFragment newInstance(String param1, String param2) {
        LoginPortal1StreamFragment fragment = new LoginPortal1StreamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionStore = SessionStore.Companion.getInstance();
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        playlistActivity = (PlaylistLoginActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_portal_fragment, container, false);
        // initViews must run before anything that touches the bound views. bindRefreshDnsButton
        // uses the same inflated view.
        initViews(view);
        loadOnlineUser();
        bindRefreshDnsButton(view);
        Analytics.getInstance().trackEvent("LOGIN ", "Login With One stream Portal");

        return view;
    }

    public final void openPlaylistScreen() {
        // Sets the activity flag before the page switch, so the flag is already in place when
        // showPage runs.
        playlistActivity.openPlaylistList = true;
        playlistActivity.showPage(PlaylistLoginActivity.PAGE_PLAYLISTS);
    }

    public final void initViews(View view) {
        remoteConfig = MyApplication.getRemoteConfig();
        friendlyNameInput = view.findViewById(R.id.et_xstream_name);
        usernameInput = view.findViewById(R.id.et_xstream_username);
        passwordInput = view.findViewById(R.id.et_xstream_password);
        urlInput = view.findViewById(R.id.et_xstream_url);
        loginButton = view.findViewById(R.id.btn_xstream_login);
        showPlaylistButton = view.findViewById(R.id.btn_xstream_show_playlist);
        progressBar = view.findViewById(R.id.progress_xstream);
        defaultProfileLayout = view.findViewById(R.id.ll_default_profile_selection);
        sfLinear = view.findViewById(R.id.sf_linear);
        topScrollLayout = view.findViewById(R.id.ll_top_scroll);
        rememberText = view.findViewById(R.id.txt_remember);
        headerTitle = view.findViewById(R.id.txt_header_title);
        headerTitle.setText("One Stream API");

        // Set click
        loginButton.setOnClickListener(this);
        showPlaylistButton.setOnClickListener(this);

        // The default-profile row and both of its click handlers exist only when the remote config
        // enables multi-profile auto login. Otherwise sfLinear is never selected, so
        // saveConnectionModel stores false.
        if (isMultiProfileAutoLogin(remoteConfig)) {
            defaultProfileLayout.setVisibility(View.VISIBLE);
            rememberText.setOnClickListener(v -> onRememberClick(v));
            sfLinear.setOnClickListener(v -> onDefaultProfileClick(v));
        } else {
            defaultProfileLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order and stop at the first failure, which marks that field and focuses it.
     * The URL only needs to contain "http" and ":" somewhere; for example "http//host" fails on
     * the ":" check.
     */
    public final boolean validateInputs() {
        if (friendlyNameInput.getText().toString().length() <= 0) {
            friendlyNameInput.setError(playlistActivity.getString(R.string.login_enter_friendly_name));
            friendlyNameInput.requestFocus();
            return false;
        } else if (usernameInput.getText().toString().length() <= 0) {
            usernameInput.setError(playlistActivity.getString(R.string.login_enter_user_name));
            usernameInput.requestFocus();
            return false;
        } else if (usernameInput.getText().toString().contains(" ")) {
            usernameInput.setError(playlistActivity.getString(R.string.login_enter_user_namevalid));
            usernameInput.requestFocus();
            return false;
        } else if (passwordInput.getText().toString().contains(" ")) {
            passwordInput.setError(playlistActivity.getString(R.string.login_enter_pass_valid));
            passwordInput.requestFocus();
            return false;
        } else if (passwordInput.getText().toString().length() <= 0) {
            passwordInput.setError(playlistActivity.getString(R.string.login_enter_password));
            passwordInput.requestFocus();
            return false;
        } else if (urlInput.getText().toString().contains(" ")) {
            urlInput.setError(playlistActivity.getString(R.string.login_enter_valid_url));
            urlInput.requestFocus();
            return false;
        } else if (urlInput.getText().toString().length() <= 0) {
            urlInput.setError(playlistActivity.getString(R.string.login_enter_valid_url));
            urlInput.requestFocus();
            return false;
        } else if (!urlInput.getText().toString().contains("http")) {
            urlInput.setError(playlistActivity.getString(R.string.str_error_url_contain_http));
            urlInput.requestFocus();
            return false;
        } else if (!urlInput.getText().toString().contains(":")) {
            urlInput.setError(playlistActivity.getString(R.string.login_enter_valid_url));
            urlInput.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Reads all connections off the main thread, then decides on the main thread whether to
     * continue. Every path without a case-insensitive name clash leads to requestAuthToken.
     */
    @SuppressLint("StaticFieldLeak")
    public final void checkDuplicatePlaylist() {
        new BackgroundTask<Void, Void>() {
            public List<ConnectionInfoModel> connections;
            public ArrayList<String> names;

            @Override
            public Void doInBackground(Void... voids) {
                connections = LocalDatabase.getInstance(getPlaylistActivity()).getAllConnections();
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (connections != null && !connections.isEmpty()) {
                    names = new ArrayList<>();
                    for (ConnectionInfoModel m : connections) {
                        names.add(m.getFriendly_name());
                    }
                    if (names != null && !names.isEmpty()) {
                        // A quick filter over the list's text form, for example "[Home, Work]".
                        // Because it matches substrings, typing "Hom" passes here, and the exact
                        // comparison below then finds no clash.
                        if (names.toString().toLowerCase().contains(friendlyNameInput.getText().toString().toLowerCase())) {
                            boolean hasDuplicate = false;
                            for (String name : names) {
                                // The real duplicate test is a whole-name, case-insensitive match,
                                // so "home" clashes with "Home" but "Home2" does not.
                                if (name.equalsIgnoreCase(friendlyNameInput.getText().toString())) {
                                    hasDuplicate = true;
                                    break;
                                }
                            }
                            if (hasDuplicate) {
                                friendlyNameInput.setError(getPlaylistActivity().getString(R.string.already_playlist_exist_error));
                                friendlyNameInput.requestFocus();
                                Toast.makeText(getPlaylistActivity(), "" + getPlaylistActivity().getString(R.string.already_playlist_exist_error), Toast.LENGTH_LONG).show();
                            } else {
                                requestAuthToken();
                            }
                        } else {
                            requestAuthToken();
                        }
                    } else {
                        requestAuthToken();
                    }
                } else {
                    requestAuthToken();
                }
            }
        }.execute();
    }

    /**
     * Builds the auth URL, resolves redirects on a background thread, then fixes serverUrl to the
     * base address and sends the auth request from the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public final void requestAuthToken() {
        serverUrl = UtilMethods.cleanUrl(urlInput.getText().toString());
        // Validation already requires "http" somewhere in the input, so the prefix is added only
        // if cleanUrl drops it.
        if (!serverUrl.contains("http")) {
            serverUrl = "http://" + serverUrl;
        }
        serverUrl = serverUrl + "/play/b2c/v1/auth";

        new BackgroundTask<Void, Void>() {
            // Captured when the task is created, after the auth path was appended. A failed
            // redirect lookup therefore restores the full auth URL, not the bare host.
            public String originalUrl = getServerUrl();

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                loginButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.requestFocus();
            }

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    // Replaces serverUrl with the URL that resolveRedirect returns for the auth
                    // address. Any exception, including a malformed URL, falls back to the
                    // original.
                    setServerUrl(LiveClassicFragment.resolveRedirect(new URL(getServerUrl())).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    setServerUrl(originalUrl);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The inputs are read again here, after validation, and become the values saved
                // and sent. EPG settings are reset to fixed defaults on each attempt.
                friendlyName = friendlyNameInput.getText().toString();
                username = usernameInput.getText().toString();
                password = passwordInput.getText().toString();
                epgMode = "Normal";
                epgOffset = "0";
                groupChannelNumbering = "Yes";
                String url;
                if (getServerUrl().contains("/play/b2c/v1/auth")) {
                    url = getServerUrl();
                    setServerUrl(getServerUrl().replace("/play/b2c/v1/auth", ""));
                } else {
                    url = getServerUrl() + "/play/b2c/v1/auth";
                }
                UtilMethods.debugLog("auth1234_", url);
                setAuthUrl(url);

                CloudRequest request = new CloudRequest(
                        getPlaylistActivity(),
                        CloudRequest.POST_REQUEST,
                        url,
                        null,
                        getAuthCallback());
                request.execute();
            }
        }.execute();
    }

    /**
     * Called from authCallback.onResponse after a valid token, so serverUrl is already the base
     * address and oneStreamToken and expireDate hold this login's values.
     */
    public final void saveConnectionModel() {
        ConnectionInfoModel model = new ConnectionInfoModel();
        model.setFriendly_name(friendlyName);
        model.setDomain_url(UtilMethods.cleanUrl(serverUrl));
        model.setUsername(username);
        model.setPassword(password);
        model.setType("onestream");
        model.setEpg_mode(epgMode);
        model.setEpg_offset(epgOffset);
        model.setGroup_channel_numbering(groupChannelNumbering);
        model.setOnline(false);
        model.setExpire_date(expireDate);
        model.setOneStream(true);
        model.setXstreamTimeZone(timezone);
        model.setOneStreamToken(oneStreamToken);
        // The default-profile flag follows the toggle only under multi-profile config, matching
        // the condition authCallback uses when it updates existing connections.
        if (isMultiProfileAutoLogin(remoteConfig) && sfLinear.isSelected()) {
            model.setIs_default_login_profile(true);
        } else {
            model.setIs_default_login_profile(false);
        }
        LocalDatabase localDatabase = LocalDatabase.getInstance(playlistActivity);
        localDatabase.insertConnection(model);
    }

    private void onRememberClick(View v) {
        // Both the remember text and the row toggle the same selected state on sfLinear.
        sfLinear.setSelected(!sfLinear.isSelected());
    }

    private void onDefaultProfileClick(View v) {
        sfLinear.setSelected(!sfLinear.isSelected());
    }

    public final void loadOnlineUser() {
        // Called on view creation and again after a DNS refresh, so the online-user check in
        // authCallback uses the stored user as of then.
        this.onlineUser = MyApplication.getInstance().getPrefManager().getOnlineUser();
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_xstream_login:
                // Duplicate checking and the network login start only after all field checks pass.
                if (validateInputs()) {
                    Analytics.getInstance().trackScreen(this, "login");

                    Analytics.trackClick("Login With OneStream Portal", requireActivity());
                    checkDuplicatePlaylist();
                }
                break;
            case R.id.btn_xstream_show_playlist:
                openPlaylistScreen();
                break;
        }
    }

    /**
     * Disables and dims the button until the refresh ends. onError re-enables it. onSuccess does
     * so only while the fragment is still added.
     */
    private void refreshDns(View btnRefresh, View view) {
        btnRefresh.setClickable(false);
        btnRefresh.setFocusable(false);
        btnRefresh.setAlpha(0.5f);
        new DnsRefresher().refresh(requireContext(), remoteConfig.getMain_config_url(), new ApiCallback() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess() {
                // Returns early if the fragment has detached, because requireContext would throw.
                if (!isAdded()) return;

                Toast.makeText(requireContext(), "DNS Refreshed Successfully", Toast.LENGTH_SHORT).show();
                btnRefresh.setClickable(true);
                btnRefresh.setFocusable(true);
                btnRefresh.setAlpha(1f);

                // Saves the config whose DNS list onResponse just replaced, then reloads it from
                // the application. Later reads of remoteConfig then use that copy.
                MyApplication.getInstance().getPrefManager().saveRemoteConfigJson(new Gson().toJson(getRemoteConfig()));
                setRemoteConfig(MyApplication.getRemoteConfig());
                loadOnlineUser();
            }

            @Override
            public void onResponse(@Nullable String response) {
                if (getRemoteConfig() != null) {
                    long encLevel = getRemoteConfig().getEnc_level();
                    // An empty body or an enc_level of -1 skips both caching and parsing, so the
                    // stored DNS list stays as it was.
                    if (response == null || response.equalsIgnoreCase("") || encLevel == -1) {
                        return;
                    }

                    // The raw, still-encoded response is cached before any decoding.
                    SplashActivity.cacheConfig(response, requireContext());

                    try {
                        // The config is Base64-encoded encLevel times
                        for (int level = 0; level < encLevel; level++) {
                            byte[] decodedBytes = Base64.decode(response, Base64.DEFAULT);
                            response = new String(decodedBytes, StandardCharsets.UTF_8);
                        }

                        UtilMethods.debugLog("config123_ssss", response);
                        JSONObject jsonObject = new JSONObject(response);

                        if (jsonObject.has("app_dns") && jsonObject.get("app_dns") instanceof JSONArray) {
                            JSONArray jsonArray = jsonObject.getJSONArray("app_dns");
                            ArrayList<DnsModel> dnsList = new ArrayList<>();

                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    // Entries without "url" are skipped. Missing titles or ids
                                    // become empty strings.
                                    if (obj.has("url")) {
                                        dnsList.add(new DnsModel.Builder()
                                            .withDnsTitle(obj.has("dns_title") ? obj.getString("dns_title") : "")
                                            .withUrl(obj.getString("url"))
                                            .withDnsID(obj.has("dns_id") ? obj.getString("dns_id") : "")
                                            .build());
                                    }
                                }
                            }

                            // Save into remoteConfig model
                            getRemoteConfig().setDnsArray(dnsList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(@Nullable String errorMessage, int errorCode) {
                // Re-enabling comes before the isAdded check, while the toast happens only if the
                // fragment is still attached.
                btnRefresh.setClickable(true);
                btnRefresh.setFocusable(true);
                btnRefresh.setAlpha(1f);
                if (!isAdded()) return;

                Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStreamResponse(@Nullable InputStream response) {

            }

            @Override
            public @Nullable RequestBody buildRequest() {
                return null;
            }

            @Override
            public @Nullable HashMap<String, String> getHeaders() {
                return null;
            }
        }, null);
    }

    public final void bindRefreshDnsButton(View view) {
        if (view != null) {
            View btnRefresh = view.findViewById(R.id.btnRefreshDns);

            // set listener
            btnRefresh.findViewById(R.id.btnRefreshDns).setOnClickListener(v -> {
                refreshDns(btnRefresh, v);
            });

        }
    }

    /**
     * Null-safe and case-insensitive: "TRUE" or "true" enables it, while null, "yes" or "1" do
     * not.
     */
    public static boolean isMultiProfileAutoLogin(RemoteConfigModel remoteConfig) {
        return remoteConfig != null
                && remoteConfig.getMulti_profile_auto_login() != null
                && remoteConfig.getMulti_profile_auto_login().equalsIgnoreCase("true");
    }


    public RemoteConfigModel getRemoteConfig() {
        return remoteConfig;
    }

    public void setRemoteConfig(RemoteConfigModel remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public ApiCallback getAuthCallback() {
        return authCallback;
    }

    public SessionStore getSessionStore() {
        return sessionStore;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public PlaylistLoginActivity getPlaylistActivity() {
        return playlistActivity;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Holds the base server address after requestAuthToken finishes, but the full auth URL while
     * the redirect lookup runs. Read it only after onPostExecute.
     */
    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Also called from doInBackground during the redirect lookup.
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public EditText getFriendlyNameInput() {
        return friendlyNameInput;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getLoginButton() {
        return loginButton;
    }

    public EditText getUsernameInput() {
        return usernameInput;
    }

    public EditText getPasswordInput() {
        return passwordInput;
    }

    public LinearLayout getSfLinear() {
        return sfLinear;
    }

    public void setEpgMode(String epgMode) {
        this.epgMode = epgMode;
    }

    public void setEpgOffset(String epgOffset) {
        this.epgOffset = epgOffset;
    }

    public void setGroupChannelNumbering(String groupChannelNumbering) {
        this.groupChannelNumbering = groupChannelNumbering;
    }

    public void setOneStreamToken(String oneStreamToken) {
        this.oneStreamToken = oneStreamToken;
    }

    /**
     * May be null. Callers check it before reading getUserId.
     */
    public OnlineUserModel getOnlineUser() {
        return onlineUser;
    }
}
