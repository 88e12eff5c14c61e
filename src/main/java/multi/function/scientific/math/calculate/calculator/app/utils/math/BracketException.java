package multi.function.scientific.math.calculate.calculator.app.utils.math;

public class BracketException extends RuntimeException {
    private String expression;
    private int position;


    public BracketException(String expression, int position) {
        this.expression = expression;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getExpression() {
        return expression;
    }
}
