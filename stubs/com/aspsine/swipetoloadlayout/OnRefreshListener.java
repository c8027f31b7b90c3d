/*
 * Stand-in for the SwipeToLoadLayout library's refresh listener: told when a pull asks for a
 * refresh.
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
