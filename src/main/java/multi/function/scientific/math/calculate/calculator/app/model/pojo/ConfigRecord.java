package multi.function.scientific.math.calculate.calculator.app.model.pojo;

public class ConfigRecord {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String sixth;
    public String fifth;
    private Long id;

    public ConfigRecord() {
    }

    public ConfigRecord( String first, String second, String third, String fourth, Long id ) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId( Long id ) {
        this.id = id;
    }

    public void setFirst( String first ) {
        this.first = first;
    }

    public String getFirst() {
        return first;
    }

    public void setSecond( String second ) {
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public void setThird( String third ) {
        this.third = third;
    }

    public String getThird() {
        return third;
    }

    public void setFourth( String fourth ) {
        this.fourth = fourth;
    }

    public String getFourth() {
        return fourth;
    }

    public String getFifth() {
        return fifth;
    }

    public String getSixth() {
        return sixth;
    }
}
