/*
 * Draws two concentric circle outlines at a bottom corner of the view. The bottom-left corner is
 * used when isNormalMode() is true, and the bottom-right when isExpandedMode() is true. The outer
 * radius equals the measured height and the inner radius is a dimension resource. onMeasure caches
 * the size that onDraw reads.
 */
package com.github.calroto.glide.library.extensions.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.calroto.glide.library.extensions.AppResources;

public class CircleIndicatorView2 extends ModeView {
    private int viewWidth;
    private int viewHeight;
    private int circleSize = getResources().getDimensionPixelSize(AppResources.DimenResources.dimen_agi_size);
    private int indicatorDistance = getResources().getDimensionPixelSize(AppResources.DimenResources.agv_indicatorview_distance);

    private Paint paint;
    private int backgroundColor = getResources().getColor(AppResources.ColorResources.color_an_view_arc_background);

    public CircleIndicatorView2(Context context) {
        this(context, null);
    }

    public CircleIndicatorView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicatorView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The fill style and background colour set in the constructor are replaced by these stroke
        // settings on the first draw in either mode. The later draws keep them.
        if (isNormalMode()) {
            paint.setColor(getResources().getColor(AppResources.ColorResources.color_line));
            paint.setStrokeWidth(3f);
            paint.setStyle(Paint.Style.STROKE);
            // The centre sits on the bottom edge at x = 0, so only a quarter of each circle is
            // visible. The outer circle of radius viewHeight just touches the top edge.
            canvas.drawCircle(0, viewHeight, viewHeight, paint);
            canvas.drawCircle(0, viewHeight, circleSize, paint);
        } else if (isExpandedMode()) {
            paint.setColor(getResources().getColor(AppResources.ColorResources.color_line));
            paint.setStrokeWidth(3f);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(viewWidth, viewHeight, viewHeight, paint);
            canvas.drawCircle(viewWidth, viewHeight, circleSize, paint);
            paint.setXfermode(null);

        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both values are zero until the first measure pass, so an earlier draw would place the
        // circles at the origin.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }
}
