/*
 * Builds a local-time model from a current-observation JSON object by copying five string fields;
 * with a null object every field stays null.
 */
package com.brinedor.weather;

import com.brinedor.json.JsonUtil;

import org.json.JSONObject;

public class WeatherLocalTime extends BaseModel {
    public String local_time_rfc822;
    public String local_epoch;
    public String local_tz_short;
    public String local_tz_long;
    public String local_tz_offset;

    /**
     * Reads the local-time fields of a current-observation object. Never returns null: a null
     * input gives an empty model.
     */
    public static WeatherLocalTime initWithJsonObject_2(JSONObject jsonData) {
        WeatherLocalTime model = new WeatherLocalTime();
        if (jsonData != null) {
            // A missing key gives null rather than an empty string, and a value that is present
            // but not a string, such as a number, is stored as its text.
            model.local_time_rfc822 = JsonUtil.getJSONValue(jsonData, "local_time_rfc822");
            model.local_epoch = JsonUtil.getJSONValue(jsonData, "local_epoch");
            model.local_tz_short = JsonUtil.getJSONValue(jsonData, "local_tz_short");
            model.local_tz_long = JsonUtil.getJSONValue(jsonData, "local_tz_long");
            model.local_tz_offset = JsonUtil.getJSONValue(jsonData, "local_tz_offset");
        }
        return model;
    }
}
