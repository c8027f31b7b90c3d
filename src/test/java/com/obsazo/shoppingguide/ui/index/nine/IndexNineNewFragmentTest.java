/*
 * Robolectric tests of the 9.9 tab. start() opens IndexActivity, taps the fourth child of the tab
 * bar and keeps the IndexNineNewFragment it finds among the support fragments. waitForPages()
 * passes StubBackend.waitFor a condition: the navigation row holds four children and the screen
 * text shows the first goods of the first category. The tests cover the tabs, tapping a category,
 * swipe refresh gated on the app bar, and the error-reload path. The backend is switched with
 * StubBackend.up() and down().
 */
package com.obsazo.shoppingguide.ui.index.nine;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.StubBackend;
import com.obsazo.shoppingguide.ui.index.IndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {
    private IndexActivity activity;
    /**
     * Stays null if no IndexNineNewFragment is attached after start(), and screen() then fails.
     */
    private IndexNineNewFragment fragment;

    @Before
    public void setUp() throws Exception {
        StubBackend.up();
    }

    /** Starts the app and selects the 9.9 tab. */
    private void start() {
        activity = Robolectric.setupActivity(IndexActivity.class);
        ((ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(3).performClick();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof IndexNineNewFragment) {
                fragment = (IndexNineNewFragment) page;
            }
        }
    }

    /**
     * Text of the fragment's whole view tree, navigation row, tabs and goods together.
     */
    private String screen() {
        return StubBackend.screenText(fragment.getView());
    }

    private void waitForPages() throws Exception {
        StubBackend.waitFor(() -> fragment.getNavigationRecycler().getChildCount() == 4
                && screen().contains("收纳盒 1号"));
    }

    @Test
    public void startShowsNavigationTabsAndGoods() throws Exception {
        start();
        waitForPages();
        System.out.println("9.9 shows:\n" + screen());
        String[] names = {"居家", "美食", "美妆", "母婴"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], fragment.getTabLayout().getTab(i).getText().toString());
        }
        // The four names appear once, then 居家 starts again, so the screen shows the names in two
        // rows.
        assertTrue(screen().startsWith("居家\n美食\n美妆\n母婴\n居家\n"));
        assertTrue(fragment.getTabLayout().getTab(0).isSelected());
        assertEquals(View.GONE, fragment.getLoadingView().getVisibility());
    }

    @Test
    public void navigationTapSelectsItsPage() throws Exception {
        start();
        waitForPages();
        fragment.getNavigationRecycler().getChildAt(2).performClick();
        // The tapped category's page is shown and loads its own goods.
        StubBackend.waitFor(() -> screen().contains("面膜 1号"));
        // Tapping navigation child 2 moves the pager and the tab strip to the same index.
        assertEquals(2, fragment.getViewPager().getCurrentItem());
        assertTrue(fragment.getTabLayout().getTab(2).isSelected());

        // two pages away and back: 居家 is rebuilt from its saved state and loads its goods
        StubBackend.settle(fragment.getViewPager());
        // Jumping from page 2 to page 0 makes the first page be rebuilt from saved state, and it
        // must show its goods again.
        fragment.getNavigationRecycler().getChildAt(0).performClick();
        StubBackend.settle(fragment.getViewPager());
        StubBackend.waitFor(() -> screen().contains("收纳盒 1号"));
    }

    @Test
    public void refreshOnlyWithAppBarOpenReloadsAndStops() throws Exception {
        start();
        waitForPages();
        assertTrue(fragment.getSwipeLayout().isEnabled());
        // Collapsing the static app bar without animation must turn swipe refresh off, and
        // expanding it turns refresh back on.
        IndexNineNewFragment.appBarLayout.setExpanded(false, false);
        StubBackend.waitFor(() -> !fragment.getSwipeLayout().isEnabled());
        IndexNineNewFragment.appBarLayout.setExpanded(true, false);
        StubBackend.waitFor(() -> fragment.getSwipeLayout().isEnabled());

        PagerAdapter shown = fragment.getViewPager().getAdapter();
        // onRefresh is called directly, so the refreshing flag is set by hand first, as a pull
        // would set it.
        fragment.getSwipeLayout().setRefreshing(true);
        fragment.onRefresh();
        // A successful refresh replaces the pager adapter and ends the refresh.
        StubBackend.waitFor(() -> fragment.getViewPager().getAdapter() != shown
                && !fragment.getSwipeLayout().isRefreshing());
        waitForPages();

        // A failed refresh keeps the pages and stops refreshing.
        PagerAdapter reloaded = fragment.getViewPager().getAdapter();
        StubBackend.down();
        fragment.getSwipeLayout().setRefreshing(true);
        fragment.onRefresh();
        StubBackend.waitFor(() -> !fragment.getSwipeLayout().isRefreshing());
        // After the failed refresh the same adapter stays, no error view shows and the goods
        // remain.
        assertSame(reloaded, fragment.getViewPager().getAdapter());
        assertEquals(View.GONE, fragment.getErrorReloadView().getVisibility());
        assertTrue(screen().contains("收纳盒 1号"));
    }

    @Test
    public void errorThenReload() throws Exception {
        StubBackend.down();
        start();
        // With the backend down from the start, the error view replaces the loading view.
        StubBackend.waitFor(() -> fragment.getErrorReloadView().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.getLoadingView().getVisibility());
        assertTrue(screen().contains("重新加载"));
        StubBackend.up();
        fragment.getBtnErrorReload().performClick();
        waitForPages();
        assertEquals(View.GONE, fragment.getErrorReloadView().getVisibility());
    }
}
