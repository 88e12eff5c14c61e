package multi.function.scientific.math.calculate.calculator.app.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import multi.function.scientific.math.calculate.calculator.app.model.pojo.SampleRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps SampleRecord to BMIDATA: weight in kg, BMI in HEIGHT and height in m in DEPTH.
 */
public class BMIDataDao extends AbstractDao<SampleRecord, Long> {

    public static final String TABLENAME = "BMIDATA";

    public BMIDataDao(DaoConfig config, SchemaDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BMIDATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: timestamp
                "\"WEIGHT\" REAL NOT NULL ," + // 2: weight
                "\"HEIGHT\" REAL NOT NULL ," + // 3: height
                "\"DEPTH\" REAL NOT NULL );"); // 4: depth
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BMIDATA\"");
    }

    /**
     * Bind indices are 1-based and follow the column order of createTable. clearBindings comes
     * first, so a field skipped below goes in as NULL rather than keeping the previous entity's
     * value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SampleRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns the rowid, and updateKeyAfterInsert then
        // writes it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindDouble(3, entity.getWeight());
        stmt.bindDouble(4, entity.getHeight());
        stmt.bindDouble(5, entity.getDepth());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SampleRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * _id is the first column here, so the key sits at offset + 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SampleRecord readEntity(Cursor cursor, int offset) {
        // The REAL columns come back through getFloat, which narrows the stored doubles to the
        // float fields of SampleRecord.
        return new SampleRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // timestamp
                cursor.getFloat(offset + 2), // weight
                cursor.getFloat(offset + 3), // height
                cursor.getFloat(offset + 4) // depth
        );
    }

    @Override
    public void readEntity(Cursor cursor, SampleRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setWeight(cursor.getFloat(offset + 2));
        entity.setHeight(cursor.getFloat(offset + 3));
        entity.setDepth(cursor.getFloat(offset + 4));
    }

    /**
     * Without this, an entity inserted with a null id would still have no key, and a later update
     * or delete could not find its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(SampleRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SampleRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SampleRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The ordinals must match the column positions used in readEntity. For example, weightProperty
     * is 2 and is read at offset + 2.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property timeProperty = new Property(1, long.class, "timestamp", false, "TIME");
        public final static Property weightProperty = new Property(2, float.class, "weight", false, "WEIGHT");
        public final static Property heightProperty = new Property(3, float.class, "height", false, "HEIGHT");
        public final static Property depthProperty = new Property(4, float.class, "depth", false, "DEPTH");
    }
}
