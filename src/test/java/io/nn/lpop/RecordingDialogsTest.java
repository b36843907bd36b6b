/*
 * Tests the recording dialogs in CustomDialogs on a LiveTVActivity. It covers: sending a recording
 * to the plugin app, or opening settings when the plugin is absent; the instant and scheduled
 * recording forms and their validation; storing and arming a scheduled recording and firing it
 * through MyIntentService; the 24/7 dialog's folder browser; the storage browser's SD card branch;
 * and the overlap and formatting helpers. setUp clears the shared calls list and builds a fresh
 * activity. installPlugin registers the plugin in the package manager, so the same flow can be
 * checked before and after the plugin is present. Time fields are written and read as dd-MM-yyyy
 * HH:mm, so stored times fall on whole minutes, which minute() reproduces.
 */
package io.nn.lpop;

import static io.nn.lpop.DialogsTest.calls;
import static io.nn.lpop.DialogsTest.click;
import static io.nn.lpop.DialogsTest.dialog;
import static io.nn.lpop.DialogsTest.rec;
import static io.nn.lpop.DialogsTest.text;
import static io.nn.lpop.DialogsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.LiveTVActivity;
import com.ixsalin.iptv.android.activities.SettingsFragmentActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelModel247;
import com.ixsalin.iptv.android.models.RecordingScheduleModel;
import com.ixsalin.iptv.android.services.MyIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Recording dialogs, the plugin hand-off, the folder browser and the time helpers. */
@RunWith(RobolectricTestRunner.class)
public class RecordingDialogsTest {
    /**
     * Same text format as the dialog's time fields, at minute precision, so a value formatted here
     * and typed into a field parses back to minute(t).
     */
    static final SimpleDateFormat FMT = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
    Activity activity;
    /**
     * Connection id 7 is set in setUp on both the connection and the channel; scheduled rows are
     * later looked up with getScheduledRecordings(7).
     */
    ConnectionInfoModel connection = new ConnectionInfoModel();
    LiveChannelModel channel = new LiveChannelModel();

    @Before
    public void setUp() {
        calls.clear();
        activity = Robolectric.buildActivity(LiveTVActivity.class).setup().get();
        connection.setId(7);
        channel.setConnection_id(7);
        channel.setName("News 24");
    }

