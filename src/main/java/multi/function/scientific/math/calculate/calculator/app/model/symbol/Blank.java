package multi.function.scientific.math.calculate.calculator.app.model.symbol;

public class Blank {
}
