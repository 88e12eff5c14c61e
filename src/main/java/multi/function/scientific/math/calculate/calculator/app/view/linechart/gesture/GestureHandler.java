package multi.function.scientific.math.calculate.calculator.app.view.linechart.gesture;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import multi.function.scientific.math.calculate.calculator.app.view.linechart.listener.ChartGestureListener;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.listener.ChartSelectionListener;

/**
 * Turns touches into a tapped point, a horizontal scroll and a pinch zoom, and places the X
 * positions of the points: visibleCount points fill the width at zoom 1.
 */
public class GestureHandler {
    /**
     * Must be set before pointX is used; below 2 the point spacing divides by 1.
     */
    public int visibleCount;

    private float zoom = 1f;
    private float minZoom = 1f;
    private float scrollX;
    private boolean touchEnabled = true;

    private ChartSelectionListener selectionListener;
    private ChartGestureListener gestureListener;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public GestureHandler(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for GestureDetector to report the later tap and
                // scroll.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (selectionListener != null) selectionListener.onPointTouched(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which scrolls toward later
                // points; never below 0, and the upper bound is applied in pointX, where the width
                // is known.
                scrollX = Math.max(0, scrollX + distanceX);
                if (gestureListener != null) gestureListener.onTouchMoved(e2.getX(), e2.getY());
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Never below minZoom; there is no upper bound.
                zoom = Math.max(minZoom, zoom * detector.getScaleFactor());
                if (gestureListener != null) gestureListener.onTouchMoved(detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Keeps a scrolling parent from taking the gesture over while the chart handles touches.
     */
    public void dispatchTouch(View view, MotionEvent event) {
        if (touchEnabled && view.getParent() != null) {
            int action = event.getActionMasked();
            // Released on up or cancel so the parent can scroll on the next gesture.
            view.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
    }

    public boolean handleTouch(MotionEvent event) {
        if (!touchEnabled) return false;
        // The scale detector sees every event before the gesture detector.
        scaleDetector.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * X of the point at index inside area, after zoom and scroll.
     */
    public float pointX(Rect area, int index) {
        // Caps the scroll so the zoomed content's end stays at the right edge, e.g. width 300 at
        // zoom 2 allows up to 300 px.
        scrollX = Math.min(scrollX, area.width() * (zoom - 1));
        // E.g. width 300, visibleCount 4 and zoom 1 put the points at left + 0, 100, 200 and 300.
        return area.left + index * area.width() * zoom / Math.max(1, visibleCount - 1) - scrollX;
    }

    public void setSelectionListener(ChartSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setGestureListener(ChartGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
        // Raises the current zoom at once if it is now below the minimum.
        zoom = Math.max(zoom, minZoom);
    }
}
