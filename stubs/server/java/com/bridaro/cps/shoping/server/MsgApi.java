// Stand-in for the app's backend server (not part of this project): rest/msg/*.
package com.bridaro.cps.shoping.server;

import com.bridaro.cps.shoping.model.OfficialModel;
import com.bridaro.cps.shoping.model.entity.ActivityMessageEntity;
import com.bridaro.cps.shoping.model.entity.FristMsgEntity;
import com.bridaro.cps.shoping.model.entity.MessageEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * rest/msg/*: messages. System (102), activity (103) and daily-hot (104) messages and the
 * official notices come from the seed; commission notices (101) are made from the user's orders.
 */
final class MsgApi {
    static final int COMMISSION = 101;
    static final int SYSTEM = 102;
    static final int ACTIVITY = 103;
    static final int EVERYDAY = 104;

    private MsgApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("msg.getFristMsg", MsgApi::getFristMsg);
        routes.put("msg.getMsgs", MsgApi::getMsgs);
        routes.put("msg.getActivityMsgs", MsgApi::getActivityMsgs);
        routes.put("msg.getFullMsg", MsgApi::getFullMsg);
        routes.put("msg.official", MsgApi::official);
    }

    private static Store store() {
        return BackendServer.store();
    }

    /** Messages of one type, newest first; commission notices need the user. */
    private static List<JsonObject> messages(Store.User u, int msgType, String orderType) {
        Store s = store();
        List<JsonObject> list = new ArrayList<>();
        if (msgType == COMMISSION) {
            if (u == null) {
                return list;
            }
            for (int i = 0; i < u.orders.size(); i++) {
                Store.Order o = u.orders.get(i);
                // the commission tabs: type "1" platform orders, "2" self-run orders
                if ("1".equals(orderType) && o.type == 3 || "2".equals(orderType) && o.type != 3) {
                    continue;
                }
                JsonObject m = new JsonObject();
                m.addProperty("id", 100000 + u.id * 1000 + i);
                // a commission notice's msgType is the kind of its order: 1 Taobao, 2 PDD, 3 JD, 4 self-run
                m.addProperty("msgType", o.type == 4 ? 2 : o.type == 5 ? 3 : o.type == 3 ? 4 : 1);
                m.addProperty("title", "佣金通知");
                m.addProperty("content", "订单 " + o.orderNo + (o.counts() ? " 预估佣金 ¥" + Store.money(o.commission) : " 已失效"));
                m.addProperty("createTime", Store.time(o.created));
                m.addProperty("created", o.created);
                JsonObject detail = new JsonObject();
                detail.addProperty("orderNo", o.orderNo);
                detail.addProperty("payAmount", Store.money(o.payAmount));
                detail.addProperty("commission", Store.money(o.commission));
                m.add("orderDetail", detail);
                list.add(m);
            }
        } else {
            for (JsonElement e : s.content.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (Store.integer(m, "msgType") == msgType) {
                    JsonObject x = m.deepCopy();
                    long created = s.daysAgo(m, "daysAgo");
                    x.addProperty("createTime", Store.time(created));
                    x.addProperty("created", created);
                    list.add(x);
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.get("created").getAsLong(), a.get("created").getAsLong()));
        return list;
    }

    private static JsonObject first(List<JsonObject> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static JsonObject getFristMsg(Req r) throws Reply.Halt {
        Store.User u = r.user();
        JsonObject o = new JsonObject();
        put(o, "commission", first(messages(u, COMMISSION, "")));
        put(o, "activity", first(messages(u, ACTIVITY, "")));
        put(o, "system", first(messages(u, SYSTEM, "")));
        put(o, "everyday", first(messages(u, EVERYDAY, "")));
        return Reply.ok(Reply.as(o, FristMsgEntity.class));
    }

    private static void put(JsonObject o, String key, JsonObject msg) {
        if (msg != null) {
            JsonObject m = new JsonObject();
            m.add("title", msg.get("title"));
            m.add("content", msg.get("content"));
            o.add(key, m);
        }
    }

    private static JsonObject getMsgs(Req r) throws Reply.Halt {
        int msgType = r.num("msgType", SYSTEM);
        Store.User u = msgType == COMMISSION ? r.user() : r.optUser();
        List<JsonObject> list = messages(u, msgType, r.str("type"));
        return Reply.ok(Reply.as(Reply.paged(list, r, 10, MessageEntity.DatasBean.class), MessageEntity.class));
    }

    private static JsonObject getActivityMsgs(Req r) {
        List<JsonObject> list = messages(r.optUser(), ACTIVITY, "");
        String keyword = r.str("keyword");
        list.removeIf(m -> !keyword.isEmpty() && !Store.str(m, "title").contains(keyword) && !Store.str(m, "content").contains(keyword));
        return Reply.ok(Reply.as(Reply.paged(list, r, 10, ActivityMessageEntity.DatasBean.class), ActivityMessageEntity.class));
    }

    private static JsonObject getFullMsg(Req r) {
        String id = r.str("msgId");
        List<JsonObject> all = new ArrayList<>();
        for (int type : new int[]{COMMISSION, SYSTEM, ACTIVITY, EVERYDAY}) {
            all.addAll(messages(r.optUser(), type, ""));
        }
        all.addAll(official());
        for (JsonObject m : all) {
            if (Store.str(m, "id").equals(id)) {
                return Reply.ok(Reply.as(m, MessageEntity.DatasBean.class));
            }
        }
        return Reply.fail("消息不存在");
    }

    private static List<JsonObject> official() {
        Store s = store();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.content.getAsJsonArray("official")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            x.addProperty("createTime", Store.time(s.daysAgo(x, "daysAgo")));
            list.add(x);
        }
        return list;
    }

    private static JsonObject official(Req r) {
        return Reply.ok(Reply.as(Reply.paged(official(), r, 10, OfficialModel.DatasBean.class), OfficialModel.class));
    }
}
