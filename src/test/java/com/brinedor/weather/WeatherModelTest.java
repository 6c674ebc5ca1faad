/*
 * Checks how WeatherModel reads a current-observation JSON object into its fields. One test feeds
 * a full object through initWithJsonObject, mixing quoted and bare numbers. The other feeds
 * initWithJsonObject_2 an object whose temp_f cannot be read as a number.
 */
package com.brinedor.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherModelTest {

    @Test
    public void currentObservationBecomesAModel() throws Exception {
        // Numbers arrive both quoted ("59.91", "25.7") and bare (10.75, -3.5, 4), and the
        // assertions expect each form as a float. wind_kph and pressure_mb are absent, so they
        // should keep their defaults of 0 and null.
        JSONObject json = new JSONObject("{\"display_location\":{\"full\":\"Oslo, Norway\",\"city\":\"Oslo\","
                + "\"country\":\"NO\",\"latitude\":\"59.91\",\"longitude\":10.75},"
                + "\"local_tz_short\":\"CET\",\"local_epoch\":\"1700000000\",\"icon\":\"snow\",\"weather\":\"Snow\","
                + "\"temp_c\":-3.5,\"temp_f\":\"25.7\",\"wind_mph\":4,\"feelslike_c\":\"-6\",\"UV\":\"1\"}");
        // The cast is needed because initWithJsonObject is declared to return a type other than
        // WeatherModel.
        WeatherModel model = (WeatherModel) WeatherModel.initWithJsonObject(json);
        assertEquals("Oslo", model.display_location.city);
        assertEquals(59.91f, model.display_location.latitude, 0.001f);
        assertEquals("CET", model.localTime.local_tz_short);
        assertEquals("1700000000", model.localTime.local_epoch);
        assertEquals("snow", model.icon);
        assertEquals(-3.5f, model.temp_c, 0f);
        assertEquals(25.7f, model.temp_f, 0.001f);
        assertEquals(4f, model.wind_mph, 0f);
        assertEquals(0f, model.wind_kph, 0f);
        assertEquals("-6", model.feelslike_c);
        assertNull(model.pressure_mb);
    }

    @Test
    public void aNonNumericValueStopsReadingButKeepsTheEarlierFields() throws Exception {
        JSONObject json = new JSONObject("{\"icon\":\"fog\",\"weather\":\"Fog\",\"temp_f\":\"NA\",\"temp_c\":4,"
                + "\"relative_humidity\":\"90%\"}");
        // weather ("Fog") is still set, but temp_c stays 0 although the JSON gives 4, and
        // relative_humidity stays null. So reading ends at the bad temp_f and keeps only the
        // fields set before it.
        WeatherModel model = WeatherModel.initWithJsonObject_2(json);
        assertEquals("Fog", model.weather);
        assertEquals(0f, model.temp_c, 0f);
        assertNull(model.relative_humidity);
        // display_location is not null here even though the JSON has no such key; only its city is
        // unset.
        assertNull(model.display_location.city);
    }
}
