/*
 * Pager adapter over a fixed list of pre-built views, one per page, with a parallel data list of
 * image sources. When a page's view is a PictureImageView and data exists at that index, Glide
 * loads the Integer resource or the String URL into it. Otherwise the view is attached unchanged.
 */
package com.teltevex.upartnerlearnparent.common.widget.pictureimage;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;

import java.util.List;

/**
 * 异步加载的Adapter
 */
public class ViewPagerAsyncAdapter<T extends View, S> extends PagerAdapter {

    private List<T> arrayList;
    private List<S> dataList;
    Activity activity;

    public ViewPagerAsyncAdapter(List<T> arrayList, List<S> dataList, Activity activity) {
        this.arrayList = arrayList;
        this.dataList = dataList;
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Views are reused rather than created, so each position always maps to the same instance,
        // which destroyItem must detach before it can be added again.
        View view = arrayList.get(position);

        if (view instanceof PictureImageView) {
            PictureImageView pictureView = (PictureImageView) view;
            // A data list shorter than the view list leaves the extra pages without an image
            // request.
            if (dataList != null && dataList.size() > position) {
                Object data = dataList.get(position);
                if (data instanceof Integer) {
                    AppLog.e("111   "+dataList.get(position) );
                    Glide.with(activity).load(dataList.get(position)).apply(
                            new RequestOptions().placeholder(R.mipmap.pic_jtzyxxh_mr).
                                    error(R.mipmap.pic_jtzyxxh_mr))
                            .into(pictureView);
                    container.addView(pictureView);
                    return pictureView;
                } else if (data instanceof String) {
                    String url = (String)data;
                    Glide.with(activity).load(dataList.get(position)).apply(
                            new RequestOptions().placeholder(R.mipmap.pic_jtzyxxh_mr).
                                    error(R.mipmap.pic_jtzyxxh_mr))
                            .into(pictureView);
                    container.addView(pictureView);
                    return pictureView;
                }
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the stored view for the position, which is the same object instantiateItem
        // returned.
        container.removeView(arrayList.get(position));
    }

    @Override
    public int getCount() {
        // The page count follows the views, not the data.
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
