/*
 * Builds, on first use, one OkHttp client with 20-second timeouts and CommonParamInterceptor,
 * wraps it in Retrofit with Gson conversion and RxJava call adapting, and keeps the created
 * ApiService for every later caller. Callers reach it through getInstence().API(). Nothing is
 * rebuilt afterwards, so the base URL and timeouts are fixed for the life of the process.
 */
package com.bridaro.cps.shoping.model.http;

import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.http.CommonParamInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit service of the app: RetrofitFactory.getInstence().API().xxx(...).
 * Requests go to AppConfig.BASE_URL through CommonParamInterceptor (signing and encryption).
 */
public class RetrofitFactory {
    /**
     * Used for connect, read and write alike. A stalled phase fails after 20 seconds with a
     * timeout, which BaseObserver counts as a network error.
     */
    private static final long TIMEOUT_SECONDS = 20;

    /**
     * volatile so that the unlocked first check in getInstence sees a fully constructed instance.
     */
    private static volatile RetrofitFactory instence;

    private final ApiService apiService;

    private RetrofitFactory() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new CommonParamInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static RetrofitFactory getInstence() {
        // Double-checked locking: the lock is taken only while no instance exists. The second
        // check stops two threads that both passed the first one from building two clients.
        if (instence == null) {
            synchronized (RetrofitFactory.class) {
                if (instence == null) {
                    instence = new RetrofitFactory();
                }
            }
        }
        return instence;
    }

    public ApiService API() {
        return apiService;
    }
}
