package multi.function.scientific.math.calculate.calculator.app.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import base.util.StringUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RemoteReporter {
    private static AtomicBoolean requestInFlight = new AtomicBoolean(false);

    public interface ResultCallback {
        void onResult(boolean failed, String data);
    }

    /**
     * 远程上报
     */
    public static void report(ResultCallback callback) {
        if (requestInFlight.get()) return;
        requestInFlight.set(true);
        JSONObject reportPayload = ApiClient.buildConfigJson();
        Map<String, String> formEntries = new HashMap<>();
        formEntries.put("data", reportPayload.toString());
        formEntries.put("sig", StringUtil.md5("SIGNATURE_SALT_PLACEHOLDER" + reportPayload.toString()));

        ApiClient.postFormRequest(  "https://config.example/app_return.php", formEntries, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                respondEmpty(callback);
                requestInFlight.set(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (HttpURLConnection.HTTP_OK == response.code()) {
                    String bodyText = response.body().string();
                    respondWithMessage(callback, bodyText);
                } else {
                    response.close();
                    respondEmpty(callback);
                }
                requestInFlight.set(false);
            }
        });
    }

    private static void respondWithMessage(ResultCallback callback, String message) {
        if (callback != null) {
            callback.onResult(false, message);
        }
    }

    private static void respondEmpty(ResultCallback callback) {
        if (callback != null) {
            callback.onResult(true, null);
        }
    }
}
