// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served by Maven Central), written from this project's
// callers: setOnItemClickListener(new OnItemClickListener() { onItemClick(int position) }).
package com.bigkoo.convenientbanner.listener;

/**
 * Told the position (in the data list) of the banner page that was tapped.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
