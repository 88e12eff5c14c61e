package multi.function.scientific.math.calculate.calculator.app.model.pojo;

public class ConfigRecord {
    public String xmlId;
    public String timeZoneCode;
    public String timeZoneId;
    public String gmt;
    public String country;
    public String city;
    private Long id;

    public ConfigRecord() {
    }

    public ConfigRecord( String xmlId, String timeZoneCode, String timeZoneId, String gmt, Long id ) {
        this.xmlId = xmlId;
        this.timeZoneCode = timeZoneCode;
        this.timeZoneId = timeZoneId;
        this.gmt = gmt;
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId( Long id ) {
        this.id = id;
    }

    public void setXmlId( String xmlId ) {
        this.xmlId = xmlId;
    }

    public String getXmlId() {
        return xmlId;
    }

    public void setTimeZoneCode( String timeZoneCode ) {
        this.timeZoneCode = timeZoneCode;
    }

    public String getTimeZoneCode() {
        return timeZoneCode;
    }

    public void setTimeZoneId( String timeZoneId ) {
        this.timeZoneId = timeZoneId;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setGmt( String gmt ) {
        this.gmt = gmt;
    }

    public String getGmt() {
        return gmt;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }
}
