package common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dc.aikan.base.BaseApplication;

public class AppInfo {

    /**
     * Installed version code of this app, 0 if the package manager does not know it.
     */
    public static int getVersionCode() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
