package multi.function.scientific.math.calculate.calculator.app.utils;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;

import org.json.JSONArray;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiClient {
    /**
     * System property that points the app's servers at another host, e.g. "http://127.0.0.1:8080";
     * the path of each request is kept. Without it the URLs in the code stand.
     */
    public static final String SERVER_PROPERTY = "calculator.server";

    private static OkHttpClient client;

    /**
     * One lazily built client is shared by all requests, and so is its connection pool.
     * synchronized keeps concurrent first calls from building two clients.
     */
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
     * Whether the app's servers can be reached now: the device has a connected network.
     */
    public static boolean isAvailable() {
        return NetworkUtils.isNetworkConnected(ApplicationEx.getInstance());
    }

    /**
     * The device and app fields every request to the app's servers carries.
     */
    public static JSONObject buildConfigJson() {
        JSONObject json = new JSONObject();
        ApplicationEx app = ApplicationEx.getInstance();
        try {
            // All fields are put inside one try. A JSONException skips the remaining fields and
            // returns the object as filled so far.
            json.put("pkg", app.getPackageName());
            try {
                PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                json.put("ver", info.versionCode);
            } catch (Exception e) {
                json.put("ver", 0);
            }
            // This uses the same preference key as getChannel.
            json.put("ch", SharedPrefs.getString("channel", ""));
            json.put("aid", DeviceUtils.getAndroidId());
            json.put("model", Build.MODEL);
            json.put("osver", Build.VERSION.SDK_INT);
            json.put("lang", Locale.getDefault().toString());
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * Each value is sent as its String.valueOf text, so a null value goes as "null". The call is
     * asynchronous, and the callback runs on OkHttp's worker thread, not the main thread.
     */
    public static void postFormRequest(String url, Map<String, ?> form, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : form.entrySet()) {
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(resolveUrl(url)).post(body.build()).build();
        getClient().newCall(request).enqueue(callback);
    }

    /** The formula-recognition (OCR) server the camera page's photo goes to. */
    public static final String OCR_URL = "https://api.mathpix.com/v3/latex";

    /**
     * Posts the image as a base64 JPEG data URL, with the app's id and key in the headers, asking
     * for the formats DetectionResult reads; the callback gets the server's JSON answer.
     */
    public static void recognizeFormula(String appId, String appKey, Bitmap image, Callback callback) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG quality 90 trades upload size against detail for recognition.
        image.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        JSONObject json = new JSONObject();
        try {
            // NO_WRAP keeps line breaks out of the base64 text, so the data URL stays one unbroken
            // string.
            json.put("src", "data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
            json.put("formats", new JSONArray().put("latex_list").put("mathml").put("wolfram"));
        } catch (JSONException e) {
        }
        Request request = new Request.Builder().url(resolveUrl(OCR_URL))
                .header("app_id", String.valueOf(appId))
                .header("app_key", String.valueOf(appKey))
                .post(RequestBody.create(MediaType.parse("application/json"), json.toString()))
                .build();
        // This is asynchronous, and the callback runs on OkHttp's worker thread.
        getClient().newCall(request).enqueue(callback);
    }
}
