package com.ixsalin.iptv.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.DnsModel;
import com.ixsalin.iptv.android.models.OnlineUserModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Preferences the app reads back: the remote config round trip and the values callers rely on. */
@RunWith(RobolectricTestRunner.class)
public class PrefManagerTest {
    PrefManager prefs;

    @Before
    public void setUp() {
        prefs = MyApplication.getInstance().getPrefManager();
    }

    @Test
    public void remoteConfigRoundTrip() {
        assertNull(MyApplication.getRemoteConfig());

        prefs.setRemoteConfigRaw("eyJlbmNfbGV2ZWwiOjF9");
        assertEquals("eyJlbmNfbGV2ZWwiOjF9", prefs.getRemoteConfigRaw());

        prefs.saveRemoteConfigJson("{\"main_config_url\":\"http://127.0.0.1:1/config\",\"enc_level\":2,"
                + "\"multi_profile_auto_login\":\"true\",\"version_force_update\":true,\"version_message\":\"Update\","
                + "\"cloud_recent_fav\":\"true\",\"online_add_xstream_list\":\"http://127.0.0.1:1/add\","
                + "\"app_dns\":[{\"dns_title\":\"Main\",\"url\":\"http://dns\",\"dns_id\":\"4\"}]}");
        RemoteConfigModel config = MyApplication.getRemoteConfig();
        assertEquals("http://127.0.0.1:1/config", config.getMain_config_url());
        assertEquals(2, config.getEnc_level());
        assertTrue(UtilMethods.isDefaultProfileEnabled(config));
        assertTrue(config.isVersion_force_update());
        assertEquals("http://127.0.0.1:1/add", config.getOnlineAddXstreamList());
        assertEquals("http://dns", config.getDnsArray().get(0).getUrl());
        assertEquals("Update", prefs.getRemoteConfig().getVersion_message());

        // The DNS refresh edits the model, saves it as JSON and reads the app's config again.
        ArrayList<DnsModel> dns = new ArrayList<>();
        dns.add(new DnsModel.Builder().withDnsTitle("New").withUrl("http://new").withDnsID("9").build());
        config.setDnsArray(dns);
        prefs.saveRemoteConfigJson(new Gson().toJson(config));
        DnsModel saved = MyApplication.getRemoteConfig().getDnsArray().get(0);
        assertEquals("New", saved.getDns_title());
        assertEquals("9", saved.getDns_id());
        assertEquals("http://127.0.0.1:1/config", MyApplication.getRemoteConfig().getMain_config_url());
    }

    @Test
    public void valuesCallersRelyOn() {
        // The recording dialogs call getRecordingPath().startsWith("/") and the adapters compare players with equals.
        assertTrue(prefs.getRecordingPath().startsWith("/"));
        prefs.setRecordingPath("content://tree/x");
        assertEquals("content://tree/x", prefs.getRecordingPath());
        assertEquals(io.nn.lpop.Constants.DEFAULT_PLAYER, prefs.getMoviePlayerPackage());
        assertEquals(1, prefs.getSeriesSortType());

        assertNull(prefs.getOnlineUser());
        OnlineUserModel user = new OnlineUserModel();
        user.setUserId("u1");
        prefs.setOnlineUser(user);
        assertEquals("u1", prefs.getOnlineUser().getUserId());

        prefs.setProvider("p");
        prefs.setProvider(null);
        assertNull(prefs.getProvider());

        assertFalse(UtilMethods.isParentalEnabled(prefs.getParentalPassword()));
        prefs.setParentalPassword("1234");
        assertTrue(UtilMethods.isParentalEnabled(prefs.getParentalPassword()));

        prefs.setTvLayout(true);
        prefs.markMobileLayout("test");
        assertFalse(prefs.isTvLayout());
        assertTrue(prefs.isLayoutSelected());
    }

    @Test
    public void dateAndUrlHelpers() {
        assertEquals(-1, UtilMethods.getMillisFromDate("not a date", "dd-MM-yyyy HH:mm"));
        long t = UtilMethods.getMillisFromDate("01-02-2030 10:30", "dd-MM-yyyy HH:mm");
        assertEquals("01-Feb-2030 10:30:00", UtilMethods.normalizeDate(String.valueOf(t / 1000)));
        assertEquals("01-Feb-2030 10:30:00", UtilMethods.normalizeDate("01-Feb-2030 10:30:00"));
        assertEquals("http://host:8080", UtilMethods.cleanUrl("  http://host:8080//  "));
    }
}
