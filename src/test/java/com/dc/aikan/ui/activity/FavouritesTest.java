/*
 * Robolectric tests for the favourites manager, watch history and favourites lists, run against
 * the in-process server that AppRunner.server snapshots. Each test registers a new user and seeds
 * data, either through ApiRequests or by opening a film's DetailActivity and tapping its favourite
 * icon. It then reaches the screens from the mine tab of MainActivity or by building
 * FacoritesActivity directly. The checks cover what each list shows and which relation keys remain
 * in the server's "rel" object. Screen loads and requests finish asynchronously, so every step
 * waits with Screens.waitFor or Screens.idle before it asserts.
 */
package com.dc.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.aikan.AppRunner;
import com.dc.aikan.MainActivity;
import com.dc.aikan.R;
import com.dc.aikan.Screens;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.model.CinemaEntity;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.ui.fragment.VideoFavFragment;
import com.dc.aikan.view.statuslayout.StatusLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiRequests;
import app.util.EventBusHelper;

/** Film favourites and watch history, the favourites manager. */
@RunWith(AppRunner.class)
public class FavouritesTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from Screens.freshApp's state before it
        // registers its own user.
        Screens.freshApp();
    }

    /** Opens the film's detail screen (which records it as watched) and taps its favourite icon. */
    private static void watchAndFavourite(String id, int type) {
        // Only the id and type are set here; the detail screen fetches the rest, and the wait
        // below uses the loaded name as proof that the fetch returned.
        CinemaEntity film = new CinemaEntity((String) null);
        film.setCinema_id(id);
        film.setType(type);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                DetailActivity.createIntent(RuntimeEnvironment.getApplication(), film)).setup().get();
        Screens.waitFor(() -> detail.cinema.getCinema_name() != null);
        // The extra idle lets the rest of the detail screen's startup work run before the tap.
        Screens.idle(2000);
        detail.favIcon.performClick();
        // The wait ends only once the icon shows selected, so callers may count the favourite as
        // stored.
        Screens.waitFor(() -> detail.favIcon.isSelected());
    }

    private static MainActivity mineTab() {
        // A new MainActivity is built on each call, and the idles give the tab and the mine
        // fragment time to load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle(500);
        main.findViewById(R.id.rlMine).performClick();
        Screens.idle(2000);
        return main;
    }

    private static List<String> names(List<CinemaEntity> list) {
        List<String> l = new ArrayList<>();
        for (CinemaEntity c : list) l.add(c.getCinema_name());
        return l;
    }

    private static boolean emptyShown(StatusLayoutManager status) {
        // status.views is keyed by layout id; a null entry means the empty layout was never added,
        // which counts as not shown.
        View empty = status.views.get(R.layout.layout_status_empty);
        return empty != null && empty.getVisibility() == View.VISIBLE;
    }

    private static boolean rel(String key) {
        // Keys in "rel" have the form "<kind>:<uid>:<id>", e.g. "ffav:<uid>:1" for a favourited
        // film or "hist:<uid>:3" for a watched one, and a key's presence means the relation
        // exists.
        return AppRunner.server.snapshot().getAsJsonObject("rel").has(key);
    }

    /** Drags the row to the right across most of the list, as a finger does, and lets it fly out. */
    private static void swipeFirstRow(RecyclerView list) {
        // Row 0 must already be laid out, which is why callers idle first; otherwise
        // findViewHolderForAdapterPosition returns null.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        float y = row.getTop() + row.getHeight() / 2f, w = list.getWidth();
        long t = SystemClock.uptimeMillis();
        // Worked example with w = 1000: DOWN at x 5, MOVEs at x 105, 205 … 905 ten ms apart, UP at
        // x 905 at t + 100. This is a steady rightward drag of 900 px in 100 ms along the row's
        // centre line.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int i = 1; i <= 9; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 5 + w * i / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5 + w * 0.9f, y, 0));
        // Gives the removal animation and the unfavourite request time to finish.
        Screens.idle(1000);
    }

    private static List<String> titles(VideoFavFragment tab, boolean compilations) {
        List<String> l = new ArrayList<>();
        // Compilation rows read "con_title/video id", e.g. "…/103"; other rows read the video
        // title.
        for (VideoEntity v : tab.videoList) l.add(compilations ? v.getCon_title() + "/" + v.getVideo_info().getId() : v.getVideo_title());
        return l;
    }

    @Test
    public void favouritesManagerListsEachKindInItsTabAndASwipeUnfavourites() {
        // The uid is needed to build the "rel" keys checked below.
        String uid = Screens.newUser("13925250003").getUserId();
        // Seeds two videos and one compilation through the API. The swipe later shows 101 sits in
        // the video tab, so 102 is the one in the little-video tab.
        Screens.call(cb -> ApiRequests.favoriteVideo("102", true, cb));
        Screens.call(cb -> ApiRequests.favoriteVideo("101", true, cb));
        Screens.call(cb -> ApiRequests.favoriteCompilation("201", true, cb));
        // Film 1 goes through the detail screen, so it fills the fourth page.
        watchAndFavourite("1", 1);

        MainActivity main = mineTab();
        main.mineFragment.tvLikes.performClick();
        MyFavActivity favs = Screens.follow(main, MyFavActivity.class);
        // Pages 0 to 3 of vpViewPager are little videos, videos, compilations and films; each wait
        // also checks that the tab holds exactly one entry.
        Screens.waitFor(() -> titles(favs.littleVideoFragment, false).equals(Arrays.asList("三分钟学会蛋炒饭")));
        favs.vpViewPager.setCurrentItem(1);
        Screens.waitFor(() -> titles(favs.videoFragment, false).equals(Arrays.asList("街角的牛肉面")));
        favs.vpViewPager.setCurrentItem(2);
        Screens.waitFor(() -> titles(favs.videoSetFragment, true).equals(Arrays.asList("旅行合集/103")));
        favs.vpViewPager.setCurrentItem(3);
        Screens.waitFor(() -> names(favs.myFavFragment.items).equals(Arrays.asList("长河落日")));

        // swipe the film and the video away: both are unfavourited on the server
        Screens.idle(100);
        // Swiping the film row must remove the "ffav" key for film 1.
        swipeFirstRow(favs.myFavFragment.recyclerView);
        Screens.waitFor(() -> !rel("ffav:" + uid + ":1"));
        favs.vpViewPager.setCurrentItem(1);
        Screens.idle(100);
        swipeFirstRow(favs.videoFragment.recyclerView);
        Screens.waitFor(() -> !rel("vfav:" + uid + ":101"));
        // Video 102 lives in another tab, so the swipe in the video tab must leave it favourited.
        assertTrue(rel("vfav:" + uid + ":102"));

        // events 20 and 19 reload the lists, which are now empty
        EventBusHelper.post(new EventMsg<>(20));
        EventBusHelper.post(new EventMsg<>(19));
        Screens.waitFor(() -> emptyShown(favs.videoFragment.statusLayoutManager) && emptyShown(favs.myFavFragment.statusLayoutManager));
        // The little-video tab keeps its one entry, showing that only the swiped lists emptied.
        assertEquals(1, favs.littleVideoFragment.videoList.size());

        // a compilation row opens the detail of its video
        Screens.idle(100);
        // Tapping row 0 must start VideoDetailActivity with a VideoEntity whose id, 103, is the
        // video_info id shown in the tab.
        favs.videoSetFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(favs).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", ((VideoEntity) detail.getSerializableExtra("VideoEntity")).getId());
    }

    @Test
    public void watchedAndFavouritedFilmsAreListedAndTwoCheckedOnesAreDeletedTogether() {
        String uid = Screens.newUser("13925250001").getUserId();
        // Film 3 is watched first and film 7 second, so the history lists 7 at position 0, as the
        // next intent check confirms.
        watchAndFavourite("3", 1);
        watchAndFavourite("7", 2);

        MainActivity main = mineTab();
        main.mineFragment.tvHistory.performClick();
        FacoritesActivity history = Screens.follow(main, FacoritesActivity.class);
        Screens.waitFor(() -> history.cinemas.size() == 2);
        assertEquals(Arrays.asList("深夜食话", "春日来信"), names(history.cinemas));
        Screens.idle(100);
        history.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", ((CinemaEntity) detail.getSerializableExtra("cinema")).getCinema_id());

        // history: edit mode, check one row, delete it
        history.rightText.performClick();
        Screens.idle(100);
        assertEquals(View.VISIBLE, history.layoutBottom.getVisibility());
        ((CheckBox) history.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals(history.getString(R.string.text_delete) + "(1)", history.tvDelete.getText().toString());
        history.tvDelete.performClick();
        Screens.waitFor(() -> history.cinemas.size() == 1);
        // Only the checked film's "hist" key goes; film 7 stays in the history, and the bar hides
        // once the delete ends.
        assertFalse(rel("hist:" + uid + ":3"));
        assertTrue(rel("hist:" + uid + ":7"));
        assertEquals(View.GONE, history.layoutBottom.getVisibility());

        // favourites: select all, delete both at once
        FacoritesActivity favs = Robolectric.buildActivity(FacoritesActivity.class,
                FacoritesActivity.createIntent(RuntimeEnvironment.getApplication(), 17)).setup().get();
        Screens.waitFor(() -> favs.cinemas.size() == 2);
        favs.rightText.performClick();
        // Select-all checks both rows, so the label's count becomes 2 and one delete removes both
        // favourites.
        favs.tvSelectAll.performClick();
        Screens.idle(100);
        assertEquals(favs.getString(R.string.text_delete) + "(2)", favs.tvDelete.getText().toString());
        favs.tvDelete.performClick();
        Screens.waitFor(() -> emptyShown(favs.statusLayoutManager));
        assertFalse(rel("ffav:" + uid + ":3"));
        assertFalse(rel("ffav:" + uid + ":7"));
        assertTrue(favs.cinemas.isEmpty());
    }

    @Test
    public void nothingCheckedSendsNoDeleteEvent19ReloadsAndARefusedDeleteShowsTheServerMsg() {
        String uid = Screens.newUser("13925250002").getUserId();
        FacoritesActivity favs = Robolectric.buildActivity(FacoritesActivity.class,
                FacoritesActivity.createIntent(RuntimeEnvironment.getApplication(), 17)).setup().get();
        // A new user has no favourites, so the empty layout shows first.
        Screens.waitFor(() -> emptyShown(favs.statusLayoutManager));
        favs.rightText.performClick();
        // With no row checked, the delete only raises the asserted toast.
        favs.tvDelete.performClick();
        assertEquals("未选中", ShadowToast.getTextOfLatestToast());

        // Film 12 is stored on the server outside the screen; the line below asserts its "ffav"
        // key, so it reaches the list only through the reload below.
        Screens.call(cb -> ApiRequests.setCinemaFavorite("12", false, cb));
        EventBusHelper.post(new EventMsg<>(19));
        Screens.waitFor(() -> names(favs.cinemas).equals(Arrays.asList("山海少年")));

        // the server refuses the delete of an expired login: its msg is shown and the list closes
        com.blankj.utilcode.util.SPUtils.getInstance().put("key_user_token", "expired");
        favs.tvSelectAll.performClick();
        Screens.idle(2000);
        favs.tvDelete.performClick();
        // After the refusal the activity finishes and shows the server's message as a toast. The
        // "ffav" key for film 12 survives because nothing was deleted.
        Screens.waitFor(favs::isFinishing);
        assertEquals("登录失效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(rel("ffav:" + uid + ":12"));
    }
}
