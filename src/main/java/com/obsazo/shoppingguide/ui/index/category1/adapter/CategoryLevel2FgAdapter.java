/*
 * Feeds the level-2 pager one CategoryLevel2Fg per CategoryLevel2Base, each page built from its
 * own entry. Being a state pager adapter, it can let pages go and build them again through
 * getItem.
 */
package com.obsazo.shoppingguide.ui.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obsazo.shoppingguide.ui.index.category1.CategoryLevel2Fg;
import com.obsazo.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;

import java.util.List;

/**
 * The level-2 pages of the vertical pager, one per level-1 category.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    /**
     * Entry i of this list backs page i of the pager.
     */
    private List<CategoryLevel2Base> totalLevel2;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel2Base> totalLevel2) {
        super(fm);
        this.totalLevel2 = totalLevel2;
    }

    /**
     * Replaces the pages; every page is made again from the new data.
     */
    public void updateData(List<CategoryLevel2Base> totalLevel2) {
        // The list is swapped before the notify, so getCount and getItem already see the new data
        // when the pager asks.
        this.totalLevel2 = totalLevel2;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fg.newInstance(totalLevel2.get(position));
    }

    @Override
    public int getCount() {
        return totalLevel2.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE for every page makes the pager drop each current page on
        // notifyDataSetChanged and call getItem again.
        return POSITION_NONE;
    }
}
