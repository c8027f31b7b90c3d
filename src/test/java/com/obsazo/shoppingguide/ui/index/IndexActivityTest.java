package com.obsazo.shoppingguide.ui.index;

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
    public void startShowsTheTabBar() throws Exception {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        ViewGroup tabBar = (ViewGroup) activity.findViewById(R.id.linear_index_tab_bar);
        assertEquals(5, tabBar.getChildCount());
        StubBackend.waitFor(() -> true);
        String screen = StubBackend.screenText(activity.getWindow().getDecorView());
        System.out.println("IndexActivity shows:\n" + screen);
        assertTrue(screen.contains("首页") && screen.contains("我的"));
    }
}
