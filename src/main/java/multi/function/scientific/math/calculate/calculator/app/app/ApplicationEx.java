package multi.function.scientific.math.calculate.calculator.app.app;

import android.app.Application;

import multi.function.scientific.math.calculate.calculator.app.model.db.DatabaseHelper;
import multi.function.scientific.math.calculate.calculator.app.model.gen.SchemaDaoMaster;
import multi.function.scientific.math.calculate.calculator.app.model.gen.SchemaDaoSession;

public class ApplicationEx extends Application {
    private static ApplicationEx instance;
    private SchemaDaoSession daoSession;

    public static ApplicationEx getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set first: static initialisers (ToastUtil, SharedPrefs) read the instance.
        instance = this;
        super.onCreate();
    }

    public synchronized SchemaDaoSession getDaoSession() {
        if (daoSession == null) {
            DatabaseHelper helper = new DatabaseHelper(this, "calculator.db");
            daoSession = new SchemaDaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
