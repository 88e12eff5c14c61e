package multi.function.scientific.math.calculate.calculator.app.utils.math;

public abstract class BaseEvaluator {
    protected final ExpressionParser preprocessor;
    private final ResultHolder holder;

    public BaseEvaluator() {
        this.preprocessor = new ExpressionParser();
        this.holder = new ResultHolder();
    }
}
