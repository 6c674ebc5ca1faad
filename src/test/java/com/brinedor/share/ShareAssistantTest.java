/*
 * Runs ShareAssistant under Robolectric against a fake package manager. A missing app must show
 * its own toast and report not installed at once. An installed app gets a send intent with a JPEG
 * file after a short main-looper delay, and Instagram's image is padded to a square. Raw JPEG
 * bytes pass through unchanged, and WeChat gets the chat or Moments scene. One shared callback
 * records the last installed and success flags, which the checks clear between shares.
 */
package com.brinedor.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.calmedex.utility.image.ImageKeeper;
import com.jalmetro.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareAssistantTest {
    private Activity activity;
    /**
     * Both flags stay null until the callback runs, so assertNull can tell that no result has
     * arrived yet.
     */
    private Boolean installed;
    private Boolean success;
    /**
     * Every share under test reports through this one callback, which keeps only the latest flags.
     */
    private final ShareAssistant.ShareCallBack callBack = new ShareAssistant.ShareCallBack() {
        @Override
        public void onResult(boolean bInstalled, boolean bSuccess) {
            installed = bInstalled;
            success = bSuccess;
        }
    };

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so it can start activities
        // and show toasts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Registers a fake installed package with the shadow package manager; signatures are passed
     * only in the WeChat case.
     */
    private void install(String packageName, Signature... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = signatures;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * Checks the newest toast and that both flags came back false, then clears installed so a
     * stale value cannot satisfy the next check.
     */
    private void assertNotInstalledToast(int text) {
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.FALSE, installed);
        assertEquals(Boolean.FALSE, success);
        installed = null;
    }

    @Test
    public void eachMissingAppGetsItsOwnToastAtOnce() {
        // No packages are installed here, so every share must report at once, without any idling
        // of the looper.
        Bitmap bmp = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        ShareAssistant.shareFacebookItem(activity, bmp, null, null, callBack);
        assertNotInstalledToast(R.string.shareFacebookNotInstall);
        ShareAssistant.shareTwitterItem(activity, bmp, null, null, callBack);
        assertNotInstalledToast(R.string.shareTwitterNotInstall);
        ShareAssistant.shareLineItem(activity, bmp, null, null, callBack);
        assertNotInstalledToast(R.string.shareLineNotInstall);
        ShareAssistant.shareInstagramItem(activity, bmp, null, null, callBack);
        assertNotInstalledToast(R.string.shareInstagramNotInstall);
        ShareAssistant.shareTumblrItem(activity, bmp, null, null, callBack);
        assertNotInstalledToast(R.string.shareTumblrNotInstall);
        ShareAssistant.shareSinaItem(activity, bmp, null, null, null, callBack);
        assertNotInstalledToast(R.string.shareSinaNotInstall);
        ShareAssistant.shareQQZoneItem(activity, bmp, null, null, callBack);
        assertNotInstalledToast(R.string.shareQzoneNotInstall);
        ShareAssistant.shareQQItem(activity, bmp, null, null, callBack);
        assertNotInstalledToast(R.string.shareQQNotInstall);
        ShareAssistant.shareQQWeiboItem(activity, bmp, null, null, callBack);
        assertNotInstalledToast(R.string.shareQWeiboNotInstall);
        // The WeChat and Moments shares take a file path rather than a bitmap.
        ShareAssistant.shareWeChatItem(activity, "/none.jpg", null, null, callBack);
        assertNotInstalledToast(R.string.shareWechatNotInstall);
        ShareAssistant.shareMomentItem(activity, "/none.jpg", null, null, callBack);
        assertNotInstalledToast(R.string.shareMomentNotInstall);
        // A null package name must count as not installed.
        assertFalse(ShareAssistant.isAppInstalled(activity, null));
    }

    @Test
    public void anInstalledAppGetsTheJpegAfterTheDelay() {
        install("com.tencent.mobileqq");
        Bitmap bmp = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        ShareAssistant.shareQQItem(activity, bmp, null, null, callBack);
        // The result must not arrive synchronously; idling the main looper for 200 ms lets the
        // delayed share run.
        assertNull(success);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.tencent.mobileqq", intent.getPackage());
        assertEquals("QQ", intent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(activity.getString(R.string.shareTag1), intent.getStringExtra(Intent.EXTRA_TEXT));
        // The stream is a file URI whose decoded image keeps the bitmap's 30 px width, and the
        // caller's bitmap must still be usable afterwards.
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", uri.getScheme());
        assertEquals(30, BitmapFactory.decodeFile(uri.getPath()).getWidth());
        assertEquals(Boolean.TRUE, installed);
        assertEquals(Boolean.TRUE, success);
        assertFalse(bmp.isRecycled());
    }

    @Test
    public void instagramGetsANonSquareImagePaddedToASquare() {
        install("com.instagram.android");
        // A 40 x 20 bitmap must come back as 40 x 40: the short side grows to the long one instead
        // of the long side being cut to 20.
        Bitmap bmp = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ShareAssistant.shareInstagramItem(activity, bmp, null, null, callBack);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Uri uri = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap shared = BitmapFactory.decodeFile(uri.getPath());
        assertEquals(40, shared.getWidth());
        assertEquals(40, shared.getHeight());
        assertFalse(bmp.isRecycled());
        assertEquals(Boolean.TRUE, success);
    }

    @Test
    public void jpegBytesAreWrittenAndSentAsTheyAre() throws Exception {
        // A short byte array; the check is only that the written file matches it byte for byte, so
        // nothing is re-encoded.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // Unlike the bitmap shares, this call's intent is read with no looper idling, so
        // shareThirdPart must start it synchronously and return true.
        assertTrue(ShareAssistant.shareThirdPart(activity, "com.tumblr", "Tumblr", "text", jpeg, -1, -1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.tumblr", intent.getPackage());
        assertArrayEquals(jpeg, Files.readAllBytes(new File(uri.getPath()).toPath()));
    }

    /** The signing certificate the WeChat SDK checks the installed WeChat app against. */
    private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    @Test
    public void weChatGetsTheImageForTheSceneAsked() throws Exception {
        // With that certificate the fake package passes the SDK's app check, so the share gets as
        // far as the intent.
        install("com.tencent.mm", new Signature(WECHAT_SIGNATURE));
        // A real JPEG in the external files folder gives the SDK an image path that exists.
        String file = ImageKeeper.stPutJPG("wx.jpg", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ShareAssistant.shareWeChatItem(activity, file, null, null, callBack);
        // Scene 0 is the chat and scene 1 is Moments, read from the extra the SDK writes into its
        // intent.
        assertWeChatMessage(file, 0);
        ShareAssistant.shareMomentItem(activity, file, null, null, callBack);
        assertWeChatMessage(file, 1);
    }

    private void assertWeChatMessage(String file, int scene) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The SDK's intent is matched by the package of its component.
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        // These extra keys are the ones the WeChat SDK uses when it packs a request into an
        // intent.
        assertEquals(scene, intent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals(file, intent.getStringExtra("_wximageobject_imagePath"));
        assertEquals(Boolean.TRUE, installed);
        assertEquals(Boolean.TRUE, success);
        // Both flags are cleared so the Moments check cannot pass on the chat share's result.
        installed = success = null;
    }
}
