/*
 * Tests the SharePop sheet opened from feed rows, profile circle rows, and the video and
 * photo-post detail pages, and the two-step report flow through JuBaoActivity and
 * JuBaoEditActivity. Helpers from CreateManagerTest and HomeFeedTest upload items, open tabs and
 * profiles, find rows and read what the server stores; results are checked against
 * AppRunner.server's snapshot. Every test starts logged out with no saved player state. The shown
 * cases check that an item's owner gets delete while follow, report and download are hidden; that
 * other users' items show report but no delete; and that photo posts hide favourite. Reports need
 * a login, send any text including an empty one, and keep the edit page open when the server
 * refuses.
 */
package com.dc.aikan.ui.activity;

import static com.dc.aikan.ui.activity.CreateManagerTest.picture;
import static com.dc.aikan.ui.activity.CreateManagerTest.profile;
import static com.dc.aikan.ui.activity.CreateManagerTest.stored;
import static com.dc.aikan.ui.activity.CreateManagerTest.upload;
import static com.dc.aikan.ui.fragment.HomeFeedTest.find;
import static com.dc.aikan.ui.fragment.HomeFeedTest.home;
import static com.dc.aikan.ui.fragment.HomeFeedTest.rel;
import static com.dc.aikan.ui.fragment.HomeFeedTest.row;
import static com.dc.aikan.ui.fragment.HomeFeedTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.dc.aikan.AppRunner;
import com.dc.aikan.R;
import com.dc.aikan.Screens;
import com.dc.aikan.model.JuBao;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.picturebrowse.picmain.ImagePagerActivity;
import com.dc.aikan.ui.dialog.SharePop;
import com.dc.aikan.ui.fragment.HomeChildFragment;
import com.dc.aikan.ui.fragment.UserCircleFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiRequests;
import app.util.ActivityNavigator;
import app.util.json.JsonParser;
import video.player.state.VideoStateHolder;

/** The share sheet on feed, profile and detail pages; reporting an item. */
@RunWith(AppRunner.class)
public class ShareReportTest {

    @Before
    public void setUp() {
        Screens.freshApp();
        // An empty token makes each test start logged out.
        SPUtils.getInstance().put("key_user_token", "");
        // Cleared so no player state saved by an earlier test carries over.
        VideoStateHolder.savedState = null;
    }

    /**
     * The fragment holds a single sharePop, so every row's sheet is the same instance and its
     * labels reflect the last row opened.
     */
    static SharePop sheet(HomeChildFragment feed, String id) {
        Screens.idle(2000);
        row(feed, id, R.id.ivMore).performClick();
        assertTrue(feed.sharePop.isShowing());
        return feed.sharePop;
    }

    /**
     * Settling and a short idle let server calls and sheet updates finish before the caller
     * asserts.
     */
    static void tap(View view) {
        view.performClick();
        Screens.settle();
        Screens.idle(100);
    }

    /**
     * Starts made through the application context don't show on the activity's shadow, so the
     * application is checked next. Both lookups consume the intent, and null means nothing was
     * started.
     */
    static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        next = next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The reasons screen for this item, and the edit screen of one of its reasons (flattened list position). */
    static JuBaoEditActivity reportScreen(String videoId, int reason) {
        JuBaoActivity reasons = Robolectric.buildActivity(JuBaoActivity.class, JuBaoActivity.createIntent(RuntimeEnvironment.getApplication(), videoId)).setup().get();
        Screens.waitFor(() -> reasons.adapter.getItemCount() > 0);
        Screens.idle(100);
        reasons.recyclerView.findViewHolderForAdapterPosition(reason).itemView.performClick();
        return Screens.follow(reasons, JuBaoEditActivity.class);
    }

    /**
     * Scans the server's reports for an exact content match; if several match, the last one wins,
     * and null means none was stored.
     */
    static JsonObject report(String content) {
        JsonObject found = null;
        for (JsonElement e : AppRunner.server.snapshot().getAsJsonArray("reports")) {
            if (e.getAsJsonObject().get("content").getAsString().equals(content)) found = e.getAsJsonObject();
        }
        return found;
    }

    @Test
    public void ownVideoDeletedFromTheSheetLeavesTheFeedAndTheProfile() {
        String me = Screens.newUser("13912000011").getUserId();
        upload(0, "留在主页的视频", 2, "");
        // Only this second upload is deleted from the sheet; the first stays to be found on the
        // profile.
        String id = upload(0, "从分享删掉的视频", 2, "");
        HomeChildFragment all = tab(home(), "推荐");
        SharePop pop = sheet(all, id);
        assertEquals(View.VISIBLE, pop.lyDelete.getVisibility());
        for (View hidden : new View[]{pop.lyFollow, pop.lyJubao, pop.lyDownload}) assertEquals(View.GONE, hidden.getVisibility());
        // Deleting closes the sheet, removes the row from the feed's list, and removes the record
        // from the server.
        tap(pop.lyDelete);
        assertFalse(pop.isShowing());
        assertTrue(all.videoList.stream().noneMatch(v -> v.getId().equals(id)));
        assertNull(stored("videos", "id", id));

        // the profile no longer lists it; its circle rows carry the same sheet
        UserCircleFragment circle = profile(me);
        assertEquals(Arrays.asList("留在主页的视频"), CreateManagerTest.titles(circle.videoList, false));
        circle.adapter.getViewByPosition(0, R.id.ivMore).performClick();
        // The circle fragment keeps its own sharePop; deleting there empties its list.
        tap(circle.sharePop.lyDelete);
        assertTrue(circle.videoList.isEmpty());
        assertNull(stored("videos", "video_title", "留在主页的视频"));
    }

