// Stand-in for the app's backend server (not part of this project): rest/vip/*.
package com.bridaro.cps.shoping.server;

import com.bridaro.cps.shoping.model.MyorderSecBean;
import com.bridaro.cps.shoping.model.entity.VipListBean;
import com.bridaro.cps.shoping.model.entity.VipPromotionListBean;
import com.bridaro.cps.shoping.model.entity.VipTaskRuleListBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** rest/vip/*: member levels, the members a user promoted, task rules, card orders. */
final class VipApi {

    private VipApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("vip.getVIPList", r -> Reply.ok(Reply.asList(levels(), VipListBean.class)));
        routes.put("vip.getVipPromotionList", VipApi::getVipPromotionList);
        routes.put("vip.getVipTaskRuleList", r -> Reply.ok(Reply.asList(GoodsApi.list(vip().getAsJsonArray("taskRules")),
                VipTaskRuleListBean.class)));
        routes.put("vip.buyVip", VipApi::buyVip);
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
     * A VIP card order. This stand-in has no payment behind it: it never takes the money, so the
     * order stays unpaid (orderStatus 0) and the user's level does not change.
     */
    private static JsonObject buyVip(Req r) throws Reply.Halt {
        Store.User u = r.user();
        int ruleId = r.num("vipRuleId", -1);
        for (JsonObject l : levels()) {
            for (JsonElement e : l.getAsJsonArray("vipRuleList")) {
                JsonObject rule = e.getAsJsonObject();
                if (Store.integer(rule, "vipRuleId") != ruleId) {
                    continue;
                }
                long now = System.currentTimeMillis();
                JsonObject o = new JsonObject();
                o.addProperty("orderNo", "V" + now + u.id);
                o.addProperty("vipName", Store.str(rule, "ruleName"));
                o.addProperty("imageUrl", Store.str(rule, "imageUrl"));
                o.addProperty("orderPrice", Store.money(rule.get("buyFee").getAsDouble()));
                o.addProperty("orderStatus", 0);
                o.addProperty("createTime", Store.time(now));
                u.vipOrders.add(o);
                return Reply.env(0, "支付未完成", Reply.as(o, MyorderSecBean.DatasBean.class));
            }
        }
        return Reply.fail("会员卡不存在");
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
