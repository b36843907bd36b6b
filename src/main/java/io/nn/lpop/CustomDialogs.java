/*
 * Builds and shows the app's full-screen dialogs as static helpers, and holds a few recording and
 * time utilities. Most show methods follow the same sequence: create a themed Dialog, set a
 * layout, find its views, and wire click handlers that close the dialog and forward the result to
 * an optional listener from DialogListeners. Choices are often also written straight to
 * PrefManager. Some state is shared across calls through static fields: the loading dialog, the
 * storage browser's adapter, the context saved by the start-recording dialogs for deleteRecording,
 * the view last scaled on focus, and CastManager.currentSortType for the sort dialog. A recording
 * starts in one of two ways: sendRecordingToPlugin hands it to an external plugin app, or
 * PlaybackLauncher.scheduleRecording schedules it. isOverlapping and formatMillis compare and
 * format times at minute resolution. Several methods cast their Context to Activity, so those
 * callers must pass an Activity.
 */
package io.nn.lpop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.CLVROIPTV.player.purple.R;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.CategoryListActivity;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.activities.LiveTVActivity;
import com.ixsalin.iptv.android.activities.LiveTVActivity247;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.SettingsFragmentActivity;
import com.ixsalin.iptv.android.activities.SplashActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.DashboardTwelveFragment;
import com.ixsalin.iptv.android.fragments.LiveEPGFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelModel247;
import com.ixsalin.iptv.android.models.RecordingScheduleModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.receivers.OTGReceiver;
import com.ixsalin.iptv.android.utils.PrefManager;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.ixsalin.iptv.android.views.FlowLayout;

import io.nn.lpop.DialogListeners.AskPermissionListener;
import io.nn.lpop.DialogListeners.AutoBootListener;
import io.nn.lpop.DialogListeners.ConfirmListener;
import io.nn.lpop.DialogListeners.DeclinePermissionListener;
import io.nn.lpop.DialogListeners.DeleteListener;
import io.nn.lpop.DialogListeners.DeviceTypeListener;
import io.nn.lpop.DialogListeners.DialogCallback;
import io.nn.lpop.DialogListeners.EpgUrlListener;
import io.nn.lpop.DialogListeners.ExitListener;
import io.nn.lpop.DialogListeners.FlowItemListener;
import io.nn.lpop.DialogListeners.InstallByListener;
import io.nn.lpop.DialogListeners.InstructionListener;
import io.nn.lpop.DialogListeners.MultiscreenExitListener;
import io.nn.lpop.DialogListeners.NoInternetListener;
import io.nn.lpop.DialogListeners.ParentalCodeListener;
import io.nn.lpop.DialogListeners.ProgressListener;
import io.nn.lpop.DialogListeners.SortByListener;
import io.nn.lpop.DialogListeners.StorageListener;
import io.nn.lpop.DialogListeners.VersionListener;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

public class CustomDialogs {

    public static final String LOG_TAG = "CustomDialogs";

    /**
     * Pattern shared by formatMillis and isOverlapping. It has no seconds field, so a
     * format-and-parse round trip through it truncates a time to the whole minute. It is a mutable
     * public static, so changing it changes both methods at once, and the text they exchange must
     * stay parseable by the same pattern.
     */
    public static String dateFormat = "dd-MM-yyyy HH:mm";
    /**
     * Holds only the most recent dialog from showLoadingDialog. Opening a second one before
     * dismissing the first replaces the reference, and dismissLoadingDialog then closes only the
     * newer one.
     */
    public static Dialog loadingDialog;

    public static PendingIntent pendingIntent;

    /**
     * Built once, when the class is first loaded, from the app's package name plus a fixed suffix.
     * MyApplication.getContext() must therefore already return a non-null context by then, or
     * class initialization throws.
     */
    public static final String USB_PERMISSION_ACTION =
            MyApplication.getContext().getPackageName() + ".otgusb.USB_PERMISSION";
    public static OTGReceiver otgReceiver;
    public static UsbManager usbManager;
    public static boolean isBusy = false;
    public static ArrayList<RecordingScheduleModel> recordingList;
    /**
     * Scales used by applyFocusScale. A focused view grows to 1.01 times its size, about one
     * percent larger, and returns to 1 when it loses focus.
     */
    public static final float NORMAL_SCALE = 1F;
    public static final float FOCUS_SCALE = 1.01F;
    /**
     * Last view that gained focus through applyFocusScale. It is shared by every view wired there,
     * across all dialogs, so at any moment it holds a single view.
     */
    public static View focusedView;
    /**
     * Set each time showStorageBrowserDialog opens, and read back through getStorageAdapter inside
     * that dialog's click handler. A newer browser dialog replaces it, so an older dialog still on
     * screen would refresh the newer adapter.
     */
    public static StorageAdapter storageAdapter = null;
    /**
     * Set by showStartRecordingDialog and showStartRecording247Dialog and read by deleteRecording
     * through getCurrentContext. It is null until one of those dialogs has been opened.
     */
    public static Context currentContext;

