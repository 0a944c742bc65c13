/*
 * Shows a list of images one per page in a ViewPager, where the user marks images as selected (at
 * most nine) and switches a flag that applies to every image, then returns to the caller. Images
 * arrive through the static list DataPhoto.PHOTO_DATA: getData copies it into imList and empties
 * it, and setIntent writes imList back before finishing, so the caller reads the outcome from that
 * shared list rather than from the Intent. onCreate must run getData before initViewPager and
 * init, since both index imList. Tapping an image slides the top and bottom bars in or out, and
 * zooming in hides them. The send bar's label and enabled state follow the count of selected
 * images.
 */
package com.brinoria.photoalbum.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinoria.photoalbum.R;
import com.brinoria.photoalbum.adapter.SendPhotoPreViewAdapter;
import com.brinoria.photoalbum.bean.ImageBean;
import com.brinoria.photoalbum.utils.StatusBarUtils;
import com.brinoria.photoalbum.utils.ToastUtils;
import com.brinoria.photoalbum.utils.UtilMethod;
import com.brinoria.photoalbum.view.ZoomImageView;

import java.util.ArrayList;

/**
 * Started for a result through LaunchActivity. It finishes with RESULT_OK after send and
 * RESULT_CANCELED after back; both results echo the isAllImList extra.
 */
