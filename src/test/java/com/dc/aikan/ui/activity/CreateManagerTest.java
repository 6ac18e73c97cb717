/*
 * Robolectric tests of creation management, reached through the Mine tab. They cover single videos
 * with their status filter, delete and visibility; compilations with rename and two kinds of
 * delete; and photo posts. Content is created through ApiRequests as the logged-in user. Where it
 * applies, each result is checked in the fragment's list, in the server snapshot read by stored(),
 * and on the user's profile. Visibility changes go through ChosePermissionActivity, whose result
 * choosePermission hands back to the host by hand.
 */
package com.dc.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.dc.aikan.AppRunner;
import com.dc.aikan.R;
import com.dc.aikan.Screens;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.ui.fragment.UserCircleFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiRequests;

/** Creation management: single videos (filters, delete, visibility), compilations, photo posts. */
@RunWith(AppRunner.class)
public class CreateManagerTest {

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    /** Posts through the app's request as publishing does; the title decides the review status on the server. */
    static String upload(int type, String title, int viewType, String belong) {
        // Type 4 sends one picture file; every other type sends none.
        List<File> files = type == 4 ? List.of(new File(picture("p.png"))) : List.of();
        String reply = Screens.call(cb -> ApiRequests.uploadVideo("", files, type, title, "", "", viewType, "", belong, "http://127.0.0.1/v.mp4", "", cb));
        // The id is cut out of the raw reply, so a reply such as {"code":0,"id":"42"} becomes 42.
        // A reply without a quoted numeric id, or one spanning several lines, comes back
        // unchanged.
        return reply.replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
    }

    static String picture(String name) {
        // The file holds three bytes, not a decodable image, and a failed write becomes an
        // AssertionError.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f.getPath();
    }

