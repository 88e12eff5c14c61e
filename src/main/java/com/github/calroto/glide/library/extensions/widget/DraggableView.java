/*
 * Lets a caller set up and show the touch area. configure() sets the mode, builds the overlay
 * window parameters and sets the drawn and measured size. attach() then adds the view to the
 * WindowManager and reports success or failure to the launcher's toggle listener. onTouchEvent
 * feeds each event to a VelocityTracker that lives from the first event until UP or CANCEL.
 * dragState makes each start callback fire once per gesture. configure must run before attach,
 * updateLayout or detach, because isAttached only checks that the window manager has been fetched.
 */
package com.github.calroto.glide.library.extensions.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.github.calroto.glide.library.extensions.AppResources;
import com.github.calroto.glide.library.extensions.callback.BooleanListener;
import com.github.calroto.glide.library.extensions.favorites.FeatureFlags;
import com.github.calroto.glide.library.extensions.favorites.LauncherManager;
import com.github.calroto.glide.library.extensions.system.DebugLog;
import com.github.calroto.glide.library.extensions.util.DensityUtil;

/**
 * A touch area in its own overlay window that turns gestures into DragListener calls: onSwipeStart
 * in mode 1, onPullStart in mode 2. When FeatureFlags.followsDrag() is true, progress is reported
 * during the drag and the hide decision is made on release. Otherwise one fast enough MOVE starts
 * and releases at once.
 */
public class DraggableView extends ModeView {
    /**
     * Two thirds of this pixel size, rounded down by integer division, is the drag distance that
     * maps to progress 1.0.
     */
    public int size;
    public int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private Rect bounds = new Rect();
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int width, height;
    private float downX;
    private float downY;
    // 0: released, 1: dragging, 2: initial
    private int dragState = 2;
    private VelocityTracker velocityTracker;
    private Paint backgroundPaint = new Paint();
    private DragListener dragListener;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * screenHeight includes the status bar height on top of the display metrics height.
     */
    private int screenWidth, screenHeight;

    public DraggableView(Context context) {
        this(context, null);
    }

