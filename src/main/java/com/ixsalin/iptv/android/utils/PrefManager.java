/*
 * Wraps one private SharedPreferences file behind typed getters and setters, each tied to a KEY_
 * constant, and getters supply a default when a key is absent. Object values (remote config,
 * online user) are stored as Gson JSON strings and parsed back on each read. Every write goes
 * through apply(), so the new value is visible in memory at once while the disk write finishes in
 * the background. All instances use the same named file, so they see each other's writes.
 */
package com.ixsalin.iptv.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.google.gson.Gson;
import com.ixsalin.iptv.android.models.OnlineUserModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;

import io.nn.lpop.Constants;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class PrefManager {

    /**
     * Changing PREF_NAME or any KEY_ value points at a different entry, so settings already saved
     * under the old name would no longer be read.
     */
    public static final String PREF_NAME = "app_prefs";

    public static final String KEY_REMOTE_CONFIG_RAW = "remote_config_raw";
    public static final String KEY_REMOTE_CONFIG_JSON = "remote_config_json";
    public static final String KEY_ONLINE_USER = "online_user";
    public static final String KEY_MOVIE_SORT = "movie_sort_type";
    public static final String KEY_SERIES_SORT = "series_sort_type";
    public static final String KEY_MOVIE_CATEGORY_SORT = "movie_category_sort_type";
    public static final String KEY_SERIES_CATEGORY_SORT = "series_category_sort_type";
    public static final String KEY_LIVE_CATEGORY_SORT = "live_category_sort_type";
    public static final String KEY_247_CATEGORY_SORT = "247_category_sort_type";
    public static final String KEY_LIVE_CHANNEL_SORT = "live_channel_sort_type";
    public static final String KEY_247_CHANNEL_SORT = "247_channel_sort_type";
    public static final String KEY_MOVIE_PLAYER = "movie_player_package";
    public static final String KEY_SERIES_PLAYER = "series_player_package";
    public static final String KEY_RECORDING_PATH = "recording_path";
    public static final String KEY_SD_CARD_URI = "sd_card_uri";
    public static final String KEY_M3U_EPG_URL = "m3u_epg_url";
    public static final String KEY_PARENTAL_PASSWORD = "parental_password";
    public static final String KEY_PROVIDER = "provider";
    public static final String KEY_AUTO_BOOT = "auto_boot";
    public static final String KEY_REMEMBER_PLAYBACK_CHOICE = "remember_playback_choice";
    public static final String KEY_PLAYBACK_CHOICE = "playback_choice";
    public static final String KEY_APP_EXITED = "app_exited";
    public static final String KEY_TV_LAYOUT = "tv_layout";
    public static final String KEY_LAYOUT_SELECTED = "layout_selected";

    /** Sort code 1: the server's order (by number). */
    public static final int SORT_DEFAULT = 1;

    private final SharedPreferences preferences;
    /**
     * One Gson instance serves every JSON read and write in this class.
     */
    private final Gson gson = new Gson();

    public PrefManager(Context context) {
        // MODE_PRIVATE keeps the file to this app. The context is used only here and is not kept.
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // Remote config

    /** Keeps the config text as downloaded (still Base64-wrapped). */
    public void setRemoteConfigRaw(String raw) {
        preferences.edit().putString(KEY_REMOTE_CONFIG_RAW, raw).apply();
    }

    public String getRemoteConfigRaw() {
        return preferences.getString(KEY_REMOTE_CONFIG_RAW, null);
    }

    /** Keeps the decoded config JSON that getRemoteConfig() reads. */
    public void saveRemoteConfigJson(String json) {
        preferences.edit().putString(KEY_REMOTE_CONFIG_JSON, json).apply();
    }

    /** The last saved config, read from the preference on every call; null when none is saved. */
    public RemoteConfigModel getRemoteConfig() {
        // Parses a new RemoteConfigModel on each call, so changes to a returned model are never
        // saved back. Malformed JSON makes Gson throw instead of returning null.
        String json = preferences.getString(KEY_REMOTE_CONFIG_JSON, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, RemoteConfigModel.class);
    }

    // Online account

    /** The signed-in online account, or null when nobody is signed in. */
    public OnlineUserModel getOnlineUser() {
        String json = preferences.getString(KEY_ONLINE_USER, null);
        if (json == null) {
            return null;
        }
        // Gson builds the account from the stored JSON; a JSON object without a userId key leaves
        // it null.
        return gson.fromJson(json, OnlineUserModel.class);
    }

    /** Stores the online account; null signs it out. */
    public void setOnlineUser(OnlineUserModel onlineUser) {
        if (onlineUser == null) {
            // Removing the key, rather than storing a value, is what makes getOnlineUser return
            // null afterwards.
            preferences.edit().remove(KEY_ONLINE_USER).apply();
        } else {
            preferences.edit().putString(KEY_ONLINE_USER, gson.toJson(onlineUser)).apply();
        }
    }

    // Sort codes: 1 default, 2 latest, 3 A-Z, 4 Z-A

    public int getMovieSortType() {
        // An absent key gives SORT_DEFAULT. Stored codes are not range-checked, so a value outside
        // 1 to 4 comes back as it is.
        return preferences.getInt(KEY_MOVIE_SORT, SORT_DEFAULT);
    }

    public void setMovieSortType(int sortType) {
        preferences.edit().putInt(KEY_MOVIE_SORT, sortType).apply();
    }

    public int getSeriesSortType() {
        return preferences.getInt(KEY_SERIES_SORT, SORT_DEFAULT);
    }

    public void setSeriesSortType(int sortType) {
        preferences.edit().putInt(KEY_SERIES_SORT, sortType).apply();
    }

    public int getMovieCategorySortType() {
        return preferences.getInt(KEY_MOVIE_CATEGORY_SORT, SORT_DEFAULT);
    }

    public void setMovieCategorySortType(int sortType) {
        preferences.edit().putInt(KEY_MOVIE_CATEGORY_SORT, sortType).apply();
    }

    public int getSeriesCategorySortType() {
        return preferences.getInt(KEY_SERIES_CATEGORY_SORT, SORT_DEFAULT);
    }

    public int getLiveCategorySortType() {
        return preferences.getInt(KEY_LIVE_CATEGORY_SORT, SORT_DEFAULT);
    }

    public int get247CategorySortType() {
        return preferences.getInt(KEY_247_CATEGORY_SORT, SORT_DEFAULT);
    }

    public int getLiveChannelSortType() {
        return preferences.getInt(KEY_LIVE_CHANNEL_SORT, SORT_DEFAULT);
    }

    public void setLiveChannelSortType(int sortType) {
        preferences.edit().putInt(KEY_LIVE_CHANNEL_SORT, sortType).apply();
    }

    public int get247ChannelSortType() {
        return preferences.getInt(KEY_247_CHANNEL_SORT, SORT_DEFAULT);
    }

    public void set247ChannelSortType(int sortType) {
        preferences.edit().putInt(KEY_247_CHANNEL_SORT, sortType).apply();
    }

    // Players: a package name, or Constants.DEFAULT_PLAYER for the built-in one

    public String getMoviePlayerPackage() {
        // Returns Constants.DEFAULT_PLAYER when no player was picked. A stored package name is
        // returned without checking that the app is still installed.
        return preferences.getString(KEY_MOVIE_PLAYER, Constants.DEFAULT_PLAYER);
    }

    public String getSeriesPlayerPackage() {
        return preferences.getString(KEY_SERIES_PLAYER, Constants.DEFAULT_PLAYER);
    }

    // Recording

    /** The folder recordings go to: an absolute path, or a tree URI for an SD card. */
    public String getRecordingPath() {
        // The default is rebuilt on each call from the external storage root plus /Recordings, so
        // it follows that root. A saved path always takes precedence over it.
        return preferences.getString(KEY_RECORDING_PATH,
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/Recordings");
    }

    public void setRecordingPath(String path) {
        // Whatever string is passed replaces the default, and getRecordingPath returns it from
        // then on.
        preferences.edit().putString(KEY_RECORDING_PATH, path).apply();
    }

    /** The SD card tree URI the user granted, or null. */
    public String getSdCardUri() {
        // Null until setSdCardUri stores a value; getRecordingPath does not read this key.
        return preferences.getString(KEY_SD_CARD_URI, null);
    }

    public void setSdCardUri(String uri) {
        preferences.edit().putString(KEY_SD_CARD_URI, uri).apply();
    }

    // EPG

    public void setM3uEpgUrl(String url) {
        preferences.edit().putString(KEY_M3U_EPG_URL, url).apply();
    }

    // Parental control

    /** The parental PIN; "" when none is set. */
    public String getParentalPassword() {
        // An empty result means no PIN, so callers test for an empty string, not null.
        return preferences.getString(KEY_PARENTAL_PASSWORD, "");
    }

    public void setParentalPassword(String password) {
        preferences.edit().putString(KEY_PARENTAL_PASSWORD, password).apply();
    }

    // Provider

    /** The chosen provider, or null when none is chosen. */
    public String getProvider() {
        return preferences.getString(KEY_PROVIDER, null);
    }

    /** Stores the provider; null clears it. */
    public void setProvider(String provider) {
        if (provider == null) {
            // Removing the key lets getProvider fall back to null. An empty string is stored as a
            // real value, not cleared.
            preferences.edit().remove(KEY_PROVIDER).apply();
        } else {
            preferences.edit().putString(KEY_PROVIDER, provider).apply();
        }
    }

    // Flags

    public boolean isAutoBoot() {
        return preferences.getBoolean(KEY_AUTO_BOOT, false);
    }

    public void setAutoBoot(boolean autoBoot) {
        preferences.edit().putBoolean(KEY_AUTO_BOOT, autoBoot).apply();
    }

    public boolean isRememberPlaybackChoice() {
        // Stored apart from KEY_PLAYBACK_CHOICE, so changing one of the two leaves the other
        // untouched.
        return preferences.getBoolean(KEY_REMEMBER_PLAYBACK_CHOICE, false);
    }

    public void setRememberPlaybackChoice(boolean remember) {
        preferences.edit().putBoolean(KEY_REMEMBER_PLAYBACK_CHOICE, remember).apply();
    }

    /** "resume" or "startover"; null when none is remembered. */
    public String getPlaybackChoice() {
        return preferences.getString(KEY_PLAYBACK_CHOICE, null);
    }

    public void setPlaybackChoice(String choice) {
        // SharedPreferences treats putString with null as removal, so setPlaybackChoice(null)
        // clears the remembered choice and getPlaybackChoice returns null again.
        preferences.edit().putString(KEY_PLAYBACK_CHOICE, choice).apply();
    }

    public boolean isAppExited() {
        // Defaults to false, and a stored value stays across restarts until setAppExited writes a
        // new one.
        return preferences.getBoolean(KEY_APP_EXITED, false);
    }

    public void setAppExited(boolean exited) {
        preferences.edit().putBoolean(KEY_APP_EXITED, exited).apply();
    }

    public boolean isTvLayout() {
        // Reads false both when mobile was picked and when nothing has been picked yet;
        // isLayoutSelected is what tells those two cases apart.
        return preferences.getBoolean(KEY_TV_LAYOUT, false);
    }

    public void setTvLayout(boolean tvLayout) {
        preferences.edit().putBoolean(KEY_TV_LAYOUT, tvLayout).apply();
    }

    /** Whether the user has picked a layout in the device type dialog. */
    public boolean isLayoutSelected() {
        return preferences.getBoolean(KEY_LAYOUT_SELECTED, false);
    }

    /** Records that the user picked the mobile layout; callerTag only goes to the log. */
    public void markMobileLayout(String callerTag) {
        UtilMethods.debugLog("markMobileLayout", callerTag);
        // Writes both keys in one editor, so they change together and a reader never sees the
        // layout marked selected with the old TV flag.
        preferences.edit().putBoolean(KEY_TV_LAYOUT, false).putBoolean(KEY_LAYOUT_SELECTED, true).apply();
    }
}
