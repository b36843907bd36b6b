package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.google.gson.Gson;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.DashboardFourteenFragment;
import com.ixsalin.iptv.android.fragments.l19.MenuAddRemoveFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.MenuModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.VodModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The dashboard row (VodSeriesListAdapter4) and the menu panel, as DashBoardActivity hosts them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class DashBoardActivityTest {

    private LocalDatabase db;
    private ConnectionInfoModel connection;
    private ActivityController<DashBoardActivity> controller;
    private MockWebServer server;

    @Before
    public void setUp() {
        // The same database instance every other test uses. Rows are added on top of it.
        db = LocalDatabase.getInstance(MyApplication.getContext());
        connection = new ConnectionInfoModel();
        connection.setFriendly_name("Home");
        // This base URL shows up verbatim in the play URLs the tests assert.
        connection.setDomain_url("http://127.0.0.1:9");
        connection.setUsername("u");
        connection.setPassword("p");
        // The returned id ties every movie and recent row to this connection.
        connection.setId(db.insertConnection(connection));
    }

    @After
    public void tearDown() throws Exception {
        // Lets the background database tasks of this test end before the next test's database opens.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Only the favourite test creates a server, so other tests leave this null.
        if (server != null) server.shutdown();
    }

    /**
     * added is the value the "latest" sort orders by. locked sets the parental flag, which shows
     * the lock icon and requires a PIN before playback. The recent entry of type "movie" is what
     * puts the movie in the row.
     */
    private VodModel movie(String id, String name, String added, boolean locked) {
        VodModel m = new VodModel();
        m.setConnection_id(connection.getId());
        m.setStream_id(id);
        m.setName(name);
        m.setCategory_name("Drama");
        m.setStream_icon("");
        m.setAdded(added);
        m.setContainer_extension("mp4");
        m.setParental_control(locked);
        db.insertMovie(m);
        db.addRecent(connection.getId(), id, "movie");
        return m;
    }

    private DashBoardActivity start() {
        Intent intent = new Intent(MyApplication.getContext(), DashBoardActivity.class);
        intent.putExtra("connectionInfoModel", connection);
        controller = Robolectric.buildActivity(DashBoardActivity.class, intent).setup();
        DashBoardActivity activity = controller.get();
        // Each card is needed as a laid-out child, because card() finds views through
        // findViewHolderForAdapterPosition, which returns null for positions without a view.
        waitUntil(() -> row(activity).adapter != null && row(activity).recyclerView.getChildCount() == row(activity).adapter.getItemCount());
        return activity;
    }

    private static DashboardFourteenFragment row(DashBoardActivity activity) {
        // Assumes the current fragment is the dashboard row; the cast fails if it is any other
        // fragment.
        return (DashboardFourteenFragment) activity.currentFragment;
    }

    private static void waitUntil(BooleanSupplier condition) {
        // 500 passes of 10 ms, about 5 seconds, before the test fails.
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

    private static List<String> names(DashBoardActivity activity) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's item list as it is currently filtered and sorted, not what the
        // database holds, so search and sort changes show up here.
        for (BaseModel m : row(activity).adapter.itemList) names.add(((VodModel) m).getName());
        return names;
    }

    private static View card(DashBoardActivity activity, int position) {
        RecyclerView recycler = row(activity).recyclerView;
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses the card and clicks the popup row with the given label. */
    private static void popup(DashBoardActivity activity, int position, String label) {
        card(activity, position).performLongClick();
        // The popup window is created and shown on the main looper, so the test waits for it
        // before reading its content view.
        waitUntil(() -> row(activity).adapter.popupWindow != null && row(activity).adapter.popupWindow.isShowing());
        RecyclerView options = row(activity).adapter.popupWindow.getContentView().findViewById(R.id.recycler_popup);
        // The option rows are laid out after the window opens. Until then the child count is 0.
        waitUntil(() -> options.getChildCount() > 0);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView text = options.getChildAt(i).findViewById(R.id.text_popup);
            // Labels are compared with string resources from the caller, so the lookup does not
            // depend on the current translation.
            if (text.getText().toString().equals(label)) {
                options.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no popup option " + label);
    }

    @Test
    public void rowShowsRecentRowsFromDatabaseAndBackOpensExitDialog() {
        movie("11", "Alpha", "100", false);
        movie("12", "Bravo", "200", true);
        DashBoardActivity activity = start();

        assertEquals(2, row(activity).recyclerView.getChildCount());
        View first = card(activity, 0);
        // Bravo sits at position 0. It is the later insert and has the higher added value, 200.
        assertEquals("Bravo", ((TextView) first.findViewById(R.id.text_name)).getText().toString());
        assertEquals("Drama", ((TextView) first.findViewById(R.id.text_description)).getText().toString());
        // Only the locked movie shows the lock icon; Alpha's stays GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_lock).getVisibility());
        assertEquals(View.GONE, card(activity, 1).findViewById(R.id.img_lock).getVisibility());

        // A click on a movie card opens its info screen.
        first.performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieSeriesActivity.class.getName(), info.getComponent().getClassName());
        // info_id holds the movie's stream_id, "12" for Bravo.
        assertEquals("12", info.getStringExtra("info_id"));

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Confirming the exit dialog sets the app-exited flag and finishes the activity.
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(MyApplication.getInstance().getPrefManager().isAppExited());
        assertTrue(activity.isFinishing());
    }

    /** The Settings button, then the settings screen it opens. */
    private static SettingsFragmentActivity openSettings(DashBoardActivity activity) {
        activity.findViewById(R.id.btn_settings).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsFragmentActivity.class.getName(), intent.getComponent().getClassName());
        // The settings activity is built from the exact intent the button started, so it receives
        // the same extras.
        return Robolectric.buildActivity(SettingsFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void popupPlayStartsPlayerAndLockedItemAsksParentalPinFirst() {
        movie("11", "Alpha", "100", false);
        movie("12", "Bravo", "200", true);
        DashBoardActivity activity = start();
        // The first PIN is set on the settings' parental tile.
        SettingsFragmentActivity settings = openSettings(activity);
        SettingsFragmentActivityTest.clickTile(settings, R.string.setting_parental_control);
        Dialog setPin = ShadowDialog.getLatestDialog();
        ((EditText) setPin.findViewById(R.id.et_password)).setText("1234");
        setPin.findViewById(R.id.btn_ok).performClick();
        // When the first PIN is accepted, the set-PIN dialog closes.
        assertFalse(setPin.isShowing());
        String play = activity.getString(R.string.longpressed_popup_play);

        popup(activity, 1, play);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1:9/movie/u/p/11.mp4", intent.getDataString());

        popup(activity, 0, play);
        // Bravo is locked, so nothing starts until the PIN dialog is answered.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.et_password)).setText("1234");
        pin.findViewById(R.id.btn_ok).performClick();
        assertEquals("http://127.0.0.1:9/movie/u/p/12.mp4", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsButtonAsksTheConfigPasscodeFirst() {
        // The settings passcode is read from the stored remote config JSON.
        MyApplication.getInstance().getPrefManager().saveRemoteConfigJson("{\"app_settings_passcode\":\"4321\"}");
        DashBoardActivity activity = start();
        activity.findViewById(R.id.btn_settings).performClick();
        Dialog passcode = ShadowDialog.getLatestDialog();
        EditText entry = passcode.findViewById(R.id.et_password);
        entry.setText("1111");
        passcode.findViewById(R.id.btn_ok).performClick();
        // With a wrong code the dialog stays open, shows the error on the input field and starts
        // nothing.
        assertTrue(passcode.isShowing());
        assertEquals(activity.getString(R.string.str_error_incorrect_passcode), entry.getError().toString());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        entry.setText("4321");
        passcode.findViewById(R.id.btn_ok).performClick();
        assertEquals(SettingsFragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouriteAddAndRemoveWriteDatabaseAndPostToCloud() throws Exception {
        server = new MockWebServer();
        // Two responses are queued, one for each POST the test makes: the add, then the removal.
        server.enqueue(new MockResponse().setBody("{\"status\":true}"));
        server.enqueue(new MockResponse().setBody("{\"status\":true}"));
        // Port 0 makes the server pick any free port on loopback; server.url then includes that
        // port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        RemoteConfigModel config = new RemoteConfigModel();
        config.setAbout_name("app");
        // The cloud switch is stored as the string "true", not as a boolean.
        config.setCloud_recent_fav("true");
        config.setCloud_recent_fav_url(server.url("/fav").toString());
        MyApplication.getInstance().getPrefManager().saveRemoteConfigJson(new Gson().toJson(config));
        movie("11", "Alpha", "100", false);
        DashBoardActivity activity = start();

        popup(activity, 0, activity.getString(R.string.str_add_to_favourite));
        waitUntil(() -> db.getFavouriteMovies(connection.getId()).size() == 1);
        waitUntil(() -> server.getRequestCount() == 1); // the POST leaves from onPostExecute on the main looper
        RecordedRequest add = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(add);
        String body = add.getBody().readUtf8();
        assertTrue(body.contains("favorite_11"));
        // The request is a multipart form. The reqtype part carries the three-character value
        // "add".
        assertTrue(body.contains("name=\"reqtype\"\r\nContent-Length: 3\r\n\r\nadd"));
        // The favourite icon appears once the stored favourite shows up in the row after a rebind.
        waitUntil(() -> card(activity, 0).findViewById(R.id.img_favourite).getVisibility() == View.VISIBLE);

        popup(activity, 0, activity.getString(R.string.str_remove_from_favourite));
        waitUntil(() -> db.getFavouriteMovies(connection.getId()).isEmpty());
        waitUntil(() -> server.getRequestCount() == 2);
        RecordedRequest del = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(del);
        // The removal uses the same field, with the value "del".
        assertTrue(del.getBody().readUtf8().contains("name=\"reqtype\"\r\nContent-Length: 3\r\n\r\ndel"));
        waitUntil(() -> card(activity, 0).findViewById(R.id.img_favourite).getVisibility() == View.GONE);
    }

    @Test
    public void removeFromRecentDeletesRowAndItsCard() {
        movie("11", "Alpha", "100", false);
        movie("12", "Bravo", "200", false);
        DashBoardActivity activity = start();

        // Removes item 0, Bravo. Only Alpha should remain, both in the database and on screen.
        row(activity).adapter.removeFromHistory(row(activity).adapter.itemList.get(0), 0);
        waitUntil(() -> db.getRecentMovies(connection.getId()).size() == 1);
        waitUntil(() -> row(activity).recyclerView.getChildCount() == 1);
        assertEquals("Alpha", names(activity).get(0));
    }

    @Test
    public void searchFiltersAndSortModesOrderTheRow() {
        movie("11", "alpha", "100", false);
        movie("12", "Charlie", "200", false);
        movie("13", "Bravo", "300", false);
        DashBoardActivity activity = start();
        EditText search = activity.findViewById(R.id.et_search);

        // The filter ignores case. "AR" matches "Charlie" and no other movie, since neither
        // "alpha" nor "Bravo" contains "ar".
        search.setText("AR");
        assertEquals(List.of("Charlie"), names(activity));

        // The sort mode is read when the search text changes, so setText re-runs filtering with
        // the new mode. Mode 3 sorts by name A to Z, ignoring case, so lowercase "alpha" still
        // comes first.
        MyApplication.getInstance().getPrefManager().setMovieSortType(3);
        search.setText("");
        assertEquals(List.of("alpha", "Bravo", "Charlie"), names(activity));

        // Mode 4 is the same name order reversed.
        MyApplication.getInstance().getPrefManager().setMovieSortType(4);
        search.setText("");
        assertEquals(List.of("Charlie", "Bravo", "alpha"), names(activity));

        // Sort dialog: "latest" (mode 2) puts the newest added first.
        activity.findViewById(R.id.btn_sort).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.ll_latest).performClick();
        sort.findViewById(R.id.btn_ok).performClick();
        assertEquals(2, MyApplication.getInstance().getPrefManager().getMovieSortType());
        // Newest added first: Bravo (300), Charlie (200), alpha (100).
        assertEquals(List.of("Bravo", "Charlie", "alpha"), names(activity));
    }

    @Test
    public void menuPanelOpensAndSavedMenuReachesTheObserver() {
        DashBoardActivity activity = start();
        activity.findViewById(R.id.btn_menu).performClick();
        // Running the pending transaction and idling the looper shows the dialog fragment before
        // it is looked up by TAG.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        MenuAddRemoveFragment panel = (MenuAddRemoveFragment) activity.getSupportFragmentManager().findFragmentByTag(MenuAddRemoveFragment.TAG);
        assertTrue(panel.getDialog().isShowing());
        assertEquals("Select menu", panel.getBinding().txtTitle.getText().toString());
        // The menu list starts out empty.
        assertFalse(row(activity).menuList.size() > 0);

        MenuModel menu = new MenuModel();
        menu.setName("Sports");
        menu.setVisible(true);
        // Saving a visible menu reaches the dashboard through its observer. This fills menuList
        // and adds a text view to ll_menus.
        panel.saveMenu(menu);
        waitUntil(() -> row(activity).menuList.size() == 1);
        assertEquals("Sports", row(activity).menuList.get(0).getName());
        assertEquals("Sports", ((TextView) ((android.view.ViewGroup) activity.findViewById(R.id.ll_menus)).getChildAt(0)).getText().toString());
    }

    @Test
    public void menuPanelTransitionsFollowTheUiStyle() {
        // Style 0 gets an enter transition and a shared-element enter transition. Style 1 gets
        // only the enter transition, and style 2 gets neither. All three styles always get an exit
        // transition.
        for (int style = 0; style <= 2; style++) {
            MenuAddRemoveFragment panel = MenuAddRemoveFragment.Companion.newInstance(null, null);
            panel.requireArguments().putInt(MenuAddRemoveFragment.ARG_UI_STYLE, style);
            panel.setupTransitions();
            assertEquals(style != 2, panel.getEnterTransition() != null);
            assertEquals(style == 0, panel.getSharedElementEnterTransition() != null);
            assertNotNull(panel.getExitTransition());
        }
    }
}
