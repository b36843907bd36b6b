/*
 * Stores everything the app keeps per playlist in one SQLite file, through a single shared helper.
 * getInstance hands out that helper, and onCreate builds all tables on first open. Each group of
 * methods turns models into ContentValues on insert and back through the str, num and bool cursor
 * helpers on read. Booleans are kept as 1 or 0 and read back as true only for 1. Lists come back
 * in id (insertion) order unless a method sorts by start time. The recent list stores item ids and
 * is rebuilt by looking those ids up in the movies, series and episodes tables.
 */
package com.ixsalin.iptv.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.ExternalPlayerModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.ixsalin.iptv.android.models.MenuModel;
import com.ixsalin.iptv.android.models.RecordingScheduleModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.models.XstreamUserInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite database: saved connections and their account info, the movies, series and
 * episodes of each connection with their favourite flags, the recently watched list, external
 * players, menus, recording schedules and reminders. Every row belongs to a connection through
 * connection_id (the connections row id), except players and menus.
 */
public class LocalDatabase extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "local_database.db";
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_CONNECTIONS = "connections";
    public static final String TABLE_XSTREAM_USER = "xstream_user_info";
    public static final String TABLE_MOVIES = "movies";
    public static final String TABLE_SERIES = "series";
    public static final String TABLE_EPISODES = "episodes";
    public static final String TABLE_RECENT = "recent";
    public static final String TABLE_EXTERNAL_PLAYERS = "external_players";
    public static final String TABLE_MENUS = "menus";
    public static final String TABLE_RECORDINGS = "scheduled_recordings";
    public static final String TABLE_REMINDERS = "reminders";

    /**
     * The one shared helper; getInstance replaces it when a different application context asks.
     */
    private static LocalDatabase instance;

    /**
     * The application context this helper was built with, compared by identity in getInstance.
     */
    private final Context appContext;

    /** One instance per application (a new application, as in each Robolectric test, gets a new one). */
    public static synchronized LocalDatabase getInstance(Context context) {
        // Identity, not equals, decides whether to rebuild. A call from any activity of the same
        // application gets the same helper, because its application context is the same object.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            if (instance != null) {
                // The old helper is closed before it is dropped, so its open database connection
                // is released.
                instance.close();
            }
            // Only the application context is kept, so the helper never holds an activity.
            instance = new LocalDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private LocalDatabase(Context context) {
        // The file is opened or created on the first getReadableDatabase or getWritableDatabase
        // call, and that is when onCreate runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Connection booleans are INTEGER 1/0 and expire_date is an INTEGER. connectionValues and
        // readConnection must name the same columns as this statement.
        db.execSQL("CREATE TABLE " + TABLE_CONNECTIONS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, friendly_name TEXT,"
                + " domain_url TEXT, username TEXT, password TEXT, type TEXT, epg_mode TEXT, epg_offset TEXT,"
                + " group_channel_numbering TEXT, xstream_timezone TEXT, one_stream_token TEXT, sub_profile_name TEXT,"
                + " sub_profile_ic_name TEXT, online INTEGER, one_stream INTEGER, is_default_login_profile INTEGER,"
                + " is_default_sub_login_profile INTEGER, expire_date INTEGER)");
        // connection_id is the primary key, so each connection has at most one account row;
        // saveXstreamUser's replace relies on this.
        db.execSQL("CREATE TABLE " + TABLE_XSTREAM_USER + " (connection_id INTEGER PRIMARY KEY, user_name TEXT,"
                + " account_status TEXT, is_trial TEXT, active_connection TEXT, created_at TEXT, timezone TEXT, url TEXT,"
                + " port TEXT, https_port TEXT, server_protocol TEXT, rtmp_port TEXT, timestamp_now TEXT, time_now TEXT,"
                + " expiry_date TEXT)");
        // There is no unique key on stream_id. Inserting the same movie twice keeps two rows, and
        // every lookup or update by stream_id touches both.
        db.execSQL("CREATE TABLE " + TABLE_MOVIES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, connection_id INTEGER,"
                + " stream_id TEXT, name TEXT, category_name TEXT, stream_icon TEXT, added TEXT, container_extension TEXT,"
                + " num INTEGER, favourite INTEGER DEFAULT 0, parental_control INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE " + TABLE_SERIES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, connection_id INTEGER,"
                + " series_id TEXT, name TEXT, category_name TEXT, stream_icon TEXT, last_modified TEXT, num INTEGER,"
                + " favourite INTEGER DEFAULT 0, parental_control INTEGER DEFAULT 0)");
        // row_id is the key because id holds the episode's own id as text, which getRecentEpisodes
        // matches on.
        db.execSQL("CREATE TABLE " + TABLE_EPISODES + " (row_id INTEGER PRIMARY KEY AUTOINCREMENT, connection_id INTEGER,"
                + " series_id TEXT, id TEXT, title TEXT, season TEXT, movie_image TEXT, container_extension TEXT,"
                + " watched INTEGER DEFAULT 0)");
        // item_id holds a stream_id, series_id or episode id, depending on the type string stored
        // with it.
        db.execSQL("CREATE TABLE " + TABLE_RECENT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, connection_id INTEGER,"
                + " item_id TEXT, type TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_EXTERNAL_PLAYERS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, player_name TEXT,"
                + " player_package_name TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_MENUS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, visible INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_RECORDINGS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, connection_id INTEGER,"
                + " show_name TEXT, channel_name TEXT, start_time INTEGER, end_time INTEGER, url TEXT, recordpath TEXT,"
                + " pkgname TEXT, status TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_REMINDERS + " (uid INTEGER PRIMARY KEY AUTOINCREMENT, connection_id INTEGER,"
                + " name TEXT, start_time INTEGER, end_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Connections

    /** Saves a new connection and returns its id. Without a sub-profile name it takes the friendly name. */
    public long insertConnection(ConnectionInfoModel model) {
        // id is not among the values, so the row gets the next AUTOINCREMENT id.
        ContentValues values = connectionValues(model);
        if (model.getSub_profile_name() == null) {
            // Only a null sub-profile name triggers this fallback.
            values.put("sub_profile_name", model.getFriendly_name());
        }
        long id = getWritableDatabase().insert(TABLE_CONNECTIONS, null, values);
        // The model gets the new row id. insert returns -1 when it fails, and the model then holds
        // -1.
        model.setId(id);
        return id;
    }

    /** Sets whether the stored connection with model's id is the default login profile. */
    public void updateConnection(ConnectionInfoModel model, boolean isDefaultLoginProfile) {
        ContentValues values = new ContentValues();
        // Only this row changes; other connections keep their flag, so clearing a previous default
        // is left to the caller.
        values.put("is_default_login_profile", isDefaultLoginProfile ? 1 : 0);
        getWritableDatabase().update(TABLE_CONNECTIONS, values, "id = ?", new String[]{String.valueOf(model.getId())});
    }

    public List<ConnectionInfoModel> getAllConnections() {
        List<ConnectionInfoModel> list = new ArrayList<>();
        // Ordered by id, so the oldest connection comes first; with no rows the list is empty.
        try (Cursor c = getReadableDatabase().query(TABLE_CONNECTIONS, null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                list.add(readConnection(c));
            }
        }
        return list;
    }

    public ConnectionInfoModel getConnectionById(long id) {
        try (Cursor c = getReadableDatabase().query(TABLE_CONNECTIONS, null, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            // Returns null when no row has this id.
            return c.moveToFirst() ? readConnection(c) : null;
        }
    }

    /** The id of the newest connection with this name and server URL, or -1 when there is none. */
    public long getConnectionId(String friendlyName, String domainUrl) {
        // Sorting by id descending with a limit of 1 picks the newest of any rows that share this
        // name and URL.
        try (Cursor c = getReadableDatabase().query(TABLE_CONNECTIONS, new String[]{"id"},
                "friendly_name = ? AND domain_url = ?", new String[]{friendlyName, domainUrl}, null, null, "id DESC", "1")) {
            // -1 cannot match a real row, since AUTOINCREMENT ids start at 1.
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /**
     * Booleans become 1 or 0, which readConnection reads back through bool.
     */
    private static ContentValues connectionValues(ConnectionInfoModel m) {
        ContentValues v = new ContentValues();
        v.put("friendly_name", m.getFriendly_name());
        v.put("domain_url", m.getDomain_url());
        v.put("username", m.getUsername());
        v.put("password", m.getPassword());
        v.put("type", m.getType());
        v.put("epg_mode", m.getEpg_mode());
        v.put("epg_offset", m.getEpg_offset());
        v.put("group_channel_numbering", m.getGroup_channel_numbering());
        v.put("xstream_timezone", m.getXstreamTimeZone());
        v.put("one_stream_token", m.getOneStreamToken());
        v.put("sub_profile_name", m.getSub_profile_name());
        v.put("sub_profile_ic_name", m.getSub_profile_ic_name());
        v.put("online", m.isOnline() ? 1 : 0);
        v.put("one_stream", m.isOneStream() ? 1 : 0);
        v.put("is_default_login_profile", m.isIs_default_login_profile() ? 1 : 0);
        v.put("is_default_sub_login_profile", m.isIs_default_sub_login_profile() ? 1 : 0);
        v.put("expire_date", m.getExpire_date());
        return v;
    }

    private static ConnectionInfoModel readConnection(Cursor c) {
        ConnectionInfoModel m = new ConnectionInfoModel();
        // Every column goes through getColumnIndexOrThrow, so a column missing from the table
        // throws IllegalArgumentException instead of reading the wrong field.
        m.setId(c.getLong(c.getColumnIndexOrThrow("id")));
        m.setFriendly_name(str(c, "friendly_name"));
        m.setDomain_url(str(c, "domain_url"));
        m.setUsername(str(c, "username"));
        m.setPassword(str(c, "password"));
        m.setType(str(c, "type"));
        m.setEpg_mode(str(c, "epg_mode"));
        m.setEpg_offset(str(c, "epg_offset"));
        m.setGroup_channel_numbering(str(c, "group_channel_numbering"));
        m.setXstreamTimeZone(str(c, "xstream_timezone"));
        m.setOneStreamToken(str(c, "one_stream_token"));
        m.setSub_profile_name(str(c, "sub_profile_name"));
        m.setSub_profile_ic_name(str(c, "sub_profile_ic_name"));
        m.setOnline(bool(c, "online"));
        m.setOneStream(bool(c, "one_stream"));
        m.setIs_default_login_profile(bool(c, "is_default_login_profile"));
        m.setIs_default_sub_login_profile(bool(c, "is_default_sub_login_profile"));
        m.setExpire_date(num(c, "expire_date"));
        return m;
    }

    // Xstream account info

    /** Saves the account info of a connection, replacing the one saved before for it. */
    public void saveXstreamUser(XstreamUserInfoModel m) {
        ContentValues v = new ContentValues();
        v.put("connection_id", m.getConnection_id());
        v.put("user_name", m.getUser_name());
        v.put("account_status", m.getAccount_status());
        v.put("is_trial", m.getIs_trial());
        v.put("active_connection", m.getActive_connection());
        v.put("created_at", m.getCreated_at());
        v.put("timezone", m.getTimezone());
        v.put("url", m.getUrl());
        v.put("port", m.getPort());
        v.put("https_port", m.getHttps_port());
        v.put("server_protocol", m.getServer_protocol());
        v.put("rtmp_port", m.getRtmp_port());
        v.put("timestamp_now", m.getTimestamp_now());
        v.put("time_now", m.getTime_now());
        v.put("expiry_date", m.getExpiry_date());
        // CONFLICT_REPLACE deletes the existing row with the same connection_id before inserting.
        // A second save for a connection therefore overwrites the first instead of failing.
        getWritableDatabase().insertWithOnConflict(TABLE_XSTREAM_USER, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public XstreamUserInfoModel getXstreamUser(long connectionId) {
        try (Cursor c = getReadableDatabase().query(TABLE_XSTREAM_USER, null, "connection_id = ?",
                new String[]{String.valueOf(connectionId)}, null, null, null)) {
            // Returns null when the connection has no account row yet.
            if (!c.moveToFirst()) {
                return null;
            }
            XstreamUserInfoModel m = new XstreamUserInfoModel();
            m.setConnection_id(num(c, "connection_id"));
            m.setUser_name(str(c, "user_name"));
            m.setAccount_status(str(c, "account_status"));
            m.setIs_trial(str(c, "is_trial"));
            m.setActive_connection(str(c, "active_connection"));
            m.setCreated_at(str(c, "created_at"));
            m.setTimezone(str(c, "timezone"));
            m.setUrl(str(c, "url"));
            m.setPort(str(c, "port"));
            m.setHttps_port(str(c, "https_port"));
            m.setServer_protocol(str(c, "server_protocol"));
            m.setRtmp_port(str(c, "rtmp_port"));
            m.setTimestamp_now(str(c, "timestamp_now"));
            m.setTime_now(str(c, "time_now"));
            m.setExpiry_date(str(c, "expiry_date"));
            return m;
        }
    }

    // Movies, series, episodes

    public long insertMovie(VodModel m) {
        ContentValues v = new ContentValues();
        v.put("connection_id", m.getConnection_id());
        v.put("stream_id", m.getStream_id());
        v.put("name", m.getName());
        v.put("category_name", m.getCategory_name());
        v.put("stream_icon", m.getStream_icon());
        v.put("added", m.getAdded());
        v.put("container_extension", m.getContainer_extension());
        v.put("num", m.getNum());
        v.put("favourite", m.isFavourite() ? 1 : 0);
        v.put("parental_control", m.isParental_control() ? 1 : 0);
        // Returns the new row id, or -1 on failure. Unlike insertConnection, the model is not
        // given the id.
        return getWritableDatabase().insert(TABLE_MOVIES, null, v);
    }

    public long insertSeries(SeriesModel m) {
        ContentValues v = new ContentValues();
        v.put("connection_id", m.getConnection_id());
        v.put("series_id", m.getSeries_id());
        v.put("name", m.getName());
        v.put("category_name", m.getCategory_name());
        v.put("stream_icon", m.getStream_icon());
        v.put("last_modified", m.getLast_modified());
        v.put("num", m.getNum());
        v.put("favourite", m.isFavourite() ? 1 : 0);
        v.put("parental_control", m.isParental_control() ? 1 : 0);
        // Like insertMovie: returns the row id or -1, and leaves the model's id unset.
        return getWritableDatabase().insert(TABLE_SERIES, null, v);
    }

    public long insertEpisode(SeriesInfoModel.Episodes m) {
        ContentValues v = new ContentValues();
        v.put("connection_id", m.getConnection_id());
        v.put("series_id", m.getSeries_id());
        v.put("id", m.getId());
        v.put("title", m.getTitle());
        v.put("season", m.getSeason());
        v.put("movie_image", m.getMovie_image());
        v.put("container_extension", m.getContainer_extension());
        // Episodes of one series are tied together by connection_id and series_id, which
        // getEpisodes filters on.
        v.put("watched", m.isWatched() ? 1 : 0);
        return getWritableDatabase().insert(TABLE_EPISODES, null, v);
    }

    public List<VodModel> getMovies(long connectionId) {
        // All of the connection's movies in insertion order; empty when it has none.
        return queryMovies("connection_id = ?", new String[]{String.valueOf(connectionId)});
    }

    public List<VodModel> getFavouriteMovies(long connectionId) {
        // Only rows stored with favourite 1; rows inserted without the flag take the column
        // default of 0.
        return queryMovies("connection_id = ? AND favourite = 1", new String[]{String.valueOf(connectionId)});
    }

    public List<SeriesModel> getSeries(long connectionId) {
        return querySeries("connection_id = ?", new String[]{String.valueOf(connectionId)});
    }

    public List<SeriesModel> getFavouriteSeries(long connectionId) {
        return querySeries("connection_id = ? AND favourite = 1", new String[]{String.valueOf(connectionId)});
    }

    public List<SeriesInfoModel.Episodes> getEpisodes(long connectionId, String seriesId) {
        // Episodes come back in insertion (row_id) order, not sorted by season.
        return queryEpisodes("connection_id = ? AND series_id = ?", new String[]{String.valueOf(connectionId), seriesId});
    }

    public void updateVodFavourite(long connectionId, String streamId, boolean favourite) {
        ContentValues v = new ContentValues();
        v.put("favourite", favourite ? 1 : 0);
        // Updates every row of that connection with this stream_id; when nothing matches, nothing
        // changes and no error is raised.
        getWritableDatabase().update(TABLE_MOVIES, v, "connection_id = ? AND stream_id = ?",
                new String[]{String.valueOf(connectionId), streamId});
    }

    public void updateSeriesFavourite(long connectionId, String seriesId, boolean favourite) {
        ContentValues v = new ContentValues();
        v.put("favourite", favourite ? 1 : 0);
        // Works like updateVodFavourite, matched on series_id.
        getWritableDatabase().update(TABLE_SERIES, v, "connection_id = ? AND series_id = ?",
                new String[]{String.valueOf(connectionId), seriesId});
    }

    private List<VodModel> queryMovies(String selection, String[] args) {
        List<VodModel> list = new ArrayList<>();
        // Shared by the list, favourite and recent lookups. Rows come in id order, and the cursor
        // closes when the try block ends.
        try (Cursor c = getReadableDatabase().query(TABLE_MOVIES, null, selection, args, null, null, "id")) {
            while (c.moveToNext()) {
                list.add(readMovie(c));
            }
        }
        return list;
    }

    private List<SeriesModel> querySeries(String selection, String[] args) {
        List<SeriesModel> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE_SERIES, null, selection, args, null, null, "id")) {
            while (c.moveToNext()) {
                list.add(readSeries(c));
            }
        }
        return list;
    }

    private List<SeriesInfoModel.Episodes> queryEpisodes(String selection, String[] args) {
        List<SeriesInfoModel.Episodes> list = new ArrayList<>();
        // Ordered by row_id because id in this table is the episode's text id, not the row key.
        try (Cursor c = getReadableDatabase().query(TABLE_EPISODES, null, selection, args, null, null, "row_id")) {
            while (c.moveToNext()) {
                SeriesInfoModel.Episodes m = new SeriesInfoModel.Episodes();
                m.setConnection_id(num(c, "connection_id"));
                m.setSeries_id(str(c, "series_id"));
                m.setId(str(c, "id"));
                m.setTitle(str(c, "title"));
                m.setSeason(str(c, "season"));
                m.setMovie_image(str(c, "movie_image"));
                m.setContainer_extension(str(c, "container_extension"));
                m.setWatched(bool(c, "watched"));
                list.add(m);
            }
        }
        return list;
    }

    private static VodModel readMovie(Cursor c) {
        VodModel m = new VodModel();
        m.setConnection_id(num(c, "connection_id"));
        m.setStream_id(str(c, "stream_id"));
        m.setName(str(c, "name"));
        m.setCategory_name(str(c, "category_name"));
        m.setStream_icon(str(c, "stream_icon"));
        m.setAdded(str(c, "added"));
        m.setContainer_extension(str(c, "container_extension"));
        m.setNum(num(c, "num"));
        // readMovie and readSeries do not read the table's id column, so the model's own id stays
        // unset.
        m.setFavourite(bool(c, "favourite"));
        m.setParental_control(bool(c, "parental_control"));
        return m;
    }

    private static SeriesModel readSeries(Cursor c) {
        SeriesModel m = new SeriesModel();
        m.setConnection_id(num(c, "connection_id"));
        m.setSeries_id(str(c, "series_id"));
        m.setName(str(c, "name"));
        m.setCategory_name(str(c, "category_name"));
        m.setStream_icon(str(c, "stream_icon"));
        m.setLast_modified(str(c, "last_modified"));
        m.setNum(num(c, "num"));
        m.setFavourite(bool(c, "favourite"));
        m.setParental_control(bool(c, "parental_control"));
        return m;
    }

    // Recently watched

    /** Puts a movie, series or episode ("movie" | "series" | "episode") at the top of the connection's recent list. */
    public void addRecent(long connectionId, String id, String type) {
        // Deleting first keeps one row per item and gives the reinserted row the newest id, which
        // recentIds sorts to the top. For example, with M1 at id 1 and M2 at id 2, adding M1 again
        // moves it to id 3, and the order becomes M1, M2.
        deleteRecent(connectionId, id, type);
        ContentValues v = new ContentValues();
        v.put("connection_id", connectionId);
        v.put("item_id", id);
        v.put("type", type);
        getWritableDatabase().insert(TABLE_RECENT, null, v);
    }

    /** The connection's recent movies, newest first. */
    public List<VodModel> getRecentMovies(long connectionId) {
        List<VodModel> list = new ArrayList<>();
        // Runs one query per recent id, in recentIds order. An id whose movie row is gone adds
        // nothing, and duplicate movie rows each add a copy.
        for (String id : recentIds(connectionId, "movie")) {
            list.addAll(queryMovies("connection_id = ? AND stream_id = ?", new String[]{String.valueOf(connectionId), id}));
        }
        return list;
    }

    /** The connection's recent series, newest first. */
    public List<SeriesModel> getRecentSeries(long connectionId) {
        List<SeriesModel> list = new ArrayList<>();
        for (String id : recentIds(connectionId, "series")) {
            list.addAll(querySeries("connection_id = ? AND series_id = ?", new String[]{String.valueOf(connectionId), id}));
        }
        return list;
    }

    /** The connection's recent episodes, newest first. */
    public List<SeriesInfoModel.Episodes> getRecentEpisodes(long connectionId) {
        List<SeriesInfoModel.Episodes> list = new ArrayList<>();
        // Episodes are matched by their text id across all series of the connection.
        for (String id : recentIds(connectionId, "episode")) {
            list.addAll(queryEpisodes("connection_id = ? AND id = ?", new String[]{String.valueOf(connectionId), id}));
        }
        return list;
    }

    private List<String> recentIds(long connectionId, String type) {
        List<String> ids = new ArrayList<>();
        // Sorted newest first because addRecent always inserts a fresh row. The type must match
        // exactly what addRecent stored, and the list has no length limit.
        try (Cursor c = getReadableDatabase().query(TABLE_RECENT, new String[]{"item_id"}, "connection_id = ? AND type = ?",
                new String[]{String.valueOf(connectionId), type}, null, null, "id DESC")) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        return ids;
    }

    public void deleteRecent(long connectionId, String id, String type) {
        // Removes the item only under this type; the same id stored under another type stays.
        getWritableDatabase().delete(TABLE_RECENT, "connection_id = ? AND item_id = ? AND type = ?",
                new String[]{String.valueOf(connectionId), id, type});
    }

    // External players

    public long insertExternalPlayer(ExternalPlayerModel m) {
        ContentValues v = new ContentValues();
        v.put("player_name", m.getPlayer_name());
        v.put("player_package_name", m.getPlayer_package_name());
        // There is no check for an existing package, so adding the same player twice keeps two
        // rows.
        return getWritableDatabase().insert(TABLE_EXTERNAL_PLAYERS, null, v);
    }

    public List<ExternalPlayerModel> getExternalPlayers() {
        List<ExternalPlayerModel> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE_EXTERNAL_PLAYERS, null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                ExternalPlayerModel m = new ExternalPlayerModel();
                // The row id is not read into the model, so players are known only by name and
                // package.
                m.setPlayer_name(str(c, "player_name"));
                m.setPlayer_package_name(str(c, "player_package_name"));
                list.add(m);
            }
        }
        return list;
    }

    // Menus

    /** Every saved menu, in the order saved. */
    public List<MenuModel> getMenus() {
        ArrayList<MenuModel> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE_MENUS, null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                MenuModel m = new MenuModel();
                m.setName(str(c, "name"));
                m.setVisible(bool(c, "visible"));
                list.add(m);
            }
        }
        return list;
    }

    public void insertMenu(MenuModel m) {
        ContentValues v = new ContentValues();
        v.put("name", m.getName());
        v.put("visible", m.isVisible() ? 1 : 0);
        // Menus are appended, and getMenus returns them in this insertion order.
        getWritableDatabase().insert(TABLE_MENUS, null, v);
    }

    // Recording schedules

    /** Saves a schedule and returns its id, which is also the request code of its alarm. */
    public long addScheduledRecording(RecordingScheduleModel m) {
        ContentValues v = new ContentValues();
        v.put("connection_id", m.getConnection_id());
        v.put("show_name", m.getShowName());
        v.put("channel_name", m.getChannelName());
        v.put("start_time", m.getStartTime());
        v.put("end_time", m.getEndTime());
        v.put("url", m.getUrl());
        v.put("recordpath", m.getRecordpath());
        v.put("pkgname", m.getPkgname());
        v.put("status", m.getStatus());
        // Writing the id back to the model lets the caller schedule the alarm with the same number
        // it later passes to deleteScheduledRecording.
        long id = getWritableDatabase().insert(TABLE_RECORDINGS, null, v);
        m.setId(id);
        return id;
    }

    public List<RecordingScheduleModel> getScheduledRecordings(long connectionId) {
        List<RecordingScheduleModel> list = new ArrayList<>();
        // Sorted by start_time ascending, so the earliest recording comes first.
        try (Cursor c = getReadableDatabase().query(TABLE_RECORDINGS, null, "connection_id = ?",
                new String[]{String.valueOf(connectionId)}, null, null, "start_time")) {
            while (c.moveToNext()) {
                RecordingScheduleModel m = new RecordingScheduleModel();
                m.setId(num(c, "id"));
                m.setConnection_id(num(c, "connection_id"));
                m.setShowName(str(c, "show_name"));
                m.setChannelName(str(c, "channel_name"));
                m.setStartTime(num(c, "start_time"));
                m.setEndTime(num(c, "end_time"));
                m.setUrl(str(c, "url"));
                m.setRecordpath(str(c, "recordpath"));
                m.setPkgname(str(c, "pkgname"));
                m.setStatus(str(c, "status"));
                list.add(m);
            }
        }
        return list;
    }

    /** Deletes the schedule whose alarm id is given. */
    public void deleteScheduledRecording(long alarmId) {
        // Deletes at most one row, since id is the primary key; an unknown id deletes nothing.
        getWritableDatabase().delete(TABLE_RECORDINGS, "id = ?", new String[]{String.valueOf(alarmId)});
    }

    // Reminders

    public long addReminder(LiveChannelModelforsc m) {
        ContentValues v = new ContentValues();
        v.put("connection_id", m.getConnection_id());
        v.put("name", m.getName());
        v.put("start_time", m.getStart_time());
        v.put("end_time", m.getEnd_time());
        long uid = getWritableDatabase().insert(TABLE_REMINDERS, null, v);
        // uid is written back so deleteReminder can be called with the model's own uid.
        m.setUid(uid);
        return uid;
    }

    /** The connection's reminders, earliest start first. */
    public List<LiveChannelModelforsc> getReminders(long connectionId) {
        List<LiveChannelModelforsc> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE_REMINDERS, null, "connection_id = ?",
                new String[]{String.valueOf(connectionId)}, null, null, "start_time")) {
            while (c.moveToNext()) {
                LiveChannelModelforsc m = new LiveChannelModelforsc();
                m.setUid(num(c, "uid"));
                m.setConnection_id(num(c, "connection_id"));
                m.setName(str(c, "name"));
                m.setStart_time(num(c, "start_time"));
                m.setEnd_time(num(c, "end_time"));
                list.add(m);
            }
        }
        return list;
    }

    public void deleteReminder(long uid) {
        // An unknown uid deletes nothing.
        getWritableDatabase().delete(TABLE_REMINDERS, "uid = ?", new String[]{String.valueOf(uid)});
    }

    // Cursor helpers

    private static String str(Cursor c, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column.
        // The readers here pass a null projection, which returns every column.
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static long num(Cursor c, String column) {
        // Used for ids, times and numbers stored as INTEGER.
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    private static boolean bool(Cursor c, String column) {
        // Only exactly 1 reads as true; any other stored number reads as false, matching the 1 or
        // 0 written on insert.
        return c.getInt(c.getColumnIndexOrThrow(column)) == 1;
    }
}
