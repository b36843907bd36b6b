/*
 * Robolectric tests that drive the shared LocalDatabase through insert, update, query and delete
 * calls and read every result back through the same instance. They check the rules the app relies
 * on: a connection is found by name and URL together, there is one XstreamUser row per connection,
 * favourites and recents are kept apart by connection and item type, and reminders and schedules
 * are read per connection and deleted by id. Small static builders fill only the fields the
 * assertions read, and ids flattens a movie list into stream ids so that both contents and order
 * are compared.
 */
package com.ixsalin.iptv.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.ixsalin.iptv.android.models.RecordingScheduleModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.models.XstreamUserInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules the login, the lists and the reminders rest on, through the app's own database. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    /**
     * Set in setUp before each test; getInstance hands back one shared instance, which the first
     * test checks with assertSame.
     */
    LocalDatabase db;

    @Before
    public void setUp() {
        db = LocalDatabase.getInstance(MyApplication.getContext());
    }

    /**
     * Fills only name and URL, the two values getConnectionId matches on.
     */
    static ConnectionInfoModel connection(String name, String url) {
        ConnectionInfoModel m = new ConnectionInfoModel();
        m.setFriendly_name(name);
        m.setDomain_url(url);
        return m;
    }

    /**
     * The name is derived from the id, so movie(1, "10") is named "Movie 10"; connection and
     * stream id are the keys the favourite and recent calls match.
     */
    static VodModel movie(long conn, String id) {
        VodModel m = new VodModel();
        m.setConnection_id(conn);
        m.setStream_id(id);
        m.setName("Movie " + id);
        return m;
    }

    static SeriesModel series(long conn, String id) {
        SeriesModel m = new SeriesModel();
        m.setConnection_id(conn);
        m.setSeries_id(id);
        m.setName("Series " + id);
        return m;
    }

    /**
     * Keeps the database's order, so comparing with List.of checks both which ids came back and
     * their order.
     */
    static List<String> ids(List<VodModel> movies) {
        List<String> ids = new ArrayList<>();
        for (VodModel m : movies) ids.add(m.getStream_id());
        return ids;
    }

    @Test
    public void connectionsKeepNamesIdsAndTheDefaultFlag() {
        // Asking with the application instance instead of the context still yields the same
        // object.
        assertSame(db, LocalDatabase.getInstance(MyApplication.getInstance()));
        // -1 is the "not found" result, returned here before any row exists.
        assertEquals(-1, db.getConnectionId("Home", "http://a"));

        ConnectionInfoModel first = connection("Home", "http://a");
        first.setIs_default_login_profile(true);
        long id1 = db.insertConnection(first);
        long id2 = db.insertConnection(connection("Office", "http://b"));
        // A second identical name and URL is accepted as a new row with its own id rather than
        // rejected.
        long id3 = db.insertConnection(connection("Home", "http://a"));

        // The login looks up the row it has just saved by name and URL: the newest one.
        assertEquals(id3, db.getConnectionId("Home", "http://a"));
        assertEquals(id2, db.getConnectionId("Office", "http://b"));
        // Both values must match: "Office" with the first row's URL gives -1.
        assertEquals(-1, db.getConnectionId("Office", "http://a"));

        List<ConnectionInfoModel> all = db.getAllConnections();
        assertEquals(3, all.size());
        // Rows come back in insert order, so index 0 is id1, 1 is id2 and 2 is id3.
        assertEquals(id1, all.get(0).getId());
        // The playlists page shows the sub-profile name; without one it is the friendly name.
        assertEquals("Office", all.get(1).getSub_profile_name());
        // An unset icon name reads back as an empty string, not null.
        assertEquals("", all.get(1).getSub_profile_ic_name());
        assertTrue(all.get(0).isIs_default_login_profile());

        // updateConnection(model, false) clears the default flag of that row only.
        ConnectionInfoModel other = all.get(2);
        other.setIs_default_login_profile(true);
        db.updateConnection(all.get(0), false);
        assertFalse(db.getConnectionById(id1).isIs_default_login_profile());
        // Passing true keeps the flag set on the passed row (id3) while id2, never flagged, stays
        // false.
        db.updateConnection(other, true);
        assertTrue(db.getConnectionById(id3).isIs_default_login_profile());
        assertFalse(db.getConnectionById(id2).isIs_default_login_profile());
    }

    @Test
    public void xstreamUserIsOneRowPerConnection() {
        // The same model is saved twice for connection 7; the second save replaces the first
        // rather than adding a row.
        XstreamUserInfoModel user = new XstreamUserInfoModel();
        user.setConnection_id(7);
        user.setUser_name("old");
        db.saveXstreamUser(user);
        user.setUser_name("new");
        user.setExpiry_date("1999999999");
        db.saveXstreamUser(user);

        XstreamUserInfoModel saved = db.getXstreamUser(7);
        assertEquals("new", saved.getUser_name());
        // The expiry value is stored and returned as the same string.
        assertEquals("1999999999", saved.getExpiry_date());
        // Connection 8 was never saved, so the read gives null.
        assertNull(db.getXstreamUser(8));
    }

    @Test
    public void favouriteTogglesHitOnlyTheGivenConnectionAndItem() {
        // Stream id "10" exists under both connection 1 and connection 2, so the toggle for (1,
        // "10") must leave connection 2's copy untouched.
        db.insertMovie(movie(1, "10"));
        db.insertMovie(movie(1, "11"));
        db.insertMovie(movie(2, "10"));
        db.insertSeries(series(1, "s1"));

        db.updateVodFavourite(1, "10", true);
        db.updateSeriesFavourite(1, "s1", true);
        assertEquals(List.of("10"), ids(db.getFavouriteMovies(1)));
        assertTrue(db.getFavouriteMovies(2).isEmpty());
        // The flag is also visible on the plain series list, not only through the favourites
        // query.
        assertTrue(db.getSeries(1).get(0).isFavourite());

        db.updateVodFavourite(1, "10", false);
        db.updateSeriesFavourite(1, "s1", false);
        assertTrue(db.getFavouriteMovies(1).isEmpty());
        assertTrue(db.getFavouriteSeries(1).isEmpty());
    }

    @Test
    public void recentListIsNewestFirstPerConnectionAndType() {
        // Recent rows are only reported when a matching movie, series or episode row exists for
        // that connection.
        db.insertMovie(movie(1, "10"));
        db.insertMovie(movie(1, "11"));
        db.insertMovie(movie(2, "12"));
        db.insertSeries(series(1, "10"));
        SeriesInfoModel.Episodes episode = new SeriesInfoModel.Episodes();
        episode.setConnection_id(1);
        episode.setSeries_id("10");
        episode.setId("e1");
        db.insertEpisode(episode);

        db.addRecent(1, "10", "movie");
        db.addRecent(1, "11", "movie");
        db.addRecent(1, "10", "series");
        db.addRecent(1, "e1", "episode");
        db.addRecent(2, "12", "movie");
        // Id "99" has no movie row, so it is left out of the list below.
        db.addRecent(1, "99", "movie");   // no such movie: not listed
        // "11" was added after "10", and newest comes first; the series and episode entries
        // sharing id "10" never appear among movies.
        assertEquals(List.of("11", "10"), ids(db.getRecentMovies(1)));

        // Watching again moves it to the top.
        db.addRecent(1, "10", "movie");
        // Re-adding an existing entry makes it the newest instead of adding a duplicate.
        assertEquals(List.of("10", "11"), ids(db.getRecentMovies(1)));

        // Removing the recent movie leaves the series of the same id and the other connection alone.
        db.deleteRecent(1, "10", "movie");
        assertEquals(List.of("11"), ids(db.getRecentMovies(1)));
        assertEquals("10", db.getRecentSeries(1).get(0).getSeries_id());
        assertEquals("e1", db.getRecentEpisodes(1).get(0).getId());
        assertEquals(List.of("12"), ids(db.getRecentMovies(2)));
        // deleteRecent removes only the recent entry; the episode row itself is still there.
        assertEquals(1, db.getEpisodes(1, "10").size());
    }

    @Test
    public void remindersAndSchedulesAreReadPerConnectionAndDeletedById() {
        // Start times are inserted out of order to show that getReminders returns them ascending,
        // so 1000 comes first.
        long[] starts = {3000, 1000, 2000};
        for (long start : starts) {
            LiveChannelModelforsc r = new LiveChannelModelforsc();
            r.setConnection_id(1);
            r.setName("ch" + start);
            r.setStart_time(start);
            db.addReminder(r);
        }
        LiveChannelModelforsc other = new LiveChannelModelforsc();
        other.setConnection_id(2);
        // A reminder for connection 2 with no name or start, to prove it never shows in connection
        // 1's list.
        db.addReminder(other);

        List<LiveChannelModelforsc> reminders = db.getReminders(1);
        assertEquals(3, reminders.size());
        assertEquals("ch1000", reminders.get(0).getName());
        // Deleting by uid removes "ch1000", leaving "ch2000" as the earliest.
        db.deleteReminder(reminders.get(0).getUid());
        assertEquals("ch2000", db.getReminders(1).get(0).getName());
        assertEquals(1, db.getReminders(2).size());

        RecordingScheduleModel schedule = new RecordingScheduleModel();
        schedule.setConnection_id(1);
        schedule.setShowName("show.mp4");
        // The id returned by addScheduledRecording is the id read back from the stored row.
        long alarmId = db.addScheduledRecording(schedule);
        assertEquals(alarmId, db.getScheduledRecordings(1).get(0).getId());
        // Deleting an id that matches no row leaves the list unchanged.
        db.deleteScheduledRecording(alarmId + 1);
        assertEquals(1, db.getScheduledRecordings(1).size());
        db.deleteScheduledRecording(alarmId);
        assertTrue(db.getScheduledRecordings(1).isEmpty());
    }
}
