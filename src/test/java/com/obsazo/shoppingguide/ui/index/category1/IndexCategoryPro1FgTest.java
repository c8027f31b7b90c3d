/*
 * Tests the super category page inside the main activity under Robolectric. start() clicks the tab
 * whose pager position holds this fragment and takes the vertical pager and tab strip from its
 * view. page() waits for the shown level-2 list to reach the expected item count, checks each
 * item's type and returns the list's texts. dragUp() moves the pager one page on with touch
 * events.
 */
package com.obsazo.shoppingguide.ui.index.category1;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.StubBackend;
import com.obsazo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.obsazo.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.obsazo.shoppingguide.ui.index.IndexActivity;
import com.obsazo.shoppingguide.ui.index.category1.widget.VerticalViewPager;
import com.obsazo.shoppingguide.ui.index.category1.widget.verticaltablayout.TabItemView;
import com.obsazo.shoppingguide.ui.index.home.presenter.HotSearchCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro1FgTest {
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private IndexCategoryPro1Fg fragment;
    private View root;
    private VerticalViewPager pager;
    private ViewGroup tabs;

    /** Starts the app and picks the super category tab, wherever its page is. */
    private void start() throws Exception {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        // The fragment's position is looked up rather than fixed. Using getItem's result as the
        // shown fragment relies on getItem returning the attached instance.
        FragmentPagerAdapter index = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager_index)).getAdapter();
        for (int i = 0; i < index.getCount(); i++) {
            if (index.getItem(i) instanceof IndexCategoryPro1Fg) {
                ((ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(i).performClick();
                fragment = (IndexCategoryPro1Fg) index.getItem(i);
                root = fragment.getView();
            }
        }
        pager = (VerticalViewPager) root.findViewById(R.id.vertical_viewpager_category_level1);
        // The strip's tab views sit inside its first child, so tabs can index them directly.
        tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.tab_layout_category_level1)).getChildAt(0);
    }

    /** The texts of the shown level-2 page, checking its item types in order. */
    private String page(int... types) throws Exception {
        int current = pager.getCurrentItem();
        // current is read before the wait, so the check stays on that page. instantiateItem
        // returns the existing page fragment, whose view is the list.
        StubBackend.waitFor(() -> pager.getChildCount() > 0 && pageView(current).getChildCount() == types.length);
        RecyclerView list = pageView(current);
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], list.getAdapter().getItemViewType(i));
            // Only type 2 items are image views, so they add no line to the returned texts.
            assertEquals(types[i] == 2, list.getChildAt(i) instanceof ImageView);
        }
        return StubBackend.screenText(list);
    }

    private RecyclerView pageView(int position) {
        return (RecyclerView) ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** Lets the pager reach the picked page, drags up over most of its height and lets it settle. */
    private void dragUp() {
        settle();
        // Eleven events are sent 10 ms apart, with event i at height·(0.95 − 0.09·i). The down is
        // at 95% and the up at 5%, an upward drag over 90% of the page.
        int x = pager.getWidth() / 2, h = pager.getHeight();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, h * (0.95f - i * 0.09f), 0));
        }
        settle();
    }

    private void settle() {
        // A second of idle lets the scroll's time pass, so computeScroll can move the pager to the
        // end of the scroll.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
    }

    private boolean checked(int tab) {
        return ((TabItemView) tabs.getChildAt(tab)).isChecked();
    }

    @Test
    public void startShowsTabsAndPagesAndSearchOpensWithHotWord() throws Exception {
        StubBackend.up();
        start();
        StubBackend.waitFor(() -> tabs.getChildCount() == 4);
        System.out.println("super category shows:\n" + StubBackend.screenText(root));
        assertEquals("女装\n美食\n数码\n家居\n", StubBackend.screenText(tabs));
        assertTrue(checked(0));
        // Types 4, 2, 1, 1, 1 give four lines, because the type 2 image adds none.
        assertEquals("女装\n连衣裙\nT恤\n外套\n", page(4, 2, 1, 1, 1));

        // shown again, as after a tab switch, the page takes the hot word marked assign 1
        HotSearchCache.hotSearchList = new ArrayList<>();
        // The assign 0 word comes first, which shows that the page picks its word by the assign
        // flag and not by position.
        HotSearchCache.hotSearchList.add(word("旧词", 0));
        HotSearchCache.hotSearchList.add(word("防晒霜", 1));
        // Turning the hint off and on replays the page becoming visible, which reads the search
        // word again.
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        assertEquals("防晒霜", ((TextView) root.findViewById(R.id.tv_search_keyword)).getText().toString());
        root.findViewById(R.id.relative_search_keyword_bac).performClick();
        // The click starts the search screen with the shown word under the same extra the search
        // test uses.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("防晒霜", ((Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void tabPickMovesPagerAndSwipeSelectsTab() throws Exception {
        StubBackend.up();
        start();
        StubBackend.waitFor(() -> tabs.getChildCount() == 4);
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(checked(1) && !checked(0));
        assertEquals("美食\n零食\n茶叶\n", page(4, 1, 1));

        dragUp();
        // The drag moves the pager one page on, and the strip checks the new tab and unchecks the
        // old one.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(checked(2) && !checked(1));
        assertEquals("数码\n耳机\n", page(4, 2, 1));
    }

    @Test
    public void errorThenRetry() throws Exception {
        StubBackend.up(); // first, so that up() below finds the server again
        // up() reuses its stored address once it is set. So the later up() restores the live
        // server after down() points the property at a dead port.
        StubBackend.down();
        HotSearchCache.hotSearchList = new ArrayList<>();
        start();
        View error = root.findViewById(R.id.linear_error_reload);
        StubBackend.waitFor(() -> error.isShown());
        assertEquals(View.GONE, root.findViewById(R.id.linear_loading).getVisibility());
        assertEquals("搜索", ((TextView) root.findViewById(R.id.tv_search_keyword)).getText().toString());

        StubBackend.up();
        // With the backend back, reload hides the error, shows the category base and loads the
        // same first page as a clean start.
        root.findViewById(R.id.btn_error_reload).performClick();
        StubBackend.waitFor(() -> tabs.getChildCount() == 4);
        assertTrue(!error.isShown() && root.findViewById(R.id.linear_category_base).isShown());
        assertEquals("女装\n连衣裙\nT恤\n外套\n", page(4, 2, 1, 1, 1));
    }

    @Test
    public void destroyedActivityIsNotKeptByTheStaticFields() throws Exception {
        StubBackend.up();
        start();
        StubBackend.waitFor(() -> tabs.getChildCount() == 4);
        // After pause, stop and destroy, none of the page's four static fields may still hold the
        // activity, strip, pager or adapter.
        controller.pause().stop().destroy();
        assertTrue(IndexCategoryPro1Fg.activity == null && IndexCategoryPro1Fg.tabLayout == null
                && IndexCategoryPro1Fg.viewPager == null && IndexCategoryPro1Fg.level2Adapter == null);
    }

    private static Goods_Search_Hot_New word(String name, int assign) {
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setName(name);
        word.setAssign(assign);
        return word;
    }
}
