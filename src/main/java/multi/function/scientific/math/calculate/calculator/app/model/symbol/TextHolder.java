package multi.function.scientific.math.calculate.calculator.app.model.symbol;

public class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
