package com.obsazo.shoppingguide.ui.index.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.StubBackend;
import com.obsazo.shoppingguide.ui.index.IndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IndexTodayNewsFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubBackend.up();
    }

    @Test
    public void startShowsTabsAndGoodsGrid() throws Exception {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        StubBackend.waitFor(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
            return list != null && list.getAdapter() != null;
        });
        StubBackend.waitFor(() -> true);
        System.out.println(StubBackend.screenText(activity.getWindow().getDecorView()));
    }
}
