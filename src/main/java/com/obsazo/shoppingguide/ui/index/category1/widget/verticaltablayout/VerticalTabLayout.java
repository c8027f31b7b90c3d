/*
 * Builds one VerticalTab per adapter entry in a vertical LinearLayout inside the scroll view and
 * keeps at most one of them checked. A tab's click and a caller's setTabSelected take the same
 * path: uncheck the previous tab, check the new one, then tell the listener. Picking the tab
 * already shown only reports a reselect. setTabHeight and setOnTabSelectedListener must come
 * before setTabAdapter, because the height is read while tabs are added and the listener is called
 * at once for tab 0.
 */
package com.obsazo.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scrolling column of tabs from a VerticalTabAdapter, one checked at a time.
 */
public class VerticalTabLayout extends ScrollView {
    private final LinearLayout tabStrip;
    /**
     * Height of each tab, read only while setTabAdapter adds tabs; changing it later leaves
     * existing tabs as they are.
     */
    private int tabHeight = LayoutParams.WRAP_CONTENT;
    private TabItemView selectedTab;
    private OnTabSelectedListener listener;

    public interface OnTabSelectedListener {
        void onTabSelected(TabItemView tabView, int position);

        void onTabReselected(TabItemView tabView, int position);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the tabs by the adapter's and selects the first.
     */
    public void setTabAdapter(VerticalTabAdapter adapter) {
        tabStrip.removeAllViews();
        // Cleared so that the first setTabSelected after a refill counts as a selection, not as a
        // reselect of a removed tab.
        selectedTab = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            VerticalTab tab = new VerticalTab(getContext());
            tab.setHeader(adapter.getTabHeader(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        }
        if (adapter.getCount() > 0) {
            setTabSelected(0);
        }
    }

    public void setTabSelected(int position) {
        TabItemView tab = (TabItemView) tabStrip.getChildAt(position);
        if (tab == selectedTab) {
            listener.onTabReselected(tab, position);
            return;
        }
        if (selectedTab != null) {
            selectedTab.setChecked(false);
        }
        tab.setChecked(true);
        selectedTab = tab;
        listener.onTabSelected(tab, position);
    }
}
