/*
 * Storage-permission flow for JuBaoEditActivity, built on PermissionsDispatcher helpers.
 * requestPermissions opens the picker at once when the storage permissions are held. When a
 * rationale should be shown it hands the activity a StorageRequest; otherwise it asks the system
 * with request code 0. The activity's result callback must pass through onPermissionResult, which
 * routes code 0 to openPicker, onPermissionGranted or onPermissionDenied and ignores other codes.
 */
package app.permission;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.dc.aikan.ui.activity.JuBaoEditActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;

/**
 * @Description: 权限控制需要用到的帮助类
 */

public final class JuBaoEditPermissions {
    // 设置权限
    public static final String[] sStoragePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Returns the shared array itself, so a caller that writes into it changes what every later
     * request asks for.
     */
    public static String[] getPermissions() {
        return sStoragePermissions;
    }

    // 请求权限
    public static void requestPermissions(JuBaoEditActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, sStoragePermissions)) {
            // 拥有权限
            target.openPicker();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, sStoragePermissions)) {
            // Next step: request permissions & show rationale
            target.onShowRationale(new StorageRequest(target));
        } else {
            // Request code 0 must match the case in onPermissionResult and the code used in
            // StorageRequest.proceed.
            ActivityCompat.requestPermissions(target, sStoragePermissions, 0);
        }
    }

    public static void onPermissionResult(JuBaoEditActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 授予权限
                    target.openPicker();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, sStoragePermissions)) {
                    // Reached when some permission was refused and the system reports that no
                    // rationale should be shown.
                    target.onPermissionGranted();
                } else {
                    // 拒绝权限
                    target.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    // 针对没有权限的时候，处理request对象
    public static final class StorageRequest implements permissions.dispatcher.PermissionRequest {
        /**
         * The reference is weak so that a pending rationale does not keep a finished activity
         * alive; proceed then does nothing.
         */
        public final WeakReference<JuBaoEditActivity> activityRef;

        public StorageRequest(JuBaoEditActivity target) {
            this.activityRef = new WeakReference<JuBaoEditActivity>(target);
        }

        /**
         * Cancelling makes no request and calls nothing on the activity.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            JuBaoEditActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            //重新请求权限
            ActivityCompat.requestPermissions(target, getPermissions(), 0);
        }
    }
}
