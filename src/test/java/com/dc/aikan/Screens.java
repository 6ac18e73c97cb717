package com.dc.aikan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;

/** Test helpers: follow the activities the app starts, and save what a screen shows as a PNG. */
public final class Screens {

    private Screens() {
    }

    /** Drops the database and caches that a previous test's application left in static fields. */
    public static void freshApp() {
        app.db.session.DatabaseManager.instance = null;
        app.db.session.DatabaseManager.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
        app.db.session.SessionProvider.userCache = null;
        app.db.session.SessionProvider.searchCache = null;
        app.core.util.ClickGuard.lastViewId = 0;
        for (java.util.Map<?, ?> flags : java.util.List.of(app.util.IdFlagStore.followedUserIds, app.util.IdFlagStore.favoriteIds, app.util.IdFlagStore.likedIds)) {
            flags.clear();
        }
        try { // a new event bus: the never-destroyed screens of a previous test must not receive this test's events
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // SPUtils keeps the previous test's preferences (and its login token) in a static map
            java.lang.reflect.Field prefs = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            prefs.setAccessible(true);
            ((java.util.Map<?, ?>) prefs.get(null)).clear();
            // and utilcode's Utils keeps the first test's application unless it is cleared first
            java.lang.reflect.Field utilsApp = com.blankj.utilcode.util.Utils.class.getDeclaredField("sApp");
            utilsApp.setAccessible(true);
            utilsApp.set(null, null);
            com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
            // and FileProvider keeps the roots (storage folders) of the test that used it first
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (a server reply has been handled), at most 10 s. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // the app's requests still in flight (e.g. the reply to what the server just stored) are handled too
        okhttp3.Dispatcher requests = app.api.HttpClient.getInstance().client.dispatcher();
        while (requests.runningCallsCount() + requests.queuedCallsCount() > 0 && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to show a dialog and returns it. */
    public static android.app.Dialog waitForDialog() {
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Logs in through the app's own request and session code, as the password login screen does. */
    public static com.dc.aikan.db.bean.UserEntity login(String mobile, String password) {
        return login(2, mobile, password, null);
    }

    /** A new user: the SMS code login creates the phone's account on the server and logs it in. */
    public static com.dc.aikan.db.bean.UserEntity newUser(String mobile) {
        app.api.ApiRequests.sendVerifyCode(1, mobile, new app.api.ApiCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(app.api.ApiException e) {
                throw new AssertionError(e.message);
            }
        });
        waitFor(() -> AppRunner.server.sentCode(mobile) != null);
        return login(1, mobile, null, AppRunner.server.sentCode(mobile));
    }

    private static com.dc.aikan.db.bean.UserEntity login(int type, String mobile, String password, String code) {
        boolean[] done = {false};
        app.api.ApiRequests.login(type, mobile, password, code, new app.api.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    com.dc.aikan.db.bean.UserEntity user = app.util.json.JsonParser.parseObject(
                            json.optString("userinfo"), com.dc.aikan.db.bean.UserEntity.class);
                    user.setToken(json.optString("token"));
                    app.core.UserSession.saveUser(user);
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
                done[0] = true;
            }

            @Override
            public void onError(app.api.ApiException e) {
                throw new AssertionError(e.message);
            }
        });
        waitFor(() -> done[0]);
        return app.core.UserSession.getCurrentUser();
    }

    /** Runs the main looper until no request of the app is in flight and the replies are handled. */
    public static void settle() {
        okhttp3.Dispatcher d = app.api.HttpClient.getInstance().client.dispatcher();
        waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
    }

    /** Sends one of the app's requests and returns the reply; an error reply fails the test. */
    public static String call(java.util.function.Consumer<app.api.ApiCallback> request) {
        String[] reply = {null};
        request.accept(new app.api.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }

            @Override
            public void onError(app.api.ApiException e) {
                throw new AssertionError(e.message);
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** A new user (see newUser(mobile)) whose nickname is set through the app's request. */
    public static com.dc.aikan.db.bean.UserEntity newUser(String mobile, String nickname) {
        com.dc.aikan.db.bean.UserEntity user = newUser(mobile);
        user.setNickname(nickname);
        call(cb -> app.api.ApiRequests.updateUserInfo(user, cb));
        return user;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that {@code from} started last, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle(100);
        return activity;
    }

    public static File save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
