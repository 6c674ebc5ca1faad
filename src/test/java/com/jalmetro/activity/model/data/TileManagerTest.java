/*
 * Runs TileManager under Robolectric. The tests check that the manifest's application class
 * starts, that tiles are grouped by theme, that there are 42 backgrounds mixing colours and image
 * names, how random picks behave, the locale-dependent icon of the none tile, and asset bitmap
 * decoding. The one test that changes the default locale gets it back after every test.
 */
package com.jalmetro.activity.model.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.jalmetro.activity.model.enums.THEME_TYPE;
import com.jalmetro.application.JalmeTroApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TileManagerTest {
    /**
     * JUnit builds a new instance for each test method, so this captures the locale in force
     * before that test runs.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void theHostStartsTheApplicationFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof JalmeTroApplication);
        // The static context field must hold the same application object Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), JalmeTroApplication.context);
    }

    @Test
    public void tilesAreGroupedByThemeWithFortyTwoBackgrounds() {
        TileManager manager = TileManager.instance();
        List<TileModel> mood = manager.getTilesByType(THEME_TYPE.THEME_MOOD_TYPE);
        assertEquals(7, mood.size());
        for (TileModel tile : mood) {
            assertEquals(THEME_TYPE.THEME_MOOD_TYPE, tile.themeType);
        }
        assertEquals(10, manager.getTilesByType(THEME_TYPE.THEME_DEFAULT_TYPE).size());
        assertEquals(6, manager.getTilesByType(THEME_TYPE.THEME_CHECKIN_TYPE).size());
        // A theme with no tiles gives null, not an empty list.
        assertNull(manager.getTilesByType(THEME_TYPE.THEME_NONE_TYPE));

        List<Object> backs = manager.getColorList();
        // The list mixes boxed int colour values with image file names, so the first entry must
        // equal the Integer 0xFF1FAEFF and the last the String "bg_18.jpg".
        assertEquals(42, backs.size());
        assertEquals(0xFF1FAEFF, backs.get(0));
        assertEquals("bg_18.jpg", backs.get(41));
        assertTrue(backs.contains(manager.randomTileBack()));
    }

    @Test
    public void randomTileIsNeverTheNoneTile() {
        TileManager manager = TileManager.instance();
        // 300 draws make it very likely that a none tile would turn up if it could be picked,
        // since it is the first tile of the default theme.
        for (int i = 0; i < 300; i++) {
            TileModel tile = manager.randomTileModel(THEME_TYPE.THEME_DEFAULT_TYPE);
            assertNotEquals(THEME_TYPE.THEME_NONE_TYPE, tile.themeType);
            assertNotEquals("", tile.nibName);
        }
        assertEquals(THEME_TYPE.THEME_FOOD_TYPE, manager.randomTileModel(THEME_TYPE.THEME_FOOD_TYPE).themeType);
        assertNull(manager.randomTileModel(THEME_TYPE.THEME_NONE_TYPE));
    }

    @Test
    public void noneTileIconFollowsTheLocale() {
        assertEquals("materials/gr_icon_none_cn.png", noneTileIcon(Locale.SIMPLIFIED_CHINESE));
        assertEquals("materials/gr_icon_none_zh.png", noneTileIcon(Locale.TRADITIONAL_CHINESE));
        // Plain "zh" gets the _zh icon, like traditional Chinese; only the simplified Chinese
        // locale gets _cn.
        assertEquals("materials/gr_icon_none_zh.png", noneTileIcon(new Locale("zh")));
        assertEquals("materials/gr_icon_none.png", noneTileIcon(Locale.US));
    }

    private String noneTileIcon(Locale locale) {
        Locale.setDefault(locale);
        // A fresh manager is built after the locale is set, so the none tile reflects this locale
        // rather than the one the shared instance was built under.
        TileModel none = new TileManager().getTilesByType(THEME_TYPE.THEME_DEFAULT_TYPE).get(0);
        assertEquals(THEME_TYPE.THEME_NONE_TYPE, none.themeType);
        return none.icon;
    }

    @Test
    public void backgroundImagesAreDecodedFromTheAssets() {
        // The width of 32 is that of the bg_3.jpg test asset. Empty, null and unknown names give
        // null rather than throwing.
        Bitmap bitmap = TileManager.getBackgroundBitmapByName("bg_3.jpg");
        assertNotNull(bitmap);
        assertEquals(32, bitmap.getWidth());
        assertNull(TileManager.getBackgroundBitmapByName(""));
        assertNull(TileManager.getBackgroundBitmapByName(null));
        assertNull(TileManager.getBackgroundBitmapByName("bg_99.jpg"));
    }
}
