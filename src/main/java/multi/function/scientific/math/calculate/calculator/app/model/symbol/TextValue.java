package multi.function.scientific.math.calculate.calculator.app.model.symbol;

public class TextValue {
    public String text;

    public TextValue(String text) {
        this.text = text;
    }
}
