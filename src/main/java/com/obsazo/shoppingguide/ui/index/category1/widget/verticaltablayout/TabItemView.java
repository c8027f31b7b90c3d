/*
 * An abstract frame layout that is also Checkable, so a concrete subclass must supply the
 * check-state methods for one tab item.
 */
package com.obsazo.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 标签Item视图
 */
public abstract class TabItemView extends FrameLayout implements Checkable {

	public TabItemView(Context context) {
		super(context);
	}
}