    @Test
    public void othersItemFollowFavouriteCopyLinkComingSoonAndCancel() {
        HomeChildFragment food = tab(home(), "美食");
        // Item 101 belongs to another user, so the sheet has report but no delete.
        SharePop pop = sheet(food, "101");
        assertEquals(View.GONE, pop.lyDelete.getVisibility());
        assertEquals(View.VISIBLE, pop.lyJubao.getVisibility());
        // logged out: follow asks for the login and closes the sheet
        tap(pop.lyFollow);
        assertEquals(LoginActivity.class.getName(), started(food.getActivity()));
        assertFalse(pop.isShowing());

        String me = Screens.newUser("13912000012").getUserId();
        Screens.settle();
        pop = sheet(food, "101");
        tap(pop.lyFollow);
        // Once logged in, following records a relation on the server and changes the label in the
        // open sheet.
        assertTrue(rel("follow:" + me + ":2"));
        assertEquals("已关注", pop.tvFollow.getText().toString());
        tap(pop.lyFav);
        // The favourite relation uses the item's id.
        assertTrue(rel("vfav:" + me + ":101"));
        assertEquals("已收藏", pop.tvFav.getText().toString());
        tap(pop.lyCopyLink);
        ClipboardManager clipboard = (ClipboardManager) food.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying the link puts the fixed share address on the clipboard.
        assertEquals("http://www.share-site.example/", clipboard.getText().toString());
        // the utility toasts carry their text in a custom view
        assertNotNull(find(ShadowToast.getLatestToast().getView(), "已复制"));
        tap(pop.lyActivity);
        assertNotNull(find(ShadowToast.getLatestToast().getView(), "敬请期待"));
        // the WeChat/QQ entries do nothing here
        tap(pop.lyWechat);
        // The sheet stays open and no activity starts.
        assertTrue(pop.isShowing());
        assertNull(started(food.getActivity()));
        tap(pop.lyJubao);
        Intent report = shadowOf(food.getActivity()).getNextStartedActivity();
        // The report entry passes the item id under key_id.
        assertEquals("101", report.getStringExtra("key_id"));
        tap(pop.tvCancel);
        assertFalse(pop.isShowing());

        // a photo post has no favourite in its sheet
        UserCircleFragment circle = profile("1");
        int post = circle.videoList.indexOf(circle.videoList.stream().filter(v -> v.getId().equals("107")).findFirst().get());
        // Scrolled first so the row has a view, which getViewByPosition needs.
        circle.recyclerView.scrollToPosition(post);
        Screens.idle(100);
        circle.adapter.getViewByPosition(post, R.id.ivMore).performClick();
        assertEquals(View.GONE, circle.sharePop.lyFav.getVisibility());
        assertEquals(View.VISIBLE, circle.sharePop.lyJubao.getVisibility());
    }

    @Test
    public void deletingOnTheDetailPagesClosesThemAndDropsTheFeedRow() throws Exception {
        Screens.newUser("13912000013");
        String[] videos = {upload(0, "详情页删掉的视频", 2, ""), upload(0, "简介页删掉的视频", 2, "")};
        String post = upload(4, "详情页删掉的图文", 2, "");
        HomeChildFragment all = tab(home(), "推荐");
        for (String id : videos) {
            VideoDetailActivity detail = VideoDetailTest.open(all, id, false);
            Screens.idle(2000);
            // The first video is shared from the activity's button and the second from the intro
            // fragment's; each path has its own sheet.
            View share = id.equals(videos[0]) ? detail.tvShare : detail.introFragment.lyShare;
            share.performClick();
            SharePop pop = id.equals(videos[0]) ? detail.sharePop : detail.introFragment.sharePop;
            tap(pop.lyDelete);
            // Deleting from a detail page finishes it and also removes the row from the feed it
            // was opened from.
            assertTrue(detail.isFinishing());
            assertTrue(all.videoList.stream().noneMatch(v -> v.getId().equals(id)));
            assertNull(stored("videos", "id", id));
            Screens.idle(2000);
        }

        // The photo post is fetched from the API and opened through the navigator, the same way
        // the app opens it.
        String reply = Screens.call(cb -> ApiRequests.getVideoDetail("", post, cb));
        ActivityNavigator.openTeletextDetail(all.getActivity(), JsonParser.parseObject(new JSONObject(reply).optString("detail"), VideoEntity.class), 0, false);
        TeletextDetailActivity detail = Screens.follow(all.getActivity(), TeletextDetailActivity.class);
        Screens.settle();
        Screens.idle(2000);
        detail.tvShare.performClick();
        assertEquals(View.GONE, detail.sharePop.lyFav.getVisibility());
        tap(detail.sharePop.lyDelete);
        assertTrue(detail.isFinishing());
        assertNull(stored("videos", "id", post));
    }

