// Stand-in for the app's backend server (not part of this project): rest/order/*.
package com.bridaro.cps.shoping.server;

import com.bridaro.cps.shoping.model.MyorderSecBean;
import com.bridaro.cps.shoping.model.OrderModel;
import com.bridaro.cps.shoping.model.entity.LogisticalEntity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** rest/order/*: the user's shopping orders, their logistics, and vip orders. */
final class OrderApi {

    private OrderApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("order.getOrderList", OrderApi::getOrderList);
        routes.put("order.getOrder", OrderApi::getOrder);
        routes.put("order.getVipOrderList", OrderApi::getVipOrderList);
    }

    static JsonObject order(Store.Order o) {
        JsonObject x = new JsonObject();
        x.addProperty("id", id(o));
        x.addProperty("orderNo", o.orderNo);
        x.addProperty("orderType", String.valueOf(o.type));
        x.addProperty("orderStatus", o.status);
        x.addProperty("itemInfo", o.goods == null ? o.orderNo : o.goods.name);
        x.addProperty("iconUrl", o.goods == null ? "" : o.goods.image());
        x.addProperty("payAmount", Store.money(o.payAmount));
        x.addProperty("commissionAmount", Store.money(o.commission));
        x.addProperty("createTime", Store.time(o.created));
        x.addProperty("settlementTime", o.settled > 0 ? Store.time(o.settled) : "");
        return x;
    }

    /** The order's id in lists (the logistics screen asks by it). */
    static long id(Store.Order o) {
        return Math.abs((long) o.orderNo.hashCode());
    }

    /** orderType 0 all, 1 Taobao, 3 self-run, 4 PDD, 5 JD; orderStatus 0 all, else that status. */
    private static JsonObject getOrderList(Req r) throws Reply.Halt {
        int type = r.num("orderType", 0);
        String status = r.str("orderStatus");
        List<Store.Order> orders = new ArrayList<>(r.user().orders);
        orders.sort((a, b) -> Long.compare(b.created, a.created));
        List<JsonObject> all = new ArrayList<>();
        for (Store.Order o : orders) {
            if ((type == 0 || o.type == type) && (status.isEmpty() || status.equals("0") || status.equals(o.status))) {
                all.add(order(o));
            }
        }
        return Reply.ok(Reply.as(Reply.paged(all, r, 10, OrderModel.DatasBean.class), OrderModel.class));
    }

    /** Logistics (BaseEntitySecond: 1 found); orderId is the order's id from the list, or its number. */
    private static JsonObject getOrder(Req r) throws Reply.Halt {
        for (Store.Order o : r.user().orders) {
            if (o.orderNo.equals(r.str("orderId")) || String.valueOf(id(o)).equals(r.str("orderId"))) {
                JsonObject data = new JsonObject();
                JsonObject head = new JsonObject();
                head.addProperty("orderNo", o.orderNo);
                head.addProperty("itemInfo", o.goods == null ? o.orderNo : o.goods.name);
                head.addProperty("orderStatus", o.status);
                data.add("order", head);
                JsonObject logistics = o.logistics != null ? o.logistics.deepCopy() : new JsonObject();
                if (o.logistics == null) {
                    logistics.addProperty("logisticsName", "");
                    logistics.addProperty("logisticsPhone", "");
                    logistics.addProperty("logisticsNo", "");
                    logistics.addProperty("address", "");
                }
                data.add("logistics", logistics);
                return Reply.second(1, "成功", Reply.as(data, LogisticalEntity.class));
            }
        }
        return Reply.second(2, "订单不存在", null);
    }

    private static JsonObject getVipOrderList(Req r) throws Reply.Halt {
        List<JsonObject> all = new ArrayList<>(r.user().vipOrders);
        Collections.reverse(all);
        return Reply.ok(Reply.as(Reply.paged(all, r, 10, MyorderSecBean.DatasBean.class), MyorderSecBean.class));
    }
}
