/*
 * Robolectric tests that drive the user profile, the follow and fan lists and the profile editor
 * against the in-process server held by AppRunner.server, checking both the views and that
 * server's JSON snapshot. Each test starts from Screens.freshApp(), then builds users, relations
 * and uploads through ApiRequests calls wrapped in Screens.call. It logs in as the user whose view
 * is under test and only then builds the activity. serverUser and follows read records and
 * "follow:a:b" relation keys back from the snapshot. row, tab and pickFromList reach list rows,
 * pager pages and bottom-dialog rows after idling the looper, so the views exist when touched.
 */
package com.dc.aikan.ui.activity;

import static com.dc.aikan.ui.fragment.MineTabTest.followEachOther;
import static com.dc.aikan.ui.fragment.MineTabTest.logIn;
import static com.dc.aikan.ui.fragment.MineTabTest.phone;
import static com.dc.aikan.ui.fragment.MineTabTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dc.aikan.AppRunner;
import com.dc.aikan.R;
import com.dc.aikan.Screens;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.ui.fragment.HomepageMineFragment;
import com.dc.aikan.ui.fragment.MineTabTest;
import com.dc.aikan.ui.fragment.UserCircleFragment;
import com.dc.aikan.ui.fragment.UserSetVideoFragment;
import com.dc.aikan.ui.fragment.UserSmallVIdeoFragment;
import com.dc.aikan.ui.fragment.UserVideoFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;

import app.adapter2.MyFavPagerAdapter;
import app.api.ApiRequests;
import app.core.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile, follows and fans, profile editing. */
@RunWith(AppRunner.class)
public class UserProfileTest {

    @Before
    public void setUp() {
        // Runs before every test, so no session, relation or upload made by an earlier test is
        // visible here.
        Screens.freshApp();
    }

