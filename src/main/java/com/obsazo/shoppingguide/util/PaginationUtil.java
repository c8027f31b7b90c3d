package com.obsazo.shoppingguide.util;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The float button of a goods list: past the first screenful it shows which goods the list is at
 * out of the total while scrolling, and a back-to-top button once the list stops.
 */
public class PaginationUtil {

    /**
     * position is the 0-based index of the last goods in sight; the float shows once it passes
     * the threshold. Back to top scrolls the list up and opens the app bar above it, if any.
     */
    public static void updatePageNum(int position, String total, int threshold,
                                     RelativeLayout floatBtn, TextView current, TextView totalView,
                                     LinearLayout toTop, final RecyclerView recyclerView) {
        floatBtn.setVisibility(position + 1 > threshold ? View.VISIBLE : View.GONE);
        current.setText(String.valueOf(position + 1));
        totalView.setText(total);
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                for (ViewParent parent = recyclerView.getParent(); parent != null; parent = parent.getParent()) {
                    if (parent instanceof CoordinatorLayout) {
                        CoordinatorLayout coordinator = (CoordinatorLayout) parent;
                        for (int i = 0; i < coordinator.getChildCount(); i++) {
                            if (coordinator.getChildAt(i) instanceof AppBarLayout) {
                                ((AppBarLayout) coordinator.getChildAt(i)).setExpanded(true);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * While the list scrolls the counter shows; once it is idle, back to top shows instead.
     */
    public static void handleScrollState(int state, LinearLayout pageNum, LinearLayout toTop) {
        boolean idle = state == RecyclerView.SCROLL_STATE_IDLE;
        pageNum.setVisibility(idle ? View.GONE : View.VISIBLE);
        toTop.setVisibility(idle ? View.VISIBLE : View.GONE);
    }
}
