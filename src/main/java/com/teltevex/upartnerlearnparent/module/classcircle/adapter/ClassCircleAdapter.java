/*
 * Binds a list of class-circle posts to rows of an Android list widget. getView inflates a row or
 * reuses one, keeps its child views in a ViewHolder stored as the row's tag, and then fills each
 * field from one ClassCircleBean. Tapping the row or its comment area opens CircleDetailActivity,
 * and tapping an image opens LargerPreviewActivity. Like taps go to the OnclickListener passed to
 * the constructor, along with the row position. The list is held by reference, so the caller owns
 * any refresh after changing it.
 */
package com.teltevex.upartnerlearnparent.module.classcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.utils.RelationUtils;
import com.teltevex.upartnerlearnparent.common.widget.FriendsCircleImageLayout;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.common.widget.largerPreview.LargerPreviewActivity;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;
import com.teltevex.upartnerlearnparent.module.classcircle.activity.CircleDetailActivity;
import com.teltevex.upartnerlearnparent.module.classcircle.bean.ClassCircleBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ClassCircleAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ClassCircleBean> data;
    /**
     * Receives like-icon taps; a null listener makes that tap throw a NullPointerException.
     */
    public OnclickListener onItemOnclickListener;

    public ClassCircleAdapter(Context context, ArrayList<ClassCircleBean> data, OnclickListener OnclickListener) {
        this.context = context;
        this.data = data;
        this.onItemOnclickListener = OnclickListener;
    }

    /**
     * Replaces the backing list instead of appending, and triggers no refresh, so the caller must
     * notify the widget before getCount and getView read the new list.
     */
    public void addList(ArrayList<ClassCircleBean> list) {
        this.data = list;
    }

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(int position) {
        return this.data.get(position);
    }

    /**
     * The position doubles as the id, so ids shift whenever items are inserted or removed.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public View getView(final int position, View view, ViewGroup group) {
        final ClassCircleBean bean = this.data.get(position);
        ViewHolder viewHolder;
        // A null view means nothing can be recycled, so the row is inflated and its holder is
        // attached. Otherwise the holder saved in the tag avoids repeated findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.adapter_class_circle_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nameTv.setText(bean.getUserName());
        viewHolder.sendTimeTv.setText(bean.getCreateTime());
        // This replaces the text set on the line above, so the row shows the friendly time rather
        // than the raw creation time.
        viewHolder.sendTimeTv.setText(bean.getFriendlyTime());
        viewHolder.contentTv.setText(bean.getContent());
        setRelation(viewHolder, bean);
        // Only the exact string "1" shows the selected icon, and a null value throws here.
        if (bean.getIsLike().equals("1")) {
            viewHolder.praiseIv.setImageResource(R.drawable.icon_circle_like_sel_1);
        } else {
            viewHolder.praiseIv.setImageResource(R.drawable.icon_circle_like_nor_1);
        }
        viewHolder.userImagesIv.setUserAvatar(this.data.get(position).getAvatarUrl(),
                this.data.get(position).getOrnamentationUrl(), this.data.get(position).getSex());
        // Concatenating with "" makes the count a CharSequence, so TextView.setText(int) is not
        // called with the count as if it were a resource id.
        viewHolder.praiseCountTv.setText("" + bean.getLikeCount());
        viewHolder.commentCountTv.setText("" + bean.getCommentCount());
        viewHolder.classTv.setText(bean.getGradeName() + bean.getClassName());
        // Image urls are stored as one comma-separated string
        final ArrayList<String> imgList = new ArrayList<>();
        // For example, "a.jpg,b.jpg" splits into two urls and shows the grid. A null or empty
        // string hides the grid and leaves imgList empty.
        if (!TextUtils.isEmpty(bean.getImgs())) {
            String[] urls = bean.getImgs().split(",");
            for (int i = 0; i < urls.length; i++) {
                imgList.add(urls[i]);
            }
            viewHolder.imageLayout.setVisibility(View.VISIBLE);
            viewHolder.imageLayout.setImageUrls(imgList);
        } else {
            viewHolder.imageLayout.setVisibility(View.GONE);
        }
        // Listeners are attached again on every bind, so a recycled row previews and opens this
        // bean's data, not the data of the row it held before.
        viewHolder.imageLayout.setOnClickItemListener(new FriendsCircleImageLayout.OnClickItemListener() {
            public void onclickItem(int index) {
                LargerPreviewActivity.launchActivity(ClassCircleAdapter.this.context, imgList, index, false);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The row tap and the comment-area tap start the same detail screen with the post
                // id, the row position and the constant 1.
                CircleDetailActivity.launchActivity(ClassCircleAdapter.this.context, bean.getId(), position, 1);
            }
        });
        viewHolder.praiseIv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the position is reported; the listener must look up the bean and update its
                // like state itself.
                ClassCircleAdapter.this.onItemOnclickListener.clickPraise(position);
            }
        });
        viewHolder.mRlComment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CircleDetailActivity.launchActivity(ClassCircleAdapter.this.context, bean.getId(), position, 1);
            }
        });
        return view;
    }

    public void setRelation(ViewHolder viewHolder, ClassCircleBean item) {
        // Only role id "160" gets the parent background and the bean's own relation text. Any
        // other id, empty or null, gets the teacher background and an empty relation.
        if (TextUtils.isEmpty(item.getRoleId()) || !TextUtils.equals("160", item.getRoleId())) {
            viewHolder.sendTypeTv.setBackgroundResource(R.drawable.bg_note_teacher);
            viewHolder.sendTypeTv.setText(RelationUtils.getRelation(item.getRoleId(), ""));
            return;
        }
        viewHolder.sendTypeTv.setBackgroundResource(R.drawable.bg_note_parent);
        viewHolder.sendTypeTv.setText(RelationUtils.getRelation(item.getRoleId(), item.getRelation()));
    }

    /**
     * Callback for like taps; i is the adapter position of the tapped row.
     */
    public interface OnclickListener {
        void clickPraise(int i);
    }

    private class ViewHolder {
        private TextViewFZLT_ZhunHei commentCountTv;
        private TextViewFZLT_ZhunHei contentTv;
        private TextViewFZLT_ZhunHei nameTv;
        private ImageView praiseIv;
        private TextViewFZLT_ZhunHei praiseCountTv;
        private TextViewFZLT_JT classTv;
        private TextViewFZLT_JT sendTimeTv;
        private  RelativeLayout mRlComment;
        private FriendsCircleImageLayout imageLayout;
        private UserAvatarView  userImagesIv;
        private TextViewFZLT_ZhunHei sendTypeTv;

        /**
         * Looks up each child view once per inflated row; the casts assume the ids in
         * adapter_class_circle_item have these widget types.
         */
        public ViewHolder(View view) {
            this.nameTv = (TextViewFZLT_ZhunHei) view.findViewById(R.id.name_tv);
            this.userImagesIv = (UserAvatarView ) view.findViewById(R.id.user_images_iv);
            this.sendTimeTv = (TextViewFZLT_JT) view.findViewById(R.id.send_time_tv);
            this.contentTv = (TextViewFZLT_ZhunHei) view.findViewById(R.id.content_tv);
            this.praiseIv = (ImageView) view.findViewById(R.id.praise_iv);
            this.praiseCountTv = (TextViewFZLT_ZhunHei) view.findViewById(R.id.praise_count_tv);
            this.commentCountTv = (TextViewFZLT_ZhunHei) view.findViewById(R.id.comment_count_tv);
            this.classTv = (TextViewFZLT_JT) view.findViewById(R.id.class_tv);
            this.imageLayout = (FriendsCircleImageLayout) view.findViewById(R.id.imagelayout);
            this.sendTypeTv = (TextViewFZLT_ZhunHei) view.findViewById(R.id.send_type_tv);
            this.mRlComment = (RelativeLayout) view.findViewById(R.id.comment_rl);
        }
    }
}
