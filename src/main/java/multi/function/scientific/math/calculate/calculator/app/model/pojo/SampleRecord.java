package multi.function.scientific.math.calculate.calculator.app.model.pojo;

public class SampleRecord {

    private Long id;
    private float weight;
    private float height;
    private long timestamp;
    private float depth;

    public SampleRecord() {
    }

    public SampleRecord( Long id, long timestamp, float weight, float height, float depth ) {
        this.id = id;
        this.timestamp = timestamp;
        this.weight = weight;
        this.height = height;
        this.depth = depth;
    }

    public Long getId() {
        return id;
    }

    public void setWeight( float weight ) {
        this.weight = weight;
    }

    public void setTimestamp( long timestamp ) {
        this.timestamp = timestamp;
    }

    public void setId( Long id ) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setHeight( float height ) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setDepth( float depth ) {
        this.depth = depth;
    }

    public float getHeight() {
        return height;
    }

    public float getDepth() {
        return depth;
    }
}
