/*
 * Checks how SplashActivity routes at start-up under Robolectric. The config URL comes from a
 * system property and is fetched from a shared PortalStandIn server; the splash then stores the
 * config and either starts the next screen or shows a message. The start helper builds a fresh
 * splash, puts it in a one-slot array for the test to inspect, and polls until either an activity
 * start or the message appears. One test follows the routing as connections are saved and one is
 * made default, and the other points the property at a closed port.
 */
package com.ixsalin.iptv.android.activities;

import static com.ixsalin.iptv.android.PortalStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.CLVROIPTV.player.purple.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.PortalStandIn;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.utils.PrefManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    static PortalStandIn portal;

    @BeforeClass
    public static void startPortal() throws Exception {
        portal = new PortalStandIn();
    }

    @AfterClass
    public static void stopPortal() {
        portal.stop();
        // The property is cleared after the class, so other test classes see no URL override.
        System.clearProperty(SplashActivity.CONFIG_URL_PROPERTY);
    }

    private Intent start(SplashActivity[] holder) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        holder[0] = splash;
        // peekNextStartedActivity leaves the recorded intent in place, so getNextStartedActivity
        // can still return it; when only the message showed, the result is null.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null
                || splash.messageText.getVisibility() == View.VISIBLE);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void keepsConfigAndOpensLoginOrDashboard() throws Exception {
        System.setProperty(SplashActivity.CONFIG_URL_PROPERTY, portal.base + "/config");
        SplashActivity[] splash = new SplashActivity[1];
        Intent next = start(splash);
        assertEquals(PlaylistLoginActivity.class.getName(), next.getComponent().getClassName());
        PrefManager prefs = MyApplication.getInstance().getPrefManager();
        // The raw config is stored, and the parsed model's online_add_xstream_list points back at
        // the portal.
        assertTrue(prefs.getRemoteConfigRaw().length() > 0);
        assertEquals(portal.base + "/online/add_xstream", MyApplication.getRemoteConfig().getOnlineAddXstreamList());
        // The splash finishes itself once it has routed.
        assertTrue(splash[0].isFinishing());

        // Saved playlists, none marked default: the playlists page.
        LocalDatabase db = LocalDatabase.getInstance(splash[0]);
        // Two saved connections, neither marked default, send the splash to PlaylistLoginActivity
        // opened on its playlists page.
        ConnectionInfoModel[] saved = new ConnectionInfoModel[2];
        for (int i = 0; i < 2; i++) {
            saved[i] = new ConnectionInfoModel();
            saved[i].setFriendly_name(i == 0 ? "Living room" : "Kitchen");
            saved[i].setDomain_url(portal.base);
            db.insertConnection(saved[i]);
        }
        next = start(splash);
        assertEquals(PlaylistLoginActivity.class.getName(), next.getComponent().getClassName());
        PlaylistLoginActivity playlists = Robolectric.buildActivity(PlaylistLoginActivity.class, next).setup().get();
        waitFor(() -> playlists.playlistRecycler.getAdapter() != null);
        assertEquals(View.VISIBLE, playlists.playlistPage.getVisibility());
        assertEquals(View.GONE, playlists.loginPage.getVisibility());
        assertEquals(3, playlists.playlistRecycler.getAdapter().getItemCount());   // two playlists + the add row

        // The one marked default is opened straight away.
        db.updateConnection(saved[1], true);
        // updateConnection with true marks Kitchen as default, and the dashboard intent carries
        // that connection.
        next = start(splash);
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Kitchen", ((ConnectionInfoModel) next.getParcelableExtra("connectionInfoModel")).getFriendly_name());
    }

    @Test
    public void saysSoWhenTheConfigCannotBeHad() throws Exception {
        int closedPort;
        // Binding to port 0 takes a free port, and try-with-resources closes the socket right
        // away, so the config request to that port has nothing listening.
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        System.setProperty(SplashActivity.CONFIG_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/config");
        SplashActivity[] splash = new SplashActivity[1];
        // No activity is started; instead the message text shows the config-unavailable string.
        assertNull(start(splash));
        assertEquals(splash[0].getString(R.string.str_config_unavailable), splash[0].messageText.getText().toString());
    }
}
