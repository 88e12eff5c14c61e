package multi.function.scientific.math.calculate.calculator.app.model.pojo;

public class Labels {
    public String xmlId;
    public String city;
    public String country;
}
