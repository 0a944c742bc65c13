// Stand-in for the image picker com.zzq.cameraandpicker (no served artifact), written from this project's caller
// IssueDynamicActivity: started with "extra_image_items" (ArrayList<ImageItem>), "selected_image_position" (int) and
// "extra_from_items" (boolean); it answers resultCode 1005 (ImagePicker.RESULT_CODE_BACK) with the images left in
// "extra_image_items".
package com.zzq.cameraandpicker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zzq.cameraandpicker.ImagePicker;
import com.zzq.cameraandpicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * The chosen images one at a time in a ViewPager, starting at the given position, with "删除" (delete) for the one
 * shown. Leaving (back, or deleting the last image) returns the images that are left.
 */
public class ImagePreviewDelActivity extends Activity {

    private ArrayList<ImageItem> mImages;
    private ViewPager mPager;
    private TextView mTitle;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle source = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        ArrayList<ImageItem> images = source == null ? null
                : (ArrayList<ImageItem>) source.getSerializable(ImagePicker.EXTRA_IMAGE_ITEMS);
        mImages = images == null ? new ArrayList<ImageItem>() : new ArrayList<>(images);
        int position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        setContentView(buildContent());
        mPager.setCurrentItem(Math.max(0, Math.min(position, mImages.size() - 1)), false);
        updateTitle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ImagePicker.EXTRA_IMAGE_ITEMS, mImages);
    }

    private View buildContent() {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF303135);
        TextView back = barText("返回", pad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitle = barText("", pad);
        mTitle.setGravity(Gravity.CENTER);
        TextView delete = barText("删除", pad);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        bar.addView(back);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(delete);
        root.addView(bar);

        mPager = new ViewPager(this);
        mPager.setAdapter(new PreviewAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        root.addView(mPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private void confirmDelete() {
        if (mImages.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("要删除这张照片吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCurrent();
                    }
                })
                .show();
    }

    private void deleteCurrent() {
        int current = mPager.getCurrentItem();
        if (current < 0 || current >= mImages.size()) {
            return;
        }
        mImages.remove(current);
        if (mImages.isEmpty()) {
            onBackPressed();
            return;
        }
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(Math.min(current, mImages.size() - 1), false);
        updateTitle();
    }

    private void updateTitle() {
        mTitle.setText(mImages.isEmpty() ? "" : (mPager.getCurrentItem() + 1) + "/" + mImages.size());
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, mImages);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        finish();
    }

    private TextView barText(String text, int pad) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(ImagePreviewDelActivity.this);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImagePicker.getInstance().getImageLoader()
                    .displayImagePreview(ImagePreviewDelActivity.this, mImages.get(position).path, view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuild every page after a delete, since the positions have moved.
            return POSITION_NONE;
        }
    }
}
