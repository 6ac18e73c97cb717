/*
 * Drives the app under Robolectric against the local server of AppRunner, with each test starting
 * from Screens.freshApp. One test walks from the splash to the splash video to the main screen,
 * then checks that the saved video date lets the next launch skip the video. One clicks the bottom
 * tabs and checks the two-press back exit. One checks a database upgrade against a leftover temp
 * table.
 */
package com.dc.aikan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.view.KeyEvent;
import android.widget.VideoView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dc.aikan.ui.activity.SplashActivity;
import com.dc.aikan.ui.activity.SplashVideoActivity;

import java.io.File;
import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launch chain, the main tabs and exit. */
@RunWith(AppRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    @Test
    public void firstLaunchPlaysTheSplashVideoThenASecondLaunchGoesStraightToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.idle(800);
        SplashVideoActivity video = Screens.follow(splash, SplashVideoActivity.class);
        assertTrue(splash.isFinishing());

        VideoView videoView = video.findViewById(R.id.videoView);
        // Firing the registered completion listener directly ends the splash video without playing
        // it.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        // Ending the video must store a date in millis no later than now, and the second launch
        // below must then skip the video.
        long stored = SPUtils.getInstance().getLong("key_video_date", 0L);
        assertTrue(stored > 0 && stored <= TimeUtils.getNowMills());
        Screens.follow(video, MainActivity.class);
        assertTrue(video.isFinishing());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.idle(800);
        // With that date stored, a new launch goes straight to MainActivity.
        Screens.follow(again, MainActivity.class);
    }

    @Test
    public void tabsSwitchPagesAndTwoBackPressesExit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle(500);
        // Each pair is a tab view id and the pager index it should select. Ending on rlMain leaves
        // the first tab selected for the check below.
        int[][] tabs = {{R.id.rlVideoHall, 1}, {R.id.rlCircle, 3}, {R.id.rlMine, 4}, {R.id.rlMain, 0}};
        for (int[] tab : tabs) {
            main.findViewById(tab[0]).performClick();
            Screens.idle(2000);
            assertEquals(tab[1], main.nsViewPager.getCurrentItem());
        }
        assertTrue(main.tvMain.isSelected());

        // The first back press only shows the exit toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.text_exit_application), ShadowToast.getTextOfLatestToast());
        int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        // This manager allows everything except exit, which it records and turns into a
        // SecurityException, so the JVM running the tests keeps going.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException expected) {
            // System.exit(0) reached
        } finally {
            // Restoring in finally keeps this manager from leaking into later tests, whichever way
            // the try block ends.
            System.setSecurityManager(before);
        }
        // exitStatus starts at -1, so if exit is never reached this check fails instead of
        // passing.
        assertEquals(0, exitStatus[0]);
        assertTrue(main.isFinishing());
    }

    @Test
    public void anUpgradeKeepsTheSavedLoginAndAFailedCopyDropsNoTable() {
        File path = RuntimeEnvironment.getApplication().getDatabasePath("i_watch.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        // Builds a version-1 database by hand with one user row for token t1.
        old.execSQL("CREATE TABLE dc_user (token TEXT PRIMARY KEY NOT NULL, userid TEXT, is_pass INTEGER NOT NULL)");
        old.execSQL("INSERT INTO dc_user VALUES ('t1', '7', 1)");
        old.execSQL("CREATE TABLE dc_user_TEMP (token TEXT)"); // left by an earlier failed upgrade
        old.setVersion(1);
        old.close();
        SPUtils.getInstance().put("key_user_token", "t1");

        // With the temp table present, getCurrentUser must throw and leave the file at version 1.
        // The table is then dropped by hand so a retry can run.
        assertThrows(SQLiteException.class, app.core.UserSession::getCurrentUser);
        old = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        assertEquals(1, old.getVersion());
        old.execSQL("DROP TABLE dc_user_TEMP");
        old.close();

        // The retry, with the token stored again, must find the row inserted above, so the saved
        // login survives the upgrade.
        Screens.freshApp();
        SPUtils.getInstance().put("key_user_token", "t1");
        assertEquals("7", app.core.UserSession.getCurrentUser().getUserId());
    }
}
