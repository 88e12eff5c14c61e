/*
 * Hosts a fan of items anchored in one bottom corner (WidgetsView), its arc indicators, a corner
 * icon view and a floating detail view that stands in for an item while it is dragged. onMeasure
 * caches the size, and onLayout pins every child to the bottom-left corner in vertical mode or the
 * bottom-right corner in horizontal mode. Touches in STATE_ICON rotate the fan. Touches in
 * STATE_PREVIEW move the detail view, and on release it either removes the item when dropped near
 * the corner or animates back to the item's place. The whole layout is scaled between 0 and 1 by
 * animateBetween, which reports each frame and the final collapse to layoutListener.
 */
package com.github.calroto.glide.library.extensions.n.n;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.github.calroto.glide.library.extensions.AppResources;
import com.github.calroto.glide.library.extensions.background.GlobalExecutor;
import com.github.calroto.glide.library.extensions.favorites.AppShortcut;
import com.github.calroto.glide.library.extensions.favorites.FeatureFlags;
import com.github.calroto.glide.library.extensions.favorites.ItemIconBinder;
import com.github.calroto.glide.library.extensions.favorites.LauncherManager;
import com.github.calroto.glide.library.extensions.favorites.ShortcutItem;
import com.github.calroto.glide.library.extensions.system.DebugLog;
import com.github.calroto.glide.library.extensions.util.DensityUtil;
import com.github.calroto.glide.library.extensions.widget.AppItemView;
import com.github.calroto.glide.library.extensions.widget.ArcIndicatorView;
import com.github.calroto.glide.library.extensions.widget.ArcMenuView;
import com.github.calroto.glide.library.extensions.widget.CircleIndicatorView;
import com.github.calroto.glide.library.extensions.widget.CircleIndicatorView2;
import com.github.calroto.glide.library.extensions.widget.CornerIconLayout;
import com.github.calroto.glide.library.extensions.widget.LoadingView;
import com.github.calroto.glide.library.extensions.widget.ProgressListener;
import com.github.calroto.glide.library.extensions.widget.TaskItemView;

/**
 * Acts as listener for the fan (angle changes, rotation end, item press/drag/release, menu
 * change), for sector taps on the arc menu and for clicks on the corner icon, so all those
 * children report back into the shared fields below.
 */
