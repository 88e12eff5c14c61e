package com.amazonaws.retry.internal.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Liquid filled to the battery level (0..100); while the wave is visible its surface moves as a
 * sine wave, otherwise it is flat.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int level;
    private boolean waveVisible;
    private float phase;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB with alpha 0x80, so the liquid is about half transparent.
        paint.setColor(0x8040C4FF);
    }

    public void setLevel(int level) {
        // Clamped to 0..100 so the surface never leaves the view.
        this.level = Math.max(0, Math.min(100, level));
        invalidate();
    }

    public int getLevel() {
        return level;
    }

    public void setWaveVisibility(int visibility) {
        waveVisible = visibility == VISIBLE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before layout a zero width would make x / width NaN.
        if (width == 0) {
            return;
        }
        // y of the surface from the top: height 200 at level 75 gives 50.
        float surface = height * (100 - level) / 100f;
        // A height of 200 gives a 2.5 pixel amplitude; flat while the wave is hidden.
        float amplitude = waveVisible ? height / 80f : 0;
        path.reset();
        path.moveTo(0, height);
        // Points every 8 pixels; one whole sine period spans the width.
        for (int x = 0; x <= width; x += 8) {
            path.lineTo(x, surface + amplitude * (float) Math.sin(2 * Math.PI * x / width + phase));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
        if (waveVisible) {
            // Redraws every 40 ms only while the wave is visible; hiding it stops after the next
            // frame.
            phase += 0.15f;
            postInvalidateDelayed(40);
        }
    }
}
