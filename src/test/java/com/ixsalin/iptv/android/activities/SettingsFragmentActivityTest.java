/*
 * Exercises SettingsFragmentActivity under Robolectric with a large-screen qualifier, so every
 * settings tile is laid out as a RecyclerView child and can be found by its label. Each test saves
 * a fresh connection and starts the activity with it as the connectionInfoModel extra. Tiles are
 * clicked by matching their text to a string resource, and the dialogs they open are driven
 * through ShadowDialog. Work done off the main thread is awaited by waitUntil, which drains the
 * main looper between short sleeps, and tearDown drains it again so database tasks end before the
 * next test starts.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import io.nn.lpop.CustomDialogs;
import io.nn.lpop.PlaybackLauncher;
import io.nn.lpop.RecordingMultiAdapter;

/** Settings tiles, the reminder list (RecordingMultiAdapter) and the plugin request page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h2000dp")
public class SettingsFragmentActivityTest {

    /**
     * One minute in milliseconds; every reminder time is built from it.
     */
    private static final long MIN = 60_000L;
    private LocalDatabase db;
    /**
     * Saved in setUp with the id that insertConnection returns, so reminders and intents refer to
     * a stored row.
     */
    private ConnectionInfoModel connection;

    @Before
    public void setUp() {
        db = LocalDatabase.getInstance(MyApplication.getContext());
        connection = new ConnectionInfoModel();
        connection.setFriendly_name("Home");
        connection.setDomain_url("http://127.0.0.1:9");
        // The returned id is written back onto the model, so later getId calls match the stored
        // row.
        connection.setId(db.insertConnection(connection));
    }

    @After
    public void tearDown() throws InterruptedException {
        // Lets the background database tasks of this test end before the next test's database opens.
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of idling the main looper and sleeping 10 ms, about 300 ms in all, run
            // any callbacks that finishing background work posts.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Checks up to 500 times, about 5 seconds, idling the main looper before each check so posted
     * callbacks have run. It throws AssertionError if the condition never holds, and an
     * interrupted sleep is ignored so polling goes on.
     */
    private static void waitUntil(BooleanSupplier condition) {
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
     * setup runs create, start and resume, so the returned activity is already laid out.
     */
    private SettingsFragmentActivity start(Intent intent) {
        return Robolectric.buildActivity(SettingsFragmentActivity.class, intent).setup().get();
    }

    private SettingsFragmentActivity start() {
        Intent intent = new Intent(MyApplication.getContext(), SettingsFragmentActivity.class);
        intent.putExtra("connectionInfoModel", connection);
        return start(intent);
    }

    /**
     * Searches only the tiles attached as children, which is why the class asks for a tall screen,
     * and it throws if no label matches. Idling after the click runs whatever the click posted.
     */
    static void clickTile(SettingsFragmentActivity activity, int nameRes) {
        RecyclerView tiles = activity.findViewById(R.id.recycler_settings);
        String name = activity.getString(nameRes);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView text = tiles.getChildAt(i).findViewById(R.id.txt_setting_name);
            if (text.getText().toString().equals(name)) {
                tiles.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /**
     * Saves one reminder for the test connection, with start and end given as epoch milliseconds.
     */
    private void reminder(String name, long start, long end) {
        LiveChannelModelforsc r = new LiveChannelModelforsc();
        r.setConnection_id(connection.getId());
        r.setName(name);
        r.setStart_time(start);
        r.setEnd_time(end);
        db.addReminder(r);
    }

    /** The section views of the reminder list, in order 99..103. */
    private static RecordingMultiAdapter.RecordingItemView section(SettingsFragmentActivity activity, int index) {
        // Throws if the position has no bound holder yet, so callers wait for the sections to
        // attach first.
        return (RecordingMultiAdapter.RecordingItemView) activity.recyclerReminders.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * Seeds one reminder for each section, opens the reminders tile and waits until all five
     * section rows are attached.
     */
    private SettingsFragmentActivity openReminders() {
        long now = System.currentTimeMillis();
        // Noon on the next day, whatever the current hour, so the Tomorrow reminder falls on the
        // next calendar day.
        Calendar tomorrowNoon = Calendar.getInstance();
        tomorrowNoon.add(Calendar.DAY_OF_MONTH, 1);
        tomorrowNoon.set(Calendar.HOUR_OF_DAY, 12);
        // Running began 10 minutes ago and ends in 10. Later starts one minute from now and is
        // expected under the Today title.
        reminder("Running", now - 10 * MIN, now + 10 * MIN);
        reminder("Later", now + MIN, now + 2 * MIN);
        reminder("Tomorrow", tomorrowNoon.getTimeInMillis(), tomorrowNoon.getTimeInMillis() + 30 * MIN);
        // 7 * 24 * 60 minutes puts this reminder one week ahead.
        reminder("Next week", now + 7 * 24 * 60 * MIN, now + 7 * 24 * 60 * MIN + 30 * MIN);
        // Ended stopped an hour ago, so it belongs in the last section.
        reminder("Ended", now - 120 * MIN, now - 60 * MIN);
        SettingsFragmentActivity activity = start();
        clickTile(activity, R.string.setting_reminders);
        // Waits both for the adapter to exist and for all five sections to be attached.
        waitUntil(() -> activity.reminderAdapter != null && activity.recyclerReminders.getChildCount() == 5);
        return activity;
    }

    @Test
    public void tilesShownAndAutoBootStartsTheAppAtBootOnlyWhenOn() {
        SettingsFragmentActivity activity = start();
        RecyclerView tiles = activity.findViewById(R.id.recycler_settings);
        // Seven tiles fit as attached children at this screen size.
        assertEquals(7, tiles.getChildCount());
        Application app = activity.getApplication();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);

        clickTile(activity, R.string.setting_auto_boot);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Yes turns auto boot on. The boot broadcast must then start SplashActivity with
        // FLAG_ACTIVITY_NEW_TASK, which Android needs when starting an activity from a
        // non-activity context.
        dialog.findViewById(R.id.btn_yes).performClick();
        app.sendBroadcast(boot);
        // Idling lets the queued broadcast reach its receiver before the started activity is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        clickTile(activity, R.string.setting_auto_boot);
        // No turns auto boot off, after which the same broadcast starts nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void parentalTileAsksTheStoredPinBeforeTakingANewOne() {
        // A stored PIN makes the parental tile ask for it before a new one can be set.
        MyApplication.getInstance().getPrefManager().setParentalPassword("1234");
        SettingsFragmentActivity activity = start();
        clickTile(activity, R.string.setting_parental_control);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_password)).setText("9999");
        // A wrong PIN leaves the asking dialog open.
        ask.findViewById(R.id.btn_ok).performClick();
        assertTrue(ask.isShowing());
        ((EditText) ask.findViewById(R.id.et_password)).setText("1234");
        ask.findViewById(R.id.btn_ok).performClick();

        // The correct PIN opens a second dialog, separate from the first, that takes the new PIN.
        Dialog newPin = ShadowDialog.getLatestDialog();
        assertTrue(newPin != ask && newPin.isShowing());
        newPin.findViewById(R.id.btn_ok).performClick();
        assertTrue(newPin.isShowing());   // an empty entry is refused
        ((EditText) newPin.findViewById(R.id.et_password)).setText("5678");
        newPin.findViewById(R.id.btn_ok).performClick();
        assertEquals("5678", MyApplication.getInstance().getPrefManager().getParentalPassword());
    }

    @Test
    public void grantedSdCardTreeIsKeptForTheStorageBrowser() {
        SettingsFragmentActivity activity = start();
        // Starts an ACTION_OPEN_DOCUMENT_TREE request for a result. The test then returns a tree
        // URI as if one had been picked, and checks that the same string is stored in prefs.
        PlaybackLauncher.requestSdCardAccess(activity);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1A2B-3C4D%3A");
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree.toString(), MyApplication.getInstance().getPrefManager().getSdCardUri());
    }

    @Test
    public void remindersAreSplitIntoSections() {
        // Each seeded reminder lands alone in its own section, in the seed order Running, Later,
        // Tomorrow, Next week, Ended.
        SettingsFragmentActivity activity = openReminders();
        String[] names = {"Running", "Later", "Tomorrow", "Next week", "Ended"};
        for (int i = 0; i < 5; i++) {
            RecordingMultiAdapter.RecordingItemView view = section(activity, i);
            // The first argument is only the failure message, naming the section.
            assertEquals(names[i], "1 Reminders", view.countLabel.getText().toString());
            assertEquals(1, view.adapter.getItemCount());
            assertEquals(names[i], view.adapter.list.get(0).getName());
        }
        assertEquals(activity.getString(R.string.currently_running_reminder), section(activity, 0).titleLabel.getText().toString());
        assertEquals("Today", section(activity, 1).titleLabel.getText().toString());
        assertEquals(activity.getString(R.string.reminded_and_ended), section(activity, 4).titleLabel.getText().toString());
    }

    @Test
    public void clickOnRunningReminderOpensRemainderTv() {
        // Clicking the running reminder starts RemainderTVActivity with group all, media type
        // live_fullscreen and the test connection. Building that activity from the same intent
        // shows that it plays the reminder's channel.
        SettingsFragmentActivity activity = openReminders();
        RecyclerView running = section(activity, 0).recyclerView;
        // The nested list inside a section binds its row after the section does, so it is polled
        // for.
        waitUntil(() -> running.getChildCount() == 1);
        running.getChildAt(0).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemainderTVActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("all", intent.getStringExtra("currentlySelectedGroupName"));
        assertEquals("live_fullscreen", intent.getStringExtra("media_type"));
        assertEquals(connection.getId(), ((ConnectionInfoModel) intent.getParcelableExtra("connectionInfoModel")).getId());
        RemainderTVActivity tv = Robolectric.buildActivity(RemainderTVActivity.class, intent).setup().get();
        assertEquals("Running", tv.currentPlayingChannel.getName());
        assertEquals("Running", ((TextView) tv.findViewById(R.id.text_channel_name)).getText().toString());
    }

    @Test
    public void deleteRemovesReminderFromListAndDatabase() {
        SettingsFragmentActivity activity = openReminders();
        RecordingMultiAdapter.RecordingItemView today = section(activity, 1);
        waitUntil(() -> today.recyclerView.getChildCount() == 1);
        // A long press opens the option popup. Its first option deletes, after an OK confirmation
        // dialog.
        today.recyclerView.getChildAt(0).performLongClick();
        RecyclerView options = today.popupWindow.getContentView().findViewById(R.id.recycler_popup);
        waitUntil(() -> options.getChildCount() == 2);
        options.getChildAt(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok).performClick();

        // The deletion finishes off the main thread: four rows remain, a toast confirms, and the
        // list is rebuilt with all five sections.
        waitUntil(() -> db.getReminders(connection.getId()).size() == 4);
        waitUntil(() -> "Reminder Removed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> activity.recyclerReminders.getChildCount() == 5);
        // The Today section is kept but empty, with a count of 0 and its empty label shown.
        assertTrue(activity.todayReminders.isEmpty());
        RecordingMultiAdapter.RecordingItemView rebuilt = section(activity, 1);
        assertEquals("0 Reminders", rebuilt.countLabel.getText().toString());
        assertEquals(View.VISIBLE, rebuilt.emptyLabel.getVisibility());
    }

    @Test
    public void missingPluginOpensPluginRequestPage() {
        SettingsFragmentActivity settings = start();
        // Called with the plugin missing, this starts SettingsFragmentActivity again instead of
        // recording. Starting that intent opens the plugin page with the not-installed status.
        CustomDialogs.sendRecordingToPlugin(settings, "show.mp4", "http://127.0.0.1:9/live/1.ts", 5, connection, false);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsFragmentActivity.class.getName(), intent.getComponent().getClassName());

        SettingsFragmentActivity page = start(intent);
        assertEquals(View.VISIBLE, page.findViewById(R.id.plugin_container).getVisibility());
        assertEquals("Recording Plugin", page.pluginsBinding.textName.getText().toString());
        assertEquals(page.getString(R.string.str_plugin_not_installed), page.pluginsBinding.textStatus.getText().toString());
    }
}
