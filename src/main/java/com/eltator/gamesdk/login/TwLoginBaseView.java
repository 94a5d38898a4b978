/*
 * A LinearLayout that forces itself square. After normal measuring, it replaces both measured
 * dimensions with the smaller of the screen width and height reported by TwUtils, regardless of
 * the parent's specs.
 */
package com.eltator.gamesdk.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.eltator.gamesdk.utils.TwUtils;

public class TwLoginBaseView extends LinearLayout {

	public TwLoginBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TwLoginBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TwLoginBaseView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Still runs first so the children get measured before the size is overridden.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// For example, 1920 by 1080 gives 1080x1080, and so does 1080 by 1920; equal values take
		// the width branch.
		if (TwUtils.getScreenWidth(getContext()) > TwUtils.getScreenHeight(getContext())) {
			setMeasuredDimension((int) TwUtils.getScreenHeight(getContext()),
					(int) TwUtils.getScreenHeight(getContext()));
		} else {
			setMeasuredDimension((int) TwUtils.getScreenWidth(getContext()),
					(int) TwUtils.getScreenWidth(getContext()));
		}
	}
}
