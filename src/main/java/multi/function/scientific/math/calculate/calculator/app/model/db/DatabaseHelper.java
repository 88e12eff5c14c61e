/*
 * Opens the app database with a non-destructive upgrade. Instead of the inherited
 * drop-and-recreate, both creating and upgrading run the generated table creation in its IF NOT
 * EXISTS form.
 */
package multi.function.scientific.math.calculate.calculator.app.model.db;

import android.content.Context;

import java.util.SortedMap;
import java.util.TreeMap;

import multi.function.scientific.math.calculate.calculator.app.model.gen.SchemaDaoMaster;

import org.greenrobot.greendao.database.Database;

public class DatabaseHelper extends SchemaDaoMaster.UpgradeHelper {
    static private final SortedMap<Integer, Object> cache = new TreeMap<Integer, Object>();

    public DatabaseHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        // Passing true adds IF NOT EXISTS to every table and index statement, so rerunning this on
        // a database that already has them does not fail.
        SchemaDaoMaster.createAllTables(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only creates missing tables; existing data is kept.
        this.onCreate(db);
    }
}
