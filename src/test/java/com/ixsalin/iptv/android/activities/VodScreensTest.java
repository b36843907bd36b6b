package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.castsdk.core.Util;
import com.castsdk.device.ConnectableDevice;
import com.castsdk.discovery.DiscoveryManager;
import com.castsdk.service.DeviceService;
import com.google.gson.Gson;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.MovieSeriesDetailFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.ExternalPlayerModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import io.nn.lpop.CastManager;
import io.nn.lpop.FavouritesChangedEvent;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Movies, series, episodes and recent screens, driven through MovieSeriesActivity and UniversalSearchHistoryLiveActivity. */
@RunWith(RobolectricTestRunner.class)
public class VodScreensTest {
    LocalDatabase db;
    ConnectionInfoModel conn;
    /**
     * Stays null unless cloudConfig(true) runs, and tearDown shuts it down only when it was
     * started.
     */
    MockWebServer server;

    @Before
    public void setUp() {
        db = LocalDatabase.getInstance(MyApplication.getContext());
        conn = new ConnectionInfoModel();
        conn.setFriendly_name("Home");
        conn.setDomain_url("http://127.0.0.1:9");
        // u and p become the user and password segments of the play URLs.
        conn.setUsername("u");
        conn.setPassword("p");
        conn.setId(db.insertConnection(conn));
        // These cast fields are static and outlive a single test, so they are reset here so that a
        // device picked in one test does not show up in the next.
        CastManager.currentUserName = null;
        Util.mCurrentDevice = null;
        DiscoveryManager.getInstance().getAllDevices().clear();
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.shutdown();
    }

    /**
     * Saves one Drama movie; the category shows as the card's description. num sets the default
     * sort order, added sets the latest sort order, and locked turns on parental control for this
     * movie.
     */
    VodModel movie(String id, String name, long num, String added, boolean locked) {
        VodModel m = new VodModel();
        m.setConnection_id(conn.getId());
        m.setStream_id(id);
        m.setName(name);
        m.setCategory_name("Drama");
        m.setNum(num);
        m.setAdded(added);
        m.setContainer_extension("mp4");
        m.setParental_control(locked);
        db.insertMovie(m);
        return m;
    }

    /**
     * Saves one Comedy series whose icon URL is built from its id; the detail screen exposes it as
     * posterUrl.
     */
    SeriesModel series(String id, String name) {
        SeriesModel s = new SeriesModel();
        s.setConnection_id(conn.getId());
        s.setSeries_id(id);
        s.setName(name);
        s.setCategory_name("Comedy");
        s.setStream_icon("http://127.0.0.1:9/" + id + ".png");
        db.insertSeries(s);
        return s;
    }

    /**
     * Saves one season-1 mkv episode, linked to its series through seriesId.
     */
    void episode(String seriesId, String id, String title) {
        SeriesInfoModel.Episodes e = new SeriesInfoModel.Episodes();
        e.setConnection_id(conn.getId());
        e.setSeries_id(seriesId);
        e.setId(id);
        e.setTitle(title);
        e.setSeason("1");
        e.setContainer_extension("mkv");
        db.insertEpisode(e);
    }

    /**
     * Saves a config serialized by Gson. With on true it also starts a local server with three
     * success answers queued, one for each post the favourites test makes, and turns on the cloud
     * recent and favourites flag with that server's URL.
     */
    void cloudConfig(boolean on) throws Exception {
        RemoteConfigModel config = new RemoteConfigModel();
        config.setAbout_name("app");
        if (on) {
            server = new MockWebServer();
            for (int i = 0; i < 3; i++) server.enqueue(new MockResponse().setBody("{\"status\":true}"));
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            config.setCloud_recent_fav("true");
            config.setCloud_recent_fav_url(server.url("/fav").toString());
        }
        MyApplication.getInstance().getPrefManager().saveRemoteConfigJson(new Gson().toJson(config));
    }

