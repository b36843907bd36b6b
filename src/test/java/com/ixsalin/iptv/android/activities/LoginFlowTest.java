/*
 * Drives the One Stream login form of PlaylistLoginActivity under Robolectric against one
 * PortalStandIn HTTP server, which is started before the first test and stopped after the last.
 * Each test stores a remote config JSON through PrefManager, builds a fresh activity, fills the
 * LoginPortal1StreamFragment fields and clicks login. Results arrive asynchronously, so the
 * helpers poll with PortalStandIn.waitFor until the playlists page, a field error or a toast
 * appears. Saved rows are then read back from LocalDatabase by friendly name. The static portal
 * and the activity field are shared, so each helper call replaces the previous activity.
 */
package com.ixsalin.iptv.android.activities;

import static com.ixsalin.iptv.android.PortalStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.CLVROIPTV.player.purple.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.PortalStandIn;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.logins.LoginPortal1StreamFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.OnlineUserModel;
import com.ixsalin.iptv.android.utils.PrefManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The One Stream login in PlaylistLoginActivity against the stand-in server of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * Shared by every test. Its base URL serves both as the login URL and inside the config JSON,
     * so it must exist before any test calls saveConfig.
     */
    static PortalStandIn portal;

    @BeforeClass
    public static void startPortal() throws Exception {
        portal = new PortalStandIn();
    }

    @AfterClass
    public static void stopPortal() {
        portal.stop();
    }

    /**
     * The config has enc_level 2, multi-profile auto login on and main_config_url set to the
     * portal's /config path. extra is spliced in just before the closing brace, so it must begin
     * with a comma; an empty string leaves only those three keys.
     */
    private static void saveConfig(String extra) {
        MyApplication.getInstance().getPrefManager().saveRemoteConfigJson("{\"enc_level\":2,\"multi_profile_auto_login\":\"true\","
                + "\"main_config_url\":\"" + portal.base + "/config\"" + extra + "}");
    }

    /**
     * Scans every saved connection and returns the first whose friendly name equals name. It
     * returns null when none matches, which the error cases use to show that nothing was saved;
     * name must not be null, because equals is called on it.
     */
    private static ConnectionInfoModel find(String name) {
        for (ConnectionInfoModel m : LocalDatabase.getInstance(MyApplication.getContext()).getAllConnections()) {
            if (name.equals(m.getFriendly_name())) return m;
        }
        return null;
    }

    /**
     * Reassigned by every login call and by tests that build the activity directly, so helpers
     * always see the most recent build.
     */
    private PlaylistLoginActivity activity;

    /**
     * Resets the recorded toasts first, so waitForButtonBack cannot mistake a toast left by an
     * earlier login in the same test for a new one. Builds a fully set-up activity, takes the
     * fragment from the fl_login_page container, fills the four fields and clicks login. It
     * returns without waiting, so the caller picks what to wait for.
     */
    private LoginPortal1StreamFragment login(String name, String user, String password, String url) {
        ShadowToast.reset();
        activity = Robolectric.buildActivity(PlaylistLoginActivity.class).setup().get();
        LoginPortal1StreamFragment f = (LoginPortal1StreamFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_login_page);
        f.friendlyNameInput.setText(name);
        f.usernameInput.setText(user);
        f.passwordInput.setText(password);
        f.urlInput.setText(url);
        f.loginButton.performClick();
        return f;
    }

    /**
     * Requires the adapter as well as the visible page, because the page can show before its list
     * is set.
     */
    private void waitForPlaylists() throws Exception {
        waitFor(() -> activity.playlistPage.getVisibility() == View.VISIBLE && activity.playlistRecycler.getAdapter() != null);
    }

    /**
     * On failure the login button comes back and a toast shows; both are awaited because either
     * may come first, and the progress bar must be hidden by then.
     */
    private void waitForButtonBack(LoginPortal1StreamFragment f) throws Exception {
        waitFor(() -> f.loginButton.getVisibility() == View.VISIBLE && ShadowToast.getLatestToast() != null);
        assertEquals(View.GONE, f.progressBar.getVisibility());
    }

    @Test
    public void goodLoginSavesConnectionAndUserAndShowsPlaylists() throws Exception {
        saveConfig("");
        // Switching to a zone away from UTC makes the expiry check show that the expiry string is
        // parsed as UTC, not as local time. The finally block restores the original zone even if a
        // step throws, so later tests do not inherit it.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            LoginPortal1StreamFragment f = login("Home", "demo", "demo123", portal.base);
            assertEquals(View.VISIBLE, f.defaultProfileLayout.getVisibility());   // multi_profile_auto_login "true"
            // Continues past the default-profile layout checked above, after which the login
            // completes and the playlists page is awaited.
            f.sfLinear.performClick();
            waitForPlaylists();
        } finally {
            TimeZone.setDefault(zone);
        }

        assertEquals("Playlist added successfully.", ShadowToast.getTextOfLatestToast());
        ConnectionInfoModel c = find("Home");
        assertEquals("onestream", c.getType());
        // Only the token's length, 64 characters, is checked, not its content.
        assertEquals(64, c.getOneStreamToken().length());
        assertEquals(4102358400L, c.getExpire_date());   // the stand-in's 2099-12-31T00:00:00Z, read as UTC
        assertTrue(c.isIs_default_login_profile());
        // The username lives in a separate xstream user row keyed by the connection id, read here
        // through getXstreamUser.
        assertEquals("demo", LocalDatabase.getInstance(activity).getXstreamUser(c.getId()).getUser_name());
        assertEquals(2, activity.playlistRecycler.getAdapter().getItemCount());   // the playlist + the add row
    }

    @Test
    public void validationDuplicateExpiredAndServerErrors() throws Exception {
        // An empty friendly name is rejected during the click itself, so the error is read at once
        // with no wait.
        LoginPortal1StreamFragment f = login("", "demo", "demo123", portal.base);
        assertEquals(activity.getString(R.string.login_enter_friendly_name), f.friendlyNameInput.getError().toString());

        // A pre-saved connection named Taken makes the next login fail the duplicate-name check.
        ConnectionInfoModel saved = new ConnectionInfoModel();
        saved.setFriendly_name("Taken");
        saved.setDomain_url(portal.base);
        LocalDatabase.getInstance(activity).insertConnection(saved);
        f = login("Taken", "demo", "demo123", portal.base);
        // Copied to a local because f is reassigned below and so cannot be captured by the lambda;
        // name is effectively final.
        EditText name = f.friendlyNameInput;
        // Unlike the empty-name check, the duplicate check finishes later, so the error is polled
        // for.
        waitFor(() -> name.getError() != null);
        assertEquals(activity.getString(R.string.already_playlist_exist_error), name.getError().toString());

        // The portal's expired account gives its own toast and saves no row.
        f = login("Old", "expired", "old123", portal.base);
        waitForButtonBack(f);
        assertEquals(activity.getString(R.string.str_error_account_no_longer_active), ShadowToast.getTextOfLatestToast());
        assertEquals(null, find("Old"));

        // A wrong password only gives the generic unknown-error toast.
        f = login("Wrong", "demo", "nope", portal.base);
        waitForButtonBack(f);
        assertEquals(activity.getString(R.string.str_error_unknown), ShadowToast.getTextOfLatestToast());

        // Appending /missing points the login at a path the portal does not serve, which maps to
        // the internal-server-error toast.
        f = login("Lost", "demo", "demo123", portal.base + "/missing");
        waitForButtonBack(f);
        assertEquals(activity.getString(R.string.str_error_internal_server_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, find("Lost"));

        MockWebServer noExpiry = new MockWebServer();   // a token without its expiry is refused too
        noExpiry.enqueue(new MockResponse());   // the redirect check's HEAD
        // MockWebServer answers in the order responses were queued, so this token body, which has
        // no expiry field, is queued after the HEAD answer.
        noExpiry.enqueue(new MockResponse().setBody("{\"auth_token\":\"abc\"}"));
        // Port 0 lets the system pick a free port, which is read back with getPort to build the
        // login URL.
        noExpiry.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        f = login("NoExp", "demo", "demo123", "http://127.0.0.1:" + noExpiry.getPort());
        waitForButtonBack(f);
        assertEquals(activity.getString(R.string.str_error_unknown), ShadowToast.getTextOfLatestToast());
        assertEquals(null, find("NoExp"));
        // After the refusal the activity stays on the login page.
        assertEquals(View.VISIBLE, activity.loginPage.getVisibility());
        noExpiry.shutdown();
    }

    @Test
    public void onlineUserGetsThePlaylistAdded() throws Exception {
        // A one-answer server on a random port takes the online playlist post. Its URL goes into
        // the config through saveConfig's extra argument.
        MockWebServer online = new MockWebServer();
        online.enqueue(new MockResponse().setBody("{\"error\":false,\"status\":\"playlist added\"}"));
        online.start();
        // Together with the online user stored below, this config entry makes a successful login
        // also post the playlist to that URL.
        saveConfig(",\"online_add_xstream_list\":\"" + online.url("/online/add_xstream") + "\"");
        OnlineUserModel user = new OnlineUserModel();
        user.setUserId("u1001");
        MyApplication.getInstance().getPrefManager().setOnlineUser(user);

        login("Cloud", "lifetime", "forever1", portal.base);
        waitForPlaylists();
        // takeRequest blocks until the post arrives. The body is then checked only for each name
        // and value, not for how they are encoded.
        String body = online.takeRequest().getBody().readUtf8();
        // Field names and values alternate in this array. Each entry is also the assertion
        // message, so a failure names the missing part.
        for (String part : new String[]{"userid", "u1001", "url", portal.base, "name", "Cloud", "pwd", "forever1", "username", "lifetime"}) {
            assertTrue(part, body.contains(part));
        }
        assertEquals("Playlist added successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, find("Cloud").getExpire_date());   // an account without expiry
        online.shutdown();
    }

    @Test
    public void playlistsPageOpensTheDashboardOrGoesBackToLogin() throws Exception {
        // Starts from a saved connection instead of a login; the show-playlist button below
        // switches to the playlists page.
        ConnectionInfoModel saved = new ConnectionInfoModel();
        saved.setFriendly_name("Kitchen");
        saved.setDomain_url(portal.base);
        LocalDatabase.getInstance(MyApplication.getContext()).insertConnection(saved);
        activity = Robolectric.buildActivity(PlaylistLoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_xstream_show_playlist).performClick();
        waitForPlaylists();
        RecyclerView list = activity.playlistRecycler;
        // The add row is always the last adapter position, so last equals the number of playlists.
        int last = list.getAdapter().getItemCount() - 1;
        // RecyclerView creates holders only during layout, so the test polls until the add row has
        // one.
        waitFor(() -> list.findViewHolderForAdapterPosition(last) != null);
        View addRow = list.findViewHolderForAdapterPosition(last).itemView;
        // The add row shows ll_main_plus and hides the normal ll_main content.
        assertEquals(View.VISIBLE, addRow.findViewById(R.id.ll_main_plus).getVisibility());
        assertEquals(View.GONE, addRow.findViewById(R.id.ll_main).getVisibility());

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(activity.playlists.get(0).getFriendly_name(), ((TextView) first.findViewById(R.id.text_name)).getText().toString());
        // Clicking a playlist starts DashBoardActivity. The id check shows that the clicked
        // connection was passed as the connectionInfoModel extra.
        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.playlists.get(0).getId(), ((ConnectionInfoModel) next.getParcelableExtra("connectionInfoModel")).getId());

        // The add row switches from the playlists page back to the login page.
        addRow.performClick();
        assertEquals(View.VISIBLE, activity.loginPage.getVisibility());
        assertEquals(View.GONE, activity.playlistPage.getVisibility());
    }

    @Test
    public void dnsRefreshKeepsTheDnsListAndTheConfig() throws Exception {
        // The first half refreshes against the portal's working config, and the second against an
        // unreachable one.
        saveConfig("");
        activity = Robolectric.buildActivity(PlaylistLoginActivity.class).setup().get();
        View button = activity.findViewById(R.id.btnRefreshDns);
        button.performClick();
        // The button is made unclickable as soon as it is clicked and stays so while the refresh
        // runs, so repeat clicks are blocked.
        assertFalse(button.isClickable());
        waitFor(() -> "DNS Refreshed Successfully".equals(ShadowToast.getTextOfLatestToast()));

        PrefManager prefs = MyApplication.getInstance().getPrefManager();
        // A successful refresh keeps the raw config, and the DNS list it rebuilds starts with the
        // portal base.
        assertNotNull(prefs.getRemoteConfigRaw());
        assertEquals(portal.base, prefs.getRemoteConfig().getDnsArray().get(0).getUrl());
        assertTrue(button.isClickable() && button.isFocusable());

        // A failed refresh says so and gives the button back, focus included.
        prefs.saveRemoteConfigJson("{\"enc_level\":2,\"main_config_url\":\"http://127.0.0.1:1/config\"}");
        activity = Robolectric.buildActivity(PlaylistLoginActivity.class).setup().get();
        View failing = activity.findViewById(R.id.btnRefreshDns);
        failing.performClick();
        waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(failing.isClickable() && failing.isFocusable());
    }
}
