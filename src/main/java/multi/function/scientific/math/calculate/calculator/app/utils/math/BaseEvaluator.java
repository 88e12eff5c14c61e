package multi.function.scientific.math.calculate.calculator.app.utils.math;

public abstract class BaseEvaluator {
    protected final ExpressionParser engine;
    private final ResultHolder holder;

    public BaseEvaluator() {
        this.engine = new ExpressionParser();
        this.holder = new ResultHolder();
    }
}
