package com.github.calroto.glide.library.extensions.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** A background colour with a 2 dp line across its middle, inset by the paddings. */
public class LineDrawable extends Drawable {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int backgroundColor;
    private final int paddingLeft;
    private final int paddingRight;

    public LineDrawable(Context context, int lineColor, int backgroundColor, int paddingLeft, int paddingRight) {
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        this.backgroundColor = backgroundColor;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        float y = getBounds().exactCenterY();
        canvas.drawLine(getBounds().left + paddingLeft, y, getBounds().right - paddingRight, y, linePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        linePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        linePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