    /**
     * Passes the connection and media type as extras, then waits until every adapter item has an
     * attached card, so card lookups by position find a bound holder.
     */
    MovieSeriesActivity start(String mediaType) {
        Intent intent = new Intent(MyApplication.getContext(), MovieSeriesActivity.class)
                .putExtra("connectionInfoModel", conn).putExtra("media_type", mediaType);
        MovieSeriesActivity activity = Robolectric.buildActivity(MovieSeriesActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_vod);
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getItemCount());
        return activity;
    }

    /**
     * Like the settings test's helper, it polls up to 500 times at about 10 ms each, idling the
     * main looper every round, then throws.
     */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * Throws NullPointerException if the position has no bound holder, so callers wait for the
     * children first.
     */
    static View card(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Long-presses the card and clicks the popup row with the label; fails if the label is missing. */
    static void popup(View card, Supplier<PopupWindow> window, String label) {
        // Labels are collected in child order, so the index of the wanted label is also the index
        // of the child to click.
        List<String> labels = popupLabels(card, window);
        RecyclerView options = window.get().getContentView().findViewById(R.id.recycler_popup);
        int index = labels.indexOf(label);
        if (index < 0) throw new AssertionError("no popup option " + label + " in " + labels);
        options.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The Supplier is read again on each poll because the adapter creates its popup window on the
     * long press. Returns the labels once the window shows and its list has laid out at least one
     * option, and leaves the popup open.
     */
    static List<String> popupLabels(View card, Supplier<PopupWindow> window) {
        card.performLongClick();
        waitUntil(() -> window.get() != null && window.get().isShowing());
        RecyclerView options = window.get().getContentView().findViewById(R.id.recycler_popup);
        waitUntil(() -> options.getChildCount() > 0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) labels.add(text(options.getChildAt(i), R.id.text_popup));
        return labels;
    }

    /**
     * Anything that is not a VodModel is cast to SeriesModel, so other BaseModel types would throw
     * ClassCastException.
     */
    static List<String> names(List<BaseModel> items) {
        List<String> names = new ArrayList<>();
        for (BaseModel m : items) names.add(m instanceof VodModel ? ((VodModel) m).getName() : ((SeriesModel) m).getName());
        return names;
    }

    @Test
    public void moviesGridShowsDatabaseRowsAndClickPlays() {
        movie("11", "Alpha", 1, "1700000000", false);
        movie("12", "Bravo", 2, "1600000000", true);
        MovieSeriesActivity activity = start("movie");
        RecyclerView grid = activity.findViewById(R.id.recycler_vod);

        assertEquals(2, grid.getChildCount());
        View alpha = card(grid, 0);
        assertEquals("Alpha", text(alpha, R.id.text_name));
        assertEquals("Drama", text(alpha, R.id.text_description));
        assertEquals(View.GONE, alpha.findViewById(R.id.img_lock).getVisibility());
        assertEquals(View.VISIBLE, card(grid, 1).findViewById(R.id.img_lock).getVisibility());

        alpha.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://127.0.0.1:9/movie/u/p/11.mp4", play.getDataString());
    }

    @Test
    public void seriesGridOpensEpisodesAndEpisodeClickPlays() {
        series("s1", "Sitcom");
        episode("s1", "501", "Pilot");
        episode("s1", "502", "Second");
        MovieSeriesActivity activity = start("series");
        RecyclerView grid = activity.findViewById(R.id.recycler_vod);
        assertEquals("Sitcom", text(card(grid, 0), R.id.text_name));
        assertEquals("Comedy", text(card(grid, 0), R.id.text_description));

        card(grid, 0).performClick();
        waitUntil(() -> activity.findViewById(R.id.recycler_episodes) != null);
        RecyclerView episodes = activity.findViewById(R.id.recycler_episodes);
        waitUntil(() -> episodes.getChildCount() == 2);
        // posterUrl is a static field on the fragment, set from the series icon.
        assertEquals("http://127.0.0.1:9/s1.png", MovieSeriesDetailFragment.posterUrl);
        assertEquals("Pilot", text(card(episodes, 0), R.id.text_name));
        assertEquals("Season 1", text(card(episodes, 0), R.id.text_description));

        ((EditText) activity.findViewById(R.id.et_search)).setText("sec");
        // Search is a case-insensitive filter, so sec keeps only Second, and the adapter count
        // changes at once. After the search is cleared, the attached children are polled for.
        assertEquals(1, episodes.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.et_search)).setText("");
        waitUntil(() -> episodes.getChildCount() == 2);

        // Both a click and the popup's Play option play an episode by its id and mkv extension
        // under the series path.
        card(episodes, 1).performClick();
        assertEquals("http://127.0.0.1:9/series/u/p/502.mkv", shadowOf(activity).getNextStartedActivity().getDataString());
        MovieSeriesDetailFragment detail = (MovieSeriesDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_movie_series_container);
        popup(card(episodes, 0), () -> detail.episodeAdapter.popupWindow, activity.getString(R.string.longpressed_popup_play));
        assertEquals("http://127.0.0.1:9/series/u/p/501.mkv", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Counts FavouritesChangedEvent posts. count is volatile so that a write made on a posting
     * thread is visible to the polling check.
     */
    public static class FavouriteEvents {
        volatile int count;

        @Subscribe
        public void onFavouritesChanged(FavouritesChangedEvent event) {
            count++;
        }
    }

    @Test
    public void favouriteAddAndRemoveWriteDatabaseAndPostToCloud() throws Exception {
        // The three queued answers cover the three toggles below: add a movie, remove it, and add
        // a series.
        cloudConfig(true);
        movie("11", "Alpha", 1, "1700000000", false);
        MovieSeriesActivity activity = start("movie");
        RecyclerView grid = activity.findViewById(R.id.recycler_vod);
        Supplier<PopupWindow> window = () -> activity.listFragment.movieAdapter.popupWindow;
        FavouriteEvents events = new FavouriteEvents();
        // Registered only for the first toggle, so exactly one event is expected.
        EventBus.getDefault().register(events);

        popup(card(grid, 0), window, activity.getString(R.string.str_add_to_favourite));
        waitUntil(() -> card(grid, 0).findViewById(R.id.img_favourite).getVisibility() == View.VISIBLE);
        waitUntil(() -> events.count == 1);
        EventBus.getDefault().unregister(events);
        assertEquals(1, db.getFavouriteMovies(conn.getId()).size());
        // Waits at most 5 seconds; null means no post reached the server.
        RecordedRequest add = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("the first toggle posts", add);
        String body = add.getBody().readUtf8();
        // The post is multipart: each part has a name header, a Content-Length and a blank line
        // before its value. The lengths match the values; for example, favorite_11 has 11
        // characters and add has 3.
        assertTrue(body.contains("name=\"stream_id\"\r\nContent-Length: 11\r\n\r\nfavorite_11"));
        assertTrue(body.contains("name=\"stream_type\"\r\nContent-Length: 5\r\n\r\nmovie"));
        assertTrue(body.contains("name=\"reqtype\"\r\nContent-Length: 3\r\n\r\nadd"));
        waitUntil(() -> activity.listFragment.movieAdapter.streamType.isEmpty()); // the answer reset the request fields

        // Removing deletes the row, hides the favourite icon and posts reqtype del.
        popup(card(grid, 0), window, activity.getString(R.string.str_remove_from_favourite));
        waitUntil(() -> card(grid, 0).findViewById(R.id.img_favourite).getVisibility() == View.GONE);
        assertTrue(db.getFavouriteMovies(conn.getId()).isEmpty());
        RecordedRequest del = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(del.getBody().readUtf8().contains("name=\"reqtype\"\r\nContent-Length: 3\r\n\r\ndel"));

        // Series posts send series_id as favorite_ plus the series id, and send the connection's
        // username as user.
        series("s1", "Sitcom");
        MovieSeriesActivity seriesScreen = start("series");
        RecyclerView seriesGrid = seriesScreen.findViewById(R.id.recycler_vod);
        popup(card(seriesGrid, 0), () -> seriesScreen.listFragment.seriesAdapter.popupWindow,
                seriesScreen.getString(R.string.str_add_to_favourite));
        waitUntil(() -> card(seriesGrid, 0).findViewById(R.id.img_favourite).getVisibility() == View.VISIBLE);
        assertEquals(1, db.getFavouriteSeries(conn.getId()).size());
        String seriesBody = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(seriesBody.contains("name=\"series_id\"\r\nContent-Length: 11\r\n\r\nfavorite_s1"));
        assertTrue(seriesBody.contains("name=\"user\"\r\nContent-Length: 1\r\n\r\nu"));
    }

    @Test
    public void recentListShowsRowsPlaysAndRemovesFromRecent() throws Exception {
        // With the cloud flag off, no server is started; the recent rows are shown in the order
        // addRecent saved them.
        cloudConfig(false);
        movie("11", "Alpha", 1, "1700000000", false);
        series("s1", "Sitcom");
        db.addRecent(conn.getId(), "11", "movie");
        db.addRecent(conn.getId(), "s1", "series");
        Intent intent = new Intent(MyApplication.getContext(), UniversalSearchHistoryLiveActivity.class)
                .putExtra("connectionInfoModel", conn).putExtra("media_type", "universal_history");
        UniversalSearchHistoryLiveActivity activity = Robolectric.buildActivity(UniversalSearchHistoryLiveActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_recent);
        waitUntil(() -> grid.getChildCount() == 2);
        assertEquals("Alpha", text(card(grid, 0), R.id.text_name));
        assertEquals("Sitcom", text(card(grid, 1), R.id.text_name));

        // A movie row plays at once, while a series row opens MovieSeriesActivity with its id as
        // info_id.
        card(grid, 0).performClick();
        assertEquals("http://127.0.0.1:9/movie/u/p/11.mp4", shadowOf(activity).getNextStartedActivity().getDataString());
        card(grid, 1).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieSeriesActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("s1", info.getStringExtra("info_id"));

        // No cloud flag in the config: the toggle only writes the database.
        popup(card(grid, 0), () -> activity.adapter.popupWindow, activity.getString(R.string.str_add_to_favourite));
        waitUntil(() -> db.getFavouriteMovies(conn.getId()).size() == 1);

        // Removing the series from recent deletes only its recent row, so the movie's row and card
        // remain.
        popup(card(grid, 1), () -> activity.adapter.popupWindow, activity.getString(R.string.longpressed_popup_remove_from_recent));
        waitUntil(() -> db.getRecentSeries(conn.getId()).isEmpty());
        waitUntil(() -> grid.getChildCount() == 1);
        assertEquals(1, db.getRecentMovies(conn.getId()).size());
    }

    @Test
    public void lockedMovieAsksParentalPinBeforePlay() {
        // A locked movie plays at once while no parental password is set. Once one is set, Play
        // opens a PIN dialog and nothing starts until the right PIN is entered.
        movie("12", "Bravo", 2, "1600000000", true);
        MovieSeriesActivity activity = start("movie");
        RecyclerView grid = activity.findViewById(R.id.recycler_vod);
        Supplier<PopupWindow> window = () -> activity.listFragment.movieAdapter.popupWindow;
        String play = activity.getString(R.string.longpressed_popup_play);

        // No parental password: parental control is off and the locked movie plays at once.
        popup(card(grid, 0), window, play);
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        MyApplication.getInstance().getPrefManager().setParentalPassword("1234");
        MovieSeriesActivity locked = start("movie");
        RecyclerView lockedGrid = locked.findViewById(R.id.recycler_vod);
        popup(card(lockedGrid, 0), () -> locked.listFragment.movieAdapter.popupWindow, play);
        Dialog pin = ShadowDialog.getLatestDialog();
        assertTrue(pin.isShowing());
        assertNull(shadowOf(locked).getNextStartedActivity());
        EditText password = pin.findViewById(R.id.et_password);
        // A wrong PIN starts nothing.
        password.setText("0000");
        pin.findViewById(com.fof.android.vlcplayer.R.id.btn_ok).performClick();
        assertNull(shadowOf(locked).getNextStartedActivity());
        password.setText("1234");
        pin.findViewById(com.fof.android.vlcplayer.R.id.btn_ok).performClick();
        assertEquals("http://127.0.0.1:9/movie/u/p/12.mp4", shadowOf(locked).getNextStartedActivity().getDataString());
        // The right PIN starts playback and dismisses the dialog.
        assertFalse(pin.isShowing());

        // A plain click on the locked card asks for the PIN too.
        card(lockedGrid, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(locked).getNextStartedActivity());

        // An external player entry asks the same PIN.
        ExternalPlayerModel vlc = new ExternalPlayerModel();
        // The popup lists external players by package name, and choosing one asks the same PIN
        // before the intent aimed at that package starts.
        vlc.setPlayer_package_name("org.videolan.vlc");
        db.insertExternalPlayer(vlc);
        popup(card(lockedGrid, 0), () -> locked.listFragment.movieAdapter.popupWindow, "org.videolan.vlc");
        Dialog external = ShadowDialog.getLatestDialog();
        assertTrue(external != pin && external.isShowing());
        assertNull(shadowOf(locked).getNextStartedActivity());
        ((EditText) external.findViewById(R.id.et_password)).setText("1234");
        external.findViewById(com.fof.android.vlcplayer.R.id.btn_ok).performClick();
        assertEquals("org.videolan.vlc", shadowOf(locked).getNextStartedActivity().getPackage());
    }

    /**
     * Opens the sort dialog, picks the row by its id and confirms with OK, then idles so the list
     * is sorted again before any check.
     */
    void sortBy(MovieSeriesActivity activity, int row) {
        activity.findViewById(R.id.btn_sort).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(row).performClick();
        dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sortModesAndSearchOrderAndFilterTheGrid() {
        // num runs alpha 1, Charlie 2, Bravo 3, while added runs from Bravo, the largest, through
        // alpha to Charlie, the smallest. This gives each sort mode its own order.
        movie("11", "alpha", 1, "1600000000", false);
        movie("12", "Charlie", 2, "1500000000", false);
        movie("13", "Bravo", 3, "1700000000", false);
        MovieSeriesActivity activity = start("movie");
        // shown is the adapter's live list, so it reflects every sort and filter without being
        // read again.
        List<BaseModel> shown = activity.listFragment.movieAdapter.items;

        sortBy(activity, R.id.ll_az);
        // A-Z is stored in prefs as sort type 3.
        assertEquals(3, MyApplication.getInstance().getPrefManager().getMovieSortType());
        // A-Z ignores case, so lowercase alpha sorts before Bravo.
        assertEquals(List.of("alpha", "Bravo", "Charlie"), names(shown));
        sortBy(activity, R.id.ll_za);
        assertEquals(List.of("Charlie", "Bravo", "alpha"), names(shown));
        sortBy(activity, R.id.ll_latest);
        // Latest orders by added, largest first: Bravo 1700000000, alpha 1600000000, Charlie
        // 1500000000.
        assertEquals(List.of("Bravo", "alpha", "Charlie"), names(shown));
        sortBy(activity, R.id.ll_default);
        // Default follows num: alpha 1, Charlie 2, Bravo 3.
        assertEquals(List.of("alpha", "Charlie", "Bravo"), names(shown));
        // Sorting returns to A-Z so the search results below come out in name order.
        sortBy(activity, R.id.ll_az);

        EditText search = activity.findViewById(R.id.et_search);
        // AR matches Charlie only, because the search ignores case and matches anywhere in the
        // name.
        search.setText("AR");
        assertEquals(List.of("Charlie"), names(shown));
        search.setText("");
        assertEquals(List.of("alpha", "Bravo", "Charlie"), names(shown));

        series("s1", "Zulu");
        series("s2", "Mike");
        MovieSeriesActivity seriesScreen = start("series");
        // The series screen's list is read from listFragment.items rather than from an adapter.
        List<BaseModel> seriesShown = seriesScreen.listFragment.items;
        sortBy(seriesScreen, R.id.ll_az);
        assertEquals(3, MyApplication.getInstance().getPrefManager().getSeriesSortType());
        assertEquals(List.of("Mike", "Zulu"), names(seriesShown));
        ((EditText) seriesScreen.findViewById(R.id.et_search)).setText("zu");
        assertEquals(List.of("Zulu"), names(seriesShown));
    }

    @Test
    public void externalPlayerAndCastToAPickedDevice() {
        // The player has a name, yet the popup still labels it by package name.
        ExternalPlayerModel vlc = new ExternalPlayerModel();
        vlc.setPlayer_name("VLC");
        vlc.setPlayer_package_name("org.videolan.vlc");
        db.insertExternalPlayer(vlc);
        movie("11", "Alpha", 1, "1700000000", false);
        MovieSeriesActivity activity = start("movie");
        RecyclerView grid = activity.findViewById(R.id.recycler_vod);
        Supplier<PopupWindow> window = () -> activity.listFragment.movieAdapter.popupWindow;
        String cast = activity.getString(R.string.longpressed_popup_play_with_cast);

        popup(card(grid, 0), window, "org.videolan.vlc");
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.videolan.vlc", play.getPackage());
        assertEquals("http://127.0.0.1:9/movie/u/p/11.mp4", play.getDataString());
        // The Cast option is missing while no device has been picked.
        assertFalse(popupLabels(card(grid, 0), window).contains(cast));
        // popupLabels leaves the popup open, so it is dismissed here.
        window.get().dismiss();

        activity.findViewById(R.id.btn_cast).performClick();
        Dialog devices = ShadowDialog.getLatestDialog();
        RecyclerView list = devices.findViewById(R.id.recycler_devices);
        // The device is added after the dialog has opened, and the dialog's list picks it up.
        ConnectableDevice tv = new ConnectableDevice("tv-1", "Living room", "127.0.0.20");
        DeviceService dlna = new DeviceService("DLNA");
        tv.addService(dlna);
        DiscoveryManager.getInstance().addDevice(tv);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Living room", text(list.getChildAt(0), R.id.device_name));
        // The type line joins the service name and the IP address with " : ".
        assertEquals("DLNA : 127.0.0.20", text(list.getChildAt(0), R.id.device_type));
        // Picking a device stores that same object in Util.mCurrentDevice and closes the dialog.
        list.getChildAt(0).performClick();
        assertSame(tv, Util.mCurrentDevice);
        assertFalse(devices.isShowing());

        // A second device with the same service: only the picked one carries the tick.
        ConnectableDevice other = new ConnectableDevice("tv-2", "Bedroom", "127.0.0.21");
        other.addService(new DeviceService("DLNA"));
        DiscoveryManager.getInstance().addDevice(other);
        activity.findViewById(R.id.btn_cast).performClick();
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_devices);
        waitUntil(() -> again.getChildCount() == 2);
        // Only the picked device's row shows ivSelected. The other row is INVISIBLE, so it keeps
        // its space.
        assertEquals(View.VISIBLE, again.getChildAt(0).findViewById(R.id.ivSelected).getVisibility());
        assertEquals(View.INVISIBLE, again.getChildAt(1).findViewById(R.id.ivSelected).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        // Once a device is picked, the Cast option appears, and choosing it hands the movie URL
        // and name to that device's DLNA service.
        popup(card(grid, 0), window, cast);
        assertEquals("http://127.0.0.1:9/movie/u/p/11.mp4", dlna.getMediaUrl());
        assertEquals("Alpha", dlna.getTitle());
    }
}
