package multi.function.scientific.math.calculate.calculator.app.utils;

import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ApiClient {
    /**
     * System property that points the app's servers at another host, e.g. "http://127.0.0.1:8080";
     * the path of each request is kept. Without it the URLs in the code stand.
     */
    public static final String SERVER_PROPERTY = "calculator.server";

    private static OkHttpClient client;

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static String resolveUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(url);
        return HttpUrl.parse(server).newBuilder().encodedPath(target.encodedPath()).build().toString();
    }

    /** The channel the app was installed from. */
    public static String getChannel() {
        return SharedPrefs.getString("channel", "");
    }

    /** The sub-channel of the install. */
    public static String getSubChannel() {
        return SharedPrefs.getString("sub_channel", "");
    }

    /**
     * The device and app fields every request to the app's servers carries.
     */
    public static JSONObject buildConfigJson() {
        JSONObject json = new JSONObject();
        ApplicationEx app = ApplicationEx.getInstance();
        try {
            json.put("pkg", app.getPackageName());
            try {
                PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                json.put("ver", info.versionCode);
            } catch (Exception e) {
                json.put("ver", 0);
            }
            json.put("ch", SharedPrefs.getString("channel", ""));
            json.put("aid", DeviceUtils.getAndroidId());
            json.put("model", Build.MODEL);
            json.put("osver", Build.VERSION.SDK_INT);
            json.put("lang", Locale.getDefault().toString());
        } catch (JSONException e) {
        }
        return json;
    }

    public static void postFormRequest(String url, Map<String, ?> form, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : form.entrySet()) {
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(resolveUrl(url)).post(body.build()).build();
        getClient().newCall(request).enqueue(callback);
    }
}