    void installPlugin() {
        PackageInfo info = new PackageInfo();
        info.packageName = CastManager.PLUGIN_RECORDING;
        shadowOf(activity.getPackageManager()).installPackage(info);
        for (String pkg : new String[]{"com.other.share", CastManager.PLUGIN_RECORDING, CastManager.PLUGIN_RECORDING}) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = pkg;
            ri.activityInfo.name = pkg + ".Share" + calls.size();
            calls.add(pkg);
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), ri);
        }
        calls.clear();
    }

    /** Picks a date and a time through the picker dialogs that a time field opens. */
    static void pick(int field, long millis) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Confirming the date picker and idling the main looper lets the time picker open, which
        // then becomes the latest dialog. The looper is idled again so the field text is set
        // before the caller reads it. Calendar months are zero-based, as updateDate expects.
        click(field);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(c.get(java.util.Calendar.HOUR_OF_DAY), c.get(java.util.Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Truncates to the start of the minute, e.g. 125000 ms becomes 120000; this matches FMT
     * dropping seconds when a time is written into a field.
     */
    static long minute(long t) { return t / 60000 * 60000; }

    @Test
    public void pluginSendUsesOneChooserOrOpensSettings() {
        // Without the plugin, the only result is a started SettingsFragmentActivity carrying the
        // plugin request name, tag 12, the label and the connection.
        CustomDialogs.sendRecordingToPlugin(activity, "a.mp4", "http://127.0.0.1/1.ts", 5, connection, false);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsFragmentActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(Constants.RECORDING_PLUGIN_REQ, settings.getStringExtra("req_name"));
        assertEquals(12, settings.getIntExtra("req_tag", 0));
        assertEquals("Recording Plugin", settings.getStringExtra("reqfor"));
        assertEquals(7, ((ConnectionInfoModel) settings.getParcelableExtra("connectionInfoModel")).getId());
        installPlugin();
        // With the plugin installed, exactly one chooser is started. Its main intent targets the
        // first plugin entry, Share1, and it offers exactly one further target.
        CustomDialogs.sendRecordingToPlugin(activity, "a.mp4", "http://127.0.0.1/1.ts", 5, connection, false);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(CastManager.PLUGIN_RECORDING + ".Share1", send.getComponent().getClassName());
        assertEquals(1, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        assertEquals("a.mp4", send.getStringExtra("recoding_file_name"));
        assertEquals("http://127.0.0.1/1.ts", send.getStringExtra("downloadUrl"));
        assertEquals(5, send.getIntExtra("minute", 0));
        assertEquals(activity.getPackageName(), send.getStringExtra("pkgname"));
        assertEquals("true", send.getStringExtra("getdirectrecord"));
        assertTrue(send.hasExtra("ispathotgselected"));
        assertEquals(MyApplication.getInstance().getPrefManager().getRecordingPath(), send.getStringExtra("path"));
    }

    @Test
    public void simpleRecordingChecksNameAndDuration() {
        installPlugin();
        CustomDialogs.showStartRecordingDialog(activity, channel, "News 24", "http://127.0.0.1/1.ts", connection);
        EditText name = view(R.id.et_name);
        assertTrue(name.getText().toString().startsWith("News_24"));
        click(R.id.btn_ok);
        assertEquals(activity.getString(R.string.dialog_duration_error), ((EditText) view(R.id.et_duration)).getError());
        ((EditText) view(R.id.et_duration)).setText("30");
        name.setText("");
        click(R.id.btn_ok);
        assertEquals(activity.getString(R.string.dialog_enter_name), name.getError());
        name.setText("My Show: Live!");
        click(R.id.btn_ok);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My_Show_Live_.mp4", send.getStringExtra("recoding_file_name"));
        assertEquals(30, send.getIntExtra("minute", 0));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void scheduledRecordingChecksTimesThenStoresAndArmsIt() {
        CustomDialogs.showStartRecordingDialog(activity, channel, "News 24", "http://127.0.0.1/1.ts", connection);
        android.app.Dialog recording = dialog();
        shadowOf(Looper.getMainLooper()).idle();
        View schedule = recording.findViewById(R.id.header_schedule_recording);
        // Focusing the schedule header is how this test switches the dialog into scheduled mode
        // before pressing OK.
        assertTrue(schedule.requestFocus());
        click(R.id.btn_ok);
        TextView start = recording.findViewById(R.id.et_start_time), end = recording.findViewById(R.id.et_end_time);
        // Errors appear one at a time in this order: missing start, missing end, start not in the
        // future, end not after start.
        assertEquals(activity.getString(R.string.dialog_enter_start_time), start.getError());
        start.setText("01-01-2020 10:00");
        click(R.id.btn_ok);
        assertEquals(activity.getString(R.string.dialog_enter_end_time), end.getError());
        end.setText("01-01-2020 11:00");
        recording.findViewById(R.id.btn_ok).performClick();
        assertEquals("Start time should be grater than current time.", start.getError());
        // s is two hours ahead and e one hour after it. The end is first set one minute before the
        // start to trigger the end-time error.
        long s = System.currentTimeMillis() + 7200000, e = s + 3600000;
        start.setText(FMT.format(s));
        end.setText(FMT.format(s - 60000));
        recording.findViewById(R.id.btn_ok).performClick();
        assertEquals("End time should be grater than start time.", end.getError());
        // pick finds the pickers it opens through ShadowDialog.getLatestDialog, so the recording
        // dialog is made the latest dialog again before the end field is clicked.
        ShadowDialog.setLatestDialog(shadowOf(recording));
        pick(R.id.et_end_time, e);
        assertEquals(FMT.format(e), end.getText().toString());
        recording.findViewById(R.id.btn_ok).performClick();
        assertFalse(recording.isShowing());
        RecordingScheduleModel row = LocalDatabase.getInstance(activity).getScheduledRecordings(7).get(0);
        // The stored start is s truncated to the minute, and the stored end is the truncated e
        // plus one minute. The alarm fires at the start and asks for 61 minutes: (minute(e) +
        // 60000 - minute(s)) / 60000 = 60 + 1.
        assertEquals(minute(s), row.getStartTime());
        assertEquals(minute(e) + 60000, row.getEndTime());
        assertEquals("News 24", row.getChannelName());
        assertEquals(activity.getString(R.string.recording_panding), row.getStatus());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(minute(s), alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(61, fired.getIntExtra("minute", 0));
        // Firing the saved intent starts nothing while the plugin is absent. Once it is installed,
        // the same intent starts an activity addressed to the plugin package with the row's show
        // name.
        new MyIntentService().onReceive(activity, fired);
        assertNull("no plugin, nothing to hand over", shadowOf(activity.getApplication()).getNextStartedActivity());
        installPlugin();
        new MyIntentService().onReceive(activity, fired);
        Intent send = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(CastManager.PLUGIN_RECORDING, send.getPackage());
        assertEquals(row.getShowName(), send.getStringExtra("recoding_file_name"));
        CustomDialogs.deleteRecording(row.getId());
        // Polls up to 200 times, idling the main looper and sleeping 10 ms each time, so the final
        // assert does not depend on the row being gone the moment deleteRecording returns.
        for (int i = 0; i < 200 && !LocalDatabase.getInstance(activity).getScheduledRecordings(7).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
        assertTrue(LocalDatabase.getInstance(activity).getScheduledRecordings(7).isEmpty());
    }

    @Test
    public void recording247PicksFolderThroughBrowserAndSchedules() throws Exception {
        File primary = Environment.getExternalStorageDirectory();
        // Creates Movies under primary external storage so the browser has a folder to step into;
        // an already existing folder is also accepted.
        assertTrue(new File(primary, "Movies").mkdirs() || new File(primary, "Movies").isDirectory());
        LiveChannelModel247 ch = new LiveChannelModel247();
        ch.setConnection_id(8);
        ch.setName("Loop");
        CustomDialogs.showStartRecording247Dialog(activity, ch, "Loop", "http://127.0.0.1/2.ts", connection);
        android.app.Dialog recording = dialog();
        // The browser opens at /storage, where row 0 enters primary storage. Inside a folder, row
        // 0 goes back up, and OK is hidden while at /storage. Entering primary and picking row 1
        // opens Movies. OK then shows that path in the dialog and saves it in the preferences.
        click(R.id.btn_change_directory);
        assertEquals("/storage", text(R.id.text_current_folder));
        clickRow(0);
        assertEquals(primary.getAbsolutePath(), text(R.id.text_current_folder));
        clickRow(0);
        assertEquals("/storage", text(R.id.text_current_folder));
        assertEquals(View.GONE, view(R.id.btn_ok).getVisibility());
        clickRow(0);
        clickRow(1);
        click(R.id.btn_ok);
        String movies = new File(primary, "Movies").getAbsolutePath();
        assertEquals(movies, ((TextView) recording.findViewById(R.id.text_recording_path)).getText().toString());
        assertEquals(movies, MyApplication.getInstance().getPrefManager().getRecordingPath());
        ShadowDialog.setLatestDialog(shadowOf(recording));
        click(R.id.header_schedule_recording);
        // Start and end are the same minute and are still accepted. The stored end is that minute
        // plus 60000, so a start at 14:05:30 stores an end of 14:06.
        long s = System.currentTimeMillis() + 3600000;
        ((TextView) recording.findViewById(R.id.et_start_time)).setText(FMT.format(s));
        ((TextView) recording.findViewById(R.id.et_end_time)).setText(FMT.format(s));
        click(R.id.btn_ok);
        RecordingScheduleModel row = LocalDatabase.getInstance(activity).getScheduledRecordings(8).get(0);
        assertEquals(movies, row.getRecordpath());
        assertEquals(minute(s) + 60000, row.getEndTime());
    }

    /**
     * Idling applies pending adapter updates. Measuring and laying out at 800 by 800 creates the
     * view holders; without a layout pass, findViewHolderForAdapterPosition finds none.
     */
    static void clickRow(int position) {
        RecyclerView list = view(R.id.recycler_storage);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 800, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void storageBrowserAsksSdAccessOutsidePrimaryStorage() {
        CustomDialogs.showStorageBrowserDialog(activity, "Pick", rec(DialogListeners.StorageListener.class));
        assertEquals(android.view.View.GONE, view(R.id.btn_ok).getVisibility());
        RecyclerView list = view(R.id.recycler_storage);
        // The SD entry is the last row; sd > 0 also proves there is at least one row before it.
        int sd = list.getAdapter().getItemCount() - 1;
        assertTrue(sd > 0);
        clickRow(sd);
        // The instruction must name the volume root of the first external files dir, which is its
        // path before /Android/. OK then asks for a document tree for result.
        assertTrue(text(R.id.text_instruction).contains(activity.getExternalFilesDirs(null)[0].getAbsolutePath().split("/Android/")[0]));
        click(R.id.btn_ok);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void isOverlappingIsFalseForEndpointsInsideOrACoveringWindow() throws Exception {
        // The window is 10:00 to 11:00. The result is false for 10:30–12:00, 09:00–10:01, the same
        // window and 09:59–11:01. It is true for 11:00–12:00, which starts at the end, and for
        // 09:00–10:00:59, which ends within the start minute; 10:00:59 formats as 10:00, as the
        // last line shows.
        long s = FMT.parse("10-05-2030 10:00").getTime(), e = FMT.parse("10-05-2030 11:00").getTime();
        long m = 60000;
        assertFalse(CustomDialogs.isOverlapping(s, e, s + 30 * m, e + 60 * m));
        assertFalse(CustomDialogs.isOverlapping(s, e, s - 60 * m, s + m));
        assertTrue(CustomDialogs.isOverlapping(s, e, e, e + 60 * m));
        assertFalse(CustomDialogs.isOverlapping(s, e, s, e));
        assertFalse(CustomDialogs.isOverlapping(s, e, s - m, e + m));
        assertTrue(CustomDialogs.isOverlapping(s, e, s - 60 * m, s + 59 * 1000));
        assertEquals("10-05-2030 10:00", CustomDialogs.formatMillis(s + 59 * 1000));
    }
}
