/*
 * Stand-in for ConvenientBanner's item click listener: onItemClick(position) tells which page was
 * tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
