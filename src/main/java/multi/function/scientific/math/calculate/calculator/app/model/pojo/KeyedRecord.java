package multi.function.scientific.math.calculate.calculator.app.model.pojo;

public class KeyedRecord {
    private String keyName = "primary_key";
    private Long id;
    private String value;

    public KeyedRecord() {
    }

    public KeyedRecord( Long id, String keyName, String value ) {
        this.id = id;
        this.keyName = keyName;
        this.value = value;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setId( Long id ) {
        this.id = id;
    }

    public void setKeyName( String keyName ) {
        this.keyName = keyName;
    }

    public String getValue() {
        return value;
    }

    public void setValue( String value ) {
        this.value = value;
    }

    public Long getId() {
        return id;
    }
}
