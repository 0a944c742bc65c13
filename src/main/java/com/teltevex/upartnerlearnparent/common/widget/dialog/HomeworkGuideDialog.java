/*
 * A guide dialog that shows dialog_homework_guide, ignores touches outside it, and moves a hand
 * image left and right until the know button is tapped. StartTranslate builds one 2-second leg
 * and, from that leg's end callback, starts the opposite leg, so the loop is a chain of fresh
 * AnimationSets. animationSet holds the leg now running, so the button can stop the chain before
 * dismissing.
 */
package com.teltevex.upartnerlearnparent.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.teltevex.upartnerlearnparent.R;

public class HomeworkGuideDialog extends Dialog {
    Context context;
    private ImageView hand_iv;
    private AnimationSet animationSet;

    public HomeworkGuideDialog(Context context) {
        super(context, R.style.dialog_custom);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_homework_guide);

        setCanceledOnTouchOutside(false);

        hand_iv = findViewById(R.id.hand_iv);
        Button know_btn = findViewById(R.id.know_btn);

        // Starts the loop with a leftward leg. hand_iv has to be looked up first because
        // StartTranslate animates it.
        StartTranslate(-1.5f, true);

        know_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is removed before cancel so that an end callback fired by
                // cancelling cannot start another leg after the dialog closes.
                if (animationSet != null) {
                    animationSet.setAnimationListener(null);
                    animationSet.cancel();
                }
                dismiss();
            }
        });
    }

    // 手势图标左右往复移动
    private void StartTranslate(float x, final boolean isLeft) {
        AnimationSet set = new AnimationSet(true);

        // RELATIVE_TO_SELF values are fractions of the hand's own width. With x = -1.5 and a
        // 100px-wide image, the hand moves from its place to 150px left. Each leg starts from 0,
        // so the next leg begins back at the original spot, not where fill-after left the hand.
        TranslateAnimation translate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, x,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0
        );
        set.addAnimation(translate);
        set.setDuration(2000);
        // Holds the end position until the next leg replaces this animation.
        set.setFillAfter(true);
        set.setFillBefore(false);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // isLeft records the direction just finished, so the next leg goes the other way:
                // -1.5, then 1.5, then -1.5, and so on.
                if (isLeft) {
                    StartTranslate(1.5f, false);
                } else {
                    StartTranslate(-1.5f, true);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animationSet = set;
        hand_iv.startAnimation(set);
    }

}
