// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served by Maven Central), written from this project's
// callers: an anonymous CBViewHolderCreator<LocalImageHolderView> whose createHolder() takes no argument.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes one page holder (a {@link Holder}) for each banner page.
 */
public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
