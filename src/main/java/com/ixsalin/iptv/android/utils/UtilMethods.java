/*
 * Static helpers used across the screens: converting between server date values, epoch
 * milliseconds and DATE_PATTERN text, trimming typed URLs, reading screen size and converting dp,
 * reading config and parental flags, checking installed apps, and showing or hiding the soft
 * keyboard. No method keeps state. Each one works only from its arguments and the system services
 * or resources it reads, so the methods can be called in any order and from any screen.
 */
package com.ixsalin.iptv.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixsalin.iptv.android.models.RemoteConfigModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small static helpers shared by the screens.
 */
public class UtilMethods {

    /** The form normalizeDate gives; the list sorts parse it back with the same pattern. */
    public static final String DATE_PATTERN = "dd-MMM-yyyy HH:mm:ss";

    /**
     * String.valueOf turns a null msg into the text "null", so Log.d is always given a message.
     */
    public static void debugLog(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Parses text with the given pattern in the default time zone, or in UTC when the pattern ends with a
     * literal 'Z' (the One Stream expiry).
     *
     * @return epoch milliseconds, or -1 when the text is null or does not match the pattern
     */
    public static long getMillisFromDate(String date, String pattern) {
        // Null text gives -1 before any formatter is built. That is the same value as a failed
        // parse, so callers need only one check.
        if (date == null) {
            return -1;
        }
        try {
            // A new formatter is made on every call and is never shared between threads, which
            // matters because SimpleDateFormat is not thread-safe. Locale.US keeps English month
            // names such as "Jan" parseable whatever the device locale.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Only the literal quoted 'Z' at the very end switches to UTC. Any other pattern reads
            // the text in the device time zone, so the same text gives different millis on devices
            // in different zones.
            if (pattern.endsWith("'Z'")) {
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            // parse(String) reads from the start of the text and ignores anything after a match.
            // Only a start that does not fit the pattern gives -1.
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** A URL as the user typed it, without surrounding spaces and trailing slashes. */
    public static String cleanUrl(String url) {
        // Trimming comes first so that spaces after the slashes do not stop the loop. For example,
        // " abc// " becomes "abc//" and then "abc". A value of only slashes ends as "".
        String cleaned = url.trim();
        while (cleaned.endsWith("/")) {
            cleaned = cleaned.substring(0, cleaned.length() - 1);
        }
        return cleaned;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Converts dp to pixels with the system display density. */
    public static int dpToPx(int dp) {
        // The result is rounded, not truncated. At density 1.5, 10 dp gives 15 px, and 3 dp gives
        // 4.5, which rounds to 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The default-profile badge is on when the config's multi_profile_auto_login is "true". */
    public static boolean isDefaultProfileEnabled(RemoteConfigModel remoteConfig) {
        // The checks run in order, so a null config or a null flag gives false before
        // equalsIgnoreCase runs. "TRUE" and "True" also count as on.
        return remoteConfig != null
                && remoteConfig.getMulti_profile_auto_login() != null
                && remoteConfig.getMulti_profile_auto_login().equalsIgnoreCase("true");
    }

    /**
     * Turns a movie's added or a series' last_modified value into DATE_PATTERN. A value of digits
     * is a Unix time in seconds; any other value is returned unchanged, and null gives "".
     */
    public static String normalizeDate(String date) {
        if (date == null) {
            return "";
        }
        // Only a non-empty run of ASCII digits matches. A sign, spaces or a decimal point leave
        // the value unchanged.
        if (date.matches("\\d+")) {
            // Seconds times 1000 gives milliseconds, so "90" becomes 90000 ms after the epoch. It
            // is formatted in the device time zone and the default locale.
            return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date(Long.parseLong(date) * 1000));
        }
        return date;
    }

    /**
     * Parental control is on when a parental password is set; locked items then ask for it.
     *
     * @param parentalPassword the stored parental password (PrefManager.getParentalPassword())
     */
    public static boolean isParentalEnabled(String parentalPassword) {
        // Null and the empty string both count as no password, so parental control is off.
        return !TextUtils.isEmpty(parentalPassword);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details. Only whether the lookup throws
            // NameNotFoundException decides the result.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showKeyboard(Context context, EditText editText) {
        // Focus is requested first so the input method has a focused view to attach to.
        // SHOW_IMPLICIT marks the request as not coming from an explicit user action.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the window token of view, so any view in the same window
        // can be passed. Flags 0 puts no condition on how the keyboard was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
