/*
 * Black top strip that shows the platform logo at the left edge and a close icon at the right
 * edge; tapping the close icon logs and calls TwChangeCenterView.exitPlatform. Each constructor
 * runs init.
 */
package com.eltator.gamesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltator.gamesdk.log.Log;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * 以组件方式显示在界面上的顶条
 *
 */
public class TwTopBar extends RelativeLayout {
	private static final String TAG = TwTopBar.class.getSimpleName();
	private ImageView mLeftView;
	private ImageView mRightView;

	public TwTopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TwTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public TwTopBar(Context context) {
		super(context);
		init();
	}

	private void init() {
		setBackgroundResource(TwUtils.addRInfo("color", "eltator_black"));
		Context context = super.getContext();

		// mRightView holds the logo but is aligned to the parent's left edge.
		mRightView = new ImageView(context);
		mRightView.setImageResource(TwUtils.addRInfo("drawable", "eltator_platform_logo"));

		mRightView.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(ALIGN_PARENT_LEFT);
		layoutParams.addRule(CENTER_VERTICAL);
		addView(mRightView, layoutParams);

		// mLeftView is the close control aligned to the right edge. Its icon is set as the
		// background, so the CENTER_CROP scale type does not apply to it.
		mLeftView = new ImageView(context);
		LayoutParams layoutParams2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.addRule(ALIGN_PARENT_RIGHT);
		layoutParams2.addRule(CENTER_VERTICAL);
		addView(mLeftView, layoutParams2);

		mLeftView.setBackgroundResource(TwUtils.addRInfo("drawable","eltator_top_close"));
		mLeftView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mLeftView.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				Log.i(TAG, "exit platform onClick");
				TwChangeCenterView.exitPlatform();
			}
		});
	}
}
