// Stand-in for the app's backend server (not part of this project): response envelopes and the paging / bean-shaping helpers.
package com.bridaro.cps.shoping.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Envelopes (BaseEntity: code 0 success, below 1000 per-call outcome, 1000 failure, 1001 token
 * lost; BaseEntitySecond: code 1 success) and the paging / bean-shaping helpers.
 */
final class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Reply() {
    }

    /** Ends a request early with the given envelope. */
    static final class Halt extends Exception {
        private static final long serialVersionUID = 1L;
        final JsonObject reply;

        Halt(JsonObject reply) {
            super(reply.toString(), null, false, false);
            this.reply = reply;
        }
    }

    static JsonObject env(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    static JsonObject ok(Object data) {
        return env(0, "成功", data);
    }

    /** Code 1000: the app toasts msg and calls onFailure. */
    static JsonObject fail(String msg) {
        return env(1000, msg, null);
    }

    /** Code 1001: the app logs the user out (toasts msg unless empty). */
    static JsonObject tokenLost(String msg) {
        return env(1001, msg, null);
    }

    /** BaseEntitySecond envelope (1 = success). */
    static JsonObject second(int code, String msg, Object data) {
        return env(code, msg, data);
    }

    /** The JSON of {@code bean} filled from {@code superset}: exactly the bean's fields and types. */
    static JsonElement as(JsonElement superset, Class<?> bean) {
        return GSON.toJsonTree(GSON.fromJson(superset, bean));
    }

    static JsonArray asList(Collection<? extends JsonElement> items, Class<?> bean) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(as(e, bean));
        }
        return a;
    }

    /** One page (counted from 1) of a list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** {"total": n, "datas": [one page, shaped as bean]} as most list beans have it. */
    static JsonObject paged(List<? extends JsonElement> all, Req req, int defSize, Class<?> itemBean) {
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("datas", asList(page(all, req.page(), req.pageSize(defSize)), itemBean));
        return o;
    }
}
