/*
 * Opens a swipeable picture viewer from a PicturePagerInfo passed in the Intent under "info".
 * Remote image paths take precedence over local resource ids. When a host is given, it is prefixed
 * to each path and written back into the info's list. One PictureImageView is built per image, and
 * the views and the chosen list go to ViewPagerAsyncAdapter. A page-change listener, plus a check
 * after the start page is set, keep the title text in step with the optional title list.
 */
package com.teltevex.upartnerlearnparent.common.widget.pictureimage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现ViewPager手势控制的Activity
 */

public class PicturePagerActivity extends BaseActivity {

    private ViewPager vp;

    private List<PictureImageView> arrayList = new ArrayList<>();//可以替换成任意list<View>

    private PicturePagerInfo info;//传递的数据实体类

    private TextView tvTitle;

    @Override
    public void setTitileColor(int color) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_pager_view);
          info = getIntent().getParcelableExtra("info");

        // With no info, or with neither image list present, there is nothing to show, so the page
        // closes and skips all view setup.
        if(info==null||(info.getImageResList()==null&&info.getImagesList()==null))
        {
           finish();
           return;
        }
        tvTitle = (TextView) findViewById(R.id.title_tv);

        vp = (ViewPager) findViewById(R.id.view_pager);

        if(info.getImagesList()!=null) {
            int size = info.getImagesList().size();
            // Paths are rewritten in place; for example, host "img/" and entry "a.jpg" become
            // "img/a.jpg". An empty or null host leaves the paths as given.
            if(!TextUtils.isEmpty(info.getHostUrl())) {
                for (int i = 0; i < size; i++) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(info.getHostUrl()).append(info.getImagesList().get(i));
                    info.getImagesList().set(i, buffer.toString());
                }
            }
            // The views must exist before the adapter is built, since the adapter serves one
            // pre-built view per position and takes its page count from this list.
            formatPictureList(size);
            //异步加载网络图
            ViewPagerAsyncAdapter<PictureImageView, String> adapter = new ViewPagerAsyncAdapter<>(arrayList, info.getImagesList(), this);
            vp.setAdapter(adapter);
        }else if(info.getImageResList()!=null){
            formatPictureList(info.getImageResList().size());
            //异步加载本地图
            ViewPagerAsyncAdapter<PictureImageView, Integer> adapter = new ViewPagerAsyncAdapter<>(arrayList, info.getImageResList(), this);
            vp.setAdapter(adapter);
        }

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(info.getTitleList()!=null&&info.getTitleList().size()>position) {
                    // 标题集合中有时无对应当前索引的值
                    tvTitle.setText(info.getTitleList().get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vp.setCurrentItem(info.getCurrentItem());
        // Staying on the current page fires no callback, so show its title here.
        int current = vp.getCurrentItem();
        if(info.getTitleList()!=null&&info.getTitleList().size()>current) {
            tvTitle.setText(info.getTitleList().get(current));
        }

    }

    /**
     * 初始化list<view>
     */
    private void formatPictureList(int count) {
        // Clearing first makes the list hold exactly count views, one per page.
        arrayList.clear();
        for (int i = 0; i < count; i++) {
            PictureImageView pictureView = new PictureImageView(this);
            pictureView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // MATRIX draws the image through the view's image matrix instead of a fitted scale
            // type.
            pictureView.setScaleType(ImageView.ScaleType.MATRIX);
            arrayList.add(pictureView);
        }
    }

    /**
     * 点击关闭页面
     */
    public void onClick(View v) {
        finish();
    }
}
