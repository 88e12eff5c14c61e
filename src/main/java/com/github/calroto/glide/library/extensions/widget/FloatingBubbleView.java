/*
 * Shows a draggable icon in its own overlay window. The constructor restores the last position
 * from two stored integers and builds the window parameters. attach() and detach() add and remove
 * the view. During a touch, MOVE repositions the window under the finger. UP or CANCEL animates
 * the bubble to the nearest side edge and calls the listener when the gesture looks like a tap.
 */
package com.github.calroto.glide.library.extensions.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.github.calroto.glide.library.extensions.AppResources;
import com.github.calroto.glide.library.extensions.util.ContextResolver;
import com.github.calroto.glide.library.extensions.util.DensityUtil;

public class FloatingBubbleView extends ImageView {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private OnBubbleClickListener listener;
    private int defaultSize = 100;
    private int edgeMargin = 115;
    private float touchDownX;
    private float touchDownY;
    private long touchDownTime;
    private int statusBarHeight;
    private int savedX;
    private int savedY;
    private float rawX;
    /**
     * Screen y minus the status bar height. This value becomes layoutParams.y while dragging.
     */
    private float rawYOffset;
    /**
     * Set once any MOVE strays more than 5 pixels from the down point. It then rules out a click,
     * even if the finger returns.
     */
    private boolean hasMoved;

    public FloatingBubbleView(Context context) {
        this(context, null);
    }

    public FloatingBubbleView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingBubbleView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setImageDrawable(context.getResources().getDrawable(AppResources.DrawableResources.icon_whitedot_pressed));
        statusBarHeight = DensityUtil.getStatusBarHeight(context);
        int[] savedPos = getSavedPosition();
        // A stored pair of (0, 0) is treated as no saved position, so a bubble saved exactly at
        // the origin also gets the default. The default x is the screen width.
        if (savedPos[0] == 0 && savedPos[1] == 0) {
            savedX = context.getResources().getDisplayMetrics().widthPixels;
            savedY = context.getResources().getDisplayMetrics().widthPixels + statusBarHeight - 150;
        } else {
            savedX = savedPos[0];
            savedY = savedPos[1];
        }
        initLayoutParams(savedX, savedY);
    }

    private void initLayoutParams(int initialX, int initialY) {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
        // Below Android O, TYPE_TOAST is used with no permission check.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = initialX;
        layoutParams.y = initialY;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void setListener(OnBubbleClickListener listener) {
        this.listener = listener;
    }

    public boolean isAttached() {
        return windowManager != null;
    }

    /**
     * The view is added only when it has no parent. Failures are printed and swallowed, so the
     * bubble just stays hidden.
     */
    public void attach() {
        try {
            if (isAttached() && getParent() == null) {
                windowManager.addView(this, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void detach() {
        if (isAttached() && getParent() != null) {
            windowManager.removeView(this);
        }
    }

    /**
     * Animates x to whichever side edge is nearer. For example, with a width of 1080 the midpoint
     * is 540: x = 700 goes to 1080, while x = 540 goes to 0. The 250 ms animation relayouts the
     * window on every frame.
     */
    public void animateToEdge() {
        final int positionX = layoutParams.x;
        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        ValueAnimator animator;
        int halfScreenWidth = metrics.widthPixels / 2;
        if (positionX > halfScreenWidth) {
            animator = ValueAnimator.ofFloat(positionX, 2 * halfScreenWidth);
        } else {
            animator = ValueAnimator.ofFloat(positionX, 0);
        }
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                layoutParams.x = (int) value;
                updateLayout();
            }
        });
        animator.start();
    }

    public void updateLayout() {
        windowManager.updateViewLayout(this, layoutParams);
    }

    public boolean isOnLeftSide() {
        // The check is strictly less-than, so x exactly at the midpoint counts as the right side
        // here.
        return layoutParams.x < getContext().getResources().getDisplayMetrics().widthPixels / 2;
    }

    public int[] getSavedPosition() {
        int positionX, positionY;
        positionX = ContextResolver.getInstance(getContext()).getIntOrZero("bubble_x_in_screen");
        positionY = ContextResolver.getInstance(getContext()).getIntOrZero("bubble_y_in_screen");
        return new int[]{positionX, positionY};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A fixed 40 dp square, whatever the specs or the drawable size.
        int size = DensityUtil.dpToPx(getContext(), 40f);
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        // Raw coordinates are read for every action because MOVE uses them to position the window.
        rawYOffset = event.getRawY() - statusBarHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchDownTime = System.currentTimeMillis();
                hasMoved = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The snap starts on both UP and CANCEL, before the tap test. A tap-like CANCEL
                // therefore also reports a click.
                animateToEdge();
                float moveX = event.getX();
                float moveY = event.getY();
                long upTime = System.currentTimeMillis();
                // A tap means under 8 pixels of travel on each axis, under 500 ms, and no MOVE
                // past 5 pixels.
                if (Math.abs(moveX - touchDownX) < 8 && Math.abs(moveY - touchDownY) < 8 && (upTime - touchDownTime) < 500 && !hasMoved) {
                    listener.onBubbleClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Subtracting the down offset inside the view keeps the point first touched under
                // the finger as the window moves.
                layoutParams.x = (int) (rawX - touchDownX);
                layoutParams.y = (int) (rawYOffset - touchDownY);
                windowManager.updateViewLayout(this, layoutParams);
                float rawMoveX = event.getX();
                float rawMoveY = event.getY();
                if (Math.abs(rawMoveX - touchDownX) > 5 || Math.abs(rawMoveY - touchDownY) > 5) {
                    hasMoved = true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface OnBubbleClickListener {
        void onBubbleClick();
    }
}
