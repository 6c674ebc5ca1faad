/*
 * Reads a display location's three name strings and its two coordinates from JSON into a model; a
 * coordinate that is not a number ends the reading, leaving the fields after it at their defaults.
 */
package com.brinedor.weather;

import com.brinedor.json.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherLocation extends BaseModel {
    public String full;
    public String city;
    public String country;
    public float latitude;
    public float longitude;

    /**
     * Reads a display_location object. Never returns null: a null input gives an empty model.
     */
    public static WeatherLocation initWithJsonObject_2(JSONObject jsonData) {
        WeatherLocation model = new WeatherLocation();
        try {
            if (jsonData != null) {
                model.full = JsonUtil.getJSONValue(jsonData, "full");
                model.city = JsonUtil.getJSONValue(jsonData, "city");
                model.country = JsonUtil.getJSONValue(jsonData, "country");
                // A missing coordinate becomes 0, while a non-numeric one throws, so after a bad
                // latitude the longitude is never read and stays 0.
                model.latitude = JsonUtil.getJSONFloat(jsonData, "latitude");
                model.longitude = JsonUtil.getJSONFloat(jsonData, "longitude");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }
}
