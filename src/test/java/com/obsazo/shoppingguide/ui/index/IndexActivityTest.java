/*
 * Starts the main activity under Robolectric against the stub backend. It checks that the tab bar
 * has five tabs with the first one selected, and that the shown page and the bar together show the
 * expected texts.
 */
package com.obsazo.shoppingguide.ui.index;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Before
    public void setUp() throws Exception {
        StubBackend.up();
    }

    @Test
    public void startShowsTheTabBarOverTheHomePage() throws Exception {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        ViewGroup tabBar = (ViewGroup) activity.findViewById(R.id.linear_index_tab_bar);
        assertEquals(5, tabBar.getChildCount());
        assertTrue(tabBar.getChildAt(0).isSelected());
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.swipe_target);
        // Waits until the grid has an adapter, so the page has content before its texts are read.
        StubBackend.waitFor(() -> grid.getAdapter() != null);
        Fragment shown = null;
        // The shown page is a fragment marked visible to the user that also has a view; if several
        // match, the last one wins.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                shown = page;
            }
        }
        String screen = StubBackend.screenText(shown.getView()) + StubBackend.screenText(tabBar);
        System.out.println("IndexActivity shows:\n" + screen);
        assertTrue(screen.contains("精选") && screen.contains("我的"));
    }
}
