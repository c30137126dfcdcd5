/*
 * Builds the parameter map for a signed, optionally AES-encrypted HTTP request, and caches text
 * read from an assets file together with the port-method list parsed from it. reverseContent adds
 * the fixed fields to a sorted map, encrypts the payload through enccryption, signs the fields
 * through signature and keySort, and only then URL-encodes the content. The three static fields
 * keep cached asset text and the parsed list across calls until SignatureEncryptionUtils() clears
 * them. getMethodLists reads through getFromAssets, so both share the assetsResult cache.
 */
package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.model.http.PortMethodList;
import com.bridaro.cps.shoping.view.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * desc   : URL签名加密  AES+MD5
 */
public class SignatureEncryptionUtils {
    /**
     * Text cached by getFromAssets; while empty, the next call reads the asset again.
     */
    private static String assetsResult="";
    /**
     * Separate cache for getFromAssetss, so a second asset file can be held at the same time.
     */
    private static String assetsResults="";
    /**
     * List parsed by getMethodLists; when it is null or empty, the next call parses it again.
     */
    private static List<PortMethodList> methodLists =new ArrayList<>();
    /**
     * Clears all three caches, so later asset and method-list calls reload from the assets.
     */
    public static void SignatureEncryptionUtils() {
        assetsResult="";
        assetsResults="";
        methodLists =new ArrayList<>();
    }

    /**
     * 可以设置是否要加密  签名
     *
     * @param method  接口
     * @param source  渠道
     * @param isEncry 加密 （0不加密 1加密）
     * @param map     加密内容
     * @param isSign  是否要签名 (0不签名 1签名)
     * @return
     */
    public static Map<String, String> reverseContent(String method, String source, int isEncry, TreeMap<String, String> map, int isSign) {
        // A TreeMap keeps keys in ascending natural order, which is the order keySort joins them
        // in for the signature.
        TreeMap<String, String> parm = new TreeMap<>();
        Gson gson =new Gson();

        parm.put("method", method);                     //接口地址
        // A null or empty source falls back to "1".
        if(!TextUtils.isEmpty(source)){
            parm.put("source", source);        //渠道
        }else{
            parm.put("source", "1");        //渠道
        }
        parm.put("version", Constants.VERSION);           //接口版本
        parm.put("sysNo", Constants.sysNo);               //终端号
        parm.put("timestamp", DateUtils.String5Date());   //当前系统时间戳
        String conten=null;
        // Content is encrypted only when isEncry is 1 and map is non-null, always with the
        // logged-in key, which includes the user's akey.
        if (isEncry == 1&&map!=null) {
            //加密
            conten = enccryption(map, 1);
            parm.put("content", conten);                  //加密信息
        }
        //是否要签名
        if (isSign == 1) {
            String sign = signature(parm, 1);             //签名
            parm.put("sign", sign);
        }

        // Encoding runs after signing, so the signed string holds the unencoded ciphertext while
        // the returned map holds the encoded value; encoding before signing would change the
        // signature.
        if (!TextUtils.isEmpty(conten)) {
            String contents = toURLEncoded(conten);
            parm.put("content", contents);
        }
        return parm;
    }


