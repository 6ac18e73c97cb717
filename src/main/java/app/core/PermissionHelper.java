/*
 * Checks and requests storage read and write permissions for MainActivity, then routes the outcome
 * to its photo picker or its denial handler. requestStoragePermissions opens the picker at once
 * when both permissions are held. When the system advises a rationale, it hands the activity a
 * request object; otherwise it asks directly. Both request paths use code 0, which
 * onRequestPermissionsResult filters on.
 */
package app.core;

import android.Manifest;

import com.dc.aikan.MainActivity;

import java.lang.ref.WeakReference;

/**
 * 统一管理存储权限常量与请求逻辑。
 */

public final class PermissionHelper {

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public static void requestStoragePermissions(MainActivity target) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.openPhotoPicker();
            return;
        }
        if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.handlePermissionRequest(new StoragePermissionRequest(target));
            return;
        }

        androidx.core.app.ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 0);
    }

    public static void onRequestPermissionsResult(MainActivity target,
                                                  int requestCode,
                                                  int[] grantResults) {
        // Results for any other request code belong to other callers and are ignored.
        if (requestCode != 0) {
            return;
        }

        // Each permission in grantResults must be granted; a single denial sends the user to
        // onPermissionDenied.
        if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
            target.openPhotoPicker();
        } else {
            target.onPermissionDenied();
        }
    }

    /**
     * Holds the activity weakly so a pending request does not keep it alive; if it is gone, proceed()
     * does nothing.
     */
    public static final class StoragePermissionRequest implements permissions.dispatcher.PermissionRequest {
        public final WeakReference<MainActivity> activityRef;

        public StoragePermissionRequest(MainActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        /**
         * Cancelling takes no action here, so no result callback follows.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            MainActivity target = activityRef.get();
            if (target == null) {
                return;
            }

            // Uses the same code 0, so the answer passes the filter in onRequestPermissionsResult.
            androidx.core.app.ActivityCompat.requestPermissions(
                    target,
                    PermissionHelper.getStoragePermissions(),
                    0
            );
        }
    }
}
