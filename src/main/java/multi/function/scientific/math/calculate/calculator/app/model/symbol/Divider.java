package multi.function.scientific.math.calculate.calculator.app.model.symbol;

/**
 * Event: AdConfigManager has applied a config response, so the ad slot lists are read again.
 */
public class Divider {
}
