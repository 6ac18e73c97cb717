/*
 * Robolectric tests of VideoDetailActivity and its intro tab, reached by tapping rows of the home
 * feed built with HomeFeedTest helpers. open is the shared entry: it taps a row or its comment
 * button, follows the started detail, pauses the feed's activity and settles so the intro loads.
 * Tests compare views with relation keys and counts from the server snapshot, through rel and
 * likes. They also check that likes, follows and favourites stay in step between the feed row, the
 * intro tab and the player.
 */
package com.dc.aikan.ui.activity;

import static com.dc.aikan.ui.fragment.HomeFeedTest.home;
import static com.dc.aikan.ui.fragment.HomeFeedTest.rel;
import static com.dc.aikan.ui.fragment.HomeFeedTest.row;
import static com.dc.aikan.ui.fragment.HomeFeedTest.tab;
import static com.dc.aikan.ui.fragment.HomeFeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.dc.aikan.AppRunner;
import com.dc.aikan.R;
import com.dc.aikan.Screens;
import com.dc.aikan.ui.fragment.DetailIntroFragment;
import com.dc.aikan.ui.fragment.HomeChildFragment;
import com.dc.aikan.ui.fragment.HomeFeedTest;
import com.dc.aikan.ui.fragment.HomepageMainFragment;
import com.dc.aikan.view.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import video.player.state.VideoStateHolder;

/** The video detail with its intro tab, reached from the feed. */
@RunWith(AppRunner.class)
public class VideoDetailTest {

    @Before
    public void setUp() {
        Screens.freshApp();
        // Clearing the stored token makes each test start logged out, so login happens only where
        // a test creates a user.
        SPUtils.getInstance().put("key_user_token", "");
        // Dropping any saved player state keeps one test's playback from being restored in the
        // next.
        VideoStateHolder.savedState = null;
    }

    /** Taps the row of the video (or its comment button) and returns the detail with its intro tab loaded. */
    static VideoDetailActivity open(HomeChildFragment feed, String videoId, boolean comment) {
        // Clears earlier started intents so the detail followed next is the one opened by this
        // tap.
        shadowOf(feed.getActivity()).clearNextStartedActivities();
        row(feed, videoId, comment ? R.id.ly_comment : 0).performClick();
        VideoDetailActivity detail = Screens.follow(feed.getActivity(), VideoDetailActivity.class);
        // The feed's activity is paused as it would be behind the detail; the like-and-follow test
        // resumes it on the way back.
        HomeFeedTest.main.pause();
        if (comment) {
            // The comment button opens the detail on its comments page, so the intro tab is
            // selected by clicking its title.
            assertEquals(1, detail.viewPager.getCurrentItem());
            ((View) detail.tlTab.getTitleView(0).getParent()).performClick();
        }
        Screens.settle();
        return detail;
    }

    @Test
    public void detailShowsVideoAuthorCompilationRelatedAndOpensAnother() {
        String me = Screens.newUser("13906000011").getUserId();
        HomeChildFragment travel = tab(home(), "旅行");
        // the list's player goes on playing in the detail
        ((SampleCoverVideo) row(travel, "103", R.id.videoView)).startPlayLogic();
        VideoDetailActivity detail = open(travel, "103", false);
        assertTrue(detail.detailPlayer.isInPlayingState());
        assertSame(detail.detailPlayer, GSYVideoManager.instance().listener());

        DetailIntroFragment intro = detail.introFragment;
        assertEquals("海边日出", text(intro.tvContent));
        assertEquals("小林", text(intro.tvNickname));
        // Matches counts of any size, for example "12粉丝 · 3个视频".
        assertTrue(text(intro.tvFans).matches("\\d+粉丝 · \\d+个视频"));
        assertEquals("青岛市", text(intro.tvLocation));
        // The description stays hidden until the title is tapped.
        assertEquals(View.GONE, intro.tvInfo.getVisibility());
        intro.tvContent.performClick();
        assertEquals("凌晨四点出发。", text(intro.tvInfo));
        assertEquals(View.VISIBLE, intro.tvInfo.getVisibility());

        // the compilation strip marks this video; its favourite goes to the server
        assertEquals(View.VISIBLE, intro.lySet.getVisibility());
        assertEquals("旅行合集", text(intro.tvSetTitle));
        assertEquals("2个视频", text(intro.tvSetNum));
        assertEquals("103", intro.setAdapter.selectedId);
        intro.setFavContainer.performClick();
        Screens.settle();
        // A compilation favourite is recorded as "cfav:<user>:<compilation id>".
        assertTrue(rel("cfav:" + me + ":201"));
        assertTrue(intro.tvSetFav.isSelected());

        // related videos: the same category first, never the video itself
        assertEquals("104", intro.videoList.get(0).getId());
        assertTrue(intro.videoList.stream().noneMatch(v -> v.getId().equals("103")));

        // the speed panel sets the player's rate
        detail.detailPlayer.speedView.performClick();
        assertTrue(detail.detailPlayer.speedPop.isShowing());
        detail.detailPlayer.speedPop.rb150.performClick();
        assertEquals(1.5f, detail.detailPlayer.getSpeed(), 0f);
        assertFalse(detail.detailPlayer.speedPop.isShowing());

        // a related video closes this screen and opens its own detail
        intro.recyclerView.scrollToPosition(0);
        Screens.idle(100);
        intro.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(detail.isFinishing());
        VideoDetailActivity next = Screens.follow(detail, VideoDetailActivity.class);
        Screens.settle();
        assertEquals("山顶云海", text(next.introFragment.tvContent));
        assertEquals("104", next.introFragment.setAdapter.selectedId);
        // The favourite comes from the server, so the next detail of the same compilation shows it
        // already set.
        assertTrue(next.introFragment.tvSetFav.isSelected());
    }

