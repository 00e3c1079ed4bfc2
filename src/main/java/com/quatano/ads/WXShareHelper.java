package com.quatano.ads;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares web pages to WeChat through its open SDK.
 */
public class WXShareHelper {

    public static final String APP_ID = "YOUR_WX_APP_ID";

    private final Context context;
    private IWXAPI api;

    public WXShareHelper(Context context) {
        this.context = context;
    }

    public void init() {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Hands an intent that WeChat started the page with to the SDK, which answers the handler.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return WXAPIFactory.createWXAPI(context, APP_ID, true).handleIntent(intent, handler);
    }

    /**
     * scene is a SendMessageToWX.Req scene (1 the timeline). False when WeChat is absent or did not
     * take the request.
     */
    public boolean share(int scene, String url) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = url;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        return api.isWXAppInstalled() && api.sendReq(req);
    }

    public void release() {
        api.detach();
    }
}
