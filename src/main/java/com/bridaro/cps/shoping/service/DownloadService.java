/*
 * Starts run on the main thread in onStartCommand, which checks the url and the downloading flag;
 * the transfer itself runs on a new worker thread that calls download and then install. The
 * downloading flag is the only state shared between the two threads. The worker clears it before
 * opening the installer and stops the service last, so the service lives until the file is written
 * and the installer has been asked to open.
 */
package com.bridaro.cps.shoping.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.bridaro.cps.shoping.model.entity.UpdateProgress;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new version's APK from the "url" extra into the app's external Download folder,
 * posting UpdateProgress (0 to 100) on the EventBus as it goes, then opens the installer. One
 * download runs at a time; a start while one is running is ignored.
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    public static final String FILE_PROVIDER = "com.bridaro.cps.shoping.fileprovider";
    private static final String MIME_TYPE_APK = "application/vnd.android.package-archive";

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Volatile because the worker thread writes it and the main thread reads it in onStartCommand.
     */
    private volatile boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "no url to download");
            // Stops only this start, and only while nothing is downloading; during a download the
            // worker's own stopSelf ends the service.
            stopSelfIfIdle(startId);
            return START_NOT_STICKY;
        }
        if (downloading) {
            Log.d(TAG, "a download is already running, ignoring " + url);
            return START_NOT_STICKY;
        }
        // Set before the thread starts, so a start delivered in the meantime already sees it and
        // is ignored.
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = null;
                try {
                    apk = download(url);
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + url, e);
                }
                // Cleared on success and on failure alike, so a later start can download again
                // even if the installer fails to open.
                downloading = false;
                if (apk != null) {
                    install(apk);
                }
                // Called without a start id, so it ends the service whatever starts arrived during
                // the download.
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void stopSelfIfIdle(int startId) {
        if (!downloading) {
            stopSelf(startId);
        }
    }

    private File download(String url) throws IOException {
        // Returns null when external storage is unavailable, hence the fallback to an internal
        // Download folder.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), "Download");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File apk = new File(dir, "shop_" + System.currentTimeMillis() / 1000 + ".apk");
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            // The IOException reaches run's catch, so a non-2xx reply or missing body installs
            // nothing and never posts 100.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Without a content length the progress is only reported at the end.
                    if (total > 0) {
                        // Long arithmetic keeps done * 100 from overflowing; e.g. total 2,000,000
                        // and done 24,576 gives 2,457,600 / 2,000,000 = 1 percent.
                        int percent = (int) (done * 100 / total);
                        // Each percent is posted once, and 0 is posted on the first read because
                        // lastPercent starts at -1; 100 is held back until after the loop.
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            EventBus.getDefault().post(new UpdateProgress(percent));
                        }
                    }
                }
            }
        }
        // Posted only after both streams are closed, so 100 means the file is complete.
        EventBus.getDefault().post(new UpdateProgress(100));
        return apk;
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from a service context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                data = FileProvider.getUriForFile(getApplicationContext(), FILE_PROVIDER, apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                data = Uri.fromFile(apk);
            }
            intent.setDataAndType(data, MIME_TYPE_APK);
            startActivity(intent);
        } catch (RuntimeException e) {
            // No installer, or the FileProvider is not declared in the manifest.
            Log.e(TAG, "cannot open the installer for " + apk, e);
        }
    }
}
