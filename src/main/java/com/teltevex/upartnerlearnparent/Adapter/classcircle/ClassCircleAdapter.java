/*
 * Feeds a ListView with class-circle posts, one row per post. getView reuses recycled row views
 * through their tag, then fills the poster's name, relative send time, text, relation, like state,
 * avatar, like and comment counts and an image grid. A tap on the row or on the comment title
 * opens the post's detail screen with its id and list position, and a tap on an image opens a
 * larger preview at that image's index. A tap on the like icon only calls the OnclickListener
 * given to the constructor, so the owner decides how the like state and counts change.
 */
package com.teltevex.upartnerlearnparent.Adapter.classcircle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltevex.upartnerlearnparent.Activity.classcircle.CircleDetailActivity;
import com.teltevex.upartnerlearnparent.Bean.classcircle.ClassCircleListBean;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.View.FriendsCircleImageLayout;
import com.teltevex.upartnerlearnparent.View.largerPreview.LargerPreviewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ClassCircleAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so the caller and the adapter see the same list.
     */
    private ArrayList<ClassCircleListBean.ClassCircleBean> data;
    private Context context;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Receives like taps; it must be non-null, since the like icon calls it without a check.
     */
    public OnclickListener onItemOnclickListener;
    public ClassCircleAdapter(Context context, ArrayList<ClassCircleListBean.ClassCircleBean> list,OnclickListener onclickListener) {
        this.data = list;
        this.context = context;
        this.onItemOnclickListener = onclickListener;
    }

    /**
     * Replaces the list reference only; no refresh is requested here, so shown rows change once
     * the list view asks the adapter again.
     */
    public void addList(ArrayList<ClassCircleListBean.ClassCircleBean> list){
        this.data = list;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position, so ids do not stay with a post when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ClassCircleListBean.ClassCircleBean classCircleBean = data.get(position);
        ViewHolder holder = null;
        // A null view means no recycled row is available: inflate one and store its holder as the
        // tag; otherwise reuse the holder stored earlier.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_class_circle_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // 初始化名字
        holder.nameTv.setText(classCircleBean.getUserName());
        // 发送时间
        holder.sendTimeTv.setText(classCircleBean.getCreateTime());
        // 发送时间换算成人性化时间
        holder.sendTimeTv.setText(classCircleBean.getFriendlyTime());
        // 初始化内容
        holder.contentTv.setText(classCircleBean.getContent());
        // 初始化发送者类型
        holder.sendTypeTv.setText(classCircleBean.getRelation());
        // 初始化赞状态
       if(classCircleBean.getIsLike().equals("1")){
            // A like flag of "1" shows the selected icon; any other value shows the normal one,
            // and both branches run because rows are reused.
            holder.praiseIv.setImageResource(R.drawable.icon_circle_like_sel_1);
        }else {
            holder.praiseIv.setImageResource(R.drawable.icon_circle_like_nor_1);
        }
        // 初始化头像
        Glide.with(context)
                .load(classCircleBean.getAvatarUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_my_mrtx)
                        .error(R.mipmap.icon_my_mrtx))
                .into(holder.userImagesIv);
        // 赞数量
        holder.praiseCountTv.setText(classCircleBean.getLikeCount()+"");
        // 评论数量
        holder.commentCountTv.setText(classCircleBean.getCommentCount()+"");
        // 图片显示
        final ArrayList<String> imglists = new ArrayList<>();
        // Image URLs arrive as one comma-separated string: "a,b,c" becomes three URLs shown in the
        // grid, and a null or empty string hides the grid.
        if(!TextUtils.isEmpty(classCircleBean.getImgs())){
            String[] imgs = classCircleBean.getImgs().split(",");
            // The list is built fresh on each bind and captured by the image listener, so an image
            // index always refers to this post's images.
            for(int index =0;index<imgs.length;index++){
                imglists.add(imgs[index]);
            }
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.imageLayout.setImageUrls(imglists);
        }else {
            holder.imageLayout.setVisibility(View.GONE);
        }
        // 图片点击监听
        holder.imageLayout.setOnClickItemListener(new FriendsCircleImageLayout.OnClickItemListener() {
            @Override
            public void onclickItem(int index) {
                // 跳转图片浏览
                LargerPreviewActivity.launchActivity(context,imglists,index);
            }
        });
        // The row tap and the comment title tap both open the detail screen with the post id and
        // this row's position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleDetailActivity.launchActivity(context,classCircleBean.getId(),position);
            }
        });
        // 赞点击事件
        holder.praiseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position only; the owner looks up the post and updates it.
                onItemOnclickListener.clickPraise(position);
            }
        });
        holder.commentTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleDetailActivity.launchActivity(context,classCircleBean.getId(),position);
            }
        });
        return view;
    }

    /**
     * Holds the row's child views, found once per inflated row and reused through the view tag.
     */
    private class ViewHolder {
        private TextView nameTv;
        private CircleImageView userImagesIv;
        private TextView sendTimeTv;
        private TextView contentTv;

        private TextView praiseTitleTv;
        private ImageView praiseIv;
        private TextView praiseCountTv;

        private TextView commentTitleTv;
        private TextView commentCountTv;
        private FriendsCircleImageLayout imageLayout;

        private TextView  sendTypeTv;

        public ViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            userImagesIv = (CircleImageView) view.findViewById(R.id.user_images_iv);
            sendTimeTv = (TextView) view.findViewById(R.id.send_time_tv);
            contentTv = (TextView) view.findViewById(R.id.content_tv);
            praiseTitleTv = (TextView) view.findViewById(R.id.praise_title_tv);
            praiseIv = (ImageView) view.findViewById(R.id.praise_iv);
            praiseCountTv = (TextView) view.findViewById(R.id.praise_count_tv);

            commentTitleTv = (TextView) view.findViewById(R.id.comment_title_tv);
            commentCountTv = (TextView) view.findViewById(R.id.comment_count_tv);
            imageLayout = (FriendsCircleImageLayout) view.findViewById(R.id.imagelayout);

            sendTypeTv = view.findViewById(R.id.send_type_tv);
        }
    }

    /**
     * Callback for like taps, implemented by the adapter's owner.
     */
    public interface OnclickListener{
        //点赞回调
        public void clickPraise(int position);
    }
}
