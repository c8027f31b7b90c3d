/*
 * Stand-in for SwipeToLoadLayout's refresh callback (com.aspsine.swipetoloadlayout, not served by
 * any registry); the rest of that library's stand-in comes with the screens that use the layout.
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
