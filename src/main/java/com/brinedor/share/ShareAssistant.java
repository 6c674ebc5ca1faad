/*
 * Shares an image with one chosen third-party app by writing it to a JPEG file and launching an
 * ACTION_SEND intent limited to that app's package. Each per-service entry point passes a package
 * name, display title, analytics event name and localized strings to shareNormalItem. That method
 * checks installation with isAppInstalled, shows a toast and reports through ShareCallBack when
 * the app is missing, and otherwise posts the share on a Handler to run 200 ms later. Instagram
 * first gets non-square images padded to a white square, and that padded copy is recycled once
 * written. WeChat and Moments instead hand a file name to WeChatShareAssistant, and all three
 * file-writing methods pass the same name "insta_share.jpg" to ImageKeeper.
 */
package com.brinedor.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.jalmetro.activity.R;
import com.calmedex.utility.image.ImageKeeper;

import java.io.File;
import java.util.List;

public class ShareAssistant {
    /**
     * When bInstalled is false, bSuccess is also false on every path here. When bInstalled is
     * true, bSuccess says whether the intent launched without an exception. On the Handler paths
     * this callback fires about 200 ms after the share method has already returned.
     */
    public interface ShareCallBack {
        public void onResult(boolean bInstalled, boolean bSuccess);
    }

