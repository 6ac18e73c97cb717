/*
 * Measures and empties the app's internal and external cache directories by walking each tree
 * recursively; getCacheSize sums file lengths and formats them in 1024-based units.
 */
package app.common.core.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app cache: the internal cache dir plus the external one (Glide's disk cache lives there too).
 */
public class CacheManager {

    public static String getCacheSize(Context context) {
        // A null external cache dir counts as 0 in sizeOf.
        double kb = (sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir())) / 1024.0;
        // Under 1 KB shows 0KB; 1536 KB falls to the MB branch as 1.50MB.
        if (kb < 1) {
            return "0KB";
        } else if (kb < 1024) {
            // Locale.US keeps a dot as the decimal separator.
            return String.format(Locale.US, "%.2fKB", kb);
        } else if (kb < 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", kb / 1024);
        }
        return String.format(Locale.US, "%.2fGB", kb / 1024 / 1024);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null on an I/O error, so that directory counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Each child is emptied before delete, since a non-empty directory is not deleted; the cache
     * roots stay.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }
}
