/*
 * Drives MainActivity's home feed under Robolectric against the test server that AppRunner holds,
 * and checks what the app shows against that server's data. The helpers chain together: home()
 * builds the activity, tab() switches to a category page, and row() finds a view inside one
 * video's row by its id. rel() then reads the server snapshot to confirm that a tap really changed
 * the server. Each test starts from a fresh app with an empty stored token, so it begins logged
 * out. The static main keeps the last built controller, so code outside this class can pause or
 * resume it.
 */
package com.dc.aikan.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dc.aikan.AppRunner;
import com.dc.aikan.MainActivity;
import com.dc.aikan.R;
import com.dc.aikan.Screens;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.model.HomeTabEntity;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.ui.activity.LoginActivity;
import com.dc.aikan.ui.activity.SearchGuideActivity;
import com.dc.aikan.ui.activity.UserInfoActivity;
import com.dc.aikan.ui.activity.VideoDetailActivity;
import com.dc.aikan.view.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiRequests;
import app.util.EventBusHelper;

/** The home feed by category, the actions on a feed row, and the events that keep rows in step. */
@RunWith(AppRunner.class)
public class HomeFeedTest {

    @Before
    public void setUp() {
        Screens.freshApp();
        // The empty key_user_token is what the logged-out steps rely on: the like tap that opens
        // login, and the favourite the server refuses.
        SPUtils.getInstance().put("key_user_token", "");
    }

    /** The main screen's controller: a detail started from the feed pauses it, the way back resumes it. */
    public static ActivityController<MainActivity> main;

