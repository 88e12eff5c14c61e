package multi.function.scientific.math.calculate.calculator.app.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import base.util.StringUtil;
import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;

public class RemoteReporter {
    private static AtomicBoolean requestInFlight = new AtomicBoolean(false);

    public interface ResultCallback {
        void onResult(boolean succeeded, String errorCode);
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

        ApiClient.postFormRequest(  "https://config.example/app_return.php", formEntries, new HttpCallback() {
            @Override
            public void onFailure(HttpCall call, IOException e) {
                respondEmpty(callback);
                requestInFlight.set(false);
            }

            @Override
            public void onResponse(HttpCall call, HttpResponse response) throws IOException {
                if (200 == response.code()) {
                    String bodyText = response.body().string();
                    respondWithMessage(callback, bodyText);
                } else {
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
