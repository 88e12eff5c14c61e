package multi.function.scientific.math.calculate.calculator.app.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.activity.MainActivity;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.utils.BmiUtils;

import base.util.ActivityUtil;
import base.util.ResourceUtil;

public class NotificationHelper {
    private static NotificationHelper instance = null;
    public NotificationManager notificationManager;

    /**
     * NotificationHelper singleton holder
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    private Context context;
    private Resources resources;

    public NotificationHelper() {
        notificationManager = (NotificationManager) ApplicationEx.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        context = ApplicationEx.getInstance();
        resources = ApplicationEx.getInstance().getResources();
        // the reminder's channel; from Android 8 a notification without one is not shown
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("default",
                    resources.getString(R.string.c2), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public void showNotification() {
        if (BmiUtils.isReminderOn()) {
            Intent intent = ActivityUtil.newActivityIntent(context, MainActivity.class);
            intent.putExtra("jump_index", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("parent_type", "from measure weight notification click");
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
            RemoteViews remoteViews = new RemoteViews(ApplicationEx.getInstance().getPackageName(), R.layout.cn);
            if (remoteViews != null) {
                remoteViews.setTextViewText(R.id.q0, ResourceUtil.getString(R.string.c2));
                remoteViews.setTextViewText(R.id.q1, ResourceUtil.getString(R.string.c3));
                remoteViews.setImageViewResource(R.id.ih, R.drawable.gc);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.bl))
                        .setSmallIcon(R.drawable.gd)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContent(remoteViews)
                        .setChannelId("default")
                        .setContentIntent(pendingIntent);

                Notification notification = builder.build();
                //show notification
                notificationManager.notify(1, notification);
            }
        }
    }


}
