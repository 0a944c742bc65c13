/*
 * Shows a chat history in which each entry pairs the user's spoken text with a reply, and the
 * reply is drawn differently depending on its type and template. initView finds the refresh layout
 * and the list, attaches the adapter, then calls initEvent to register the pull-to-refresh and
 * scroll listeners. The first load in initData and every pull-to-refresh both go through
 * setListMessageData. The adapter reads mMessageListData directly, and entries in it may be null.
 * Each recycled ViewHolder first resets its optional views and removes the views it added on its
 * last binding, then draws the current entry.
 */
package com.teltevex.upartnerlearnparent.module.old.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.utils.DateUtils;
import com.teltevex.upartnerlearnparent.common.utils.DensitySize;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.GlideUtils;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.module.old.activity.H5Activity;
import com.teltevex.upartnerlearnparent.module.old.bean.RokidDialogueMessageBean;

import java.util.ArrayList;
import java.util.List;

public class SmallUMessageFragment extends BaseFragment {

    private int mMaxDbId;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mMessageListRv;
    /**
     * Shared with the adapter: getItemCount, setData, setTimeVisible and onClick all index into
     * this list by position. A null entry is allowed and gets special handling in setData and
     * setTimeVisible.
     */
    private List<RokidDialogueMessageBean> mMessageListData = new ArrayList<>();
    private MessageListAdapter mMessageListAdapter;

    /**
     * Starts true; while it stays true, the scroll listener in initEvent does not start the
     * refresh indicator.
     */
    private boolean mIsFirst = true;

    /**
     * Builds the fragment with no argument Bundle, so nothing is passed in through fragment
     * arguments.
     */
    public static SmallUMessageFragment newInstance() {
        SmallUMessageFragment fragment = new SmallUMessageFragment();
        return fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mSwipeToLoadLayout = rootView.findViewById(R.id.swipe_to_load_layout);
        mMessageListRv = rootView.findViewById(R.id.message_list_rv);
        mMessageListAdapter = new MessageListAdapter();
        mMessageListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mMessageListRv.setAdapter(mMessageListAdapter);

        // Must run after both findViewById calls above, because it registers listeners on
        // mSwipeToLoadLayout and mMessageListRv; calling it earlier would dereference null fields.
        initEvent();
    }

