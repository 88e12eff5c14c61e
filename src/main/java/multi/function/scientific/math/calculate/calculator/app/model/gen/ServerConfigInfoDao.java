package multi.function.scientific.math.calculate.calculator.app.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import multi.function.scientific.math.calculate.calculator.app.model.pojo.KeyedRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps KeyedRecord to SERVER_CONFIG_INFO: the cached reply of the config server under its key
 * name.
 */
public class ServerConfigInfoDao extends AbstractDao<KeyedRecord, Long> {

    public static final String TABLENAME = "SERVER_CONFIG_INFO";

    public ServerConfigInfoDao(DaoConfig config, SchemaDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY_NAME is UNIQUE, but SQLite treats NULLs as distinct, so several rows with a null
        // keyName can coexist. A second row with the same non-null keyName fails on a plain
        // insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVER_CONFIG_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY_NAME\" TEXT UNIQUE ," + // 1: keyName
                "\"VALUE\" TEXT);"); // 2: value
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVER_CONFIG_INFO\"");
    }

    /**
     * Bind indices are 1-based in column order: _id, KEY_NAME, VALUE. After clearBindings, an
     * unbound null field is written as NULL. A null id lets SQLite assign the rowid.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyedRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String keyName = entity.getKeyName();
        if (keyName != null) {
            stmt.bindString(2, keyName);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyedRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * _id is the first column, so the key sits at offset + 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public KeyedRecord readEntity(Cursor cursor, int offset) {
        return new KeyedRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // value
        );
    }

    @Override
    public void readEntity(Cursor cursor, KeyedRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(KeyedRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KeyedRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(KeyedRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The ordinals must match the column positions used in readEntity.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property keyNameProperty = new Property(1, String.class, "keyName", false, "KEY_NAME");
        public final static Property valueProperty = new Property(2, String.class, "value", false, "VALUE");
    }
}
