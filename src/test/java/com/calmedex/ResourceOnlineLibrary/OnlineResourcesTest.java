/*
 * Runs the online resource library against a local MaterialServer that serves the stubs/materials
 * folder on the port of TServiceUrls.kServerURL, so the library's real requests reach it. The
 * tests cover the free compose style manager (built-ins, archive round trip, update, download),
 * PIP scene listing and download, replies that fail to parse, and the magazine template model.
 * Network replies are handled through the main looper, so waits either poll with waitFor, which
 * idles the Robolectric main looper, or sleep for a fixed time and idle once when nothing should
 * change. New managers built inside a test read back what earlier ones archived.
 */
package com.calmedex.ResourceOnlineLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;

import com.calmedex.ResourceOnlineLibrary.compose.InstaMagType;
import com.calmedex.ResourceOnlineLibrary.compose.TPhotoMagListModel;
import com.calmedex.ResourceOnlineLibrary.freeStyle.TPhotoDecorator;
import com.calmedex.ResourceOnlineLibrary.freeStyle.TPhotoFreeComposeStyleManager;
import com.calmedex.ResourceOnlineLibrary.freeStyle.TPhotoFreeComposeStyleNetwork;
import com.calmedex.ResourceOnlineLibrary.pipRes.TDFSceneInfoNetwork;
import com.calmedex.model.res.TPhotoFreeComposeStyleInfo;
import com.calmedex.model.res.TResInfo;
import com.calmedex.model.res.collage.TPhotoComposeInfo;
import com.calmedex.model.res.pip.TDFSceneInfo;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import materialserver.MaterialServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineResourcesTest {
    /**
     * One server is shared by every test in the class. It starts before the first test and stops
     * after the last.
     */
    private static MaterialServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The folder path is relative to the working directory the tests run in.
        server = MaterialServer.start(new File("stubs/materials"), URI.create(TServiceUrls.kServerURL).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Lets the main looper run what the network posts until done, for at most ten seconds. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Each round checks the condition before sleeping, so a condition that is already true
        // returns at once; 400 rounds of 25 ms make the ten seconds. Idling runs the callbacks the
        // network code has posted to the main looper, and the final assertTrue fails the test if
        // the condition is still false.
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * Casts each element to TResInfo, so the lists of different resource types can be compared by
     * name alone.
     */
    private static List<String> names(List<?> infos) {
        List<String> names = new ArrayList<String>();
        for (Object info : infos) {
            names.add(((TResInfo) info).name);
        }
        return names;
    }

    @Test
    public void styleManagerKeepsItsStylesAcrossArchiveAndUnarchive() {
        TPhotoFreeComposeStyleManager manager = new TPhotoFreeComposeStyleManager();
        List<TPhotoFreeComposeStyleInfo> styles = manager.allItem();
        // The built-ins are not in uid order: 11 and 12 follow 1 and come before 3.
        int[] uids = {0, 1, 11, 12, 3, 4, 5, 6, 7, 8, 9, 10};
        assertEquals(uids.length, styles.size());
        for (int i = 0; i < uids.length; i++) {
            assertEquals(uids[i], styles.get(i).uid);
        }
        // Built-in colours are colour values, not colour resource ids.
        assertEquals(Color.WHITE, styles.get(0).backgroundColor);
        assertEquals(Color.TRANSPARENT, styles.get(0).photoBackgroundColor);
        assertEquals(Color.BLACK, styles.get(1).backgroundColor);
        assertEquals(Color.WHITE, styles.get(1).photoBackgroundColor);
        TPhotoFreeComposeStyleInfo front = new TPhotoFreeComposeStyleInfo();
        front.name = "front";
        front.margin = new RectF(1, 2, 3, 4);
        // addFront puts front at index 0 and add appends back; archive writes the list that the
        // new manager below reads back.
        manager.addFront(front);
        TPhotoFreeComposeStyleInfo back = new TPhotoFreeComposeStyleInfo();
        back.name = "back";
        manager.add(back);
        manager.archive();

        List<TPhotoFreeComposeStyleInfo> restored = new TPhotoFreeComposeStyleManager().allItem();
        assertEquals(uids.length + 2, restored.size());
        assertEquals("front", restored.get(0).name);
        assertEquals(new RectF(1, 2, 3, 4), restored.get(0).margin);
        // The front insert moved uid 12 from index 3 to index 4.
        assertEquals(12, restored.get(4).uid);
        assertEquals("back", restored.get(restored.size() - 1).name);
    }

    @Test
    public void styleUpdateAddsOnlyTheStylesTheDeviceLacks() throws Exception {
        final TPhotoFreeComposeStyleManager manager = new TPhotoFreeComposeStyleManager();
        final int builtIn = manager.allItem().size();
        manager.update();
        // The update asks the server only for styles the device lacks, and the reply is handled on
        // the main looper; two new styles are expected.
        waitFor(() -> manager.allItem().size() == builtIn + 2);
        // linen is the second of the two added styles, at index builtIn + 1.
        TPhotoFreeComposeStyleInfo linen = manager.allItem().get(builtIn + 1);
        assertEquals("linen", linen.name);
        assertEquals("/materials/freestyle/linen/icon.png", linen.icon);
        assertTrue(linen.isVip);
        // A fresh manager lists the same names, which shows the update also archived the new
        // styles.
        assertEquals(names(manager.allItem()), names(new TPhotoFreeComposeStyleManager().allItem()));

        // Nothing should change now, so a poll would have nothing to wait for; a fixed sleep and
        // one idle give any reply a chance to arrive before the size is checked.
        manager.update();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(builtIn + 2, manager.allItem().size());
    }

    @Test
    public void styleDownloadFetchesItsFilesAndFillsItsProperties() throws Exception {
        final TPhotoFreeComposeStyleManager manager = new TPhotoFreeComposeStyleManager();
        final TPhotoFreeComposeStyleInfo candy = new TPhotoFreeComposeStyleInfo();
        candy.name = "candy";
        // The download is complete once the style appears in the manager's list.
        manager.downloadRes(candy);
        waitFor(() -> manager.allItem().contains(candy));

        File folder = FileManager.getInstance().resFolder(EOnlineResType.FREE_COLLAGE_STYLE, "candy");
        // The folder is compared as a sorted listing, but dependencesRes keeps its own order (bg,
        // stamp, icon).
        assertEquals(Arrays.asList("bg.png", "icon.png", "stamp.png"), sortedFiles(folder));
        assertEquals(Arrays.asList("/materials/freestyle/candy/bg.png", "/materials/freestyle/candy/stamp.png",
                "/materials/freestyle/candy/icon.png"), candy.dependencesRes);
        // backgroundImageURL holds the bare file name, not the /materials/ path that
        // dependencesRes uses.
        assertEquals("bg.png", candy.backgroundImageURL);
        assertEquals(Color.argb(127, 255, 127, 0), candy.backgroundColor);
        assertEquals(Color.argb(255, 0, 0, 255), candy.photoBackgroundColor);
        assertEquals(2f, candy.borderWidth, 0f);
        // The margin is read as left 4, top 6, right 4, bottom 12.
        assertEquals(new RectF(4, 6, 4, 12), candy.margin);
        assertFalse(candy.isTiledBgImage);
        assertTrue(candy.isAvailable);

        // The kept style is archived with its decorators, which come back as decorators.
        List<TPhotoFreeComposeStyleInfo> restored = new TPhotoFreeComposeStyleManager().allItem();
        // The downloaded style was appended, so it is the last restored item.
        TPhotoDecorator decorator = (TPhotoDecorator) restored.get(restored.size() - 1).decoratorArray.get(0);
        assertEquals(7, decorator.uid);
        assertEquals("stamp.png", decorator.imageURL);
        assertEquals(TPhotoDecorator.TPhotoFreeComposeZOrder.ABOVE_PHOTOS, decorator.zpos);
        assertTrue(decorator.isAttachToPhoto);
        assertEquals(Color.RED, decorator.fontColor);
        assertEquals(Color.argb(128, 0, 0, 0), decorator.textShadowColor);
    }

    private static List<String> sortedFiles(File folder) {
        // folder.list() gives null for a folder that does not exist, which fails the test here.
        // The fixed-size list from Arrays.asList can still be sorted in place.
        List<String> files = Arrays.asList(folder.list());
        java.util.Collections.sort(files);
        return files;
    }

    @Test
    public void pipScenesAreListedAndDownloaded() throws Exception {
        // unarchive first loads whatever PIP scene list is already archived, before update asks
        // the server for more.
        final TOnlineResOperationInterface scenes = TOnlineResOperationBuilder.operationByType(EOnlineResType.PIP_SCENE);
        scenes.unarchive();
        assertEquals(EOnlineResType.PIP_SCENE, scenes.getType());
        scenes.update();
        // The two scenes arrive in name order, heart then window.
        waitFor(() -> scenes.AllInfos().size() == 2);
        assertEquals(Arrays.asList("heart", "window"), names(scenes.AllInfos()));
        final TDFSceneInfo window = (TDFSceneInfo) scenes.AllInfos().get(1);
        // resId 101 comes from the scene's entry in the list reply, before any download.
        assertEquals(101, window.resId);

        scenes.downloadRes(window);
        // The worker fills the fields one by one; the list is archived on the main looper after.
        waitFor(() -> FileManager.getInstance().unarchive(EOnlineResType.PIP_SCENE).contains("frameRect"));
        // A frameRect of (100, 120, 500, 420) means left 100, top 120, right 500, bottom 420.
        assertEquals(new Point(640, 480), window.sceneSize);
        assertEquals(new Rect(100, 120, 500, 420), window.frameRect);
        assertEquals("frame.png", window.framePath);
        assertEquals("mask.png", window.alphaTexturePath);
        assertEquals(Arrays.asList("frame.png", "icon.png", "mask.png"),
                sortedFiles(FileManager.getInstance().resFolder(EOnlineResType.PIP_SCENE, "window")));

        // Reloading from the archive must bring back the frameRect that the download filled in.
        scenes.unarchive();
        assertEquals(new Rect(100, 120, 500, 420), ((TDFSceneInfo) scenes.AllInfos().get(1)).frameRect);
    }

    @Test
    public void failedRepliesAddNothing() throws Exception {
        TBaseNetwork scenes = new TDFSceneInfoNetwork();
        // Input that is not XML gives an empty list and a count of 0 rather than an exception; an
        // empty stream gives a count of 0 too.
        assertTrue(scenes.infoesWithData(new ByteArrayInputStream("not xml".getBytes())).isEmpty());
        assertEquals(0, scenes.infoesCountWithData(new ByteArrayInputStream("not xml".getBytes())));
        TBaseNetwork styles = new TPhotoFreeComposeStyleNetwork();
        assertEquals(0, styles.infoesCountWithData(new ByteArrayInputStream("".getBytes())));

        TPhotoFreeComposeStyleManager manager = new TPhotoFreeComposeStyleManager();
        TPhotoFreeComposeStyleInfo missing = new TPhotoFreeComposeStyleInfo();
        missing.name = "missing";
        // The server has no "missing" style and answers 404, so after the fixed wait the style
        // must not have been added.
        manager.downloadRes(missing);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.allItem().contains(missing));
    }

    private static TPhotoComposeInfo magazine(String name, String icon, int width, int height, int useCount) {
        TPhotoComposeInfo info = new TPhotoComposeInfo();
        info.name = name;
        info.icon = icon;
        info.width = width;
        info.height = height;
        info.useCount = useCount;
        return info;
    }

    @Test
    public void magazineTemplatesAreListedFilteredAndDeleted() {
        // Writes five templates straight into the MAG_MASK_INFO archive as a Gson JSON array, then
        // unarchive loads them into the operation.
        FileManager.getInstance().archive(EOnlineResType.MAG_MASK_INFO, new Gson().toJson(Arrays.asList(
                magazine("rect", "rect.png", 320, 480, 2),
                magazine("square", "square.png", 320, 320, 5),
                magazine("noicon", "", 320, 320, 9),
                magazine("wide", "wide.png", 320, 214, 2),
                magazine("unused", "unused.png", 320, 480, 0))));
        TOnlineResOperationBuilder.operationByType(EOnlineResType.MAG_MASK_INFO).unarchive();

        final List<TPhotoComposeInfo> loaded = new ArrayList<TPhotoComposeInfo>();
        TPhotoMagListModel model = new TPhotoMagListModel();
        model.setModelCallback(new TPhotoMagListModel.TPhotoMagListModelCallback() {
            @Override
            public void modeldidFinished(ArrayList<TPhotoComposeInfo> results) {
                loaded.addAll(results);
            }
        });
        // The callback runs before loadMaterials returns, since the results are checked right
        // after. noicon, whose icon is empty, is left out.
        model.loadMaterials();
        assertEquals(Arrays.asList("rect", "square", "wide", "unused"), names(loaded));
        // Sizes pick the group: 320x480 is RECT, 320x320 is SQ and 320x214 is LANDSCAPE. unused
        // (useCount 0) still appears in its size group.
        assertEquals(Arrays.asList("rect", "unused"), names(model.getItemsByInstaMagType(InstaMagType.RECT_LIB_SIZE_TYPE)));
        assertEquals(Arrays.asList("square"), names(model.getItemsByInstaMagType(InstaMagType.SQ_LIB_SIZE_TYPE)));
        assertEquals(Arrays.asList("wide"), names(model.getItemsByInstaMagType(InstaMagType.LANDSCAPE_LIB_SIZE_TYPE)));
        // Favourites are ordered by useCount from high to low: square (5), then rect (2) and wide
        // (2), which keep their list order. unused, with 0, is left out.
        assertEquals(Arrays.asList("square", "rect", "wide"), names(model.getFavoriteItems()));

        // loaded.get(1) is square. After deleting it and reloading the archive, the SQ group is
        // empty and the favourites drop it.
        model.deleteResinfo(loaded.get(1), EOnlineResType.MAG_MASK_INFO);
        TOnlineResOperationBuilder.operationByType(EOnlineResType.MAG_MASK_INFO).unarchive();
        model.reloadData();
        assertTrue(model.getItemsByInstaMagType(InstaMagType.SQ_LIB_SIZE_TYPE).isEmpty());
        assertEquals(Arrays.asList("rect", "wide"), names(model.getFavoriteItems()));
    }
}
