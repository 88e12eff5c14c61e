package multi.function.scientific.math.calculate.calculator.app.utils.math;

public class CalcSettings implements Cloneable {
    private int format = 1;
    private int mode = 0;
    private int precision = 10;

    public int getMode() {
        return mode;
    }

    public CalcSettings setMode(int mode) {
        this.mode = mode;
        return this;
    }

    private int[] values = new int[0];

}
