package multi.function.scientific.math.calculate.calculator.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.model.gen.BMIDataDao;
import multi.function.scientific.math.calculate.calculator.app.model.gen.ExchangeRateDataDao;
import multi.function.scientific.math.calculate.calculator.app.model.gen.SchemaDaoSession;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.Record;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.SampleRecord;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    @Test
    public void recordsSavedThroughTheAppSessionAreReadBackInTimeOrder() {
        // The runner builds the app's own Application class, so getInstance() gives the session
        // the app itself uses.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationEx);
        SchemaDaoSession session = ApplicationEx.getInstance().getDaoSession();
        // Saved newest first, so the query must reorder them by time: 1000 before 2000.
        session.getBmiDataDao().save(new SampleRecord(null, 2000L, 71.5f, 23.4f, 1.75f));
        session.getBmiDataDao().save(new SampleRecord(null, 1000L, 72.0f, 23.5f, 1.75f));

        List<SampleRecord> records = session.getBmiDataDao().queryBuilder()
                .orderAsc(BMIDataDao.Properties.timeProperty).build().list();

        assertEquals(2, records.size());
        assertEquals(1000L, records.get(0).getTimestamp());
        assertEquals(72.0f, records.get(0).getWeight(), 0f);
        assertEquals(71.5f, records.get(1).getWeight(), 0f);
        // getDepth returns the last constructor value.
        assertEquals(1.75f, records.get(1).getDepth(), 0f);
    }

    @Test
    public void aFetchedRateReplacesTheStoredRowOfItsCurrency() {
        ExchangeRateDataDao dao = ApplicationEx.getInstance().getDaoSession().getExchangeRateDataDao();
        dao.insertOrReplaceInTx(new Record("Euro", "EUR", "0.91", "2026-12-01", null));
        // The second EUR row replaces the first, so two rows remain and EUR reads 0.93.
        dao.insertOrReplaceInTx(new Record("Euro", "EUR", "0.93", "2026-12-02", null),
                new Record("Pound Sterling", "GBP", "0.79", "2026-12-02", null));

        // By name, Euro sorts before Pound Sterling.
        List<Record> rates = dao.queryBuilder().orderAsc(ExchangeRateDataDao.Properties.nameProperty).build().list();

        assertEquals(2, rates.size());
        // getDescription holds the third constructor value, the rate; getSubtitle holds the
        // second, the currency code.
        assertEquals("0.93", rates.get(0).getDescription());
        assertEquals("GBP", rates.get(1).getSubtitle());
    }
}
