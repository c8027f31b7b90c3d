package com.obsazo.shoppingguide.ui.widget.pullzoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A scroll view whose header (the first view of its content) grows while the view is pulled down
 * past its top, by half the distance pulled, and takes its own height back when let go.
 */
public class PullToZoomScrollViewEx extends ScrollView {
    private View header;
    private int headerHeight;
    private float pullStartY = -1;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the header these params; their height is the header's height at rest.
     */
    public void setHeaderLayoutParams(ViewGroup.LayoutParams lp) {
        header = ((ViewGroup) getChildAt(0)).getChildAt(0);
        headerHeight = lp.height;
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getScrollY() == 0) {
                if (pullStartY < 0) {
                    pullStartY = ev.getY();
                }
                int pulled = (int) (ev.getY() - pullStartY) / 2;
                setHeaderHeight(headerHeight + Math.max(0, pulled));
                if (pulled > 0) {
                    return true;
                }
            } else if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
                pullStartY = -1;
                setHeaderHeight(headerHeight);
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }
}
