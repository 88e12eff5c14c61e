/*
 * Base for screen views built from an inflated layout: the constructor inflates the layout without
 * a parent and, unless told to wait, starts setup at once; otherwise initialize starts it later.
 * Setup adds an attach listener that registers this object on the default EventBus when the root
 * view is attached, then hands init to TaskRunner, after which resumed becomes true. The final
 * lifecycle methods forward to the overridable hooks only while resumed. destroy unregisters from
 * EventBus and clears resumed, so a later initialize can set the view up again.
 */
package multi.function.scientific.math.calculate.calculator.app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.task.TaskRunner;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.model.symbol.Spacer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseView {
    protected Context context;
    private int layoutId;
    private ViewGroup root;
    private View.OnAttachStateChangeListener attachListener;

    protected boolean highlighted = false;

    /**
     * True from when init is scheduled until it has run, which stops initialize from scheduling it
     * twice.
     */
    protected boolean listening;

    public BaseView(Context context, int layoutId, boolean needWaiting) {
        this.context = context;
        this.layoutId = layoutId;
        this.root = (ViewGroup) ((LayoutInflater) ApplicationEx.getInstance()
                .getSystemService("layout_inflater")).inflate(this.layoutId,
                null);
        if (!needWaiting) {
            onConfirmed();
        }
    }

    protected void onWindowDetached() {
    }

    private void onConfirmed() {
        if (!listening) {
            // The listener is kept in attachListener, so it is added at most once per instance
            // even when setup runs again after destroy.
            if (attachListener == null) this.root.addOnAttachStateChangeListener(
                    attachListener = new View.OnAttachStateChangeListener() {

                        @Override
                        public void onViewAttachedToWindow(View v) {
                            registerEventBus();
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            onWindowDetached();
                        }
                    });
            listening = true;
            TaskRunner.postDelayed(0L, new Runnable() {
                @Override
                public void run() {
                    init();
                    // resumed turns true only after init has run, so resume, pause, highlight and
                    // the other forwarding methods stay inert until then.
                    resumed = true;
                    listening = false;
                }
            });
        }
    }

    protected void registerEventBus() {
        // Guarded because EventBus throws when the same subscriber is registered twice, which
        // repeated attaches would otherwise cause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected abstract void init();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Spacer dragEvent) {

    }

    public void setClickListener(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findTypedView(Class<T> clazz, int id) {
        View view = findView(id);
        return view == null ? null : (T) view;
    }

    public View findView(int id) {
        return root.findViewById(id);
    }

    protected void onDestroy() {
    }

    public void onPause() {
    }

    protected void onFlagChanged(boolean newFlag) {
    }

    public void setClickListeners(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            setClickListener(id, listener);
        }
    }

    protected void onResume() {
    }

    protected boolean isReady() {
        return false;
    }

    public void initialize() {
        // Starts setup only when it is neither done nor pending.
        if (!this.resumed && !this.listening) {
            onConfirmed();
        }
    }

    public final void resume() {
        if (isResumed()) {
            onResume();
        }
    }

    public final void destroy() {
        // Unregisters regardless of state, but calls onDestroy only if init had completed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (isResumed()) {
            onDestroy();
        }
        this.resumed = false;
    }

    public final boolean isReadyToShow() {
        if (isResumed()) {
            return isReady();
        }
        return false;
    }

    public final void pause() {
        if (isResumed()) {
            onPause();
        }
    }

    public final void highlight() {
        highlighted = true;
        if (isResumed()) {
            onFlagChanged(highlighted);
        }
    }

    public final void unhighlight() {
        highlighted = false;
        if (isResumed()) {
            onFlagChanged(highlighted);
        }
    }

    public View getRootView() {
        return root;
    }

    private boolean resumed;

    public boolean isResumed() {
        return resumed;
    }
}
