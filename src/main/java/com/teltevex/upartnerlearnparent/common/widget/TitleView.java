package com.teltevex.upartnerlearnparent.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;

/**
 * 通用标题栏：左侧返回按钮、居中标题、右侧文字按钮
 * The three views are public so screens can change them directly. The right button has the id
 * R.id.tv_title_right_button, so a screen that handles several clicks in one listener can tell it
 * apart by id.
 */
public class TitleView extends RelativeLayout {

    public ImageView mLeftButtonIV;
    public TextView mTitleCenterTV;
    public TextView mRightButtonTV;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_title_layout, this, true);
        mLeftButtonIV = findViewById(R.id.iv_title_left_button);
        mTitleCenterTV = findViewById(R.id.tv_title_center);
        mRightButtonTV = findViewById(R.id.tv_title_right_button);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        String title = typedArray.getString(R.styleable.TitleView_tvTitleText);
        String rightText = typedArray.getString(R.styleable.TitleView_tvRightText);
        if (typedArray.hasValue(R.styleable.TitleView_tvRightTextColor)) {
            mRightButtonTV.setTextColor(typedArray.getColor(R.styleable.TitleView_tvRightTextColor, 0));
        }
        boolean leftVisible = typedArray.getBoolean(R.styleable.TitleView_tvLeftVisible, true);
        typedArray.recycle();

        if (title == null) {
            title = getActivityLabel(context);
        }
        mTitleCenterTV.setText(title);
        // The right button shows only when it has text. A screen that sets the text later also
        // makes it visible itself.
        if (!TextUtils.isEmpty(rightText)) {
            mRightButtonTV.setText(rightText);
            mRightButtonTV.setVisibility(View.VISIBLE);
        }
        mLeftButtonIV.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 点击左侧按钮关闭页面
     */
    public void setLeftToBack(final Activity activity) {
        mLeftButtonIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * 设置居中标题
     */
    public void setTitle(String title) {
        mTitleCenterTV.setText(title);
    }

    /**
     * The label of the activity this view sits in, or "" when the activity has no label of its own
     * (its title is then the application's name).
     */
    private static String getActivityLabel(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return "";
        }
        CharSequence activityTitle = ((Activity) context).getTitle();
        ApplicationInfo appInfo = context.getApplicationInfo();
        CharSequence appLabel = appInfo == null ? null : context.getPackageManager().getApplicationLabel(appInfo);
        if (activityTitle == null || TextUtils.equals(activityTitle, appLabel)) {
            return "";
        }
        return activityTitle.toString();
    }
}
