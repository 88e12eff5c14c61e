package multi.function.scientific.math.calculate.calculator.app.model.pojo;

public class Record {

    private Long key;
    public String title;
    public String subtitle;
    public String description;
    public String notes;

    public Record() {
    }

    public Record( String title, String subtitle, String description, String notes, Long key ) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.notes = notes;
        this.key = key;
    }

    public Long getKey() {
        return key;
    }

    public void setKey( Long key ) {
        this.key = key;
    }

    public void setTitle( String title ) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle( String subtitle ) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setDescription( String description ) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setNotes( String notes ) {
        this.notes = notes;
    }

    public String getNotes() {
        return notes;
    }
}
