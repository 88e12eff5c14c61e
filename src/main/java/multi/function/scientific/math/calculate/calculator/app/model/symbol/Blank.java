package multi.function.scientific.math.calculate.calculator.app.model.symbol;

/**
 * Event: the main screen switches to the camera page.
 */
public class Blank {
}
