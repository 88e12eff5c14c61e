package multi.function.scientific.math.calculate.calculator.app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.amazonaws.retry.event.OnHomeKeyPressed;
import com.amazonaws.retry.event.OnScreenOff;
import com.amazonaws.retry.event.OnScreenOn;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns the system's screen on/off and close-system-dialogs broadcasts into EventBus events.
 */
public class ScreenEventHandler {

    /**
     * Created on first use; the receiver is registered once per process.
     */
    private static ScreenEventHandler instance = null;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A close-system-dialogs broadcast without a "reason" extra posts
            // OnHomeKeyPressed(true), the same as any reason other than "homekey".
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                EventBus.getDefault().post(new OnScreenOn());
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                EventBus.getDefault().post(new OnScreenOff());
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // reason "homekey" is a real HOME press; others are recent apps, a dialog, ...
                EventBus.getDefault().post(new OnHomeKeyPressed(!"homekey".equals(intent.getStringExtra("reason"))));
            }
        }
    };

    /**
     * Screen on/off broadcasts only reach receivers registered at runtime. Registering on the
     * application ties the receiver to the process; nothing here unregisters it.
     */
    private ScreenEventHandler() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        ApplicationEx.getInstance().registerReceiver(receiver, filter);
    }

    /**
     * Precondition: ApplicationEx.onCreate has set its instance, or the constructor fails on null.
     */
    public static ScreenEventHandler getInstance() {
        if (instance == null) {
            synchronized (ScreenEventHandler.class) {
                if (instance == null) {
                    instance = new ScreenEventHandler();
                }
            }
        }
        return instance;
    }
}
