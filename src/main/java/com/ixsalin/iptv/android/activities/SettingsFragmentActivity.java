/*
 * Hosts three mutually exclusive views in one layout: the settings tile grid, the reminder list
 * and a plugin page. When the "req_name" extra is present, onCreate goes straight to the plugin
 * page and skips all grid setup; otherwise it builds the tile list. A tile click is matched by its
 * label and opens the matching dialog, and most results are written through PrefManager. The
 * reminder view loads the connection's reminders in the background and sorts them into five time
 * buckets. It hands all five lists to RecordingMultiAdapter and rebuilds the adapter when a change
 * is reported. Back leaves the reminder view before leaving the activity.
 */
package com.ixsalin.iptv.android.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.BaseFakeModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.ixsalin.iptv.android.models.SettingModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.nn.lpop.ActionHelper;
import io.nn.lpop.BackgroundTask;
import io.nn.lpop.CastManager;
import io.nn.lpop.CustomDialogs;
import io.nn.lpop.DialogListeners;
import io.nn.lpop.FragmentPluginsBinding;
import io.nn.lpop.PlaybackLauncher;
import io.nn.lpop.RecordingMultiAdapter;
import io.nn.lpop.SettingListAdapter;

/**
 * The settings screen: a grid of tiles (SettingListAdapter), each opening its settings dialog (the parental tile
 * sets the parental password, asking the stored one first), and the reminder list (RecordingMultiAdapter). Opened with "req_name" (CustomDialogs.sendRecordingToPlugin
 * when the recording plugin is missing) it shows the plugin request page for "reqfor" instead.
 */
public class SettingsFragmentActivity extends AppCompatActivity implements SettingListAdapter.SettingItemListener, RecordingMultiAdapter.ChangeListener {

    /**
     * View-type codes for the five section headers passed to the reminder adapter, one per time
     * bucket.
     */
    public static final int TYPE_CURRENT = 99;
    public static final int TYPE_TODAY = 100;
    public static final int TYPE_TOMORROW = 101;
    public static final int TYPE_FUTURE = 102;
    public static final int TYPE_ENDED = 103;

    public ConnectionInfoModel connectionInfoModel;
    public View settingsPage;
    public View remindersPage;
    public FrameLayout pluginContainer;
    public RecyclerView recyclerSettings;
    public RecyclerView recyclerReminders;
    /**
     * The tile order shown in the grid; onItemClick finds a tile by its label, not its position.
     */
    public final ArrayList<SettingModel> settingList = new ArrayList<>();
    public SettingListAdapter settingListAdapter;
    public FragmentPluginsBinding pluginsBinding;

    /**
     * Final and reused: every load clears and refills these lists instead of replacing them.
     */
    public final List<LiveChannelModelforsc> currentReminders = new ArrayList<>();
    public final List<LiveChannelModelforsc> todayReminders = new ArrayList<>();
    public final List<LiveChannelModelforsc> tomorrowReminders = new ArrayList<>();
    public final List<LiveChannelModelforsc> futureReminders = new ArrayList<>();
    public final List<LiveChannelModelforsc> endedReminders = new ArrayList<>();
    public RecordingMultiAdapter reminderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        settingsPage = findViewById(R.id.ll_settings);
        remindersPage = findViewById(R.id.ll_reminders);
        pluginContainer = findViewById(R.id.plugin_container);
        recyclerSettings = findViewById(R.id.recycler_settings);
        recyclerReminders = findViewById(R.id.recycler_reminders);

        String reqName = getIntent().getStringExtra("req_name");
        // With req_name the method returns before the tiles and both layout managers are set, so
        // the grid and the reminder list stay empty on this launch.
        if (reqName != null) {
            showPluginPage(getIntent().getStringExtra("reqfor"));
            return;
        }

