package multi.function.scientific.math.calculate.calculator.app.model.pojo;

public class Labels {
    public String first;
    public String second;
    public String third;
}
