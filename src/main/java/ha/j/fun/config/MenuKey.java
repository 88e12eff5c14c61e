package ha.j.fun.config;

/**
 * The button a prompt was left with, reported to AdController.
 */
public enum MenuKey {
    /** the prompt was closed */
    M_CLOSE,
    /** the prompt's positive action was taken */
    M_AD
}
