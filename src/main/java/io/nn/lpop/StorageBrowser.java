/*
 * Produces StorageItem lists for a folder browser. getStorageRoots gives one entry per storage
 * volume. getFiles gives the contents of a single folder, always led by a ".." entry whose path is
 * ROOT_PATH. The caller goes back to getStorageRoots when that entry is picked, and calls getFiles
 * with an item's filePath otherwise. Both methods build a fresh list on every call.
 */
package io.nn.lpop;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists storage volumes and the folders inside them for the folder browser dialog.
 */
public class StorageBrowser {

    /**
     * Path of the entry that leads back to the list of storage roots.
     */
    public static final String ROOT_PATH = "root";

    public Context context;

    public StorageBrowser(Context context) {
        this.context = context;
    }

    /**
     * The primary external storage first, then every other mounted volume (SD cards, USB drives),
     * found through the app's external files folders: each lies at {volume}/Android/data/{package}.
     */
    public ArrayList<StorageItem> getStorageRoots() {
        ArrayList<StorageItem> roots = new ArrayList<>();
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        // A root is named after the last part of its path, so a primary path of
        // /storage/emulated/0 shows as "0".
        roots.add(new StorageItem(new File(primary).getName(), primary));
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                // getExternalFilesDirs gives null in place of a volume that is not currently
                // available. Such entries are skipped.
                if (dir == null) continue;
                String path = dir.getAbsolutePath();
                int cut = path.indexOf("/Android/");
                // The volume root is everything before "/Android/". For example,
                // /storage/ABCD-1234/Android/data/pkg/files becomes /storage/ABCD-1234. If the
                // marker is missing (index -1) or sits at index 0, the whole path is used
                // unchanged.
                String volume = cut > 0 ? path.substring(0, cut) : path;
                // The primary volume's own files folder trims back to the primary path and is
                // dropped here, so it is not listed twice. The match is an exact string
                // comparison.
                if (!volume.equals(primary)) {
                    roots.add(new StorageItem(new File(volume).getName(), volume));
                }
            }
        }
        return roots;
    }

    /**
     * The back-to-roots entry, then the folders inside path sorted by name (and its files too
     * when includeFiles is set).
     */
    public ArrayList<StorageItem> getFiles(String path, boolean includeFiles) {
        ArrayList<StorageItem> items = new ArrayList<>();
        // The ".." entry comes first even when the folder cannot be read.
        items.add(new StorageItem("..", ROOT_PATH));
        // listFiles returns null when the path is not a directory or cannot be listed. In that
        // case only the ".." entry is returned.
        File[] files = new File(path).listFiles();
        if (files != null) {
            // Files are sorted by File.compareTo, which compares whole pathnames. On Unix this is
            // case-sensitive, so "Zeta" sorts before "alpha".
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory() || includeFiles) {
                    items.add(new StorageItem(file.getName(), file.getAbsolutePath()));
                }
            }
        }
        return items;
    }

    public static class StorageItem {
        public String name;
        public String filePath;

        public StorageItem(String name, String filePath) {
            this.name = name;
            this.filePath = filePath;
        }

        public String getName() {
            return name;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
