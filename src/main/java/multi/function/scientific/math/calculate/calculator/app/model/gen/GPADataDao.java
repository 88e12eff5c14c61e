package multi.function.scientific.math.calculate.calculator.app.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import multi.function.scientific.math.calculate.calculator.app.model.pojo.Sample;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Sample to GPADATA: course name, credits (minValue), grade points (maxValue) and unit. The
 * key _id is the last column.
 */
public class GPADataDao extends AbstractDao<Sample, Long> {

    public static final String TABLENAME = "GPADATA";

    public GPADataDao(DaoConfig config, SchemaDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared last, so the key is read at offset + 4 and bound at index 5.
        db.execSQL("CREATE TABLE " + constraint + "\"GPADATA\" (" +
                "\"NAME\" TEXT," + // 0: label
                "\"CREDIT\" REAL NOT NULL ," + // 1: minValue
                "\"POINT\" REAL NOT NULL ," + // 2: maxValue
                "\"UNIT\" TEXT," + // 3: unit
                "\"_id\" INTEGER PRIMARY KEY );"); // 4: sampleId
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GPADATA\"");
    }

    /**
     * Bind indices are 1-based and follow the column order of createTable. clearBindings comes
     * first, so a null label or unit is written as NULL rather than keeping the previous entity's
     * value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Sample entity) {
        stmt.clearBindings();
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(1, label);
        }
        stmt.bindDouble(2, entity.getMinValue());
        stmt.bindDouble(3, entity.getMaxValue());
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(4, unit);
        }
        // A null sampleId leaves _id unbound, so SQLite assigns the rowid, and
        // updateKeyAfterInsert copies it into the entity.
        Long id = entity.getSampleId();
        if (id != null) {
            stmt.bindLong(5, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Sample entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }

    /**
     * CREDIT and POINT are read with getDouble, so the double fields keep their full precision.
     */
    @Override
    public Sample readEntity(Cursor cursor, int offset) {
        return new Sample(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // label
                cursor.getDouble(offset + 1), // minValue
                cursor.getDouble(offset + 2), // maxValue
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // unit
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // sampleId
        );
    }

    @Override
    public void readEntity(Cursor cursor, Sample entity, int offset) {
        entity.setLabel(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMinValue(cursor.getDouble(offset + 1));
        entity.setMaxValue(cursor.getDouble(offset + 2));
        entity.setUnit(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSampleId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Sample entity, long rowId) {
        entity.setSampleId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Sample entity) {
        return entity != null ? entity.getSampleId() : null;
    }

    @Override
    public boolean hasKey(Sample entity) {
        return entity.getSampleId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The ordinals must match the column positions. idProperty is 4 because _id is the last
     * column.
     */
    public static class Properties {
        public final static Property nameProperty = new Property(0, String.class, "label", false, "NAME");
        public final static Property creditProperty = new Property(1, double.class, "minValue", false, "CREDIT");
        public final static Property pointProperty = new Property(2, double.class, "maxValue", false, "POINT");
        public final static Property unitProperty = new Property(3, String.class, "unit", false, "UNIT");
        public final static Property idProperty = new Property(4, Long.class, "sampleId", true, "_id");
    }
}
