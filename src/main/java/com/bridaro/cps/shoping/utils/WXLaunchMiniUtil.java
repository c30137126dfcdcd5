package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a WeChat mini program through the WeChat SDK. Fill in appId (the app's WeChat id),
 * userName (the mini program's original id), path and miniprogramType ("0" release, "1" test,
 * "2" preview), then call sendReq. Without WeChat installed it only shows a toast.
 */
public class WXLaunchMiniUtil {

    private final Context context;
    public String appId;
    public String userName;
    public String path;
    public String miniprogramType;

    public WXLaunchMiniUtil(Context context) {
        this.context = context;
    }

    /**
     * True when the request was handed to WeChat.
     */
    public boolean sendReq() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = parseType(miniprogramType);
        return api.sendReq(req);
    }

    private static int parseType(String type) {
        if (TextUtils.isEmpty(type)) {
            return WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }
        try {
            return Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            return WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }
    }
}