    private static JsonObject serverUser(String id) {
        // Takes a fresh snapshot on each call, so it sees writes made after the test began.
        for (JsonElement u : AppRunner.server.snapshot().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("userid").getAsString().equals(id)) return u.getAsJsonObject();
        }
        // Failing with the id instead of returning null makes a missing record show up at the
        // lookup, not as a later NullPointerException.
        throw new AssertionError("no user " + id);
    }

    private static boolean follows(String a, String b) {
        // Relations are stored as keys of the snapshot's "rel" object, so follows("7", "9") is
        // true exactly when the key "follow:7:9" exists; the direction matters.
        return AppRunner.server.snapshot().getAsJsonObject("rel").has("follow:" + a + ":" + b);
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position, int id) {
        // A RecyclerView only binds holders near the visible window, so the row is scrolled into
        // view and the looper idled before lookup; without this, findViewHolderForAdapterPosition
        // can return null for a far position.
        list.scrollToPosition(position);
        Screens.idle(100);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 means the whole row, which is what a tap that opens the row's own screen
        // needs; any other id picks a child view of the row.
        return id == 0 ? item : item.findViewById(id);
    }

    /** Selects a tab of the profile and returns its page. */
    @SuppressWarnings("unchecked")
    private static <T> T tab(ViewPager pager, int position) {
        // The page is selected before it is fetched so the pager treats it as the visible tab; the
        // cast assumes the profile pager uses MyFavPagerAdapter, and T is fixed by the caller's
        // assignment.
        pager.setCurrentItem(position);
        return (T) ((MyFavPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** Picks a row of the bottom list dialog that is showing. */
    private static void pickFromList(int position) {
        // Reads whichever dialog opened last, so it must be called right after the tap that shows
        // the bottom list.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // performItemClick needs a row view, so one is built from the adapter; the position
        // doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Screens.idle(100);
    }

    private static Bitmap red(int w, int h) {
        // A solid red bitmap makes the uploaded avatar easy to tell apart from the default one by
        // sampling a single pixel.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    private static File picture() throws Exception {
        // The temporary PNG is the image attached to the picture post uploaded in the profile
        // test.
        File file = File.createTempFile("post", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red(8, 8).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void anotherUsersProfileShowsHeaderFollowToggleAndFiveTabs() throws Exception {
        // The two new users follow each other, so the second user's fan and follow counts should
        // both read 1.
        UserEntity[] pair = followEachOther(phone(), phone());
        UserEntity b = logIn(pair[1].getMobile());
        b.setGender("1");
        // Sent while the second user is in session, so it changes that user's gender; "1" later
        // shows the women icon.
        Screens.call(cb -> ApiRequests.updateUserInfo(b, cb));
        // This upload carries only a video link and no files.
        Screens.call(cb -> ApiRequests.uploadVideo(b.getMobile(), null, 0, "乙的视频", "", "", 2, "", "", "http://v/b.mp4", "", cb));
        File post = picture();
        // This upload carries the PNG and passes 4 instead of 0; it shows up in tab 4, while both
        // uploads appear in tab 0.
        Screens.call(cb -> ApiRequests.uploadVideo(b.getMobile(), Collections.singletonList(post), 4, "乙的图文", "", "", 2, "", "", "", "", cb));
        Screens.call(cb -> ApiRequests.addCompilation("乙的合集", "", "", cb));
        // Switches the session back to the first user, so the profile is seen by a follower and me
        // is the key used in relation checks.
        String me = logIn(pair[0].getMobile()).getUserId();

        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                UserInfoActivity.createIntent(RuntimeEnvironment.getApplication(), b.getUserId())).setup().get();
        // The header loads asynchronously; waiting for the followed label ensures the counts below
        // are filled in.
        Screens.waitFor(() -> text(profile, R.id.tvBtn).equals(profile.getString(R.string.text_followed)));
        assertEquals("乙", text(profile, R.id.tvNickname));
        assertEquals(R.mipmap.icon_women, shadowOf(((ImageView) profile.findViewById(R.id.ivGender)).getDrawable()).getCreatedFromResId());
        assertEquals("1", text(profile, R.id.tvFans));
        assertEquals("1", text(profile, R.id.tvFollows));
        assertEquals("1", text(profile, R.id.tvVideoNum));

        // The first tap unfollows and the button turns into the follow label; the second tap
        // follows again, which the server relation confirms.
        tap(profile.findViewById(R.id.tvBtn));
        Screens.waitFor(() -> text(profile, R.id.tvBtn).equals(profile.getString(R.string.mine_follow)));
        assertFalse(follows(me, b.getUserId()));
        tap(profile.findViewById(R.id.tvBtn));
        Screens.settle();
        assertTrue(follows(me, b.getUserId()));
        // tap returns the intent it started; type 2 is the same value that opens a fans list in
        // the next test.
        Intent fans = tap(profile.findViewById(R.id.ly_fans));
        assertEquals(b.getUserId(), fans.getStringExtra("user_id"));
        assertEquals(2, fans.getIntExtra("type", 0));

        ViewPager pager = profile.findViewById(R.id.viewPager);
        UserCircleFragment circle = tab(pager, 0);
        Screens.waitFor(() -> circle.videoList.size() == 2);
        // With only two items, loading more adds nothing but still moves page from 1 to 2.
        circle.refreshLayout.autoLoadMore();
        Screens.settle();
        assertEquals(2, circle.videoList.size());
        assertEquals(2, circle.page);
        // The feed order of the two items is not fixed, so the index of the type 0 item is found
        // first; for example, if item 0 is the picture post, video is 1 and the post is row 0.
        int video = circle.videoList.get(0).getType() == 0 ? 0 : 1;
        tap(row(circle.recyclerView, video, R.id.ly_zan));
        // A like is recorded on the server as "vlike:<user>:<video id>".
        Screens.waitFor(() -> AppRunner.server.snapshot().getAsJsonObject("rel").has("vlike:" + me + ":" + circle.videoList.get(video).getId()));
        tap(row(circle.recyclerView, 1 - video, R.id.ly_share));
        assertEquals("转发", ShadowToast.getTextOfLatestToast());
        // Tapping the picture post row itself opens its detail screen.
        assertEquals(TeletextDetailActivity.class.getName(), tap(row(circle.recyclerView, 1 - video, 0)).getComponent().getClassName());

        UserSmallVIdeoFragment small = tab(pager, 1);
        Screens.settle();
        // Neither upload belongs to the small-video tab, so it stays empty after loading.
        assertEquals(0, small.videoList.size());
        UserVideoFragment videos = tab(pager, 2);
        Screens.waitFor(() -> videos.videoList.size() == 1);
        assertEquals("乙的视频", videos.videoList.get(0).getVideo_title());
        UserSetVideoFragment sets = tab(pager, 3);
        Screens.waitFor(() -> sets.videoList.size() == 1);
        assertEquals("乙的合集", sets.videoList.get(0).getCon_title());
        UserCircleFragment posts = tab(pager, 4);
        Screens.waitFor(() -> posts.videoList.size() == 1);
        assertEquals("乙的图文", posts.videoList.get(0).getVideo_title());
    }

    @Test
    public void aMissingUserIdSaysSoAndCloses() {
        // A null user id is passed on purpose to reach the failure path.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                UserInfoActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        assertEquals("信息获取失败", ShadowToast.getTextOfLatestToast());
        // The activity finishes during setup, before any user interaction.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void followListsShowEachButtonStateAndFollowBack() {
        UserEntity[] pair = followEachOther(phone(), phone());
        String a = pair[0].getUserId(), b = pair[1].getUserId();
        String d = Screens.newUser(phone(), "丁").getUserId();
        // c is created last, right before the follow call below; the fans list later shows c as a
        // fan of a.
        String c = Screens.newUser(phone(), "丙").getUserId();
        Screens.call(cb -> ApiRequests.followUser(a, true, cb));
        logIn(pair[0].getMobile());
        // a now follows b and d, so a's follow list has two rows.
        Screens.call(cb -> ApiRequests.followUser(d, true, cb));

        FansOrFollowActivity following = Robolectric.buildActivity(FansOrFollowActivity.class,
                FansOrFollowActivity.createIntent(RuntimeEnvironment.getApplication(), a, 1)).setup().get();
        Screens.waitFor(() -> following.userList.size() == 2);
        assertEquals(following.getString(R.string.text_my_follow), following.titleText.getText().toString());
        // Row order is not fixed, so b's row is located by id and d's is the other one.
        int rowB = following.userList.get(0).getUserid().equals(b) ? 0 : 1;
        // b follows a back, so b's row shows the mutual badge.
        assertEquals(View.VISIBLE, row(following.recyclerView, rowB, R.id.tvFollowTogether).getVisibility());
        TextView followD = (TextView) row(following.recyclerView, 1 - rowB, R.id.tvFollow);
        assertEquals(following.getString(R.string.text_followed), followD.getText().toString());
        // Unfollowing updates the server and the button label but keeps d's row, until the list is
        // reloaded.
        tap(followD);
        Screens.settle();
        assertFalse(follows(a, d));
        assertEquals(following.getString(R.string.mine_follow), ((TextView) row(following.recyclerView, 1 - rowB, R.id.tvFollow)).getText().toString());
        Intent open = tap(row(following.recyclerView, rowB, 0));
        // Tapping a row opens that user's profile, keyed by "uid" rather than "user_id".
        assertEquals(b, open.getStringExtra("uid"));
        following.refreshLayout.autoRefresh(); // pull-to-refresh reloads the list: d is no longer followed
        // The idle lets the refresh animation start before waiting for the reload.
        Screens.idle(1000);
        Screens.waitFor(() -> following.userList.size() == 1);
        assertEquals(b, following.userList.get(0).getUserid());

        FansOrFollowActivity fans = Robolectric.buildActivity(FansOrFollowActivity.class,
                FansOrFollowActivity.createIntent(RuntimeEnvironment.getApplication(), a, 2)).setup().get();
        Screens.waitFor(() -> fans.userList.size() == 2);
        // a's fans are b and c; c is not followed back, so c's row offers the follow-back label.
        int rowC = fans.userList.get(0).getUserid().equals(c) ? 0 : 1;
        TextView followBack = (TextView) row(fans.recyclerView, rowC, R.id.tvFollow);
        assertEquals("回关", followBack.getText().toString());
        tap(followBack);
        Screens.settle();
        assertTrue(follows(a, c));
        // Following back turns c's row into a mutual one: badge shown, follow button hidden.
        assertEquals(View.VISIBLE, row(fans.recyclerView, rowC, R.id.tvFollowTogether).getVisibility());
        assertEquals(View.GONE, row(fans.recyclerView, rowC, R.id.tvFollow).getVisibility());

        FansOrFollowActivity hisFans = Robolectric.buildActivity(FansOrFollowActivity.class,
                FansOrFollowActivity.createIntent(RuntimeEnvironment.getApplication(), b, 2)).setup().get();
        Screens.waitFor(() -> hisFans.userList.size() == 1);
        assertEquals(hisFans.getString(R.string.text_his_fans), hisFans.titleText.getText().toString());
        assertEquals(View.VISIBLE, row(hisFans.recyclerView, 0, R.id.ivArrow).getVisibility());
    }

    @Test
    public void anEditedNicknameAndAvatarShowOnTheMineTabAndTheProfile() {
        String me = followEachOther(phone(), phone())[0].getUserId();
        // Granting these permissions up front lets the camera choice start the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HomepageMineFragment mine = MineTabTest.openMineTab();
        Screens.waitFor(() -> mine.tvFans.getText().toString().equals("1"));
        mine.layoutAccount.performClick();
        UserInfoActivity profile = Screens.follow(mine.getActivity(), UserInfoActivity.class);
        Screens.waitFor(() -> text(profile, R.id.tvFans).equals("1"));
        assertEquals(profile.getString(R.string.text_edit_info), text(profile, R.id.tvBtn));
        profile.findViewById(R.id.tvBtn).performClick();
        AboutMeActivity edit = Screens.follow(profile, AboutMeActivity.class);

        ((EditText) edit.findViewById(R.id.tvNickname)).setText("新名字");
        // The counter counts characters against a limit of 10, so the three-character name gives
        // "3/10".
        assertEquals("3/10", text(edit, R.id.tvNicknameNum));
        ((EditText) edit.findViewById(R.id.tvSignature)).setText("新的签名");
        tap(edit.findViewById(R.id.llGender));
        // Row 1 of the gender list is women, saved on the server as gender "1".
        pickFromList(1);
        assertEquals(edit.getString(R.string.text_gender_women), text(edit, R.id.tvGender));
        tap(edit.findViewById(R.id.llBirthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The date dialog is reached through its content view; in this layout the DatePicker is
        // child 1 and the confirm button is the second child of child 0.
        ViewGroup box = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) box.getChildAt(1)).updateDate(1990, 4, 6);
        ((ViewGroup) box.getChildAt(0)).getChildAt(1).performClick();
        // DatePicker months are zero-based, so updateDate(1990, 4, 6) is May 6, shown as
        // "1990.05.06".
        assertEquals("1990.05.06", text(edit, R.id.tvBirthday));

        tap(edit.findViewById(R.id.llAvatar));
        pickFromList(0);
        // Row 0 of the avatar list starts the picture selector for a result; the selector is then
        // built from that intent.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        PictureSelectorActivity camera = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // Returning a 40x30 red bitmap under "data" as a capture result makes the selector finish
        // with the chosen image.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", red(40, 30)));
        assertTrue(camera.isFinishing());
        // The selector's result is handed back to the editor, since each activity here is built on
        // its own.
        shadowOf(edit).receiveResult(pick.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Screens.settle();
        // The right-hand title button saves every edited field in one request.
        edit.rightText.performClick();
        Screens.settle();
        assertEquals("修改完成", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        JsonObject saved = serverUser(me);
        assertEquals("新名字", saved.get("nickname").getAsString());
        assertEquals("新的签名", saved.get("sign").getAsString());
        assertEquals("1", saved.get("gender").getAsString());
        assertEquals("1990.05.06", saved.get("birthday").getAsString());
        String pic = saved.get("pic").getAsString();
        // The avatar is uploaded first, so the saved pic is a file URL on the test server, not a
        // local path.
        assertTrue(pic, pic.startsWith(AppRunner.server.baseUrl() + "/files/"));
        assertEquals(pic, UserSession.getCurrentUser().getPic());
        Screens.waitFor(() -> text(profile, R.id.tvNickname).equals("新名字") && mine.tvNikename.getText().toString().equals("新名字"));
        assertEquals("新的签名", mine.tvSign.getText().toString());
        for (ImageView avatar : new ImageView[]{mine.ivAvatar, profile.findViewById(R.id.ivAvatar)}) {
            // The pixel test tells the red photo from the default avatar: red above 200 and green
            // below 60 at (2, 2).
            Screens.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable // the red photo, not the default avatar
                    && Color.red(((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(2, 2)) > 200
                    && Color.green(((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(2, 2)) < 60);
        }
    }

    @Test
    public void aDeniedPermissionAndAnExpiredSessionAreReported() {
        UserEntity user = Screens.newUser(phone(), "戊");
        // An unusable token makes the save request fail as an expired session.
        user.setToken("expired");
        UserSession.saveUser(user);
        // Built without an intent, the editor fills its fields from the user in session.
        AboutMeActivity edit = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        assertEquals("戊", text(edit, R.id.tvNickname));

        tap(edit.findViewById(R.id.llAvatar));
        // Row 1 of the avatar list asks for permissions with request code 222.
        pickFromList(1);
        assertEquals(222, shadowOf(edit).getLastRequestedPermission().requestCode);
        // Passing -1, which is PackageManager.PERMISSION_DENIED, takes the denied branch.
        edit.onRequestPermissionsResult(222, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals("你拒绝了必要权限", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.tvNickname)).setText("改不了");
        edit.rightText.performClick();
        Screens.settle();
        assertEquals("登录失效,请重新登录", ShadowToast.getTextOfLatestToast());
        // After an expired-session failure the editor stays open, and the server keeps the old
        // nickname.
        assertFalse(edit.isFinishing());
        assertEquals("戊", serverUser(user.getUserId()).get("nickname").getAsString());
        // with no one in session there is nothing to edit, so the editor closes
        assertTrue(Robolectric.buildActivity(AboutMeActivity.class).setup().get().isFinishing());
    }
}
