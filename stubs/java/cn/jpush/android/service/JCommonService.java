// Stand-in for JPush's JCommonService (not served on Maven Central): a plain Service base class;
// with no push connection behind it, a start request only stops the service again.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Nothing to bind to: there is no push connection.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("JCommonService", "no push service on this host, stopping");
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
