/*
 * Builds Xtream stream URLs for movies and episodes from a ConnectionInfoModel. Those URLs go to a
 * VIEW intent for a player app, or to the cast device in Util.mCurrentDevice. launchPlayerAfterPin
 * puts the parental PIN dialog in front of launchPlayer for locked items. isLocked reads the lock
 * flag. The recording helpers build file names, collect a date and time and a folder for the
 * recording dialog, store a schedule and arm its alarm, and request SD-card tree access. State is
 * shared only through the preferences, the database and Util.mCurrentDevice.
 */
package io.nn.lpop;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.CLVROIPTV.player.purple.R;
import com.castsdk.core.Util;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.RecordingScheduleModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.services.MyIntentService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Starts playback and casting of movies and episodes, and holds the recording helpers of the
 * recording dialogs (file name, date-time picker, folder chooser, schedule with alarm).
 */
public class PlaybackLauncher {

    /**
     * The request code that lets the host's onActivityResult recognise the tree-picker result
     * started by requestSdCardAccess.
     */
    public static final int REQUEST_SD_CARD_ACCESS = 1212;

    /**
     * Plays item with the player of playerPackage: a package name (it has a dot) starts that app,
     * anything else (the built-in player) leaves the choice of video player to the system.
     */
    public static void launchPlayer(Context context, ConnectionInfoModel connectionInfoModel, BaseModel item, String playerPackage, @Nullable String streamUrl, boolean finishCaller) {
        // A streamUrl passed in wins. Otherwise the URL is built from the connection, and an item
        // with no stream of its own gives null, so the method returns without starting anything.
        String url = streamUrl != null ? streamUrl : getStreamUrl(connectionInfoModel, item);
        if (url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.putExtra("title", getTitle(item));
        // The dot test tells package names from the built-in entry. "a.b" starts that app, while
        // Constants.DEFAULT_PLAYER, "Default Player", has no dot and leaves the choice to the
        // system. Null is treated like the built-in player.
        if (playerPackage != null && playerPackage.contains(".")) {
            intent.setPackage(playerPackage);
        }
        context.startActivity(intent);
        // When finishCaller is true, context must be an Activity, because it is cast in order to
        // finish the calling screen.
        if (finishCaller) {
            ((Activity) context).finish();
        }
    }

    /**
     * Plays item as launchPlayer does, after the parental PIN dialog when locked, as the popups'
     * Play entries do.
     */
    public static void launchPlayerAfterPin(final Context context, boolean locked, final ConnectionInfoModel connectionInfoModel, final BaseModel item, final String playerPackage) {
        // Unlocked items play at once, with no dialog.
        if (!locked) {
            launchPlayer(context, connectionInfoModel, item, playerPackage, null, false);
            return;
        }
        // Playback happens only in onConfirm. Cancelling the PIN dialog leaves nothing playing.
        // The URL is always rebuilt from the item, since null is passed as streamUrl.
        CustomDialogs.showParentalControlDialog(context, new DialogListeners.DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                launchPlayer(context, connectionInfoModel, item, playerPackage, null, false);
            }

            @Override
            public void onCancel(Dialog dialog) {
            }
        });
    }

    /** True for a movie or series that parental control locks. */
    public static boolean isLocked(BaseModel item) {
        // A VodModel or a SeriesModel gives its own flag. Episodes, other models and null give
        // false, because instanceof fails.
        return item instanceof VodModel ? ((VodModel) item).isParental_control()
                : item instanceof SeriesModel && ((SeriesModel) item).isParental_control();
    }

    /**
     * Hands item to the cast device picked in the device list. With none picked, a toast says so.
     */
    public static void castMedia(Context context, ConnectionInfoModel connectionInfoModel, BaseModel item) {
        String url = getStreamUrl(connectionInfoModel, item);
        // Casting needs both a picked device and a URL. An item with no URL of its own, such as a
        // SeriesModel, also gets the no-device toast.
        if (Util.mCurrentDevice != null && url != null) {
            Util.mCurrentDevice.playMedia(url, "video/*", getTitle(item));
        } else {
            Toast.makeText(context, context.getString(R.string.str_no_cast_device), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Xtream stream URL of a movie or an episode: {domain}/movie|series/{user}/{pass}/{id}.{ext}.
     * Other items have no stream of their own (null).
     */
    public static String getStreamUrl(ConnectionInfoModel connectionInfoModel, BaseModel item) {
        // base keeps a %s slot for the kind of stream. With domain "D", user "u", pass "p", a
        // movie with stream id 12 and extension "mkv" gives "D/movie/u/p/12.mkv".
        String base = connectionInfoModel.getDomain_url() + "/%s/" + connectionInfoModel.getUsername() + "/" + connectionInfoModel.getPassword() + "/";
        if (item instanceof VodModel) {
            return String.format(base, "movie") + ((VodModel) item).getStream_id() + "." + ((VodModel) item).getContainer_extension();
        } else if (item instanceof SeriesInfoModel.Episodes) {
            // Episodes use their id, not a stream id, under the "series" path.
            return String.format(base, "series") + ((SeriesInfoModel.Episodes) item).getId() + "." + ((SeriesInfoModel.Episodes) item).getContainer_extension();
        }
        return null;
    }

    public static String getTitle(BaseModel item) {
        if (item instanceof VodModel) {
            return ((VodModel) item).getName();
        } else if (item instanceof SeriesInfoModel.Episodes) {
            return ((SeriesInfoModel.Episodes) item).getTitle();
        }
        // Items without a title of their own give "", so the intent extra and the cast title are
        // never null.
        return "";
    }

    /**
     * Cards get the focus foreground on TV devices, where they are moved through with a D-pad.
     */
    public static boolean isCardForegroundEnabled(Context context) {
        return isTvDevice(context);
    }

    public static boolean isTablet(Context context) {
        // The size bits of screenLayout are masked out. LARGE and XLARGE screens both count, since
        // they compare at or above LARGE.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTvDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UiModeManager gives false rather than throwing.
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Channel name with every run of characters other than letters, digits, '&' and '.' made one
     * underscore, then the current date and time, ending in ".mp4".
     */
    public static String getRecordingFileName(String channelName) {
        // Locale.US keeps the digits of the time stamp ASCII whatever the device locale.
        String time = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(new Date());
        // A null name becomes "null". "News 24 (HD)" becomes "News_24_HD_", because each run of
        // other characters turns into one underscore. The time stamp and ".mp4" are then appended
        // after a further "_".
        return String.valueOf(channelName).replaceAll("[^a-zA-Z0-9&.]+", "_") + "_" + time + ".mp4";
    }

    /**
     * Picks a date, then a time, and writes them into target as "dd-MM-yyyy HH:mm", the pattern the
     * recording dialog parses.
     */
    public static void showDateTimePicker(final Context context, final TextView target) {
        // The current date and time seed both pickers.
        final Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                // The time picker opens only after a date is set, in 24-hour mode. Cancelling
                // either picker leaves target unchanged.
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // DatePicker months start at 0 for January, so 1 is added. Each field is
                        // zero-padded, so day 5 is written as "05".
                        target.setText(String.format(Locale.US, "%02d-%02d-%04d %02d:%02d", day, month + 1, year, hour, minute));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Opens the folder browser. The picked folder is shown in target and saved as the recording
     * path, which the recording dialog reads on OK.
     */
    public static void showStorageChooser(Context context, final TextView target, @Nullable final DialogListeners.StorageListener listener) {
        // The folder browser's result goes through this wrapper, so the picked path is always
        // shown and saved before the caller's listener runs.
        CustomDialogs.showStorageBrowserDialog(context, context.getString(R.string.str_select_recording_folder), new DialogListeners.StorageListener() {
            @Override
            public void onFolderSelected(String path) {
                target.setText(path);
                // The path is stored before the optional listener is called, so that listener
                // already sees the saved preference.
                MyApplication.getInstance().getPrefManager().setRecordingPath(path);
                if (listener != null) {
                    listener.onFolderSelected(path);
                }
            }
        });
    }

    public static DateFormat getDateTimeFormat(Context context) {
        // The pattern follows the device's 24-hour setting. With 12-hour time it ends in "hh:mm
        // a", with an AM/PM marker in the default locale.
        return new SimpleDateFormat(android.text.format.DateFormat.is24HourFormat(context) ? "dd-MM-yyyy HH:mm" : "dd-MM-yyyy hh:mm a", Locale.getDefault());
    }

    /**
     * Stores the schedule, then arms an alarm at its start time. The alarm fires MyIntentService,
     * which hands the recording to the plugin for the minutes from start to end.
     */
    public static void scheduleRecording(Context context, RecordingScheduleModel model, ConnectionInfoModel connectionInfoModel, boolean isPathOtgSelected) {
        // The id that addScheduledRecording returns becomes the PendingIntent request code, so
        // each stored schedule gets its own pending intent. FLAG_UPDATE_CURRENT replaces the
        // extras when an id repeats.
        long alarmId = LocalDatabase.getInstance(context).addScheduledRecording(model);
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(MyIntentService.ACTION_START_RECORDING);
        intent.putExtra("recoding_file_name", model.getShowName());
        intent.putExtra("downloadUrl", model.getUrl());
        // The duration is in whole minutes, and integer division drops any part-minute. A span of
        // 5400000 ms gives 90, and 119999 ms gives 1.
        intent.putExtra("minute", (int) ((model.getEndTime() - model.getStartTime()) / 60000));
        intent.putExtra("pkgname", model.getPkgname());
        intent.putExtra("ispathotgselected", isPathOtgSelected);
        intent.putExtra("path", model.getRecordpath());
        // FLAG_IMMUTABLE is required for pending intents on newer Android versions. It keeps the
        // extras as set here.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device at startTime.
        alarmManager.set(AlarmManager.RTC_WAKEUP, model.getStartTime(), pendingIntent);
    }

    /**
     * Asks the user to grant a folder tree (the SD card); the host activity receives the tree URI
     * with REQUEST_SD_CARD_ACCESS.
     */
    public static void requestSdCardAccess(Activity activity) {
        // ACTION_OPEN_DOCUMENT_TREE lets the user pick a folder tree. The granted tree URI comes
        // back to the activity's onActivityResult.
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_SD_CARD_ACCESS);
    }
}
