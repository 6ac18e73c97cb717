/*
 * Camera-permission flow for SetDownTypeActivity, built on PermissionsDispatcher helpers.
 * requestPermissions calls onPermissionGranted when the camera permission is held. When a
 * rationale should be shown it hands a CameraRequest to onShowRationale; otherwise it asks the
 * system with request code 4. onPermissionResult must receive the activity's result; it handles
 * only code 4 and picks onPermissionGranted, onPermissionNeverAsk or onPermissionDenied.
 */
package app.permission;

import androidx.core.app.ActivityCompat;

import com.dc.aikan.ui.activity.SetDownTypeActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;

/**
 * @Description: 权限控制需要用到的帮助类
 */
public final class SetDownTypePermissions {


    // 设置权限
    public static final String[] sCameraPermissions = new String[]{"android.permission.CAMERA"};

    /**
     * Returns the shared array itself, so writing into it changes what every later request asks
     * for.
     */
    public static String[] getPermissions() {
        return sCameraPermissions;
    }

    // 请求权限
    public static void requestPermissions(SetDownTypeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, sCameraPermissions)) {
            // 拥有权限
            target.onPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, sCameraPermissions)) {
            // Next step: request permissions & show rationale

            target.onShowRationale(new CameraRequest(target));
        } else {
            // Request code 4 must match the case in onPermissionResult and the code used in
            // CameraRequest.proceed.
            ActivityCompat.requestPermissions(target, sCameraPermissions, 4);
        }
    }

    // 继续处理请求结果
    public static void onPermissionResult(SetDownTypeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 授予权限
                    target.onPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, sCameraPermissions)) {
                    // Reached when the permission was refused and the system reports that no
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
    public static final class CameraRequest implements permissions.dispatcher.PermissionRequest {
        /**
         * The reference is weak so that a waiting request does not keep a finished activity alive;
         * proceed then returns without asking.
         */
        public final WeakReference<SetDownTypeActivity> activityRef;

        public CameraRequest(SetDownTypeActivity target) {
            this.activityRef = new WeakReference<SetDownTypeActivity>(target);
        }

        /**
         * Cancelling makes no request and calls nothing on the activity.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            SetDownTypeActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            //重新请求权限
            ActivityCompat.requestPermissions(target, getPermissions(), 4);
        }
    }
}
