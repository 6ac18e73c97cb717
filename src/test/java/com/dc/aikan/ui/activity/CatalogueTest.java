/*
 * Robolectric tests that drive the catalogue screens (channel and filter lists, film detail, web
 * playback, and the guess-like and hot lists) against the test server behind AppRunner. The app is
 * reset before each test. Expected sizes come from count(), which reads the server's stored films,
 * so the assertions follow the seeded data rather than fixed numbers. Like, favourite and history
 * records are checked through the "rel" object of the same snapshot. Helpers open a fully set-up
 * activity, scroll a RecyclerView so a row has a view holder before it is tapped, and tap filter
 * entries by their displayed name.
 */
package com.dc.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.aikan.AppRunner;
import com.dc.aikan.R;
import com.dc.aikan.Screens;
import com.dc.aikan.model.CategoryEntity;
import com.dc.aikan.model.CinemaEntity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Category filter, film detail, web playback, guess-like list. */
@RunWith(AppRunner.class)
public class CatalogueTest {

    @Before
    public void fresh() {
        Screens.freshApp();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are
     * attached before the caller asserts anything.
     */
    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Only the id and channel type are set, so tests that read play URLs, cast or likes first wait
     * for the screen's own cinema to have them.
     */
    static CinemaEntity film(String id, int type) {
        CinemaEntity c = new CinemaEntity("");
        c.setCinema_id(id);
        c.setType(type);
        return c;
    }

    /**
     * A RecyclerView binds view holders only for rows near the viewport, so the row is scrolled
     * into place and given time to lay out first. Without that, findViewHolderForAdapterPosition
     * returns null and this line throws.
     */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The title view itself has no click listener, so the walk climbs parent views to the first
     * one that has, and clicks it as a tap would.
     */
    static void tapTab(com.flyco.tablayout.CommonTabLayout tabs, int i) {
        View v = tabs.getTitleView(i);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The label strip of a filter row. */
    static RecyclerView strip(RecyclerView rows, int row) {
        // row is the adapter position of a filter row; each row carries its own horizontal label
        // list under the id recycler, which is what gets scrolled and measured.
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.recycler);
    }

    /** Taps the entry of a filter row by its name. */
    static void pick(CategoryActivity a, int row, String name) {
        // The index comes from the activity's data for that row, not from the views, and the same
        // position is then tapped in the row's label strip of recyclerTop. A name missing from the
        // row runs i past the end, so get throws and the test fails.
        List<CategoryEntity> entries = a.categoryList.get(row).getCategoryEntityList();
        int i = 0;
        while (!entries.get(i).getName().equals(name)) i++;
        item(a.recyclerTop.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.recycler), i).findViewById(R.id.tvCategory).performClick();
    }

    static long count(String type) {
        // An empty type counts every film whose type is not 999, which is what the all-channels
        // list shows. Otherwise the type is compared as a string, so count("2") counts the films
        // stored with type 2.
        return AppRunner.server.snapshot().getAsJsonArray("films").asList().stream()
                .filter(f -> type.isEmpty() ? f.getAsJsonObject().get("type").getAsInt() != 999 : f.getAsJsonObject().get("type").getAsString().equals(type)).count();
    }

    static JsonObject rel() {
        return AppRunner.server.snapshot().getAsJsonObject("rel");
    }

    @Test
    public void categoryFiltersPagesAndShowsTheEmptyViewWhenNothingMatches() {
        CategoryActivity movies = open(CategoryActivity.class, CategoryActivity.createIntent(RuntimeEnvironment.getApplication(), 1, null, null, null));
        // Channel 1 with no filters should show four filter rows and every film of type 1.
        Screens.waitFor(() -> movies.categoryList.size() == 4 && movies.cinemaList.size() == count("1"));
        assertEquals("电影", movies.getTitle().toString());
        assertEquals("综合排序", movies.tvTop.getText().toString());
        // Row 2 narrows the list to one film, and the summary bar joins the sort label and the
        // pick with " • ".
        pick(movies, 2, "科幻");
        Screens.waitFor(() -> movies.cinemaList.size() == 1);
        assertEquals("星际归途", movies.cinemaList.get(0).getCinema_name());
        assertEquals("综合排序 • 科幻", movies.tvTop.getText().toString());
        pick(movies, 3, "2022");
        // Adding year 2022 to the genre leaves nothing to show. The adapter's empty view is then
        // the list's only child, hence getChildAt(0).
        Screens.waitFor(() -> movies.cinemaList.isEmpty());
        Screens.idle(100);
        TextView empty = movies.recyclerView.getChildAt(0).findViewById(R.id.tv_status_empty_content);
        assertEquals(movies.getString(R.string.text_empty_video), empty.getText().toString());
        // a first page with nothing in it shows the empty view too
        CategoryActivity none = open(CategoryActivity.class, CategoryActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "科幻", "2022", null));
        Screens.waitFor(() -> none.cinemaAdapter.hasEmptyView());
        assertTrue(none.cinemaList.isEmpty());

