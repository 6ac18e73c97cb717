/*
 * Holds the external storage root path, read once at class load, and a mutable switch that starts
 * false.
 */
package app.core;

import android.os.Environment;

/**
 * 统一管理存储相关常量
 */
public class StorageConfig {
    public static final String externalDir = Environment.getExternalStorageDirectory().getPath();
    public static boolean enabled = false;
}
