package multi.function.scientific.math.calculate.calculator.app.utils.math;

public class UnbalancedBracketException extends BracketException {

    public UnbalancedBracketException(String expression, int position) {
        super(expression, position);

    }

    @Override
    public String getMessage() {
        return "Non balance bracket of "+ getExpression()+" at " +getPosition();
    }
}
