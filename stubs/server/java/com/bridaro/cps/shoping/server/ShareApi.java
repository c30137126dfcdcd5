// Stand-in for the app's backend server (not part of this project): rest/share/*.
package com.bridaro.cps.shoping.server;

import com.bridaro.cps.shoping.model.SelfListModel;
import com.bridaro.cps.shoping.model.entity.CategoryEntity;
import com.bridaro.cps.shoping.model.entity.DayShareEntity;
import com.bridaro.cps.shoping.model.entity.DayShareSecEntity;
import com.bridaro.cps.shoping.model.entity.PublicityMaterialChildBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** rest/share/*: share link templates, daily shares, promotion material, self-run goods, share counts. */
final class ShareApi {

    private ShareApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("share.getShareMappingPath", ShareApi::getShareMappingPath);
        routes.put("share.getDayShare", ShareApi::getDayShare);
        routes.put("share.getDayShareSec", ShareApi::getDayShareSec);
        routes.put("share.getCategorys", ShareApi::getCategorys);
        routes.put("share.getPublicityMaterialChild", ShareApi::getPublicityMaterialChild);
        routes.put("share.getSelfList", r -> Reply.ok(Reply.as(GoodsApi.paged(store().goodsOf("self"), r, 10,
                SelfListModel.DatasBean.class), SelfListModel.class)));
        routes.put("share.updatePassword", ShareApi::updatePassword);
    }

    private static Store store() {
        return BackendServer.store();
    }

    private static JsonObject share() {
        return store().content.getAsJsonObject("share");
    }

    /**
     * The share address template of an apiMethod. ${recommendCode} is filled here with the
     * user's code; ${type}, ${itemId} and ${userId} are left for the app.
     */
    private static JsonObject getShareMappingPath(Req r) {
        JsonObject templates = store().home.getAsJsonObject("shareTemplates");
        String method = r.str("apiMethod");
        if (!templates.has(method)) {
            return Reply.fail("不支持的分享: " + method);
        }
        String url = templates.get(method).getAsString();
        if (url.contains("${recommendCode}")) {
            Store.User u = r.optUser() != null ? r.optUser() : store().userById(r.str("userId"));
            if (u == null) {
                return Reply.tokenLost("");
            }
            url = url.replace("${recommendCode}", u.recommendCode);
        }
        return Reply.ok(url);
    }

    private static List<JsonObject> withTimes(String key) {
        Store s = store();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : share().getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("createTime", Store.time(s.daysAgo(o, "daysAgo")));
            list.add(o);
        }
        return list;
    }

    private static JsonArray images(JsonObject post, String field) {
        JsonArray a = new JsonArray();
        for (JsonElement img : post.getAsJsonArray("images")) {
            JsonObject i = new JsonObject();
            i.add(field, img);
            a.add(i);
        }
        return a;
    }

    private static JsonObject getDayShare(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : withTimes("dayShare")) {
            JsonObject o = d.deepCopy();
            o.add("subList", images(d, "imageUrl"));
            all.add(o);
        }
        return Reply.ok(Reply.as(Reply.paged(all, r, 10, DayShareEntity.DatasBean.class), DayShareEntity.class));
    }

    private static JsonObject getDayShareSec(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : withTimes("daily")) {
            if (!r.str("categoryId").isEmpty() && !Store.str(d, "categoryId").equals(r.str("categoryId"))) {
                continue;
            }
            JsonObject o = d.deepCopy();
            o.add("images", images(d, "url"));
            JsonArray goods = new JsonArray();
            for (Store.Goods g : store().goodsByIds(d.getAsJsonArray("goods"))) {
                JsonObject x = new JsonObject();
                x.addProperty("title", g.name);
                x.addProperty("price", Store.money(g.discountPrice()));
                x.addProperty("mineCommision", Store.money(g.commission));
                x.addProperty("imageUrl", g.image());
                x.addProperty("image", g.image());
                x.addProperty("expired", 0);
                goods.add(x);
            }
            o.add("subList", goods);
            // The app takes "url" as the id of the post's first good (goods detail, copy, poster).
            o.addProperty("url", goods.size() > 0
                    ? String.valueOf(store().goodsByIds(d.getAsJsonArray("goods")).get(0).id) : "");
            all.add(o);
        }
        return Reply.ok(Reply.as(Reply.paged(all, r, 10, DayShareSecEntity.DatasBean.class), DayShareSecEntity.class));
    }

    private static JsonObject getCategorys(Req r) {
        JsonObject categories = share().getAsJsonObject("categories");
        String type = r.str("type");
        JsonArray list = categories.has(type) ? categories.getAsJsonArray(type) : new JsonArray();
        return Reply.ok(Reply.asList(GoodsApi.list(list), CategoryEntity.class));
    }

    private static JsonObject getPublicityMaterialChild(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : withTimes("material")) {
            if (r.str("pid").isEmpty() || Store.str(m, "pid").equals(r.str("pid"))) {
                JsonObject o = m.deepCopy();
                o.add("imageAndSize", m.get("images"));
                all.add(o);
            }
        }
        return Reply.ok(Reply.as(Reply.paged(all, r, 10, PublicityMaterialChildBean.DatasBean.class), PublicityMaterialChildBean.class));
    }

    /** Counts one share: type 1 a daily share post, 2 a material post. */
    private static JsonObject updatePassword(Req r) {
        String key = "1".equals(r.str("type")) ? "daily" : "2".equals(r.str("type")) ? "material" : null;
        if (key != null) {
            for (JsonElement e : share().getAsJsonArray(key)) {
                JsonObject o = e.getAsJsonObject();
                if (Store.str(o, "id").equals(r.str("id"))) {
                    o.addProperty("sharenum", Store.integer(o, "sharenum") + 1);
                    return Reply.ok(o.get("sharenum"));
                }
            }
        }
        return Reply.fail("分享内容不存在");
    }
}