public class WidgetsLayout extends FrameLayout implements WidgetsView.AngleListener,
                                                            WidgetsView.RotationCallback,
                                                            WidgetsView.MenuListener,
                                                            ArcMenuView.OnSectorSelectedListener,
                                                            CornerIconLayout.ClickListener {
    /**
     * Selects both the animator curve in animateBetween and whether onSettled fires at its end:
     * BACKOUT is used for growing to scale 1, ANTICIPATE for shrinking to 0.
     */
    public static final int INTERPOLATOR_TYPE_BACKOUT = 0;
    public static final int INTERPOLATOR_TYPE_ANTICIPATE = 1;

    /**
     * STATE_ICON lets drags rotate the fan; STATE_PREVIEW is entered by onItemPressed and makes
     * moves drive the detail view instead.
     */
    public static final int STATE_ICON = 0;
    public static final int STATE_PREVIEW = 1;

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    /**
     * Fixed pixel limit used only to recognise a tap on ACTION_UP; drag detection uses the scaled
     * touchSlop from ViewConfiguration instead.
     */
    private static final int TOUCH_SLOP = 8;

    /**
     * onProgress receives every animated scale value; onSettled is called only after a scale
     * animation run with the ANTICIPATE type ends.
     */
    public interface OnSettleListener extends ProgressListener {
        void onSettled();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    // 触摸状态标记
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Gates the switch into SCROLL_STATE_DRAGGING and interception of icon-state moves; while
     * false a drag cannot rotate the fan.
     */
    private boolean dragEnabled = true;
    private int interpolatorType = INTERPOLATOR_TYPE_ANTICIPATE;
    private int state = STATE_ICON;
    /**
     * Guard read by animateToStart and animateToEnd so a new scale animation is not started while
     * one is running; animateBetween itself does not check it.
     */
    private boolean animationFinished = true;
    // -1 未确定，1 旋转手势，2 特殊手势
    private int gestureDirection = -1;

    // 内部视图和状态
    private CircleIndicatorView cornerThemeView;
    /**
     * Cleared by animateBack for the length of its return animation; while false, dragTo is
     * ignored and setTranslation only moves the detail view through its non-expand branch.
     */
    boolean canDrag = true;
    /**
     * Result of the last updateCornerState distance check; read on ACTION_UP in preview to decide
     * between removing the item and sending it back.
     */
    private boolean inCorner;
    private CornerIconLayout cornerView;
    private ArcIndicatorView indicatorThemeView;
    // 角度视图
    private WidgetsView angleView;
    private CircleIndicatorView2 angleThemeView;
    private Context context;
    /**
     * cornerReady and cornerExpanded alternate so that expandCorner and shrinkCorner, called on
     * every move, start their animation once per entry into or exit from the corner zone.
     */
    private boolean cornerReady = true;
    private boolean cornerExpanded = false;

    // 尺寸信息
    private int measuredWidth;
    /**
     * Width and height cached in onMeasure; the bottom corners (0, measuredHeight) and
     * (measuredWidth, measuredHeight) serve as the origin for layout, touch angles and distances.
     */
    private int measuredHeight;
    private int itemHalfSize;
    private int itemSize;
    private int indicatorSize;
    /**
     * indicatorThemeSize is a raw pixel size, not a dimension resource; onLayout scales the theme
     * indicator by indicatorSize / indicatorThemeSize to match the real indicator.
     */
    private int indicatorThemeSize;
    private int cornerSize;
    private int loadingSize;

    private ArcMenuView indicatorView;
    private boolean dragStarted;
    private TaskItemView detailView;
    /**
     * Offset of the grab point inside the dragged item, set in onItemDragged; subtracted in moveTo
     * and added back in computeOffsets.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Called from animateBetween without a null check, so it must be set before any scale
     * animation runs.
     */
    public OnSettleListener layoutListener;
    public OnItemSelectedListener itemListener;
    private LoadingView loadingView;
    private ValueAnimator moveAnimator;
    /**
     * Item view reported by onItemDragged; made visible and cleared when animateBack ends, or
     * cleared after a successful removal.
     */
    AppItemView touchedView;
    /**
     * Last scale applied by setLayoutScale; settleScale compares it with 0.3 to pick the direction
     * of the next animation.
     */
    private float layoutScale;
    private int activePointerId;
    private VelocityTracker velocityTracker;
    /**
     * Position and time of ACTION_DOWN; ACTION_MOVE measures drag direction from here and
     * ACTION_UP uses it to recognise taps and quick special gestures.
     */
    private float touchDownX;
    private float touchDownY;
    private long touchDownTime;
    /**
     * Ratio indicatorSize / cornerSize computed in onLayout; the corner theme view grows from 1 to
     * this scale while the dragged item is near the corner.
     */
    private float cornerScale;

    /**
     * Platform touch slop in pixels, compared with the move distance from touchDownX/Y in both
     * touch handlers.
     */
    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;

    /**
     * Reads sizes from dimension resources and inflates the detail view without a parent; it is
     * hidden here and only attached in onFinishInflate, once the item radius is known.
     */
    public WidgetsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        itemHalfSize =
            getResources().getDimensionPixelSize(AppResources.DimenResources.dimen_ag_item_half_size);
        itemSize =
            getResources().getDimensionPixelSize(AppResources.DimenResources.dimen_agv_size);
        indicatorSize=
            getResources().getDimensionPixelSize(AppResources.DimenResources.dimen_agi_size);
        indicatorThemeSize = 200;
        cornerSize
            = getResources().getDimensionPixelSize(AppResources.DimenResources.ag_logo_size);
        loadingSize
            = getResources().getDimensionPixelSize(AppResources.DimenResources.load_view_size);
        // Scaled per device density by ViewConfiguration, unlike the fixed TOUCH_SLOP constant.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        // Inflated with a null root, so it gets its layout params only from the addView call in
        // onFinishInflate.
        detailView =
            (TaskItemView) LayoutInflater.from(context).inflate(AppResources.LayoutResources
                                                                    .item_ang_item_startup, null);
        detailView.setVisibility(GONE);
    }

    /**
     * Creates the tracker lazily on the first event of a gesture; recycleVelocityTracker releases
     * it on ACTION_UP or ACTION_CANCEL, so each gesture starts with a fresh one.
     */
    private void trackVelocity(MotionEvent motionEvent) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionEvent);
    }

    /**
     * Shrinks the layout to scale 0; choosing ANTICIPATE before animateBetween makes the end
     * listener call onSettled. Does nothing while another scale animation is running.
     */
    private void animateToStart(float from) {
        if (animationFinished) {
            interpolatorType = INTERPOLATOR_TYPE_ANTICIPATE;
            float to = 0f;
            animateBetween(from, to);
        }
    }

    /**
     * Recycles the tracker and nulls the field so trackVelocity obtains a new one next gesture.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Leaves preview mode when the fan reports the item was let go, and resets the corner icon
     * type.
     */
    @Override public void onItemReleased() {
        state = STATE_ICON;
        cornerView.setIconType(1);
    }

    /**
     * Scales both axes around the pivot chosen by alignToLeft or alignToRight, so the layout grows
     * out of the screen corner.
     */
    public void setLayoutScale(float scale) {
        layoutScale = scale;
        setScaleX(layoutScale);
        setScaleY(layoutScale);
    }

    /**
     * Converts a top measured inside the fan's box into layout coordinates by adding the box's top
     * edge, measuredHeight - itemSize; for example, a height of 1920, itemSize 600 and top 100
     * give 1420. Ignored while the return animation runs.
     */
    public void dragTo(float left, float top) {
        if (canDrag) {
            setTranslation(left, measuredHeight + top - itemSize, false);
        }
    }

    /**
     * Measures the straight-line distance from the item centre to the corner point and compares it
     * with 70% of indicatorSize. Example: indicatorSize 300 gives a limit of 210; centre (100,
     * 1800) against corner (0, 1920) is sqrt(10000 + 14400) ≈ 156, so the item counts as in the
     * corner and expandCorner runs.
     */
    public void updateCornerState(float itemX, float itemY, float cornerX, float cornerY) {
        float distance = (float) Math.sqrt(
            Math.pow(itemX - cornerX, 2.0) + Math.pow(itemY - cornerY, 2.0)
        );
        if (distance <= indicatorSize * 0.7f) {
            inCorner = true;
            expandCorner();
        } else {
            inCorner = false;
            shrinkCorner();
        }
    }

    /**
     * Subtracts the grab offset so the detail view keeps the same point under the finger;
     * transition true makes setTranslation also drive the fan and the corner check.
     */
    public void moveTo(float x, float y, boolean transition) {
        setTranslation(x - touchOffsetX, y - touchOffsetY, transition);
    }

    /**
     * Rotates the fan toward the tapped sector, but only in icon state and while tools are not
     * hidden, the same condition the touch handlers use for rotation.
     */
    @Override public void onSectorSelected(int index) {
        if (state == STATE_ICON && !LauncherManager.getInstance().isToolsHidden()) {
            angleView.rotateByDirection(index);
        }
    }

    /**
     * Forwards every angle update to both indicator views so their highlight tracks the fan's
     * rotation.
     */
    @Override public void onAngleChanged(int index, float angle) {
        indicatorView.updateAlphas(index, angle);
        indicatorThemeView.updateAngles(index, angle);
    }

    /**
     * Switches to preview so later moves are intercepted and drive the detail view.
     */
    @Override public void onItemPressed(View item) {
        state = STATE_PREVIEW;
        cornerView.setIconType(2);
    }

    public void setItemListener(OnItemSelectedListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setLayoutListener(OnSettleListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    /**
     * Fills the detail view from the dragged item's tag and places it over the item. The fan box's
     * left edge is 0 in vertical mode and measuredWidth - itemSize in horizontal mode, which is
     * why the horizontal branch shifts cornerLeft. touchedView and the corner icon type are
     * updated even when canDrag is false.
     */
    @Override public void onItemDragged(AppItemView parent, float cornerLeft,
                                        float cornerTop, float itemLeft, float itemTop) {
        touchedView = parent;
        if (canDrag) {
            // 设置选中角度大图标视图
            Object tag = parent.getTag();
            if (tag instanceof AppShortcut) {
                AppShortcut item = (AppShortcut) tag;
                detailView.setTitle(item.label.toString());
                detailView.setIcon(item.icon);
                // App shortcuts show only their own icon, so any background drawable left from a
                // tool item is cleared; tool items get the tools background and have their icon
                // bound by ItemIconBinder.
                detailView.setIconDrawable(null);
                detailView.setVisibility(VISIBLE);
            } else if (tag instanceof ShortcutItem) {
                ShortcutItem toolItem = (ShortcutItem) tag;
                detailView.setTitle(toolItem.label.toString());
                detailView.setIconDrawable(
                    getResources().getDrawable(
                        AppResources.DrawableResources.shape_angle_tools_item_bg)
                );
                ItemIconBinder.getInstance().bindIcon(getContext(), detailView, toolItem);
                detailView.setVisibility(VISIBLE);
            }
            angleView.updatePositions();
            // Stores the grab offset used by moveTo and computeOffsets, shifted by one pixel.
            touchOffsetX = itemLeft - 1;
            touchOffsetY = itemTop - 1;
            if (angleView.isVerticalMode()) {
                dragTo(cornerLeft, cornerTop);
            } else if (angleView.isHorizontalMode()) {
                dragTo(measuredWidth + cornerLeft - itemSize, cornerTop);
            }
        }
        cornerView.setIconType(3);
    }

    /**
     * Logs the event when debug logging is on, tells the launcher's view callback the configured
     * delay, then posts settleToStart after that delay; every caller of this method therefore
     * schedules a collapse of the layout.
     */
    public void logEvent(String event) {
        if (DebugLog.debug) Log.v(DebugLog.logTag, ArcfourStringDecryptor.decrypt("Y1ie4pUrhKTJN3znXNqMytVTD/KKi83ugTAU") + event);
        long delay = FeatureFlags.getDelay();
        if (LauncherManager.getInstance().getViewCallback() != null) {
            LauncherManager.getInstance().getViewCallback().onDelayChanged(delay);
        }
        GlobalExecutor.postDelayed(delay, new Runnable() {
            @Override public void run() {
                settleToStart();
            }
        });
    }

    /**
     * Grows the layout to scale 1 with an overshoot curve; onSettled is not called at the end
     * because the type is BACKOUT. Does nothing while another scale animation runs.
     */
    public void animateToEnd(float from) {
        if (animationFinished) {
            interpolatorType = INTERPOLATOR_TYPE_BACKOUT;
            float to = 1f;
            animateBetween(from, to);
        }
    }

    /**
     * Runs a 500 ms animation from `from` to `to`, applying each value as the layout scale and
     * reporting it through onProgress. The curve depends on interpolatorType, so callers set it
     * first. At the end animationFinished is set again, and onSettled fires only for the
     * ANTICIPATE type.
     */
    public void animateBetween(float from, float to) {
        animationFinished = false;
        moveAnimator = ValueAnimator.ofFloat(from, to);
        moveAnimator.setDuration(500);
        // Overshoot tension 1.2 lets the scale pass 1 briefly before settling;
        // anticipate-overshoot with 0.9 dips before moving toward the target.
        if (interpolatorType == INTERPOLATOR_TYPE_BACKOUT) {
            moveAnimator.setInterpolator(new OvershootInterpolator(1.2f));
        } else if (interpolatorType == INTERPOLATOR_TYPE_ANTICIPATE) {
            moveAnimator.setInterpolator(new AnticipateOvershootInterpolator(0.9f));
        }
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                layoutListener.onProgress(scale);
                setLayoutScale(scale);
            }
        });
        moveAnimator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {

            }

            @Override public void onAnimationEnd(Animator animation) {
                animationFinished = true;
                if (interpolatorType == INTERPOLATOR_TYPE_ANTICIPATE) {
                    layoutListener.onSettled();
                }
            }

            @Override public void onAnimationCancel(Animator animation) {

            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });
        moveAnimator.start();
    }

    /**
     * Over 250 ms moves the detail view from (startX, startY) to (endX, endY): the value runs from
     * 1 to 0, so position = (start - end) * value + end, e.g. startX 500 and endX 100 at value 0.5
     * give 300. Dragging and reordering are off while it runs. At the end the detail view is
     * hidden, the item is shown again, dragging is re-enabled and itemListener, which must be set,
     * gets the current menu index.
     */
    public void animateBack(float startX, float endX, float startY, float endY) {
        if (canDrag) {
            // 停止拖动数据
            canDrag = false;
            angleView.setReorderEnabled(false);
            ValueAnimator reverseAnim = ValueAnimator.ofFloat(1.0f, 0.0f);
            reverseAnim.setDuration(250);
            reverseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // Passes expand = false so the detail view moves through the else branch even
                    // though canDrag is now false.
                    setTranslation(
                        (startX - endX)  * value + endX,
                        (startY - endY) * value + endY,
                        false
                    );
                }
            });
            reverseAnim.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {
                }

                @Override public void onAnimationEnd(Animator animation) {
                    detailView.setVisibility(GONE);
                    if (touchedView != null) {
                        touchedView.setVisibility(View.VISIBLE);
                    }
                    touchedView = null;
                    canDrag = true;
                    angleView.setReorderEnabled(true);
                    itemListener.onItemSelected(angleView.getCurrentMenuIndex());
                }

                @Override public void onAnimationCancel(Animator animation) {
                }

                @Override public void onAnimationRepeat(Animator animation) {
                }
            });
            reverseAnim.start();
        }
    }

    /**
     * With expand true the detail view moves only while canDrag holds, and the position, made
     * relative to the fan box, goes to the fan's handleDrag and the corner check using the item
     * centre (left + itemHalfSize). The corner point is (0, measuredHeight) in vertical mode and
     * (measuredWidth, measuredHeight) in horizontal mode. With expand false the detail view moves
     * regardless of canDrag.
     */
    public void setTranslation(float left, float top, boolean expand) {
        if (canDrag) {
            detailView.setTranslationX(left);
            detailView.setTranslationY(top);
        }
        if (expand) {
            if (angleView.isVerticalMode()) {
                if (touchedView != null) {
                    // Subtracts the fan box origin so handleDrag gets coordinates inside the fan
                    // rather than inside this layout.
                    angleView.handleDrag(left, top - (measuredHeight - itemSize));
                    updateCornerState(
                        itemHalfSize + left, itemHalfSize + top,
                        0.0f,
                        measuredHeight
                    );
                }
            } else if (angleView.isHorizontalMode()) {
                if (touchedView != null) {
                    angleView.handleDrag(left - (measuredWidth - itemSize),
                                         top - (measuredHeight - itemSize));
                    updateCornerState(
                        itemHalfSize + left, itemHalfSize + top,
                        measuredWidth, measuredHeight
                    );
                }
            }
        } else {
            detailView.setTranslationX(left);
            detailView.setTranslationY(top);
        }
    }

    /**
     * Sets the state and re-enables the current menu items of the fan; setState(STATE_ICON) is how
     * taps leave preview mode.
     */
    public void setState(int state) {
        this.state = state;
        angleView.enableCurrentMenuItems();
        cornerView.setIconType(1);
    }

    /**
     * Computes the translation that puts the detail view back over the selected item: its position
     * plus the grab offset minus the item radius, plus the fan box origin. Example in vertical
     * mode: posY 300, offset 49, radius 60, height 1920 and itemSize 600 give 300 + 49 - 60 + 1320
     * = 1609. Returns (0, 0) if the fan has no selected position.
     */
    public float[] computeOffsets() {
        WidgetsView.Point position = angleView.getSelectedPosition();
        float translateX = 0.0f, translateY = 0.0f;
        if (position != null) {
            if (angleView.isVerticalMode()) {
                translateX = 0 + position.posX +
                    touchOffsetX -
                    angleView.getItemRadius();
            } else if (angleView.isHorizontalMode()) {
                translateX = 0 + position.posX + touchOffsetX -
                    angleView.getItemRadius() + measuredWidth - itemSize;
            }
            translateY = 0 + position.posY + touchOffsetY - angleView.getItemRadius()
                + measuredHeight
                - itemSize;
        }
        return new float[] { translateX, translateY };
    }

    /**
     * Starts animateBack with equal start and end points, so the detail view jumps to the item's
     * place and the end handler still restores the item, re-enables dragging and reports the new
     * index.
     */
    @Override public void onMenuChanged() {
        float[] originOffsets = computeOffsets();
        animateBack(originOffsets[0], originOffsets[0],
                    originOffsets[1], originOffsets[1]);
        cornerView.setIconType(2);
    }

    /**
     * Pushes the same mode to all six corner-anchored children; alignToLeft passes 1 and
     * alignToRight passes 2.
     */
    public void applyState(int state) {
        indicatorView.setMode(state);
        indicatorThemeView.setMode(state);
        angleView.setDisplayMode(state);
        angleThemeView.setMode(state);
        cornerView.setAlignment(state);
        cornerThemeView.setMode(state);
    }

    /**
     * Shrinks the corner highlight and sets the corner icon type; called on every preview release
     * before the drop target is checked.
     */
    public void collapseCorner() {
        shrinkCorner();
        cornerView.setIconType(2);
    }

    public int getState() {
        return state;
    }

    /**
     * Corner icon click: leaves preview mode if active; in icon state it logs an event, which also
     * schedules the layout to collapse after the configured delay.
     */
    @Override public void onClick() {
        if (state == STATE_PREVIEW) {
            setState(STATE_ICON);
        } else if (state == STATE_ICON) {
            logEvent(ArcfourStringDecryptor.decrypt("c0CQ44REgLeVaimp"));
        }
    }

    /**
     * Builds the same 1 → cornerScale animator as expandCorner but plays it with reverse(), so the
     * scale falls back to 1 and the icon progress (value - 1) / scaleRange drops from 1 to 0; e.g.
     * cornerScale 2.5 and value 1.75 give 0.5. Only the end handler sets cornerReady again, which
     * lets expandCorner run on the next approach.
     */
    public void shrinkCorner() {
        if (cornerExpanded) {
            cornerExpanded = false;
            float scaleRange = cornerScale - 1.0f;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1.0f, cornerScale);
            scaleAnim.setDuration(150);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    cornerThemeView.setScaleX(value);
                    cornerThemeView.setScaleY(value);
                    cornerView.updateTrashIcon((value - 1) / scaleRange);
                }
            });
            scaleAnim.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {
                }

                @Override public void onAnimationEnd(Animator animation) {
                    cornerReady = true;
                    cornerThemeView.showTransparent();
                }

                @Override public void onAnimationCancel(Animator animation) {
                }

                @Override public void onAnimationRepeat(Animator animation) {
                }
            });
            scaleAnim.reverse();
        }
    }

    public WidgetsView getAngleView() {
        return angleView;
    }

    public int getInterpolatorType() {
        return interpolatorType;
    }

    /**
     * The fan signals that its rotation finished, so the loading indicator in its centre is
     * dismissed.
     */
    @Override public void onRotationEnd() {
        loadingView.dismiss();
    }

    /**
     * Chooses the direction after a manual scale change: below 0.3 collapses to 0, otherwise
     * expands to 1, so 0.25 collapses and 0.3 expands.
     */
    public void settleScale() {
        if (layoutScale < 0.3) {
            animateToStart(layoutScale);
        } else if (layoutScale >= 0.3) {
            animateToEnd(layoutScale);
        }
    }

    /**
     * Puts the scale pivot at the left edge and at the screen height minus the status bar, so
     * scaling grows from the bottom-left corner, then switches all children to mode 1. A non-zero
     * slot is turned into (12 - slot) * 90 degrees, e.g. slot 3 gives 810.
     */
    public void alignToLeft() {
        setPivotX(0);
        setPivotY(
            context.getResources().getDisplayMetrics().heightPixels -
                DensityUtil.getStatusBarHeight(context)
        );
        applyState(1);
        if (angleView.getCurrentSlot() != 0) {
            angleView.setRotationAngle((float) ((12 - angleView.getCurrentSlot()) * 90));
        }
        requestLayout();
    }

    /**
     * Mirrors alignToLeft: pivot at the right edge, mode 2, and a rotation of slot * 90 degrees,
     * e.g. slot 3 gives 270.
     */
    public void alignToRight() {
        setPivotX(context.getResources().getDisplayMetrics().widthPixels);
        setPivotY(
            context.getResources().getDisplayMetrics().heightPixels -
                DensityUtil.getStatusBarHeight(context)
        );
        applyState(2);
        if (angleView.getCurrentSlot() != 0) {
            angleView.setRotationAngle((float) (angleView.getCurrentSlot() * 90));
        }
        requestLayout();
    }

    /**
     * Grows the layout back to full scale from wherever it currently is.
     */
    public void restoreScale() {
        animateToEnd(layoutScale);
    }

    /**
     * Starts only when cornerReady is set and clears it at once, so repeated move events inside
     * the corner zone do not restart the grow animation. cornerExpanded becomes true when the
     * animation starts, which enables the matching shrinkCorner.
     */
    public void expandCorner() {
        if (cornerReady) {
            cornerReady = false;
            float scaleRange = cornerScale - 1.0f;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1.0f, cornerScale);
            scaleAnim.setDuration(150);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    cornerThemeView.setScaleX(value);
                    cornerThemeView.setScaleY(value);
                    cornerView.updateTrashIcon((value - 1) / scaleRange);
                }
            });
            scaleAnim.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {
                    cornerThemeView.showWarning();
                    cornerExpanded = true;
                }

                @Override public void onAnimationEnd(Animator animation) {

                }

                @Override public void onAnimationCancel(Animator animation) {

                }

                @Override public void onAnimationRepeat(Animator animation) {

                }
            });
            scaleAnim.start();
        }
    }

    /**
     * Collapses the layout from its current scale; this is the task posted by logEvent.
     */
    public void settleToStart() {
        animateToStart(layoutScale);
    }

    /**
     * Resets the stored scale and the next animation type without touching the view's actual
     * scale, so the next settle or restore starts from 0.
     */
    public void resetScale() {
        layoutScale = 0f;
        interpolatorType = INTERPOLATOR_TYPE_ANTICIPATE;
    }

    /**
     * Delegates to the three-argument constructor with default style 0.
     */
    public WidgetsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetsLayout(Context context) {
        this(context, null);
    }

    /**
     * Looks up the children by id, so the inflated layout must contain all of them, and registers
     * this view as their listener. The detail view is added last so FrameLayout draws it above the
     * fan; its size is twice the fan's item radius.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        angleView = findViewById(AppResources.IdResources.angleview);
        angleThemeView = findViewById(AppResources.IdResources.angleview_theme);
        angleView.setAngleListener(this);
        angleView.setMenuListener(this);
        indicatorView = findViewById(AppResources.IdResources.indicator);
        indicatorThemeView = findViewById(AppResources.IdResources.indicator_theme);
        indicatorView.setOnSectorSelectedListener(this);
        indicatorView.highlightSector(0);
        cornerView = findViewById(AppResources.IdResources.corner_view);
        cornerView.setClickListener(this);
        cornerThemeView = findViewById(AppResources.IdResources.corner_theme);
        loadingView = findViewById(AppResources.IdResources.recent_loading);
        angleView.setRotationCallback(this);
        LayoutParams layoutParams = new LayoutParams(
            (int) (angleView.getItemRadius()) * 2,
            (int) (angleView.getItemRadius()) * 2
        );
        addView(detailView,layoutParams);
    }

    /**
     * Decides whether to take the gesture from the children: DOWN only records the start point
     * and, in icon state, primes the fan's touch angle. MOVE is taken once it passes touchSlop in
     * icon state, or at once in preview so the finger can carry the detail view.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getChildCount() <= 0) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //更新当前的触摸位置和事件
                scrollState = SCROLL_STATE_IDLE;
                touchDownX = event.getX();
                touchDownY = event.getY();
                activePointerId = event.getPointerId(0);
                if (state == STATE_ICON
                    && !LauncherManager.getInstance().isToolsHidden()) {
                    if (angleView.isVerticalMode()) {
                        // The y value is flipped to a distance above the bottom edge, and in
                        // horizontal mode x is measured from the right edge, so the fan always
                        // gets coordinates relative to its own corner.
                        angleView.updateTouchAngle(touchDownX, measuredHeight - touchDownY);
                    } else if (angleView.isHorizontalMode()) {
                        angleView.updateTouchAngle(measuredWidth - touchDownX,
                                                   measuredHeight - touchDownY);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                float moveX = currentX - touchDownX;
                float moveY = currentY - touchDownY;
                if (state == STATE_ICON
                    && !LauncherManager.getInstance().isToolsHidden()) {
                    if ((Math.abs(moveX) > touchSlop ||
                        Math.abs(moveY) > touchSlop) && dragEnabled) {
                        return true;
                    }
                } else if (state == STATE_PREVIEW) {
                    // 直接拦截触摸
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                scrollState = SCROLL_STATE_IDLE;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Overrides FrameLayout's placement and anchors each child's square to the active bottom
     * corner. Theme views pivot on that corner so their scaling stays attached to it. The loading
     * view is centred in the fan box: itemSize 600 and loadingSize 100 give left 250 and right 350
     * in vertical mode.
     */
    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (angleView.isVerticalMode()) {
            angleView.layout(
                0, measuredHeight - itemSize,
                itemSize, measuredHeight
            );
            angleThemeView.layout(
                0, measuredHeight - itemSize,
                itemSize, measuredHeight
            );
            indicatorView.layout(
                0, measuredHeight - indicatorSize,
                indicatorSize, measuredHeight
            );
            indicatorThemeView.layout(
                0, measuredHeight - indicatorThemeSize,
                indicatorThemeSize, measuredHeight
            );
            indicatorThemeView.setPivotX(0);
            indicatorThemeView.setPivotY(indicatorThemeSize);
            cornerView.layout(
                0, measuredHeight - cornerSize,
                cornerSize, measuredHeight
            );
            cornerThemeView.layout(
                0, measuredHeight - cornerSize,
                cornerSize, measuredHeight
            );
            cornerThemeView.setPivotX(0);
            cornerThemeView.setPivotY(cornerSize);
            loadingView.layout(
                (itemSize - loadingSize) / 2, measuredHeight - (itemSize + loadingSize) / 2,
                (itemSize + loadingSize) / 2, measuredHeight - (itemSize - loadingSize) / 2
            );
        } else if (angleView.isHorizontalMode()) {
            angleView.layout(
                measuredWidth - itemSize, measuredHeight - itemSize,
                measuredWidth, measuredHeight
            );
            angleThemeView.layout(
                measuredWidth - itemSize, measuredHeight - itemSize,
                measuredWidth, measuredHeight
            );
            indicatorView.layout(
                measuredWidth - indicatorSize, measuredHeight - indicatorSize,
                measuredWidth, measuredHeight
            );
            indicatorThemeView.layout(
                measuredWidth - indicatorThemeSize, measuredHeight - indicatorThemeSize,
                measuredWidth, measuredHeight
            );
            indicatorThemeView.setPivotX(indicatorThemeSize);
            indicatorThemeView.setPivotY(indicatorThemeSize);
            cornerView.layout(
                measuredWidth - cornerSize, measuredHeight - cornerSize,
                measuredWidth, measuredHeight
            );
            cornerThemeView.layout(
                measuredWidth - cornerSize, measuredHeight - cornerSize,
                measuredWidth, measuredHeight
            );
            cornerThemeView.setPivotX(cornerSize);
            cornerThemeView.setPivotY(cornerSize);
            loadingView.layout(
                measuredWidth - itemSize + (itemSize - loadingSize) / 2,
                measuredHeight - (itemSize + loadingSize) / 2,
                measuredWidth - itemSize + (itemSize + loadingSize) / 2,
                measuredHeight - (itemSize - loadingSize) / 2
            );
        }
        // Scales the theme indicator to the real indicator size, e.g. indicatorSize 300 over 200
        // gives 1.5, and computes the corner's grow target the same way.
        float scale = (float) indicatorSize / (float)indicatorThemeSize;
        indicatorThemeView.setScaleX(scale);
        indicatorThemeView.setScaleY(scale);
        cornerScale = (float) indicatorSize / (float)cornerSize;
    }

    /**
     * Caches the measured size for onLayout and the touch handlers, which run after measuring.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * Handles the gesture after DOWN was claimed by returning true in icon state (vertical or
     * horizontal mode) or in preview. Velocity is tracked for every event before the switch, so
     * the tracker exists on ACTION_UP.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() <= 0) {
            return super.onTouchEvent(event);
        }
        trackVelocity(event);
        float currentX = 0f;
        float currentY = 0f;
        float moveX;
        float moveY;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //更新当前的触摸位置和事件
                scrollState = SCROLL_STATE_IDLE;
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchDownTime = System.currentTimeMillis();
                activePointerId = event.getPointerId(0);
                if (scrollState == SCROLL_STATE_DRAGGING) {
                }
                if (state == STATE_ICON
                    && !LauncherManager.getInstance().isToolsHidden()) {
                    if (angleView.isVerticalMode()) {
                        angleView.updateTouchAngle(touchDownX, measuredHeight - touchDownY);
                        return true;
                    } else if (angleView.isHorizontalMode()) {
                        angleView.updateTouchAngle(measuredWidth - touchDownX,
                                                   measuredHeight - touchDownY);
                        return true;
                    }
                } else if (state == STATE_PREVIEW) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                currentY = event.getY();
                moveX = currentX - touchDownX;
                moveY = currentY - touchDownY;
                if (Math.abs(moveX) > touchSlop ||
                    Math.abs(moveY) > touchSlop) {
                    if (dragEnabled) {
                        scrollState = SCROLL_STATE_DRAGGING;
                    }
                }
                if (state == STATE_ICON
                    && !LauncherManager.getInstance().isToolsHidden()) {
                    // Drag handling needs the slop to be passed and the finger above the bottom
                    // edge; the first qualifying direction locks gestureDirection for the rest of
                    // the gesture through dragStarted.
                    if (scrollState == SCROLL_STATE_DRAGGING && currentY < measuredHeight) {
                        if (angleView.isVerticalMode()) {
                            // In vertical mode a move down-right or up-left marks a rotation
                            // gesture (1); a move down-left that goes more than a fixed 200 px
                            // marks the special gesture (2). Only gesture 1 rotates the fan.
                            if ((currentX > touchDownX && currentY > touchDownY)
                                || (currentX < touchDownX && currentY < touchDownY)) {
                                if (!dragStarted) {
                                    dragStarted = true;
                                    gestureDirection = 1;
                                }
                            } else if (currentX < touchDownX && currentY > touchDownY) {
                                float distance = (float) Math.sqrt(
                                    Math.pow(currentX - touchDownX, 2.0) +
                                        Math.pow(currentY - touchDownY, 2.0)
                                );
                                if (distance > 200 && !dragStarted) {
                                    dragStarted = true;
                                    // 2为特殊手势
                                    gestureDirection = 2;
                                }
                            }
                            if (gestureDirection == 1) {
                                angleView.updateRotationByTouch(currentX, measuredHeight - currentY);
                            }

                        } else if (angleView.isHorizontalMode()) {
                            // Horizontal mode mirrors the quadrants of the bottom-right corner,
                            // and the special gesture needs only half an item size of travel
                            // instead of 200 px.
                            if ((currentX < touchDownX && currentY > touchDownY)
                                || (currentX > touchDownX && currentY < touchDownY)) {
                                if (!dragStarted) {
                                    dragStarted = true;
                                    gestureDirection = 1;
                                }
                            } else if (currentX > touchDownX && currentY > touchDownY) {
                                float distance = (float) Math.sqrt(
                                    Math.pow(currentX - touchDownX, 2.0) +
                                        Math.pow(currentY - touchDownY, 2.0)
                                );
                                if (distance > itemSize / 2 && !dragStarted) {
                                    dragStarted = true;
                                    // 2为特殊手势
                                    gestureDirection = 2;
                                }
                            }
                            if (gestureDirection == 1) {
                                angleView.updateRotationByTouch(measuredWidth - currentX,
                                                                measuredHeight - currentY);
                            }
                        }
                    }
                } else if (state == STATE_PREVIEW) {
                    // In preview every move carries the detail view and updates the corner check
                    // through moveTo's transition flag.
                    moveTo(event.getX(), event.getY(), true);
                }
                break;
            case MotionEvent.ACTION_UP:
                scrollState = SCROLL_STATE_IDLE;
                // Velocity is computed in pixels per second and capped at the platform maximum
                // before being handed to the fan's fling.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                if (state == STATE_ICON
                    && gestureDirection == 1
                    && !LauncherManager.getInstance().isToolsHidden()) {
                    angleView.onFling(xVelocity, yVelocity);
                } else if (state == STATE_PREVIEW) {
                    collapseCorner();
                    // An item dropped near the corner is removed only if its remove call returns a
                    // positive result; otherwise the detail view stays where it was released. Away
                    // from the corner it animates from the release point back to the item.
                    if (inCorner) {
                        if (touchedView != null) {
                            Object tag = touchedView.getTag();
                            if (tag instanceof AppShortcut) {
                                int ret = ((AppShortcut) tag).remove(context);
                                if (ret > 0) {
                                    detailView.setVisibility(GONE);
                                    touchedView = null;
                                    getAngleView().animateRemoveSelected();
                                }
                            } else if (tag instanceof ShortcutItem) {
                                int ret = ((ShortcutItem) tag).remove(context);
                                if (ret > 0) {
                                    detailView.setVisibility(GONE);
                                    touchedView = null;
                                    getAngleView().animateRemoveSelected();
                                }
                            }
                        }
                    } else {
                        float[] originOffsets = computeOffsets();
                        animateBack(event.getX(), originOffsets[0],
                                    event.getY(), originOffsets[1]);
                    }
                }
                recycleVelocityTracker();
                currentX = event.getX();
                currentY = event.getY();
                long tapTime = System.currentTimeMillis();
                // 在角度视图以外的区域短按后的抬起
                if (angleView.isVerticalMode()) {
                    float distance = (float) Math.sqrt(
                        Math.pow(currentX - 0, 2.0) +
                            Math.pow(currentY - measuredHeight, 2.0)
                    );
                    if (Math.abs(currentX - touchDownX) < TOUCH_SLOP &&
                        Math.abs(currentY - touchDownY) < TOUCH_SLOP &&
                        tapTime - touchDownTime < 200 &&
                        distance > angleView.getMeasuredHeight()) {
                        if (state == STATE_PREVIEW) {
                            // 直接设置处于默认图标状态
                            setState(STATE_ICON);
                        } else if (FeatureFlags.closesOnOutsideTap()){
                            logEvent(ArcfourStringDecryptor.decrypt("c0CW84pEgK6AcC0="));
                        }
                    }
                } else if (angleView.isHorizontalMode()) {
                    float distance = (float) Math.sqrt(
                        Math.pow(currentX - measuredWidth, 2.0) +
                            Math.pow(currentY - measuredHeight, 2.0)
                    );
                    if (Math.abs(currentX - touchDownX) < TOUCH_SLOP &&
                        Math.abs(currentY - touchDownY) < TOUCH_SLOP &&
                        tapTime - touchDownTime < 200 &&
                        distance > angleView.getMeasuredHeight()) {
                        if (state == STATE_PREVIEW) {
                            // 直接设置处于默认图标状态
                            setState(STATE_ICON);
                        } else if (FeatureFlags.closesOnOutsideTap()){
                            logEvent(ArcfourStringDecryptor.decrypt("c0CW84pEgK6AcC0="));
                        }
                    }
                }
                // 如果断开时间在历史时间内可以触发特殊手势
                if (gestureDirection == 2) {
                    if (tapTime - touchDownTime < 400) {
                        logEvent(ArcfourStringDecryptor.decrypt("ck2c+8ETi6aGezK0"));
                    }
                }
                // Resets the direction lock so the next gesture classifies its direction from
                // scratch.
                dragStarted = false;
                gestureDirection = -1;
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture releases the tracker and clears the direction lock without
                // any fling, drop or tap handling.
                recycleVelocityTracker();
                dragStarted = false;
                gestureDirection = -1;
                break;
        }

        return super.onTouchEvent(event);
    }
}
