// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served by Maven Central): the page holder contract
// between the banner and the project's common.widget.Lunbo.LocalImageHolderView (no project code calls it directly).
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: createView makes its view once, UpdateUI fills it with the data of its position.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
