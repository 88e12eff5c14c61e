/*
 * Reads, writes and clears address records in one table through the DAO session held by the
 * application instance. Loading and clearing run directly on the caller's thread; saving wraps its
 * work in a Runnable handed to TaskRunner.execute.
 */
package multi.function.scientific.math.calculate.calculator.app.model.db;

import java.util.List;

import base.task.TaskRunner;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.model.gen.SchemaDaoSession;
import multi.function.scientific.math.calculate.calculator.app.model.gen.ServerConfigInfoDao;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.KeyedRecord;

/**
 * Server配置管理类
 */

public class ServerConfigManager {

    /**
     * 加载服务配置
     */
    public static List<KeyedRecord> loadServerConfigs() {
        ApplicationEx application = ApplicationEx.getInstance();
        SchemaDaoSession session = application.getDaoSession();
        ServerConfigInfoDao serverConfigInfoDao = session.getServerConfigInfoDao();
        // A query with no conditions returns every row of the table; with no rows it gives an
        // empty list rather than null.
        return serverConfigInfoDao.queryBuilder().build().list();
    }

    /**
     * 保存服务配置
     */
    public static void saveServerConfig(String address) {
        // The session and DAO are fetched inside the Runnable when it runs, not when this method
        // is called.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ApplicationEx application = ApplicationEx.getInstance();
                SchemaDaoSession session = application.getDaoSession();
                ServerConfigInfoDao serverConfigInfoDao = session.getServerConfigInfoDao();
                KeyedRecord serverConfigInfo = new KeyedRecord();
                serverConfigInfo.setValue(address);
                // insertOrReplace issues INSERT OR REPLACE, so a row that clashes with an existing
                // key or unique value overwrites it instead of failing.
                serverConfigInfoDao.insertOrReplace(serverConfigInfo);
            }
        });
    }

    /**
     * 清空服务配置
     */
    public static void deleteAllServerConfigs() {
        try {
            ApplicationEx application = ApplicationEx.getInstance();
            SchemaDaoSession session = application.getDaoSession();
            ServerConfigInfoDao serverConfigInfoDao = session.getServerConfigInfoDao();
            serverConfigInfoDao.deleteAll();
        } catch (Exception e) {}
    }
}
