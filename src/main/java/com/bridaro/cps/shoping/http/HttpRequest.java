package com.bridaro.cps.shoping.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain HTTP request outside Retrofit (no signing): HttpRequest.request(url).executeGetParams(cb).
 * The callback runs on the main thread with the response body; a failed request only logs.
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;

    private HttpRequest(String url) {
        this.url = url;
    }

    /**
     * @param url full address, query parameters included
     */
    public static HttpRequest request(String url) {
        return new HttpRequest(url);
    }

    /**
     * GET of the url given to request(); the body of a successful (2xx) response goes to
     * callBack.onResultOk on the main thread.
     */
    public void executeGetParams(final HttpCallBack callBack) {
        Request request = new Request.Builder().url(url).get().build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "GET " + url + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        Log.e(TAG, "GET " + url + " answered " + response.code());
                        return;
                    }
                    final String result = body.string();
                    if (callBack != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResultOk(result);
                            }
                        });
                    }
                }
            }
        });
    }

    public interface HttpCallBack {
        void onResultOk(String result);
    }
}
