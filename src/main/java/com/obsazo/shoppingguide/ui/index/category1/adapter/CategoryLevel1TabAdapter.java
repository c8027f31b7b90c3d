/*
 * Adapts a list of CategoryLevel1 to the vertical tab layout. The tab count is the list size, and
 * each tab header shows that category's title.
 */
package com.obsazo.shoppingguide.ui.index.category1.adapter;

import android.content.Context;

import com.obsazo.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.obsazo.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTab;
import com.obsazo.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabAdapter;

import java.util.List;

/**
 * The level-1 tabs: one titled tab per category, no badge; the layout gives the height.
 */
public class CategoryLevel1TabAdapter implements VerticalTabAdapter {
    /**
     * Held as passed in, so changes the caller makes to the list show up in getCount and in the
     * headers.
     */
    private final List<CategoryLevel1> level1;

    public CategoryLevel1TabAdapter(Context context, List<CategoryLevel1> level1) {
        this.level1 = level1;
    }

    @Override
    public int getCount() {
        return level1.size();
    }

    @Override
    public int getItemHeight(int position) {
        return 0;
    }

    @Override
    public int getItemType(int position) {
        // Every tab reports type 0, so all tabs are treated as one kind.
        return 0;
    }

    @Override
    public VerticalTab.VerticalTabBadge getTabBadge(int position) {
        return null;
    }

    @Override
    public VerticalTab.VerticalTabHeader getTabHeader(int position) {
        // A new header is built on each call from the category at that position; position must be
        // below getCount.
        return new VerticalTab.VerticalTabHeader(level1.get(position).getTitle());
    }
}
