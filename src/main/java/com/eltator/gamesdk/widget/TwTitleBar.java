/*
 * Builds a title bar entirely in code: a left button pinned to the left edge, a right button
 * pinned to the right edge, and a centred single-line title in a middle layout stretched between
 * them. Every constructor funnels into init, so inflated and programmatic instances look the same.
 * Callers such as TwPlatformPanelHelper configure it afterwards through setLeftButton,
 * setRightButton and setText.
 */
package com.eltator.gamesdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.gamesdk.utils.TwUtils;

public class TwTitleBar extends RelativeLayout{
    private Button mLeftBtn;
    private TextView mTextView;
    private Button mRightBtn;

    public TwTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TwTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TwTitleBar(Context context) {
        super(context);
        init();
    }

    private void init() {
        setBackgroundResource(TwUtils.addRInfo("drawable", "eltator_title_bg"));

        Context context = super.getContext();

        mLeftBtn = new Button(context);
        // This id is what the middle layout's RIGHT_OF rule points to, so it must stay unique
        // within this bar.
        mLeftBtn.setId(TwUtils.addRInfo("id", "eltator_title_left_btn_id"));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(CENTER_VERTICAL);
        // 10 dp converted to pixels, so the inset keeps the same physical size across screen
        // densities.
        layoutParams.setMargins(TwUtils.dip2px(context,10), 0, 0, 0);
        addView(mLeftBtn, layoutParams);

        mLeftBtn.setTextSize(16f);
        mLeftBtn.setTextColor(Color.WHITE);
        mLeftBtn.setBackgroundResource(TwUtils.addRInfo("drawable", "eltator_title_back_bg"));
        mLeftBtn.setGravity(Gravity.CENTER);

        mRightBtn = new Button(context);
        mRightBtn.setId(TwUtils.addRInfo("id", "eltator_title_right_btn_id"));
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(CENTER_VERTICAL);
        layoutParams2.setMargins(0,0,TwUtils.dip2px(context,10),0);
        addView(mRightBtn, layoutParams2);
        mRightBtn.setTextColor(Color.WHITE);
        mRightBtn.setTextSize(16f);
        mRightBtn.setBackgroundResource(TwUtils.addRInfo("drawable", "eltator_title_right"));

        // Middle strip spanning the space between the two buttons; centring the text inside it
        // rather than in the whole bar keeps a long title from running under either button.
        RelativeLayout realTitleRELayout = new RelativeLayout(context);
        LayoutParams reLayoutParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        reLayoutParams.addRule(RelativeLayout.RIGHT_OF,
                TwUtils.addRInfo("id", "eltator_title_left_btn_id"));
        reLayoutParams.addRule(RelativeLayout.LEFT_OF,
                TwUtils.addRInfo("id", "eltator_title_right_btn_id"));
        reLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(realTitleRELayout, reLayoutParams);

        mTextView = new TextView(context);
        mTextView.setId(TwUtils.addRInfo("id", "eltator_title_txt_id"));
        // An overlong title is cut with an ellipsis at the end instead of wrapping and making the
        // bar taller.
        mTextView.setSingleLine();
        mTextView
                .setTransformationMethod(SingleLineTransformationMethod
                        .getInstance());
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        // The text style is a resource looked up by name at runtime.
        mTextView.setTextAppearance(context, TwUtils.addRInfo("style",
                "eltator_textview_0"));

        RelativeLayout.LayoutParams titlepanetxttParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titlepanetxttParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        realTitleRELayout.addView(mTextView, titlepanetxttParams);
    }

    public void setLeftButton(boolean isButton,String mTitleLeftBtnText, final OnClickListener onclickListener) {
        setButton(mLeftBtn, isButton,mTitleLeftBtnText, onclickListener);
    }

    public void setRightButton(boolean isButton,String mTitleRightBtnText, final OnClickListener onclickListener) {
        setButton(mRightBtn,isButton, mTitleRightBtnText, onclickListener);
    }

    /**
     * 设置按钮是否显示
     * @param view
     * @param isButton
     * @param text
     * @param onclickListener
     */
    public static void setButton(Button view,boolean isButton,String text, final OnClickListener onclickListener) {
        // Hiding uses INVISIBLE, not GONE, so the button keeps its width and the title strip's
        // edges do not shift; the text and listener from the last visible call are kept.
        if(!isButton){
            view.setVisibility(View.INVISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(text);
        view.setOnClickListener(onclickListener);
    }

    /**
     * Long text is shortened by the single-line ellipsis set up in init.
     */
    public void setText(String txt){
            mTextView.setText(txt);
    }

}
