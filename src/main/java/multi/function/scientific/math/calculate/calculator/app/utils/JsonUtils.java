package multi.function.scientific.math.calculate.calculator.app.utils;

import org.json.JSONObject;

public class JsonUtils {
    public static long getLongOrDefault(JSONObject json, String key, long def) {
        // A null object, a missing key or a value optLong cannot read all give def.
        return json == null ? def : json.optLong(key, def);
    }

    public static int getIntOrDefault(JSONObject json, String key, int def) {
        return json == null ? def : json.optInt(key, def);
    }
}
