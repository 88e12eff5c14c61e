package multi.function.scientific.math.calculate.calculator.app.config;

/**
 * Ad placement keys; each constant holds its own name.
 */
public class AdConfig {
    /**
     * Public and not final, so any code can reassign them.
     */
    public static String AD_INSTANCE_KEY = "AD_INSTANCE_KEY";
    public static String GPA_AD_KEY = "GPA_AD_KEY";
}
