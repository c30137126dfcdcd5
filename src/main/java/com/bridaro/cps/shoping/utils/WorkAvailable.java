/*
 * setAlias either sends the alias and tag to JPush at once or waits for connectivity. When
 * offline, it registers a broadcast receiver on the application context that sends them on the
 * first broadcast showing a connection and then unregisters itself. send makes two JPush calls,
 * each with its own number taken from one static counter shared by every instance.
 */
package com.bridaro.cps.shoping.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Binds this device to a user for push messages (alias and tag). The binding needs the network:
 * without a connection it waits for one and is sent then.
 */
public class WorkAvailable {

    private static final String TAG = "WorkAvailable";
    /**
     * Each JPush call gets the next number, so the first send uses 1 and 2 and the next uses 3 and
     * 4.
     */
    private static int sequence = 1;
    private final Context context;

    public WorkAvailable(Context context) {
        // The application context keeps the waiting receiver independent of any activity's
        // lifetime.
        this.context = context.getApplicationContext();
    }

    /**
     * Empty values clear the alias and the tags.
     */
    public void setAlias(final String alias, final String tag) {
        if (isNetworkAvailable(context)) {
            send(alias, tag);
            return;
        }
        Log.d(TAG, "no network, alias waits for a connection");
        // Each call made while offline registers its own receiver. Two such calls therefore send
        // two pairs once the network returns.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Connectivity broadcasts also arrive on disconnects. The receiver stays
                // registered until a broadcast finds a connection.
                if (isNetworkAvailable(c)) {
                    c.unregisterReceiver(this);
                    send(alias, tag);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void send(String alias, String tag) {
        Set<String> tags = new HashSet<>();
        if (!TextUtils.isEmpty(tag)) {
            tags.add(tag);
        }
        // A null alias is sent as "", the same as an empty one.
        JPushInterface.setAlias(context, sequence++, alias == null ? "" : alias);
        JPushInterface.setTags(context, sequence++, tags);
    }

    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