        settingList.add(new SettingModel(getString(R.string.setting_device_type), R.drawable.ic_setting_device_type));
        settingList.add(new SettingModel(getString(R.string.setting_parental_control), R.drawable.ic_setting_parental_control));
        settingList.add(new SettingModel(getString(R.string.setting_auto_boot), R.drawable.ic_setting_auto_boot));
        settingList.add(new SettingModel(getString(R.string.setting_recording_path), R.drawable.ic_setting_recording_path));
        settingList.add(new SettingModel(getString(R.string.setting_m3u_epg), R.drawable.ic_setting_m3u_epg));
        settingList.add(new SettingModel(getString(R.string.setting_reminders), R.drawable.ic_setting_reminders));
        settingList.add(new SettingModel(getString(R.string.setting_restart), R.drawable.ic_setting_restart));
        // The same column count SettingListAdapter sizes its tiles for.
        recyclerSettings.setLayoutManager(new GridLayoutManager(this, ActionHelper.isRtl(this) ? 6 : 5));
        settingListAdapter = new SettingListAdapter(this, settingList, this);
        recyclerSettings.setAdapter(settingListAdapter);
        recyclerReminders.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onItemClick(SettingListAdapter.SettingViewHolder holder, int position) {
        String name = settingList.get(position).getSettingname();
        // Each label is compared against the same string resources used to build the tiles; a
        // label that matches none of them does nothing.
        if (name.equals(getString(R.string.setting_device_type))) {
            CustomDialogs.showDeviceTypeDialog(this, dialog -> {
            });
        } else if (name.equals(getString(R.string.setting_parental_control))) {
            // If a parental password is already enabled, the parental dialog must confirm before a
            // new one can be set; otherwise the entry dialog opens at once.
            if (UtilMethods.isParentalEnabled(MyApplication.getInstance().getPrefManager().getParentalPassword())) {
                CustomDialogs.showParentalControlDialog(this, new DialogListeners.DialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        showSetParentalPasswordDialog();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                });
            } else {
                showSetParentalPasswordDialog();
            }
        } else if (name.equals(getString(R.string.setting_auto_boot))) {
            CustomDialogs.showAutoBootDialog(this, dialog -> {
            });
        } else if (name.equals(getString(R.string.setting_recording_path))) {
            // The chosen path is stored exactly as given, and DashBoardActivity.isOtgPathSelected
            // later tests it.
            CustomDialogs.showStorageBrowserDialog(this, name,
                    path -> MyApplication.getInstance().getPrefManager().setRecordingPath(path));
        } else if (name.equals(getString(R.string.setting_m3u_epg))) {
            CustomDialogs.showM3uEpgDialog(this, new DialogListeners.EpgUrlListener() {
                @Override
                public void onCancel(Dialog dialog) {
                }

                @Override
                public void onSubmit(Dialog dialog, String url) {
                    // The submitted URL is stored unchanged; cancelling stores nothing.
                    MyApplication.getInstance().getPrefManager().setM3uEpgUrl(url);
                }
            });
        } else if (name.equals(getString(R.string.setting_reminders))) {
            showReminders();
        } else if (name.equals(getString(R.string.setting_restart))) {
            CustomDialogs.showRestartDialog(this, new DialogListeners.ConfirmListener() {
                @Override
                public void onYes(Dialog dialog) {
                    CustomDialogs.restartApp(dialog, SettingsFragmentActivity.this, null);
                }

                @Override
                public void onNo(Dialog dialog) {
                }
            });
        }
    }

    /** The parental control dialog's layout, here storing its entry as the new parental password. */
    public void showSetParentalPasswordDialog() {
        final Dialog dialog = new Dialog(this, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_parental_control);
        final EditText et_password = dialog.findViewById(R.id.et_password);
        // The cancel and ok ids come from the player library's R class, so the layout must declare
        // those ids or these lookups return null.
        dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok).setOnClickListener(v -> {
            String password = et_password.getText().toString();
            // An empty entry keeps the dialog open with an error. Any non-empty text replaces the
            // stored password at once, with no second confirmation field.
            if (TextUtils.isEmpty(password)) {
                et_password.setError(getString(R.string.str_enter_parental_password));
            } else {
                MyApplication.getInstance().getPrefManager().setParentalPassword(password);
                dialog.dismiss();
            }
        });
        // Sized after setContentView so the dialog window fills the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    @Override
    public void onItemLongClick(SettingListAdapter.SettingViewHolder holder, int position) {
    }

    @Override
    public void onItemFocus(SettingListAdapter.SettingViewHolder holder, int position) {
    }

    /**
     * The plugin request page: which plugin the request is for, whether it is installed and its
     * version.
     */
    public void showPluginPage(String reqFor) {
        settingsPage.setVisibility(View.GONE);
        pluginContainer.setVisibility(View.VISIBLE);
        // The third argument attaches the inflated page directly to the container.
        pluginsBinding = FragmentPluginsBinding.inflate(getLayoutInflater(), pluginContainer, true);
        pluginsBinding.textName.setText(reqFor);
        // The version stays empty when the package is not installed.
        String version = "";
        try {
            // This always looks up the recording plugin's package, whatever reqFor names.
            version = getPackageManager().getPackageInfo(CastManager.PLUGIN_RECORDING, 0).versionName;
            pluginsBinding.textStatus.setText(R.string.str_plugin_installed);
        } catch (PackageManager.NameNotFoundException e) {
            pluginsBinding.textStatus.setText(R.string.str_plugin_not_installed);
        }
        pluginsBinding.textVersion.setText(version);
    }

    public void showReminders() {
        settingsPage.setVisibility(View.GONE);
        remindersPage.setVisibility(View.VISIBLE);
        loadReminders();
    }

    /**
     * Reads the connection's reminders and splits them: running now (started, not ended), later
     * today, tomorrow, later still, and ended.
     */
    @SuppressLint("StaticFieldLeak")
    public void loadReminders() {
        new BackgroundTask<Void, List<LiveChannelModelforsc>>() {
            @Override
            public List<LiveChannelModelforsc> doInBackground(Void... voids) {
                return LocalDatabase.getInstance(SettingsFragmentActivity.this).getReminders(connectionInfoModel.getId());
            }

            @Override
            public void onPostExecute(List<LiveChannelModelforsc> reminders) {
                currentReminders.clear();
                todayReminders.clear();
                tomorrowReminders.clear();
                futureReminders.clear();
                endedReminders.clear();
                // Example: at 14:00 on day D, tomorrowStart is D+1 00:00 and dayAfterStart is D+2
                // 00:00. A reminder from 13:00 to 15:00 is current, 20:00 is today, D+1 09:00 is
                // tomorrow, and D+2 00:00 exactly is future. Any reminder that ended at or before
                // 14:00 is ended.
                long now = System.currentTimeMillis();
                Calendar tomorrowStart = Calendar.getInstance();
                tomorrowStart.set(Calendar.HOUR_OF_DAY, 0);
                tomorrowStart.set(Calendar.MINUTE, 0);
                tomorrowStart.set(Calendar.SECOND, 0);
                tomorrowStart.set(Calendar.MILLISECOND, 0);
                // Calendar rolls the month and year over, so the 31st plus one day becomes the 1st
                // of the next month; all times are in the device's time zone.
                tomorrowStart.add(Calendar.DAY_OF_MONTH, 1);
                Calendar dayAfterStart = (Calendar) tomorrowStart.clone();
                dayAfterStart.add(Calendar.DAY_OF_MONTH, 1);
                for (LiveChannelModelforsc reminder : reminders) {
                    // The end time is tested first, so an ended reminder is filed as ended
                    // whatever its start time.
                    if (reminder.getEnd_time() <= now) {
                        endedReminders.add(reminder);
                    } else if (reminder.getStart_time() <= now) {
                        currentReminders.add(reminder);
                    } else if (reminder.getStart_time() < tomorrowStart.getTimeInMillis()) {
                        todayReminders.add(reminder);
                    } else if (reminder.getStart_time() < dayAfterStart.getTimeInMillis()) {
                        tomorrowReminders.add(reminder);
                    } else {
                        futureReminders.add(reminder);
                    }
                }
                showReminderSections();
            }
        }.execute();
    }

    public void showReminderSections() {
        ArrayList<BaseFakeModel> sections = new ArrayList<>();
        sections.add(new BaseFakeModel(TYPE_CURRENT));
        sections.add(new BaseFakeModel(TYPE_TODAY));
        sections.add(new BaseFakeModel(TYPE_TOMORROW));
        sections.add(new BaseFakeModel(TYPE_FUTURE));
        sections.add(new BaseFakeModel(TYPE_ENDED));
        // The lists are passed by position in the order the adapter's constructor expects, which
        // differs from the section order above.
        reminderAdapter = new RecordingMultiAdapter(connectionInfoModel, sections, endedReminders, futureReminders,
                todayReminders, tomorrowReminders, currentReminders, this, this);
        recyclerReminders.setAdapter(reminderAdapter);
    }

    /**
     * A reminder was deleted: the section lists already lost it, so the sections are rebuilt for
     * their counts and empty messages.
     */
    @Override
    public void onChanged() {
        showReminderSections();
    }

    /** The folder tree the storage browser asked for (PlaybackLauncher.requestSdCardAccess) is kept for good. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying a tree URI is kept. Read and write access are made
        // persistable before the URI string is saved.
        if (requestCode == PlaybackLauncher.REQUEST_SD_CARD_ACCESS && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri tree = data.getData();
            getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            MyApplication.getInstance().getPrefManager().setSdCardUri(tree.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the reminder view returns to the grid inside the activity; from the grid or
        // the plugin page it finishes normally.
        if (remindersPage.getVisibility() == View.VISIBLE) {
            remindersPage.setVisibility(View.GONE);
            settingsPage.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
