/*
 * The themes a tile can carry: default, none and five content kinds.
 */
package com.jalmetro.activity.model.enums;

public enum THEME_TYPE {
    THEME_DEFAULT_TYPE,
    THEME_NONE_TYPE,
    THEME_MOOD_TYPE,
    THEME_WEATHER_TYPE,
    THEME_FOOD_TYPE,
    THEME_TRAVEL_TYPE,
    THEME_CHECKIN_TYPE
}
