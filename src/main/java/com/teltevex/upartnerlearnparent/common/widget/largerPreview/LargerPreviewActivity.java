/*
 * Shows a list of image URLs as full-screen, zoomable pages that the user swipes through, starting
 * at a chosen index. launchActivity packs the URL list, the start index and a delete flag into the
 * Intent, and onCreate reads them back, builds the pager with the inner adapter and wires the back
 * and delete buttons. The adapter and the delete handler share mImgUrls. Deleting removes the
 * current entry, broadcasts its index on the event bus and forces the pager to rebuild every page.
 * The page closes itself once the last image is deleted.
 */
package com.teltevex.upartnerlearnparent.common.widget.largerPreview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.zzq.cameraandpicker.ImagePicker;
import com.zzq.cameraandpicker.util.Utils;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;

public class LargerPreviewActivity extends BaseActivity {

    /**
     * Intent extra keys, which launchActivity and onCreate must both use for the same three
     * values.
     */
    private static final String IMG_URLS = "img_urls";
    private static final String MY_CURRENT_POSITION = "m_current_position";
    private static final String IS_DELETE = "isdelete" ;

    private ImageView mGoBack ,mIvDelete;
    private ViewPager mPreviewVp;
    private ArrayList<String> mImgUrls = new ArrayList<>();
    private int mPosition ;
    private ImageAdapter adapter;
    private boolean isDelete;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_larger_preview);
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mPosition = getIntent().getIntExtra(MY_CURRENT_POSITION ,0);
        // The URLs are copied into this activity's own list, so the deletions below change only
        // that copy and not the list the caller passed in.
        mImgUrls. addAll(getIntent().getStringArrayListExtra(IMG_URLS));
        isDelete = getIntent().getBooleanExtra(IS_DELETE, false);
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 启动页面
     * @param context
     * @param mImgUrls
     * @param position
     */
    public static void launchActivity(Context context, ArrayList<String> mImgUrls, int position, boolean isDelete){
        Intent intent = new Intent(context, LargerPreviewActivity.class);
        intent. putStringArrayListExtra(IMG_URLS, mImgUrls);
        intent.putExtra(MY_CURRENT_POSITION, position);
        intent.putExtra(IS_DELETE, isDelete);
        context.startActivity(intent);
    }

    @Override
    public void setTitileColor(int color) {

    }

    private void initView() {
        mGoBack = (ImageView) findViewById(R.id.go_back_iv);
        mIvDelete = (ImageView) findViewById(R.id.delete_iv);
        mPreviewVp = (ViewPager) findViewById(R.id.preview_vp);
        // The delete button appears only when the launcher passed true for isDelete.
        mIvDelete.setVisibility(isDelete?View.VISIBLE:View.GONE);
        adapter= new ImageAdapter(this);
        mPreviewVp.setAdapter(adapter);
        // Passing false jumps straight to the start page without a scroll animation.
        mPreviewVp.setCurrentItem(mPosition, false);
    }

    private void initEvent() {
        mGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read before the removal below, so subscribers to the
                // delete_photo_position tag get the position the deleted image held; for example,
                // deleting the third of five images posts 2.
                EventBus.getDefault().post(mPreviewVp.getCurrentItem(),"delete_photo_position");
                mImgUrls.remove(mPreviewVp.getCurrentItem());
                // This refresh works because getItemPosition returns POSITION_NONE, so every
                // existing page is dropped and rebuilt from the shortened list.
                adapter.notifyDataSetChanged();
                // With nothing left to show, the page closes instead of showing an empty pager.
                if(mImgUrls.size()==0){
                    finish();
                }
            }
        });
    }

    class ImageAdapter extends PagerAdapter {

        private Activity mActivity;
        private ImagePicker imagePicker;
        private int screenWidth;
        private int screenHeight;

        public ImageAdapter(Activity activity){
            mActivity = activity;
            DisplayMetrics displayMetrics = Utils.getScreenPix(mActivity);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            imagePicker = ImagePicker.getInstance();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(mActivity);
            String url = mImgUrls.get(position);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.pic_loading_default)
                    .error(R.drawable.pic_loading_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(LargerPreviewActivity.this).load(url).apply(options).into(photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public int getCount() {
            return mImgUrls.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes notifyDataSetChanged recreate all pages, so page
            // indices stay in step with mImgUrls after a removal.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
