package ha.j.fun.internal.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ha.j.fun.config.ActionResult;
import ha.j.fun.config.MenuKey;
import ha.j.fun.core.AdController;

/**
 * A prompt shown in its own overlay window over whatever is on the screen. Subclasses inflate their
 * layout in setupContent (setting rootFrame, the ad container, and contentLayout) and fill it in
 * initLayout.
 */
public abstract class OverlayView {
    protected Context context;
    protected int adType;
    protected FrameLayout rootFrame;
    protected LinearLayout contentLayout;
    private View view;
    private final WindowManager windowManager;

    public OverlayView(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    protected abstract void setupContent();

    protected abstract void initLayout();

    protected void onError(Throwable error) {
        error.printStackTrace();
    }

    protected void inflateLayout(int layoutId) {
        view = LayoutInflater.from(context).inflate(layoutId, null);
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    protected <T> T findView(Class<T> cls, int id) {
        return cls.cast(findViewById(id));
    }

    protected void setClickListeners(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * Shows the prompt when the overlay permission is granted; a prompt that is not focusable
     * leaves the keys and the touches outside it to the windows below.
     */
    public ActionResult show(boolean focusable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return ActionResult.DENIED;
        }
        try {
            setupContent();
            initLayout();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    focusable ? 0 : WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
            windowManager.addView(view, params);
        } catch (Throwable th) {
            onError(th);
            return ActionResult.FAILED;
        }
        AdController.getInstance().notifyEvent(adType);
        AdController.getInstance().showBanner(adType, rootFrame, contentLayout, null);
        return ActionResult.SHOWN;
    }

    public boolean isShowing() {
        return view != null && view.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            windowManager.removeView(view);
        }
    }

    /**
     * Closes the prompt and reports the key it was left with.
     */
    public void handleKey(MenuKey key) {
        dismiss();
        AdController.getInstance().showAd(adType, key);
    }
}
