/*
 * Feeds a ListView with article rows. getView reuses a recycled row or inflates a new one, and
 * keeps the row's views in a ViewHolder stored as the row's tag. It then fills the title and the
 * cover image, which Glide loads with a placeholder, an error image, a center crop and rounded
 * corners. The like, read and label views are shown only for source 0, and their label text comes
 * from setLabel.
 */
package com.teltevex.upartnerlearnparent.Adapter.UTeach;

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
import com.teltevex.upartnerlearnparent.Bean.UTeach.ArticleListBean;
import com.teltevex.upartnerlearnparent.R;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Row source read by getCount, getItem and getView, so it must not be null.
	 */
	private List<ArticleListBean.ArticleListDetailBean> data;
	
	
	public ArticleListAdapter(Activity activity, List<ArticleListBean.ArticleListDetailBean> data) {
		this.activity = activity;
		this.data = data;
		this.inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Only swaps the list reference; the list shows the new rows once the adapter is notified of
	 * the change.
	 */
	public void addList(List<ArticleListBean.ArticleListDetailBean> data) {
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
		// The id is the position, so an item's id changes when rows are added or removed above it.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final ArticleListBean.ArticleListDetailBean bean = data.get(position);
		// A null convertView means there is no recycled row, so one is inflated and its holder
		// attached as the tag; otherwise the holder built at that earlier inflation is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_parent_school_item, null, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.titleTv.setText(bean.getTitle());
		// Options are rebuilt on every bind; RoundedCorners takes its radius in pixels, here 8.
		RequestOptions mRequestOptions = new RequestOptions()
				.placeholder(R.drawable.pic_loading_default)    // 占位图
				.error(R.drawable.pic_loading_default) // 加载失败图
				.transforms(new CenterCrop(), new RoundedCorners(8));

		// Glide is bound to the activity, so the load follows that activity's lifecycle.
		Glide.with(activity).
				load(bean.getCoverPicture())
				.apply(mRequestOptions)
				.into(viewHolder.sourceIv);
		// Rows are recycled, so both branches set visibility explicitly. A row last bound with
		// source 0 and now given source 1 gets all three views hidden; without this it would keep
		// the old counts.
		if (bean.getSource() == 0) {
			viewHolder.likeTv.setVisibility(View.VISIBLE);
			viewHolder.lookTv.setVisibility(View.VISIBLE);
			viewHolder.labelTv.setVisibility(View.VISIBLE);
			viewHolder.likeTv.setText(bean.getFavorNumber());
			viewHolder.lookTv.setText(bean.getReadNumber());
			// setLabel may hide labelTv again for label "0" right after it was made visible above.
			setLabel(bean.getLabel(), viewHolder);
		} else {
			viewHolder.likeTv.setVisibility(View.GONE);
			viewHolder.lookTv.setVisibility(View.GONE);
			viewHolder.labelTv.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private boolean isInner(String url) {
		return url.startsWith("http://portal.example/web/");
	}
	
	/**
	 * Maps label codes "1" to "6" to category text. For "0" labelTv is cleared and hidden; for any
	 * other value it keeps whatever text it already has.
	 */
	private void setLabel(String label, ViewHolder viewHolder) {
		if (TextUtils.equals("0", label)) {
			// label "0" has no category
			viewHolder.labelTv.setText("");
			viewHolder.labelTv.setVisibility(View.GONE);
		} else if (TextUtils.equals("1", label)) {
			viewHolder.labelTv.setText("教育");
		} else if (TextUtils.equals("2", label)) {
			viewHolder.labelTv.setText("健康");
		} else if (TextUtils.equals("3", label)) {
			viewHolder.labelTv.setText("学科");
		} else if (TextUtils.equals("4", label)) {
			viewHolder.labelTv.setText("心理");
		} else if (TextUtils.equals("5", label)) {
			viewHolder.labelTv.setText("情感");
		} else if (TextUtils.equals("6", label)) {
			viewHolder.labelTv.setText("其它");
		}
	}
	
	private class ViewHolder {
		
		private TextView likeTv, titleTv, lookTv, labelTv;
		private ImageView sourceIv;
		
		public ViewHolder(View v) {
			titleTv = (TextView) v.findViewById(R.id.title_tv);
			sourceIv = (ImageView) v.findViewById(R.id.source_iv);
			labelTv = (TextView) v.findViewById(R.id.label_tv);
			likeTv = (TextView) v.findViewById(R.id.like_tv);
			lookTv = (TextView) v.findViewById(R.id.look_tv);
		}
	}
}
