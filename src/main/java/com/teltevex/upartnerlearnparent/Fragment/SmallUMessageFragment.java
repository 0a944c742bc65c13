/*
 * Shows a scrolling chat history in which each row pairs the user's avatar and spoken text with a
 * reply drawn according to the message's type and template. The fragment owns mMessageListData,
 * and the inner adapter reads it by position. Each ViewHolder rebuilds its row in setData,
 * resetting the optional views first so that recycled rows carry nothing over. Pull-to-refresh and
 * the first load in initData both go through setListMessageData, and a scroll listener can switch
 * on the refresh indicator when the list reaches its top. A reply body is plain text, a list of
 * brief rows added at bind time, or an image sized from the screen width.
 */
package com.teltevex.upartnerlearnparent.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teltevex.upartnerlearnparent.Activity.H5Activity;
import com.teltevex.upartnerlearnparent.Bean.RokidDialogueMessageBean;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.UsiApplication;
import com.teltevex.upartnerlearnparent.Utils.DateUtils;
import com.teltevex.upartnerlearnparent.Utils.DensitySize;
import com.teltevex.upartnerlearnparent.Utils.DensityUtil;
import com.teltevex.upartnerlearnparent.Utils.GlideUtils;
import com.teltevex.upartnerlearnparent.View.BaseFragment;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class SmallUMessageFragment extends BaseFragment {
    /**
     * Backing list for the adapter. Entries may be null, and setData and setTimeVisible both
     * handle a null entry.
     */
    private List<RokidDialogueMessageBean> mMessageListData = new ArrayList<>();
    private RecyclerView mMessageListRv;
    private MessageListAdapter mMessageListAdapter;
    private int mMaxDbId;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * While this is true, scrolling to the top of the list does not switch on the refresh
     * indicator.
     */
    private boolean mIsFirst=true;


    public static SmallUMessageFragment newInstance() {
        return new SmallUMessageFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mSwipeToLoadLayout=(SwipeToLoadLayout)view.findViewById(R.id.swipe_to_load_layout);
        mMessageListRv = (RecyclerView) view.findViewById(R.id.message_list_rv);
        // The adapter must be created here, with the fragment attached, because its field
        // initializers read the screen width through getActivity() and getContext().
        mMessageListAdapter = new MessageListAdapter();
        mMessageListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mMessageListRv.setAdapter(mMessageListAdapter);
        initEvent();
    }

    private void initEvent() {
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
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
                // canScrollVertically(-1) is false once the list cannot scroll further up, meaning
                // it is at its top. setRefreshing(true) then shows the refresh indicator.
                if(!mIsFirst){
                    if(!recyclerView.canScrollVertically(-1)) {
                        mSwipeToLoadLayout.setRefreshing(true);
                    }
                }

            }
        });
    }

    @Override
    protected void initData() {
        // The first load takes the same path as pull-to-refresh.
        setListMessageData();
    }

    private void setListMessageData(){

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wise_to_lean_small_umessage;
    }

    class MessageListAdapter extends RecyclerView.Adapter{
        /**
         * Image width is the screen width minus 148 dp, and the height keeps a 9:6 ratio. On a
         * 1080 px screen where 148 dp converts to 444 px, imgW is 636 and imgH is 636*6/9 = 424,
         * since integer division truncates.
         */
        private int imgW=DensitySize.getScreenWidth(getActivity())
                - DensityUtil.dip2px(getContext(), 148);
        private int imgH=imgW*6/9;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rokid_dialogue_message_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).setData(position);
        }

        @Override
        public int getItemCount() {
            return mMessageListData.size();
        }

        /**
         * Holds the views of one message row. The check-more text is its only click target,
         * handled in onClick.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final TextView mMessageTimeTv;
            private final ImageView mMineIconIv;
            private final TextView mMineMessageTv;
            private final RelativeLayout mMessageRootRl;
            private final TextView mSmallUMessageTv;
            private final ImageView mContentImgIv;
            private final TextView mCheckMoreTv;
            /**
             * Container of extra brief rows that the last bind added to mMessageRootRl. It is kept
             * so the next bind can remove it, and it is null when the row has none.
             */
            private View mBriefItemsView;

            public ViewHolder(View itemView) {
                super(itemView);
                mMessageTimeTv=(TextView)itemView.findViewById(R.id.message_time_tv);
                mMineIconIv=(ImageView)itemView.findViewById(R.id.mine_icon_iv);
                mMineMessageTv=(TextView)itemView.findViewById(R.id.mine_message_tv);
                mMessageRootRl=(RelativeLayout)itemView.findViewById(R.id.message_root_rl);
                mSmallUMessageTv=(TextView)itemView.findViewById(R.id.small_u_message_tv);
                mContentImgIv=(ImageView)itemView.findViewById(R.id.content_img_iv);
                mCheckMoreTv=(TextView)itemView.findViewById(R.id.check_more_tv);
                mCheckMoreTv.setOnClickListener(this);
            }

            @SuppressLint("SetTextI18n")
            private void setData(int position) {
                // Hide every optional reply view and drop any added brief container first, because
                // holders are recycled and an earlier bind may have shown or added them.
                mContentImgIv.setVisibility(View.GONE);
                mCheckMoreTv.setVisibility(View.GONE);
                mSmallUMessageTv.setVisibility(View.GONE);
                if(mBriefItemsView!=null){
                    mMessageRootRl.removeView(mBriefItemsView);
                    mBriefItemsView=null;
                }
                RokidDialogueMessageBean rokidDialogueMessageBean=mMessageListData.get(position);
                // A null entry clears the avatar, text and time header after the reset above,
                // then stops.
                if(rokidDialogueMessageBean==null){
                    mMessageTimeTv.setVisibility(View.GONE);
                    mMineMessageTv.setText("");
                    Glide.with(mMineIconIv).clear(mMineIconIv);
                    return;
                }
                // Every non-null message shows the app user's avatar and the feedback voice text
                // on the user's side.
                GlideUtils.loadUrl(mMineIconIv, UsiApplication.getUisapplication().getAvatarUrl());
                mMineMessageTv.setText(rokidDialogueMessageBean.getFeedback().getVoice());

                setTimeVisible(position);
                // Chat replies match the type in either capitalisation and show only the
                // template's TTS text, and only when a template exists.
                if("chat".equals(rokidDialogueMessageBean.getType())||"Chat".equals(rokidDialogueMessageBean.getType())){
                    if(rokidDialogueMessageBean.getTemplateBean()!=null){
                        mSmallUMessageTv.setVisibility(View.VISIBLE);
                        mSmallUMessageTv.setText(rokidDialogueMessageBean.getTemplateBean().getTts());
                    }
                }else{
                    // A non-chat message without a template shows only the user's side and the
                    // time header.
                    if(rokidDialogueMessageBean.getTemplateBean()==null){
                        return;
                    }
                    String type=rokidDialogueMessageBean.getTemplateBean().getType();
                    // Brief: item 0 goes into the main reply text after a fixed label. Items 1 to
                    // num-1 each become an indented TextView in a vertical LinearLayout, placed
                    // below that text and aligned with its left edge. With 3 items the row shows
                    // one header line plus 2 extra lines. With 1 item no extra lines appear, but
                    // an empty container is still added.
                    if("Brief".equals(type)){
                        if (rokidDialogueMessageBean.getTemplateBean().getItems() != null) {
                            int num=rokidDialogueMessageBean.getTemplateBean().getItems().size();
                            if(num>=1){
                                mSmallUMessageTv.setVisibility(View.VISIBLE);
                                mSmallUMessageTv.setText("闹钟  "+rokidDialogueMessageBean.getTemplateBean().getItems().get(0).getSubtitle()+ rokidDialogueMessageBean.getTemplateBean().getItems().get(0).getTitle());
                                LinearLayout briefItemsLl=new LinearLayout(getContext());
                                briefItemsLl.setOrientation(LinearLayout.VERTICAL);
                                RelativeLayout.LayoutParams briefParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                briefParams.addRule(RelativeLayout.BELOW, R.id.small_u_message_tv);
                                briefParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.small_u_message_tv);
                                mMessageRootRl.addView(briefItemsLl, briefParams);
                                mBriefItemsView=briefItemsLl;
                                for (int i = 1; i < num; i++) {
                                    RokidDialogueMessageBean.TemplateBean.ItemBean itemBean=rokidDialogueMessageBean.getTemplateBean().getItems().get(i);
                                    TextView textView=new TextView(getContext());
                                    textView.setTextColor(ContextCompat.getColor(getContext(),R.color.color474747));
                                    // dip2px returns pixels, so the unit is set to PX to get text
                                    // sized as 13 dp.
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(getContext(),13));
                                    textView.setText("     "+itemBean.getSubtitle()+itemBean.getTitle());
                                    textView.setPadding(0,DensityUtil.dip2px(getContext(),6),0,0);
                                    briefItemsLl.addView(textView);
                                }
                            }
                        }
                    }else if("simple".equals(type)){
                        // simple: shows the first content string of item 0 and reveals the
                        // check-more link, which onClick uses to open the template's first button
                        // URL.
                        if(rokidDialogueMessageBean.getTemplateBean().getItems()!=null&&rokidDialogueMessageBean.getTemplateBean().getItems().size()>0&&rokidDialogueMessageBean.getTemplateBean().getItems().get(0).getContents()!=null&& rokidDialogueMessageBean.getTemplateBean().getItems().get(0).getContents().length>0){
                            mCheckMoreTv.setVisibility(View.VISIBLE);
                            mSmallUMessageTv.setVisibility(View.VISIBLE);
                            mSmallUMessageTv.setText(rokidDialogueMessageBean.getTemplateBean().getItems().get(0).getContents()[0]);
                        }
                    }else if("Image".equals(type)){
                        // Image: shows item 0's title and loads its image URL into a view resized
                        // to imgW by imgH. Nothing is shown when the URL is empty.
                        if(rokidDialogueMessageBean.getTemplateBean().getItems()!=null&&rokidDialogueMessageBean.getTemplateBean().getItems().size()>0&&!TextUtils.isEmpty(rokidDialogueMessageBean.getTemplateBean().getItems().get(0).getImageUrl())){
                            mContentImgIv.setVisibility(View.VISIBLE);
                            mSmallUMessageTv.setVisibility(View.VISIBLE);
                            mSmallUMessageTv.setText(rokidDialogueMessageBean.getTemplateBean().getItems().get(0).getTitle());
                            // This cast requires the image view's parent in the item layout to be
                            // a RelativeLayout.
                            RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) mContentImgIv.getLayoutParams();
                            linearParams.width = imgW;
                            linearParams.height = imgH;
                            mContentImgIv.setLayoutParams(linearParams);
                            Glide.with(mContentImgIv).load(rokidDialogueMessageBean.getTemplateBean().getItems().get(0).getImageUrl()).into(mContentImgIv);
                        }
                    }
                }
            }

            /**
             * Shows the time header for the first row, or when this message's timestamp, formatted
             * to the minute, differs from the previous entry's. Messages at 10:05:10 and 10:05:50
             * format to the same string, so the second one hides its header, while one at 10:06:00
             * shows it again. A null previous entry gives a null preTime, which never matches, so
             * the header shows.
             */
            private void setTimeVisible(int position) {
                String time=DateUtils.dateToString(mMessageListData.get(position).getMsgStamp(),"yyyy年MM月dd日 HH:mm");
               if(position==0){
                    mMessageTimeTv.setVisibility(View.VISIBLE);
                    mMessageTimeTv.setText(time);
                }else{
                    String preTime=mMessageListData.get(position-1)==null?null:DateUtils.dateToString(mMessageListData.get(position-1).getMsgStamp(),"yyyy年MM月dd日 HH:mm");
                    if(!time.equals(preTime)){
                        mMessageTimeTv.setVisibility(View.VISIBLE);
                        mMessageTimeTv.setText(time);
                    }else{
                        mMessageTimeTv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.check_more_tv:
                        // The current layout position makes the click act on the message now bound
                        // to this row. Nothing opens unless the template has at least one button.
                        if(mMessageListData.get(getLayoutPosition())!=null&&mMessageListData.get(getLayoutPosition()).getTemplateBean()!=null&&mMessageListData.get(getLayoutPosition()).getTemplateBean().getButtons()!=null&&mMessageListData.get(getLayoutPosition()).getTemplateBean().getButtons().size()>0){
                            H5Activity.launchActivity(getActivity(),"查看更多",mMessageListData.get(getLayoutPosition()).getTemplateBean().getButtons().get(0).getUrl(),false);
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    }


}
