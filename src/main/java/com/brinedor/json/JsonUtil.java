package com.brinedor.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Returns null when the key is missing or its value is not an object.
     */
    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json.optJSONObject(key);
    }

    /**
     * Returns null when the key is missing.
     */
    public static String getJSONValue(JSONObject json, String key) {
        return json.optString(key, null);
    }

    /**
     * Returns 0 when the key is missing. A value that is not a number, such as "NA", throws.
     */
    public static float getJSONFloat(JSONObject json, String key) throws JSONException {
        if (!json.has(key)) {
            return 0;
        }
        return (float) json.getDouble(key);
    }
}
