// Stand-in for the app's backend server (not part of this project): the request side of its protocol (sign check and AES content, the reverse of CommonParamInterceptor).
package com.bridaro.cps.shoping.server;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.utils.MD5Util;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Undoes CommonParamInterceptor: finds the method name from the path, checks the MD5 sign with the
 * not-logged-in key (methods of PortMethodList.json) or the key of one of the known users (akey /
 * mkey handed out at login), and decrypts the AES "content" back into the original parameters.
 */
final class Wire {

    private static final String[] COMMON = {"method", "version", "source", "sysNo", "timestamp"};
    /** Raw text of the app's assets; membership is a substring test, as in the interceptor. */
    private static String signedMethods;
    private static String baseKeyMethods;

    private Wire() {
    }

    /** A request the interceptor signed and encrypted (or left alone when its method is not listed). */
    static Req decode(HttpExchange ex, String path, byte[] body, Store store) throws Exception {
        String method = path.replace("/", ".").substring(6);
        Map<String, String> params = params(ex, body);
        loadAssets();
        if (!signedMethods.contains(method)) {
            return new Req(method, params, null, false);
        }
        String sign = params.remove("sign");
        String content = params.remove("content");
        TreeMap<String, String> signed = new TreeMap<>();
        for (String key : COMMON) {
            if (params.containsKey(key)) {
                signed.put(key, params.remove(key));
            }
        }
        if (sign == null || !method.equals(signed.get("method"))) {
            throw new Reply.Halt(Reply.fail("签名错误"));
        }
        String cipherText = null;
        if (content != null) {
            // content went through URLEncoder once before the form/query encoding
            cipherText = URLDecoder.decode(content, "UTF-8");
            signed.put("content", cipherText);
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        boolean baseKey = baseKeyMethods.contains(method);
        Store.User signer = null;
        String akey = null;
        if (sign.equals(md5(text + "&appKey=" + Constants.MD5_KEY))) {
            akey = "";
        } else if (!baseKey) {
            for (Store.User u : store.users.values()) {
                if (sign.equals(md5(text + "&appKey=" + Constants.MD5_KEY + u.mkey))) {
                    signer = u;
                    akey = u.akey;
                    break;
                }
            }
        }
        if (akey == null) {
            // user keys nobody has (any more): the session is gone
            throw new Reply.Halt(baseKey ? Reply.fail("签名错误") : Reply.tokenLost("登录已失效，请重新登录"));
        }
        if (cipherText != null) {
            String plain;
            try {
                plain = decrypt(cipherText, Constants.AES_SECRET_KEY + akey);
            } catch (Exception e) {
                throw new Reply.Halt(Reply.fail("参数解密失败"));
            }
            JsonElement json = new JsonParser().parse(plain);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                }
            }
        }
        return new Req(method, params, signer, true);
    }

    /** A plain request outside the signing (the hand-built "api/..." addresses). */
    static Req plain(HttpExchange ex, String path, byte[] body, Store store) throws Exception {
        return new Req(path.substring(1), params(ex, body), null, false);
    }

    /** Query parameters and, for a form POST, the form fields; each value decoded once. */
    private static Map<String, String> params(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        split(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(ex.getRequestMethod()) && type != null && type.startsWith("application/x-www-form-urlencoded")) {
            split(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void split(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    static String md5(String text) {
        try {
            return MD5Util.encrypt(text, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reverse of AESUtil.encrypt (AES/ECB/PKCS5Padding, Base64, key rule of AESUtil). */
    static String decrypt(String base64, String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        if (keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32) {
            keyBytes = MessageDigest.getInstance("MD5").digest(keyBytes);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** Reads the two method lists from the app's assets (system property "shoping.assets" or src/main/assets). */
    private static synchronized void loadAssets() throws IOException {
        if (signedMethods != null) {
            return;
        }
        File dir = Store.locate(System.getProperty("shoping.assets"), "src/main/assets", "InterfaceEncryptionSignature.json");
        signedMethods = read(new File(dir, "InterfaceEncryptionSignature.json"));
        baseKeyMethods = read(new File(dir, "PortMethodList.json"));
    }

    private static String read(File file) throws IOException {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
