/*
 * An ImageView that clips its drawing to a rounded rectangle covering the whole view, with a 15 px
 * corner radius.
 */
package com.eltator.gamesdk.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TwRoundCornerImageView extends ImageView {
    public TwRoundCornerImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    public TwRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    public TwRoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    private Paint paint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current width and height, so it follows size
        // changes; a 200 by 100 view is clipped to the rectangle from (0, 0) to (200, 100) with 15
        // px corners, and clipping first confines everything super.onDraw paints to that shape.
        Path path = new Path();
        int width = this.getWidth();
        int height = this.getHeight();
        RectF rect = new RectF(0, 0, width, height);
        //此处第二、三个参数即为radius，可根据需要调节形状，当其等于height/2时，就是一个半圆了
        path.addRoundRect(rect, 15, 15, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);//此处一定要在最后
    }
}
