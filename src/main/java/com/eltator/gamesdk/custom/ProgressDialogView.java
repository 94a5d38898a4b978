/*
 * Builds a loading box in code: a fixed-size horizontal row holding a continuously spinning icon
 * and a text label, centered inside a full-width relative layout. Only the four-argument
 * constructor builds content; the AttributeSet constructor, used for XML inflation, leaves the
 * view empty.
 */
package com.eltator.gamesdk.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.gamesdk.log.Log;
import com.eltator.gamesdk.utils.TwUtils;

public class ProgressDialogView extends LinearLayout {
    public ProgressDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public ProgressDialogView(Context context, int resBack, int resImage, String text) {
        super(context);
        //总控件的属性
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainParams.gravity = Gravity.CENTER;

        //中间相对控件
        LayoutParams mContentViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout rlContent = new RelativeLayout(context);
        rlContent.setLayoutParams(mContentViewParams);

        /**塞入中间控件**/
        //1.把对话框加入相对布局
        RelativeLayout.LayoutParams llContentParams = new RelativeLayout.LayoutParams(TwUtils.dip2px(context, 220), TwUtils.dip2px(context, 80));
        llContentParams.addRule(RelativeLayout.BELOW, 100000001);
        llContentParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        LinearLayout llContent = new LinearLayout(context);
        Log.i("ProgressDialogView", "resBack: " + resBack);
        // Resource ids of 0 or less are skipped, so the box then has no background. The same rule
        // applies to resImage below.
        if (resBack > 0) {
            llContent.setBackgroundResource(resBack);
        }

        //2.把图片加入对话框中
        LinearLayout.LayoutParams imgViewParams = new LinearLayout.LayoutParams(TwUtils.dip2px(context, 45), TwUtils.dip2px(context, 45));
        imgViewParams.gravity = Gravity.CENTER;
        imgViewParams.leftMargin = TwUtils.dip2px(context, 10);
        ImageView imgView = new ImageView(context);
        //动画效果
        RotateAnimation mRotateAnim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        mRotateAnim.setInterpolator(linearInterpolator);
        mRotateAnim.setDuration(1200);
        mRotateAnim.setFillAfter(true);
        mRotateAnim.setRepeatCount(Animation.INFINITE);
        if (resImage > 0) {
            imgView.setImageResource(resImage);
        }
        imgView.startAnimation(mRotateAnim);
        llContent.addView(imgView, imgViewParams);

        //3.把文字加入对话框中
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER;
        textViewParams.leftMargin = TwUtils.dip2px(context, 20);
        TextView textView = new TextView(context);
        textView.setText(text);
        // Size 18 is in sp, the unit setTextSize uses by default. The colour is ARGB with full
        // alpha.
        textView.setTextSize(18);
        textView.setTextColor(0xff313431);
        llContent.addView(textView, textViewParams);

        // rlContent is added with mainParams, which replace the params set on it earlier and add
        // centre gravity.
        rlContent.addView(llContent, llContentParams);
        addView(rlContent, mainParams);
    }
}
