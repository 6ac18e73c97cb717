/*
 * Tracks the logged-in user by keeping a token under key_user_token in shared preferences and
 * looking the user up in the session cache by that token; an empty token means logged out. Login,
 * logout, expiry and pass changes update both stores and post EventMsg(18) so listeners can
 * refresh. Login checks either redirect to LoginActivity or stay silent, and the getters read
 * single fields of the current user.
 */
package app.core;

import android.content.Intent;
import android.text.TextUtils;

import com.dc.aikan.R;
import com.dc.aikan.base.BaseApplication;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.ui.activity.GetCodeActivity;
import com.dc.aikan.ui.activity.LoginActivity;
import com.dc.aikan.ui.activity.LoginForAccountActivity;

import app.db.session.SessionProvider;
import app.util.EventBusHelper;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * 管理登录状态与会话信息。
 */

public class UserSession {

    public static UserEntity getCurrentUser() {
        // Each call re-reads the token and the cache, so nothing is held in memory here.
        String token = SPUtils.getInstance().getString("key_user_token");
        if (!TextUtils.isEmpty(token)) {
            return SessionProvider.getUserCache().getUserByToken(token);
        }
        return null;
    }

    public static boolean requireLogin() {
        if (getCurrentUser() == null) {
            redirectToLogin();
            return false;
        }
        return true;
    }

    /**
     * With silent true the caller only learns the state; requireLogin is the form that always
     * redirects.
     */
    public static boolean checkLogin(boolean silent) {
        if (getCurrentUser() == null) {
            if (!silent) {
                redirectToLogin();
            }
            return false;
        }
        return true;
    }

    public static void logout() {
        SPUtils.getInstance().put("key_user_token", "");
        SessionProvider.getUserCache().clearUser();
        EventBusHelper.post(new EventMsg(18));
    }

    public static void onLoginExpired() {
        SPUtils.getInstance().put("key_user_token", "");
        SessionProvider.getUserCache().clearUser();
        Intent intent = new Intent();
        intent.setClass(BaseApplication.getContext(), LoginActivity.class);
        // NEW_TASK is needed because the start uses the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
        EventBusHelper.post(new EventMsg(18));
        ToastUtils.showShort("登录失效,请重新登录");
    }

    public static void redirectToLogin() {
        Intent intent = new Intent();
        intent.setClass(BaseApplication.getContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    public static void saveUser(UserEntity user) {
        // The cache entry is saved before the token, so getCurrentUser can resolve the user as
        // soon as the token exists.
        SessionProvider.getUserCache().saveUser(user);
        SPUtils.getInstance().put("key_user_token", user.getToken());
        EventBusHelper.post(new EventMsg(18));

        // Closes whichever login screens are still open once the session is stored.
        com.blankj.utilcode.util.ActivityUtils.finishActivity(LoginActivity.class);
        com.blankj.utilcode.util.ActivityUtils.finishActivity(LoginForAccountActivity.class);
        com.blankj.utilcode.util.ActivityUtils.finishActivity(GetCodeActivity.class);
    }

    public static void setPassed() {
        UserEntity userInfo = getCurrentUser();
        if (userInfo != null) {
            userInfo.setIs_pass(1);
            SessionProvider.getUserCache().updateUser(userInfo);
            EventBusHelper.post(new EventMsg(18));
        }
    }

    public static String getGenderLabel(String gender) {

        // Only the string "1" gives the women label; null, "0" or any other value gives the men
        // label.
        if ("1".equals(gender)) {
            return StringUtils.getString(R.string.text_gender_women);
        } else {
            return StringUtils.getString(R.string.text_gender_men);
        }
    }

    public static String getMobile() {
        UserEntity userInfo = getCurrentUser();
        if (userInfo != null) {
            return userInfo.getMobile();
        } else {
            return null;
        }
    }

    public static String getUserId() {
        UserEntity userInfo = getCurrentUser();
        if (userInfo != null) {
            return userInfo.getUserId();
        } else {
            return null;
        }
    }
}
