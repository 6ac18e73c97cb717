/*
 * Tests the video hall tab of MainActivity: its channel tabs, the rows each tab builds from the
 * server, and where taps on them lead. Each test opens the hall first. tab() then waits until the
 * banner list and every row of the chosen channel hold their data, and view() reaches a view
 * inside one laid-out row. A row's kind is its mType: 1 needs no data, 5 holds an ad, 7 a list of
 * stars, and other kinds a list of films. The tests check these rows against the films array in
 * the server snapshot.
 */
package com.dc.aikan.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.aikan.AppRunner;
import com.dc.aikan.MainActivity;
import com.dc.aikan.R;
import com.dc.aikan.Screens;
import com.dc.aikan.model.CinemaEntity;
import com.dc.aikan.model.HomeData;
import com.dc.aikan.ui.activity.CategoryActivity;
import com.dc.aikan.ui.activity.DetailActivity;
import com.dc.aikan.ui.activity.FacoritesActivity;
import com.dc.aikan.ui.activity.GuessLikeActivity;
import com.dc.aikan.ui.activity.SearchGuideActivity;
import com.dc.aikan.ui.activity.WebViewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The video hall tab of MainActivity, its channel tabs, rows and row controls. */
@RunWith(AppRunner.class)
public class VideoHallTest {

    MainActivity main;
    HomepageVideoHallFragment hall;

