/*
 * Central registry for the five generated DAOs: it creates and drops their tables in one fixed
 * order, records a configuration for each DAO class, and builds sessions from those
 * configurations. Its nested OpenHelper creates the tables for a new database at SCHEMA_VERSION,
 * and UpgradeHelper wipes and recreates them when the stored version differs.
 */
package multi.function.scientific.math.calculate.calculator.app.model.gen;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class SchemaDaoMaster extends AbstractDaoMaster {
    /**
     * Handed to the open helper as the database version; raising it makes an existing database go
     * through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        BMIDataDao.createTable(db, ifNotExists);
        ExchangeRateDataDao.createTable(db, ifNotExists);
        GPADataDao.createTable(db, ifNotExists);
        ServerConfigInfoDao.createTable(db, ifNotExists);
        TimeZoneDataDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        BMIDataDao.dropTable(db, ifExists);
        ExchangeRateDataDao.dropTable(db, ifExists);
        GPADataDao.dropTable(db, ifExists);
        ServerConfigInfoDao.dropTable(db, ifExists);
        TimeZoneDataDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False means plain CREATE TABLE, which fails if a table already exists; the open
            // helper calls onCreate only for a database that has none yet.
            createAllTables(db, false);
        }
    }

    /**
     * Drops all tables on upgrade and recreates them.
     */
    public static class UpgradeHelper extends OpenHelper {
        public UpgradeHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in all five tables is lost here; nothing is migrated.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public SchemaDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration puts a config for that DAO class into daoConfigMap, which
        // SchemaDaoSession looks up by class; a DAO left out here would make its lookup there
        // return null.
        registerDaoClass(BMIDataDao.class);
        registerDaoClass(ExchangeRateDataDao.class);
        registerDaoClass(GPADataDao.class);
        registerDaoClass(ServerConfigInfoDao.class);
        registerDaoClass(TimeZoneDataDao.class);
    }

    public SchemaDaoSession newSession() {
        // Session scope caches loaded entities inside the session, so loading the same key twice
        // returns the same object.
        return new SchemaDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public SchemaDaoSession newSession(IdentityScopeType type) {
        return new SchemaDaoSession(db, type, daoConfigMap);
    }

}
