/*
 * Location-permission flow for PublishPhotoActivity, built on PermissionsDispatcher helpers.
 * requestPermissions goes straight to chooseLocation when fine and coarse location are held. When
 * a rationale should be shown it passes a PhotoLocationRequest to proceedPermissionRequest;
 * otherwise it asks the system with request code 2. onPermissionResult must receive the activity's
 * result and handles only code 2, choosing between chooseLocation, onPermissionNeverAsk and
 * onPermissionDenied.
 */
package app.permission;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.dc.aikan.ui.activity.PublishPhotoActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;

/**
 * @Description: 权限控制需要用到的帮助类
 */

public final class PublishPhotoPermissions {
    // 设置权限
    public static final String[] sLocationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Returns the shared array itself, so writing into it changes what every later request asks
     * for.
     */
    public static String[] getPermissions() {
        return sLocationPermissions;
    }

    // 请求权限
    public static void requestPermissions(PublishPhotoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, sLocationPermissions)) {
            // 拥有权限
            target.chooseLocation();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, sLocationPermissions)) {
            // Next step: request permissions & show rationale
            target.proceedPermissionRequest(new PhotoLocationRequest(target));
        } else {
            // Request code 2 must match the case in onPermissionResult and the code used in
            // PhotoLocationRequest.proceed.
            ActivityCompat.requestPermissions(target, sLocationPermissions, 2);
        }
    }

    // 继续处理请求结果
    public static void onPermissionResult(PublishPhotoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 授予权限
                    target.chooseLocation();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, sLocationPermissions)) {
                    // Reached when some permission was refused and the system reports that no
                    // rationale should be shown.
                    target.onPermissionNeverAsk();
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
    public static final class PhotoLocationRequest implements permissions.dispatcher.PermissionRequest {
        /**
         * The reference is weak so that a waiting request does not keep a finished activity alive;
         * proceed then returns without asking.
         */
        public final WeakReference<PublishPhotoActivity> activityRef;

        public PhotoLocationRequest(PublishPhotoActivity target) {
            this.activityRef = new WeakReference<PublishPhotoActivity>(target);
        }

        /**
         * Cancelling makes no request and calls nothing on the activity.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            PublishPhotoActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            //重新请求权限
            ActivityCompat.requestPermissions(target, getPermissions(), 2);
        }
    }
}
