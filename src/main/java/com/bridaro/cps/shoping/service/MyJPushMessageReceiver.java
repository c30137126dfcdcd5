/*
 * Handles JPush broadcasts: most actions are only logged, and a tap on a notification is turned
 * into navigation. On a tap, a user for whom UserInfoUtils.isSharedLogin is false gets the login
 * screen; otherwise the EXTRA JSON payload chooses the screen. Message types 1 to 3 open a list
 * screen stacked above MainActivity through openActivity. Type 4 opens a goods detail screen
 * chosen by commodity_type, with the item id as an extra. The first intent of every launch sets
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a non-Activity
 * context such as a receiver.
 */
package com.bridaro.cps.shoping.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ali.auth.third.core.util.StringUtil;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.activity.ActivityBulletinActivity;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.HomeDialogGoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.JdGoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.NoticeofCommissionActivity;
import com.bridaro.cps.shoping.view.activity.PDDGoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.SystemNotificationActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushMessageReceiver extends BroadcastReceiver {
    /**
     * Extra keys that the JD and PDD detail screens are launched with; the item id is stored under
     * these as a String.
     */
    private String INTENT_JD_ITEMID = "intent_jd_itemid";
    private String INTENT_PDD_ITEMID = "intent_pdd_itemid";

    /**
     * Holds the msg_type parsed from the tapped notification; it is set and read within the same
     * onReceive call.
     */
    private String msg_type;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every JPush payload field arrives in this bundle, and each branch below reads from it.
        Bundle bundle = intent.getExtras();
        Log.d("MyJPushMessageReceivery", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundle);

        // Each branch matches one JPush action string; any other action falls through to the last
        // else and is only logged.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration id is only logged here; it is not stored or passed on.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d("MyJPushMessageReceiver", "[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d("MyJPushMessageReceiver", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d("MyJPushMessageReceiver", "[MyReceiver] 接收到推送下来的通知");
            // Bundle.getInt returns 0 when the key is absent, so a missing id logs as 0.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d("MyJPushMessageReceiver", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d("MyJPushMessageReceiver", "[MyReceiver] 用户点击打开了通知");
            bundle.getString("cn.jpush.android.TITLE");
            bundle.getString("cn.jpush.android.MESSAGE");
            // Logged-out users get the login screen whatever the payload says, and the payload is
            // not parsed in that case.
            if (!UserInfoUtils.isSharedLogin(context)) {
                Intent intents = new Intent(context, LoginActivity.class);
                intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intents);
            }else if (!StringUtil.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))){
                try {
                    // The payload is parsed twice: the outer object holds "data", which is read as
                    // a string and parsed again to reach msg_type.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    String data = json.getString("data");
                    JSONObject jsonData = new JSONObject(data);
                    // A missing msg_type throws JSONException, which the catch below swallows, so
                    // nothing opens.
                    msg_type = jsonData.getString("msg_type");
                    if (!TextUtils.isEmpty(msg_type)){
                        // Any msg_type other than "1" to "4" matches no case and opens nothing.
                        switch (msg_type){
                            case "1"://平台公告
                                openActivity(context, ActivityBulletinActivity.class);
                                break;
                            case "2"://佣金通知
                                openActivity(context, NoticeofCommissionActivity.class);
                                break;
                            case "3"://系统通知
                                openActivity(context, SystemNotificationActivity.class);
                                break;
                            case "4":
                                // Both commodity fields come from the outer object, not from the
                                // nested data; if either is missing, the JSONException ends
                                // handling silently.
                                int commodity_type = json.getInt("commodity_type");
                                int itemId = json.getInt("commodity_id");

                                // Example: commodity_type 6 with commodity_id 123 opens the PDD
                                // screen with "123". A value outside 2 to 8 matches no case and
                                // opens nothing.
                                switch (commodity_type) {
                                    case 2://淘宝
                                        Intent intentTaobao = new Intent(context, GoodsDetailActivity.class);
                                        intentTaobao.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // The Taobao screen receives the id as an int under "id",
                                        // unlike the PDD and JD screens, which get a String.
                                        intentTaobao.putExtra("id", itemId);
                                        intentTaobao.putExtra("TYPE", 7);
                                        context.startActivity(intentTaobao);
                                        break;
                                    case 3: {//天猫

                                        Intent intentTianmao = new Intent(context, HomeDialogGoodsDetailActivity.class);
                                        intentTianmao.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intentTianmao.putExtra("id", itemId);
                                        // urlType carries commodity_type, so the detail screen
                                        // receives 3 or 4; this value is the only difference
                                        // between the two Tmall branches.
                                        intentTianmao.putExtra("urlType", commodity_type);
                                        intentTianmao.putExtra("isTmall", 0);
                                        context.startActivity(intentTianmao);
                                        break;
                                    }
                                    case 4: {//天猫
                                        Intent intentTianmao = new Intent(context, HomeDialogGoodsDetailActivity.class);
                                        intentTianmao.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intentTianmao.putExtra("id", itemId);
                                        intentTianmao.putExtra("urlType", commodity_type);
                                        intentTianmao.putExtra("isTmall", 0);
                                        context.startActivity(intentTianmao);
                                        break;
                                    }
                                    // Types 5 and 6 share this launch by falling through.
                                    case 5:
                                    case 6://拼多多
                                        Intent intentPDD = new Intent(context, PDDGoodsDetailActivity.class);
                                        intentPDD.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // The detail screen reads the id as a String extra.
                                        intentPDD.putExtra(INTENT_PDD_ITEMID, String.valueOf(itemId));
                                        context.startActivity(intentPDD);
                                        break;

                                    case 7:
                                    case 8://京东
                                        Intent intentJd = new Intent(context, JdGoodsDetailActivity.class);
                                        intentJd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // Types 7 and 8 share this launch; an id of 456 becomes
                                        // the extra "456".
                                        intentJd.putExtra(INTENT_JD_ITEMID, String.valueOf(itemId));
                                        context.startActivity(intentJd);
                                        break;
                                
                                }
                                break;
                        }
                    }
                } catch (JSONException e) {

                }
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d("MyJPushMessageReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w("MyJPushMessageReceiver", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("MyJPushMessageReceiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds a two-screen back stack: MainActivity at the bottom and the requested class on top,
     * so Back from the target returns to the main screen instead of leaving the app.
     */
    private void openActivity(Context context ,Class clas){
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent = new Intent(context, clas);
        Intent[] intents = new Intent[]{mainIntent,intent};
        // startActivities launches the array in order, so the last intent is the one shown.
        context.startActivities(intents);
    }
}
