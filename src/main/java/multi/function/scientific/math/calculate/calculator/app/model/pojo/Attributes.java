package multi.function.scientific.math.calculate.calculator.app.model.pojo;

public class Attributes {
    public String name;
    public String type;
    public boolean enabled;
    public String description;
    public String tag;
    public String category;
    public double weight;
    public double score;

    public String getDescription() {
        return description;
    }
}
