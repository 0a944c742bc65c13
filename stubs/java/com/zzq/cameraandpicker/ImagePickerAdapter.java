// Stand-in for the image picker com.zzq.cameraandpicker (no served artifact), written from this project's caller
// IssueDynamicActivity: new ImagePickerAdapter(Context, List<ImageItem>, maxImgCount) on a 3-column GridLayoutManager,
// setOnItemClickListener(OnRecyclerViewItemClickListener), getImages() and setImages(List<ImageItem>).
package com.zzq.cameraandpicker;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zzq.cameraandpicker.bean.ImageItem;
import com.zzq.cameraandpicker.view.SquareFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Square tiles of the chosen images, followed by a "+" tile while fewer than maxImgCount are chosen. A tap reports the
 * image's position, or IMAGE_ITEM_ADD for the "+" tile.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    /** The position reported for the "+" tile. */
    public static final int IMAGE_ITEM_ADD = -1;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    private final int mMaxImgCount;
    private ArrayList<ImageItem> mImages = new ArrayList<>();
    private OnRecyclerViewItemClickListener mListener;

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        mContext = context;
        mMaxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    /** A copy of the chosen images (the "+" tile not included). */
    public List<ImageItem> getImages() {
        return new ArrayList<>(mImages);
    }

    /** Shows a copy of data. */
    public void setImages(List<ImageItem> data) {
        mImages = data == null ? new ArrayList<ImageItem>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    private boolean hasAddTile() {
        return mImages.size() < mMaxImgCount;
    }

    @Override
    public int getItemCount() {
        return mImages.size() + (hasAddTile() ? 1 : 0);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(new SquareFrameLayout(mContext));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView mImage;
        private final TextView mAdd;
        private int mClickPosition;

        SelectedPicViewHolder(FrameLayout itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mImage = new ImageView(mContext);
            mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView.addView(mImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mAdd = new TextView(mContext);
            mAdd.setText("+");
            mAdd.setGravity(Gravity.CENTER);
            mAdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            mAdd.setTextColor(0xFF999999);
            mAdd.setBackgroundColor(0xFFF2F2F2);
            itemView.addView(mAdd, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            itemView.setOnClickListener(this);
        }

        void bind(int position) {
            if (position >= mImages.size()) {
                mAdd.setVisibility(View.VISIBLE);
                mImage.setImageDrawable(null);
                mImage.setBackgroundColor(Color.TRANSPARENT);
                mClickPosition = IMAGE_ITEM_ADD;
            } else {
                mAdd.setVisibility(View.GONE);
                mImage.setBackgroundColor(0xFFE0E0E0);
                int size = mContext.getResources().getDisplayMetrics().widthPixels / 3;
                ImagePicker.getInstance().getImageLoader()
                        .displayImage(mContext, mImages.get(position).path, mImage, size, size);
                mClickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, mClickPosition);
            }
        }
    }
}
