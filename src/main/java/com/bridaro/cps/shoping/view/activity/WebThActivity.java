/*
 * Hosts a JavaScript bridge page whose url comes from the intent, with the user id filled in as in
 * WebActivity. onCreate registers with the default EventBus before loading, and onDestroy
 * unregisters, so onMessageEvent runs only between those two calls. getHtml installs the handlers
 * that page scripts call: a default one, plus two named ones that open a share dialog or
 * ShareActivity. The event handler works the other way round, calling the page's
 * shareH5CallbackJs. Both the return icon and the back key leave for MainActivity.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import butterknife.Bind;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.view.dialog.ShareDialogs;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebThActivity extends BaseActivity {

    @Bind(R.id.webView_second)
    BridgeWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        getToolbar_Return_Iv().setOnClickListener(v -> {
            startActivity(new Intent(WebThActivity.this, MainActivity.class));
            finish();
        });
        String stringUrl = getIntent().getStringExtra("url");

        // Same placeholder rule as WebActivity: ${userId} becomes the cached user id, or 0 when
        // none is cached.
        if(stringUrl.contains("$")){
            if (CacheInfo.getUserID(this)!=null && !CacheInfo.getUserID(this).equals("")) {
                stringUrl = stringUrl.replace("${userId}", CacheInfo.getUserID(this));
            }else {
                stringUrl = stringUrl.replace("${userId}", "0");
            }
        }

        mWebView.loadUrl(stringUrl);
        Log.d("setDefaultHandler", "=--first----" + stringUrl);
        // getHtml only registers bridge handlers on the view; it fetches nothing itself.
        getHtml();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer msg) {
        // Only the check_share_but event calls into the page; it sends an empty payload, and the
        // page's reply is only logged.
        if(msg== EventBusType.check_share_but){
            Log.d("shareH5CallbackJs", "shareH5CallbackJssssss");
            mWebView.callHandler("shareH5CallbackJs", "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.d("shareH5CallbackJs", "shareH5CallbackJs11111:" + data);
                }
            });
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_second_web;
    }

    public void getHtml() {
        // Answers any message sent without a handler name with a fixed acknowledgement and logs
        // the data.
        mWebView.setDefaultHandler(new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String reply = "默认接收到js的数据：" + data;
                function.onCallBack("java默认接收完毕，并回传数据给js");
                Log.d("setDefaultHandler", "=--00000----" + data);
            }
        });

        // sharefirst acknowledges first, then opens the share dialog with the raw data as its
        // share url.
        mWebView.registerHandler("sharefirst", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String reply = "指定接收到js的数据：" + data;
                function.onCallBack("java指定接收完毕，并回传数据给js");
                getShare(data);
                Log.d("setDefaultHandler", "=---111first11---" + data);
            }
        });

        // shareFriend uses its data only for logging and opens ShareActivity.
        mWebView.registerHandler("shareFriend", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String reply = "指定接收到js的数据：" + data;
                function.onCallBack("java指定接收完毕，并回传数据给js");
                Log.d("setDefaultHandler", "=---11111---" + data);
                Intent intent=new Intent(WebThActivity.this,ShareActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Title and content are both the app name; shareJson goes in unparsed as shareUrl, and the
     * dialog is shown under the tag shareApp.
     */
    public void getShare(String shareJson) {
        Bundle args = new Bundle();
        args.putString("title", getString(R.string.app_name));
        args.putString("content", getString(R.string.app_name));
        args.putString("iconUrl", "https://thumbnail.example/thumbnail/share_icon?size=c710_u400&quality=100");
        args.putString("shareUrl", shareJson);
        ShareDialogs.newInstance(this, args, null).show(getSupportFragmentManager(), "shareApp");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes to MainActivity and consumes the key, so the page's own history is
        // never walked.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(WebThActivity.this, MainActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
