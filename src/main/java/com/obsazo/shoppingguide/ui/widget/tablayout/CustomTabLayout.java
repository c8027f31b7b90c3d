/*
 * setViewPager rebuilds one padded text tab per adapter page in the inner row, and both tab taps
 * and the pager's page changes end in select. select restyles every tab by comparing its index
 * with the chosen one, then scrolls so that the chosen tab sits centred. setTextSizes takes effect
 * only at the next select, so it must run before setViewPager or before a page change for the new
 * sizes to show.
 */
package com.obsazo.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app892274.R;

/**
 * A scrolling row of text tabs over a ViewPager: one tab per page titled by the adapter, the
 * current page's tab selected in the theme colour and its text size, a tap moving the pager.
 */
public class CustomTabLayout extends HorizontalScrollView {
    /**
     * The scroll view's only child; the tabs live here, and each tab's index is its page index.
     */
    private final LinearLayout tabs;
    private ViewPager viewPager;
    private float selectedSize = 14f;
    /**
     * Both sizes are in sp and are applied by select.
     */
    private float normalSize = 14f;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextSizes(float selectedSize, float normalSize) {
        this.selectedSize = selectedSize;
        this.normalSize = normalSize;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Clearing first stops a repeat call from adding new tabs after the old ones.
        tabs.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // 12 dp of side padding converted to pixels, for example 36 at density 3.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Styles the starting page at once, since the listener fires only on later page changes.
        select(pager.getCurrentItem());
    }

    public TextView getTab(int position) {
        return (TextView) tabs.getChildAt(position);
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = getTab(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedSize : normalSize);
            tab.setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.color_theme : R.color.color_text_gray));
        }
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            // Centres the tab: in a 1080 px view, a 200 px tab at left 1500 scrolls to 1500 - 440
            // = 1060. HorizontalScrollView clamps any target beyond its scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
