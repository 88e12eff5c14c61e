/*
 * Draws a sector indicator made of three arcs whose position is animated by updateAngles. The mode
 * inherited from ModeView picks the arc centre and base angle: mode 1 centres the arcs on the left
 * edge, and mode 2 centres them at (centerX, centerY). updateAngles writes startAngle1 or
 * startAngle2 and invalidates. onDraw then rebuilds the three bounding rectangles and draws from
 * those fields, so both methods share the angle state. All sizes are fixed pixel values set in the
 * constructor.
 */
package com.github.calroto.glide.library.extensions.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.calroto.glide.library.extensions.AppResources;

public class ArcIndicatorView extends ModeView {
    private RectF smallRect = new RectF();
    private RectF mediumRect = new RectF();
    private RectF largeRect = new RectF();
    /**
     * Every angle here is a multiple of this 11.25-degree unit. The thick arc sweeps two units
     * (22.5 degrees).
     */
    private float unitSize = 45 / 4.0f;
    /**
     * Mode 1 adds this offset to 270 degrees in onDraw. In drawArc, 270 means straight up from the
     * centre.
     */
    private float startAngle1 = unitSize;
    /**
     * Mode 2 adds this offset to 90 degrees, which is straight down. Its initial value is 56.25 +
     * 90 = 146.25.
     */
    private float startAngle2 = unitSize * 5 + 90;
    private float maxRadius;
    private float minRadius;
    private float midRadius;
    private int centerX, centerY;
    private Paint strokePaint;
    private Paint thickPaint;
    /**
     * Field initialisers run after super() and before the constructor body, so the colour is ready
     * when both paints are created.
     */
    private int transparentColor = getResources().getColor(AppResources.ColorResources.transparent);


    public ArcIndicatorView(Context context) {
        this(context, null);
    }

    public ArcIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(transparentColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A 20-pixel round-capped stroke. Each cap adds 10 pixels past the arc's nominal ends.
        strokePaint.setStrokeWidth(20);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        thickPaint = new Paint();
        thickPaint.setAntiAlias(true);
        thickPaint.setColor(transparentColor);
        thickPaint.setStyle(Paint.Style.STROKE);

        centerX = 200;
        centerY = 200;
        minRadius = 90;
        maxRadius = 186;
        // With 90 and 186 this gives 138. A stroke of width 186 - 90 = 96 centred on radius 138
        // fills exactly the ring between the inner and outer radii.
        midRadius = minRadius + (maxRadius - minRadius) / 2f;
    }

    /**
     * Maps a state and a progress fraction to a start angle by linear interpolation; percent 0 and
     * 1 are the endpoints. Example for mode 1, state 1: percent 0 gives 11.25 + 22.5 = 33.75, and
     * percent 1 gives 11.25. Mode 1, state 0 runs from 371.25 down to 56.25. Any other state or
     * mode leaves the angles unchanged but still redraws.
     */
    public void updateAngles(int state, float percent) {
        if (mode == 1) {
            if (state == 0) {
                startAngle1 = 5 * unitSize + 28 * unitSize * (1 - percent);
            } else if (state == 1) {
                startAngle1 = unitSize + 2 * unitSize * (1 - percent);
            } else if (state == 2) {
                startAngle1 = 3 * unitSize + 2 * unitSize * (1 - percent);
            }
        } else if (mode == 2) {
            if (state == 0) {
                startAngle2 = 3 * unitSize + 90 + 2 * unitSize * (1 - percent);
            } else if (state == 1) {
                // The two halves use different formulas. Below 0.5 the angle runs from 101.25
                // (percent 0) toward 0. From 0.5 it runs from 247.5 down to 146.25 (percent 1).
                if (percent < 0.5) {
                    startAngle2 = 90 - unitSize + 2 * unitSize * (1 - percent) - 180 * percent;
                } else {
                    startAngle2 = 5 * unitSize + 90 + 2 * unitSize * (1 - percent) + 180 * (1 - percent);
                }
            } else if (state == 2) {
                startAngle2 = unitSize + 90 + 2 * unitSize * (1 - percent);
            }
        }
        invalidate();
    }

    @Override
    public void setMode(int mode) {
        super.setMode(mode);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == 1) {
            // In mode 1 the centre is at x = 0, so only the right half of each circle lies inside
            // the view.
            smallRect.left = -minRadius;
            smallRect.top = centerY - minRadius;
            smallRect.right = minRadius;
            smallRect.bottom = centerY + minRadius;
            largeRect.left = -maxRadius;
            largeRect.top = centerY - maxRadius;
            largeRect.right = maxRadius;
            largeRect.bottom = centerY + maxRadius;
            mediumRect.left = -midRadius;
            mediumRect.top = centerY - midRadius;
            mediumRect.right = midRadius;
            mediumRect.bottom = centerY + midRadius;
            thickPaint.setStrokeWidth(maxRadius - minRadius);
        } else if (mode == 2) {
            smallRect.left = centerX - minRadius;
            smallRect.top = centerY - minRadius;
            smallRect.right = centerX + minRadius;
            smallRect.bottom = centerY + minRadius;
            largeRect.left = centerX - maxRadius;
            largeRect.top = centerY - maxRadius;
            largeRect.right = centerX + maxRadius;
            largeRect.bottom = centerY + maxRadius;
            mediumRect.left = centerX - midRadius;
            mediumRect.top = centerY - midRadius;
            mediumRect.right = centerX + midRadius;
            mediumRect.bottom = centerY + midRadius;
            thickPaint.setStrokeWidth(maxRadius - minRadius);
        }

        if (mode == 1) {
            // The start offsets roughly equal the angle a 10-pixel round cap spans at each radius:
            // 10/90 rad is about 6.4 degrees, and 10/186 rad is about 3.1 degrees. The shortened
            // sweeps (9.25 and 16.35 degrees) let the capped thin arcs stay within the thick arc's
            // 22.5-degree span.
            canvas.drawArc(smallRect, 270 + startAngle1 + 6.4f, unitSize * 1 - 2, false, strokePaint);
            canvas.drawArc(largeRect, 270 + startAngle1 + 3.15f, unitSize * 2 - 6.15f, false, strokePaint);
            canvas.drawArc(mediumRect, 270 + startAngle1, unitSize * 2, false, thickPaint);
        } else if (mode == 2) {
            canvas.drawArc(smallRect, 90 + startAngle2 + 6.4f, unitSize * 1 - 2, false, strokePaint);
            canvas.drawArc(largeRect, 90 + startAngle2 + 3.15f, unitSize * 2 - 6.15f, false, strokePaint);
            canvas.drawArc(mediumRect, 90 + startAngle2, unitSize * 2, false, thickPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
