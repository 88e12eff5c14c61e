package ha.j.fun.monitor;

import android.content.Intent;

/**
 * Intents that open a settings screen from outside an activity.
 */
public class IntentFactory {
    public static Intent forAction(String action) {
        return new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