public class SendPhotoPreviewActivity extends Activity implements View.OnClickListener {
    //跳转界面的请求码
    public static final int REQUEST_CODE = 1;
    // 动画时间
    public static final int ANIM_TIME = 500;
    // 返回标识：是否为所有图片列表
    private boolean isAllImList;
    // 跳转的预览位置
    private int initPosition;
    // 对应的图片数据
    private ArrayList<ImageBean> imList = new ArrayList<>();
    // 预览图vp对象
    private ViewPager previewVp;
    // 头部视图容器
    private RelativeLayout upViewRl;
    // 下部视图容器
    private RelativeLayout downViewRl;
    // 返回按钮
    private ImageView goBackIm;
    // 发送按钮容器
    private RelativeLayout sendRl;
    // 发送内容
    private TextView sendTv;
    // 选择原图按钮
    private ImageView artworkMasterIv;
    // 预览图的图片大小
    private TextView photoSizeTv;
    // 是否选择框
    private ImageView selectIv;
    // 当前预览图对象
    private ImageBean currentImB;
    // 头部和下部是否显示
    private boolean isUpAndDownViewVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches this content
        // view.
        setContentView(R.layout.activity_send_photo_preview);
        StatusBarUtils.setStatusImmersive(this);
        // 获取传递的数据
        getData();
        // 初始化控件
        initViews();
        // 初始化事件
        initEvents();
        // 初始化viewpager
        initViewPager();
        // 初始化控件属性
        init();
    }

    /**
     * 获取传递的数据
     */
    private void getData() {
        Intent intent = getIntent();
        isAllImList = intent.getBooleanExtra("isAllImList", false);
        // Defaults to 0 and must be a valid index into imList, because init calls imList.get with
        // it.
        initPosition = intent.getIntExtra("initPosition", 0);
        // The caller must fill PHOTO_DATA before launching. addAll copies references, so imList
        // holds the same ImageBean objects the caller put there, and edits to isSelect land on
        // those objects.
        imList.addAll(DataPhoto.PHOTO_DATA);
        DataPhoto.PHOTO_DATA.clear();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        previewVp = (ViewPager) findViewById(R.id.preview_vp);
        upViewRl = (RelativeLayout) findViewById(R.id.up_view_rl);
        downViewRl = (RelativeLayout) findViewById(R.id.down_view_rl);
        goBackIm = (ImageView) findViewById(R.id.go_back_im);
        sendRl = (RelativeLayout) findViewById(R.id.send_rl);
        sendTv = (TextView) findViewById(R.id.send_tv);
        artworkMasterIv = (ImageView) findViewById(R.id.artwork_master_iv);
        photoSizeTv = (TextView) findViewById(R.id.photo_size_tv);
        selectIv = (ImageView) findViewById(R.id.select_iv);
    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        goBackIm.setOnClickListener(this);
        sendRl.setOnClickListener(this);
        artworkMasterIv.setOnClickListener(this);
        selectIv.setOnClickListener(this);
    }

    /**
     * 执行打开关闭的动画
     *
     * @param isVisible
     */
    private void openOrCloseUpAndDownViewAm(boolean isVisible) {
        // Opening always slides the top bar in, but slides the bottom bar in only when it is GONE.
        // A bottom bar already shown by openOrCloseUpAndDownView is therefore not animated a
        // second time. Closing slides both bars out.
        if (isVisible) {
            startUpViewOpenAm();
            if (downViewRl.getVisibility() == View.GONE) {
                startDownViewOpenAm();
            }
        } else {
            startUpViewCloseAm();
            startDwonViewCloseAm();
        }
    }

    /**
     * 打开关闭头部和下部视图
     *
     * @param isVisible
     */
    private void openOrCloseUpAndDownView(boolean isVisible) {
        // Applies the state without animation when a page is set up. The bottom bar is forced
        // VISIBLE whatever isVisible is, so after a swipe it shows again even while the top bar
        // stays hidden.
        upViewRl.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        downViewRl.setVisibility(View.VISIBLE);
    }

    /**
     * 头部视图打开动画
     */
    private void startUpViewOpenAm() {
        // Cancels a slide still running, so a quick second tap starts its animation from a fresh
        // state.
        upViewRl.clearAnimation();
        // Y runs from -1.0 to 0 of the view's own height, so the bar slides down from just above
        // its resting place.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility is switched on as the slide begins, so the bar is seen while it moves
                // in.
                upViewRl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        upViewRl.startAnimation(translateAnimation);
    }

    /**
     * 头部视图关闭动画
     */
    private void startUpViewCloseAm() {
        upViewRl.clearAnimation();
        // Y runs from 0 to -1.0 of its own height, so the bar moves up out of view.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility is set to GONE as soon as the slide starts, so the layout treats the
                // bar as hidden from then on.
                upViewRl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        upViewRl.startAnimation(translateAnimation);
    }

    /**
     * 下部视图打开动画
     */
    private void startDownViewOpenAm() {
        downViewRl.clearAnimation();
        // Y runs from +1.0 to 0 of its own height, so the bar rises from below its resting place.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                downViewRl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        downViewRl.startAnimation(translateAnimation);
    }

    /**
     * 下部视图关闭动画
     */
    private void startDwonViewCloseAm() {
        downViewRl.clearAnimation();
        // Y runs from 0 to +1.0 of its own height, so the bar sinks downward out of view.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                downViewRl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        downViewRl.startAnimation(translateAnimation);
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        int[] screenWH = UtilMethod.getScreenWH(this);
        SendPhotoPreViewAdapter adapter = new SendPhotoPreViewAdapter(this, imList, screenWH);
        previewVp.setAdapter(adapter);
        // The page is set before the listener is added, so this jump does not fire onPageSelected;
        // init does the same setup for the first page instead.
        previewVp.setCurrentItem(initPosition);
        previewVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Repeats init's per-page setup for the page just shown: the selection box, the
                // flag icon, the bars and the size label.
                currentImB = imList.get(position);
                setChangeSelectState(currentImB);
                setChangeArtworkMasterIvState(currentImB);
                // 使头部和底部更新视图为显示与否状态
                openOrCloseUpAndDownView(isUpAndDownViewVisible);
                // The size label appears only while the flag is on; otherwise the label shows the
                // plain artwork string.
                if (currentImB.isArtworkMaster){
                    setImageSize(currentImB);
                }else {
                    photoSizeTv.setText(R.string.artwork);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter.setOnStatusListener(new SendPhotoPreViewAdapter.OnStatusListener() {
            @Override
            public void onClick(ZoomImageView zoomImageView) {
                // 点击图片事件处理
                isUpAndDownViewVisible = !isUpAndDownViewVisible;
                // The visibility field is flipped first, and the bars are then animated to the new
                // state.
                openOrCloseUpAndDownViewAm(isUpAndDownViewVisible);
            }

            @Override
            public void onEnlarge(ZoomImageView zoomImageView) {
                // 放大图片事件处理，处于当前头部和底部隐藏有显示
                if (isUpAndDownViewVisible) {
                    // Zooming only ever hides the bars: when they are already hidden, nothing
                    // changes.
                    isUpAndDownViewVisible = !isUpAndDownViewVisible;
                    openOrCloseUpAndDownViewAm(isUpAndDownViewVisible);
                }
            }
        });
    }

    /**
     * 初始化控件属性
     */
    private void init() {
        // Fails when imList is empty or initPosition is out of range.
        currentImB = imList.get(initPosition);
        // 设置发送状态
        setSendRlState();
        // 初始化选择图片选择框
        setChangeSelectState(currentImB);
        // 选择原图按钮
        setChangeArtworkMasterIvState(currentImB);
        // 头部和底部
        openOrCloseUpAndDownView(isUpAndDownViewVisible);
        if (currentImB.isArtworkMaster){
            setImageSize(currentImB);
        }else {
            photoSizeTv.setText(R.string.artwork);
        }
    }

    /**
     * 设置图片大小
     *
     * @param imageBean
     */
    private void setImageSize(ImageBean imageBean) {
        if (imageBean != null) {
            // The integer division drops any fraction. For example, size 3,500,000 gives 3417;
            // since that is over 1024, 3417/1024.0F prints "3.336914", which is cut to "3.33" with
            // no rounding, giving 原图(3.33M). Size 500,000 gives 488 and the label 原图(488k).
            long size = imageBean.size / 1024L;
            if (size > 1024) {
                String imageSize = String.valueOf(size / 1024.0F);
                if (imageSize.length() > 4) {
                    imageSize = imageSize.substring(0, 4);
                }
                photoSizeTv.setText("原图" + "(" + imageSize + "M)");
            } else {
                photoSizeTv.setText("原图" + "(" + String.valueOf(size) + "k)");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.go_back_im) {
            // The list is written back even on back, so selection changes still reach the caller,
            // along with RESULT_CANCELED.
            setIntent(false);
            finish();
        } else if (id == R.id.send_rl) {
            //发送
            setIntent(true);
            finish();
        } else if (id == R.id.artwork_master_iv) {
            // 原图选中与否
            setImListArtworkMaster(!currentImB.isArtworkMaster);
            // 选择原图按钮
            setChangeArtworkMasterIvState(currentImB);
            // The flag was just toggled on every image, so the current image's value decides the
            // label.
            if (currentImB.isArtworkMaster){
                setImageSize(currentImB);
            }else {
                photoSizeTv.setText(R.string.artwork);
            }
            // Turning the flag on also selects the current image when it is not yet selected, and
            // refreshes the send count.
            if (currentImB.isArtworkMaster && !currentImB.isSelect) {
                currentImB.isSelect = true;
                setChangeSelectState(currentImB);
                setSendRlState();
            }
        } else if (id == R.id.select_iv) {
            // The limit of nine blocks only adding a selection. Deselecting is always allowed, so
            // 9 selected plus a tap on an unselected image shows the toast and changes nothing.
            int checkNumber = getCheckedNumber(imList);
            if (!currentImB.isSelect && (checkNumber == 9 || checkNumber > 9)) {
                ToastUtils.showToast(this, getString(R.string.nine_at_mos));
                return;
            }
            // 选择与否
            currentImB.isSelect = !currentImB.isSelect;
            setChangeSelectState(currentImB);
            setSendRlState();
        }
    }

    /**
     * 设置返回参数
     *
     * @param isSend
     */
    private void setIntent(boolean isSend) {
        // The Intent carries only isAllImList. The image states go back by replacing the contents
        // of PHOTO_DATA with imList.
        Intent intent = new Intent();
        intent.putExtra("isAllImList", isAllImList);
        setResult(isSend ? RESULT_OK : RESULT_CANCELED, intent);
        DataPhoto.PHOTO_DATA.clear();
        DataPhoto.PHOTO_DATA.addAll(imList);
    }

    /**
     * 设置所有图片原图
     *
     * @param isAll
     */
    private void setImListArtworkMaster(boolean isAll) {
        // Every image gets the same value, so a toggle on one page changes the flag on all pages,
        // and onPageSelected shows it on each later page.
        for (ImageBean imageBean : imList) {
            imageBean.isArtworkMaster = isAll;
        }
    }

    /**
     * 设置选择框状态
     *
     * @param imageBean
     */
    private void setChangeSelectState(ImageBean imageBean) {
        if (imageBean != null) {
            // Picks the checked or unchecked selection icon from the image's isSelect flag.
            selectIv.setImageResource(imageBean.isSelect ? R.drawable.ico_pic_cc_slc : R.drawable.ico_pic_cc_nor);
        }
    }

    /**
     * 设置原图按钮
     *
     * @param imageBean
     */
    private void setChangeArtworkMasterIvState(ImageBean imageBean) {
        if (imageBean != null) {
            // Picks the on or off flag icon from the image's isArtworkMaster flag.
            artworkMasterIv.setImageResource(imageBean.isArtworkMaster ? R.drawable.ico_cc_pic_slc : R.drawable.ico_cc_pic_nor);
        }
    }

    /**
     * 设置发送按钮状态
     */
    public void setSendRlState() {
        // Recounts on every call. With 3 images selected the label reads 确定(3) and the bar is
        // enabled; with 0 it shows the confirm string and is disabled.
        int num = getCheckedNumber(imList);
        if (num > 0) {
            sendTv.setText("确定" + "(" + num + ")");
            changeSendBtStates(true);
        } else {
            sendTv.setText(R.string.confirm);
            changeSendBtStates(false);
        }
    }

    /**
     * 修改发送按钮的点击状态
     *
     * @param isEnable
     */
    public void changeSendBtStates(boolean isEnable) {
        sendRl.setEnabled(isEnable);
        // When disabled, the label is dimmed to 30% opacity as well as being made unclickable.
        sendTv.setAlpha(isEnable ? 1.0f : 0.3f);
    }


    /**
     * 返回已经选择的图片数量
     *
     * @param items
     * @return
     */
    public int getCheckedNumber(ArrayList<ImageBean> items) {
        // Loops over the whole list on each call, counting entries whose isSelect is true; an
        // empty list gives 0.
        int count = 0;
        for (ImageBean image : items) {
            if (image.isSelect) {
                count++;
            }
        }
        return count;
    }

    /**
     * @param activity        启动的界面
     * @param isAllImList     是否是所有的图片列表
     * @param initPosition    跳转的预览位置
     */
    public static void LaunchActivity(Activity activity, boolean isAllImList, int initPosition) {
        // The caller must fill DataPhoto.PHOTO_DATA before calling, because the Intent carries
        // only the flag and the position.
        Intent intent = new Intent(activity, SendPhotoPreviewActivity.class);
        intent.putExtra("isAllImList", isAllImList);
        intent.putExtra("initPosition", initPosition);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key press, not only Back, so the result and the shared list are written
        // before the default handling, which closes the screen on Back.
        setIntent(false);
        return super.onKeyDown(keyCode, event);
    }
}
