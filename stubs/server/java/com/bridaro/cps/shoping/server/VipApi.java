// Stand-in for the app's backend server (not part of this project): rest/vip/*.
package com.bridaro.cps.shoping.server;

import com.bridaro.cps.shoping.model.entity.VipListBean;
import com.bridaro.cps.shoping.model.entity.VipPromotionListBean;
import com.bridaro.cps.shoping.model.entity.VipTaskRuleListBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** rest/vip/*: member levels, the members a user promoted, task rules. */
final class VipApi {

    private VipApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("vip.getVIPList", r -> Reply.ok(Reply.asList(levels(), VipListBean.class)));
        routes.put("vip.getVipPromotionList", VipApi::getVipPromotionList);
        routes.put("vip.getVipTaskRuleList", r -> Reply.ok(Reply.asList(GoodsApi.list(vip().getAsJsonArray("taskRules")),
                VipTaskRuleListBean.class)));
    }

    private static JsonObject vip() {
        return BackendServer.store().content.getAsJsonObject("vip");
    }

    private static List<JsonObject> levels() {
        Store s = BackendServer.store();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : GoodsApi.list(vip().getAsJsonArray("levels"))) {
            JsonObject o = l.deepCopy();
            o.addProperty("createTime", Store.time(s.start - 90 * Store.DAY));
            o.addProperty("updateTime", Store.time(s.start - 30 * Store.DAY));
            list.add(o);
        }
        return list;
    }

    private static JsonObject level(int type) {
        for (JsonObject l : levels()) {
            if (Store.integer(l, "type") == type) {
                return l;
            }
        }
        return null;
    }

    /**
     * Direct fans above the first level: what the user earned by promoting them (the user's
     * promotion rate times the fee of the fan's level).
     */
    private static JsonObject getVipPromotionList(Req r) throws Reply.Halt {
        Store.User u = r.user();
        JsonObject own = level(u.customerVip);
        double rate = own == null ? 0 : own.get("promotionProfitRate").getAsDouble();
        List<JsonObject> all = new ArrayList<>();
        for (Store.User f : BackendServer.store().fansOf(u)) {
            JsonObject l = level(f.customerVip);
            if (f.customerVip < 2 || l == null) {
                continue;
            }
            double fee = 0;
            for (JsonElement rule : l.getAsJsonArray("vipRuleList")) {
                fee = Math.max(fee, rule.getAsJsonObject().get("buyFee").getAsDouble());
            }
            JsonObject o = new JsonObject();
            o.addProperty("nickname", f.nickname);
            o.addProperty("vipType", f.customerVip);
            o.addProperty("recommendProfit", Store.money(fee * rate));
            o.addProperty("finishTime", Store.time(f.created));
            all.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("datas", Reply.GSON.toJsonTree(Reply.page(all, r.page(), r.pageSize(10))));
        return Reply.ok(Reply.as(o, VipPromotionListBean.class));
    }
}
