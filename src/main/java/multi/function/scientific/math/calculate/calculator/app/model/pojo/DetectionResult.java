package multi.function.scientific.math.calculate.calculator.app.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class DetectionResult implements Serializable {

    public double latex_confidence;
    public ArrayList<String> latex_list;
    public Position position;
    public String error;
    public String latex;
    public String mathml;
    public String wolfram;

    public static class Position {
    }

    public static class DetectionMap {
    }

    public DetectionMap detection_map;
}
