package com.teltevex.upartnerlearnparent.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltevex.upartnerlearnparent.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 用户头像（圆形头像 + 头饰）
 * <p>
 * Without an ornament the round avatar fills the view. With one, the ornament frame is drawn over
 * the avatar: the frame fills the view (or the size given to setCrnamentWH) and the avatar shrinks
 * to sit inside it. Both are centred. An empty avatar url shows the default head for the sex
 * ("2" girl, anything else boy).
 */
public class UserAvatarView extends FrameLayout {

    // Share of the ornament frame the avatar takes when an ornament is shown.
    private static final float AVATAR_IN_ORNAMENT = 0.72f;

    private CircleImageView mAvatarIv;
    private ImageView mOrnamentIv;

    // Explicit ornament size in px; 0 means the view's own size.
    private int mOrnamentWH;

    public UserAvatarView(Context context) {
        this(context, null);
    }

    public UserAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        mAvatarIv = new CircleImageView(context);
        mAvatarIv.setImageResource(R.drawable.mine_head__boy_f);
        addView(mAvatarIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mOrnamentIv = new ImageView(context);
        mOrnamentIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mOrnamentIv.setVisibility(GONE);
        addView(mOrnamentIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * 设置头像
     *
     * @param avatarUrl   头像地址，为空时显示默认头像
     * @param ornamentUrl 头饰地址，为空时不显示头饰
     * @param sex         性别，"2"为女
     */
    public void setUserAvatar(String avatarUrl, String ornamentUrl, String sex) {
        int defaultHead = "2".equals(sex) ? R.drawable.mine_head__girl_f : R.drawable.mine_head__boy_f;
        if (TextUtils.isEmpty(avatarUrl)) {
            Glide.with(this).clear(mAvatarIv);
            mAvatarIv.setImageResource(defaultHead);
        } else {
            Glide.with(this).load(avatarUrl)
                    .apply(new RequestOptions().placeholder(defaultHead).error(defaultHead).dontAnimate())
                    .into(mAvatarIv);
        }

        if (TextUtils.isEmpty(ornamentUrl)) {
            Glide.with(this).clear(mOrnamentIv);
            mOrnamentIv.setImageDrawable(null);
            mOrnamentIv.setVisibility(GONE);
        } else {
            mOrnamentIv.setVisibility(VISIBLE);
            Glide.with(this).load(ornamentUrl).apply(new RequestOptions().dontAnimate()).into(mOrnamentIv);
        }
        requestLayout();
    }

    /**
     * 设置头饰的宽高（px），头像按比例缩放在头饰内
     */
    public void setCrnamentWH(int px) {
        this.mOrnamentWH = px;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (getResources().getDisplayMetrics().density * 48);
        int width = resolveSize(mOrnamentWH > 0 ? mOrnamentWH : defaultSize, widthMeasureSpec);
        int height = resolveSize(mOrnamentWH > 0 ? mOrnamentWH : defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);

        int box = Math.min(width, height);
        boolean hasOrnament = mOrnamentIv.getVisibility() == View.VISIBLE;
        int ornamentSize = mOrnamentWH > 0 ? mOrnamentWH : box;
        int avatarSize = hasOrnament ? (int) (ornamentSize * AVATAR_IN_ORNAMENT) : box;
        mAvatarIv.measure(MeasureSpec.makeMeasureSpec(avatarSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(avatarSize, MeasureSpec.EXACTLY));
        if (hasOrnament) {
            mOrnamentIv.measure(MeasureSpec.makeMeasureSpec(ornamentSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(ornamentSize, MeasureSpec.EXACTLY));
        }
    }
}
