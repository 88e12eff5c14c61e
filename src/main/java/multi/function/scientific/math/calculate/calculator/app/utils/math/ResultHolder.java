package multi.function.scientific.math.calculate.calculator.app.utils.math;

public class ResultHolder {

}
