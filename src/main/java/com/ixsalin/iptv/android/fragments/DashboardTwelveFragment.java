/*
 * Empties the app's cache directory recursively. A subdirectory's contents are deleted before the
 * subdirectory itself, because File.delete fails on a non-empty directory. Failed deletes are
 * ignored, and the cache directory itself is kept.
 */
package com.ixsalin.iptv.android.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.io.File;

public class DashboardTwelveFragment extends Fragment {

    /**
     * Deletes everything in the app's cache folder.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                file.delete();
            }
        }
    }
}
