/*
 * Builds a signed JSON report about the device and install and posts it as a form with the fields
 * data and sig, then tells an optional listener how the request went. run reads and writes
 * SharedPrefs keys that the other report also uses. It stores the first channel seen as "from",
 * fills LAST_CUS while that is empty, and on a "0" reply records the day of year under
 * aidSigBaseUploadDay. setListener returns this so it can be chained before the task runs, and the
 * field is read only when the reply arrives.
 */
package multi.function.scientific.math.calculate.calculator.app.report;

import android.provider.Settings;

import base.task.DelayedTask;
import base.util.ScreenUtil;
import base.util.StringUtil;

import com.amazonaws.retry.ad.AdvertisingIdClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.utils.ApiClient;
import multi.function.scientific.math.calculate.calculator.app.utils.DateUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

import org.json.JSONObject;

public class AidSigBaseUploader extends DelayedTask {
    /**
     * Null means results are dropped; each callback path checks it first.
     */
    private ResultListener listener;

    public interface ResultListener {
        void onResult(boolean ok);
    }

    public AidSigBaseUploader setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void run() {
        final ApplicationEx app = ApplicationEx.getInstance();
        JSONObject obj = new JSONObject();
        String aid = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            obj.put("aid", aid);
            String ch = ApiClient.getChannel();
            obj.put("ch", ch);

            // the first channel seen is remembered as the origin
            String from = SharedPrefs.getString("from", "");
            if (StringUtil.isEmpty(from)){
                SharedPrefs.putString("from", ch);
                from = ch;
            }
            obj.put("from", from);

            // The sub-channel gets the int stored under prefKey23 after an underscore, so
            // sub-channel "x" with 3 stored gives "x_3", and "x_0" when nothing is stored.
            String subCh = ApiClient.getSubChannel() + "_" + SharedPrefs.getInt(PrefKeys.prefKey23, 0);
            obj.put("sub_ch", subCh);
            String referrer = SharedPrefs.getString("referrer", "");
            // The referrer is sent only while one is stored, and this report never clears it.
            if (!StringUtil.isEmpty(referrer))
                obj.put("referrer", referrer);
            obj.put("type","aid_sig_base");
            obj.put("client",77);
            long timeFirst = SharedPrefs.getLong(PrefKeys.firstServerTime, 0L);
            obj.put("first_time", timeFirst);
            // If the version lookup fails, "ver" is left out and the report still goes.
            try {
                obj.put("ver", app.getPackageManager().getPackageInfo(app.getPackageName(),0).versionCode);
            } catch (Exception ignored) {}
            obj.put("model", ScreenUtil.getDeviceName());
            obj.put("osver", ScreenUtil.getAndroidVersion());
            try {
                // With ad tracking limited the advertising id is sent empty. If the lookup throws,
                // the report still goes with an empty id and tracking false.
                AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(app);
                boolean limit = adInfo.isLimitAdTrackingEnabled();
                obj.put("gaid", limit ? "" : adInfo.getId());
                obj.put("ad_tracking", !limit);
            } catch (Exception unused) {
                obj.put("gaid", "");
                obj.put("ad_tracking", false);
            }

            Map<String,Object> map = new HashMap<>();
            map.put("data", obj);
            // The map holds the JSONObject itself, and sig is computed over the JSON text as it
            // stands here, so obj must not change after this line.
            map.put("sig", StringUtil.md5("SIG_SALT_PLACEHOLDER" + obj.toString()));
            // LAST_CUS is written only while empty, so it keeps the first channel reported.
            if (StringUtil.isEmpty(SharedPrefs.getString(PrefKeys.LAST_CUS, "")))
                SharedPrefs.putString(PrefKeys.LAST_CUS, ch);

            ApiClient.postFormRequest("https://stats.example/app_api.php", map, new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-200 status tells the listener false. Exceptions thrown while building
                    // the request are swallowed below with no callback.
                    if (HttpURLConnection.HTTP_OK == response.code()) {
                        // string() reads and closes the body. Only a "0" reply records the upload
                        // day, yet any 200 reports success.
                        String res = response.body().string();
                        if (res.equals("0")) {
                            SharedPrefs.putInt(PrefKeys.aidSigBaseUploadDay, DateUtils.currentDayOfYear());
                        }
                        if (listener != null)
                            listener.onResult(true);
                    } else {
                        response.close();
                        if (listener != null)
                            listener.onResult(false);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    if (listener != null)
                        listener.onResult(false);
                }
            });
        } catch (Exception ignored){}
    }
}
