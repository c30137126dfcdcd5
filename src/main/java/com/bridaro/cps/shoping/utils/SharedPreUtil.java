package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridaro.cps.shoping.view.App;

/**
 * Session values of the app (token, relation and special ids, access token, cached home data)
 * in one preferences file. Values are kept as text, so getString reads back whatever saveParam
 * stored, e.g. an int 3 reads as "3".
 */
public class SharedPreUtil {

    private static final String FILE_NAME = "shoping_config";
    private static SharedPreUtil instance;
    private final Context app;
    private final SharedPreferences sp;

    private SharedPreUtil(Context app) {
        this.app = app;
        sp = app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application (a test host starts a new application for every test).
     */
    public static synchronized SharedPreUtil getInstance(Context context) {
        // Some callers pass a context that may be null; the application context serves then.
        Context app = context != null ? context.getApplicationContext() : App.getInstance();
        if (instance == null || instance.app != app) {
            instance = new SharedPreUtil(app);
        }
        return instance;
    }

    /**
     * A null value is stored as "".
     */
    public void saveParam(String key, Object value) {
        sp.edit().putString(key, value == null ? "" : String.valueOf(value)).commit();
    }

    /**
     * "" when the key was never saved.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void clear() {
        sp.edit().clear().commit();
    }
}
