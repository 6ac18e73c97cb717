/*
 * Robolectric tests of commenting. Each test logs in a new user, creates a video or photo post
 * through the app's own ApiRequests, then opens the detail screen from a bare host activity and
 * drives the comment dialog, reply rows and like buttons. Results are checked both on screen and
 * in the server snapshot, where comments are filtered by video_id and likes appear as relation
 * keys. Events records EventBus messages between register and unregister, which is how the result
 * posted on back press is read.
 */
package com.dc.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.aikan.AppRunner;
import com.dc.aikan.R;
import com.dc.aikan.Screens;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.model.VideoEntity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiRequests;
import app.core.UserSession;
import app.dialog3.CommentDialog;
import app.util.ActivityNavigator;
import app.util.json.JsonParser;

/** Comments, replies and likes on a video; a photo post with its pictures, like and comments. */
@RunWith(AppRunner.class)
public class CommentTest {

    /**
     * Keeps every EventMsg delivered while registered, in arrival order; it must be unregistered
     * after use or it keeps collecting.
     */
    public static class Events {
        final List<EventMsg> got = new ArrayList<>();

        @Subscribe
        public void on(EventMsg msg) {
            got.add(msg);
        }
    }

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    private static VideoEntity video(String id) throws Exception {
        // The detail is requested with the current session's mobile, and the "detail" field of the
        // reply is parsed into the entity the screens take.
        String reply = Screens.call(cb -> ApiRequests.getVideoDetail(UserSession.getMobile(), id, cb));
        return JsonParser.parseObject(new JSONObject(reply).optString("detail"), VideoEntity.class);
    }

    /** A new post of the logged-in user: a video (no files) or a photo post (type 4). */
    private static String upload(int type, List<File> files) throws Exception {
        // Photo posts send no video URL and the other types a fixed local one. The new post's id
        // is read from the reply's "id" field.
        return new JSONObject(Screens.call(cb -> ApiRequests.uploadVideo(UserSession.getMobile(), files, type, "我的作品", "",
                "", 2, "", "", type == 4 ? "" : "http://127.0.0.1/v.mp4", "", cb))).optString("id");
    }

    private static VideoDetailActivity openVideo(String id) throws Exception {
        // A plain host activity starts the screen. The position 3 passed here is what the
        // back-press result reports later.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoDetailActivity.start(host, host.findViewById(android.R.id.content), video(id), 3, true);
        VideoDetailActivity detail = Screens.follow(host, VideoDetailActivity.class);
        Screens.settle();
        Screens.idle(500);
        return detail;
    }

    /**
     * Only fills the input and submits. Refusals show up as a toast, so callers check the toast or
     * the rows themselves.
     */
    private static void send(CommentDialog dialog, String text) {
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText(text);
        dialog.findViewById(R.id.confrim_btn).performClick();
        Screens.settle();
        Screens.idle(300);
    }

    private static View row(RecyclerView list, int position) {
        // Returns null for a position the layout manager has not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static RecyclerView replies(View row) {
        return row.findViewById(R.id.recyclerChild);
    }

    /**
     * Kept in stored order, so index 0 is the first comment posted for the video.
     */
    private static List<JsonObject> stored(String videoId) {
        List<JsonObject> l = new ArrayList<>();
        AppRunner.server.snapshot().getAsJsonArray("comments").forEach(c -> {
            if (c.getAsJsonObject().get("video_id").getAsString().equals(videoId)) l.add(c.getAsJsonObject());
        });
        return l;
    }

