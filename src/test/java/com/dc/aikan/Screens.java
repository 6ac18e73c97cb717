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
        app.db.session.SessionProvider.daoMaster = null;
        app.db.session.SessionProvider.daoSession = null;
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's own request and session code, as the password login screen does. */
    public static com.dc.aikan.db.bean.UserEntity login(String mobile, String password) {
        boolean[] done = {false};
        app.api.ApiRequests.login(2, mobile, password, null, new app.api.ApiCallback() {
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
