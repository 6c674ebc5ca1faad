package com.jalmetro.activity.model.data;

import com.jalmetro.activity.model.enums.THEME_TYPE;

/**
 * One tile: its icon asset, the view that draws it (empty for the none tile) and its theme.
 */
public class TileModel {
    public String icon;
    public String nibName;
    public THEME_TYPE themeType;
}
