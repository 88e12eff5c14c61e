/*
 * Shows toasts with the application context from any thread. On the main thread the toast is
 * created and shown at once; on any other thread that work is posted to the main thread through
 * TaskRunner. Both overloads take the same path, one with a string resource and one with text.
 */
package base.util;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import base.task.TaskRunner;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;

public class ToastUtil {
    private static WindowManager windowManager = (WindowManager) ApplicationEx.getInstance().getSystemService(Context.WINDOW_SERVICE);//窗口管理器
    private static WindowManager.LayoutParams layoutParams = null;

    public static void showToast(final int resId, final int duration) {
        if (TaskRunner.isMainThread()) {
            Toast.makeText(ApplicationEx.getInstance(), ResourceUtil.getString(resId), duration).show();
        } else {
            // Off the main thread the resource id is resolved inside the posted runnable, so the
            // string is looked up only when the runnable runs on the main thread.
            TaskRunner.postToMain(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ApplicationEx.getInstance(), ResourceUtil.getString(resId), duration).show();
                }
            });
        }
    }

    public static void showToast(final String text, final int duration) {
        if (TaskRunner.isMainThread()) {
            Toast.makeText(ApplicationEx.getInstance(), text, duration).show();
        } else {
            TaskRunner.postToMain(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ApplicationEx.getInstance(), text, duration).show();
                }
            });
        }
    }
}