    @Test
    public void commentAndReplyOfOneUserAreListedForAnotherAndLikesStay() throws Exception {
        String authorId = Screens.newUser("13900070001", "评论甲").getUserId();
        String id = upload(0, null);
        VideoDetailActivity detail = openVideo(id);
        // The detail opens on page 1, the comments tab.
        assertEquals(1, detail.viewPager.getCurrentItem());
        RecyclerView list = detail.commentFragment.recyclerView;

        detail.tvComment.performClick();
        send(detail.commentDialog, "第一条评论");
        assertEquals("第一条评论", text(row(list, 0), R.id.tvContent));
        // The count appears both under the video and as the badge of tab 1.
        assertEquals("1", detail.tvCommentNum.getText().toString());
        assertEquals("1", detail.tlTab.getMsgView(1).getText().toString());

        // Tapping a comment's text answers its author, whose name shows in the input hint.
        row(list, 0).findViewById(R.id.tvContent).performClick();
        assertEquals("回复评论甲", ((EditText) detail.commentDialog.findViewById(R.id.et_input_message)).getHint().toString());
        send(detail.commentDialog, "甲的回复");
        // Tapping a reply answers inside the same thread, so the root ends up with two nested
        // replies.
        row(replies(row(list, 0)), 0).performClick();
        send(detail.commentDialog, "再回复一句");
        assertEquals(2, replies(row(list, 0)).getAdapter().getItemCount());
        List<JsonObject> saved = stored(id);
        // The reply to a reply is stored with the root comment's id as p_id, not the id of the
        // reply it answered.
        assertEquals(saved.get(0).get("id"), saved.get(2).get("p_id"));

        Events events = new Events();
        EventBus.getDefault().register(events);
        detail.onBackPressed();
        EventBus.getDefault().unregister(events);
        // Back press posts code 23 with an Intent. num 3 is the root plus two replies, and
        // position is the 3 given in openVideo.
        Intent back = (Intent) events.got.stream().filter(e -> e.getCode() == 23).findFirst().get().getData();
        assertEquals(3, back.getIntExtra("num", 0));
        assertEquals(3, back.getIntExtra("position", 0));

        Screens.newUser("13900070002", "评论乙");
        VideoDetailActivity other = openVideo(id);
        list = other.commentFragment.recyclerView;
        assertEquals("评论甲", text(row(list, 0), R.id.tvNickname));
        assertEquals("第一条评论", text(row(list, 0), R.id.tvContent));
        // To another user a reply reads "回复 " plus the answered author's nickname and a full-width
        // colon.
        assertEquals("回复 评论甲：甲的回复", text(row(replies(row(list, 0)), 0), R.id.tvContent));
        row(list, 0).findViewById(R.id.tvZan).performClick();
        // Row 1 of the replies is the second reply, liked along with the root.
        row(replies(row(list, 0)), 1).findViewById(R.id.tvZan).performClick();
        Screens.settle();
        row(list, 0).findViewById(R.id.tvNickname).performClick();
        Intent profile = shadowOf(other).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(authorId, profile.getStringExtra("uid"));

        VideoDetailActivity again = openVideo(id);
        list = again.commentFragment.recyclerView;
        TextView zan = row(list, 0).findViewById(R.id.tvZan);
        TextView replyZan = row(replies(row(list, 0)), 1).findViewById(R.id.tvZan);
        // On reopening, both likes come back from the server, each counted once. Undoing the
        // root's like drops its count to 0.
        assertTrue(zan.isSelected() && replyZan.isSelected());
        assertEquals("1", zan.getText().toString());
        assertEquals("1", replyZan.getText().toString());
        zan.performClick();
        Screens.settle();
        assertFalse(row(list, 0).findViewById(R.id.tvZan).isSelected());
        assertEquals("0", text(row(list, 0), R.id.tvZan));
    }

