/*
 * Stand-in for the SwipeToLoadLayout library's load-more listener, under the name its callers
 * use.
 */
package com.aspsine.swipetoloadlayout;

public interface b_2 {
    void e_();
}
