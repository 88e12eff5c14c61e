package ha.j.fun.dispatch;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import ha.j.fun.ac.EventPromptActivity;
import ha.j.fun.ac.PermissionPromptActivity;
import ha.j.fun.config.ActionResult;
import ha.j.fun.config.MenuKey;
import ha.j.fun.core.AdController;
import ha.j.fun.dialog.BatteryDialog;
import ha.j.fun.dialog.BluetoothDialog;
import ha.j.fun.dialog.BrightnessDialog;
import ha.j.fun.dialog.ModeDialog;
import ha.j.fun.internal.base.OverlayView;
import ha.j.fun.monitor.BrightnessObserver;
import ha.j.fun.monitor.RingerModeMonitor;
import ha.j.fun.monitor.VolumeMonitor;

/**
 * Listens for the system changes the prompts are about (Bluetooth on/off, media volume, ringer
 * mode, brightness) and shows the matching prompt: as an overlay when the overlay permission is
 * granted, else, where the prompt has one, as an activity. One overlay at a time.
 */
public class EventDispatcher {
    /** A change this soon after a prompt activity was left comes from what the user did there. */
    private static final long QUIET_MILLIS = 2000L;
    private static EventDispatcher instance;
    private final Context context;
    private OverlayView current;
    private long lastEventTime;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (System.currentTimeMillis() - lastEventTime < QUIET_MILLIS) {
                return;
            }
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    showBluetooth(state == BluetoothAdapter.STATE_ON);
                }
            } else if (VolumeMonitor.VOLUME_CHANGED_ACTION.equals(action)) {
                if (intent.getIntExtra(VolumeMonitor.EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                    showOverlay(new BatteryDialog(context));
                }
            } else if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
                boolean silenced = RingerModeMonitor.isSilenced();
                if (showOverlay(new ModeDialog(context, 4, silenced)) == ActionResult.DENIED) {
                    startPrompt(new Intent(context, EventPromptActivity.class).putExtra("function_type", 0).putExtra("event_boolean", silenced));
                }
            }
        }
    };

    private EventDispatcher(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(VolumeMonitor.VOLUME_CHANGED_ACTION);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
        new BrightnessObserver(new Handler(Looper.getMainLooper()), new Runnable() {
            @Override
            public void run() {
                showOverlay(new BrightnessDialog(EventDispatcher.this.context));
            }
        }).register(context);
    }

    /**
     * Created on the context AdController was started with.
     */
    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher(AdController.getInstance().getContext());
        }
        return instance;
    }

    private void showBluetooth(boolean enabled) {
        String name = null;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            name = adapter == null ? null : adapter.getName();
        } catch (SecurityException e) {
        }
        if (showOverlay(new BluetoothDialog(context, enabled, name)) == ActionResult.DENIED) {
            startPrompt(new Intent(context, PermissionPromptActivity.class).putExtra("name", name).putExtra("is_open", enabled));
        }
    }

    private ActionResult showOverlay(OverlayView overlay) {
        closeAds(false);
        ActionResult result = overlay.show(false);
        if (result == ActionResult.SHOWN) {
            current = overlay;
        }
        return result;
    }

    private void startPrompt(Intent intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Throwable th) {
        }
    }

    /**
     * Closes the overlay on the screen; report tells AdController it was closed (M_CLOSE).
     */
    public void closeAds(boolean report) {
        if (current != null && current.isShowing()) {
            if (report) {
                current.handleKey(MenuKey.M_CLOSE);
            } else {
                current.dismiss();
            }
        }
        current = null;
    }

    public void setLastEventTime(long time) {
        lastEventTime = time;
    }
}
