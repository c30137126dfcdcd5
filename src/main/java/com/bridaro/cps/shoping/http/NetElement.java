/*
 * Declares three operations subclasses must supply: one filling an OkHttp MultipartBuilder, one
 * returning a String, and one reading a JSONObject.
 */
package com.bridaro.cps.shoping.http;

import com.squareup.okhttp.MultipartBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetElement {
    public abstract void parseFormat(MultipartBuilder build);

    public abstract String parseValue();

    public abstract void parseJSON(JSONObject jsonObject) throws JSONException;
}
