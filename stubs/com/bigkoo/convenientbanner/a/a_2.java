/*
 * Stand-in for ConvenientBanner's page holder creator (the name as its callers write it): a()
 * returns a new ConvenientBanner.PageHolder for each page.
 */
package com.bigkoo.convenientbanner.a;

public interface a_2 {
    Object a();
}