    static JsonObject stored(String table, String key, String value) {
        // Returns the first row of the table whose field equals value as a string, or null when
        // none does.
        for (JsonElement e : AppRunner.server.snapshot().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static List<String> titles(List<VideoEntity> rows, boolean compilations) {
        List<String> l = new ArrayList<>();
        // Compilation rows are named by con_title, video rows by video_title.
        for (VideoEntity v : rows) l.add(compilations ? v.getCon_title() : v.getVideo_title());
        return l;
    }

    /** The circle tab (videos and posts) of the user's profile, loaded. */
    static UserCircleFragment profile(String uid) {
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, UserInfoActivity.createIntent(RuntimeEnvironment.getApplication(), uid)).setup().get();
        // The circle tab is taken as the first fragment the profile adds, and the wait ends only
        // once its video list is non-empty.
        UserCircleFragment circle = (UserCircleFragment) profile.getSupportFragmentManager().getFragments().get(0);
        Screens.waitFor(() -> !circle.videoList.isEmpty());
        return circle;
    }

    /** Starts the screen the fragment asked for, taps a choice there, and hands its result back. */
    static void choosePermission(Activity host, int button) {
        // The host only records the start, so the choice screen is built from that intent here and
        // its result is delivered back with receiveResult.
        Intent asked = shadowOf(host).getNextStartedActivity();
        ChosePermissionActivity chose = Robolectric.buildActivity(ChosePermissionActivity.class, asked).setup().get();
        chose.findViewById(button).performClick();
        assertTrue(chose.isFinishing());
        shadowOf(host).receiveResult(asked, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
    }

    /** Mine tab → 创作管理, as the user reaches it. */
    static CreateManagerActivity fromMine() {
        // Taps the Mine tab, then its creation entry, and follows the activity that tap starts.
        com.dc.aikan.MainActivity main = Robolectric.buildActivity(com.dc.aikan.MainActivity.class).setup().get();
        click(main.findViewById(R.id.rlMine));
        click(main.mineFragment.tvCreateManager);
        return Screens.follow(main, CreateManagerActivity.class);
    }

    static String addCompilation(String title) {
        Screens.call(cb -> ApiRequests.addCompilation(title, null, null, cb));
        // The id is found again by title, so compilation titles must be unique within a test.
        return stored("compilations", "con_title", title).get("id").getAsString();
    }

    static String label(CreateManagerActivity a, int row) {
        Screens.idle(100);
        // A row's view exists only once the row is bound, hence the short wait before reading its
        // status label.
        return ((TextView) a.childFragment.adapter.getViewByPosition(row, R.id.tvStatus)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        // Every tap here is followed by a two-second idle before the next step.
        Screens.idle(2000);
    }

    @Test
    public void singleVideosFilterByStatusDeleteAndChangeVisibility() {
        String uid = Screens.newUser("13912000001").getUserId();
        // The titles decide the server's review status. 只给自己看 is posted with view type 0 and the
        // rest with 2.
        upload(0, "待审核的视频", 2, "");
        upload(0, "违规的视频", 2, "");
        upload(0, "只给自己看", 0, "");
        upload(0, "留下的公开视频", 2, "");
        upload(0, "要删除的视频", 2, "");
        CreateManagerActivity a = fromMine();
        Screens.waitFor(() -> a.childFragment.videoList.size() == 5);

        // re-tapping the selected tab opens the filter; each choice lists the matching videos and renames the tab
        Object[][] filters = {{R.id.tv2, "已发布", "要删除的视频,留下的公开视频,只给自己看", "公开"}, {R.id.tv3, "审核中", "待审核的视频", "审核中"},
                {R.id.tv4, "未通过", "违规的视频", "未通过"}, {R.id.tv5, "仅我可见", "只给自己看", "仅自己可见"},
                {R.id.tv1, "单个视频", "要删除的视频,留下的公开视频,只给自己看,违规的视频,待审核的视频", "公开"}};
        // Each filter row gives the option in the pop, the tab title it sets, the titles listed
        // newest first, and the status label of the first row.
        for (Object[] f : filters) {
            click((View) a.tlTab.getTitleView(0).getParent());
            assertTrue(a.typePop.isShowing());
            click(a.typePop.getContentView().findViewById((int) f[0]));
            assertFalse(a.typePop.isShowing());
            // Titles are joined with commas, so both membership and newest-first order must match.
            Screens.waitFor(() -> String.join(",", titles(a.childFragment.videoList, false)).equals(f[2]));
            assertEquals(f[1], a.tlTab.getTitleView(0).getText().toString());
            assertEquals(f[3], label(a, 0));
        }
        // Before the delete, the video still shows on the user's profile.
        assertTrue(titles(profile(uid).videoList, false).contains("要删除的视频"));

        // delete after the confirm: gone from the list, the server and the profile
        click(a.childFragment.adapter.getViewByPosition(0, R.id.btnDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        Screens.waitFor(() -> a.childFragment.videoList.size() == 4);
        assertEquals(null, stored("videos", "video_title", "要删除的视频"));
        assertFalse(titles(profile(uid).videoList, false).contains("要删除的视频"));

        // visibility: the row's label follows the choice
        click(a.childFragment.adapter.getViewByPosition(0, R.id.btnEdit));
        // Row 0 is now 留下的公开视频; rButton2 stores view type 1 and relabels the row 粉丝可见.
        choosePermission(a, R.id.rButton2);
        Screens.settle();
        assertEquals(1, stored("videos", "video_title", "留下的公开视频").get("view_type").getAsInt());
        assertEquals("粉丝可见", label(a, 0));

        // a row opens the video
        a.childFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void compilationsRenameKeepsTheNameAndDeleteWithOrWithoutTheirVideos() {
        Screens.newUser("13912000002");
        // Each compilation gets one video whose title is the compilation's title plus 里的视频,
        // attached through the belong argument.
        for (String t : new String[]{"只删合集", "连视频删除", "旧合集"}) upload(0, t + "里的视频", 2, addCompilation(t));
        CreateManagerActivity a = fromMine();
        click((View) a.tlTab.getTitleView(1).getParent());
        assertEquals(1, a.vpViewPager.getCurrentItem());
        // Tapping the second tab moves the pager, and compilations are listed newest first.
        Screens.waitFor(() -> titles(a.hejiFragment.videoList, true).equals(Arrays.asList("旧合集", "连视频删除", "只删合集")));

        // rename: an empty or too long title is refused, a good one is stored and shown again after reopening
        click(a.hejiFragment.adapter.getViewByPosition(0, R.id.btnEdit));
        EditText input = a.hejiFragment.editTitleDialog.findViewById(R.id.et_input_message);
        assertEquals("旧合集", input.getText().toString());
        // Two spaces trim to empty and get 请输入内容; 56 copies of one character exceed the
        // 55-character limit.
        for (String bad : new String[]{"  ", new String(new char[56]).replace('\0', '长')}) {
            input.setText(bad);
            click(a.hejiFragment.editTitleDialog.findViewById(R.id.tvSave));
            assertEquals(bad.trim().isEmpty() ? "请输入内容" : "标题不得超过55个字符", ShadowToast.getTextOfLatestToast());
        }
        input.setText("新名字");
        click(a.hejiFragment.editTitleDialog.findViewById(R.id.tvSave));
        Screens.waitFor(() -> stored("compilations", "con_title", "新名字") != null);
        a.finish();
        // A new activity, built directly rather than through the Mine tab, must show the stored
        // new name at row 0.
        CreateManagerActivity again = Robolectric.buildActivity(CreateManagerActivity.class).setup().get();
        again.vpViewPager.setCurrentItem(1);
        Screens.waitFor(() -> again.hejiFragment.videoList.size() == 3);
        Screens.idle(100);
        assertEquals("新名字", ((TextView) again.hejiFragment.adapter.getViewByPosition(0, R.id.tvContent)).getText().toString());

        // delete with the checkbox ticked takes the videos along; without it they stay, outside any compilation
        for (boolean withVideos : new boolean[]{true, false}) {
            // Row 1 is first 连视频删除, deleted with its videos, which leaves two rows. Then it is
            // 只删合集, deleted alone, which leaves one.
            click(again.hejiFragment.adapter.getViewByPosition(1, R.id.btnDelete));
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(withVideos);
            click(dialog.findViewById(R.id.btn_sure));
            Screens.waitFor(() -> again.hejiFragment.videoList.size() == (withVideos ? 2 : 1));
        }
        assertEquals(null, stored("compilations", "con_title", "连视频删除"));
        assertEquals(null, stored("videos", "video_title", "连视频删除里的视频"));
        assertEquals(null, stored("compilations", "con_title", "只删合集"));
        assertEquals(0, stored("videos", "video_title", "只删合集里的视频").get("belong").getAsInt());
    }

    @Test
    public void photoPostsChangeVisibilityAndDelete() {
        Screens.newUser("13912000003");
        upload(4, "要删的图文", 2, "");
        upload(4, "留下的图文", 2, "");
        CreateManagerActivity a = fromMine();
        click((View) a.tlTab.getTitleView(2).getParent());
        RecyclerView list = a.teletextFragment.recyclerView;
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Screens.idle(100);
        assertEquals("公开", ((TextView) adapter.getViewByPosition(0, R.id.tvStatus)).getText().toString());

        click(adapter.getViewByPosition(0, R.id.btnEdit));
        choosePermission(a, R.id.rButton3);
        Screens.settle();
        Screens.idle(100);
        assertEquals(0, stored("videos", "video_title", "留下的图文").get("view_type").getAsInt());
        assertEquals("仅自己可见", ((TextView) adapter.getViewByPosition(0, R.id.tvStatus)).getText().toString());

        click(adapter.getViewByPosition(1, R.id.btnDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        Screens.waitFor(() -> adapter.getItemCount() == 1);
        assertEquals(null, stored("videos", "video_title", "要删的图文"));
    }

    @Test
    public void loginIsRequiredAndServerRefusalsKeepTheRows() {
        com.dc.aikan.MainActivity main = Robolectric.buildActivity(com.dc.aikan.MainActivity.class).setup().get();
        click(main.findViewById(R.id.rlMine));
        click(main.mineFragment.tvCreateManager);
        // Logged out, the creation entry starts LoginActivity from the application instead of the
        // management screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // items removed elsewhere meanwhile: the server refuses, the rows stay; a compilation says 删除失败
        Screens.newUser("13912000004");
        upload(0, "别处删掉的视频", 2, addCompilation("别处删掉的合集"));
        CreateManagerActivity a = fromMine();
        Screens.waitFor(() -> a.childFragment.videoList.size() == 1);
        a.vpViewPager.setCurrentItem(1);
        Screens.waitFor(() -> a.hejiFragment.videoList.size() == 1);
        // The compilation is deleted straight through the API while both lists still show their
        // rows, so the screen's own deletes act on items already removed.
        Screens.call(cb -> ApiRequests.deleteCompilation(stored("compilations", "con_title", "别处删掉的合集").get("id").getAsString(), 1, cb));

        click(a.hejiFragment.adapter.getViewByPosition(0, R.id.btnDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        Screens.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, a.hejiFragment.videoList.size());
        a.vpViewPager.setCurrentItem(0);
        Screens.idle(100);
        click(a.childFragment.adapter.getViewByPosition(0, R.id.btnDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        // No toast is checked for the video; after the wait its row must still be listed.
        Screens.idle(3000);
        assertEquals(1, a.childFragment.videoList.size());
    }
}
