/*
 * Builds a WeatherModel from one JSON object of current conditions by copying each listed key into
 * the public field of the same name. The nested "display_location" object goes to WeatherLocation,
 * while WeatherLocalTime reads its keys from the top-level object itself. Two static factories
 * share the same parsing path, and both return a model even when the input is null or malformed.
 */
package com.brinedor.weather;

import com.brinedor.json.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherModel extends BaseModel
{
	public WeatherLocation display_location;
	public WeatherLocalTime localTime;
	public String icon;
	public String weather;
	public float temp_f;
	public float temp_c;
	public String relative_humidity;
	public String wind_string;
	public String wind_dir;
	public float wind_degrees;
	public float wind_mph;
	public float wind_gust_mph;
	public float wind_kph;
	public float wind_gust_kph;
	public String feelslike_f;
	public String feelslike_c;
	public String precip_1hr_string;
	public String precip_1hr_in;
	public String precip_1hr_metric;
	public String precip_today_string;
	public String precip_today_in;
	public String precip_today_metric; 
    public String UV;
	public String pressure_mb;
	
    /**
     * Returns the same object as initWithJsonObject_2, typed as BaseModel so that callers handling
     * models generically can use it.
     */
    public static BaseModel initWithJsonObject( JSONObject jsonData )
    {
        return WeatherModel.initWithJsonObject_2(jsonData);
    }
	
	
	public static WeatherModel initWithJsonObject_2 (JSONObject jsonData)
	{
		WeatherModel model = new WeatherModel();		
		try 
		{
			// A null input skips all parsing, so the returned model has null strings, null nested
			// objects and 0.0f numbers.
			if (jsonData != null)
			{
				JSONObject jsonLoc = JsonUtil.getJSONObject(jsonData, "display_location");
				model.display_location = WeatherLocation.initWithJsonObject_2(jsonLoc);
				// The whole object is passed rather than a nested one, so the local-time parser
				// looks for its keys at this level.
				model.localTime = WeatherLocalTime.initWithJsonObject_2(jsonData);
				
				model.icon = JsonUtil.getJSONValue(jsonData, "icon"); 
				model.weather = JsonUtil.getJSONValue(jsonData, "weather");
				// Temperatures, wind angle and wind speeds are read as floats; humidity,
				// feels-like, precipitation, UV and pressure stay as strings.
				model.temp_f = JsonUtil.getJSONFloat(jsonData, "temp_f"); 
				model.temp_c = JsonUtil.getJSONFloat(jsonData, "temp_c");
				model.relative_humidity = JsonUtil.getJSONValue(jsonData, "relative_humidity");
				model.wind_string = JsonUtil.getJSONValue(jsonData, "wind_string"); 
				model.wind_dir = JsonUtil.getJSONValue(jsonData, "wind_dir");
				model.wind_degrees = JsonUtil.getJSONFloat(jsonData, "wind_degrees");
				model.wind_mph = JsonUtil.getJSONFloat(jsonData, "wind_mph");
				model.wind_gust_mph = JsonUtil.getJSONFloat(jsonData, "wind_gust_mph"); 
				model.wind_kph = JsonUtil.getJSONFloat(jsonData, "wind_kph");
				model.wind_gust_kph = JsonUtil.getJSONFloat(jsonData, "wind_gust_kph");
				model.feelslike_f = JsonUtil.getJSONValue(jsonData, "feelslike_f"); 
				model.feelslike_c = JsonUtil.getJSONValue(jsonData, "feelslike_c");
				model.precip_1hr_string = JsonUtil.getJSONValue(jsonData, "precip_1hr_string"); 
				model.precip_1hr_in = JsonUtil.getJSONValue(jsonData, "precip_1hr_in");
				model.precip_1hr_metric = JsonUtil.getJSONValue(jsonData, "precip_1hr_metric");
				model.precip_today_string = JsonUtil.getJSONValue(jsonData, "precip_today_string"); 
				model.precip_today_in = JsonUtil.getJSONValue(jsonData, "precip_today_in");
				model.precip_today_metric = JsonUtil.getJSONValue(jsonData, "precip_today_metric");
				model.UV = JsonUtil.getJSONValue(jsonData, "UV");
				model.pressure_mb = JsonUtil.getJSONValue(jsonData, "pressure_mb");				
			}
		} 
		catch (JSONException e1) 
		{
			// The exception is only logged. Fields set before the failing key keep their values,
			// the rest stay at their defaults, and the partly filled model is still returned.
			e1.printStackTrace();
		}
		
		return model;
	}


}
