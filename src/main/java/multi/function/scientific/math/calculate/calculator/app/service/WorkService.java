package multi.function.scientific.math.calculate.calculator.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import base.task.TaskRunner;

import com.amazonaws.retry.clock.ScreenSaverManager;

import multi.function.scientific.math.calculate.calculator.app.ads.ScreenEventHandler;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.schedule.TimerManager;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

public class WorkService extends Service {

    private void releaseResources() {
    }

    private void initialize() {
        scheduleTasks();
        releaseResources();
    }

    private void scheduleTasks() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ScreenSaverManager.getInstance();
                ScreenEventHandler.getInstance();
            }
        });

        TaskRunner.scheduleDelayed(2000, new Runnable() {
            @Override
            public void run() {
                if (SharedPrefs.getBoolean(PrefKeys.shortTimerEnabled, false)) {
                    TimerManager.checkShortTimer();
                }
                if (SharedPrefs.getBoolean(PrefKeys.longTimerEnabled, false)) {
                    TimerManager.checkLongTimer();
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restarts the service whenever it is destroyed.
        try {
            Intent restart = new Intent(ApplicationEx.getInstance(), WorkService.class);
            startService(restart);
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