    @Test
    public void moreRepliesExpandAndEmptyOverlongOrLoggedOutCommentsAreNotStored() throws Exception {
        Screens.newUser("13900070005", "评论丙");
        String id = upload(0, null);
        String root = new JSONObject(Screens.call(cb -> ApiRequests.postComment(id, "楼主", "", "", cb))).getString("id");
        for (int i = 1; i <= 5; i++) {
            String reply = "回复" + i;
            Screens.call(cb -> ApiRequests.postComment(id, reply, root, "", cb));
        }
        VideoDetailActivity detail = openVideo(id);
        RecyclerView list = detail.commentFragment.recyclerView;
        // Five replies are stored but only three are shown, and the button offers the remaining 2.
        assertEquals(3, replies(row(list, 0)).getAdapter().getItemCount());
        assertEquals("展开2条回复", text(row(list, 0), R.id.tvMore));
        row(list, 0).findViewById(R.id.ly_more_comment).performClick();
        Screens.settle();
        Screens.idle(300);
        assertEquals(5, replies(row(list, 0)).getAdapter().getItemCount());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ly_more_comment).getVisibility());

        detail.tvComment.performClick();
        // Whitespace-only text counts as empty.
        send(detail.commentDialog, "   ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        Screens.idle(2000);
        detail.tvComment.performClick();
        send(detail.commentDialog, "长".repeat(201));
        assertEquals("最多只能输入200个字", ShadowToast.getTextOfLatestToast());
        // 201 characters are refused and left in the input, since the limit is 200.
        assertEquals(201, ((EditText) detail.commentDialog.findViewById(R.id.et_input_message)).length());
        // The six records are the root and its five replies; neither refused comment was stored.
        assertEquals(6, stored(id).size());

        UserSession.logout();
        // The dialog is still showing after the refusal, so it can be submitted again once the
        // session is gone.
        send(detail.commentDialog, "未登录的评论");
        assertEquals("登录失效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(6, stored(id).size());
    }

    @Test
    public void photoPostShowsNinePicturesTakesALikeAndAddsCommentsAtTheEnd() throws Exception {
        Screens.newUser("13900070003", "图文甲");
        List<File> files = new ArrayList<>();
        // Ten small PNG files are posted, while the screen shows nine pictures.
        for (int i = 0; i < 10; i++) {
            File f = File.createTempFile("pic" + i, ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            files.add(f);
        }
        String id = upload(4, files);
        Screens.call(cb -> ApiRequests.postComment(id, "先来一条", "", "", cb));
        // A second user reads the post, so the like and the second comment are theirs.
        String reader = Screens.newUser("13900070004", "图文乙").getUserId();
        VideoEntity post = video(id);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openTeletextDetail(host, post, 2, false);
        TeletextDetailActivity detail = Screens.follow(host, TeletextDetailActivity.class);
        Screens.settle();
        Screens.idle(300);
        assertEquals("我的作品", detail.tvContent.getText().toString());
        assertEquals("图文甲", detail.tvNickname.getText().toString());
        assertEquals(9, detail.picAdapter.getItemCount());

        detail.tvZan.performClick();
        Screens.settle();
        assertTrue(detail.tvZan.isSelected());
        // The like is stored under vlike with the reader's id and the post's id.
        assertTrue(AppRunner.server.snapshot().getAsJsonObject("rel").has("vlike:" + reader + ":" + id));

        Screens.idle(2000);
        detail.tvComment.performClick();
        send(detail.commentDialog, "后来的评论");
        // The new comment goes after the existing one, at position 1, and the count becomes 2.
        assertEquals("后来的评论", text(row(detail.recyclerView, 1), R.id.tvContent));
        assertEquals("2", detail.tvCommentNum.getText().toString());

        Screens.idle(2000);
        detail.tvShare.performClick();
        assertTrue(detail.sharePop.isShowing());

        UserSession.logout();
        Screens.idle(2000);
        detail.tvZan.performClick();
        // Logged out, the like button starts LoginActivity, which is read from the application
        // rather than from the activity.
        Intent login = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void pullToRefreshOfAPhotoPostWithoutCommentsEnds() throws Exception {
        Screens.newUser("13900070006", "图文丙");
        String id = upload(4, null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openTeletextDetail(host, video(id), 0, false);
        TeletextDetailActivity detail = Screens.follow(host, TeletextDetailActivity.class);
        Screens.settle();
        // With no comments the refresh must still end, leaving the layout back in
        // RefreshState.None and the adapter empty.
        detail.refreshLayout.autoRefresh();
        Screens.idle(1000);
        Screens.settle();
        Screens.idle(1000);
        assertEquals(0, detail.commentAdapter.getItemCount());
        assertEquals(RefreshState.None, detail.refreshLayout.getState());
    }
}