    /**
     * setup() takes the activity through create, start and resume. The wait ends only once the tab
     * list holds more than one entry, so the caller sees the full tab list.
     */
    public static HomepageMainFragment home() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        HomepageMainFragment home = main.get().mainFragment;
        Screens.waitFor(() -> home.tabEntities.size() > 1);
        return home;
    }

    /** Taps the tab's title and waits for its first page. */
    public static HomeChildFragment tab(HomepageMainFragment home, String title) {
        // The title must match a TextView's text exactly. Otherwise find returns null and this
        // click throws a NullPointerException.
        find(home.magicIndicator, title).performClick();
        // The child is read from the pager's current item right after the click, so this relies on
        // the click having switched the page already.
        HomeChildFragment child = (HomeChildFragment) home.pagerAdapter.getItem(home.vpViewPager.getCurrentItem());
        Screens.waitFor(() -> child.adapter != null);
        Screens.settle();
        return child;
    }

    /** The view with this id in the row of this video, scrolled into sight. */
    public static View row(HomeChildFragment child, String videoId, int viewId) {
        // An id that is not in videoList gives -1, and the view lookups below then return null or
        // throw.
        int position = ids(child).indexOf(videoId);
        child.recyclerView.scrollToPosition(position);
        // The short idle lets the RecyclerView lay out the row it scrolled to before a view holder
        // is asked for.
        Screens.idle(100);
        // A viewId of 0 returns the whole row. Any other id goes through the adapter, for example
        // row(food, "101", R.id.tvTitle) gives that row's title TextView.
        return viewId == 0 ? child.recyclerView.findViewHolderForAdapterPosition(position).itemView
                : child.adapter.getViewByPosition(position, viewId);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Depth-first, pre-order search that returns the first TextView in child order whose text
     * equals the given text. It returns null when none matches, and views that are neither
     * TextViews nor groups are skipped.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(text(view))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The ids keep the order of videoList, so indexOf here gives the adapter position that row()
     * scrolls to.
     */
    static List<String> ids(HomeChildFragment child) {
        List<String> ids = new ArrayList<>();
        for (VideoEntity video : child.videoList) {
            ids.add(video.getId());
        }
        return ids;
    }

    /**
     * The views map is keyed by layout resource id. A layout that was never inflated gives null
     * here and counts as not shown.
     */
    static boolean shown(HomeChildFragment child, int layout) {
        View view = child.statusLayoutManager.views.get(layout);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Keys take the form kind:userId:targetId, for example "vlike:<uid>:103" for a like on video
     * 103.
     */
    public static boolean rel(String key) {
        return AppRunner.server.snapshot().getAsJsonObject("rel").has(key);
    }

    /**
     * getNextStartedActivity removes the intent from Robolectric's queue, so each started screen
     * is reported once. The method returns null when nothing was started.
     */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void tabsComeFromTheServerAndEachTabPagesItsOwnVideos() throws Exception {
        HomepageMainFragment home = home();
        List<String> titles = new ArrayList<>();
        for (HomeTabEntity tab : home.tabEntities) {
            titles.add(tab.getTabTitle());
        }
        assertEquals(List.of("推荐", "搞笑", "美食", "旅行", "萌宠", "音乐"), titles);
        assertEquals(6, home.pagerAdapter.getCount());

        HomeChildFragment all = tab(home, "推荐");
        assertTrue(ids(all).containsAll(List.of("101", "102", "103", "104", "105", "106")));
        // a photo post, a video under review and a rejected one are not in the feed
        assertFalse(ids(all).contains("107") || ids(all).contains("108") || ids(all).contains("109"));
        HomeChildFragment food = tab(home, "美食");
        // Compared as sets because only membership is checked, not row order.
        assertEquals(Set.of("101", "102"), new HashSet<>(ids(food)));
        assertEquals("街角的牛肉面", text(row(food, "101", R.id.tvTitle)));
        assertEquals(View.VISIBLE, home.ivCategory.getVisibility());
        HomeChildFragment travel = tab(home, "旅行");
        assertEquals(Set.of("103", "104"), new HashSet<>(ids(travel)));

        // load-more asks for page 2, which is empty: the rows stay and paging stops there
        assertEquals(2, travel.page);
        // travel.page is 2 after the first page and still 2 after the empty second page, so an
        // empty result does not move it on.
        travel.refreshLayout.autoLoadMore();
        Screens.idle(1000);
        Screens.settle();
        assertEquals(2, travel.page);
        assertEquals(2, travel.videoList.size());

        HomeChildFragment music = tab(home, "音乐");
        assertTrue(shown(music, R.layout.layout_status_empty));

        // the inline player: playing is tagged for this list, and it stops when its row scrolls away or the tab changes
        all = tab(home, "推荐");
        // Row 0's player is started. The asserts below check the play tag and the hidden bottom
        // bar while it plays.
        SampleCoverVideo player = (SampleCoverVideo) row(all, all.videoList.get(0).getId(), R.id.videoView);
        player.startPlayLogic();
        assertEquals("HomeVideoAdapter", GSYVideoManager.instance().getPlayTag());
        assertEquals(View.GONE, row(all, all.videoList.get(0).getId(), R.id.layoutVideoBottom).getVisibility());
        // Scrolling to the last row moves row 0 out of sight, which must stop its player.
        row(all, all.videoList.get(all.videoList.size() - 1).getId(), R.id.videoView);
        assertFalse(player.isInPlayingState());
        player = (SampleCoverVideo) row(all, all.videoList.get(0).getId(), R.id.videoView);
        player.startPlayLogic();
        // Switching to another tab must also stop a player that is still playing.
        tab(home, "美食");
        assertFalse(player.isInPlayingState());

        // pull-to-refresh brings a new upload to the top
        all = tab(home, "推荐");
        // The upload needs a logged-in user, so a new account is made first.
        Screens.newUser("13906000001");
        // The media URL points at the test server. The id comes from the JSON the call returns.
        String id = new JSONObject(Screens.call(cb -> ApiRequests.uploadVideo(null, null, 0, "刚上传的视频", "", "", 2, "", "",
                AppRunner.server.baseUrl() + "/media/new.mp4", "", cb))).getString("id");
        // A refresh reloads page one, where the new upload must come first.
        all.refreshLayout.autoRefresh();
        Screens.idle(1000);
        Screens.settle();
        assertEquals(id, all.videoList.get(0).getId());

        home.layoutSerch.performClick();
        assertEquals(SearchGuideActivity.class.getName(), next(home.getActivity()));
    }

    @Test
    public void rowActionsNeedTheServersYesAndLikeNeedsLogin() {
        HomepageMainFragment home = home();
        Activity main = home.getActivity();
        HomeChildFragment travel = tab(home, "旅行");
        // Earlier starts are cleared so that next(main) sees only what the like tap started.
        shadowOf(main).clearNextStartedActivities();
        // logged out: a like opens the login screen and sends nothing; a favourite is refused by the server
        row(travel, "103", R.id.ly_zan).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));
        row(travel, "103", R.id.ly_fav).performClick();
        Screens.settle();
        // the session is dropped with the utility toast (a custom view)
        assertNotNull(find(ShadowToast.getLatestToast().getView(), "登录失效,请重新登录"));
        assertFalse(row(travel, "103", R.id.tvFav).isSelected());

        String me = Screens.newUser("13906000002").getUserId();
        Screens.settle();
        // The count is read from the row's text. For example, if it shows 5, it must show 6 after
        // the like and 5 again after the second tap.
        int likes = Integer.parseInt(text(row(travel, "103", R.id.tvZan)));
        row(travel, "103", R.id.ly_zan).performClick();
        Screens.settle();
        assertTrue(rel("vlike:" + me + ":103"));
        assertTrue(row(travel, "103", R.id.tvZan).isSelected());
        assertEquals(String.valueOf(likes + 1), text(row(travel, "103", R.id.tvZan)));
        // A second tap undoes the like, both on the server and in the count.
        row(travel, "103", R.id.ly_zan).performClick();
        Screens.settle();
        assertFalse(rel("vlike:" + me + ":103"));
        assertEquals(String.valueOf(likes), text(row(travel, "103", R.id.tvZan)));

        row(travel, "103", R.id.ly_fav).performClick();
        Screens.settle();
        assertTrue(rel("vfav:" + me + ":103"));
        assertEquals("已收藏", text(row(travel, "103", R.id.tvFav)));

        // following the author changes every row of that author
        assertEquals("关注", text(row(travel, "104", R.id.tvFollow)));
        // Videos 103 and 104 share author "1", so following from row 103 must also turn row 104 to
        // 已关注.
        row(travel, "103", R.id.tvFollow).performClick();
        Screens.settle();
        assertTrue(rel("follow:" + me + ":1"));
        assertEquals("已关注", text(row(travel, "103", R.id.tvFollow)));
        assertEquals("已关注", text(row(travel, "104", R.id.tvFollow)));

        row(travel, "103", R.id.ly_vote).performClick();
        assertEquals("投票尚未开始", ShadowToast.getTextOfLatestToast());
        row(travel, "103", R.id.ivAvatar).performClick();
        Intent user = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("1", user.getStringExtra("uid"));
        // The share popup is dismissed before the next tap on a row.
        row(travel, "103", R.id.ivMore).performClick();
        assertTrue(travel.sharePop.isShowing());
        travel.sharePop.dismiss();
        // The comment tap opens the detail screen with activity_type true and the row's
        // VideoEntity passed as a serializable extra.
        row(travel, "104", R.id.ly_comment).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("activity_type", false));
        assertEquals("104", ((VideoEntity) detail.getSerializableExtra("VideoEntity")).getId());
    }

    @Test
    public void failedPageShowsErrorViewAndEventsKeepRowsInStep() {
        HomepageMainFragment home = home();
        HomeChildFragment food = tab(home, "美食");
        assertFalse(row(food, "101", R.id.tvZan).isSelected());
        // event 18 (a login) reloads the page with the user's own flags
        Screens.login("13800000001", "abc12345");
        Screens.settle();
        // After the login, row 101 shows as liked, taken from this account's data on the server.
        assertTrue(row(food, "101", R.id.tvZan).isSelected());

        // a category the server does not know: the error view, the rows kept; retry loads again
        food.contentType = 99;
        // Refreshing with contentType 99, which the server does not know, must show the error view
        // while the two loaded rows stay in videoList.
        food.refreshLayout.autoRefresh();
        Screens.idle(1000);
        Screens.settle();
        assertTrue(shown(food, R.layout.layout_status_error));
        assertEquals(2, food.videoList.size());
        // The category is set back before retry, so the reload succeeds and the list layout
        // returns.
        food.contentType = 2;
        food.statusLayoutManager.views.get(R.layout.layout_status_error).findViewById(R.id.bt_status_retry).performClick();
        Screens.settle();
        assertTrue(shown(food, R.layout.activity_refresh_list));

        // 23 sets a row's comment count (only where position and id agree), 24 removes the row
        String first = food.videoList.get(0).getId();
        EventBusHelper.post(new EventMsg<>(23, new Intent().putExtra("position", 0).putExtra("id", first).putExtra("num", 7)));
        // Here position 1 does not hold the row with this id, so the event is ignored and no row
        // gets 9.
        EventBusHelper.post(new EventMsg<>(23, new Intent().putExtra("position", 1).putExtra("id", first).putExtra("num", 9)));
        // The idle gives EventBus time to deliver the events before the rows are read.
        Screens.idle(100);
        assertEquals("7", text(row(food, first, R.id.tvComment)));
        assertTrue(food.videoList.stream().noneMatch(v -> v.getComments_num() == 9));
        EventBusHelper.post(new EventMsg<>(24, first));
        Screens.idle(100);
        assertFalse(ids(food).contains(first));
        // The adapter count drops from 2 to 1, so the adapter was told about the removal, not only
        // the list.
        assertEquals(1, food.adapter.getItemCount());
    }
}
