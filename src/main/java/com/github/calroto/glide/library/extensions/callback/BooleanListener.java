package com.github.calroto.glide.library.extensions.callback;

/** Told whether something could be switched on (true) or failed (false). */
public interface BooleanListener {
    /**
     * Called with false when the action failed.
     */
    void onToggle(boolean enabled);
}
