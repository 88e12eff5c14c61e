package multi.function.scientific.math.calculate.calculator.app.app;

import android.app.Application;
import android.content.Intent;

import base.util.ScreenUtil;

import com.amazonaws.retry.ad.SequenceInterstitialAdLoadManager;
import com.github.calroto.glide.library.extensions.favorites.LauncherManager;

import multi.function.scientific.math.calculate.calculator.app.ads.PromptAdHost;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.common.StringTable;
import multi.function.scientific.math.calculate.calculator.app.model.db.DatabaseHelper;
import multi.function.scientific.math.calculate.calculator.app.model.gen.SchemaDaoMaster;
import multi.function.scientific.math.calculate.calculator.app.model.gen.SchemaDaoSession;
import multi.function.scientific.math.calculate.calculator.app.report.AidSigBaseUploader;
import multi.function.scientific.math.calculate.calculator.app.report.AidSignUploader;
import multi.function.scientific.math.calculate.calculator.app.utils.DateUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;
import multi.function.scientific.math.calculate.calculator.app.schedule.TimerManager;
import multi.function.scientific.math.calculate.calculator.app.service.ForegroundToolbarService;

/**
 * Process-wide singleton holding the database session and the pending interstitial loader.
 */
public class ApplicationEx extends Application {
    private static ApplicationEx instance;
    private SchemaDaoSession daoSession;
    private SequenceInterstitialAdLoadManager.SequenceLoader sequenceLoader;

    /**
     * Null until onCreate has run.
     */
    public static ApplicationEx getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set first: static initialisers (ToastUtil, SharedPrefs) read the instance.
        instance = this;
        super.onCreate();
        LauncherManager.getInstance().start(this);
        PromptAdHost.start(this);
        AdConfigManager.getInstance().refresh(false);
        // Repeats on every launch until the accepted flag is stored.
        if (!SharedPrefs.getBoolean(PrefKeys.aidSigAccepted, false)) new AidSignUploader().runDelayed(0);
        // Runs once per day of the year. The default -1 matches no day, so the first launch always
        // uploads.
        if (SharedPrefs.getInt(PrefKeys.aidSigBaseUploadDay, -1) != DateUtils.currentDayOfYear()) new AidSigBaseUploader().runDelayed(0);
        TimerManager.checkShortTimer();
        startToolbarService();
    }

    /** Starts the ongoing toolbar notification; the service calls it again when it is destroyed. */
    public void startToolbarService() {
        Intent intent = new Intent(this, ForegroundToolbarService.class);
        // From Oreo, a background start needs startForegroundService, and the service must then
        // call startForeground quickly or the system stops it.
        if (ScreenUtil.isOreoOrLater()) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Synchronized, so two threads cannot open two sessions. The first call opens the writable
     * database on the calling thread.
     */
    public synchronized SchemaDaoSession getDaoSession() {
        if (daoSession == null) {
            DatabaseHelper helper = new DatabaseHelper(this, "calculator.db");
            daoSession = new SchemaDaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    /** Starts loading the interstitial that the next result screen shows. */
    public void preloadSequenceAd() {
        // Cleared first, so consumeSequenceLoader returns null until this request has a loader
        // ready.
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
                        // Only the latest ready loader is kept.
                        sequenceLoader = loader;
                    }
                });
    }

    /** The loaded interstitial, once; null when none is ready. */
    public SequenceInterstitialAdLoadManager.SequenceLoader consumeSequenceLoader() {
        // Read, then clear, so each loader is handed out only once.
        SequenceInterstitialAdLoadManager.SequenceLoader loader = sequenceLoader;
        sequenceLoader = null;
        return loader;
    }
}
