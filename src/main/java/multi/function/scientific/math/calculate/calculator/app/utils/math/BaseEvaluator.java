package multi.function.scientific.math.calculate.calculator.app.utils.math;

public abstract class BaseEvaluator {
    protected final InputPreprocessor preprocessor;
    private final ResultHolder holder;

    public BaseEvaluator() {
        this.preprocessor = new InputPreprocessor();
        this.holder = new ResultHolder();
    }
}
