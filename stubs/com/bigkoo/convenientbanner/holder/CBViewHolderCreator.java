/*
 * Stand-in for ConvenientBanner's page holder creator: createHolder() returns a new Holder for each
 * page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
