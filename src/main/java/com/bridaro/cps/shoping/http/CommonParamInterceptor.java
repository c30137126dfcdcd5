/*
 * Rewrites outgoing OkHttp requests whose path-derived method name appears in an asset list. It
 * adds the common fields method, version, source, sysNo and timestamp, plus a content field
 * encrypted from the original parameters and a sign field. intercept derives the name, picks the
 * isLogin flag from a second asset list, and sends GET requests to addGetBaseParams and form POSTs
 * to addPostBaseParams. Everything else passes through untouched. Both helpers gather parameters
 * in a TreeMap before encrypting and signing, so keys are in sorted order whatever order the
 * caller used.
 */
package com.bridaro.cps.shoping.http;

import android.text.TextUtils;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.utils.DateUtils;
import com.bridaro.cps.shoping.utils.SignatureEncryptionUtils;
import com.bridaro.cps.shoping.view.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamInterceptor implements Interceptor {

    private static final String REQUEST_METHOD_GET = "GET";
    private static final String REQUEST_METHOD_POST = "POST";
    // 接口加密加签解密解签
    private static final String beanList = SignatureEncryptionUtils.getFromAssets(App.getInstance(),
            "InterfaceEncryptionSignature.json");
    /**
     * Both asset files are read once, when the class loads. Each is kept as raw text, so every
     * membership test below searches for the quoted name, which matches the whole name alone.
     */
    private static final String methodLists = SignatureEncryptionUtils.getFromAssetss(App.getInstance(),
            "PortMethodList.json");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Slashes become dots and the first six characters are dropped, so a path like
        // "/abcd/order/list" becomes ".abcd.order.list" and then "order.list"; a path shorter than
        // six characters makes substring throw.
        String method = request.url().encodedPath().replace("/", ".").substring(6);

        // If the asset could not be read, or the name is not listed, the request goes out exactly
        // as the caller built it.
        if (beanList == null || !beanList.contains("\"" + method + "\"")) {
            return chain.proceed(request);
        }
        // The flag is 0 only for names in PortMethodList and 1 otherwise, including when that
        // asset is missing; the same value selects the mode of both encryption and signing.
        int isLogin;
        if (methodLists == null || !methodLists.contains("\"" + method + "\"")) {
            isLogin = 1;
        } else {
            isLogin = 0;
        }
        System.out.println(method + ":::::::::::" + isLogin);
        // One timestamp is taken here and passed down, so the value that is signed equals the
        // value that is sent; requests other than GET and POST are not rewritten.
        if (REQUEST_METHOD_GET.equals(request.method())) {
            request = addGetBaseParams(DateUtils.String5Date(), method, isLogin, request);
        } else if (REQUEST_METHOD_POST.equals(request.method())) {
            request = addPostBaseParams(DateUtils.String5Date(), method, isLogin, request);
        }
        return chain.proceed(request);
    }

    /**
     * 给get请求添加公共参数
     */
    private Request addGetBaseParams(String time, String method, int isLogin, Request request) {
        // Only the first value of a repeated query name reaches the map, since queryParameter
        // returns the first occurrence.
        Set<String> stringSet = request.url().newBuilder().build().queryParameterNames();
        ArrayList<String> paramsList = new ArrayList<String>();
        paramsList.addAll(stringSet);

        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        for (int i = 0; i < paramsList.size(); i++) {
            treeMap.put(paramsList.get(i), request.url().queryParameter(paramsList.get(i)));
        }

        String enccryption = null;
        // With no query parameters nothing is encrypted, and content is left out of both the
        // signed map and the URL.
        if (treeMap != null && treeMap.size() > 0) {
            enccryption = SignatureEncryptionUtils.enccryption(treeMap, isLogin);
        }

        // The signed map holds the plain content, while the URL carries its URL-encoded form, so
        // the signature is over the unencoded text.
        TreeMap<String, String> treeMaps = new TreeMap<String, String>();
        treeMaps.put("method", method);
        treeMaps.put("version", Constants.VERSION);
        treeMaps.put("source", "1");
        treeMaps.put("sysNo", Constants.sysNo);
        treeMaps.put("timestamp", time);
        if (!TextUtils.isEmpty(enccryption)) {
            treeMaps.put("content", enccryption);
        }

        if (!TextUtils.isEmpty(enccryption)) {
            // The new fields are appended to the original URL, so the caller's query parameters
            // stay in plain form beside the encrypted copy; the two branches differ only in the
            // content parameter.
            HttpUrl httpUrl = request.url().newBuilder()
                    .addQueryParameter("method", method)
                    .addQueryParameter("version", Constants.VERSION)
                    .addQueryParameter("source", "1")
                    .addQueryParameter("sysNo", Constants.sysNo)
                    .addQueryParameter("timestamp", time)
                    .addQueryParameter("content", SignatureEncryptionUtils.toURLEncoded(enccryption))
                    .addQueryParameter("sign", SignatureEncryptionUtils.signature(treeMaps, isLogin))
                    .build();
            // 创建一个新的Resuest
            httpUrl = httpUrl.newBuilder().build();
            request = request.newBuilder().url(httpUrl).build();
        } else {
            HttpUrl httpUrl = request.url().newBuilder()
                    .addQueryParameter("method", method)
                    .addQueryParameter("version", Constants.VERSION)
                    .addQueryParameter("source", "1")
                    .addQueryParameter("sysNo", Constants.sysNo)
                    .addQueryParameter("timestamp", time)
                    .addQueryParameter("sign", SignatureEncryptionUtils.signature(treeMaps, isLogin))
                    .build();
            // 创建一个新的Resuest
            httpUrl = httpUrl.newBuilder().build();
            request = request.newBuilder().url(httpUrl).build();
        }

        return request;
    }

    /**
     * 给post请求添加公共参数
     */
    private Request addPostBaseParams(String time, String method, int isLogin, Request request) {
        // Only form bodies are rewritten; JSON, multipart or empty POST bodies go out unchanged.
        if (request.body() instanceof FormBody) {
            //原来的请求体
            FormBody body = (FormBody) request.body();
            // A fresh builder is used, so the original fields are dropped from the body and reach
            // the server only inside content.
            FormBody.Builder builder = new FormBody.Builder();
            TreeMap<String, String> treeMap = new TreeMap<String, String>();
            for (int i = 0; i < body.size(); i++) {
                // Fields with null values are left out of the map and therefore out of the
                // encrypted content.
                if (body.value(i) != null) {
                    treeMap.put(body.name(i), body.value(i));
                }
            }
            String enccryptions = null;
            if (treeMap != null) {
                // Encryption runs even when the form had no fields, since the map is never null
                // here.
                enccryptions = SignatureEncryptionUtils.enccryption(treeMap, isLogin);
            }

            TreeMap<String, String> treeMaps = new TreeMap<String, String>();
            treeMaps.put("method", method);
            treeMaps.put("version", Constants.VERSION);
            treeMaps.put("source", "1");
            treeMaps.put("sysNo", Constants.sysNo);
            treeMaps.put("timestamp", time);
            treeMaps.put("content", enccryptions);
            //用公共参数和加密后的原参数构建新的请求体
            builder
                    .add("method", method)
                    .add("version", Constants.VERSION)
                    .add("source", "1")
                    .add("sysNo", Constants.sysNo)
                    .add("timestamp", time)
                    .add("content", SignatureEncryptionUtils.toURLEncoded(enccryptions))
                    .add("sign", SignatureEncryptionUtils.signature(treeMaps, isLogin));
            body = builder.build();
            // The rebuilt body replaces the original, while the URL and headers of the request are
            // kept.
            request = request.newBuilder().post(body).build();
        }
        return request;
    }
}
