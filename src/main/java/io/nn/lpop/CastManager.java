/*
 * Holds app-wide constants and a handful of mutable static fields that other classes read and
 * assign directly as shared state, with no synchronization. Loading the class runs getGridColumns
 * through the gridColumns initializer. So the context returned by MyApplication.getContext() has
 * to be usable before CastManager is first touched.
 */
package io.nn.lpop;

import com.CLVROIPTV.player.purple.R;
import com.ixsalin.iptv.android.MyApplication;

public class CastManager {
    public static final int VIEW_TYPE_FOOTER = 2;
    public static final String PROFILE_WOMAN = "woman";
    public static boolean isTabletLayout;
    public static final String PROFILE_BOY = "boy";
    public static final String ACTION_START_OVER = "startover";
    public static final int VIEW_TYPE_HEADER = 4;
    public static final int ITEM_TYPE_CHANNEL = 3;
    public static final String PROFILE_KIDS = "kids";
    public static final int LOAD_STEP = 7;
    public static final int MAX_ROWS = 8;
    public static final String EMPTY_VALUE = "N/A";
    public static final String PROFILE_GIRL = "girl";
    /**
     * Not final, so any caller can replace both the array reference and its three entries at run
     * time.
     */
    public static String[] YOUTUBE_PACKAGES =
            {"com.google.android.youtube.tv", "com.google.android.youtube", "com.amazon.firetv.youtube"};
    public static final String TAG = "UtilConstant";
    public static String EXTRA_BUNDLE_REQ_TYPE = "bundlereqtype";
    public static String EXTRA_INTENT_KEY_INSERT = "intentkeyinsert";
    public static String EXTRA_INTENT_REQ_TYPE = "intentreqtype";
    public static String EXTRA_INSERT_AND_SC = "insertandsc";
    public static String EXTRA_DIRECT_RECORD = "directrecord";
    /**
     * Computed once during class initialization and always either 6 or 4. It changes later only if
     * some caller reassigns it. It is separate from gridColumnCount below, which starts at 2.
     */
    public static int gridColumns = getGridColumns();
    public static int currentSortType;
    public static final int MAX_PROFILES = 10;
    public static int selectedTab = 0;
    public static final String ACTION_RESUME = "resume";
    public static int gridColumnCount = 2;
    public static final int SORT_MODE = 6;
    public static final int RETRY_DELAY_MS = 500;
    public static String currentFolder;
    public static final String PROFILE_MAN = "man";
    public static final int VIEW_TYPE_ITEM = 2;
    /**
     * Both selection indexes start at -1, below every 0-based position, until a caller assigns
     * one.
     */
    public static int lastSelectedIndex = -1;
    public static final int CONNECT_TIMEOUT_MS = 2000;
    public static String currentUserName;
    public static final int MAX_CATEGORIES = 14;
    public static int selectedIndex = -1;
    public static final int MAX_LIST_ITEMS = 13;
    public static final int SPAN_COUNT = 5;
    public static final int ERROR_CODE_SHOW = 2;
    public static final int MAX_ITEMS = 11;
    public static String selectedPath;
    public static final int MAX_COLUMNS = 12;
    /**
     * Parallel to SUBPROFILE_NAMES: index 0 pairs ic_subprofile_man with "man", and so on through
     * index 4, which pairs ic_subprofile_kids with "kids". Reordering or adding to one array needs
     * the same change in the other.
     */
    public static final int[] SUBPROFILE_ICONS = {
            R.drawable.ic_subprofile_man,
            R.drawable.ic_subprofile_woman,
            R.drawable.ic_subprofile_boy,
            R.drawable.ic_subprofile_girl,
            R.drawable.ic_subprofile_kids,
    };
    public static final int MAX_RETRIES = 9;
    public static final String[] SUBPROFILE_NAMES = {PROFILE_MAN, PROFILE_WOMAN, PROFILE_BOY, PROFILE_GIRL,
            PROFILE_KIDS,};
    public static final int STATUS_ENABLED = 1;
    public static final int MODE_MULTI = 4;
    public static final int STATUS_NONE = 0;
    public static final int INDEX_FIRST = 0;
    public static final int LAYOUT_MODE_GRID = 3;
    public static final int SPAN_SIZE_SMALL = 5;
    public static final int REQUEST_CODE_PERMISSION = 101;
    public static final int MODE_SINGLE = 1;
    public static final int STATUS_ACTIVE = 1;
    public static String PLUGIN_RECORDING = "com.purple.smart.recordingplugin";
    public static String PLUGIN_MX_PLAYER = "com.purple.mxplayer.plugin";
    public static final String TYPE_VOD_REQUEST = "vod_request";
    public static final String TYPE_APP_BUG_REPORT = "app_bug_report";
    public static final String TYPE_CHANNEL_REPORT = "channel_report";

    // 6 columns on tablets, 4 otherwise.
    public static int getGridColumns() {
        return PlaybackLauncher.isTablet(MyApplication.getContext()) ? 6 : 4;
    }
}
