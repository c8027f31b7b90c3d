/*
 * Tests the flash sale page inside the main activity under Robolectric. startDdq() clicks the
 * bar's third tab and returns the page's coordinator layout, and screen() reads the window's
 * texts. The tests check the slot tabs and the slot picked at start, that the tab strip and pager
 * follow each other, that a page rebuilt after moving away shows its goods again, and that reload
 * clears a load error.
 */
package com.obsazo.shoppingguide.ui.index.ddq;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.StubBackend;
import com.obsazo.shoppingguide.ui.index.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest {
    private IndexActivity activity;

    /** Starts the app and picks the flash sale tab. */
    private View startDdq() {
        activity = Robolectric.setupActivity(IndexActivity.class);
        ((ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(2).performClick();
        return activity.findViewById(R.id.coordinatorLayout);
    }

    private String screen() {
        return StubBackend.screenText(activity.getWindow().getDecorView());
    }

    @Test
    public void startShowsTimeSlotTabsAndTheSlotInProgressWithItsGoods() throws Exception {
        StubBackend.up();
        View ddq = startDdq();
        StubBackend.waitFor(() -> screen().contains("连衣裙 1号"));
        System.out.println("flash sale shows:\n" + screen());
        RecyclerView tabs = (RecyclerView) ddq.findViewById(R.id.recycler_indicator);
        assertEquals(5, tabs.getAdapter().getItemCount());
        // 12:30 in the data: 12:00 is in progress and picked, 10:00 started, 15:00 coming
        assertEquals(2, ((ViewPager) ddq.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(screen().contains("10:00\n已开抢") && screen().contains("12:00\n抢购中")
                && screen().contains("15:00\n即将开始"));
        // The strip marks as selected the same slot the pager shows.
        assertTrue(tabs.findViewHolderForAdapterPosition(2).itemView.isSelected());
    }

    @Test
    public void tabPickAndPageSwipeStayInStep() throws Exception {
        StubBackend.up();
        View ddq = startDdq();
        RecyclerView tabs = (RecyclerView) ddq.findViewById(R.id.recycler_indicator);
        ViewPager pager = (ViewPager) ddq.findViewById(R.id.viewpager);
        // The holder exists only once the strip has laid out its items, so the test waits before
        // clicking.
        StubBackend.waitFor(() -> tabs.findViewHolderForAdapterPosition(1) != null);
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        // 10:00 holds the food goods
        StubBackend.waitFor(() -> screen().contains("坚果 1号"));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.findViewHolderForAdapterPosition(1).itemView.isSelected());
        assertTrue(!tabs.findViewHolderForAdapterPosition(2).itemView.isSelected());

        pager.setCurrentItem(3);
        // Moving the pager selects the tab at the new index and clears the old one, the reverse
        // direction of the click above.
        StubBackend.waitFor(() -> tabs.findViewHolderForAdapterPosition(3).itemView.isSelected());
        assertTrue(!tabs.findViewHolderForAdapterPosition(1).itemView.isSelected());

        // two slots away and back: 10:00's page is built anew and shows its goods again
        StubBackend.settle(pager);
        // Settling after each move lets the pager drop pages out of its reach. So going back from
        // slot 3 to slot 1 rebuilds slot 1's page and loads its goods again.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        StubBackend.settle(pager);
        // Only the pager's texts count, so text elsewhere in the window cannot satisfy the wait.
        StubBackend.waitFor(() -> StubBackend.screenText(pager).contains("坚果 1号"));
    }

    @Test
    public void failedLoadShowsErrorViewAndReloadLoadsAgain() throws Exception {
        StubBackend.down();
        View ddq = startDdq();
        View error = ddq.findViewById(R.id.linear_error_reload);
        StubBackend.waitFor(() -> error.isShown());
        assertEquals(View.GONE, ddq.findViewById(R.id.linear_loading).getVisibility());
        assertTrue(screen().contains("网络不给力"));

        StubBackend.up();
        ddq.findViewById(R.id.btn_error_reload).performClick();
        // Waiting on both the in-progress slot label and its goods shows that reload rebuilt the
        // tabs and pages, not just hid the error.
        StubBackend.waitFor(() -> screen().contains("12:00\n抢购中") && screen().contains("连衣裙 1号"));
        assertEquals(View.GONE, error.getVisibility());
    }
}
