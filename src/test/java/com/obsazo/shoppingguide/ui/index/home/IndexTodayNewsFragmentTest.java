/*
 * Robolectric tests of the home tab, driven through a stub backend. start() builds IndexActivity
 * from an intent and takes the first support fragment as IndexTodayNewsFragment. It returns once
 * either the static IndexTodayNewsFragment.viewPager has an adapter or the error row shows. page()
 * and settle() also work on that static pager, so each test drives one shared pager. setUp calls
 * StubBackend.up() first; tests that need a failure call down() and later call up() again.
 */
package com.obsazo.shoppingguide.ui.index.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.StubBackend;
import com.obsazo.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.obsazo.shoppingguide.dao.GoodsListOrderByDaoImpl;
import com.obsazo.shoppingguide.model.IntentGoodsDetailBean;
import com.obsazo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.obsazo.shoppingguide.ui.activity.GoodsDetailActivity;
import com.obsazo.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.obsazo.shoppingguide.ui.index.IndexActivity;
import com.obsazo.shoppingguide.util.navigation.GoodsDetailNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexTodayNewsFragmentTest {
    /**
     * Set by start(); tests use it to find views and to read the intents the activity started
     * through its shadow.
     */
    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        StubBackend.up();
    }

    /**
     * Builds the activity and returns the home fragment once it has either loaded its tabs or
     * given up with the error row.
     */
    private IndexTodayNewsFragment start(Intent intent) throws Exception {
        // setup() runs the activity through create, start and resume, so the fragment is attached
        // before it is looked up.
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        // Relies on the home fragment being the first fragment in the manager; any other fragment
        // there gives a ClassCastException.
        IndexTodayNewsFragment home = (IndexTodayNewsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The condition accepts either outcome so that errorThenRetry can start with the backend
        // down.
        StubBackend.waitFor(() -> IndexTodayNewsFragment.viewPager.getAdapter() != null
                || home.linearErrorReload.isShown());
        return home;
    }

    /** Shows the page and waits for its first goods. */
    private IndexTodayCategoryFragment page(IndexTodayNewsFragment home, int position) throws Exception {
        IndexTodayNewsFragment.viewPager.setCurrentItem(position);
        settle();
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof IndexTodayCategoryFragment && page.getUserVisibleHint()) {
                IndexTodayCategoryFragment category = (IndexTodayCategoryFragment) page;
                StubBackend.waitFor(() -> category.recyclerGoodsList.getAdapter() != null);
                return category;
            }
        }
        // Reached when no visible category page is found after the switch.
        throw new AssertionError("no page " + position);
    }

    private void settle() {
        StubBackend.settle(IndexTodayNewsFragment.viewPager);
    }

    @Test
    public void startShowsTabsHintAndGoodsGrid() throws Exception {
        IndexTodayNewsFragment home = start(new Intent());
        StubBackend.waitFor(() -> home.getDragFloatView().isShown()
                && home.getTvTitleTodayHotSearchDesc().getText().toString().equals("连衣裙"));
        // swipe_target is the goods list of the first category page.
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.swipe_target);
        StubBackend.waitFor(() -> grid.getAdapter() != null);
        String screen = StubBackend.screenText(activity.getWindow().getDecorView());
        System.out.println("Home shows:\n" + screen);
        assertTrue(screen.contains("精选\n女装\n美食\n数码") && screen.contains("券后价 ¥93.9"));
        // 20 goods plus two adapter rows that are not goods.
        assertEquals(20 + 2, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the search check
        // below sees only the next start.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", ((IntentGoodsDetailBean) detail.getSerializableExtra(GoodsDetailNavigator.EXTRA_GOODS)).getId());

        activity.findViewById(R.id.linear_title_search_rec).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), search.getComponent().getClassName());
        // The search screen receives the hint word shown in the title bar as a
        // Goods_Search_Hot_New.
        assertEquals("连衣裙", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());

        home.getLinearFloatClose().performClick();
        assertFalse(home.getDragFloatView().isShown());
    }

    @Test
    public void pagesLoadOnceShownAndPairTheirStats() throws Exception {
        IndexTodayNewsFragment home = start(new Intent());
        // Before page() selects any page, no category page has a list adapter: a page loads its
        // goods only once it is shown.
        settle();
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof IndexTodayCategoryFragment) {
                assertNull(((IndexTodayCategoryFragment) page).recyclerGoodsList.getAdapter());
            }
        }
        page(home, 1);
        page(home, 2);
        List<String> stats = new ArrayList<>();
        // The tag is the logger's, so the stats come from the app's own logging.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatSdkLogger")) {
            stats.add(item.msg);
        }
        // Each switch ends the previous page before starting the next, so starts and ends stay
        // paired.
        assertEquals("[onPageStart IndexTodayNewsFragment_首页, onPageStart 首页列表_精选, onPageEnd, "
                + "onPageStart 首页列表_1, onPageEnd, onPageStart 首页列表_2]", stats.toString());

        // two pages away and back: the page is rebuilt from its saved state and loads its goods
        page(home, 3);
        // page() is the check here: it must find the rebuilt page visible with an adapter on its
        // list.
        page(home, 1);
    }

    @Test
    public void sortChoiceIsStoredAndSent() throws Exception {
        IndexTodayCategoryFragment women = page(start(new Intent()), 1);
        // Child 3 of orderView is the sort option the stub backend answers with the price order.
        women.orderView.getChildAt(3).performClick();
        StubBackend.waitFor(() -> ((RecTodayCategoryListAdapter) women.recyclerGoodsList.getAdapter())
                .getItem(1).getTitle().equals("T恤 12号"));
        // The choice is stored per list under goods_list 'cid_1', the page shown at position 1.
        assertEquals("price", new GoodsListOrderByDaoImpl().query("goods_list='cid_1'", "id").get(0).getListOrderBy());
        // the reload leaves the list with the one scroll listener it had
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        assertEquals(1, ((List<?>) listeners.get(women.recyclerGoodsList)).size());
    }

    @Test
    public void failedSortChangeKeepsTheNextPage() throws Exception {
        IndexTodayCategoryFragment women = page(start(new Intent()), 1);
        RecyclerView list = women.recyclerGoodsList;
        // The backend is down only for the sort change, so that reload fails while the shown goods
        // stay.
        StubBackend.down();
        women.orderView.getChildAt(3).performClick();
        StubBackend.waitFor(() -> women.linearLoading.getVisibility() == View.GONE);
        StubBackend.up();
        scrollToEnd(list);
        // Waits for any change from the first 20 goods plus two rows.
        StubBackend.waitFor(() -> list.getAdapter().getItemCount() != 20 + 2);
        // the shown 20 goods go on with page 2, not page 1 again
        assertEquals(25 + 2, list.getAdapter().getItemCount());
    }

    /**
     * An activity acts on the back key when the up follows the down, so both events are sent.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void scrollToEnd(RecyclerView list) {
        // The last adapter position is a footer row, so the scroll reaches the end of the list and
        // the next page is asked for.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    @Test
    public void loadsMoreUntilTheEnd() throws Exception {
        IndexTodayCategoryFragment women = page(start(new Intent()), 1);
        RecyclerView list = women.recyclerGoodsList;
        assertEquals(20 + 2, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // The second page brings 5 more goods: 20 + 5 = 25, plus the two extra rows.
        StubBackend.waitFor(() -> list.getAdapter().getItemCount() == 25 + 2);
        scrollToEnd(list);
        // The third scroll finds no more goods; load status 2 is the state whose footer reads
        // 没有更多了.
        StubBackend.waitFor(() -> ((RecTodayCategoryListAdapter) list.getAdapter()).getLoadStatus() == 2);
        assertTrue(StubBackend.screenText(list).endsWith("没有更多了\n"));
        // the footer row is no goods: the counter reads the 25 goods
        assertEquals("25", IndexTodayNewsFragment.getTvFloatNumCurrent().getText().toString());
        assertEquals("25", IndexTodayNewsFragment.getTvFloatNumTotal().getText().toString());
    }

    @Test
    public void errorThenRetry() throws Exception {
        // Down before start, so start() returns on the error row rather than on a filled pager.
        StubBackend.down();
        IndexTodayNewsFragment home = start(new Intent());
        assertTrue(home.linearErrorReload.isShown());
        StubBackend.up();
        home.btnErrorReload.performClick();
        StubBackend.waitFor(() -> IndexTodayNewsFragment.viewPager.getAdapter() != null);
        assertFalse(home.linearErrorReload.isShown());
        assertEquals("女装", home.getTabLayout().getTab(1).getText().toString());
    }

    @Test
    public void pushStartOpensItsClassify() throws Exception {
        // The push extra names classify "2"; the pager opens at position 2 and the static pending
        // flag is cleared.
        start(new Intent().putExtra(IndexActivity.EXTRA_PUSH_CID, "2"));
        assertEquals(2, IndexTodayNewsFragment.viewPager.getCurrentItem());
        assertFalse(IndexActivity.pushJumpPending);
    }

    @Test
    public void popupPicksAPageAndTheBackKeyClosesIt() throws Exception {
        IndexTodayNewsFragment home = start(new Intent());
        View pop = activity.findViewById(R.id.layout_today_pop);
        home.linearTodayDeploy.performClick();
        assertTrue(pop.isShown());
        assertEquals(4, home.getGridTodayDeployPop().getAdapter().getCount());
        // Picks position 3 of the four popup entries; the view argument is null because only the
        // position is used.
        home.getGridTodayDeployPop().performItemClick(null, 3, 3);
        settle();
        assertFalse(pop.isShown());
        assertEquals(3, IndexTodayNewsFragment.viewPager.getCurrentItem());

        // Reopens the popup so that the first back press closes it and leaves the activity
        // running; only the second back press finishes it.
        home.linearTodayDeploy.performClick();
        pressBack();
        settle();
        assertFalse(pop.isShown());
        assertFalse(activity.isFinishing());
        pressBack();
        assertTrue(activity.isFinishing());
    }
}
