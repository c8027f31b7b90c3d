/*
 * Stand-in for the ConvenientBanner library's page-click listener, under the name its callers
 * use: told the position of the tapped page.
 */
package com.bigkoo.convenientbanner.listener;

public interface a_2 {
    void a(int position);
}
