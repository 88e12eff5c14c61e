package multi.function.scientific.math.calculate.calculator.app.model.pojo;

public class Sample {
    public double minValue;
    public double maxValue;
    public String unit;
    public String label;
    private Long sampleId;

    public Sample() {
    }

    public Sample( String label, double minValue, double maxValue,
                   String unit, Long sampleId ) {
        this.label = label;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.unit = unit;
        this.sampleId = sampleId;
    }

    public Long getSampleId() {
        return sampleId;
    }

    public void setMinValue( double minValue ) {
        this.minValue = minValue;
    }

    public void setSampleId( Long sampleId ) {
        this.sampleId = sampleId;
    }

    public void setLabel( String label ) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setMaxValue( double maxValue ) {
        this.maxValue = maxValue;
    }

    public void setUnit( String unit ) {
        this.unit = unit;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public String getUnit() {
        return unit;
    }
}
