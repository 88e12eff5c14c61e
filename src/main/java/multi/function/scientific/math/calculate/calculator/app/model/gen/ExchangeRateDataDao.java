package multi.function.scientific.math.calculate.calculator.app.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import multi.function.scientific.math.calculate.calculator.app.model.pojo.Record;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Record to EXCHANGE_RATE_DATA: currency name, code, rate and date. CODE is unique, so
 * insertOrReplace of a fetched rate replaces the stored row of that currency.
 */
public class ExchangeRateDataDao extends AbstractDao<Record, Long> {

    public static final String TABLENAME = "EXCHANGE_RATE_DATA";

    public ExchangeRateDataDao(DaoConfig config, SchemaDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXCHANGE_RATE_DATA\" (" +
                "\"NAME\" TEXT," + // 0: title
                "\"CODE\" TEXT NOT NULL ," + // 1: subtitle
                "\"RATE\" TEXT," + // 2: description
                "\"DATE\" TEXT," + // 3: notes
                "\"_id\" INTEGER PRIMARY KEY );"); // 4: key
        // The same IF NOT EXISTS switch covers the index, so createTable(db, true) can run again
        // on an existing database. Because the index is unique, a plain insert of a CODE already
        // stored fails with a constraint error.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EXCHANGE_RATE_DATA_CODE ON \"EXCHANGE_RATE_DATA\"" +
                " (\"CODE\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXCHANGE_RATE_DATA\"");
    }

    /**
     * Bind indices are 1-based and follow the column order of createTable, which puts _id last at
     * index 5. clearBindings comes first, so a null field is written as NULL rather than keeping
     * the previous entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Record entity) {
        stmt.clearBindings();
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
        // subtitle is bound without a null check, and CODE is NOT NULL, so every Record written
        // must carry a code.
        stmt.bindString(2, entity.getSubtitle());
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(4, notes);
        }
        // A null key leaves _id unbound, and SQLite assigns the rowid, which updateKeyAfterInsert
        // stores back.
        Long key = entity.getKey();
        if (key != null) {
            stmt.bindLong(5, key);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Record entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * _id is the last of the five columns, so the key sits at offset + 4 and not at offset + 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }

    @Override
    public Record readEntity(Cursor cursor, int offset) {
        return new Record(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
                cursor.getString(offset + 1), // subtitle
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // notes
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // key
        );
    }

    @Override
    public void readEntity(Cursor cursor, Record entity, int offset) {
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSubtitle(cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNotes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKey(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Record entity, long rowId) {
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Record entity) {
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(Record entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The ordinals must match the column positions in createTable and readEntity. keyProperty is 4
     * because _id comes last.
     */
    public static class Properties {
        public final static Property nameProperty = new Property(0, String.class, "title", false, "NAME");
        public final static Property codeProperty = new Property(1, String.class, "subtitle", false, "CODE");
        public final static Property rateProperty = new Property(2, String.class, "description", false, "RATE");
        public final static Property dateProperty = new Property(3, String.class, "notes", false, "DATE");
        public final static Property keyProperty = new Property(4, Long.class, "key", true, "_id");
    }
}
