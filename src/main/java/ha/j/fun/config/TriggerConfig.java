package ha.j.fun.config;

/**
 * Trigger settings of the host's AdController.AdConfig.
 */
public class TriggerConfig {
    public final boolean enabled;
    public final boolean repeat;
    public final long delayMillis;
    public final int count;
    public final OpenScope scope;

    public TriggerConfig(boolean enabled, boolean repeat, long delayMillis, int count, OpenScope scope) {
        this.enabled = enabled;
        this.repeat = repeat;
        this.delayMillis = delayMillis;
        this.count = count;
        this.scope = scope;
    }
}