    @Test
    public void likeAndFollowFromTheFeedShowOnTheDetailAndUndoThere() {
        String me = Screens.newUser("13906000012").getUserId();
        HomepageMainFragment home = home();
        HomeChildFragment food = tab(home, "美食");
        row(food, "101", R.id.ly_zan).performClick();
        Screens.settle();
        row(food, "101", R.id.tvFollow).performClick();
        Screens.settle();
        // The count is read after the like, so it already includes this user's like.
        String likes = text(row(food, "101", R.id.tvZan));

        VideoDetailActivity detail = open(food, "101", true);
        // the row was not playing: the detail starts the video after a second
        assertFalse(detail.detailPlayer.isInPlayingState());
        Screens.idle(1000);
        // One second of idle covers the delayed start.
        assertTrue(detail.detailPlayer.isInPlayingState());
        DetailIntroFragment intro = detail.introFragment;
        assertEquals("街角的牛肉面", text(intro.tvContent));
        assertEquals(View.GONE, intro.lySet.getVisibility());
        // The badge on tab 1 must equal the number of server comments whose video_id is "101".
        long comments = AppRunner.server.snapshot().getAsJsonArray("comments").asList().stream()
                .filter(c -> c.getAsJsonObject().get("video_id").getAsString().equals("101")).count();
        assertEquals(String.valueOf(comments), text(detail.tlTab.getMsgView(1)));
        assertTrue(intro.tvZan.isSelected());
        assertEquals(likes, text(intro.tvZan));
        assertEquals("已关注", text(intro.btnFollow));

        intro.lyZan.performClick();
        Screens.settle();
        intro.btnFollow.performClick();
        Screens.settle();
        // Both the like and the follow of the author are gone from the server after the two taps.
        assertFalse(rel("vlike:" + me + ":101") || rel("follow:" + me + ":2"));
        assertFalse(intro.tvZan.isSelected());
        // Undoing the like lowers the shown count by one, for example from "5" to "4".
        assertEquals(String.valueOf(Integer.parseInt(likes) - 1), text(intro.tvZan));
        assertEquals("关注", text(intro.btnFollow));

        // the bottom bar's favourite reaches the intro tab too (event 20)
        detail.tvFav.performClick();
        Screens.settle();
        assertTrue(rel("vfav:" + me + ":101"));
        assertEquals("已收藏", text(intro.tvFav));

        // back on the feed the row is in step (events 20, 21, 22)
        detail.onBackPressed();
        // Resuming the feed lets its rows pick up the changes made in the detail.
        HomeFeedTest.main.resume();
        Screens.idle(100);
        assertFalse(row(food, "101", R.id.tvZan).isSelected());
        assertEquals("关注", text(row(food, "101", R.id.tvFollow)));
        assertTrue(row(food, "101", R.id.tvFav).isSelected());
    }

    @Test
    public void loggedOutActionsAskForLoginAndEmptyFieldsAreHidden() {
        HomeChildFragment pets = tab(home(), "萌宠");
        VideoDetailActivity detail = open(pets, "105", false);
        DetailIntroFragment intro = detail.introFragment;
        assertEquals("猫咪午睡", text(intro.tvContent));
        // no description: nothing to expand; no place: no location line
        assertFalse(intro.tvContent.isEnabled());
        assertEquals(View.GONE, intro.tvInfo.getVisibility());
        assertEquals(View.GONE, intro.tvLocation.getVisibility());

        shadowOf(detail).clearNextStartedActivities();
        intro.btnFollow.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // the player's own like button does nothing while logged out
        detail.detailPlayer.zanView.performClick();
        // No login screen is started, unlike the follow button above.
        assertNull(shadowOf(detail).getNextStartedActivity());
        detail.detailPlayer.voteView.performClick();
        assertEquals("投票尚未开始", ShadowToast.getTextOfLatestToast());

        // logging in (event 18) reloads the detail with the user's flags; the player's like then counts
        String me = Screens.newUser("13906000013").getUserId();
        // Creating the user logs in; settling lets the detail reload with that user's flags.
        Screens.settle();
        assertEquals("关注", text(intro.btnFollow));
        detail.detailPlayer.zanView.performClick();
        Screens.settle();
        assertTrue(rel("vlike:" + me + ":105"));
        assertTrue(detail.detailPlayer.zanView.isSelected());
        assertTrue(intro.tvZan.isSelected());
        assertEquals(text(detail.detailPlayer.zanView), "赞 " + text(intro.tvZan));
        // The player label is "赞 " plus the like count the server holds for the video.
        assertEquals("赞 " + likes("105"), text(detail.detailPlayer.zanView));
        // the full-screen player shows the same like state
        detail.detailPlayer.getFullscreenButton().performClick();
        SampleCoverVideo full = (SampleCoverVideo) detail.detailPlayer.getCurrentPlayer();
        assertEquals(text(detail.detailPlayer.zanView), text(full.zanView));
        // taking the like back there counts once too (event 22 reaches this screen as well)
        full.zanView.performClick();
        Screens.settle();
        assertFalse(rel("vlike:" + me + ":105"));
        assertEquals("赞 " + likes("105"), text(full.zanView));
        assertEquals("赞 " + text(intro.tvZan), text(full.zanView));
    }

    private static String likes(String videoId) {
        // Reads the video's "likes" field from a fresh snapshot; get() throws
        // NoSuchElementException if no video has that id.
        return AppRunner.server.snapshot().getAsJsonArray("videos").asList().stream().map(v -> v.getAsJsonObject())
                .filter(v -> v.get("id").getAsString().equals(videoId)).findFirst().get().get("likes").getAsString();
    }
}
