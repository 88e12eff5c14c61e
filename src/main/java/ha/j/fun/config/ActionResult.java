package ha.j.fun.config;

/**
 * What OverlayView.show did.
 */
public enum ActionResult {
    /** the overlay is on the screen */
    SHOWN,
    /** the overlay permission is not granted, nothing was shown */
    DENIED,
    /** building or adding the window failed */
    FAILED
}
