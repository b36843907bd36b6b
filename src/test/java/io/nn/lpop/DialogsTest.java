/*
 * Robolectric tests that open each CustomDialogs dialog on a real activity, find its views in the
 * most recently shown dialog, click its buttons, then check the listener calls, the PrefManager
 * values written and any activity started or finished. rec builds a dynamic proxy for any listener
 * interface that appends "method:arg" strings to the static calls list, which setUp clears before
 * each test, so an expected list reads in click order. The view, click and text helpers always act
 * on ShadowDialog's latest dialog, so each show call must come before the clicks meant for it and
 * after the previous dialog's clicks.
 */
package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.CLVROIPTV.player.purple.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.CategoryListActivity;
import com.ixsalin.iptv.android.activities.LiveTVActivity;
import com.ixsalin.iptv.android.activities.LiveTVActivity247;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.SplashActivity;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The CustomDialogs dialogs opened from a real activity, driven through their own buttons. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Static because the proxy built in the static rec method writes to it; cleared in setUp so
     * entries never carry over between tests.
     */
    static final List<String> calls = new ArrayList<>();
    Activity activity;
    PrefManager prefs;

    /** A listener of any DialogListeners interface that records "method:arg" (Dialog/View arguments left out). */
    @SuppressWarnings("unchecked")
    static <T> T rec(Class<T> type) {
        // Every proxied method returns null, which suits void listener methods; a method with a
        // primitive return would fail when null is unboxed.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            // Dialog and View arguments are skipped so entries stay plain strings: a submitted
            // code records "onSubmit:AB12", and a call with no arguments records just its name.
            if (args != null) for (Object arg : args) if (!(arg instanceof Dialog) && !(arg instanceof View)) call.append(':').append(arg);
            calls.add(call.toString());
            return null;
        });
    }

    static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    /**
     * Searches the latest dialog, not the activity; the generic return lets callers assign an
     * EditText without a cast.
     */
    static <V extends View> V view(int id) { return dialog().findViewById(id); }

    static void click(int id) { view(id).performClick(); }

    static String text(int id) { return ((TextView) view(id)).getText().toString(); }

    @Before
    public void setUp() {
        calls.clear();
        // setup runs the activity through create, start and resume so dialogs can be shown on it.
        activity = Robolectric.buildActivity(LiveTVActivity.class).setup().get();
        prefs = MyApplication.getInstance().getPrefManager();
    }

    @Test
    public void exitDialogChangesProviderOrExitsApp() {
        // With a provider saved, the "no" button is labelled as changing provider; clicking it
        // clears the provider and starts SplashActivity.
        prefs.setProvider("portal");
        CustomDialogs.showExitDialog(activity);
        assertEquals(activity.getString(R.string.str_change_provider), text(R.id.btn_no));
        click(R.id.btn_no);
        assertNull(prefs.getProvider());
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        CustomDialogs.showExitDialog(activity);
        // "yes" on the second exit dialog marks the app as exited and finishes the activity.
        click(R.id.btn_yes);
        assertTrue(prefs.isAppExited());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void yesNoDialogsReportTheirButton() {
        // Each show replaces the latest dialog; the list at the end holds one entry per reporting
        // click, in order.
        CustomDialogs.showExitWithTextDialog(activity, "Leave?", rec(DialogListeners.ExitListener.class));
        assertEquals("Leave?", text(R.id.text_exit));
        click(R.id.btn_yes);
        CustomDialogs.showRefreshDataWarningDialog(activity, "Refresh?", rec(DialogListeners.ExitListener.class));
        assertEquals("Refresh?", text(R.id.text_msg));
        click(R.id.btn_no);
        CustomDialogs.showAskPermissionDialog(activity, rec(DialogListeners.AskPermissionListener.class));
        click(R.id.btn_yes);
        CustomDialogs.showDeclinePermissionDialog(activity, rec(DialogListeners.DeclinePermissionListener.class));
        click(R.id.btn_no);
        CustomDialogs.showRestartDialog(activity, rec(DialogListeners.ConfirmListener.class));
        click(R.id.btn_yes);
        CustomDialogs.showRestartWithTextDialog(activity, rec(DialogListeners.ConfirmListener.class), "Restart now");
        assertEquals("Restart now", text(R.id.text_exit));
        click(R.id.btn_no);
        CustomDialogs.showExitMultiscreenDialog(activity, rec(DialogListeners.MultiscreenExitListener.class));
        click(R.id.btn_change_layout);
        CustomDialogs.showInstructionDialog(activity, "Read me", rec(DialogListeners.InstructionListener.class));
        // Cancel on the instruction dialog records nothing: only two onOk entries follow
        // onChangeLayout below.
        click(R.id.btn_cancel);
        CustomDialogs.showInstructionDialog(activity, "Read me", rec(DialogListeners.InstructionListener.class));
        click(R.id.btn_ok);
        CustomDialogs.showNoInternetRecordingDialog(activity, "Offline", rec(DialogListeners.NoInternetListener.class));
        click(R.id.btn_ok);
        assertEquals(List.of("onYes", "onNo", "onYes", "onNo", "onYes", "onNo", "onChangeLayout", "onOk", "onOk"), calls);
        // The last dialog is dismissed by its button.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void autoBootWritesPreference() {
        // "yes" writes auto boot as true and "no" writes false; both buttons report the same
        // onDone.
        CustomDialogs.showAutoBootDialog(activity, rec(DialogListeners.AutoBootListener.class));
        click(R.id.btn_yes);
        assertTrue(prefs.isAutoBoot());
        CustomDialogs.showAutoBootDialog(activity, rec(DialogListeners.AutoBootListener.class));
        click(R.id.btn_no);
        assertFalse(prefs.isAutoBoot());
        assertEquals(List.of("onDone", "onDone"), calls);
    }

    @Test
    public void sortDialogPreloadsScreenSortAndReportsOnlyATappedRow() {
        Activity category = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        // Sort type 3 preselects the A–Z row, as the next assertion checks.
        prefs.setMovieCategorySortType(3);
        // Saved so the end of the test can show the dialogs left the static column count
        // unchanged.
        int columns = CastManager.gridColumns;
        // The default test screen gives 4 columns; the xlarge test below gives 6.
        assertEquals(4, CastManager.getGridColumns());
        CustomDialogs.showSortByDialog(category, rec(DialogListeners.SortByListener.class), "movie");
        assertTrue(view(R.id.ll_az).isSelected());
        // OK without tapping a row reports nothing.
        click(R.id.btn_ok);
        assertTrue(calls.isEmpty());
        // Live sort type 4 preselects the Z–A row.
        prefs.setLiveChannelSortType(4);
        CustomDialogs.showSortByDialog(activity, rec(DialogListeners.SortByListener.class), "live");
        assertTrue(view(R.id.ll_za).isSelected());
        // The default row maps to sort type 1, so this OK yields "onSortData:1", the only entry
        // below.
        click(R.id.ll_default);
        click(R.id.btn_ok);
        prefs.set247ChannelSortType(1);
        Activity tv247 = Robolectric.buildActivity(LiveTVActivity247.class).setup().get();
        // 24_7 type 1 preselects the default row and hides the "latest" row; tapping A–Z then
        // cancelling reports nothing.
        CustomDialogs.showSortByDialog(tv247, rec(DialogListeners.SortByListener.class), "24_7");
        assertTrue(view(R.id.ll_default).isSelected());
        assertEquals(View.GONE, view(R.id.ll_latest).getVisibility());
        click(R.id.ll_az);
        click(R.id.btn_cancel);
        assertEquals(List.of("onSortData:1"), calls);
        assertEquals(columns, CastManager.gridColumns);
        prefs.setMovieSortType(2);
        Intent open = new Intent(activity, MovieSeriesActivity.class).putExtra("media_type", "movie");
        // The movie screen is opened with media_type "movie" and an empty connection model; its
        // own sort button opens the dialog, where type 2 preselects the "latest" row labelled as
        // recently added.
        Activity movies = Robolectric.buildActivity(MovieSeriesActivity.class, open.putExtra("connectionInfoModel", new ConnectionInfoModel())).setup().get();
        movies.findViewById(R.id.btn_sort).performClick();
        assertTrue(view(R.id.ll_latest).isSelected());
        assertEquals(activity.getString(R.string.str_recently_added), text(R.id.txtlatestrecentlyadded));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void gridHasSixColumnsOnTablets() {
        assertEquals(6, CastManager.getGridColumns());
    }

    @Test
    public void channelReportButtons() throws Exception {
        // A file placed in the cache directory shows that the clear-cache button deletes cache
        // contents.
        File cached = new File(activity.getCacheDir(), "img.tmp");
        assertTrue(cached.createNewFile());
        CustomDialogs.showChannelReportDialog(activity, rec(DialogListeners.ConfirmListener.class));
        click(R.id.btn_clearcache);
        assertFalse(cached.exists());
        CustomDialogs.showChannelReportDialog(activity, rec(DialogListeners.ConfirmListener.class));
        click(R.id.btn_cancel);
        CustomDialogs.showChannelReportDialog(activity, rec(DialogListeners.ConfirmListener.class));
        click(R.id.btn_report_channel);
        // Cancel reports onNo and reporting the channel reports onYes; clear cache reported
        // nothing.
        assertEquals(List.of("onNo", "onYes"), calls);
        CustomDialogs.showChannelReportDialog(activity, rec(DialogListeners.ConfirmListener.class));
        // Restart starts SplashActivity and finishes the current activity.
        click(R.id.btn_restart_app);
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installByNeedsAChoice() {
        CustomDialogs.showInstallByDialog(activity, rec(DialogListeners.InstallByListener.class));
        assertEquals("Install By", text(R.id.txtupdatetitle));
        // Update with no method chosen shows a toast and keeps the dialog open.
        click(R.id.btn_update);
        assertEquals(activity.getString(R.string.str_select_any_method), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        click(R.id.ll_by_apk);
        click(R.id.btn_update);
        CustomDialogs.showInstallByDialogSecond(activity, rec(DialogListeners.InstallByListener.class));
        click(R.id.ll_by_playstore);
        click(R.id.btn_update);
        CustomDialogs.showInstallByDialogSecond(activity, rec(DialogListeners.InstallByListener.class));
        click(R.id.btn_cancel);
        // The APK row reports 2 and the store row reports 1; cancel reports onCancel.
        assertEquals(List.of("onSelected:2", "onSelected:1", "onCancel"), calls);
    }

    @Test
    public void textEntryDialogsCheckTheirFields() {
        CustomDialogs.showM3uEpgDialog(activity, rec(DialogListeners.EpgUrlListener.class));
        // OK on an empty field sets an error on the field instead of reporting.
        click(R.id.btn_ok);
        assertEquals(activity.getString(R.string.str_enter_epg_url), ((EditText) view(R.id.et_epg_url)).getError());
        ((EditText) view(R.id.et_epg_url)).setText("http://127.0.0.1/epg.xml");
        click(R.id.btn_ok);
        CustomDialogs.showSmartTvProCodeDialog(activity, rec(DialogListeners.ParentalCodeListener.class));
        click(R.id.btn_submit);
        assertEquals(activity.getString(R.string.str_enter_code), ((EditText) view(R.id.et_code)).getError());
        ((EditText) view(R.id.et_code)).setText("ab12");
        click(R.id.btn_submit);
        CustomDialogs.showSmartTvProCodeDialog(activity, rec(DialogListeners.ParentalCodeListener.class));
        click(R.id.btn_close_app);
        assertEquals(List.of("onSubmit:http://127.0.0.1/epg.xml", "onSubmit:AB12", "onClose"), calls);
    }

    @Test
    public void passcodeAndParentalPasswordAreChecked() {
        // The settings passcode is read from the saved remote config JSON; the parental password
        // is stored separately.
        prefs.saveRemoteConfigJson("{\"app_settings_passcode\":\"4321\"}");
        prefs.setParentalPassword("0000");
        CustomDialogs.showPasscodeDialog(activity, rec(DialogListeners.DialogCallback.class));
        EditText pass = view(R.id.et_password);
        click(R.id.btn_ok);
        assertEquals(activity.getString(R.string.str_enter_passcode), pass.getError());
        pass.setText("1111");
        click(R.id.btn_ok);
        // A wrong passcode sets the error and empties the field for another try.
        assertEquals(activity.getString(R.string.str_error_incorrect_passcode), pass.getError());
        assertEquals("", pass.getText().toString());
        pass.setText("4321");
        click(R.id.btn_ok);
        CustomDialogs.showParentalControlDialog(activity, rec(DialogListeners.DialogCallback.class));
        EditText pin = view(R.id.et_password);
        click(R.id.btn_ok);
        assertEquals(activity.getString(R.string.str_enter_parental_password), pin.getError());
        // The settings passcode "4321" is rejected here, showing the parental check compares
        // against its own value.
        pin.setText("4321");
        click(R.id.btn_ok);
        assertEquals(activity.getString(R.string.str_error_incorrect_parental_password), pin.getError());
        pin.setText("0000");
        click(R.id.btn_ok);
        CustomDialogs.showParentalControlDialog(activity, rec(DialogListeners.DialogCallback.class));
        click(R.id.btn_cancel);
        assertEquals(List.of("onConfirm", "onConfirm", "onCancel"), calls);
    }

    @Test
    public void resumeRemembersTheChoice() {
        CustomDialogs.showResumeDialog(activity, "Movie", "Resume from 10:00?", rec(DialogListeners.ConfirmListener.class));
        assertEquals("Resume from 10:00?", text(R.id.text_instruction));
        // Resuming without ticking "remember" leaves the remember preference false.
        click(R.id.btn_resume);
        assertFalse(prefs.isRememberPlaybackChoice());
        CustomDialogs.showResumeDialog(activity, "Movie", "Resume?", rec(DialogListeners.ConfirmListener.class));
        // Ticking "remember" before "start over" saves both the flag and the choice "startover".
        click(R.id.txt_remember);
        click(R.id.btn_startover);
        assertTrue(prefs.isRememberPlaybackChoice());
        assertEquals("startover", prefs.getPlaybackChoice());
        assertEquals(List.of("onYes", "onNo"), calls);
    }

    @Test
    public void multiLayoutPickerReportsLayoutTypeOrLeaves() {
        CustomDialogs.showXstreamMultiLayoutDialog(activity, rec(DialogListeners.FlowItemListener.class));
        // Each layout tile reports its number: type_4 gives 4.
        click(R.id.type_4);
        assertEquals(List.of("onLayoutSelected:4"), calls);
        CustomDialogs.showXstreamMultiLayoutDialog(activity, rec(DialogListeners.FlowItemListener.class));
        // The back icon finishes the host activity.
        click(R.id.header_back_icon);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionDialogHidesRemindMeOnForcedUpdate() {
        // A forced update hides the remind-me button; the message shown comes from the config.
        prefs.saveRemoteConfigJson("{\"version_message\":\"v2 is out\",\"version_force_update\":true}");
        CustomDialogs.showVersionDialog(activity, rec(DialogListeners.VersionListener.class));
        assertEquals("v2 is out", text(R.id.text_msg));
        assertEquals(View.GONE, view(R.id.btn_remind_me).getVisibility());
        click(R.id.btn_update);
        assertEquals(List.of("onUpdate"), calls);
    }

    @Test
    public void confirmAndDeleteDialogs() {
        CustomDialogs.showDeleteConfirmDialog(activity, "News", rec(DialogListeners.DeleteListener.class));
        // The prompt is formatted from a string resource with the given name.
        assertEquals(activity.getString(R.string.are_you_sure_want_to_delete_s, "News"), text(R.id.text_instruction));
        click(R.id.btn_ok);
        CustomDialogs.showConfirmDialog(activity, "Sure?", rec(DialogListeners.ConfirmListener.class));
        click(R.id.btn_cancel);
        assertEquals(List.of("onDelete", "onNo"), calls);
        Dialog shown = dialog();
        activity.finish();
        // Once the activity is finishing, showing another dialog leaves the latest dialog the
        // same, so no new one was created.
        CustomDialogs.showConfirmDialog(activity, "Sure?", rec(DialogListeners.ConfirmListener.class));
        assertTrue(shown == dialog());
    }

    @Test
    public void rewardedProgressLoadingAndDeviceType() {
        // A null listener is accepted; watch still dismisses the dialog.
        CustomDialogs.showRewardedVideoDialog(activity, "Bonus", "Watch a video", null);
        assertEquals("Bonus", text(R.id.text_header));
        click(R.id.btn_watch);
        assertFalse(dialog().isShowing());
        // onViewsReady is called as soon as the dialog shows, and the dialog is returned to the
        // caller.
        Dialog progress = CustomDialogs.showPercentageProgressDialog(activity, rec(DialogListeners.ProgressListener.class));
        assertTrue(calls.get(0).startsWith("onViewsReady") && progress.isShowing());
        assertTrue(progress.findViewById(R.id.percentage_progressBar) instanceof ProgressBar);
        click(R.id.btn_cancel);
        assertFalse(progress.isShowing());
        CustomDialogs.showLoadingDialog(activity, "Loading data");
        assertEquals("Loading data", text(R.id.txt_loading));
        // The loading dialog is kept in a static field, so dismissLoadingDialog needs no argument.
        CustomDialogs.dismissLoadingDialog();
        assertFalse(CustomDialogs.loadingDialog.isShowing());
        CustomDialogs.showDeviceTypeDialog(activity, rec(DialogListeners.DeviceTypeListener.class));
        // With the TV layout off, the mobile row is preselected and the instruction text names the
        // mobile layout.
        assertFalse(prefs.isTvLayout());
        assertTrue(view(R.id.ll_mobile).isSelected());
        assertTrue(text(R.id.text_ins).contains(activity.getString(R.string.setting_mobile_layout)));
        // Tapping the TV row writes the preference at once, before OK.
        click(R.id.ll_tv);
        assertTrue(prefs.isTvLayout());
        click(R.id.btn_ok);
        // Indexes count from the onViewsReady entry at 0.
        assertEquals("onCancel", calls.get(1));
        assertEquals("onOk", calls.get(2));
    }
}
