package multi.function.scientific.math.calculate.calculator.app.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import base.util.ScreenUtil;

import com.amazonaws.retry.internal.AutSpedIvi;
import com.amazonaws.retry.internal.PowSaActivity;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.activity.MainActivity;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.utils.DeviceUtils;

import org.greenrobot.eventbus.EventBus;

public class ForegroundToolbarService extends Service {
    private final String flashlightAction = "intent.action.flashlight";
    private final String saveAction = "intent.action.save";
    private final String boostAction = "intent.action.boost";
    private Context appContext;
    private RemoteViews remoteViews;
    private NotificationReceiver notificationReceiver;

    public ForegroundToolbarService() {
    }

    private PendingIntent createContentIntent() {
        Intent contentIntent = new Intent(this, MainActivity.class);
        return PendingIntent.getActivity(appContext, 2, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public Notification createNotification() {
        Notification notification = null;
        Intent saveIntent = new Intent(saveAction);
        PendingIntent savePendingIntent = PendingIntent.getBroadcast(appContext, 1, saveIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Intent boostIntent = new Intent(boostAction);
        PendingIntent boostPendingIntent = PendingIntent.getBroadcast(appContext, 1, boostIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.cm);
        remoteViews.setTextViewText(R.id.px, appContext.getString(R.string.gu));
        remoteViews.setOnClickPendingIntent(R.id.py, savePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.pz, boostPendingIntent);
        if (remoteViews != null) {
            long[] statusBarNotification = new long[]{0, 0};
            if (ScreenUtil.isOreoOrLater()) {
                NotificationChannel notificationChannel = new NotificationChannel("calculator_notify", appContext.getPackageName(), NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationChannel.setDescription("no sound");
                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{0});
                NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                notification = new Notification.Builder(appContext)
                        .setContent(remoteViews)
                        .setChannelId("calculator_notify")
                        .setContentIntent(createContentIntent())
                        .setSmallIcon(R.drawable.ha)
                        .getNotification();
            } else {
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext);
                notificationBuilder.setContent(remoteViews)
                        .setContentIntent(createContentIntent())
                        .setWhen(System.currentTimeMillis())
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setOngoing(true)
                        .setDefaults(8)
                        .setAutoCancel(false)
                        .setSmallIcon(R.drawable.ha);
                notification = notificationBuilder.build();
            }
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            startForeground(1, notification);
        }
        return notification;
    }

    public void registerActionReceiver() {
        notificationReceiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("intent.action.toolbar");
        filter.addAction("intent.action.flashlight");
        filter.addAction("intent.action.boost");
        filter.addAction("intent.action.save");
        appContext.registerReceiver(notificationReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = ApplicationEx.getInstance();
        registerActionReceiver();
        createNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AdConfigManager.getSetting("", Boolean.class)) {
            ApplicationEx.getInstance().startToolbarService();
        }
        EventBus.getDefault().unregister(this);
        if (notificationReceiver != null) {
            ApplicationEx.getInstance().unregisterReceiver(notificationReceiver);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(saveAction)) {
                {
                    Intent activityIntent = new Intent(appContext, PowSaActivity.class);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(activityIntent);
                }
            } else if (action.equals(boostAction)) {
                {
                    Intent activityIntent = new Intent(appContext, AutSpedIvi.class);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(activityIntent);
                }

            }
            DeviceUtils.collapseStatusBar();
        }
    }
}