        // all channels: 18 a page, the next page is appended; picking a channel lists only its films
        CategoryActivity all = open(CategoryActivity.class, CategoryActivity.createIntent(RuntimeEnvironment.getApplication(), 0, null, null, null));
        // The all-channels list shows 18 films on its first page. A load-more then appends the
        // rest, bringing the size to every film that count("") counts.
        Screens.waitFor(() -> all.cinemaList.size() == 18);
        all.refreshLayout.autoLoadMore();
        Screens.idle(1000);
        Screens.waitFor(() -> all.cinemaList.size() == count(""));
        // Scrolling the page by the height of the filter rows makes the summary bar tvTop visible.
        // Tapping it reveals recyclerTwo, the second copy of the rows.
        all.scrollView.scrollTo(0, all.recyclerTop.getMeasuredHeight());
        assertEquals(View.VISIBLE, all.tvTop.getVisibility());
        all.tvTop.performClick();
        assertEquals(View.VISIBLE, all.recyclerTwo.getVisibility());
        pick(all, 0, "电视剧");
        Screens.waitFor(() -> all.cinemaList.size() == count("2"));
        assertTrue(all.cinemaList.stream().allMatch(f -> f.getType() == 2));
        item(all.recyclerView, 1).performClick();
        // The detail intent carries the tapped film as the serializable extra "cinema".
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals(all.cinemaList.get(1).getCinema_id(), ((CinemaEntity) detail.getSerializableExtra("cinema")).getCinema_id());

