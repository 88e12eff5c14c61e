package multi.function.scientific.math.calculate.calculator.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import multi.function.scientific.math.calculate.calculator.app.ads.NotificationHelper;
import multi.function.scientific.math.calculate.calculator.app.utils.BmiUtils;

/**
 * Takes the alarms the app sets (BmiUtils); alarm_type 1 is the weigh-in reminder: it shows the
 * reminder notification and sets the next day's alarm.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without alarm_type reads as 0, and any type other than 1 is ignored.
        if (intent.getIntExtra("alarm_type", 0) == 1) {
            NotificationHelper.getInstance().showNotification();
            BmiUtils.scheduleNextReminder();
        }
    }
}
