/*
 * Static helpers: an empty check that treats null and zero-length strings alike, and a string
 * resource lookup through the application context.
 */
package common.util;

import android.text.TextUtils;

import com.dc.aikan.base.BaseApplication;

public class StringHelper {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static String getString(int resId) {
        return BaseApplication.getContext().getString(resId);
    }
}
