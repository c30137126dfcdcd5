// Stand-in for ansen's HTTPCaller (not served on Maven Central): file download with progress over
// OkHttp 3; the progress callbacks run on the main thread, and a failed download is logged and its
// partial file removed.
package com.ansen.http.net;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url asynchronously over one lazily created OkHttp client and, on a successful
 * response, streams the body to the file in 8 KB chunks, posting start, then progress at most
 * every 100 ms and at the last byte, then finish to the main thread. On a network failure or a
 * non-2xx status the error is only logged and the listener gets no call. If an error occurs after
 * a response arrives, the file at that path is deleted.
 */
public class HTTPCaller {

    private static final String TAG = "HTTPCaller";
    /** At most this many progress updates a second reach the UI. */
    private static final long PROGRESS_INTERVAL_MS = 100;

    private static HTTPCaller instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HTTPCaller() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized HTTPCaller getInstance() {
        if (instance == null) {
            instance = new HTTPCaller();
        }
        return instance;
    }

    /**
     * Downloads url into saveFilePath (parent folders are made); headers may be null.
     */
    public void downloadFile(String url, final String saveFilePath, Map<String, String> headers,
                             final ProgressUIListener listener) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download failed: " + call.request().url(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(saveFilePath);
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    save(response.body(), file, listener);
                } catch (IOException e) {
                    file.delete();
                    Log.e(TAG, "download failed: " + call.request().url(), e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void save(ResponseBody body, File file, final ProgressUIListener listener) throws IOException {
        final long total = body.contentLength();
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUIProgressStart(total);
            }
        });
        long start = SystemClock.elapsedRealtime();
        long lastPost = 0;
        long done = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastPost >= PROGRESS_INTERVAL_MS || done == total) {
                    lastPost = now;
                    postProgress(listener, done, total, now - start);
                }
            }
        }
        if (done != total) {
            postProgress(listener, done, total, SystemClock.elapsedRealtime() - start);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUIProgressFinish();
            }
        });
    }

    private void postProgress(final ProgressUIListener listener, final long done, final long total, long elapsedMs) {
        final float percent = total > 0 ? (float) done / total : 0f;
        final float speed = elapsedMs > 0 ? done * 1000f / elapsedMs : 0f;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUIProgressChanged(done, total, percent, speed);
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
