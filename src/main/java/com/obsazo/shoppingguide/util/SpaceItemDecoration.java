package com.obsazo.shoppingguide.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsazo.shoppingguide.util.common.DensityUtil;

/**
 * Puts the space (in dp) below every row of a goods grid, none beside it, so that a point at the
 * list's left edge or middle always lies on a row. The type names the list (10001 the featured
 * list, 10005 a category list); both are spaced alike.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        space = DensityUtil.dp2px(context, spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
    }
}
