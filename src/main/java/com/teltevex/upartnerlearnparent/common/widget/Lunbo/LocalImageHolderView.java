/*
 * Shows one page of the home banner carousel. createView builds a centre-cropped ImageView and
 * keeps it in a field, and UpdateUI then loads that page's cover picture into it with Glide.
 */
package com.teltevex.upartnerlearnparent.common.widget.Lunbo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.module.home.main.bean.BannerListBean;

/**
 * 首页轮播图的一页：显示banner的封面图
 */
public class LocalImageHolderView implements Holder<BannerListBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerListBean data) {
        // A null bean passes a null model. Placeholder and error use one drawable, so the default
        // picture shows while loading, on failure or with no data.
        Glide.with(context)
                .load(data == null ? null : data.getCoverPicture())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.pic_loading_default)
                        .error(R.drawable.pic_loading_default))
                .into(imageView);
    }
}
