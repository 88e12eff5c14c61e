package com.github.calroto.glide.library.extensions.favorites;

/** How the corner launcher behaves. */
public class FeatureFlags {
    /** Milliseconds between a close request and the closing animation. */
    public static long getDelay() {
        // Always 100 ms.
        return 100;
    }

    /** A tap outside the wheel closes it. */
    public static boolean closesOnOutsideTap() {
        // Always true.
        return true;
    }

    /** The wheel follows the finger while the corner strip is dragged (else one fast swipe opens it). */
    public static boolean followsDrag() {
        // Always true, so the drag path is the one taken.
        return true;
    }
}
