// Stand-in for the app's backend server (not part of this project): rest/fans/*.
package com.bridaro.cps.shoping.server;

import com.bridaro.cps.shoping.model.FansHeaderModel;
import com.bridaro.cps.shoping.model.FansModel;
import com.bridaro.cps.shoping.model.entity.FansInfoEntity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** rest/fans/*: the users a user invited (direct = exclusive fans) and their invitees (ordinary fans). */
final class FansApi {

    private FansApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("fans.getFans", FansApi::getFans);
        routes.put("fans.getFansHeader", FansApi::getFansHeader);
        routes.put("fans.findFans", FansApi::findFans);
        routes.put("fans.getFansInfo", FansApi::getFansInfo);
    }

    private static Store store() {
        return BackendServer.store();
    }

    /** recommend 1 all, 2 exclusive (invited directly), 3 ordinary (invited by a fan). */
    private static List<Store.User> fans(Store.User u, int recommend) {
        List<Store.User> list = new ArrayList<>();
        if (recommend != 3) {
            list.addAll(store().fansOf(u));
        }
        if (recommend != 2) {
            list.addAll(store().indirectFansOf(u));
        }
        return list;
    }

    private static JsonObject fan(Store.User f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("recommendCode", f.recommendCode);
        o.addProperty("weChatId", f.teamWeixin);
        o.addProperty("mobile", f.mobile.substring(0, 3) + "****" + f.mobile.substring(7));
        o.addProperty("nickname", f.nickname);
        o.addProperty("createTime", Store.time(f.created));
        o.addProperty("fanNums", store().fansOf(f).size());
        o.addProperty("headpicUrl", f.headpicUrl);
        o.addProperty("viped", f.viped);
        o.addProperty("customerVip", f.customerVip);
        return o;
    }

    /** sort 1 by join time, 2 by fan count, 3 only customerVip (screen 2); sortType 1 descending, 2 ascending. */
    private static JsonObject getFans(Req r) throws Reply.Halt {
        List<Store.User> list = fans(r.user(), r.num("recommend", 1));
        String keyword = r.str("keyword");
        if (!keyword.isEmpty()) {
            list.removeIf(f -> !f.nickname.contains(keyword) && !f.mobile.contains(keyword));
        }
        int sort = r.num("sort", 0);
        if (sort == 3 || r.num("screen", 0) == 2) {
            int vip = r.num("customerVip", 0);
            list.removeIf(f -> f.customerVip != vip);
        }
        Comparator<Store.User> order = sort == 2
                ? Comparator.comparingInt(f -> store().fansOf(f).size())
                : Comparator.comparingLong(f -> f.created);
        if (r.num("sortType", 1) != 2) {
            order = order.reversed();
        }
        list.sort(order);
        return Reply.ok(Reply.as(page(list, r, 6), FansModel.class));
    }

    private static JsonObject page(List<Store.User> list, Req r, int size) {
        List<JsonObject> all = new ArrayList<>();
        for (Store.User f : list) {
            all.add(fan(f));
        }
        return Reply.paged(all, r, size, FansModel.DatasBean.class);
    }

    private static JsonObject findFans(Req r) throws Reply.Halt {
        String keyword = r.str("keyword");
        List<Store.User> list = fans(r.user(), 1);
        list.removeIf(f -> keyword.isEmpty() || !f.nickname.contains(keyword) && !f.mobile.contains(keyword)
                && !f.recommendCode.equalsIgnoreCase(keyword));
        return Reply.ok(Reply.as(page(list, r, 10), FansModel.class));
    }

    /** The header of the fans page: fan count, the inviter and the user's own invitation QR code. */
    private static JsonObject getFansHeader(Req r) throws Reply.Halt {
        Store.User u = r.user();
        Store.User inviter = store().users.get(u.recommendId);
        JsonObject o = new JsonObject();
        o.addProperty("fanNums", fans(u, 1).size());
        if (inviter != null) {
            o.addProperty("weChatId", inviter.teamWeixin);
            o.addProperty("nickname", inviter.nickname);
            o.addProperty("headpicUrl", inviter.headpicUrl);
        }
        o.addProperty("recommendQcodePathUrl", BackendServer.url("/img/qrcode-" + u.recommendCode + ".png"));
        return Reply.ok(Reply.as(o, FansHeaderModel.class));
    }

    private static JsonObject getFansInfo(Req r) throws Reply.Halt {
        Store.User u = r.user();
        Store.User f = store().userById(r.str("fansId"));
        if (f == null || !fans(u, 1).contains(f)) {
            return Reply.fail("没有这个粉丝");
        }
        long now = System.currentTimeMillis();
        JsonObject o = fan(f);
        o.addProperty("estimatedAccumulation", CashApi.estimated(f, ""));
        o.addProperty("estimatedUpperMoon", CashApi.estimated(f, Store.month(now - 31 * Store.DAY)));
        return Reply.ok(Reply.as(o, FansInfoEntity.class));
    }
}
