package multi.function.scientific.math.calculate.calculator.app.common;

/**
 * Receives the outcome of an asynchronous job: a failure as one value, a success as an array of values.
 */
public interface ValueSink {
    /**
     * A call with an Object[] picks send(Object[]). To report an array as a failure, cast it to
     * Object.
     */
    void send(Object value);

    void send(Object[] values);
}