        // on a narrow screen the year strip scrolls: after a pick there, the copy of the rows opens as far scrolled
        RuntimeEnvironment.setQualifiers("w120dp");
        CategoryActivity narrow = open(CategoryActivity.class, CategoryActivity.createIntent(RuntimeEnvironment.getApplication(), 0, null, null, null));
        Screens.waitFor(() -> narrow.cinemaList.size() == 18);
        RecyclerView years = strip(narrow.recyclerTop, 3);
        // The strip is scrolled right and its offset recorded. The entry at position 2 must still
        // be bound after the scroll, and the wait below proves it is the 2021 year.
        years.scrollBy(1000, 0);
        Screens.idle(100);
        int offset = years.computeHorizontalScrollOffset();
        assertTrue(offset > 0);
        years.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvCategory).performClick();
        Screens.waitFor(() -> !narrow.cinemaList.isEmpty() && narrow.cinemaList.stream().allMatch(f -> "2021".equals(f.getCinema_year())));
        // After the pick, both the original year strip and its copy in recyclerTwo must keep
        // exactly the recorded offset.
        Screens.idle(2000);
        narrow.scrollView.scrollTo(0, narrow.recyclerTop.getMeasuredHeight());
        assertEquals(View.VISIBLE, narrow.tvTop.getVisibility());
        narrow.tvTop.performClick();
        Screens.idle(100);
        assertEquals(offset, strip(narrow.recyclerTop, 3).computeHorizontalScrollOffset());
        assertEquals(offset, strip(narrow.recyclerTwo, 3).computeHorizontalScrollOffset());
    }

    @Test
    public void likeAndFavouriteMadeOnTheDetailScreenAreThereWhenItIsOpenedAgain() {
        // A logged-out like shows the session toast and leaves the icon unselected.
        DetailActivity loggedOut = open(DetailActivity.class, DetailActivity.createIntent(RuntimeEnvironment.getApplication(), film("3", 1)));
        Screens.waitFor(() -> loggedOut.cinema.getPlay_urls() != null);
        loggedOut.zanIcon.performClick();
        Screens.waitFor(() -> "登录失效,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loggedOut.zanIcon.isSelected());
        Screens.idle(2000);

        // Each channel's guess-like list opens a detail screen, and a history key for the user
        // must exist before the film is liked and favoured.
        String uid = Screens.newUser("13905000001").getUserId();
        for (int channel : new int[]{1, 162}) {
            GuessLikeActivity list = open(GuessLikeActivity.class, GuessLikeActivity.createIntent(RuntimeEnvironment.getApplication(), channel));
            Screens.waitFor(() -> !list.list.isEmpty());
            item(list.recyclerView, 0).performClick();
            DetailActivity detail = Screens.follow(list, DetailActivity.class);
            String id = detail.cinema.getCinema_id();
            Screens.waitFor(() -> rel().has("hist:" + uid + ":" + id) && detail.cinema.getPlay_urls() != null);
            int likes = detail.cinema.getLikes();
            detail.zanIcon.performClick();
            Screens.waitFor(() -> detail.zanIcon.isSelected());
            // The shown count goes up by exactly one from the film's likes, so 7 would become 8.
            assertEquals(String.valueOf(likes + 1), detail.zanText.getText().toString());
            Screens.idle(2000);
            detail.favIcon.performClick();
            Screens.waitFor(() -> detail.favIcon.isSelected());
            assertTrue(rel().has("flike:" + uid + ":" + id) && rel().has("ffav:" + uid + ":" + id));

            // Reopening with the same intent must show both as selected again, and undoing them
            // removes both relation keys.
            DetailActivity again = open(DetailActivity.class, detail.getIntent());
            Screens.waitFor(() -> again.zanIcon.isSelected() && again.favIcon.isSelected());
            again.zanIcon.performClick();
            Screens.waitFor(() -> !again.zanIcon.isSelected());
            Screens.idle(2000);
            again.favIcon.performClick();
            Screens.waitFor(() -> !again.favIcon.isSelected());
            assertFalse(rel().has("flike:" + uid + ":" + id) || rel().has("ffav:" + uid + ":" + id));
        }
    }

    @Test
    public void detailShowsEpisodesSeasonsSeriesClipsAndAdByType() {
        // a series: the first episode is preselected, the strip and the pop pick others, play opens that episode
        DetailActivity series = open(DetailActivity.class, DetailActivity.createIntent(RuntimeEnvironment.getApplication(), film("6", 2)));
        // Film 6, of type 2, has 20 episodes, with the first one selected on load.
        Screens.waitFor(() -> series.selectionsList.size() == 20);
        assertTrue(series.selectionsList.get(0).isSelected());
        assertEquals("每周一三更新", series.tvSelectionsTitle.getText().toString());
        item(series.tvSelectionsLayout.findViewById(R.id.recyclerrView), 2).findViewById(R.id.tvNum).performClick();
        // Selection is single: picking one clears the previous one, and the strip and the pop act
        // on the same list.
        assertTrue(series.selectionsList.get(2).isSelected() && !series.selectionsList.get(0).isSelected());
        series.findViewById(R.id.rlTitle).performClick();
        Screens.idle(100);
        assertTrue(series.tvSelectionPop.isShowing());
        item(series.tvSelectionPop.recyclerrView, 4).findViewById(R.id.tvNum).performClick();
        series.tvSelectionPop.dismiss();
        assertTrue(series.selectionsList.get(4).isSelected() && !series.selectionsList.get(2).isSelected());
        series.pictureImage.performClick();
        WebViewActivity play = Screens.follow(series, WebViewActivity.class);
        // The pop picked position 4, and the play URL numbers episodes from 1, so it ends with
        // ep=5.
        assertTrue(shadowOf(play.webView).getLastLoadedUrl().endsWith("/play/6.html?ep=5"));

        // a variety show: seasons as tabs and in the pop, where a season opens its own detail
        DetailActivity show = open(DetailActivity.class, DetailActivity.createIntent(RuntimeEnvironment.getApplication(), film("9", 161)));
        // varietyTabs stays null until the seasons load; tab 1 is the 2020 season.
        Screens.waitFor(() -> show.varietyTabs != null && !show.thisWatchList.isEmpty());
        assertEquals("2020", show.varietyTabs.get(1).getName());
        tapTab(show.tabLayout, 1);
        assertEquals("周末欢乐秀 2020", show.varietyList.get(0).getCinema_name());
        assertEquals("周末欢乐秀 本期看点", show.thisWatchList.get(0).getCinema_name());
        show.varietySelectionsLayout.findViewById(R.id.tvTitleR).performClick();
        Screens.idle(100);
        tapTab(show.tvSelectionPop.tlTab, 1);
        item(show.tvSelectionPop.recyclerrView, 0).performClick();
        // Picking a season in the pop opens a new detail for film 10 and finishes the current
        // screen.
        assertEquals("10", Screens.follow(show, DetailActivity.class).cinema.getCinema_id());
        assertTrue(show.isFinishing());

        // a film: the series strip, clips (which open in the web view), the ad and the intro
        DetailActivity movie = open(DetailActivity.class, DetailActivity.createIntent(RuntimeEnvironment.getApplication(), film("1", 1)));
        // The wait covers each of the four parts that the assertions below read.
        Screens.waitFor(() -> !movie.movieSetList.isEmpty() && !movie.momentsList.isEmpty() && movie.adEntity != null && movie.cinema.getYanyuan() != null);
        assertEquals("长河落日2", movie.movieSetList.get(0).getCinema_name());
        assertEquals("详情页广告", movie.adTitleText.getText().toString());
        movie.adLayout.performClick();
        assertEquals(movie.adEntity.getUrl(), shadowOf(movie).getNextStartedActivity().getStringExtra("url"));
        movie.findViewById(R.id.ivAdClose).performClick();
        assertEquals(View.GONE, movie.adLayout.getVisibility());
        movie.infoText.performClick();
        assertTrue(movie.introPop.isShowing());
        assertEquals(2, movie.introPop.superstars.size());
        item(movie.momentsLayout.findViewById(R.id.recyclerrView), 0).performClick();
        WebViewActivity clip = Screens.follow(movie, WebViewActivity.class);
        assertTrue(shadowOf(clip.webView).getLastLoadedUrl().endsWith("/play/51.html"));
    }

    @Test
    public void webViewOpensALinkOrSaysItFailedAndCloses() {
        String url = AppRunner.server.baseUrl() + "/page/ad.html";
        WebViewActivity link = open(WebViewActivity.class, WebViewActivity.newIntent(RuntimeEnvironment.getApplication(), url));
        assertEquals(url, shadowOf(link.webView).getLastLoadedUrl());
        assertFalse(link.isFinishing());
        // Film 1 built by film() has no play URLs set, so the screen shows "获取失败", finishes itself
        // and loads no page.
        WebViewActivity none = open(WebViewActivity.class, WebViewActivity.newIntent(RuntimeEnvironment.getApplication(), film("1", 1)));
        assertEquals("获取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
        assertNull(shadowOf(none.webView).getLastLoadedUrl());
    }

    @Test
    public void guessLikeAndHotPlayListsRefreshAndLoadMore() {
        GuessLikeActivity guess = open(GuessLikeActivity.class, GuessLikeActivity.createIntent(RuntimeEnvironment.getApplication(), 2));
        // The channel 2 guess-like list holds every film of type 2, ordered by views from most to
        // fewest, with ties allowed.
        Screens.waitFor(() -> guess.list.size() == count("2"));
        assertEquals(guess.getString(R.string.home_guess_like), guess.getTitle().toString());
        for (int i = 1; i < guess.list.size(); i++) assertTrue(guess.list.get(i - 1).getViews() >= guess.list.get(i).getViews());

        // The hot intent comes from CategoryActivity yet opens GuessLikeActivity, which is told
        // apart here by its title.
        GuessLikeActivity hot = open(GuessLikeActivity.class, CategoryActivity.createHotIntent(RuntimeEnvironment.getApplication(), 0, true));
        assertEquals(hot.getString(R.string.title_hot_play), hot.getTitle().toString());
        Screens.waitFor(() -> hot.list.size() == count(""));
        // page reads 2 after a full first load, as the refresh below shows, and goes up by one per
        // load-more, here to 3 and then 4. The list stays at the full count throughout, so loading
        // past the end adds no rows.
        for (int page = 3; page <= 4; page++) {
            hot.refreshLayout.autoLoadMore();
            Screens.idle(1000);
            int next = page;
            Screens.waitFor(() -> hot.page == next);
            Screens.idle(1000);
        }
        assertEquals(count(""), hot.list.size());
        // A refresh sets page back to 2 and replaces the list rather than adding to it.
        hot.refreshLayout.autoRefresh();
        Screens.idle(1000);
        Screens.waitFor(() -> hot.page == 2);
        assertEquals(count(""), hot.list.size());
        item(hot.recyclerView, 3).performClick();
        assertEquals(hot.list.get(3).getCinema_id(), Screens.follow(hot, DetailActivity.class).cinema.getCinema_id());
    }
}