    @Test
    public void reportFromTheSheetWithTextAndTwoPicturesIsStored() {
        String me = Screens.newUser("13912000014").getUserId();
        HomeChildFragment food = tab(home(), "美食");
        tap(sheet(food, "102").lyJubao);
        JuBaoActivity reasons = Screens.follow(food.getActivity(), JuBaoActivity.class);
        Screens.settle();
        Screens.idle(100);
        // the server's tree, flattened: each category (type 1) followed by its reasons (type 0)
        List<String> rows = new ArrayList<>();
        for (JuBao b : reasons.list) rows.add(b.getType() + b.getCatename());
        assertEquals(Arrays.asList("1违法违规", "0色情低俗", "0赌博诈骗", "1侵犯权益", "0抄袭搬运", "0侵犯隐私", "1其他", "0垃圾广告"), rows);
        reasons.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a category row starts nothing; only reason rows open the edit screen.
        assertNull(shadowOf(reasons).getNextStartedActivity());
        reasons.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        JuBaoEditActivity edit = Screens.follow(reasons, JuBaoEditActivity.class);
        assertEquals("赌博诈骗", edit.tvType.getText().toString());

        // at most 200 characters, counted below the field
        edit.etContant.setText(new String(new char[230]).replace('\0', '长'));
        // The field itself cuts 230 characters down to 200, and the counter shows the limit
        // reached.
        assertEquals(200, edit.etContant.length());
        assertEquals("200/200", edit.tvNumber.getText().toString());
        edit.etContant.setText("视频里有赌博广告");
        assertEquals("8/200", edit.tvNumber.getText().toString());

        // the add tile opens the picker for the free places; the preview can drop a picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no pictures, position 0 is the add tile; the picker is offered four free places.
        edit.recyclerPhoto.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(4, edit.maxPhotos);
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(picture("a.png"), picture("b.png"), picture("c.png")));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, picked));
        // Three picked pictures plus the add tile make four items.
        assertEquals(4, edit.adapter.getItemCount());
        Screens.idle(2000);
        edit.recyclerPhoto.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(edit).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), preview.getComponent().getClassName());
        picked.remove(1);
        // The preview returns the list without the second picture; photoPaths keeps the remaining
        // order and ends with the add entry.
        shadowOf(edit).receiveResult(preview, Activity.RESULT_OK, new Intent().putStringArrayListExtra("image_urls", picked));
        assertEquals(Arrays.asList(picked.get(0), picked.get(1), "add"), edit.photoPaths);

        tap(edit.rightText);
        // A successful submit shows a toast and finishes the page.
        assertEquals("提交完成", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        JsonObject stored = report("视频里有赌博广告");
        assertEquals(me, stored.get("userid").getAsString());
        assertEquals("102", stored.get("video_id").getAsString());
        // The stored report carries the user, the item and the id the server gives the chosen
        // reason, with its two pictures joined by commas.
        assertEquals("12", stored.get("cid").getAsString());
        assertEquals(2, stored.get("pics").getAsString().split(",").length);
    }

    @Test
    public void reportNeedsLoginSendsAnEmptyTextAndKeepsThePageOnARefusal() {
        // logged out: submit opens the login and sends nothing
        JuBaoEditActivity edit = reportScreen("101", 7);
        // Position 7 is the last reason, under the last category.
        assertEquals("垃圾广告", edit.tvType.getText().toString());
        int before = AppRunner.server.snapshot().getAsJsonArray("reports").size();
        tap(edit.rightText);
        assertEquals(LoginActivity.class.getName(), started(edit));
        // The server's report count is unchanged.
        assertEquals(before, AppRunner.server.snapshot().getAsJsonArray("reports").size());

        // the code has no check on the text: an empty one is sent and stored
        String me = Screens.newUser("13912000015").getUserId();
        Screens.idle(2000);
        // The same edit screen submits once logged in; its field was never filled, so the stored
        // content is empty.
        tap(edit.rightText);
        assertEquals("提交完成", ShadowToast.getTextOfLatestToast());
        JsonObject stored = report("");
        assertEquals(me, stored.get("userid").getAsString());
        assertEquals("31", stored.get("cid").getAsString());

        // an item that is gone: the server's message, and the page stays open
        JuBaoEditActivity gone = reportScreen("999999", 1);
        gone.etContant.setText("已经删掉了");
        tap(gone.rightText);
        // For an unknown item the server's refusal text is shown as a toast, the page stays open,
        // and nothing is stored.
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(gone.isFinishing());
        assertNull(report("已经删掉了"));
    }
}
