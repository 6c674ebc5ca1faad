package com.brinedor.share;

import android.app.Activity;

import com.jalmetro.activity.SysConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares an image file to a WeChat chat or to Moments through the WeChat Open SDK.
 */
public class WeChatShareAssistant {
    private IWXAPI api;

    public WeChatShareAssistant(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, SysConfig.WE_CHAT_APP_ID, true);
        api.registerApp(SysConfig.WE_CHAT_APP_ID);
    }

    public boolean isWechatInstall() {
        return api.isWXAppInstalled();
    }

    /**
     * Sends the image file as an image message: to Moments when timeline is true, else to a chat.
     * Returns what the SDK returns.
     */
    public boolean sendWeChat(String filename, boolean timeline) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(filename);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
