/*
 * Tests the search flow end to end under Robolectric, from the main screen's search bar to the
 * guide screen and on to the result screen. Each search types a keyword into the guide, follows
 * the SearchActivity it starts, and waits until that activity shows rows or its empty view. The
 * same guide activity stays alive across several searches, so its history list can be checked
 * after each one. The first test covers result titles, keyword highlighting, tab filtering,
 * history order and de-duplication, and searching from a hot title. The second covers blank
 * keywords, no-match keywords, paging, and clearing the history through the confirm dialog.
 */
package com.dc.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dc.aikan.AppRunner;
import com.dc.aikan.MainActivity;
import com.dc.aikan.R;
import com.dc.aikan.Screens;
import com.dc.aikan.db.bean.SearchEntity;
import com.dc.aikan.model.CinemaEntity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The search guide (history, hot lists) and the result tabs. */
@RunWith(AppRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        // Runs before every test; the history assertions below assume no earlier search is left in
        // history.
        Screens.freshApp();
    }

    /**
     * Waits 500 ms before clicking so the main fragment's search bar is ready, then blocks until
     * the guide's hot list has loaded so callers can read cinemaList at once.
     */
    private static SearchGuideActivity openGuide() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle(500);
        main.mainFragment.layoutSerch.performClick();
        SearchGuideActivity guide = Screens.follow(main, SearchGuideActivity.class);
        Screens.waitFor(() -> !guide.cinemaList.isEmpty());
        return guide;
    }

    /**
     * Idles 2000 ms first, so repeated searches from the same guide are spaced out in simulated
     * time. The wait ends on rows or on the empty view, so it works for keywords that match and
     * for keywords that don't.
     */
    private static SearchActivity search(SearchGuideActivity guide, String keyword) {
        Screens.idle(2000);
        guide.etSearch.setText(keyword);
        guide.tvSearch.performClick();
        SearchActivity s = Screens.follow(guide, SearchActivity.class);
        Screens.waitFor(() -> !s.cinemaList.isEmpty() || s.adapter.hasEmptyView());
        return s;
    }

    /** Pulls up for the next page, if the list offers one, and waits until the footer has closed. */
    private static boolean loadMore(SearchActivity s) {
        // autoLoadMore's return value says whether loading started; a false result is how the
        // tests see that paging has ended.
        boolean started = s.refreshLayout.autoLoadMore();
        Screens.idle(1000);
        // The idles on both sides give the footer time to start and give the list time to take in
        // the new page after loading stops.
        Screens.waitFor(() -> s.refreshLayout.getState() != RefreshState.Loading);
        Screens.idle(1000);
        return started;
    }

    private static List<String> names(List<CinemaEntity> list) {
        List<String> l = new ArrayList<>();
        for (CinemaEntity c : list) l.add(c.getCinema_name());
        return l;
    }

    private static List<String> history(SearchGuideActivity guide) {
        List<String> l = new ArrayList<>();
        for (SearchEntity e : guide.historyList) l.add(e.getSearchStr());
        return l;
    }

    /**
     * Clicks the tab view at index inside the tab layout's first child, waits until the titles
     * equal expected in that order, then checks that the empty view shows exactly when expected is
     * empty.
     */
    private static void tab(SearchActivity s, int index, String... expected) {
        ((ViewGroup) s.tlTab.getChildAt(0)).getChildAt(index).performClick();
        Screens.waitFor(() -> names(s.cinemaList).equals(Arrays.asList(expected)));
        assertEquals(expected.length == 0, s.adapter.hasEmptyView());
    }

    @Test
    public void searchingTwoKeywordsListsTheirFilmsPerTabAndKeepsEachKeywordOnceInHistory() {
        SearchGuideActivity guide = openGuide();
        // The guide's hot list holds at most ten entries.
        assertTrue(guide.cinemaList.size() <= 10);
        SearchActivity s = search(guide, "长河");
        assertEquals(Arrays.asList("长河落日", "长河落日2", "长河落日 先导预告"), names(s.cinemaList));
        // The third row, the trailer, uses the clips view type rather than the film type.
        assertEquals(CinemaEntity.TYPE_CLIPS, s.adapter.getItemViewType(2));
        Screens.idle(100);
        // Only the leading two characters, which match the keyword, are coloured: one span from 0
        // to 2.
        TextView title = s.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle);
        Spanned text = (Spanned) title.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(2, text.getSpanEnd(spans[0]));
        // Tab 1 drops the trailer; tab 2 has nothing for this keyword, so its empty view shows.
        tab(s, 1, "长河落日", "长河落日2");
        tab(s, 2);

        SearchActivity s2 = search(guide, "长安");
        tab(s2, 2, "长安花事");
        s2.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(DetailActivity.class.getName(), shadowOf(s2).getNextStartedActivity().getComponent().getClassName());
        // History is newest first: the later keyword comes before the earlier one.
        assertEquals(Arrays.asList("长安", "长河"), history(guide));
        // Searching an existing keyword moves it to the front instead of adding it again, so the
        // flow layout still holds two chips.
        search(guide, "长河");
        assertEquals(Arrays.asList("长河", "长安"), history(guide));
        assertEquals(View.VISIBLE, guide.llHistory.getVisibility());
        assertEquals(2, guide.flowlayout.getChildCount());

        // the 电影 hot list holds films only; a hot title is searched by its name
        ((ViewGroup) guide.tlTab.getChildAt(0)).getChildAt(1).performClick();
        // Switching tabs reloads the list; the wait ends once every entry has type 1.
        Screens.waitFor(() -> guide.cinemaList.stream().allMatch(c -> c.getType() == 1));
        Screens.idle(2000);
        // The title is read before the click, and then must appear both in the new screen's field
        // and at the head of history.
        String hot = guide.cinemaList.get(0).getCinema_name();
        guide.recyclerrView.findViewHolderForAdapterPosition(0).itemView.performClick();
        SearchActivity s3 = Screens.follow(guide, SearchActivity.class);
        assertEquals(hot, s3.etSearch.getText().toString());
        assertEquals(hot, history(guide).get(0));
    }

    @Test
    public void emptyKeywordIsNotSearchedNoMatchShowsEmptyViewAndHistoryClearsAfterConfirm() {
        SearchGuideActivity guide = openGuide();
        // A keyword made only of spaces counts as empty: a toast, no started activity, and nothing
        // added to history.
        guide.etSearch.setText("   ");
        guide.tvSearch.performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(history(guide).isEmpty());

        // A keyword with no match still opens the result screen, with an empty list and the empty
        // view; it also goes into history.
        SearchActivity s = search(guide, "没有这部片");
        assertTrue(s.cinemaList.isEmpty());
        assertTrue(s.adapter.hasEmptyView());

        // a new search from the result screen's own field
        Screens.idle(2000);
        // The result screen's own field applies the same empty check.
        s.etSearch.setText("");
        s.tvSearch.performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        Screens.idle(2000);
        s.etSearch.setText("星际");
        s.tvSearch.performClick();
        // The new keyword refills the same SearchActivity's list in place.
        Screens.waitFor(() -> names(s.cinemaList).equals(Arrays.asList("星际归途")));
        assertTrue(!s.adapter.hasEmptyView());
        // paging ends on an empty page; the next keyword can be paged again
        assertTrue(loadMore(s));
        assertFalse(loadMore(s));
        // A new keyword resets paging, so loading more starts again even though the previous
        // keyword had ended.
        s.etSearch.setText("长安");
        s.tvSearch.performClick();
        Screens.waitFor(() -> names(s.cinemaList).contains("长安花事"));
        assertTrue(loadMore(s));

        // Reloaded so that searches made from the result screen show up. Order is newest first,
        // and the blank searches were never stored.
        guide.loadHistory();
        assertEquals(Arrays.asList("长安", "星际", "没有这部片"), history(guide));
        Screens.idle(2000);
        // The delete icon asks for confirmation first; only after the dialog's confirm button is
        // clicked are the block hidden and the stored history emptied.
        guide.ivDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Screens.idle(100);
        assertEquals(View.GONE, guide.llHistory.getVisibility());
        assertTrue(app.db.session.SessionProvider.getSearchCache().getSearchHistory().isEmpty());
    }
}
