/*
 * Builds intents for starting activities and checks whether a given activity class is on top of a
 * given task; the two static methods do not depend on each other.
 */
package base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.List;

public class ActivityUtil {
    private static int counter = 0;
    private static String parentType = "";

    /**
     * Every intent carries the current parentType under the parent_type extra. A context that is
     * not an Activity, such as an application context, also gets the new-task flag, which the
     * platform requires to start an activity from outside one.
     */
    public static Intent newActivityIntent(Context context, Class clz) {
        Intent intent = new Intent(context, clz);
        intent.putExtra("parent_type", parentType);
        if (!Activity.class.isAssignableFrom(context.getClass())) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    public static boolean isTaskTopActivity(Class clz, int taskId, Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first ten running tasks are scanned; a task not among them, a null list or
            // any exception all give false.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(10);
            if (list == null) return false;

            for (ActivityManager.RunningTaskInfo task : list) {
                if (task.id == taskId) {
                    return clz.getName().equals(task.topActivity.getClassName());
                }
            }

        } catch (Exception e) {

        }

        return false;
    }
}
