// Stand-in for JPush's JPushInterface (not served on Maven Central): there is no push service here;
// the registration id is generated once on this device and kept in SharedPreferences, and
// openNotification delivers the broadcast the push service sends when a notification is tapped.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    /**
     * Called once from the Application. Makes sure this device has its registration id.
     */
    public static void init(Context context) {
        String id = registrationId(context);
        Log.i(TAG, "push stand-in ready (no push server), registration id " + id);
    }

    /**
     * The id of this install. The same value comes back on every call and after a restart.
     */
    public static String getRegistrationID(Context context) {
        return registrationId(context);
    }

    /**
     * Keeps the alias this device is known by; with no push server nothing else happens.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).commit();
        Log.i(TAG, "alias #" + sequence + " set to " + alias);
    }

    /**
     * Keeps the tags this device is known by; with no push server nothing else happens.
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", tags).commit();
        Log.i(TAG, "tags #" + sequence + " set to " + tags);
    }

    /**
     * Delivers a tapped notification as the push service would: the NOTIFICATION_OPENED broadcast
     * to this app's receivers (category = the package), with the title, the text and the extras
     * (a JSON object as text) set by whoever sent the push.
     */
    public static void openNotification(Context context, int notificationId, String title, String message,
                                        String extras) {
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", notificationId);
        intent.putExtra("cn.jpush.android.TITLE", title);
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        intent.putExtra("cn.jpush.android.EXTRA", extras);
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static synchronized String registrationId(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString(KEY_REGISTRATION_ID, null);
        if (id == null || id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        return id;
    }
}
