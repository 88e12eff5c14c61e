package multi.function.scientific.math.calculate.calculator.app.config;

/**
 * Ad placement keys of the tool screens.
 */
public class AdConfig {
    public static String GPA_AD_KEY = "GPA_AD_KEY";
    public static String AD_INSTANCE_KEY = "AD_INSTANCE_KEY";
}
