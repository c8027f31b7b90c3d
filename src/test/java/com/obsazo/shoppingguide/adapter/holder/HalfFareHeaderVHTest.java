/*
 * Tests the half-fare header holder's banner under Robolectric. setUp inflates the header into a
 * plain activity and takes the banner's pager and dot row. show() feeds the holder a given number
 * of empty banner beans, drains the main looper and prints what was built. Two banners must loop
 * with one dot per banner, one banner must give a single page and no dots, and no banners must
 * hide the base.
 */
package com.obsazo.shoppingguide.adapter.holder;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.model.HalfFareNewBannerBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HalfFareHeaderVHTest {
    private View itemView;
    private HalfFareHeaderVH header;
    private ViewPager pager;
    private ViewGroup dots;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        itemView = LayoutInflater.from(activity).inflate(R.layout.item_half_fare_header, null);
        activity.setContentView(itemView);
        header = new HalfFareHeaderVH(itemView, activity);
        // The pager and the dot row are found by child order, the pager at 0 and the dots at 1,
        // not by id.
        ViewGroup banner = (ViewGroup) itemView.findViewById(R.id.convenient_banner_half_fare);
        pager = (ViewPager) banner.getChildAt(0);
        dots = (ViewGroup) banner.getChildAt(1);
    }

    private void show(int count) {
        List<HalfFareNewBannerBean> banners = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            banners.add(new HalfFareNewBannerBean());
        }
        header.setBanners(banners);
        // Runs the work the holder posted to the main looper, so the pages and dots exist before
        // anything is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println(count + " banners: base " + (itemView.getVisibility() == View.VISIBLE ? "shown" : "gone")
                + ", pager holds " + (pager.getAdapter() == null ? 0 : pager.getAdapter().getCount())
                + " positions at " + pager.getCurrentItem() + ", " + dots.getChildCount() + " dots");
    }

    /**
     * Returns the index of the dot drawn from the selected shape, or -1 if there is none; the
     * inner assert fails if more than one dot is selected.
     */
    private int selectedDot() {
        int selected = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            int id = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            if (id == R.drawable.shape_oval_radius_ad_selected) {
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void twoBannersGiveTwoPagesAndTwoDotsAndLoop() {
        show(2);
        assertEquals(2, dots.getChildCount());
        int start = pager.getCurrentItem();
        assertEquals(0, selectedDot());
        // Steps of +1, +2 and -1 from the start show that the selected dot is the offset modulo 2
        // in either direction, so start-1 selects dot 1. They also show that the pager can go
        // below its start.
        pager.setCurrentItem(start + 1, false);
        assertEquals(1, selectedDot());
        pager.setCurrentItem(start + 2, false);
        assertEquals(0, selectedDot());
        pager.setCurrentItem(start - 1, false);
        assertEquals(1, selectedDot());
        assertEquals(start - 1, pager.getCurrentItem());
    }

    @Test
    public void oneBannerGivesOnePageNoDotsNoLoop() {
        show(1);
        assertEquals(View.VISIBLE, itemView.getVisibility());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, pager.getChildCount());
        pager.getChildAt(0).performClick();
        assertEquals(0, dots.getChildCount());
    }

    @Test
    public void noBannersHideTheBase() {
        show(0);
        assertEquals(View.GONE, itemView.findViewById(R.id.linear_half_fare_banner_base).getVisibility());
    }
}