    /**
     * Returns true as soon as startActivity returns without throwing, so true means the target
     * activity was launched, not that anything was posted. Any exception yields false, including
     * failure to write the file or no matching activity in the package. The bitmap stays owned by
     * the caller and is not recycled.
     */
    public static boolean shareThirdPart(Activity activity, String mPackageName, String mTitle, String mText, Bitmap b, int w, int h) {
        try {
            String file_path = ImageKeeper.stPutJPG("insta_share.jpg", b);

            File file = new File(file_path);
            Uri u = Uri.fromFile(file);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, u);
            intent.putExtra(Intent.EXTRA_TITLE, mTitle);
            intent.putExtra(Intent.EXTRA_TEXT, mText);
            // Restricting the intent to one package makes it resolve only inside that app, so no
            // chooser of other targets is shown.
            intent.setPackage(mPackageName);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }

    }
    /**
     * Works like shareThirdPart but recycles the bitmap after writing it, so callers must not use
     * the bitmap afterwards. Recycling happens even if startActivity then fails. If writing the
     * JPEG throws, the bitmap is left unrecycled.
     */
    public static boolean shareThirdPartAndRecycle(Activity activity, String mPackageName, String mTitle, String mText, Bitmap b, int w, int h) {
        try {
            String file_path = ImageKeeper.stPutJPG("insta_share.jpg", b);

            File file = new File(file_path);
            Uri u = Uri.fromFile(file);

            // Recycling has to come after stPutJPG, because the pixels must still be readable
            // while the file is encoded. The null and isRecycled guard avoids a second recycle on
            // an already freed bitmap.
            if(b != null && !b.isRecycled()) {
                b.recycle();
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, u);
            intent.putExtra(Intent.EXTRA_TITLE, mTitle);
            intent.putExtra(Intent.EXTRA_TEXT, mText);
            intent.setPackage(mPackageName);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }

    }
   
    /**
     * Writes the JPEG bytes to a file and shares it with the given package.
     */
    public static boolean shareThirdPart(Activity activity, String mPackageName, String mTitle, String mText, byte[] bs, int w, int h) {
        try {
            // The byte array is handed to ImageKeeper as is, and this method does no decoding or
            // re-encoding of its own.
            String img_path = ImageKeeper.stPutJPG("insta_share.jpg", bs);
            File imgFile = new File( img_path);
            Uri imgFileUri = Uri.fromFile(imgFile);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imgFileUri);
            intent.putExtra(Intent.EXTRA_TITLE, mTitle);
            intent.putExtra(Intent.EXTRA_TEXT, mText);
            intent.setPackage(mPackageName);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A null package name, or a name the package manager does not know, yields false.
     */
    public static boolean isAppInstalled(Context ctx, String packageName) {  
        boolean bInstalled = false;  
        // A null name skips the lookup, so bInstalled keeps its initial false.
        if(packageName != null)  
        {  
        	PackageInfo packageInfo = null;
        	try {
        		// Flags of 0 request only basic package data. A missing package throws
        		// NameNotFoundException, which is printed and leaves packageInfo null.
        		packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
        	} catch (PackageManager.NameNotFoundException e) {
        		e.printStackTrace();
        	}

            if (packageInfo == null) {
                bInstalled = false;
            } else {
                bInstalled = true;
            }
             
        }       
        return bInstalled;  
    }  

    public static void thirdPartIterator(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        String itemName = "";
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        if (!resInfo.isEmpty()){
            for (ResolveInfo info : resInfo) {
                itemName = info.activityInfo.name;
                if (info.activityInfo.name.contains("sina")) {
                    ActivityInfo actInfo = info.activityInfo;
                    ComponentName name=new ComponentName(actInfo.applicationInfo.packageName,
                            actInfo.name);
                }

            }
        }
    }

    //share to item
    public static void shareFacebookItem(final Activity activity, final Bitmap bmp, final String filterName, final Object obj, final ShareCallBack callBack) {
        // The display name ("Facebook") goes out as EXTRA_TITLE and shareTag2 as EXTRA_TEXT. The
        // event name "ShareFaceBook" is logged only when the launch succeeds.
        shareNormalItem(activity, bmp, "com.facebook.katana", "Facebook", activity.getString(R.string.shareTag2),
                activity.getString(R.string.shareError), "ShareFaceBook",activity.getString(R.string.shareFacebookNotInstall),  callBack);
    }

    public static void shareTwitterItem(final Activity activity, final Bitmap bmp, final String filterName, final Object obj, final ShareCallBack callBack) {
        shareNormalItem(activity, bmp, "com.twitter.android", "Twitter", activity.getString(R.string.shareTag2),
                activity.getString(R.string.shareError), "ShareTwitter",activity.getString(R.string.shareTwitterNotInstall),  callBack);
    }

    public static void shareLineItem(final Activity activity, final Bitmap bmp, final String filterName, final Object obj, final ShareCallBack callBack) {
        shareNormalItem(activity, bmp, "jp.naver.line.android", "Line", activity.getString(R.string.shareTag2),
                activity.getString(R.string.shareError), "ShareLine",activity.getString(R.string.shareLineNotInstall),  callBack);
    }

    public static void shareInstagramItem(final Activity activity, final Bitmap bmp, final String filterName, final Object obj, final ShareCallBack callBack) {
        // Non-square images are padded to a square before sharing
        if (bmp != null && bmp.getWidth() != bmp.getHeight()) {
            Bitmap tmpInsta = generateInstagramImage(bmp);
            // A null result means creating the square bitmap threw, so the unpadded original is
            // shared instead.
            if (tmpInsta != null) {
                // The padded copy is recycled after it is written by the crop path, while the
                // caller's original bmp is never touched.
                shareInstagramCropImageItem(activity, tmpInsta, "com.instagram.android", "Instagram", activity.getString(R.string.shareTag2),
                        activity.getString(R.string.shareError), "ShareInstagram", activity.getString(R.string.shareInstagramNotInstall), callBack);
            } else {
                shareNormalItem(activity, bmp, "com.instagram.android", "Instagram", activity.getString(R.string.shareTag2),
                        activity.getString(R.string.shareError), "ShareInstagram", activity.getString(R.string.shareInstagramNotInstall), callBack);
            }

        } else {
            shareNormalItem(activity, bmp, "com.instagram.android", "Instagram", activity.getString(R.string.shareTag2),
                    activity.getString(R.string.shareError), "ShareInstagram", activity.getString(R.string.shareInstagramNotInstall), callBack);
        }

    }

    public static void shareTumblrItem(final Activity activity, final Bitmap bmp, final String filterName, final Object obj, final ShareCallBack callBack) {
        shareNormalItem(activity, bmp, "com.tumblr", "Tumblr", activity.getString(R.string.shareTag2),
                activity.getString(R.string.shareError), "ShareTumblr", activity.getString(R.string.shareTumblrNotInstall), callBack);
    }


    public static void shareSinaItem(final Activity activity, final Bitmap bmp, final String filterName, final Object obj, final String tag, final ShareCallBack callBack) {
        // A non-null tag replaces the default text, and an empty string counts as non-null, so it
        // clears the text.
        String tempTag = activity.getString(R.string.shareTag1);
        if (tag != null) {
            tempTag = tag;
        }
        shareNormalItem(activity, bmp, "com.sina.weibo", "Sina", tempTag,
                activity.getString(R.string.shareError), "ShareSina", activity.getString(R.string.shareSinaNotInstall), callBack);
    }

    public static void shareQQZoneItem(final Activity activity, final Bitmap bmp, final String filterName, final Object obj, final ShareCallBack callBack) {
        // The Chinese services (Sina, QZone, QQ, QQ Weibo) default to shareTag1, while the others
        // use shareTag2.
        shareNormalItem(activity, bmp, "com.qzone", "QZone", activity.getString(R.string.shareTag1),
                activity.getString(R.string.shareError), "ShareQzone", activity.getString(R.string.shareQzoneNotInstall), callBack);
    }

    public static void shareQQItem(final Activity activity, final Bitmap bmp, final String filterName, final Object obj, final ShareCallBack callBack) {
        shareNormalItem(activity, bmp, "com.tencent.mobileqq", "QQ", activity.getString(R.string.shareTag1),
                activity.getString(R.string.shareError), "ShareQQ", activity.getString(R.string.shareQQNotInstall), callBack);
    }

    public static void shareQQWeiboItem(final Activity activity, final Bitmap bmp, final String filterName, final Object obj, final ShareCallBack callBack) {
        shareNormalItem(activity, bmp, "com.tencent.WBlog", "QQWeibo", activity.getString(R.string.shareTag1),
                activity.getString(R.string.shareError), "ShareQQWeibo", activity.getString(R.string.shareQWeiboNotInstall), callBack);
    }

    public static void shareWeChatItem(final Activity activity, final String filename, final String filterName, final Object obj, final ShareCallBack callBack) {
        // Unlike the bitmap paths, this runs synchronously, with no install check through
        // isAppInstalled and no Handler delay. The callback fires before the method returns.
        WeChatShareAssistant wechat = new WeChatShareAssistant(activity);
        boolean isInstall = wechat.isWechatInstall();
        if (!isInstall) {
            Toast.makeText(activity, activity.getString(R.string.shareWechatNotInstall), Toast.LENGTH_LONG).show();
            if (callBack != null) {
                callBack.onResult(false, false);
            }
        } else {
            // The second argument is false here for a chat share, while shareMomentItem passes
            // true for the timeline. The Flurry event is logged whether or not sendWeChat
            // succeeded.
            boolean ret = wechat.sendWeChat(filename, false);
            FlurryAgent.logEvent("ShareWechat");
            if (callBack != null) {
                callBack.onResult(true, ret);
            }
        }
    }

    public static void shareMomentItem(final Activity activity, final String filename, final String filterName, final Object obj, final ShareCallBack callBack) {
        WeChatShareAssistant wechat = new WeChatShareAssistant(activity);
        boolean isInstall = wechat.isWechatInstall();
        if (!isInstall) {
            Toast.makeText(activity, activity.getString(R.string.shareMomentNotInstall), Toast.LENGTH_LONG).show();
            if (callBack != null) {
                callBack.onResult(false, false);
            }
        } else {
            // Uses the same flow as shareWeChatItem, but with the timeline flag set and a
            // different not-installed message and event name.
            boolean ret = wechat.sendWeChat(filename, true);
            FlurryAgent.logEvent("ShareWechatTimeLine");
            if (callBack != null) {
                callBack.onResult(true, ret);
            }
        }
    }

    /**
     * Identical to shareNormalItem except that it calls shareThirdPartAndRecycle, so the passed
     * bitmap is freed. It is meant for a temporary bitmap this class created itself.
     */
    protected static void shareInstagramCropImageItem(final Activity activity, final Bitmap bmp, final String thirdPackage, final String title, final String text,
                                       final String errorText, final String logEvent, final String notInstallText, final ShareCallBack callBack) {
        boolean isAppInstall = isAppInstalled(activity, thirdPackage);
        if (!isAppInstall) {
            Toast.makeText(activity, notInstallText, Toast.LENGTH_LONG).show();
            if (callBack != null) {
                callBack.onResult(false, false);
            }
        } else {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, typically the main thread. The bitmap and activity are captured
            // and used only when the runnable runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    boolean isSucc = ShareAssistant.shareThirdPartAndRecycle(activity, thirdPackage, title, text, bmp, -1, -1);
                    if (!isSucc) {
                        Toast.makeText(activity, errorText, Toast.LENGTH_LONG).show();
                        if (callBack != null) {
                            callBack.onResult(true, false);
                        }
                    } else {
                        FlurryAgent.logEvent(logEvent);
                        if (callBack != null) {
                            callBack.onResult(true, true);
                        }
                    }
                }
            }, 200);
        }
    }

    protected static void shareNormalItem(final Activity activity, final Bitmap bmp, final String thirdPackage, final String title, final String text,
                                          final String errorText, final String logEvent, final String notInstallText, final ShareCallBack callBack) {
        boolean isAppInstall = isAppInstalled(activity, thirdPackage);
        if (!isAppInstall) {
            Toast.makeText(activity, notInstallText, Toast.LENGTH_LONG).show();
            if (callBack != null) {
                callBack.onResult(false, false);
            }
        } else {
            // The install check and the not-installed callback happen right away, while the share
            // and its callback are deferred by 200 ms on the same Handler pattern.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Passes -1 for w and h, and the caller's bitmap is not recycled afterwards.
                    boolean isSucc = ShareAssistant.shareThirdPart(activity, thirdPackage, title, text, bmp, -1, -1);
                    if (!isSucc) {
                        Toast.makeText(activity, errorText, Toast.LENGTH_LONG).show();
                        if (callBack != null) {
                            callBack.onResult(true, false);
                        }
                    } else {
                        FlurryAgent.logEvent(logEvent);
                        if (callBack != null) {
                            callBack.onResult(true, true);
                        }
                    }
                }
            }, 200);
        }
    }


    /**
     * Returns a new square bitmap whose side is the larger source dimension, with the source
     * centered on white, or null if the input is null or creation throws.
     */
    private static Bitmap generateInstagramImage(Bitmap bitmap) { // 生成仿Instagram的图
        Bitmap rtnBmp = null ;
        if (bitmap != null) {
            try {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int max;
                if (height > width) {
                    max = height;
                } else {
                    max = width;
                }
                // ARGB_8888 uses 4 bytes per pixel, so a 3000x4000 source gives a 4000x4000 square
                // of 64,000,000 bytes. That is in addition to the source bitmap, which stays
                // allocated.
                rtnBmp = Bitmap.createBitmap(max, max, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(rtnBmp);
                // Filling white first colors the padding bars, and any transparent pixels of the
                // source also end up white.
                canvas.drawColor(Color.WHITE);
                // Offsets center the source using integer division. For 800x600 the top offset is
                // (800-600)/2 = 100. For 801x600 it is 201/2 = 100, leaving 101 white rows below.
                canvas.drawBitmap(bitmap, (max - width)/2, (max - height)/2, null);
                canvas.save();
            } catch (Exception e) {

            }
        }
        return rtnBmp;
    }
}
