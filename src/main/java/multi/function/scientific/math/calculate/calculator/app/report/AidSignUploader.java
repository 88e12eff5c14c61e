/*
 * Builds a signed JSON report of device ids, channel, version and a new-user flag, and posts it as
 * a form through an HTTP client of its own. run gathers the fields, signs them and enqueues the
 * request, and the reply is handled in the callback. A "0" reply writes SharedPrefs state that
 * changes later reports. aidSigAccepted turns true so new_user becomes 0, the day of year is
 * stored, and the stored referrer is emptied so it is no longer sent.
 */
package multi.function.scientific.math.calculate.calculator.app.report;

import base.task.DelayedTask;
import base.util.ScreenUtil;
import base.util.StringUtil;

import com.amazonaws.retry.ad.AdvertisingIdClient;

import okhttp3.FormBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.utils.ApiClient;
import multi.function.scientific.math.calculate.calculator.app.utils.DateUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.DeviceUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

import org.json.JSONObject;

/**
 * Sends one signed device report. The listener gets true for any HTTP 200, even when the body is
 * not "0", and false on a non-200 status or a transport failure. An exception while building the
 * request calls no listener.
 */
public class AidSignUploader extends DelayedTask {
    /**
     * Read only in the callback when the reply arrives, so setListener can be chained before the
     * task runs.
     */
    private ResultListener listener;

    public interface ResultListener {
        void onResult(boolean ok);
    }

    public AidSignUploader setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void run() {
        final ApplicationEx app = ApplicationEx.getInstance();
        JSONObject obj = new JSONObject();
        String aid = DeviceUtils.getAndroidId();
        try {
            obj.put("aid", aid);
            String ch = ApiClient.getChannel();
            obj.put("ch", ch);
            // The sub-channel, an underscore, then the int stored under prefKey23, which is 0 when
            // nothing is stored.
            String subCh = ApiClient.getSubChannel() + "_" + SharedPrefs.getInt(PrefKeys.prefKey23, 0);
            obj.put("sub_ch", subCh);
            String referrer = SharedPrefs.getString("referrer", "");
            // Sent only while one is stored; a "0" reply empties it, so later reports leave it
            // out.
            if (!StringUtil.isEmpty(referrer))
                obj.put("referrer", referrer);
            obj.put("type", "aid_sig");
            obj.put("client", 77);
            long timeInstall = SharedPrefs.getLong(PrefKeys.firstServerTime, 0L);
            obj.put("first_time", timeInstall);
            try {
                obj.put("ver", app.getPackageManager().getPackageInfo(app.getPackageName(),0).versionCode);
            } catch (Exception ignored) {}
            // counts as a new user until the first successful upload, within a day of the stored time
            if (!SharedPrefs.getBoolean(PrefKeys.aidSigAccepted, false) && System.currentTimeMillis() - SharedPrefs.getLong(PrefKeys.prefKey22, 0L) < 86400000L)
                obj.put("new_user", 1);
            else
                obj.put("new_user", 0);
            obj.put("model", ScreenUtil.getDeviceName());
            obj.put("osver", ScreenUtil.getAndroidVersion());
            // Limited tracking and a failed lookup both send an empty advertising id with
            // ad_tracking false.
            try {
                AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(app);
                boolean limit = adInfo.isLimitAdTrackingEnabled();
                obj.put("gaid", limit ? "" : adInfo.getId());
                obj.put("ad_tracking", !limit);
            } catch (Exception unused) {
                obj.put("gaid", "");
                obj.put("ad_tracking", false);
            }
            // LAST_CUS is filled with the channel only while it is empty.
            if (StringUtil.isEmpty(SharedPrefs.getString(PrefKeys.LAST_CUS, "")))
                SharedPrefs.putString(PrefKeys.LAST_CUS, ch);

            // A new client is built on each run, with 20-second connect and read timeouts.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
            // the signature is the md5 of the salt followed by the payload
            String md5Origin = "SIG_SALT_PLACEHOLDER" + obj.toString();
            // data and sig both use the same obj.toString() text, so the signed text and the sent
            // text match.
            FormBody body = new FormBody.Builder()
                    .add("data", obj.toString())
                    .add("sig", StringUtil.md5(md5Origin))
                    .build();
            Request request = new Request.Builder()
                    .url(ApiClient.resolveUrl("https://stats.example/app_api.php"))
                    .post(body)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (HttpURLConnection.HTTP_OK == response.code()) {
                        // string() reads and closes the body, so only the non-200 path closes the
                        // response itself.
                        String res = response.body().string();
                        if (res.equals("0")) {
                            // Only a "0" body counts as accepted. Any other 200 body leaves all
                            // three prefs as they were, so the next run still sends new_user 1
                            // within the day and sends the referrer again.
                            SharedPrefs.putBoolean(PrefKeys.aidSigAccepted, true);
                            SharedPrefs.putInt(PrefKeys.aidSigUploadDay, DateUtils.currentDayOfYear());
                            SharedPrefs.putString("referrer", "");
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