    /**
     * Removes the scheduled recording with this alarm id from the local database, inside
     * doInBackground of a BackgroundTask. The caller gets no result or completion signal. The
     * database is opened with getCurrentContext(), so one of the start-recording dialogs must have
     * set that context first.
     */
    @SuppressLint("StaticFieldLeak")
    public static void deleteRecording(final long alarmid) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                LocalDatabase.getInstance(CustomDialogs.getCurrentContext()).deleteScheduledRecording(alarmid);
                return null;
            }
        }.execute(new Void[0]);
    }

    /**
     * Shows a yes/no prompt with the caller's text. Both buttons dismiss first and then call the
     * optional listener, which receives the already dismissed dialog. With a null listener the
     * buttons only close it.
     */
    public static void showExitWithTextDialog(final Context mContext, String text, final ExitListener listener) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_exit);
        TextView text_exit = dialog.findViewById(R.id.text_exit);
        TextView yes = dialog.findViewById(R.id.btn_yes);
        TextView no = dialog.findViewById(R.id.btn_no);
        text_exit.setText(text);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null)
                    listener.onNo(dialog);
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null)
                    listener.onYes(dialog);
            }
        });
        // Every dialog in this class is stretched to fill the screen in both directions before it
        // is shown. The window's size is set after setContentView and before show.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Lets the user pick a sort order and reports its numeric code to sortByListener. Before
     * showing, CastManager.currentSortType is reloaded from the stored preference that matches the
     * screen type and mediatype. The row for that code is marked as preselected. Taps then write
     * the shared value at once, and only OK notifies the listener.
     */
    public static void showSortByDialog(Context mContext, final SortByListener sortByListener, @Nullable String mediatype) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_sort_by);
        LinearLayout ll_default = dialog.findViewById(R.id.ll_default);
        LinearLayout ll_az = dialog.findViewById(R.id.ll_az);
        LinearLayout ll_za = dialog.findViewById(R.id.ll_za);
        LinearLayout ll_latest = dialog.findViewById(R.id.ll_latest);
        TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        TextView txtlatestrecentlyadded = dialog.findViewById(R.id.txtlatestrecentlyadded);
        // The recently added row is made visible, and its label set to the recently added string,
        // only when the dialog opens on the movie and series screen.
        if (mContext instanceof MovieSeriesActivity) {
            ll_latest.setVisibility(View.VISIBLE);
            txtlatestrecentlyadded.setText(mContext.getResources().getString(R.string.str_recently_added));
        }
        // A "movie" or "series" mediatype first loads the general sort preference for that type;
        // the screen checks below may replace it with a more specific one. Any other value, or
        // null or empty, leaves the shared value as the last dialog or caller left it.
        if (mediatype != null && !mediatype.equals("")) {
            if (mediatype.equals("movie")) {
                CastManager.currentSortType = MyApplication.getInstance().getPrefManager().getMovieSortType();
            } else if (mediatype.equals("series")) {
                CastManager.currentSortType = MyApplication.getInstance().getPrefManager().getSeriesSortType();
            }
        }
        UtilMethods.debugLog("currently_selecte before", String.valueOf(CastManager.currentSortType));
        // On the category list each mediatype reads its own category sort preference: movie and
        // series have their own, live, epg and catch_up share the live one, and 24_7 has its own.
        // An unlisted mediatype keeps the value set above.
        if (mContext instanceof CategoryListActivity) {
            Log.e(LOG_TAG, "showSortingDialog: mContext isn of cat & mediatype = " + mediatype);
            if (mediatype.equals("movie")) {
                CastManager.currentSortType = MyApplication.getInstance().getPrefManager().getMovieCategorySortType();

            } else if (mediatype.equals("series")) {
                CastManager.currentSortType = MyApplication.getInstance().getPrefManager().getSeriesCategorySortType();
            } else if (mediatype.equals("live") || mediatype.equals("epg") || mediatype.equals("catch_up")) {
                CastManager.currentSortType = MyApplication.getInstance().getPrefManager().getLiveCategorySortType();

            } else if (mediatype.equals("24_7")) {
                CastManager.currentSortType = MyApplication.getInstance().getPrefManager().get247CategorySortType();
            }

        } else if (mContext instanceof LiveTVActivity) {
            Log.e(LOG_TAG, "showSortingDialog: mContext not isn of cat");
            // Channel screens read a channel sort preference instead: the live channel one for
            // live, epg or catch_up on LiveTVActivity, and the 24/7 channel one for 24_7 on
            // LiveTVActivity247. Other mediatypes leave the value unchanged. Any other screen only
            // logs.
            if (mediatype != null && (mediatype.equals("live") || mediatype.equals("epg") || mediatype.equals("catch_up"))) {
                CastManager.currentSortType = MyApplication.getInstance().getPrefManager().getLiveChannelSortType();
            }
        } else if (mContext instanceof LiveTVActivity247) {
            Log.e(LOG_TAG, "showSortingDialog: mContext not isn of cat");
            if (mediatype != null && (mediatype.equals("24_7"))) {
                CastManager.currentSortType = MyApplication.getInstance().getPrefManager().get247ChannelSortType();
            }
        } else {
            Log.e(LOG_TAG, "showSortingDialog: mContext not isn of cat and LiveTVActivity");
        }
        UtilMethods.debugLog("currently_selecte after", String.valueOf(CastManager.currentSortType));
        // Marks the row for the current code: 3 selects the A-Z row, 4 the Z-A row, 2 the latest
        // row, and PrefManager.SORT_DEFAULT the default row. Any other code leaves every row
        // unmarked.
        switch (CastManager.currentSortType) {
            case 3:
                ll_az.setSelected(true);
                break;
            case 4:
                ll_za.setSelected(true);
                break;
            case PrefManager.SORT_DEFAULT:
                ll_default.setSelected(true);
                break;
            case 2:
                ll_latest.setSelected(true);
                break;
        }
        // Holds the code of the last tapped row in a one-element array so the click handlers can
        // change it. It starts at 0 and is not filled from the preselected row, so OK reports
        // nothing until a row has been tapped in this dialog.
        final int[] selected = new int[1];
        // Each row handler marks only its own row as selected, clears the other three, and records
        // its code. The four handlers differ only in which row and which code.
        ll_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default.setSelected(true);
                ll_az.setSelected(false);
                ll_za.setSelected(false);
                ll_latest.setSelected(false);
                selected[0] = PrefManager.SORT_DEFAULT;
                // Each tap writes CastManager.currentSortType at once. Pressing Cancel after a tap
                // leaves the tapped code in that shared value, even though the listener is never
                // called.
                CastManager.currentSortType = PrefManager.SORT_DEFAULT;
            }
        });
        ll_az.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default.setSelected(false);
                ll_az.setSelected(true);
                ll_za.setSelected(false);
                ll_latest.setSelected(false);
                selected[0] = 3;
                CastManager.currentSortType = 3;
            }
        });
        ll_za.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default.setSelected(false);
                ll_az.setSelected(false);
                ll_za.setSelected(true);
                ll_latest.setSelected(false);
                selected[0] = 4;
                CastManager.currentSortType = 4;
            }
        });
        ll_latest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default.setSelected(false);
                ll_az.setSelected(false);
                ll_za.setSelected(false);
                ll_latest.setSelected(true);
                selected[0] = 2;
                CastManager.currentSortType = 2;
            }
        });
        // Cancel only closes the dialog; the listener is not told.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // OK dismisses first and then calls onSortData only when selected[0] is non-zero. Example:
        // open the dialog, tap the Z-A row and press OK, and onSortData receives 4. Press OK
        // without tapping any row, and only the dialog closes.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (sortByListener != null) {
                    Log.e(LOG_TAG, "onClick: onSortData :" + selected[0]);
                    if (selected[0] != 0) {
                        sortByListener.onSortData(dialog, selected[0]);
                    }
                }
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Offers four actions for a failing channel. Clear cache and restart app act on their own; the
     * button found as btn_cancel reports through onNo, and the report button through onYes. Each
     * of the four closes the dialog.
     */
    public static void showChannelReportDialog(final Context mContext, final ConfirmListener confirmListener) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_channel_report_alert);
        TextView btn_clearcache = dialog.findViewById(R.id.btn_clearcache);
        // This button is looked up by the player library's btn_cancel id, but it is held and
        // handled as the channel-not-working action.
        TextView btn_channel_not_working = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        TextView btn_reopen_app = dialog.findViewById(R.id.btn_restart_app);
        TextView btn_report_channel = dialog.findViewById(R.id.btn_report_channel);

        // The four handlers delegate to the static helpers below, so the same dismiss-and-act
        // steps are shared with any other caller of those helpers.
        btn_clearcache.setOnClickListener(v -> dismissAndClearCache(dialog, mContext, v));

        btn_reopen_app.setOnClickListener(v -> restartApp(dialog, mContext, v));

        btn_channel_not_working.setOnClickListener(v -> reportAndDismiss(mContext, btn_channel_not_working, confirmListener, dialog, v));

        btn_report_channel.setOnClickListener(v -> dismissWithCallback(confirmListener, dialog, v));

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The cast requires mContext to be an Activity. The dialog is shown only while that
        // activity is not destroyed, so a late call after teardown builds the dialog and then
        // drops it without showing anything.
        if (!((Activity) mContext).isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Both answers first store the auto-boot preference, true for yes and false for no, and then
     * call onDone. The listener learns the choice only by reading that preference.
     */
    public static void showAutoBootDialog(final Context mContext, final AutoBootListener listener) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_auto_boot);
        TextView text_exit = dialog.findViewById(R.id.text_exit);
        TextView yes = dialog.findViewById(R.id.btn_yes);
        TextView no = dialog.findViewById(R.id.btn_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().getPrefManager().setAutoBoot(false);
                dialog.dismiss();
                if (listener != null)
                    listener.onDone(dialog);
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().getPrefManager().setAutoBoot(true);
                dialog.dismiss();
                if (listener != null)
                    listener.onDone(dialog);
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Non-cancelable, so back presses and taps outside do not close it; the user must pick exit or
     * change layout. Each button calls the listener before dismissing, so the listener sees the
     * dialog still showing.
     */
    public static void showExitMultiscreenDialog(Context mContext, final MultiscreenExitListener multiscreenExitListener) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_exit_multiscreen);
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_change_layout = dialog.findViewById(R.id.btn_change_layout);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multiscreenExitListener != null) {
                    multiscreenExitListener.onExit();
                }
                dialog.dismiss();
            }
        });
        btn_change_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multiscreenExitListener != null) {
                    multiscreenExitListener.onChangeLayout();
                }
                dialog.dismiss();
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Browses storage folder by folder and returns the chosen folder's path to onFolderSelected.
     * It starts at the list of storage roots, labelled /storage, with OK hidden, so a folder must
     * be entered before OK can be pressed. Volumes outside primary external storage first need SD
     * card access granted through a stored tree URI.
     */
    public static void showStorageBrowserDialog(final Context context, String title, final StorageListener storageListener) {
        Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_storage);
        final VerticalGridView recyclerView = dialog.findViewById(R.id.recycler_storage);
        TextView text_title = dialog.findViewById(R.id.text_title);
        TextView text_current_folder = dialog.findViewById(R.id.text_current_folder);
        TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);

        text_title.setText(title);
        text_current_folder.setText("/storage");

        // The root list is fetched once here and handed to the adapter. Every later click clears
        // and refills this same list object and then calls notifyDataSetChanged, so the view
        // redraws from the new contents.
        StorageBrowser storageBrowser = new StorageBrowser(context);

        ArrayList<StorageBrowser.StorageItem> storageItemArrayList = storageBrowser.getStorageRoots();
        // Path string marking an item that leads back to the root list. Each clicked item's path
        // is compared with it below.
        final String rootPath = "root";
        btn_ok.setVisibility(View.GONE);
        storageAdapter = new StorageAdapter(context, storageItemArrayList, new StorageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(StorageAdapter.StorageViewHolder holder, int position) {
                StorageBrowser.StorageItem model = storageItemArrayList.get(position);
                // Three cases, decided by the clicked path. The primary external storage directory
                // lists its own contents. The root marker returns to the storage roots. Any other
                // path is treated as a folder on another volume, or a folder inside the current
                // one.
                if (model.getFilePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    Log.e(LOG_TAG, "onClick: if");
                    String internalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
                    text_current_folder.setText(internalStorage);
                    storageItemArrayList.clear();
                    ArrayList<StorageBrowser.StorageItem> files = storageBrowser.getFiles(internalStorage, false);
                    storageItemArrayList.addAll(files);
                    if (getStorageAdapter() != null) {
                        getStorageAdapter().notifyDataSetChanged();
                    }
                    btn_ok.setVisibility(View.VISIBLE);
                } else if (model.getFilePath().equals(rootPath)) {
                    Log.e(LOG_TAG, "onClick: else if");
                    // Back at the roots, OK is hidden again, so /storage itself can never be
                    // returned as the chosen folder.
                    btn_ok.setVisibility(View.GONE);
                    text_current_folder.setText("/storage");
                    storageItemArrayList.clear();
                    ArrayList<StorageBrowser.StorageItem> files = storageBrowser.getStorageRoots();
                    storageItemArrayList.addAll(files);
                    if (getStorageAdapter() != null) {
                        getStorageAdapter().notifyDataSetChanged();
                    }
                } else {
                    Log.e(LOG_TAG, "onClick: else ");
                    String uriString = MyApplication.getInstance().getPrefManager().getSdCardUri();
                    UtilMethods.debugLog("per123_external_uri", String.valueOf(uriString));
                    // carduri stays true when no SD card tree URI has been stored, or when
                    // fromTreeUri gives null for it. It becomes false only when a stored URI
                    // yields a DocumentFile.
                    Boolean carduri = true;
                    if (uriString != null) {
                        DocumentFile documentFile = DocumentFile.fromTreeUri(context, Uri.parse(uriString));
                        UtilMethods.debugLog("per123_document", String.valueOf(documentFile));

                        if (documentFile != null) {
                            carduri = false;
                        }
                    }
                    UtilMethods.debugLog("per123_", String.valueOf(carduri));
                    UtilMethods.debugLog("per123_model.getFile_path()", String.valueOf(model.getFilePath()));
                    // A path that does not contain the external storage directory needs SD card
                    // access. If carduri is still true, the permission dialog opens and the list
                    // stays as it is. Example: with no stored URI, a tap on such a path opens
                    // showSdPermissionDialog; once a usable URI is stored, the same tap lists that
                    // folder and shows OK.
                    if (!model.getFilePath().contains(Environment.getExternalStorageDirectory().getAbsolutePath()) && carduri) {
                        //sd card path
                        UtilMethods.debugLog("per123_", "ifff");
                        showSdPermissionDialog(context, model.getFilePath());
                    } else {
                        btn_ok.setVisibility(View.VISIBLE);
                        String path = model.getFilePath();
                        text_current_folder.setText(path);
                        storageItemArrayList.clear();
                        ArrayList<StorageBrowser.StorageItem> files = storageBrowser.getFiles(path, false);
                        storageItemArrayList.addAll(files);
                        if (getStorageAdapter() != null) {
                            getStorageAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(storageAdapter);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // OK returns the text of the current-folder label, which every navigation step updates.
        // The caller therefore receives the last folder entered, not the last item tapped.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storageListener != null) {
                    storageListener.onFolderSelected(text_current_folder.getText().toString());
                }
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Closes the dialog before clearing the cache through DashboardTwelveFragment.clearCache with
     * the same context.
     */
    public static void dismissAndClearCache(Dialog dialog, Context mContext, View view) {
        dialog.dismiss();
        DashboardTwelveFragment.clearCache(mContext);
    }

    /**
     * Flips sf_linear's selected state, so a selected row becomes unselected and an unselected row
     * becomes selected.
     */
    public static void toggleSelected(LinearLayout sf_linear, View view) {
        if (sf_linear.isSelected()) {
            sf_linear.setSelected(false);
        } else {
            sf_linear.setSelected(true);
        }
    }


    /**
     * Asks how to install. The store row reports 1 and the APK row reports 2 through onSelected.
     * choice starts at -1, and Install with no row chosen shows a toast and keeps the dialog open.
     * Cancel closes it and calls onCancel.
     */
    public static void showInstallByDialog(final Context context, final InstallByListener updateByListener) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_update_by);
        LinearLayout ll_by_playstore = dialog.findViewById(R.id.ll_by_playstore);
        LinearLayout ll_by_apk = dialog.findViewById(R.id.ll_by_apk);
        TextView btn_update = dialog.findViewById(R.id.btn_update);
        TextView txtupdatetitle = dialog.findViewById(R.id.txtupdatetitle);
        // The title and button text are replaced here with fixed English strings. The second
        // variant below keeps the layout's own text.
        txtupdatetitle.setText("Install By");
        btn_update.setText("Install Now");
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        final int[] choice = {-1};
        ll_by_playstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_by_playstore.setSelected(true);
                ll_by_apk.setSelected(false);
                choice[0] = 1;
            }
        });
        ll_by_apk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_by_playstore.setSelected(false);
                ll_by_apk.setSelected(true);
                choice[0] = 2;
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (updateByListener != null) {
                    updateByListener.onCancel(dialog);
                }
            }
        });
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (choice[0] != -1) {
                    dialog.dismiss();
                    if (updateByListener != null) {
                        updateByListener.onSelected(dialog, choice[0]);
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.str_select_any_method), Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Same choice logic as showInstallByDialog, 1 for the store row and 2 for the APK row, with -1
     * meaning nothing chosen. The title and button keep the text the layout gives them.
     */
    public static void showInstallByDialogSecond(final Context context, final InstallByListener updateByListener) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_update_by);
        LinearLayout ll_by_playstore = dialog.findViewById(R.id.ll_by_playstore);
        LinearLayout ll_by_apk = dialog.findViewById(R.id.ll_by_apk);
        TextView btn_update = dialog.findViewById(R.id.btn_update);
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        final int[] choice = {-1};
        ll_by_playstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_by_playstore.setSelected(true);
                ll_by_apk.setSelected(false);
                choice[0] = 1;
            }
        });
        ll_by_apk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_by_playstore.setSelected(false);
                ll_by_apk.setSelected(true);
                choice[0] = 2;
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (updateByListener != null) {
                    updateByListener.onCancel(dialog);
                }
            }
        });
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (choice[0] != -1) {
                    dialog.dismiss();
                    if (updateByListener != null)
                        updateByListener.onSelected(dialog, choice[0]);
                } else {
                    Toast.makeText(context, context.getString(R.string.str_select_any_method), Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }


    /**
     * Starts an immediate recording of length minute through the recording plugin app. When no
     * installed app matches CastManager.PLUGIN_RECORDING, it opens the settings screen with the
     * plugin request instead. Nothing is recorded by this app itself; the plugin receives the
     * stream URL and file name as intent extras.
     */
    public static void sendRecordingToPlugin(Context mContext, final String name, final String url, int minute, ConnectionInfoModel connectionInfoModel, boolean ispathotgselected) {
        Log.e(LOG_TAG, "abc called : sendplugintorecordnow: ");
        if (UtilMethods.isAppInstalled(mContext, CastManager.PLUGIN_RECORDING)) {
            List<Intent> targetShareIntents = new ArrayList<>();
            PackageManager packageManager = mContext.getPackageManager();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");

            // Every activity that accepts a send of any MIME type is listed. Only those whose
            // package name contains the plugin name are kept, so a package whose name merely
            // includes it also matches.
            List<ResolveInfo> resInfos = packageManager.queryIntentActivities(shareIntent, 0);

            for (int i = 0; i < resInfos.size(); i++) {
                ResolveInfo resolveInfo = resInfos.get(i);
                String packageName = resolveInfo.activityInfo.packageName;

                Log.e("Package Name", packageName);

                if (packageName.contains(CastManager.PLUGIN_RECORDING)) {

                    // Each kept activity gets an explicit intent naming its component and package.
                    // It carries the file name, the stream URL, the minutes, this app's package
                    // name, the string "true" as the direct-record flag, the OTG flag read from
                    // DashBoardActivity, and the stored recording path.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.putExtra("recoding_file_name", name);
                    intent.putExtra("downloadUrl", url);
                    intent.putExtra("minute", minute);
                    intent.putExtra("pkgname", mContext.getPackageName());
                    intent.putExtra("getdirectrecord", "true");
                    intent.putExtra("ispathotgselected", DashBoardActivity.isOtgPathSelected());
                    intent.putExtra("path", MyApplication.getInstance().getPrefManager().getRecordingPath());
                    intent.setPackage(packageName);
                    targetShareIntents.add(intent);

                }
            }
                // When nothing matched, no activity is started and the only trace is a line on
                // standard output.
                if (targetShareIntents.isEmpty()) {
                    System.out.println("Do not Have Intent");
                } else {

                    // The first match becomes the chooser's main target, and the rest are offered
                    // as initial intents. Example: with one match the extra array is empty and the
                    // chooser lists just that activity; with three, one is the target and two ride
                    // in EXTRA_INITIAL_INTENTS.
                    Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));

                    mContext.startActivity(chooserIntent);
                }
        } else {
            // Without the plugin, the settings screen is opened with the recording-plugin request
            // code, tag 12, the connection info and a label, so the user can obtain the plugin
            // there.
            Intent intent = new Intent(mContext, SettingsFragmentActivity.class);
            intent.putExtra("req_name", Constants.RECORDING_PLUGIN_REQ);
            intent.putExtra("req_tag", 12);
            intent.putExtra("connectionInfoModel", connectionInfoModel);
            intent.putExtra("reqfor", "Recording Plugin");
            mContext.startActivity(intent);
        }

    }

    /**
     * Closes the dialog held in loadingDialog, if one was ever shown. The field keeps the
     * reference afterwards, so a later call dismisses the same dialog object again.
     */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Starts the splash screen and then finishes every activity with the current task affinity, so
     * the app begins again from splash. mContext must be an Activity because of the cast.
     */
    public static void restartApp(Dialog dialog, Context mContext, View view) {
        dialog.dismiss();
        mContext.startActivity(new Intent(mContext, SplashActivity.class));
        ((Activity) mContext).finishAffinity();
    }

    /**
     * Shows a non-cancelable dialog with a looping animation and a message, and stores it in
     * loadingDialog. Only dismissLoadingDialog or a direct dismiss closes it. It uses the default
     * dialog theme and keeps its default window size, unlike the other dialogs here.
     */
    public static void showLoadingDialog(Context mContext, String loadingMessage) {
        loadingDialog = new Dialog(mContext);
        loadingDialog.setContentView(R.layout.dialog_loading);
        LottieAnimationView lav_loading = loadingDialog.findViewById(R.id.lav_loading);
        // INFINITE with RESTART plays the animation again from its first frame after each pass,
        // for as long as the dialog stays up.
        lav_loading.setRepeatCount(LottieDrawable.INFINITE);
        lav_loading.setRepeatMode(LottieDrawable.RESTART);
        lav_loading.playAnimation();
        TextView txt_loading = loadingDialog.findViewById(R.id.txt_loading);
        txt_loading.setText(loadingMessage);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Asks for an EPG address and passes the typed text to onSubmit. The keyboard is shown at once
     * and hidden again by either button.
     */
    public static void showM3uEpgDialog(final Context mContext, final EpgUrlListener epgUrlListener) {
        UtilMethods.debugLog("m3uepg123_", "showM3uEpgDialog");
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_epg);
        final EditText et_epg_url = dialog.findViewById(R.id.et_epg_url);
        TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);

        UtilMethods.showKeyboard(mContext, et_epg_url);
        UtilMethods.debugLog("m3uepg123_", et_epg_url.getText().toString());
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilMethods.hideKeyboard(mContext, et_epg_url);
                dialog.dismiss();
                if (epgUrlListener != null)
                    epgUrlListener.onCancel(dialog);
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String epgUrl = et_epg_url.getText().toString();
                // Any non-empty text is accepted as typed, without trimming or URL checks, so a
                // single space passes. An empty field gets an error and the dialog stays open.
                if (epgUrl.length() > 0) {
                    UtilMethods.hideKeyboard(mContext, et_epg_url);
                    if (epgUrlListener != null) {
                        epgUrlListener.onSubmit(dialog, epgUrl);
                    }
                    dialog.dismiss();
                } else {
                    et_epg_url.setError(mContext.getString(R.string.str_enter_epg_url));
                }
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Asks whether to resume or start over. Resume calls onYes and start over calls onNo. If the
     * remember row is selected, the choice is also stored as "resume" or "startover", with
     * remember-choice switched on.
     */
    public static void showResumeDialog(final Context mContext, String header_text, String msg, final ConfirmListener confirmListener) {
        // Back closes the dialog through the superclass and then also finishes the activity, so
        // leaving this prompt leaves the screen behind it; mContext must be an Activity.
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                ((Activity) mContext).finish();
            }
        };
        dialog.setContentView(R.layout.dialog_resume_alert);
        final TextView text_instruction = dialog.findViewById(R.id.text_instruction);
        TextView header_simple_recording = dialog.findViewById(R.id.header_simple_recording);
        TextView btn_ok = dialog.findViewById(R.id.btn_resume);
        TextView btn_cancel = dialog.findViewById(R.id.btn_startover);
        LinearLayout sf_linear = dialog.findViewById(R.id.sf_linear);
        TextView txt_remember = dialog.findViewById(R.id.txt_remember);

        // Tapping the label flips the same selection as tapping the row, so either one toggles
        // remember.
        txt_remember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sf_linear.isSelected()) {
                    sf_linear.setSelected(false);
                } else {
                    sf_linear.setSelected(true);
                }
            }
        });

        sf_linear.setOnClickListener(view -> {
            toggleSelected(sf_linear, view);
        });

        header_simple_recording.setText(header_text);
        text_instruction.setText(msg);
        // btn_cancel holds the start-over button and btn_ok the resume button. Each calls the
        // listener first, then stores the preference when remember is on, then dismisses.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.onNo(dialog);
                }
                if (sf_linear.isSelected()) {
                    MyApplication.getInstance().getPrefManager().setRememberPlaybackChoice(true);
                    MyApplication.getInstance().getPrefManager().setPlaybackChoice("startover");
                }
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.onYes(dialog);
                }
                if (sf_linear.isSelected()) {
                    MyApplication.getInstance().getPrefManager().setRememberPlaybackChoice(true);
                    MyApplication.getInstance().getPrefManager().setPlaybackChoice("resume");
                }
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Records a live channel in one of two modes. Duration mode records now for a number of
     * minutes, through the plugin; schedule mode records between two picked times, through
     * PlaybackLauncher.scheduleRecording. The dialog also stores mContext in currentContext, which
     * deleteRecording reads later.
     */
    public static void showStartRecordingDialog(final Context mContext, final LiveChannelModel liveChannelModel, String name, final String url, final ConnectionInfoModel connectionInfoModel) {
        currentContext = mContext;
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_start_recording);
        final TextView header_simple_recording = dialog.findViewById(R.id.header_simple_recording);
        final TextView header_schedule_recording = dialog.findViewById(R.id.header_schedule_recording);
        final EditText et_name = dialog.findViewById(R.id.et_name);
        final EditText et_duration = dialog.findViewById(R.id.et_duration);

        final TextView textRecordingSaveLabel = dialog.findViewById(R.id.textRecordingSaveLabel);
        textRecordingSaveLabel.setVisibility(View.GONE);

        final TextView et_start_time = dialog.findViewById(R.id.et_start_time);
        final TextView et_end_time = dialog.findViewById(R.id.et_end_time);
        final LinearLayout ll_schedule_recording_field = dialog.findViewById(R.id.ll_schedule_recording_field);
        TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        final TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        TextView btn_change_directory = dialog.findViewById(R.id.btn_change_directory);

        final TextView text_recording_path = dialog.findViewById(R.id.text_recording_path);
        // One-element flag shared with the handlers: false for duration mode, true for schedule
        // mode. The dialog opens in duration mode, with the schedule fields hidden and the
        // duration field shown.
        final boolean[] schedule_mode1 = {false};
        header_simple_recording.requestFocus();
        header_schedule_recording.setSelected(false);
        header_simple_recording.setSelected(true);
        ll_schedule_recording_field.setVisibility(View.GONE);
        et_duration.setVisibility(View.VISIBLE);

        // On devices with a fixed recording path, the path is shown as plain two-line text with
        // its label, and the change-directory button is hidden so the path cannot be changed here.
        if (DeviceUtils.usesFixedRecordingPath()) {
            textRecordingSaveLabel.setVisibility(View.VISIBLE);
            text_recording_path.setMaxLines(2);
            text_recording_path.setBackground(null);
            btn_change_directory.setVisibility(View.GONE);
        } else {
            textRecordingSaveLabel.setVisibility(View.GONE);
        }

        // Clicking a header or moving focus onto it switches the mode, so navigating with a remote
        // or keyboard is enough. Each switch also rewires the down and right focus order to match
        // the fields that are visible.
        header_simple_recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                header_schedule_recording.setSelected(false);
                view.setSelected(true);
                ll_schedule_recording_field.setVisibility(View.GONE);
                et_duration.setVisibility(View.VISIBLE);
                schedule_mode1[0] = false;
                et_name.setNextFocusDownId(R.id.et_duration);
                et_duration.setNextFocusDownId(R.id.btn_change_directory);
                btn_change_directory.setNextFocusDownId(com.fof.android.vlcplayer.R.id.btn_ok);
            }
        });

        header_schedule_recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                header_simple_recording.setSelected(false);
                view.setSelected(true);
                ll_schedule_recording_field.setVisibility(View.VISIBLE);
                et_duration.setVisibility(View.GONE);
                schedule_mode1[0] = true;
                et_name.setNextFocusDownId(R.id.et_start_time);
                et_start_time.setNextFocusRightId(R.id.et_end_time);
            }
        });
        header_simple_recording.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    header_schedule_recording.setSelected(false);
                    view.setSelected(true);
                    ll_schedule_recording_field.setVisibility(View.GONE);
                    et_duration.setVisibility(View.VISIBLE);
                    schedule_mode1[0] = false;
                    et_name.setNextFocusDownId(R.id.et_duration);
                    et_duration.setNextFocusDownId(R.id.btn_change_directory);
                    btn_change_directory.setNextFocusDownId(com.fof.android.vlcplayer.R.id.btn_ok);
                }
            }
        });

        header_schedule_recording.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    header_simple_recording.setSelected(false);
                    view.setSelected(true);
                    ll_schedule_recording_field.setVisibility(View.VISIBLE);
                    et_duration.setVisibility(View.GONE);
                    schedule_mode1[0] = true;
                    et_name.setNextFocusDownId(R.id.et_start_time);
                    et_start_time.setNextFocusRightId(R.id.et_end_time);
                }
            }
        });

        // At this point the flag still holds its initial false, so the duration-mode focus order
        // is the one set here.
        if (schedule_mode1[0]) {
            et_name.setNextFocusDownId(R.id.et_start_time);
            et_start_time.setNextFocusRightId(R.id.et_end_time);

        } else {
            et_name.setNextFocusDownId(R.id.et_duration);
            et_duration.setNextFocusDownId(R.id.btn_change_directory);
            btn_change_directory.setNextFocusDownId(com.fof.android.vlcplayer.R.id.btn_ok);
        }
        UtilMethods.debugLog("recording_dialog1212_name", String.valueOf(name));
        // The suggested name comes from PlaybackLauncher.getRecordingFileName. Every ".mp4" in it
        // is removed for editing, and one is appended again when the recording is created.
        String nm = PlaybackLauncher.getRecordingFileName(name);
        UtilMethods.debugLog("recording_dialog1212_name1111", String.valueOf(nm));
        et_name.setText(nm.replace(".mp4", ""));
        String storage_path = MyApplication.getInstance().getPrefManager().getRecordingPath();
        UtilMethods.debugLog("recording_dialog1212_storage_path", String.valueOf(storage_path));
        text_recording_path.setText(storage_path);
        // Tapping a time field opens PlaybackLauncher's date-time picker for that field. OK later
        // reads the field's text and parses it with dd-MM-yyyy HH:mm.
        et_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaybackLauncher.showDateTimePicker(mContext, et_start_time);
            }
        });
        et_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaybackLauncher.showDateTimePicker(mContext, et_end_time);
            }
        });
        // The chooser writes the picked folder into the path label. The recording itself uses the
        // path stored in preferences.
        btn_change_directory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaybackLauncher.showStorageChooser(mContext, text_recording_path, null);
            }
        });
        // Cancel hides the keyboard and closes the dialog without starting or scheduling anything.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilMethods.hideKeyboard(mContext, btn_cancel);
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View view) {
                String name = et_name.getText().toString();
                // Each run of characters other than letters, digits, & and . becomes a single
                // underscore. Example: "News 24/7" becomes "News_24_7". Any non-empty input stays
                // non-empty, so the empty-name error appears only for an empty field.
                name = name.replaceAll("[^a-zA-Z0-9&.]+", "_");
                if (name.length() == 0) {
                    et_name.setError(mContext.getString(R.string.dialog_enter_name));
                } else {
                    if (schedule_mode1[0]) {
                        String start_time = et_start_time.getText().toString();
                        String end_time = et_end_time.getText().toString();
                        if (TextUtils.isEmpty(start_time)) {
                            et_start_time.setError(mContext.getString(R.string.dialog_enter_start_time));
                        } else if (TextUtils.isEmpty(end_time)) {
                            et_end_time.setError(mContext.getString(R.string.dialog_enter_end_time));
                        } else {
                            // Both fields are parsed with the same "dd-MM-yyyy HH:mm" pattern that
                            // the date-time picker text is expected to use. A start earlier than
                            // the current time is rejected; the pattern has no seconds, so a start
                            // in the current minute is rejected too.
                            final long startTimeInMilli = UtilMethods.getMillisFromDate(et_start_time.getText().toString(), "dd-MM-yyyy HH:mm");
                            if (startTimeInMilli < System.currentTimeMillis()) {
                                et_start_time.setError("Start time should be grater than current time.");
                            } else {
                                final long endTimeInMilli = UtilMethods.getMillisFromDate(et_end_time.getText().toString(), "dd-MM-yyyy HH:mm");
                                // An end equal to the start passes; only an end strictly earlier
                                // is refused.
                                if (endTimeInMilli < startTimeInMilli) {
                                    et_end_time.setError("End time should be grater than start time.");
                                } else {
                                    // The schedule entry carries the channel's connection id and
                                    // name, and the file name with .mp4. It also holds the start,
                                    // the end passed through LiveEPGFragment.adjustRecordingTime,
                                    // the stream URL, the stored recording path, this app's
                                    // package name and a pending status string.
                                    RecordingScheduleModel model = new RecordingScheduleModel();
                                    Format format = PlaybackLauncher.getDateTimeFormat(mContext);
                                    Log.e(LOG_TAG, "onPostExecute: before time:" + format.format(model.getEndTime()));
                                    Log.e(LOG_TAG, "onPostExecute: after time:" + format.format(LiveEPGFragment.adjustRecordingTime(model.getEndTime())));
                                    model.setConnection_id(liveChannelModel.getConnection_id());
                                    model.setShowName(name + ".mp4");
                                    model.setChannelName(liveChannelModel.getName());
                                    model.setStartTime(startTimeInMilli);
                                    model.setEndTime(LiveEPGFragment.adjustRecordingTime(endTimeInMilli));
                                    model.setUrl(url);
                                    model.setRecordpath(MyApplication.getInstance().getPrefManager().getRecordingPath());
                                    model.setPkgname(MyApplication.getContext().getPackageName());
                                    model.setStatus(mContext.getString(R.string.recording_panding));
                                    // The last argument is true when the stored recording path
                                    // does not start with "/". The same test is passed to
                                    // sendRecordingToPlugin in duration mode.
                                    PlaybackLauncher.scheduleRecording(mContext, model, connectionInfoModel, !MyApplication.getInstance().getPrefManager().getRecordingPath().startsWith("/"));
                                    dialog.dismiss();
                                }
                            }
                        }
                    } else {

                        int duration;
                        String duration_str = et_duration.getText().toString();
                        // An empty field, or one that is not a whole number of minutes, counts as
                        // 0, and a duration of 0 is refused. Any other number is sent to the
                        // plugin as minutes.
                        if (duration_str.equals("")) {
                            duration = 0;
                        } else {
                            try {
                                duration = Integer.parseInt(duration_str);
                            } catch (NumberFormatException e) {
                                duration = 0;
                            }
                        }
                        if (duration == 0) {
                            et_duration.setError(mContext.getString(R.string.dialog_duration_error));
                        } else {
                            sendRecordingToPlugin(mContext, name + ".mp4", url, duration, connectionInfoModel, !MyApplication.getInstance().getPrefManager().getRecordingPath().startsWith("/"));
                            dialog.dismiss();

                        }
                    }
                }
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Explains that write access is needed for the volume at cardUri, which is inserted into the
     * localized message. OK closes the dialog and asks for access through
     * PlaybackLauncher.requestSdCardAccess, so context must be an Activity. Cancel only closes it.
     */
    public static void showSdPermissionDialog(final Context context, String cardUri) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_sd_permission);
        TextView text_instruction = dialog.findViewById(R.id.text_instruction);
        TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        text_instruction.setText(String.format(context.getString(R.string.dialog_ins_write_access_required_sd_card), cardUri));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PlaybackLauncher.requestSdCardAccess((Activity) context);
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Calls onYes before dismissing, so the listener still sees the dialog showing. A null
     * listener only closes it.
     */
    public static void dismissWithCallback(ConfirmListener confirmListener, Dialog dialog, View v) {
        if (confirmListener != null) {
            confirmListener.onYes(dialog);
        }
        dialog.dismiss();

    }

    /**
     * Hides the keyboard through the given button, calls onNo, then closes the dialog. It backs
     * the not-working action of the channel report dialog.
     */
    public static void reportAndDismiss(Context mContext, TextView btn_channel_not_working, ConfirmListener confirmListener, Dialog dialog, View v) {
        UtilMethods.hideKeyboard(mContext, btn_channel_not_working);
        if (confirmListener != null) {
            confirmListener.onNo(dialog);
        }
        dialog.dismiss();

    }

    /**
     * Guards an action behind the passcode from the remote config. The typed text must match it
     * exactly, including case. A wrong entry clears the field, shows an error and keeps the dialog
     * open; only a match calls onConfirm and closes it.
     */
    public static void showPasscodeDialog(final Context context, final DialogCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_setting_passcode);
        final EditText et_password = dialog.findViewById(R.id.et_password);
        TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        final TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        et_password.requestFocus();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilMethods.hideKeyboard(context, btn_cancel);
                if (callback != null)
                    callback.onCancel(dialog);
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String passcode = et_password.getText().toString();
                if (!TextUtils.isEmpty(passcode)) {
                    // The remote config is read on each OK press, so the value compared is the one
                    // current at that moment.
                    if (passcode.equals(MyApplication.getRemoteConfig().getApp_settings_passcode())) {
                        if (callback != null) {
                            callback.onConfirm(dialog);
                        }
                        dialog.dismiss();
                    } else {
                        et_password.setError(context.getString(R.string.str_error_incorrect_passcode));
                        et_password.setText("");
                        et_password.requestFocus();
                    }
                } else {
                    et_password.setError(context.getString(R.string.str_enter_passcode));
                }
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Non-cancelable yes/no prompt, so back cannot skip the answer. Each button calls the listener
     * before dismissing.
     */
    public static void showDeclinePermissionDialog(Context context, final DeclinePermissionListener declinePermissionListener) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_decline_permission);
        TextView text_msg = dialog.findViewById(R.id.text_msg);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (declinePermissionListener != null) {
                    declinePermissionListener.onNo(dialog);
                }
                dialog.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (declinePermissionListener != null) {
                    declinePermissionListener.onYes(dialog);
                }
                dialog.dismiss();

            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Shows an instruction text with OK focused first. Cancel closes it without notifying anyone,
     * and OK calls onOk before closing. Back presses and outside taps are ignored.
     */
    public static void showInstructionDialog(Context context, String ins, final InstructionListener callback) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_xstream_multi);
        dialog.setCancelable(false);
        TextView text_ins = dialog.findViewById(R.id.text_instruction);
        final TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        final TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        btn_ok.requestFocus();
        text_ins.setText(ins);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null)
                    callback.onOk();
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Asks whether to leave the app. Yes records the exit in preferences and finishes every
     * activity of the affinity. When a provider is stored, the no button becomes a change-provider
     * action; with no provider stored, it only closes the dialog.
     */
    public static void showExitDialog(final Context mContext) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_exit);
        TextView text_exit = dialog.findViewById(R.id.text_exit);
        TextView yes = dialog.findViewById(R.id.btn_yes);
        TextView no = dialog.findViewById(R.id.btn_no);
        // The provider is read once, when the dialog opens. The handler below uses that captured
        // value even if the preference changes while the dialog is up.
        String provider = MyApplication.getInstance().getPrefManager().getProvider();
        if (provider != null) {
            no.setText(mContext.getString(R.string.str_change_provider));
        }
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The stored provider is cleared before the splash screen starts, so splash runs
                // with no provider stored. The current activity is not finished here.
                if (provider != null) {
                    MyApplication.getInstance().getPrefManager().setProvider(null);
                    Intent intent = new Intent(mContext, SplashActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exit flag is written before finishAffinity, so it is already stored when the
                // activities close.
                MyApplication.getInstance().getPrefManager().setAppExited(true);
                dialog.dismiss();
                ((Activity) mContext).finishAffinity();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Lets the user pick one of six multiscreen layouts, passing FlowLayout.LAYOUT_TYPE_1 to
     * LAYOUT_TYPE_6 to onLayoutSelected and then closing. The dialog cannot be cancelled; back and
     * the header back icon finish the activity instead.
     */
    public static void showXstreamMultiLayoutDialog(Context context, final FlowItemListener layoutOptionsListener) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog) {
            // Back finishes the activity without calling the superclass, so this handler does not
            // dismiss the dialog itself.
            @Override
            public void onBackPressed() {
                ((Activity) context).finish();
            }
        };
        dialog.setContentView(R.layout.dialog_xstream_multi_layout);
        dialog.setCancelable(false);
        ImageView type_1 = dialog.findViewById(R.id.type_1);
        ImageView type_2 = dialog.findViewById(R.id.type_2);
        ImageView type_3 = dialog.findViewById(R.id.type_3);
        ImageView type_4 = dialog.findViewById(R.id.type_4);
        ImageView type_5 = dialog.findViewById(R.id.type_5);
        ImageView type_6 = dialog.findViewById(R.id.type_6);
        ImageView backiconimgview = dialog.findViewById(R.id.header_back_icon);
        // Each tile grows slightly while focused and returns to normal size when focus leaves,
        // through the shared focus handler.
        applyFocusScale(type_1);
        applyFocusScale(type_2);
        applyFocusScale(type_3);
        applyFocusScale(type_4);
        applyFocusScale(type_5);
        applyFocusScale(type_6);

        backiconimgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
                dialog.dismiss();
            }
        });
        // The first tile takes focus when the dialog opens, so remote navigation starts on it.
        type_1.requestFocus();
        type_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layoutOptionsListener != null)
                    layoutOptionsListener.onLayoutSelected(FlowLayout.LAYOUT_TYPE_1);
                dialog.dismiss();
            }
        });

        type_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layoutOptionsListener != null)
                    layoutOptionsListener.onLayoutSelected(FlowLayout.LAYOUT_TYPE_2);
                dialog.dismiss();
            }
        });

        type_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layoutOptionsListener != null)
                    layoutOptionsListener.onLayoutSelected(FlowLayout.LAYOUT_TYPE_3);
                dialog.dismiss();
            }
        });
        type_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layoutOptionsListener != null)
                    layoutOptionsListener.onLayoutSelected(FlowLayout.LAYOUT_TYPE_4);
                dialog.dismiss();
            }
        });
        type_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layoutOptionsListener != null)
                    layoutOptionsListener.onLayoutSelected(FlowLayout.LAYOUT_TYPE_5);
                dialog.dismiss();
            }
        });
        type_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layoutOptionsListener != null)
                    layoutOptionsListener.onLayoutSelected(FlowLayout.LAYOUT_TYPE_6);
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Announces a new version, using the message from the stored remote config. When that config
     * demands a forced update, remind-me is hidden, and since the dialog is non-cancelable, Update
     * is the only way out. With no config, remind-me stays visible and the message keeps the
     * layout's text.
     */
    public static void showVersionDialog(Context mContext, final VersionListener versionListener) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_version);
        TextView text_msg = dialog.findViewById(R.id.text_msg);
        TextView btn_remind_me = dialog.findViewById(R.id.btn_remind_me);
        TextView btn_update = dialog.findViewById(R.id.btn_update);
        RemoteConfigModel remoteConfig = MyApplication.getInstance().getPrefManager().getRemoteConfig();
        if (remoteConfig != null) {
            text_msg.setText(remoteConfig.getVersion_message());
        }
        if (remoteConfig != null && remoteConfig.isVersion_force_update()) {
            btn_remind_me.setVisibility(View.GONE);
        } else {
            btn_remind_me.setVisibility(View.VISIBLE);
        }
        btn_remind_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (versionListener != null) {
                    versionListener.onRemindMe(dialog);
                }
                dialog.dismiss();
            }
        });

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (versionListener != null) {
                    versionListener.onUpdate(dialog);
                }
                dialog.dismiss();
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Shown only while the activity is not destroyed; mContext must be an Activity because of
        // the cast.
        if (!((Activity) mContext).isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Generic yes/no prompt with the caller's text. Each button notifies the listener before
     * dismissing.
     */
    public static void showConfirmDialog(final Context context, String ins, final ConfirmListener callback) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_delete_alert);
        TextView text_instruction = dialog.findViewById(R.id.text_instruction);
        TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        text_instruction.setText(ins);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null)
                    callback.onNo(dialog);
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null)
                    callback.onYes(dialog);
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // If the activity is already finishing, the dialog is built but never shown and no
        // listener is called. context must be an Activity because of the cast.
        if (((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Asks to confirm deleting the named item, inserting ins into the localized question. Only OK
     * notifies, through onDelete; Cancel just closes.
     */
    public static void showDeleteConfirmDialog(final Context context, String ins, final DeleteListener deleteListener) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_delete_alert);
        TextView text_instruction = dialog.findViewById(R.id.text_instruction);
        TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        text_instruction.setText(String.format(context.getString(R.string.are_you_sure_want_to_delete_s), ins));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null)
                    deleteListener.onDelete(dialog);
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Yes/no prompt. Both buttons dismiss first and then call the optional listener.
     */
    public static void showAskPermissionDialog(final Context mContext, final AskPermissionListener askPermissionListener) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_askpermission);
        TextView text_exit = dialog.findViewById(R.id.text_exit);
        TextView yes = dialog.findViewById(R.id.btn_yes);
        TextView no = dialog.findViewById(R.id.btn_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (askPermissionListener != null) {
                    askPermissionListener.onNo(dialog);
                }
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (askPermissionListener != null) {
                    askPermissionListener.onYes(dialog);
                }
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Returns true only when neither given endpoint falls strictly inside the range from
     * start_time to end_time and the given window does not cover the whole range; it returns true
     * when the given window lies clear of the range. A parse failure returns false. Example: range
     * 10:00 to 11:00 with a given window of 10:30 to 12:00 puts the start inside the range, and
     * 9:00 to 12:00 covers it, so the result is false. A window of 11:00 to 12:00 touches only the
     * end, which counts as outside, so the result is true.
     */
    public static boolean isOverlapping(long start_time, long end_time, long giventimestartMilli, long giventimeendMilli) {
        try {
            // Each millisecond value is formatted with dateFormat and parsed back, which drops
            // seconds and milliseconds. All the comparisons therefore work at minute resolution:
            // 10:00:59 and 10:00:00 compare as equal.
            Date endDate = new SimpleDateFormat(dateFormat).parse(formatMillis(end_time));
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endDate);
            // Every date is moved forward by one calendar day, both range ends and both window
            // ends alike. The comparisons below use only the moved values.
            endCalendar.add(Calendar.DATE, 1);
            Date startDate = new SimpleDateFormat(dateFormat).parse(formatMillis(start_time));
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startDate);
            startCalendar.add(Calendar.DATE, 1);
            Date giventimestartDate = new SimpleDateFormat(dateFormat).parse(formatMillis(giventimestartMilli));
            Calendar giventimestartCalender = Calendar.getInstance();
            giventimestartCalender.setTime(giventimestartDate);
            giventimestartCalender.add(Calendar.DATE, 1);
            Date giventimestartDateWithOffset = giventimestartCalender.getTime();

            Date giventimeendDate = new SimpleDateFormat(dateFormat).parse(formatMillis(giventimeendMilli));
            Calendar giventimeendCalender = Calendar.getInstance();
            giventimeendCalender.setTime(giventimeendDate);
            giventimeendCalender.add(Calendar.DATE, 1);
            Date giventimeendDateWithOffset = giventimeendCalender.getTime();

            // after and before are strict, so an endpoint exactly equal to a range boundary counts
            // as outside. Example: a window starting at 11:00 against a range ending at 11:00 is
            // not inside.
            boolean startInside = (giventimestartDateWithOffset.after(startCalendar.getTime()) && giventimestartDateWithOffset.before(endCalendar.getTime()));
            boolean endInside = (giventimeendDateWithOffset.after(startCalendar.getTime()) && giventimeendDateWithOffset.before(endCalendar.getTime()));
            // A given window that covers the whole range, or matches it, has no endpoint inside.
            boolean coversRange = !giventimestartDateWithOffset.after(startCalendar.getTime()) && !giventimeendDateWithOffset.before(endCalendar.getTime());

            return (!endInside && !startInside && !coversRange);
        } catch (ParseException e) {
            e.printStackTrace();
            // A ParseException, from formatMillis text that dateFormat cannot parse back, is
            // printed and reported as false.
            return false;
        }
    }

    /**
     * Formats epoch milliseconds with dateFormat, in the device's default time zone and locale.
     * The result is day-month-year with 24-hour hours and minutes; seconds and milliseconds are
     * dropped.
     */
    public static String formatMillis(long time) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return formatter.format(calendar.getTime());
    }

    /**
     * Shows the caller's text with cancel and OK. Both buttons dismiss first and then call the
     * optional listener. The window type is raised so the dialog can appear above other windows.
     */
    public static void showNoInternetRecordingDialog(final Context mContext, String ins, final NoInternetListener noInternetListener) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_recording_no_internet_);
        TextView text_instruction = dialog.findViewById(R.id.text_instruction);
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        text_instruction.setText(ins);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (noInternetListener != null) {
                    noInternetListener.onCancel(dialog);
                }
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (noInternetListener != null) {
                    noInternetListener.onOk(dialog);
                }
            }
        });
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The window type depends on the API level: from O on it ends as TYPE_APPLICATION_OVERLAY,
        // from M up to O it stays TYPE_TOAST, and below M it is TYPE_SYSTEM_ALERT. Example: on API
        // 24 the first check sets TYPE_TOAST and neither later branch changes it; on API 26
        // TYPE_TOAST is set and then replaced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setType(WindowManager.LayoutParams.TYPE_TOAST);
        }

        // Android allows the overlay and system-alert window types only when the app holds the
        // draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        dialog.show();
    }

    /**
     * Warns with the caller's text. Both buttons dismiss and then call the listener directly, so a
     * non-null listener is required here.
     */
    public static void showRefreshDataWarningDialog(final Context mContext, String text, final ExitListener listener) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_refreshdatawarning);
        TextView text_msg = dialog.findViewById(R.id.text_msg);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        text_msg.setText(text);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onNo(dialog);
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onYes(dialog);
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Same recording flow as showStartRecordingDialog, for a 24/7 channel model, with the same
     * duration and schedule modes and the same checks. It also stores mContext in currentContext.
     * It has no fixed-path handling, so the save label and change-directory button stay as the
     * layout sets them.
     */
    public static void showStartRecording247Dialog(final Context mContext, final LiveChannelModel247 liveChannelModel, String name, final String url, final ConnectionInfoModel connectionInfoModel) {
        currentContext = mContext;
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_start_recording);
        final TextView header_simple_recording = dialog.findViewById(R.id.header_simple_recording);
        final TextView header_schedule_recording = dialog.findViewById(R.id.header_schedule_recording);
        final EditText et_name = dialog.findViewById(R.id.et_name);
        final EditText et_duration = dialog.findViewById(R.id.et_duration);
        final TextView et_start_time = dialog.findViewById(R.id.et_start_time);
        final TextView et_end_time = dialog.findViewById(R.id.et_end_time);
        final LinearLayout ll_schedule_recording_field = dialog.findViewById(R.id.ll_schedule_recording_field);
        TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        final TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        TextView btn_change_directory = dialog.findViewById(R.id.btn_change_directory);
        final TextView text_recording_path = dialog.findViewById(R.id.text_recording_path);
        // Mode flag as in the live dialog: false for duration, true for schedule. The handlers
        // below flip it on click and on focus.
        final boolean[] schedule_mode1 = {false};
        header_simple_recording.requestFocus();
        header_schedule_recording.setSelected(false);
        header_simple_recording.setSelected(true);
        ll_schedule_recording_field.setVisibility(View.GONE);
        et_duration.setVisibility(View.VISIBLE);
        header_simple_recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                header_schedule_recording.setSelected(false);
                view.setSelected(true);
                ll_schedule_recording_field.setVisibility(View.GONE);
                et_duration.setVisibility(View.VISIBLE);
                schedule_mode1[0] = false;
                et_name.setNextFocusDownId(R.id.et_duration);
                et_duration.setNextFocusDownId(R.id.btn_change_directory);
                btn_change_directory.setNextFocusDownId(com.fof.android.vlcplayer.R.id.btn_ok);
            }
        });
        header_schedule_recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                header_simple_recording.setSelected(false);
                view.setSelected(true);
                ll_schedule_recording_field.setVisibility(View.VISIBLE);
                et_duration.setVisibility(View.GONE);
                schedule_mode1[0] = true;
                et_name.setNextFocusDownId(R.id.et_start_time);
                et_start_time.setNextFocusRightId(R.id.et_end_time);
            }
        });
        header_simple_recording.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    header_schedule_recording.setSelected(false);
                    view.setSelected(true);
                    ll_schedule_recording_field.setVisibility(View.GONE);
                    et_duration.setVisibility(View.VISIBLE);
                    schedule_mode1[0] = false;
                    et_name.setNextFocusDownId(R.id.et_duration);
                    et_duration.setNextFocusDownId(R.id.btn_change_directory);
                    btn_change_directory.setNextFocusDownId(com.fof.android.vlcplayer.R.id.btn_ok);
                }
            }
        });
        header_schedule_recording.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    header_simple_recording.setSelected(false);
                    view.setSelected(true);
                    ll_schedule_recording_field.setVisibility(View.VISIBLE);
                    et_duration.setVisibility(View.GONE);
                    schedule_mode1[0] = true;
                    et_name.setNextFocusDownId(R.id.et_start_time);
                    et_start_time.setNextFocusRightId(R.id.et_end_time);
                }
            }
        });
        // Still false here, so the duration-mode focus order applies until a header changes it.
        if (schedule_mode1[0]) {
            et_name.setNextFocusDownId(R.id.et_start_time);
            et_start_time.setNextFocusRightId(R.id.et_end_time);

        } else {
            et_name.setNextFocusDownId(R.id.et_duration);
            et_duration.setNextFocusDownId(R.id.btn_change_directory);
            btn_change_directory.setNextFocusDownId(com.fof.android.vlcplayer.R.id.btn_ok);
        }
        UtilMethods.debugLog("recording_dialog1212_name", String.valueOf(name));
        String nm = PlaybackLauncher.getRecordingFileName(name);
        UtilMethods.debugLog("recording_dialog1212_name1111", String.valueOf(nm));
        et_name.setText(nm.replace(".mp4", ""));
        String storage_path = MyApplication.getInstance().getPrefManager().getRecordingPath();
        UtilMethods.debugLog("recording_dialog1212_storage_path", String.valueOf(storage_path));
        text_recording_path.setText(storage_path);
        // Each time field opens the shared date-time picker. OK parses the field text with
        // dd-MM-yyyy HH:mm.
        et_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaybackLauncher.showDateTimePicker(mContext, et_start_time);
            }
        });
        et_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaybackLauncher.showDateTimePicker(mContext, et_end_time);
            }
        });
        btn_change_directory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaybackLauncher.showStorageChooser(mContext, text_recording_path, null);
            }
        });
        // Cancel hides the keyboard and closes without recording.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilMethods.hideKeyboard(mContext, btn_cancel);
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View view) {
                String name = et_name.getText().toString();
                // Same name rule as the live dialog: each run of other characters becomes one
                // underscore, and .mp4 is appended when the recording is created.
                name = name.replaceAll("[^a-zA-Z0-9&.]+", "_");
                if (name.length() == 0) {
                    et_name.setError(mContext.getString(R.string.dialog_enter_name));
                } else {
                    if (schedule_mode1[0]) {
                        String start_time = et_start_time.getText().toString();
                        String end_time = et_end_time.getText().toString();
                        if (TextUtils.isEmpty(start_time)) {
                            et_start_time.setError(mContext.getString(R.string.dialog_enter_start_time));
                        } else if (TextUtils.isEmpty(end_time)) {
                            et_end_time.setError(mContext.getString(R.string.dialog_enter_end_time));
                        } else {
                            // A start before the current moment is refused first, then an end
                            // before the start. Equal start and end times pass.
                            final long startTimeInMilli = UtilMethods.getMillisFromDate(et_start_time.getText().toString(), "dd-MM-yyyy HH:mm");
                            if (startTimeInMilli < System.currentTimeMillis()) {
                                et_start_time.setError("Start time should be grater than current time.");
                            } else {
                                final long endTimeInMilli = UtilMethods.getMillisFromDate(et_end_time.getText().toString(), "dd-MM-yyyy HH:mm");
                                if (endTimeInMilli < startTimeInMilli) {
                                    et_end_time.setError("End time should be grater than start time.");
                                } else {
                                    // The schedule entry uses the 24/7 channel's connection id and
                                    // name. The end time goes through
                                    // LiveEPGFragment.adjustRecordingTime, as in the live dialog.
                                    RecordingScheduleModel model = new RecordingScheduleModel();
                                    Format format = PlaybackLauncher.getDateTimeFormat(mContext);
                                    Log.e(LOG_TAG, "onPostExecute: before time:" + format.format(model.getEndTime()));
                                    Log.e(LOG_TAG, "onPostExecute: after time:" + format.format(LiveEPGFragment.adjustRecordingTime(model.getEndTime())));
                                    model.setConnection_id(liveChannelModel.getConnection_id());
                                    model.setShowName(name + ".mp4");
                                    model.setChannelName(liveChannelModel.getName());
                                    model.setStartTime(startTimeInMilli);
                                    model.setEndTime(LiveEPGFragment.adjustRecordingTime(endTimeInMilli));
                                    model.setUrl(url);
                                    model.setRecordpath(MyApplication.getInstance().getPrefManager().getRecordingPath());
                                    model.setPkgname(MyApplication.getContext().getPackageName());
                                    model.setStatus(mContext.getString(R.string.recording_panding));
                                    PlaybackLauncher.scheduleRecording(mContext, model, connectionInfoModel, !MyApplication.getInstance().getPrefManager().getRecordingPath().startsWith("/"));
                                    dialog.dismiss();
                                }
                            }
                        }
                    } else {

                        int duration;
                        String duration_str = et_duration.getText().toString();
                        // An empty field, or one that is not a whole number, means 0, which is
                        // refused. The minute count is sent to the plugin only when it is non-zero.
                        if (duration_str.equals("")) {
                            duration = 0;
                        } else {
                            try {
                                duration = Integer.parseInt(duration_str);
                            } catch (NumberFormatException e) {
                                duration = 0;
                            }
                        }
                        if (duration == 0) {
                            et_duration.setError(mContext.getString(R.string.dialog_duration_error));
                        } else {
                            // A non-zero minute count starts the plugin recording at once, and the
                            // dialog closes only on this path.
                            sendRecordingToPlugin(mContext, name + ".mp4", url, duration, connectionInfoModel, !MyApplication.getInstance().getPrefManager().getRecordingPath().startsWith("/"));
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Checks the typed text against the stored parental password, with an exact match. A match
     * calls onConfirm and closes the dialog. A mismatch clears the field, shows an error and
     * refocuses it. An empty field shows a prompt error and refocuses. Cancel hides the keyboard,
     * calls onCancel, then closes.
     */
    public static void showParentalControlDialog(final Context context, final DialogCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_parental_control);
        final EditText et_password = dialog.findViewById(R.id.et_password);
        TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        final TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        et_password.requestFocus();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilMethods.hideKeyboard(context, btn_cancel);
                if (callback != null)
                    callback.onCancel(dialog);
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = et_password.getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    // The stored password is read on each OK press, so a change made elsewhere
                    // applies on the next try.
                    if (password.equals(MyApplication.getInstance().getPrefManager().getParentalPassword())) {
                        if (callback != null) {
                            callback.onConfirm(dialog);
                        }
                        dialog.dismiss();
                    } else {
                        et_password.setError(context.getString(R.string.str_error_incorrect_parental_password));
                        et_password.setText("");
                        et_password.requestFocus();
                    }
                } else {
                    et_password.setError(context.getString(R.string.str_enter_parental_password));
                    et_password.requestFocus();
                }
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Non-cancelable code entry. The close button dismisses the dialog and then calls onClose.
     */
    public static void showSmartTvProCodeDialog(final Context context, final ParentalCodeListener callback) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_smarttvprocode);
        EditText et_code = dialog.findViewById(R.id.et_code);
        TextView btn_submit = dialog.findViewById(R.id.btn_submit);
        TextView btn_close_app = dialog.findViewById(R.id.btn_close_app);
        btn_close_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onClose(dialog);
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is upper-cased with the device's default locale before the check and
                // the callback, so "ab12" is submitted as "AB12". An empty field gets an error and
                // the dialog stays open.
                String code = et_code.getText().toString().toUpperCase();
                if (code.length() > 0) {
                    if (callback != null) {
                        callback.onSubmit(dialog, code);
                    }
                    dialog.dismiss();

                } else {
                    et_code.setError(context.getString(R.string.str_enter_code));
                }
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Shows a reward header and text with watch and cancel buttons. A null context shows nothing
     * at all.
     */
    public static void showRewardedVideoDialog(Context mContext, String reward_header, String reward_text, final RewardedAd mRewardedVideoAd) {
        if (mContext != null) {
            final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
            dialog.setContentView(R.layout.dialog_watch_rewarded_video);
            TextView text_reward = dialog.findViewById(R.id.text_reward);
            TextView text_header = dialog.findViewById(com.fof.android.vlcplayer.R.id.text_header);
            TextView btn_watch = dialog.findViewById(R.id.btn_watch);
            TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
            text_reward.setText(reward_text);
            text_header.setText(reward_header);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_watch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.show();
        }
    }

    /**
     * Shows a non-cancelable progress dialog and returns it, so the caller can close it when its
     * work ends. The progress bar and percentage text go to onViewsReady before the dialog is
     * shown, so the caller can keep and update them. Cancel calls onCancel and then dismisses.
     */
    public static Dialog showPercentageProgressDialog(Context mContext, final ProgressListener progressListener) {
        Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_percentage_progress);
        ProgressBar progress_bar = dialog.findViewById(R.id.percentage_progressBar);
        TextView text_progress = dialog.findViewById(R.id.text_progress_percentage);
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        if (progressListener != null) {
            progressListener.onViewsReady(dialog, progress_bar, text_progress);
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressListener != null) {
                    progressListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
        return dialog;
    }

    /**
     * Restart prompt using the layout's own text. Each button calls the listener before closing.
     */
    public static void showRestartDialog(final Context mContext, final ConfirmListener confirmListener) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);

        dialog.setContentView(R.layout.dialog_restart);
        TextView text_exit = dialog.findViewById(R.id.text_exit);
        TextView yes = dialog.findViewById(R.id.btn_yes);
        TextView no = dialog.findViewById(R.id.btn_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.onNo(dialog);
                }
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.onYes(dialog);
                }
                dialog.dismiss();

            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Same as showRestartDialog, but the message is replaced with text.
     */
    public static void showRestartWithTextDialog(final Context mContext, final ConfirmListener confirmListener, String text) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_restart);
        TextView text_exit = dialog.findViewById(R.id.text_exit);
        TextView yes = dialog.findViewById(R.id.btn_yes);
        TextView no = dialog.findViewById(R.id.btn_no);

        text_exit.setText(text);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.onNo(dialog);
                }
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.onYes(dialog);
                }
                dialog.dismiss();

            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Lets the user choose between TV and mobile layout. The detected device type is written to
     * preferences as soon as the dialog opens, and each row tap writes its choice at once, so
     * Cancel leaves the last tapped choice stored. OK only calls onOk and closes.
     */
    public static void showDeviceTypeDialog(
            Context mContext,
            final DeviceTypeListener deviceTypeListener) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_device_type);
        LinearLayout ll_mobile = dialog.findViewById(R.id.ll_mobile);
        LinearLayout ll_tv = dialog.findViewById(R.id.ll_tv);
        TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        TextView text_ins = dialog.findViewById(R.id.text_ins);

        // The preselected row and stored layout follow PlaybackLauncher.isTvDevice, and the
        // message names the detected layout inside the localized template.
        String currentDevice;
        if (PlaybackLauncher.isTvDevice(mContext)) {
            currentDevice = mContext.getString(R.string.setting_tv_layout);
            MyApplication.getInstance().getPrefManager().setTvLayout(true);
            ll_mobile.setSelected(false);
            ll_tv.setSelected(true);

        } else {
            currentDevice = mContext.getString(R.string.setting_mobile_layout);
            MyApplication.getInstance().getPrefManager().setTvLayout(false);
            MyApplication.getInstance().getPrefManager().markMobileLayout("showDeviceTypeDialog");
            ll_mobile.setSelected(true);
            ll_tv.setSelected(false);
        }
        text_ins.setText(String.format(Locale.US, mContext.getString(R.string.str_device_type_dialog), currentDevice));

        // Choosing mobile also calls markMobileLayout with a caller label; choosing TV only sets
        // the TV flag.
        ll_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().getPrefManager().setTvLayout(false);
                MyApplication.getInstance().getPrefManager().markMobileLayout("showDeviceTypeDialog ll mob");
                ll_mobile.setSelected(true);
                ll_tv.setSelected(false);
            }
        });
        ll_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().getPrefManager().setTvLayout(true);
                ll_mobile.setSelected(false);
                ll_tv.setSelected(true);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceTypeListener != null) {
                    deviceTypeListener.onOk(dialog);
                }
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Returns the adapter of the most recently opened storage browser, or null before one has been
     * opened.
     */
    public static StorageAdapter getStorageAdapter() {
        return storageAdapter;
    }

    /**
     * Returns the context saved by the last start-recording dialog, or null before one has been
     * opened.
     */
    public static Context getCurrentContext() {
        return currentContext;
    }

    /**
     * Makes a view grow to FOCUS_SCALE when it gains focus and shrink back to NORMAL_SCALE when it
     * loses it, both through ViewAnimUtils. Gaining focus stores the view in the shared
     * focusedView. Losing focus scales back, and deselects, whatever focusedView holds at that
     * moment.
     */
    public static void applyFocusScale(View imageView) {
        imageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Any running animation is cleared before the new scale starts, so a new scale
                    // animation does not run over an unfinished one.
                    v.clearAnimation();
                    focusedView = v;
                    ViewAnimUtils.animateScaleX(v, FOCUS_SCALE);
                    ViewAnimUtils.animateScaleY(focusedView, FOCUS_SCALE);
                } else {
                    v.clearAnimation();
                    if (focusedView != null) {
                        ViewAnimUtils.animateScaleX(focusedView, NORMAL_SCALE);
                        ViewAnimUtils.animateScaleY(focusedView, NORMAL_SCALE);
                        focusedView.setSelected(false);
                    }
                }
            }
        });
    }
}