    private void initEvent(){
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reuses the same load path as initData.
                setListMessageData();
            }
        });
        mMessageListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically(-1) is false once the list cannot move further up, meaning
                // the first row is at the top edge. Only then, and only when mIsFirst is false, is
                // the refresh indicator switched on from code.
                if (!mIsFirst && !recyclerView.canScrollVertically(-1)){
                    //表示滚动到顶部
                    mSwipeToLoadLayout.setRefreshing(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        setListMessageData();
    }

    private void setListMessageData() {
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain swipe_to_load_layout and message_list_rv, the two ids that
        // initView looks up.
        return R.layout.fragment_wise_to_lean_small_umessage;
    }


    /** 信息适配器 */
    class MessageListAdapter extends RecyclerView.Adapter{
        /**
         * The image width is the screen width minus 148dp of surrounding space, computed once when
         * the adapter is created. For example, on a 1080px-wide screen where dip2px returns 444
         * for 148, imgW is 636.
         */
        private int imgW = DensitySize.getScreenWidth(getActivity()) - DensityUtil.dip2px(getContext(), 148);
        /**
         * Multiplying before dividing keeps the 6:9 ratio in integer math; writing 6/9 first would
         * give 0. For imgW 636: 636*6 = 3816, and 3816/9 = 424.
         */
        private int imgH = imgW * 6/9;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent so that its layout params apply, but attachToRoot is false
            // because RecyclerView attaches the row itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rokid_dialogue_message_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((ViewHolder)viewHolder).setData(position);
        }


        @Override
        public int getItemCount() {
            // The count includes null entries; each one is still bound as a row and gets its
            // earlier content cleared.
            return mMessageListData.size();
        }

        /** 适配器ViewHolder */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

            private final TextView mMessageTimeTv;
            private final ImageView mMineIconIv;
            private final TextView mMineMessageTv;
            private final RelativeLayout mMessageRootRl;
            private final TextView mSmallUMessageTv;
            private final ImageView mContentImgIv;
            private final TextView mCheckMoreTv;
            /**
             * Tracks views that setData adds to mMessageRootRl at runtime so the next binding can
             * remove them. Without this, a recycled holder would stack alarm rows from several
             * earlier entries.
             */
            private final List<View> mAddedViews = new ArrayList<>();

            public ViewHolder(View rootView) {
                super(rootView);

                mMessageTimeTv = rootView.findViewById(R.id.message_time_tv);
                mMineIconIv = rootView.findViewById(R.id.mine_icon_iv);
                mMineMessageTv = rootView.findViewById(R.id.mine_message_tv);
                mMessageRootRl = rootView.findViewById(R.id.message_root_rl);
                mSmallUMessageTv = rootView.findViewById(R.id.small_u_message_tv);
                mContentImgIv = rootView.findViewById(R.id.content_img_iv);
                mCheckMoreTv = rootView.findViewById(R.id.check_more_tv);

                // One listener per holder; onClick looks up the clicked entry by position at click
                // time rather than capturing it here.
                mCheckMoreTv.setOnClickListener(this);
            }

            @SuppressLint("SetTextI18n")
            private void setData(int position) {
                // Every optional part is hidden, and every added view is removed, before any
                // branch runs, because the holder may still show a different entry from a previous
                // binding.
                mContentImgIv.setVisibility(View.GONE);
                mCheckMoreTv.setVisibility(View.GONE);
                mSmallUMessageTv.setVisibility(View.GONE);
                for (View added : mAddedViews){
                    mMessageRootRl.removeView(added);
                }
                mAddedViews.clear();
                RokidDialogueMessageBean dialogueMessageBean = mMessageListData.get(position);
                // A null entry clears the time, avatar and user text of an earlier binding, then
                // stops.
                if (dialogueMessageBean == null){
                    mMessageTimeTv.setVisibility(View.GONE);
                    mMineMessageTv.setText("");
                    Glide.with(mMineIconIv).clear(mMineIconIv);
                    return;
                }

                // The avatar is always the current user's, taken from the application object,
                // whatever the entry contains.
                GlideUtils.loadUrl(mMineIconIv, UsiApplication.getUisapplication().getAvatarUrl());

                mMineMessageTv.setText(dialogueMessageBean.getFeedback().getVoice());

                // Must run after the null check above, because setTimeVisible reads this
                // position's timestamp without checking for null.
                setTimeVisible(position);

                // The type is compared against two exact spellings; any other value, including
                // null, goes to the template branch below.
                if ("chat".equals(dialogueMessageBean.getType()) || "Chat".equals(dialogueMessageBean.getType())){
                    //文字会话说明小U回答了无法回答的问题，或者各种兜底逻辑
                    if (dialogueMessageBean.getTemplateBean() != null){
                        mSmallUMessageTv.setVisibility(View.VISIBLE);
                        mSmallUMessageTv.setText(dialogueMessageBean.getTemplateBean().getTts());
                    }
                }else {
                    // A non-chat entry with no template shows only the time, the avatar and the
                    // user text.
                    if (dialogueMessageBean.getTemplateBean() == null) return;
                    String templateType = dialogueMessageBean.getTemplateBean().getType();
                    if ("Brief".equals(templateType)){
                        //闹钟场景
                        //闹钟的文字样式：
                        //闹钟
                        //闹钟内容
                        if (dialogueMessageBean.getTemplateBean().getItems() != null){
                            int len = dialogueMessageBean.getTemplateBean().getItems().size();
                            TextView tv = null;
                            // An empty item list returns before the reply text is shown, so the
                            // row keeps only the user's side.
                            if (len < 1){
                                return;
                            }
                            mSmallUMessageTv.setVisibility(View.VISIBLE);
                            // Item 0 goes on the main reply line: the label, then subtitle and
                            // title joined with no separator. For example, subtitle "S" and title
                            // "T" give "闹钟  ST".
                            mSmallUMessageTv.setText("闹钟  "+dialogueMessageBean.getTemplateBean().getItems().get(0).getSubtitle() + dialogueMessageBean.getTemplateBean().getItems().get(0).getTitle());

                            RokidDialogueMessageBean.TemplateBean.ItemBean itemBean;
                            // Every item after the first gets its own new TextView, stacked in a
                            // column below the reply text.
                            LinearLayout itemsLl = new LinearLayout(getContext());
                            itemsLl.setOrientation(LinearLayout.VERTICAL);
                            RelativeLayout.LayoutParams itemsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The BELOW rule places the column under small_u_message_tv inside the
                            // relative root. The rule depends on that view id staying inside
                            // mMessageRootRl.
                            itemsParams.addRule(RelativeLayout.BELOW, R.id.small_u_message_tv);
                            mMessageRootRl.addView(itemsLl, itemsParams);
                            // Recorded right after adding so that the next setData call on this
                            // holder removes the column.
                            mAddedViews.add(itemsLl);
                            for (int i=1; i<len; i++){
                                itemBean = dialogueMessageBean.getTemplateBean().getItems().get(i);
                                tv = new TextView(getContext());
                                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color474747));
                                // The size is given in raw pixels converted from 13dp, so it does
                                // not follow the system font-scale setting the way sp units would.
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(getContext(), 13));
                                // The five leading spaces indent each extra item under the label
                                // shown on the first line.
                                tv.setText("     "+itemBean.getSubtitle() + itemBean.getTitle());
                                tv.setPadding(0, DensityUtil.dip2px(getContext(), 6), 0, 0);

                                itemsLl.addView(tv);
                            }

                        }

                    }else if ("simple".equals(templateType)){
                        //小U说场景
                        //小U的文字解析
                        //小U的更多按钮
                        if (dialogueMessageBean.getTemplateBean().getItems() != null && dialogueMessageBean.getTemplateBean().getItems().size() > 0
                                && dialogueMessageBean.getTemplateBean().getItems().get(0).getContents() != null
                                && dialogueMessageBean.getTemplateBean().getItems().get(0).getContents().length > 0){
                            // The check-more button is shown only when item 0 has at least one
                            // content string. Its click handler then needs a non-empty button list
                            // on the same template before it opens anything.
                            mCheckMoreTv.setVisibility(View.VISIBLE);
                            mSmallUMessageTv.setVisibility(View.VISIBLE);
                            mSmallUMessageTv.setText(dialogueMessageBean.getTemplateBean().getItems().get(0).getContents()[0]);
                        }

                    }else if ("Image".equals(templateType)){
                        //级联识图场景
                        //显示图片
                        if (dialogueMessageBean.getTemplateBean().getItems() != null && dialogueMessageBean.getTemplateBean().getItems().size() > 0
                                && !TextUtils.isEmpty(dialogueMessageBean.getTemplateBean().getItems().get(0).getImageUrl())){
                            mContentImgIv.setVisibility(View.VISIBLE);
                            mSmallUMessageTv.setVisibility(View.VISIBLE);
                            mSmallUMessageTv.setText(dialogueMessageBean.getTemplateBean().getItems().get(0).getTitle());

                            // The cast requires the image view's parent to be a RelativeLayout.
                            // The fixed imgW by imgH size is reapplied on every bind.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContentImgIv.getLayoutParams();
                            layoutParams.width = imgW;
                            layoutParams.height = imgH;
                            mContentImgIv.setLayoutParams(layoutParams);
                            Glide.with(mContentImgIv)
                                    .load(dialogueMessageBean.getTemplateBean().getItems().get(0).getImageUrl())
                                    .into(mContentImgIv);
                        }

                    }
                }
            }

            /**
             * 设置是否显示时间
             * @param position
             */
            private void setTimeVisible(int position){
                // Timestamps are formatted only to the minute, so consecutive messages in the same
                // minute share a single header. For example, 10:05:12 and 10:05:48 both format to
                // "…10:05", and the second row hides its time.
                String currTime = DateUtils.dateToString(mMessageListData.get(position).getMsgStamp(), "yyyy年MM月dd日 HH:mm");
                if (position == 0){
                    mMessageTimeTv.setVisibility(View.VISIBLE);
                    mMessageTimeTv.setText(currTime);
                }else {
                    // A null previous entry gives a null preTime. currTime.equals(null) is false,
                    // so the header is shown.
                    String preTime = mMessageListData.get(position-1) == null ? null : DateUtils.dateToString(mMessageListData.get(position-1).getMsgStamp(), "yyyy年MM月dd日 HH:mm");
                    if (!currTime.equals(preTime)){
                        mMessageTimeTv.setVisibility(View.VISIBLE);
                        mMessageTimeTv.setText(currTime);
                    }else {
                        mMessageTimeTv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.check_more_tv:
                        //查看更多
                        if (mMessageListData.get(getLayoutPosition()) != null
                                && mMessageListData.get(getLayoutPosition()).getTemplateBean() != null
                                && mMessageListData.get(getLayoutPosition()).getTemplateBean().getButtons() != null
                                && mMessageListData.get(getLayoutPosition()).getTemplateBean().getButtons().size() > 0){

                            H5Activity.launchActivity(getActivity(), "查看更多", mMessageListData.get(getLayoutPosition()).getTemplateBean().getButtons().get(0).getUrl(), false);
                        }

                        break;

                    default:
                        break;
                }
            }
        }

    }

}
