/*
 * Interface that a vertical tab bar queries by position for the tab count and for each tab's
 * height, type, badge and header content.
 */
package com.obsazo.shoppingguide.ui.index.category1.widget.verticaltablayout;

/**
 * 竖直导航标签栏适配器
 */
public interface VerticalTabAdapter {
	int getCount();                                    //返回标签的个数

	int getItemHeight(int position);                // 返回标签的高度

	int getItemType(int position);                  //返回标签的类型

	VerticalTab.VerticalTabBadge getTabBadge(int position);        //标签内容角标

	VerticalTab.VerticalTabHeader getTabHeader(int position);        //标签内容标题
}
