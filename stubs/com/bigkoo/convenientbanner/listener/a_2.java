/*
 * Stand-in for ConvenientBanner's item click listener (the name as its callers write it): a(position)
 * tells which page was tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface a_2 {
    void a(int position);
}
