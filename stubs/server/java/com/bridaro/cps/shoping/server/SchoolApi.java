// Stand-in for the app's backend server (not part of this project): rest/school/*.
package com.bridaro.cps.shoping.server;

import com.bridaro.cps.shoping.model.entity.BusinessIndexBean;
import com.bridaro.cps.shoping.model.entity.SchoolEntity;
import com.bridaro.cps.shoping.model.entity.SchoolWordEntity;
import com.bridaro.cps.shoping.model.entity.WordEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** rest/school/*: articles (all, by category, search, one), business corner, courses. */
final class SchoolApi {

    private SchoolApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("school.getSchoolWord", r -> words(r, "", ""));
        routes.put("school.getSchoolTypeWord", r -> words(r, r.str("category"), ""));
        routes.put("school.findWords", r -> words(r, "", r.str("keyword")));
        routes.put("school.getWord", SchoolApi::getWord);
        routes.put("school.getBusinessIndex", SchoolApi::getBusinessIndex);
        routes.put("school.getSchools", SchoolApi::getSchools);
    }

    private static JsonObject school() {
        return BackendServer.store().content.getAsJsonObject("school");
    }

    /** Articles, newest first, of a category ("" all) containing a keyword ("" any). */
    private static List<JsonObject> articles(String category, String keyword) {
        Store s = BackendServer.store();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : GoodsApi.list(school().getAsJsonArray("words"))) {
            if ((category.isEmpty() || Store.str(w, "category").equals(category))
                    && (keyword.isEmpty() || Store.str(w, "title").contains(keyword) || Store.str(w, "content").contains(keyword))) {
                JsonObject o = w.deepCopy();
                o.addProperty("createTime", Store.time(s.daysAgo(w, "daysAgo")));
                list.add(o);
            }
        }
        list.sort((a, b) -> Integer.compare(Store.integer(a, "daysAgo"), Store.integer(b, "daysAgo")));
        return list;
    }

    private static JsonObject words(Req r, String category, String keyword) {
        return Reply.ok(Reply.as(Reply.paged(articles(category, keyword), r, 10, SchoolWordEntity.DatasBean.class),
                SchoolWordEntity.class));
    }

    private static JsonObject getWord(Req r) {
        for (JsonObject w : articles("", "")) {
            if (Store.str(w, "id").equals(r.str("id"))) {
                return Reply.ok(Reply.as(w, WordEntity.class));
            }
        }
        return Reply.fail("文章不存在");
    }

    private static JsonObject getBusinessIndex(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : GoodsApi.list(school().getAsJsonArray("business"))) {
            JsonObject o = b.deepCopy();
            o.add("commodityBusiness", Reply.GSON.toJsonTree(articles(Store.str(b, "category"), "")));
            list.add(Reply.as(o, BusinessIndexBean.class));
        }
        return Reply.ok(list);
    }

    private static JsonObject getSchools(Req r) {
        Store s = BackendServer.store();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : GoodsApi.list(school().getAsJsonArray("courses"))) {
            if (Store.integer(c, "id") == r.num("id", 0) && (r.num("type", 0) == 0 || Store.integer(c, "type") == r.num("type", 0))) {
                JsonObject o = c.deepCopy();
                o.addProperty("createTime", Store.time(s.daysAgo(c, "daysAgo")));
                found.add(o);
            }
        }
        return Reply.ok(Reply.as(Reply.paged(found, r, 10, SchoolEntity.DatasBean.class), SchoolEntity.class));
    }
}