    @Before
    public void openHall() {
        Screens.freshApp();
        // The activity is set up first, then the hall tab is opened with a click, with idles for
        // each step to finish.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle(500);
        main.findViewById(R.id.rlVideoHall).performClick();
        Screens.idle(500);
        // hall is the last HomepageVideoHallFragment among the activity's fragments. If there is
        // none, it stays null and every test fails on first use.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomepageVideoHallFragment) hall = (HomepageVideoHallFragment) f;
        }
    }

    /** Selects a channel tab and waits until its banner and every row got their server data. */
    VideoHallChildFragment tab(int page) {
        hall.vpViewPager.setCurrentItem(page);
        VideoHallChildFragment c = (VideoHallChildFragment) hall.adapter.getItem(page);
        // The wait ends when the banner list is not empty and each row has its data. Kind 1 passes
        // as it is, kind 5 needs an ad, kind 7 needs at least one star, and any other kind needs
        // at least one film.
        Screens.waitFor(() -> c.presenter != null && c.presenter.cinemaList.size() > 0 && c.dataList.stream().allMatch(d ->
                d.getmType() == 1 || (d.getmType() == 5 ? d.getAdEntity() != null : d.getmType() == 7 ? !d.getHomeSuperstarList().isEmpty() : !d.getCinemaEntityList().isEmpty())));
        Screens.idle(100);
        return c;
    }

    static View view(VideoHallChildFragment c, int row, int id) {
        // Only rows that are laid out have a view holder; a row out of sight gives null here and
        // throws. An id of 0 returns the whole row.
        View item = c.recyclerView.findViewHolderForAdapterPosition(row).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    Intent next() {
        Intent i = shadowOf(main).getNextStartedActivity();
        // The 2 s idle after reading the intent gives the same pause before the next tap as
        // MineTabTest.tap.
        Screens.idle(2000);
        return i;
    }

    static List<JsonObject> films(JsonObject db) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("films")) l.add(e.getAsJsonObject());
        return l;
    }

    @Test
    public void eachChannelTabShowsItsBannerAndRowsFromTheServer() {
        List<JsonObject> films = films(AppRunner.server.snapshot());
        VideoHallChildFragment home = tab(0);
        // The banner shows exactly the films in the snapshot that carry a "banner" key.
        assertEquals(films.stream().filter(f -> f.has("banner")).count(), home.presenter.bannerAdapter.getRealCount());
        List<CinemaEntity> hot = home.dataList.get(2).getCinemaEntityList();
        assertEquals(6, hot.size());
        // Each film has at least as many views as the next one, so row 2 is sorted by views in
        // descending order.
        for (int i = 1; i < hot.size(); i++) assertTrue(hot.get(i - 1).getViews() >= hot.get(i).getViews());
        assertTrue(home.dataList.get(4).getCinemaEntityList().stream().allMatch(f -> f.getType() == 1));
        assertEquals("本地广告位", home.dataList.get(3).getAdEntity().getDes());

        // 换一换 shows the next page of the row; load more appends the next page to the last row
        List<String> first = new ArrayList<>();
        hot.forEach(f -> first.add(f.getCinema_id()));
        view(home, 2, R.id.layoutRefresh).performClick();
        // The refresh is done once row 2's first film is not from the earlier set. The next line
        // then requires that no film of the new page repeats one from before.
        Screens.waitFor(() -> !home.dataList.get(2).getCinemaEntityList().isEmpty() && !first.contains(home.dataList.get(2).getCinemaEntityList().get(0).getCinema_id()));
        assertTrue(home.dataList.get(2).getCinemaEntityList().stream().noneMatch(f -> first.contains(f.getCinema_id())));
        HomeData last = home.dataList.get(home.dataList.size() - 1);
        long anime = films.stream().filter(f -> f.get("type").getAsInt() == 162).count();
        assertEquals(6, last.getCinemaEntityList().size());
        // The last row starts with 6 films. After the load-more has run, with page now 3, it must
        // hold every type-162 film in the snapshot.
        home.refreshLayout.autoLoadMore();
        Screens.idle(1000);
        Screens.waitFor(() -> home.page == 3);
        assertEquals(anime, last.getCinemaEntityList().size());

        VideoHallChildFragment movies = tab(1);
        HomeData action = movies.dataList.get(5);
        assertEquals("动作片", action.getName());
        // The action row must hold exactly the type-1 films whose cinema_type contains "动作".
        assertEquals(films.stream().filter(f -> f.get("type").getAsInt() == 1 && f.get("cinema_type").getAsString().contains("动作")).count(),
                action.getCinemaEntityList().size());
        HomeData stars = movies.dataList.get(4);
        assertTrue(stars.getHomeSuperstarList().stream().allMatch(s -> s.getCinema().stream().allMatch(f -> f.getType() == 1)));
        // tapping the second star shows that star's films
        RecyclerView starRow = (RecyclerView) view(movies, 4, R.id.recyclerSuperstar);
        // The second star is tapped, and the film list below must then show that star's films.
        starRow.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.idle(100);
        RecyclerView starFilms = (RecyclerView) view(movies, 4, R.id.recyclerSuperShow);
        assertEquals(stars.getHomeSuperstarList().get(1).getCinema().size(), starFilms.getAdapter().getItemCount());

        for (int page = 2; page <= 3; page++) {
            int type = hall.tabs.get(page).getType();
            // Row 1 of tabs 2 and 3 holds only films of the type that hall.tabs gives for that
            // tab.
            assertTrue(tab(page).dataList.get(1).getCinemaEntityList().stream().allMatch(f -> f.getType() == type));
        }
        VideoHallChildFragment animeTab = tab(4);
        assertTrue(animeTab.dataList.get(4).getCinemaEntityList().stream().allMatch(f -> f.getCinema_nation().equals("中国大陆")));
        assertTrue(animeTab.dataList.get(5).getCinemaEntityList().stream().allMatch(f -> f.getCinema_nation().equals("日本")));
    }

    @Test
    public void rowControlsBannerAdsAndTopBarOpenTheirScreens() {
        // This test runs with a logged-in user.
        Screens.login("13800000002", "abc12345");
        VideoHallChildFragment home = tab(0);
        ((RecyclerView) home.banner.getViewPager2().getChildAt(0)).getChildAt(0).performClick();
        Intent banner = next();
        assertEquals(WebViewActivity.class.getName(), banner.getComponent().getClassName());
        String bannerFilm = ((CinemaEntity) banner.getSerializableExtra("cinema")).getCinema_id();
        // The banner passes its film as a serializable extra, and that film must be one of the
        // presenter's banner films.
        assertTrue(home.presenter.cinemaList.stream().anyMatch(f -> f.getCinema_id().equals(bannerFilm)));
        view(home, 2, R.id.layoutMore).performClick();
        // More on row 2 of the first tab starts a screen with type 222.
        assertEquals(222, next().getIntExtra("type", 0));
        hall.ivHistory.performClick();
        Intent history = next();
        assertEquals(FacoritesActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(18, history.getIntExtra("type", 0));
        hall.layoutSerch.performClick();
        assertEquals(SearchGuideActivity.class.getName(), next().getComponent().getClassName());

        // ad row: a tap opens the ad, its close icon removes the row
        view(home, 3, 0).performClick();
        assertEquals(home.dataList.get(3).getAdEntity().getUrl(), next().getStringExtra("url"));
        int rows = home.dataList.size();
        // The close icon opens a dialog of options, and choosing the first one removes the ad row.
        // That leaves one row fewer and no kind-5 row among the first four.
        view(home, 3, R.id.ivX).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        Screens.idle(100);
        assertEquals(rows - 1, home.dataList.size());
        assertFalse(home.dataList.stream().limit(4).anyMatch(d -> d.getmType() == 5));

        VideoHallChildFragment movies = tab(1);
        view(movies, 2, R.id.layoutMore).performClick();
        Intent hot = next();
        assertEquals(CategoryActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals(1, hot.getIntExtra("type", 0));
        assertTrue(hot.getBooleanExtra("is_hot", false));
        // The action row's title opens a screen with the genre in the "cinena_type" extra.
        view(movies, 5, R.id.layoutTitle).performClick();
        assertEquals("动作", next().getStringExtra("cinena_type"));
        view(movies, 1, R.id.layoutTitle).performClick();
        Intent guess = next();
        assertEquals(GuessLikeActivity.class.getName(), guess.getComponent().getClassName());
        assertEquals(1, guess.getIntExtra("type", 0));
        ((RecyclerView) view(movies, 5, R.id.recyclerViewLike)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(movies.dataList.get(5).getCinemaEntityList().get(0).getCinema_id(),
                ((CinemaEntity) detail.getSerializableExtra("cinema")).getCinema_id());
        ((RecyclerView) view(movies, 0, R.id.recyclerView_text)).findViewHolderForAdapterPosition(4).itemView.performClick();
        // The fifth entry of row 0's text list starts a screen with type 162.
        assertEquals(162, next().getIntExtra("type", 0));

        tab(3);
        // On tab 3 the category icon is shown, and tapping it opens CategoryActivity with that
        // channel's type.
        assertEquals(View.VISIBLE, hall.ivCategory.getVisibility());
        hall.ivCategory.performClick();
        Intent category = next();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(161, category.getIntExtra("type", 0));
    }
}
