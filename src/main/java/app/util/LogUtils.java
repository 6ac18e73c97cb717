/*
 * Wraps Log.d. log uses a fixed tag; d joins several messages with newlines under the caller's
 * tag.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String... msgs) {
        Log.d(tag, TextUtils.join("\n", msgs));
    }
}