    public DraggableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (DebugLog.debug) {
            backgroundPaint.setColor(getResources().getColor(AppResources.ColorResources.color_an_ly_background));
        } else {
            backgroundPaint.setColor(Color.TRANSPARENT);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels + DensityUtil.getStatusBarHeight(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        size = getResources().getDimensionPixelSize(AppResources.DimenResources.dimen_agv_size);
    }

    /**
     * The window type depends on API level. Android O and later use TYPE_APPLICATION_OVERLAY. M
     * through N use TYPE_PHONE when overlay permission is granted and TYPE_TOAST otherwise. Older
     * levels use TYPE_PHONE. NOT_FOCUSABLE with NOT_TOUCH_MODAL lets touches outside the window
     * reach the windows behind it.
     */
    private void initLayoutParams(int initialX, int initialY) {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(getContext())) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Mode 1 pins the window to x = 0. Mode 2 uses initialX, which configure passes as the
        // screen width. Any other mode leaves x at its default.
        if (mode == 1) {
            layoutParams.x = 0;
        } else if (mode == 2) {
            layoutParams.x = initialX;
        }
        layoutParams.y = initialY;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * right and bottom also become the measured width and height, so the rectangle is in view
     * coordinates. For example, (0, 0, 120, 300) gives a 120x300 view that is fully painted.
     */
    private void setBounds(int left, int top, int right, int bottom) {
        // Measurement and drawing read these values, so the view keeps a zero size until configure
        // has run.
        this.left = left;
        this.top = top;
        width = this.right = right;
        height = this.bottom = bottom;
        bounds.set(left, top, this.right, this.bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(bounds, backgroundPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The specs are ignored and the size comes from setBounds. The super call only satisfies
        // the measure contract.
        setMeasuredDimension(width, height);
    }

    /**
     * Each event is added, DOWN included, so velocities cover the whole gesture. The tracker is
     * released on UP and CANCEL and obtained again on the next event.
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        trackVelocity(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // With followsDrag, release counts as a hide when the velocity is over 600 px/s
                // rightward, upward (negative y) or leftward. Downward speed never counts. Without
                // followsDrag, nothing is reported here, because the MOVE branch already sent
                // onRelease.
                dragState = 0;
                if (FeatureFlags.followsDrag()) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocityX = velocityTracker.getXVelocity();
                    float velocityY = velocityTracker.getYVelocity();
                    if (velocityX > 600 || velocityY < -600 || velocityX < -600) {
                        dragListener.onRelease(this, true);
                    } else {
                        dragListener.onRelease(this, false);
                    }
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL: {
                dragState = 0;
                // Cancellation always reports a release without hiding, whatever the flag.
                dragListener.onRelease(this, false);
                releaseVelocityTracker();
                break;
            }
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                if (FeatureFlags.followsDrag()) {
                    if (mode == 1) {
                        // Mode 1 needs a rightward move past the slop and a vertical move past the
                        // slop in either direction. Mode 2 accepts either horizontal direction.
                        if ((moveX - downX > touchSlop) && (Math.abs(moveY - downY) > touchSlop)) {
                            if (dragState != 1) {
                                dragState = 1;
                                dragListener.onSwipeStart();
                            }
                        }
                    } else if (mode == 2) {
                        if ((Math.abs(moveX - downX) > touchSlop) && (Math.abs(moveY - downY) > touchSlop)) {
                            if (dragState != 1) {
                                dragState = 1;
                                dragListener.onPullStart();
                            }
                        }
                    }
                    // Progress is linear up to finalHandleDistance and then grows at one fifth of
                    // that rate. For example, with size 300 the threshold is 200. A distance of
                    // 100 gives 0.5, and a distance of 300 gives 1 + (100 / 5) / 200 = 1.1.
                    if (dragState == 1) {
                        double moveDeltaX = Math.pow(moveX - downX, 2);
                        double moveDeltaY = Math.pow(moveY - downY, 2);
                        float distanceF = (float) Math.sqrt(moveDeltaX + moveDeltaY); // The distance the finger has moved across the screen.
                        int finalHandleDistance = size * 2 / 3;
                        float result;
                        if (distanceF < finalHandleDistance) {
                            result = distanceF / finalHandleDistance;
                        } else {
                            result = 1.0f + ((distanceF - finalHandleDistance) / 5f) / finalHandleDistance;
                        }
                        dragListener.onProgress(result);
                    }
                } else {
                    // Without followsDrag, a move past the slop on either axis also needs the same
                    // 600 px/s velocity test. Start and release are then reported from this single
                    // event. dragState stays 1 until UP or CANCEL, which blocks repeats within the
                    // gesture.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocityX = velocityTracker.getXVelocity();
                    float velocityY = velocityTracker.getYVelocity();
                    if (mode == 1) {
                        if (((moveX - downX > touchSlop) || (Math.abs(moveY - downY) > touchSlop)) && dragState != 1) {
                            if (velocityX > 600 || velocityY < -600 || velocityX < -600) {
                                dragState = 1;
                                dragListener.onSwipeStart();
                                dragListener.onRelease(this, true);
                            }
                        }
                    } else if (mode == 2) {
                        if ((Math.abs(moveX - downX) > touchSlop || Math.abs(moveY - downY) > touchSlop) && dragState != 1) {
                            if (velocityX > 600 || velocityY < -600 || velocityX < -600) {
                                dragState = 1;
                                dragListener.onPullStart();
                                dragListener.onRelease(this, true);
                            }
                        }
                    }
                }
                break;
        }
        return true;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The mode is set first because initLayoutParams reads it to choose x. The window is placed at
     * the screen width and height, which include the status bar.
     */
    public void configure(int mode, int left, int top, int right, int bottom) {
        this.mode = mode;
        initLayoutParams(screenWidth, screenHeight);
        setBounds(left, top, right, bottom);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Returns true once configure has run, not when the view is actually in a window. The methods
     * below also check getParent() for that.
     */
    public boolean isAttached() {
        return windowManager != null;
    }

    /**
     * The listener may be absent, in which case the toggle result is dropped.
     */
    private void notifyStateChanged(boolean enabled) {
        BooleanListener publisher = LauncherManager.getInstance().getToggleListener();
        if (publisher != null) {
            publisher.onToggle(enabled);
        }
    }

    /**
     * The view is added only when it has no parent, so repeated calls don't add it twice. Any
     * exception from addView is reported as a false toggle.
     */
    public void attach() {
        try {
            if (isAttached() && getParent() == null) {
                windowManager.addView(this, layoutParams);
                notifyStateChanged(true);
            }
        } catch (Exception e) {
            notifyStateChanged(false);
        }
    }

    public void updateLayout() {
        if (isAttached() && getParent() != null) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    public void detach() {
        if (isAttached() && getParent() != null) {
            windowManager.removeView(this);
        }
    }


    /**
     * The interface also has onProgress, inherited from ProgressListener. onTouchEvent calls it
     * during a followed drag.
     */
    public interface DragListener extends ProgressListener {
        void onSwipeStart();

        void onPullStart();

        void onRelease(View v, boolean shouldHide);
    }
}