    /**
     * 加密 AES
     *
     * @param content
     * @param isLogin 0 为未登录 1 为已登录
     * @return
     */
    public static String enccryption(Object content, int isLogin) {
        // Returns null when content is null or when encryption throws.
        String contents = null;
        try {
            if(content!=null){
                if (isLogin == 1) {
                    // The payload is serialized to JSON first; the logged-in key is AES_SECRET_KEY
                    // with the cached user akey appended.
                    contents = AESUtil.encrypt(new Gson().toJson(content), Constants.AES_SECRET_KEY + CacheInfo.getUserAkey(App.getInstance()));
                } else {
                    contents = AESUtil.encrypt(new Gson().toJson(content), Constants.AES_SECRET_KEY);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contents;
    }

    /**
     * md5签名
     *
     * @param sign
     * @param isLogin 0 为未登录 1 为已登录
     * @return
     */
    public static String signature(TreeMap<String, String> sign, int isLogin) {
        // Returns null when hashing throws.
        String signs = null;
        try {
            if (isLogin == 1) {
                // Hashes keySort output plus "&appKey=" plus MD5_KEY, with the user's mkey
                // appended when logged in; for example {method=a, source=1} is hashed as
                // "method=a&source=1&appKey=" followed by the key.
                signs = MD5Util.encrypt(keySort(sign) + "&appKey=" + Constants.MD5_KEY + CacheInfo.getUserMkey(App.getInstance()), "UTF-8");
            } else {
                signs = MD5Util.encrypt(keySort(sign) + "&appKey=" + Constants.MD5_KEY, "UTF-8");
            }
        } catch (Exception e) {
        e.printStackTrace();
    }
        return signs;
    }


    /**
     * 将字符串中特殊字符进行转码
     *
     * @param param 待转码字符串
     * @return 已转码字符串
     */
    public static String toURLEncoded(String param) {
        String result = "";

        // Null or empty input returns an empty string, not null.
        if (null == param || "".equals(param)) {
            return result;
        }

        try {
            // URLEncoder uses form encoding, so a space becomes '+' and '+', '/' and '=' become
            // %2B, %2F and %3D; returns "" if encoding throws.
            result = URLEncoder.encode(new String(param.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 将字符按照key排序
     *
     * @param map
     * @return
     */
    public static String keySort(TreeMap<String, String> map) {
        String key_sort = "";
        TreeMap<String, String> treeMap = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj2.compareTo(obj1);
            }
        });
        // Iteration follows the argument map's own ordering, which is ascending natural order for
        // maps made with new TreeMap<>().
        treeMap = map;
        Set set = treeMap.keySet();
        Iterator iter = set.iterator();
        String key;
        // Each entry becomes "key=value&", and a null value is written as "null".
        while (iter.hasNext()) {
            key = (String) iter.next();
            key_sort += key + "=" + treeMap.get(key) + "&";
        }
        // Drops the trailing '&'; an empty map leaves key_sort empty, so substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        return key_sort.substring(0, key_sort.length() - 1);
    }


    public static String getFromAssets(Context mContext,String fileName){
        // The asset is read only while the cache is empty, so once filled, later calls return the
        // first file's text whatever fileName is passed.
        if(TextUtils.isEmpty(assetsResult)){
            try (InputStreamReader inputReader = new InputStreamReader( mContext.getResources().getAssets().open(fileName) );
                 BufferedReader bufReader = new BufferedReader(inputReader)) {
                String line="";
                // Lines are joined without line breaks; if reading fails partway, the text read so
                // far stays cached.
                while((line = bufReader.readLine()) != null)
                    assetsResult += line;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return assetsResult;
    }

    public static String getFromAssetss(Context mContext,String fileName){
        // Same read-once behaviour as getFromAssets, but with its own cache.
        if(TextUtils.isEmpty(assetsResults)){
            try (InputStreamReader inputReader = new InputStreamReader( mContext.getResources().getAssets().open(fileName) );
                 BufferedReader bufReader = new BufferedReader(inputReader)) {
                String line="";
                while((line = bufReader.readLine()) != null)
                    assetsResults += line;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return assetsResults;
    }

    /**
     *
     * 获取请求方式方法
     */
    public static List<PortMethodList> getMethodLists(Context mContext, String fileName){
        // getFromAssets supplies the JSON; Gson returns null for empty input, which leaves
        // methodLists null so the next call tries again.
        if(methodLists == null|| methodLists.size()<=0){
            String portMethod =SignatureEncryptionUtils.getFromAssets(mContext,fileName);
            Gson gson= new Gson();
            methodLists= gson.fromJson(portMethod, new TypeToken<List<PortMethodList>>(){}.getType());
        }
        return methodLists;
    }
}
