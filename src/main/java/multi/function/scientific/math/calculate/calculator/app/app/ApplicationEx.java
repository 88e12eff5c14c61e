package multi.function.scientific.math.calculate.calculator.app.app;

import android.app.Application;

import com.amazonaws.retry.ad.SequenceInterstitialAdLoadManager;

import multi.function.scientific.math.calculate.calculator.app.common.StringTable;
import multi.function.scientific.math.calculate.calculator.app.model.db.DatabaseHelper;
import multi.function.scientific.math.calculate.calculator.app.model.gen.SchemaDaoMaster;
import multi.function.scientific.math.calculate.calculator.app.model.gen.SchemaDaoSession;
import multi.function.scientific.math.calculate.calculator.app.schedule.TimerManager;

public class ApplicationEx extends Application {
    private static ApplicationEx instance;
    private SchemaDaoSession daoSession;
    private SequenceInterstitialAdLoadManager.SequenceLoader sequenceLoader;

    public static ApplicationEx getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set first: static initialisers (ToastUtil, SharedPrefs) read the instance.
        instance = this;
        super.onCreate();
        TimerManager.checkShortTimer();
    }

    public synchronized SchemaDaoSession getDaoSession() {
        if (daoSession == null) {
            DatabaseHelper helper = new DatabaseHelper(this, "calculator.db");
            daoSession = new SchemaDaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    /** Starts loading the interstitial that the next result screen shows. */
    public void preloadSequenceAd() {
        sequenceLoader = null;
        SequenceInterstitialAdLoadManager.getInstance().requestAd(StringTable.interstitialPlacement,
                new SequenceInterstitialAdLoadManager.SequenceAdLoadListener() {
                    @Override
                    public void onSequenceStart() {
                    }

                    @Override
                    public void onSequenceEnd() {
                    }

                    @Override
                    public void onLoaderReady(SequenceInterstitialAdLoadManager.SequenceLoader loader) {
                        sequenceLoader = loader;
                    }
                });
    }

    /** The loaded interstitial, once; null when none is ready. */
    public SequenceInterstitialAdLoadManager.SequenceLoader consumeSequenceLoader() {
        SequenceInterstitialAdLoadManager.SequenceLoader loader = sequenceLoader;
        sequenceLoader = null;
        return loader;
    }
}
