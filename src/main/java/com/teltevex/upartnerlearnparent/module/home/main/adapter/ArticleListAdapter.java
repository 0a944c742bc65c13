/*
 * Binds a list of ArticleListBean items to the rows of a BaseAdapter. Each row shows a title and a
 * cover image loaded through Glide; items whose source is 0 also show like and read counts and a
 * topic label. getView inflates the row layout only when no recycled view is offered, keeps the
 * child views in a ViewHolder stored as the view's tag, and rebinds every field on each call. The
 * adapter holds the list by reference, and addList swaps it without notifying observers, so
 * callers must call notifyDataSetChanged afterwards.
 */
package com.teltevex.upartnerlearnparent.module.home.main.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.module.home.main.bean.ArticleListBean;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getCount, getItem and getView all read this one list, so it
     * must be non-null from construction on.
     */
    private List<ArticleListBean> data;
    private LayoutInflater inflater;
    private Activity activity;

    public ArticleListAdapter(Activity activity,List<ArticleListBean> data) {
        this.activity = activity;
        this.data = data;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces only the reference; the adapter does not refresh itself, so the owner must call
     * notifyDataSetChanged for the list view to redraw.
     */
    public void addList(List<ArticleListBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final ArticleListBean bean = data.get(position);
        // A null convertView means no recycled row is available: inflate one and attach a new
        // ViewHolder as its tag. Otherwise reuse the holder from the tag and skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_parent_school_item, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.titleTv.setText(bean.getTitle());
        // Center-crop runs first and rounded corners with radius 8 px second, so the rounding
        // applies to the cropped image; the same drawable shows while loading and on failure.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.pic_loading_default)
                .error(R.drawable.pic_loading_default)
                .transforms(new CenterCrop(), new RoundedCorners(8));
        // Glide ties the request to the activity's lifecycle and replaces any earlier request on
        // the recycled ImageView, so a reused row does not end up with the previous item's cover.
        Glide.with(activity)
                .load(bean.getCoverPicture())
                .apply(options)
                .into(viewHolder.sourceIv);

        // Both branches set visibility because rows are recycled: a row last bound to a source-0
        // item would otherwise keep showing its counts and label.
        if (bean.getSource() == 0){
            viewHolder.likeTv.setVisibility(View.VISIBLE);
            viewHolder.lookTv.setVisibility(View.VISIBLE);
            viewHolder.labelTv.setVisibility(View.VISIBLE);
            viewHolder.likeTv.setText(bean.getFavorNumber());
            viewHolder.lookTv.setText(bean.getReadNumber());
            setLabel(bean.getLabel(),viewHolder);
        }else{
            viewHolder.likeTv.setVisibility(View.GONE);
            viewHolder.lookTv.setVisibility(View.GONE);
            viewHolder.labelTv.setVisibility(View.GONE);
        }

        return convertView;
    }

    private boolean isInner(String url) {
        if(!url.startsWith(ApiManager.baseUrl("https://app.example/appweb/"))){
            return false;
        }
        return true;
    }

    private class ViewHolder{

        private TextView titleTv;
        private ImageView sourceIv;
        private TextView labelTv;
        private TextView likeTv;
        private TextView lookTv;

        public ViewHolder(View view){
            titleTv = (TextView) view.findViewById(R.id.title_tv);
            sourceIv = (ImageView) view.findViewById(R.id.source_iv);
            labelTv = (TextView) view.findViewById(R.id.label_tv);
            likeTv = (TextView) view.findViewById(R.id.like_tv);
            lookTv = (TextView) view.findViewById(R.id.look_tv);
        }
    }

    /**
     * Codes "1" to "6" set the label text. "0", null and any other value clear labelTv's text.
     */
    private void setLabel(String label ,ViewHolder item){
        // Cleared before matching so that a recycled row does not keep the previous item's label
        // when none of the cases below matches.
        item.labelTv.setText("");
        if(!TextUtils.equals("0",label)){
            if(TextUtils.equals("1",label)){
                //教育
                item.labelTv.setText("教育");
            }else if(TextUtils.equals("2",label)){
                //健康
                item.labelTv.setText("健康");
            }else if(TextUtils.equals("3",label)){
                //学科
                item.labelTv.setText("学科");
            }else if(TextUtils.equals("4",label)){
                //心理
                item.labelTv.setText("心理");
            }else if(TextUtils.equals("5",label)){
                //情感
                item.labelTv.setText("情感");
            }else if(TextUtils.equals("6",label)){
                //其它
                item.labelTv.setText("其它");
            }
        }
    }
}
