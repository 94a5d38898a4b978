/*
 * Draws a horizontal progress bar: a reached segment and an unreached segment centred vertically,
 * with a two-circle thumb at the boundary between them. Measurement makes the width fill the
 * available space and the height wrap to the bar height plus padding. Each draw recomputes the
 * rectangles from the current size, padding, progress and max, so the setters only store values
 * and invalidate.
 */
package com.eltator.gamesdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eltator.gamesdk.utils.TwUtils;

public class TwLoadingProgress extends View {

    private final int mUnreachedBarColor = Color.rgb(238, 236, 231);

    private final int mReachedBarColor;

    private final int mOutsideThumbColor = Color.WHITE;

    private final int mInnerThumbColor;

    private final float default_bar_height ;

    private float mThumbWidth;

    private float mThumbX, mThumbY;
    private float mBarHeight;
    private RectF mUnreachedRectF = new RectF(0, 0, 0, 0);
    private RectF mReachedRectF = new RectF(0, 0, 0, 0);
    private Paint mReachedBarPaint;
    private Paint mUnreachedBarPaint;
    private Paint mOutsideThumbPaint;
    private Paint mInnerThumbPaint;
    private int mMaxProgress = 100;
    private int mCurrentProgress = 0;


    public TwLoadingProgress(Context context) {
        this(context, null);
    }

    public TwLoadingProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwLoadingProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int colorButtonNormal = context.getResources().getColor(TwUtils.addRInfo(context, "color", "eltator_main_button_color"));
        // Falls back to a fixed colour when the resource colour resolves to 0; the inner thumb
        // reuses the reached colour.
        mReachedBarColor = colorButtonNormal != 0 ? colorButtonNormal : Color.rgb(0xff, 0xcb, 0x1a);
        mInnerThumbColor = mReachedBarColor;
        // dp2px adds 0.5 for rounding, so at density 2 the bar is 8.5 px high and the thumb radius
        // about 13.75 px.
        default_bar_height = dp2px(4);
        mThumbWidth = default_bar_height * 1.618f;
        mBarHeight = default_bar_height;
        // The same 4dp value is truncated and 2 px added, giving 10 px of padding on each side at
        // density 2.
        int offset = (int) dp2px(4) + 2;

        setPadding(offset, offset, offset, offset);
        setProgressAndMax(0, mMaxProgress);
        initializePainters();
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // Truncates the bar height, so 8.5 px gives a minimum of 8.
        return (int) mBarHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measure(widthMeasureSpec, true);
        int height = measure(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    private int measure(int measureSpec, boolean isWidth) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight()
                : getPaddingTop() + getPaddingBottom();
        // An EXACTLY spec is used as given. Otherwise the base is the suggested minimum plus
        // padding; under AT_MOST the width takes the larger of that and the limit, filling it,
        // while the height takes the smaller. At density 2 the height is 8 + 20 = 28, capped by
        // the limit.
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
            result += padding;
            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        }
        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        calculateDrawArea();
        canvas.drawRect(mReachedRectF, mReachedBarPaint);
        canvas.drawRect(mUnreachedRectF, mUnreachedBarPaint);
        canvas.drawCircle(mThumbX, mThumbY, mThumbWidth, mOutsideThumbPaint);
        // The inner circle's radius is 0.718 of the outer one, leaving a white ring around it.
        canvas.drawCircle(mThumbX, mThumbY, mThumbWidth * 0.718f, mInnerThumbPaint);
    }

    private void initializePainters() {
        mInnerThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerThumbPaint.setColor(mInnerThumbColor);

        mOutsideThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutsideThumbPaint.setColor(mOutsideThumbColor);

        mReachedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mReachedBarPaint.setColor(mReachedBarColor);

        mUnreachedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnreachedBarPaint.setColor(mUnreachedBarColor);
    }

    private void calculateDrawArea() {
        mReachedRectF.left = getPaddingLeft();
        mReachedRectF.top = getHeight() / 2.0f - mBarHeight / 2.0f;
        // The reached width is the inner width scaled by progress/max; with width 220, 10 px
        // padding each side, max 100 and progress 50, the right edge is 200 / 100 * 50 + 10 = 110.
        mReachedRectF.right = (getWidth() - getPaddingLeft() - getPaddingRight())
                / (getMax() * 1.0f) * getProgress() + getPaddingLeft();
        mReachedRectF.bottom = getHeight() / 2.0f + mBarHeight / 2.0f;

        mUnreachedRectF.left = mReachedRectF.right;
        mUnreachedRectF.right = getWidth() - getPaddingRight();
        mUnreachedRectF.top = getHeight() / 2.0f + -mBarHeight / 2.0f;
        mUnreachedRectF.bottom = getHeight() / 2.0f + mBarHeight / 2.0f;
        mThumbX = mReachedRectF.right;
        // The thumb centre sits at the reached segment's right edge and halfway between its top
        // and bottom, which is the view's vertical centre.
        mThumbY = (mReachedRectF.top - mReachedRectF.bottom) / 2.0f + mReachedRectF.bottom;
    }


    public int getProgress() {
        return mCurrentProgress;
    }

    public int getMax() {
        return mMaxProgress;
    }

    public void setMax(int maxProgress) {
        // Values of 0 or below are ignored, which keeps the division in calculateDrawArea nonzero.
        if (maxProgress > 0) {
            this.mMaxProgress = maxProgress;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Out-of-range progress is dropped silently rather than clamped.
        if (progress <= getMax() && progress >= 0) {
            this.mCurrentProgress = progress;
            invalidate();
        }
    }

    public void setProgressAndMax(int progress, int maxProgress) {
        // Progress is checked against the max in force before this call, since maxProgress is
        // applied afterwards; invalidate runs even if neither value changed.
        if (progress <= getMax() && progress >= 0) {
            this.mCurrentProgress = progress;
        }
        if (maxProgress > 0) {
            this.mMaxProgress = maxProgress;
        }
        invalidate();
    }

    /**
     * dp to px
     *
     * @param dpValue dp
     * @return px
     */
    public float dp2px(float dpValue) {
        return dpValue * getResources().getDisplayMetrics().density + 0.5f;
    }

}
