/*
 * Shows a short toast with the application context, so callers need no Activity.
 */
package common.util;

import android.widget.Toast;

import com.dc.aikan.base.BaseApplication;

public class ToastHelper {

    public static void show(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
