/*
 * Checks the built-in fixed collage layouts of FixComposeResourceManager: how many there are for
 * each photo count (11 + 6 + 6 + 7 = 30), one frame rectangle, and where addFront and add place
 * new layouts. It also checks that adding a layout before anything is read keeps the built-ins
 * from being loaded.
 */
package com.calmedex.service.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.calmedex.model.res.collage.TPhotoComposeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FixComposeResourceManagerTest {

    @Test
    public void builtInLayoutsAreListedAndFilteredByPhotoCount() {
        FixComposeResourceManager manager = new FixComposeResourceManager();
        List<TPhotoComposeInfo> four = manager.itemsOfPhotoNumber(4);
        assertEquals(11, four.size());
        assertEquals("fourframe_1", four.get(0).name);
        // Index 3 is the fourth photo frame of fourframe_1.
        assertEquals(new Rect(155, 155, 296, 296), four.get(0).getPhotoFrameArray().get(3));
        assertEquals(6, manager.itemsOfPhotoNumber(3).size());
        assertEquals(6, manager.itemsOfPhotoNumber(2).size());
        assertEquals(7, manager.itemsOfPhotoNumber(1).size());
        // A photo count with no layouts gives an empty list, not null.
        assertTrue(manager.itemsOfPhotoNumber(0).isEmpty());
        assertEquals(30, manager.allItems().size());

        TPhotoComposeInfo front = layout("front");
        TPhotoComposeInfo back = layout("back");
        // Both layouts have a single frame, so they appear under one photo. assertSame checks that
        // the very same objects come back, first and last.
        manager.addFront(front);
        manager.add(back);
        List<TPhotoComposeInfo> one = manager.itemsOfPhotoNumber(1);
        assertSame(front, one.get(0));
        assertSame(back, one.get(one.size() - 1));
    }

    @Test
    public void aLayoutAddedBeforeTheFirstReadKeepsTheBuiltInsOut() {
        FixComposeResourceManager manager = new FixComposeResourceManager();
        TPhotoComposeInfo own = layout("own");
        manager.add(own);
        // Only the added layout is listed; the built-ins are not merged in on the later read.
        assertEquals(Arrays.asList(own), manager.allItems());
    }

    private static TPhotoComposeInfo layout(String name) {
        TPhotoComposeInfo info = new TPhotoComposeInfo();
        info.name = name;
        // One frame rectangle makes this a one-photo layout, as the test above relies on.
        info.setPhotoFrameArray(Arrays.asList(new Rect(0, 0, 306, 306)));
        return info;
    }
}
