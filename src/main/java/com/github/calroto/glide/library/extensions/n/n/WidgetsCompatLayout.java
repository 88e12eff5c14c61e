/*
 * Hosts a WidgetsLayout and two full-size edit dialogs, and attaches itself as a full-screen
 * overlay window while the layout is moving. The constructor inflates and adds the favorites and
 * tools dialogs. onFinishInflate then looks up the WidgetsLayout and the background panel and
 * registers this view as the layout's settle listener, so it must run before any other method that
 * touches them. Progress callbacks from the layout fade the background in coarse steps. When the
 * layout settles or a rotation ends, the overlay is removed and the StateListener's onDismiss is
 * called.
 */
package com.github.calroto.glide.library.extensions.n.n;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.calroto.glide.library.extensions.R;
import com.github.calroto.glide.library.extensions.util.OverlayWindow;

public class WidgetsCompatLayout extends RelativeLayout implements WidgetsLayout.OnSettleListener {

    private WidgetsFavoriteEditDialog favoriteDialog;

    private WidgetsToolsEditDialog toolsDialog;

    private WidgetsLayout layout;

    /**
     * Null until setStateListener is called; every call site checks for null before using it.
     */
    StateListener listener;

    private LinearLayout bgLayout;

    /**
     * Static, so it sets the duration in milliseconds of the show and hide animations for every
     * instance at once.
     */
    static int animationDuration = 250;

    /**
     * Created in onFinishInflate at offset 0,0; any overlay method called before inflation
     * finishes would throw.
     */
    private OverlayWindow overlay;

    public WidgetsCompatLayout(Context context) {
        this(context, null);
    }

