/*
 * Checks the Mine tab of MainActivity, first as a logged-out user and then as a user whose profile
 * counts come from the server. phone() makes fresh numbers, and followEachOther() uses them to
 * create two accounts that follow each other. openMineTab() opens the tab, and tap() clicks a view
 * and returns the intent the app started, which assertOpens checks by class name.
 */
package com.dc.aikan.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dc.aikan.AppRunner;
import com.dc.aikan.MainActivity;
import com.dc.aikan.R;
import com.dc.aikan.Screens;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.ui.activity.CreateManagerActivity;
import com.dc.aikan.ui.activity.FacoritesActivity;
import com.dc.aikan.ui.activity.FansOrFollowActivity;
import com.dc.aikan.ui.activity.LoginActivity;
import com.dc.aikan.ui.activity.MyFavActivity;
import com.dc.aikan.ui.activity.SettingActivity;
import com.dc.aikan.ui.activity.UserInfoActivity;
import com.dc.aikan.ui.activity.WebViewActivity;

import app.api.ApiRequests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab logged out and logged in. */
@RunWith(AppRunner.class)
public class MineTabTest {

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    public static String phone() {
        // "137" is followed by the microsecond clock modulo 10^8, padded to 8 digits. For example,
        // 1234567890123 µs gives 67890123 and so "13767890123". Two calls give different numbers
        // only if at least a microsecond passes between them.
        return String.format("137%08d", System.nanoTime() / 1000 % 100_000_000);
    }

    /** Logs an existing phone in again with an SMS code. */
    public static UserEntity logIn(String mobile) {
        return Screens.newUser(mobile);
    }

    /** Two new users ("甲" and "乙") who follow each other; the first is left logged in. */
    public static UserEntity[] followEachOther(String phoneA, String phoneB) {
        // Each newUser call leaves that user logged in. So B follows A first, then A logs in again
        // and follows B. That makes the follow mutual and leaves A as the current user.
        String a = Screens.newUser(phoneA, "甲").getUserId();
        UserEntity b = Screens.newUser(phoneB, "乙");
        Screens.call(cb -> ApiRequests.followUser(a, true, cb));
        UserEntity me = logIn(phoneA);
        Screens.call(cb -> ApiRequests.followUser(b.getUserId(), true, cb));
        return new UserEntity[]{me, b};
    }

    public static HomepageMineFragment openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Mine tab is reached by clicking rlMine; the idle lets it load before mineFragment is
        // read.
        main.findViewById(R.id.rlMine).performClick();
        Screens.idle(500);
        return main.mineFragment;
    }

    /** Clicks a view (after the click guard's pause) and returns the activity the app then started. */
    public static Intent tap(View view) {
        // The 2 s idle comes before the click so that taps in quick succession all get through.
        Screens.idle(2000);
        view.performClick();
        Screens.idle(100);
        // The result is null when nothing was started, and assertOpens then throws a
        // NullPointerException.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void loggedOutMineTabShowsDashesAndSendsTheUserToLogIn() {
        HomepageMineFragment mine = openMineTab();
        assertEquals("-", mine.tvFans.getText().toString());
        assertEquals("-", mine.tvFollows.getText().toString());
        assertEquals(View.VISIBLE, mine.layoutLogin.getVisibility());
        assertEquals(mine.getString(R.string.mine_no_login), mine.tvSign.getText().toString());
        // Logged out, every one of these entries must send the user to LoginActivity.
        for (View entry : new View[]{mine.layoutAccount, mine.layoutFollow, mine.layoutFans, mine.tvHistory, mine.tvLikes, mine.tvCreateManager}) {
            assertOpens(LoginActivity.class, tap(entry));
        }
        for (View soon : new View[]{mine.tvWallet, mine.tvCoupon, mine.tvDownload, mine.tvUpload, mine.tvMyGold, mine.tvGotVote, mine.tvVote}) {
            // The toast record is reset for each entry, so an earlier toast cannot pass the check
            // for this one.
            ShadowToast.reset();
            tap(soon);
            assertEquals(mine.getString(R.string.mine_coming_soon), ShadowToast.getTextOfLatestToast());
        }

        // The ad image becomes visible only after its data arrives, so the test waits for it
        // before tapping.
        Screens.waitFor(() -> mine.ivAD.getVisibility() == View.VISIBLE);
        Intent ad = tap(mine.ivAD);
        assertOpens(WebViewActivity.class, ad);
        assertEquals(AppRunner.server.baseUrl() + "/page/ad-mine.html", ad.getStringExtra("url"));
    }

    @Test
    public void loggedInMineTabShowsTheServerProfileAndOpensItsShortcuts() {
        UserEntity a = followEachOther(phone(), phone())[0];

        HomepageMineFragment mine = openMineTab();
        // B's follow gives A one fan, and A's follow of B gives one follow. The wait lasts until
        // the server profile has replaced the dashes.
        Screens.waitFor(() -> mine.tvFans.getText().toString().equals("1"));
        assertEquals("1", mine.tvFollows.getText().toString());
        assertEquals("甲", mine.tvNikename.getText().toString());
        assertEquals(mine.getString(R.string.mine_no_sign), mine.tvSign.getText().toString());
        assertEquals(View.GONE, mine.layoutLogin.getVisibility());

        Intent follows = tap(mine.layoutFollow);
        assertOpens(FansOrFollowActivity.class, follows);
        assertEquals(a.getUserId(), follows.getStringExtra("user_id"));
        // The same screen opens with type 1 for follows and type 2 for fans.
        assertEquals(1, follows.getIntExtra("type", 0));
        assertEquals(2, tap(mine.layoutFans).getIntExtra("type", 0));
        assertOpens(FacoritesActivity.class, tap(mine.tvHistory));
        assertOpens(MyFavActivity.class, tap(mine.tvLikes));
        assertOpens(CreateManagerActivity.class, tap(mine.tvCreateManager));
        assertOpens(SettingActivity.class, tap(mine.tvSetting));
        assertOpens(WebViewActivity.class, tap(mine.tvFeedback));
        Intent account = tap(mine.layoutAccount);
        assertOpens(UserInfoActivity.class, account);
        assertEquals(a.getUserId(), account.getStringExtra("uid"));
    }
}
