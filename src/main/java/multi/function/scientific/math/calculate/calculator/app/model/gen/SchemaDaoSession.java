/*
 * Holds one DAO for each of the five tables, all bound to the same database and this session. The
 * constructor copies each DAO's config from the map SchemaDaoMaster built, gives the copy an
 * identity scope of the requested type, builds the DAO on it, and registers the DAO under its
 * entity class. The getters then hand out those fixed instances.
 */
package multi.function.scientific.math.calculate.calculator.app.model.gen;

import java.util.Map;

import multi.function.scientific.math.calculate.calculator.app.model.pojo.KeyedRecord;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.ConfigRecord;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.Record;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.Sample;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.SampleRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class SchemaDaoSession extends AbstractDaoSession {

    private final DaoConfig bmiConfig;
    private final DaoConfig exchangeRateConfig;
    private final DaoConfig gpaConfig;
    private final DaoConfig serverConfigInfoConfig;
    private final DaoConfig timeZoneDataConfig;

    private final BMIDataDao bmiDataDao;
    private final ExchangeRateDataDao exchangeRateDataDao;
    private final GPADataDao gpaDataDao;
    private final ServerConfigInfoDao serverConfigInfoDao;
    private final TimeZoneDataDao timeZoneDataDao;

    public SchemaDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned before its identity scope is set, so each session gets its own
        // entity cache instead of sharing one with other sessions built from the same map; a
        // missing map entry would throw here.
        bmiConfig = daoConfigMap.get(BMIDataDao.class).clone();
        bmiConfig.initIdentityScope(type);

        exchangeRateConfig = daoConfigMap.get(ExchangeRateDataDao.class).clone();
        exchangeRateConfig.initIdentityScope(type);

        gpaConfig = daoConfigMap.get(GPADataDao.class).clone();
        gpaConfig.initIdentityScope(type);

        serverConfigInfoConfig = daoConfigMap.get(ServerConfigInfoDao.class).clone();
        serverConfigInfoConfig.initIdentityScope(type);

        timeZoneDataConfig = daoConfigMap.get(TimeZoneDataDao.class).clone();
        timeZoneDataConfig.initIdentityScope(type);

        // Each DAO needs its prepared config and a reference back to this session, so these come
        // after all configs are set up.
        bmiDataDao = new BMIDataDao(bmiConfig, this);
        exchangeRateDataDao = new ExchangeRateDataDao(exchangeRateConfig, this);
        gpaDataDao = new GPADataDao(gpaConfig, this);
        serverConfigInfoDao = new ServerConfigInfoDao(serverConfigInfoConfig, this);
        timeZoneDataDao = new TimeZoneDataDao(timeZoneDataConfig, this);

        // registerDao lets the generic session methods that take an entity or entity class find
        // the right DAO; for example, a ConfigRecord is routed to timeZoneDataDao.
        registerDao(SampleRecord.class, bmiDataDao);
        registerDao(Record.class, exchangeRateDataDao);
        registerDao(Sample.class, gpaDataDao);
        registerDao(KeyedRecord.class, serverConfigInfoDao);
        registerDao(ConfigRecord.class, timeZoneDataDao);
    }

    public BMIDataDao getBmiDataDao() {
        return bmiDataDao;
    }

    public ExchangeRateDataDao getExchangeRateDataDao() {
        return exchangeRateDataDao;
    }

    public GPADataDao getGpaDataDao() {
        return gpaDataDao;
    }

    public ServerConfigInfoDao getServerConfigInfoDao() {
        return serverConfigInfoDao;
    }

    public TimeZoneDataDao getTimeZoneDataDao() {
        return timeZoneDataDao;
    }

}
