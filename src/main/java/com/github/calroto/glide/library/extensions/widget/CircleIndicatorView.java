package com.github.calroto.glide.library.extensions.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/** The quarter circle behind the corner icon: red while an item is dragged over it. */
public class CircleIndicatorView extends ModeView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint.setColor(Color.TRANSPARENT);
    }

    public void showWarning() {
        paint.setColor(0x99ff4444);
        invalidate();
    }

    public void showTransparent() {
        paint.setColor(Color.TRANSPARENT);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(mode == 2 ? getWidth() : 0, getHeight(), getHeight(), paint);
    }
}
