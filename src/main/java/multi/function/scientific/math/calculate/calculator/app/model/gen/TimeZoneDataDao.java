/*
 * Maps ConfigRecord objects to rows of the TIME_ZONE_DATA table for greenDAO. Static methods
 * create and drop the table and its unique index, the bindValues overloads turn an entity into
 * statement parameters, and the cursor readers turn a row back into an entity. Column order is
 * fixed as XML_ID, TIME_ZONE_CODE, TIME_ZONE_ID, GMT, then _id, so field i binds at parameter i+1
 * and reads from cursor position offset+i.
 */
package multi.function.scientific.math.calculate.calculator.app.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import multi.function.scientific.math.calculate.calculator.app.model.pojo.ConfigRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TimeZoneDataDao extends AbstractDao<ConfigRecord, Long> {

    public static final String TABLENAME = "TIME_ZONE_DATA";

    public TimeZoneDataDao(DaoConfig config, SchemaDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and the index, so with ifNotExists true neither
        // statement fails if the object already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_ZONE_DATA\" (" +
                "\"XML_ID\" TEXT NOT NULL ," + // 0: first
                "\"TIME_ZONE_CODE\" TEXT," + // 1: second
                "\"TIME_ZONE_ID\" TEXT," + // 2: third
                "\"GMT\" TEXT," + // 3: fourth
                "\"_id\" INTEGER PRIMARY KEY );"); // 4: id
        // The unique index stops two rows from sharing an xmlId: a plain insert of a duplicate
        // fails, while insertOrReplace overwrites the older row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TIME_ZONE_DATA_XML_ID ON \"TIME_ZONE_DATA\"" +
                " (\"XML_ID\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_ZONE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigRecord entity) {
        // Statements are reused between entities, and null fields below are skipped rather than
        // bound; clearing first makes a skipped field NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
        // getXmlId is bound without a null check, and the column is NOT NULL, so it must always be
        // set.
        stmt.bindString(1, entity.getXmlId());

        String timeZoneCode = entity.getTimeZoneCode();
        if (timeZoneCode != null) {
            stmt.bindString(2, timeZoneCode);
        }

        String timeZoneId = entity.getTimeZoneId();
        if (timeZoneId != null) {
            stmt.bindString(3, timeZoneId);
        }

        String gmt = entity.getGmt();
        if (gmt != null) {
            stmt.bindString(4, gmt);
        }

        // With no id the _id parameter stays NULL, and SQLite assigns a new row id because _id is
        // INTEGER PRIMARY KEY.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(5, id);
        }
    }

    /**
     * Same binding as the overload above, for a plain Android statement; both must change together
     * if a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigRecord entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getXmlId());

        String timeZoneCode = entity.getTimeZoneCode();
        if (timeZoneCode != null) {
            stmt.bindString(2, timeZoneCode);
        }

        String timeZoneId = entity.getTimeZoneId();
        if (timeZoneId != null) {
            stmt.bindString(3, timeZoneId);
        }

        String gmt = entity.getGmt();
        if (gmt != null) {
            stmt.bindString(4, gmt);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(5, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readKeyFromCursor(cursor, offset);
    }

    public Long readKeyFromCursor(Cursor cursor, int offset) {
        // _id is the fifth column, so it sits at offset+4; offset lets the row start later in a
        // cursor that also carries other columns.
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }

    @Override
    public ConfigRecord readEntity(Cursor cursor, int offset) {
        return createEntity(cursor, offset);
    }

    public ConfigRecord createEntity(Cursor cursor, int offset) {
        // XML_ID is read without a null check because the column is NOT NULL; the others map SQL
        // NULL to Java null. With offset 2, for instance, xmlId comes from position 2 and id from
        // position 6.
        return new ConfigRecord(
                cursor.getString(offset + 0), // xmlId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // timeZoneCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // timeZoneId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gmt
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // id
        );
    }

    @Override
    public void readEntity(Cursor cursor, ConfigRecord entity, int offset) {
        // Overwrites every field of an existing entity in place from the row, nulls included,
        // instead of building a new object.
        entity.setXmlId(cursor.getString(offset + 0));
        entity.setTimeZoneCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeZoneId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGmt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ConfigRecord entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id, so later updates and deletes on the
        // same object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConfigRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConfigRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Property indices follow the column order above and must match the cursor offsets and bind
     * positions; primaryKeyId is the only key property, named id in Java and _id in SQL.
     */
    public static class Properties {
        public final static Property xmlId = new Property(0, String.class, "xmlId", false, "XML_ID");
        public final static Property timeZoneCode = new Property(1, String.class, "timeZoneCode", false, "TIME_ZONE_CODE");
        public final static Property timeZoneId = new Property(2, String.class, "timeZoneId", false, "TIME_ZONE_ID");
        public final static Property gmt = new Property(3, String.class, "gmt", false, "GMT");
        public final static Property primaryKeyId = new Property(4, Long.class, "id", true, "_id");
    }
}