    public WidgetsCompatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetsCompatLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutParams fullSize = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Inflated with no parent, so the root layout params in the XML are dropped and fullSize
        // makes the dialog cover this layout; the cast needs the XML root to be that dialog class.
        favoriteDialog = (WidgetsFavoriteEditDialog) LayoutInflater.from(context).inflate(R.layout.ly_main_edit_favorite_layout, null);
        addView(favoriteDialog, fullSize);
        toolsDialog = (WidgetsToolsEditDialog) LayoutInflater.from(context).inflate(R.layout.main_edit_tools_layout, null);
        // Added after the favorites dialog, so it draws above it until bringToFront changes the
        // order.
        addView(toolsDialog, fullSize);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Starting at true means every back event except ACTION_UP is consumed, even when no
        // branch acts; only the non-back events and the back ACTION_UP reach super.
        boolean result = true;
        // back key: close the open dialog first, then step the layout state back
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() != KeyEvent.ACTION_UP)) {
            if (favoriteDialog.getVisibility() == View.VISIBLE) {
                hideFavoriteDialog();
            } else if (toolsDialog.getVisibility() == View.VISIBLE) {
                hideToolsDialog();
            } else if (layout.getState() == WidgetsLayout.STATE_PREVIEW) {
                layout.setState(WidgetsLayout.STATE_ICON);
            } else if (layout.getState() == WidgetsLayout.STATE_ICON) {
                // In icon state a back press is only logged and nothing is closed.
                layout.logEvent("back press");
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * onCollapse fires only when this call newly attached the overlay, since show returns false if
     * the view already has a parent or the add fails; the layout is then aligned left only while
     * it counts as open.
     */
    public void collapse() {
        if (showOverlay() && null != listener) {
            listener.onCollapse();
        }
        if (isLayoutOpen()) {
            layout.alignToLeft();
        }
    }

    public void setContentAlpha(float progress) {
        // Cuts progress down to one decimal: 0.47 becomes 4.7, then 4, then 0.4, so the alpha
        // changes in steps of a tenth; the int cast truncates toward zero, so -0.05 gives 0.
        float boxAlpha = (int) (progress * 10) / 10F;
        bgLayout.setAlpha(boxAlpha);
    }

    /**
     * Grows the view from 0.85 to full scale while fading it from 0 to 1, both over
     * animationDuration and started together.
     */
    public void showWithAnimation(final View view) {
        final AnimatorSet animatorSet = new AnimatorSet();
        final ValueAnimator contentScale = ValueAnimator.ofFloat(0.85F, 1.0F);
        contentScale.setDuration(animationDuration);
        contentScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float scaleFactor = ((Float) animation.getAnimatedValue()).floatValue();
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            }
        });
        ValueAnimator contentAlpha = ValueAnimator.ofFloat(0.0F, 1.0F);
        contentAlpha.setDuration(animationDuration);
        contentAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float pct = ((Float) animation.getAnimatedValue()).floatValue();
                view.setAlpha(pct);
            }
        });
        animatorSet.playTogether(new Animator[]{contentScale, contentAlpha});
        // Posted so it runs after the next layout pass, when getWidth and getHeight give the real
        // size for a centered pivot; the view becomes visible only then, right as the animation
        // starts.
        post(new Runnable(){
            public void run() {
                view.setPivotY(view.getHeight() / 2);
                view.setPivotX(view.getWidth() / 2);
                view.setVisibility(View.VISIBLE);
                animatorSet.start();
            }
        });
    }

    public void setStateListener(StateListener stateListener) {
        listener = stateListener;
    }

    /**
     * Same steps as collapse, but an open layout is aligned to the right.
     */
    public void dismiss() {
        if (showOverlay() && null != listener) {
            listener.onCollapse();
        }
        if (isLayoutOpen()) {
            layout.alignToRight();
        }
    }

    @Override
    public void onProgress(float progress)
    {
        setContentAlpha(progress);
    }

    /**
     * Reverse of showWithAnimation: shrinks to 0.85 and fades to 0, and the alpha animator's end
     * listener sets the view GONE so it stops taking touches and space.
     */
    public void hideWithAnimation(final View view) {
        final AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator contentScale = ValueAnimator.ofFloat(1.0F, 0.85F);
        contentScale.setDuration(animationDuration);
        contentScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float scaleFactor = ((Float) animation.getAnimatedValue()).floatValue();
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            }
        });
        ValueAnimator contentAlpha = ValueAnimator.ofFloat(1.0F, 0.0F);
        contentAlpha.setDuration(animationDuration);
        contentAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float pct = ((Float) animation.getAnimatedValue()).floatValue();
                view.setAlpha(pct);
            }
        });
        contentAlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.playTogether(new Animator[]{
                contentScale,
                contentAlpha
        });
        animatorSet.start();
    }

    /**
     * True whenever this view has any parent, since OverlayWindow only checks getParent.
     */
    public boolean isOverlayShown() {
        return overlay.isAttached(this);
    }

    public boolean isLayoutOpen() {
        // "Open" means the layout's interpolator type is INTERPOLATOR_TYPE_ANTICIPATE.
        return layout.getInterpolatorType() == WidgetsLayout.INTERPOLATOR_TYPE_ANTICIPATE;
    }

    public boolean showOverlay() {
        return overlay.show(this);
    }

    /**
     * onDismiss is sent even if the overlay was not attached.
     */
    public void hideOverlay() {
        overlay.hide(this);
        if (null != listener) {
            listener.onDismiss();
        }
    }

    public void showToolsDialog() {
        // Set INVISIBLE rather than left GONE so the dialog is measured and has a size when the
        // posted pivot step runs; bringToFront puts it above the other dialog and the layout.
        toolsDialog.setVisibility(View.INVISIBLE);
        toolsDialog.bringToFront();
        showWithAnimation(toolsDialog);
    }

    public void hideToolsDialog() {
        hideWithAnimation(toolsDialog);
    }

    /**
     * Resets the layout's scale before removing the overlay and telling the listener.
     */
    public void onRotationEnd()
    {
        layout.resetScale();
        hideOverlay();
    }

    public WidgetsLayout getLayout() {
        return layout;
    }

    public void resetLayout() {
        layout.restoreScale();
    }

    /**
     * Called by WidgetsLayout through the listener set in onFinishInflate.
     */
    @Override
    public void onSettled() {
        hideOverlay();
    }

    public WidgetsFavoriteEditDialog getFavoriteDialog() {
        return favoriteDialog;
    }

    public void hideFavoriteDialog() {
        hideWithAnimation(favoriteDialog);
    }

    public WidgetsToolsEditDialog getToolsDialog() {
        return toolsDialog;
    }

    public void showFavoriteDialog()
    {
        favoriteDialog.setVisibility(View.INVISIBLE);
        favoriteDialog.bringToFront();
        showWithAnimation(favoriteDialog);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must exist in this view's inflated XML, or the later calls on layout and
        // bgLayout throw.
        layout = findViewById(R.id.anglelayout);
        layout.setLayoutListener(this);
        bgLayout = findViewById(R.id.widgets_bg_layout);
        overlay = new OverlayWindow(0, 0, getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Callbacks for overlay changes: onCollapse after collapse or dismiss attaches the overlay,
     * onDismiss each time hideOverlay runs.
     */
    public interface StateListener {

        void onCollapse();

        void onDismiss();
    }
}
