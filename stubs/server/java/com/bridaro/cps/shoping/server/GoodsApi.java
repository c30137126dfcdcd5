// Stand-in for the app's backend server (not part of this project): rest/goods/*, rest/jd/*, rest/pdd/*.
package com.bridaro.cps.shoping.server;

import com.bridaro.cps.shoping.model.entity.ClassifyEntity;
import com.bridaro.cps.shoping.model.entity.GoodDetailEntity;
import com.bridaro.cps.shoping.model.entity.JdOpenpromotionBean;
import com.bridaro.cps.shoping.model.entity.JdPorduceBean;
import com.bridaro.cps.shoping.model.entity.JdPorduceDetailBean;
import com.bridaro.cps.shoping.model.entity.JdcategoryBean;
import com.bridaro.cps.shoping.model.entity.JdsecGoodsBean;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.model.entity.PddGenerateBean;
import com.bridaro.cps.shoping.model.entity.PddGoodDetailBean;
import com.bridaro.cps.shoping.model.entity.PddMemberBindBean;
import com.bridaro.cps.shoping.model.entity.PddPorduceBean;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.model.entity.SubClassifyEntity;
import com.bridaro.cps.shoping.model.entity.TBKShareEntity;
import com.bridaro.cps.shoping.model.entity.TbkGoodsEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** rest/goods/*, rest/jd/*, rest/pdd/*: categories, lists, search, details, links, collections. */
final class GoodsApi {

    private GoodsApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("goods.categories", GoodsApi::categories);
        routes.put("goods.getSubCategories", GoodsApi::getSubCategories);
        routes.put("goods.commodities", GoodsApi::commodities);
        routes.put("goods.tbkSearch", GoodsApi::tbkSearch);
        routes.put("goods.getGoodDetail", r -> goodDetail(r, r.str("itemId")));
        routes.put("goods.getWholeGoodDetail", r -> goodDetail(r, r.str("itemId").isEmpty() ? r.str("id") : r.str("itemId")));
        routes.put("goods.getTbkGoodDetail", GoodsApi::getTbkGoodDetail);
        routes.put("goods.getTmailGoodDetail", GoodsApi::getTmailGoodDetail);
        routes.put("goods.getTmain", GoodsApi::getTmain);
        routes.put("goods.getLickGuess", GoodsApi::getLickGuess);
        routes.put("goods.clickUrl", GoodsApi::clickUrl);
        routes.put("goods.addCollections", GoodsApi::addCollections);
        routes.put("goods.addSecCollections", GoodsApi::addCollections);
        routes.put("jd.jdSearch", r -> Reply.ok(Reply.as(datas(search(r, "jd"), r, JdPorduceBean.DatasBean.class), JdPorduceBean.class)));
        routes.put("jd.jdDetail", r -> detail(r, "jd", JdPorduceDetailBean.class));
        routes.put("jd.jdOpenpromotion", GoodsApi::jdOpenpromotion);
        routes.put("jd.getJdsecGoods", GoodsApi::getJdsecGoods);
        routes.put("jd.getJdsecSubCategories", r -> Reply.ok(Reply.asList(list(store().home.getAsJsonArray("jdsecCategories")), JdcategoryBean.class)));
        routes.put("pdd.pddSearch", r -> Reply.ok(Reply.as(datas(search(r, "pdd"), r, PddPorduceBean.DatasBean.class), PddPorduceBean.class)));
        routes.put("pdd.pddDetail", r -> detail(r, "pdd", PddGoodDetailBean.class));
        routes.put("pdd.pddGenerate", GoodsApi::pddGenerate);
        routes.put("pdd.pddMemberBind", GoodsApi::pddMemberBind);
    }

    private static Store store() {
        return BackendServer.store();
    }

    // ---------------------------------------------------------------- shared helpers

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    /** Goods as JSON of the given bean, marking what the user collected. */
    static JsonArray goods(List<Store.Goods> goods, Store.User viewer, Class<?> bean) {
        List<JsonObject> l = new ArrayList<>();
        for (Store.Goods g : goods) {
            l.add(g.json(viewer));
        }
        return Reply.asList(l, bean);
    }

    /** One page of goods as a plain list. */
    static JsonArray goodsPage(List<Store.Goods> goods, Req r, int defSize, Class<?> bean) {
        return goods(Reply.page(goods, r.page(), r.pageSize(defSize)), r.optUser(), bean);
    }

    /** {"total": n, "datas": [page]}. */
    static JsonObject paged(List<Store.Goods> goods, Req r, int defSize, Class<?> itemBean) {
        JsonObject o = new JsonObject();
        o.addProperty("total", goods.size());
        o.add("datas", goodsPage(goods, r, defSize, itemBean));
        return o;
    }

    /** {"datas": [page]} (the JD / PDD list beans carry no total). */
    private static JsonObject datas(List<Store.Goods> goods, Req r, Class<?> itemBean) {
        JsonObject o = new JsonObject();
        o.add("datas", goodsPage(goods, r, 20, itemBean));
        return o;
    }

    /** Sort keys: "price" (after coupon), "sales", "rate" (commission rate), "commission"; anything else keeps seed order. */
    static void sort(List<Store.Goods> goods, String key, boolean descending) {
        Comparator<Store.Goods> c;
        switch (key) {
            case "price":
                c = Comparator.comparingDouble(Store.Goods::discountPrice);
                break;
            case "sales":
                c = Comparator.comparingInt(g -> g.sales);
                break;
            case "rate":
                c = Comparator.comparingDouble(g -> g.commission / g.discountPrice());
                break;
            case "commission":
                c = Comparator.comparingDouble(g -> g.commission);
                break;
            default:
                return;
        }
        goods.sort(descending ? c.reversed() : c);
    }

    /** The Taobao search orders: price_des/asc, total_sales_des/asc, tk_rate_des, tk_total_commi_des, tk_total_sales. */
    private static void sortTb(List<Store.Goods> goods, String sort) {
        boolean desc = !sort.endsWith("_asc");
        if (sort.startsWith("price")) {
            sort(goods, "price", desc);
        } else if (sort.startsWith("tk_rate")) {
            sort(goods, "rate", true);
        } else if (sort.startsWith("tk_total_commi")) {
            sort(goods, "commission", true);
        } else {
            sort(goods, "sales", desc);
        }
    }

    /** The JD / PDD orders: 0 default, 9/10 price up/down, 5/6 sales up/down, 2 rate, 14 commission. */
    private static void sortCode(List<Store.Goods> goods, String sort) {
        switch (sort) {
            case "9":
                sort(goods, "price", false);
                break;
            case "10":
                sort(goods, "price", true);
                break;
            case "5":
                sort(goods, "sales", false);
                break;
            case "6":
                sort(goods, "sales", true);
                break;
            case "2":
                sort(goods, "rate", true);
                break;
            case "14":
                sort(goods, "commission", true);
                break;
            default:
                break;
        }
    }

    /** Goods of a platform matching the keyword (name, shop or category name) and the coupon filter. */
    private static List<Store.Goods> search(Req r, String platform) {
        String keyword = r.str("keyword").toLowerCase();
        List<Store.Goods> found = new ArrayList<>();
        for (Store.Goods g : store().goodsOf(platform)) {
            boolean match = keyword.isEmpty() || g.name.toLowerCase().contains(keyword)
                    || g.shop.toLowerCase().contains(keyword) || categoryName(g.categoryId).contains(keyword);
            if (match && (r.num("hasCoupon", 0) != 1 || g.coupon > 0)) {
                found.add(g);
            }
        }
        if (platform.equals("tb")) {
            sortTb(found, r.str("sort"));
        } else {
            sortCode(found, r.str("sort"));
        }
        return found;
    }

    private static String categoryName(int id) {
        for (JsonElement c : store().categories) {
            if (Store.integer(c.getAsJsonObject(), "id") == id) {
                return Store.str(c.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The good named by the request (local id or item id), or a failure envelope. */
    private static Store.Goods find(String idOrItemId, String platform) throws Reply.Halt {
        Store.Goods g = store().goods(idOrItemId);
        if (g == null || platform != null && !g.platform.equals(platform)) {
            throw new Reply.Halt(Reply.fail("商品不存在或已下架"));
        }
        return g;
    }

    /** A viewed detail becomes a footprint of the user. */
    private static void visit(Req r, Store.Goods g) {
        if (r.optUser() != null) {
            r.optUser().visits.remove(g.itemId);
            r.optUser().visits.add(g.itemId);
        }
    }

    // ---------------------------------------------------------------- goods

    private static JsonObject categories(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement c : store().categories) {
            list.add(c.getAsJsonObject());
        }
        return Reply.ok(Reply.asList(list, ClassifyEntity.class));
    }

    private static JsonObject getSubCategories(Req r) {
        for (JsonElement c : store().categories) {
            if (Store.str(c.getAsJsonObject(), "id").equals(r.str("parentId"))) {
                return Reply.ok(Reply.asList(list(c.getAsJsonObject().getAsJsonArray("groups")), SubClassifyEntity.class));
            }
        }
        return Reply.ok(new JsonArray());
    }

    /** sort 1 sales, 2 default, 4 price, 5 commission rate, 6 commission; orderBy 1 up, 2 down; type 1 only with coupon. */
    private static JsonObject commodities(Req r) {
        List<Store.Goods> found = new ArrayList<>();
        for (Store.Goods g : store().goodsOf("tb")) {
            if ((r.str("thirdCategoryId").isEmpty() || r.str("thirdCategoryId").equals(String.valueOf(g.thirdCategoryId)))
                    && (r.str("categoryId").isEmpty() || r.str("categoryId").equals(String.valueOf(g.categoryId)))
                    && (r.num("type", 0) != 1 || g.coupon > 0)) {
                found.add(g);
            }
        }
        boolean desc = r.num("orderBy", 2) != 1;
        switch (r.num("sort", 2)) {
            case 1:
                sort(found, "sales", desc);
                break;
            case 4:
                sort(found, "price", desc);
                break;
            case 5:
                sort(found, "rate", true);
                break;
            case 6:
                sort(found, "commission", true);
                break;
            default:
                break;
        }
        return Reply.ok(Reply.as(paged(found, r, 20, ProductEntity.DatasBean.class), ProductEntity.class));
    }

    private static JsonObject tbkSearch(Req r) {
        return Reply.ok(Reply.as(paged(search(r, "tb"), r, 20, ProductEntity.DatasBean.class), ProductEntity.class));
    }

    private static JsonObject goodDetail(Req r, String id) throws Reply.Halt {
        Store.Goods g = find(id, null);
        visit(r, g);
        JsonObject o = g.json(r.optUser());
        o.addProperty("taoToken", "￥" + g.itemId.substring(g.itemId.length() - 6) + "￥");
        return Reply.ok(Reply.as(o, GoodDetailEntity.class));
    }

    private static JsonObject detail(Req r, String platform, Class<?> bean) throws Reply.Halt {
        Store.Goods g = find(r.str("itemId"), platform);
        visit(r, g);
        return Reply.ok(Reply.as(g.json(r.optUser()), bean));
    }

    /** TbkGoodsEntity; the envelope id is the good's local id. */
    private static JsonObject getTbkGoodDetail(Req r) throws Reply.Halt {
        Store.Goods g = find(r.str("itemId"), null);
        visit(r, g);
        JsonObject env = Reply.ok(Reply.as(g.json(r.optUser()), TbkGoodsEntity.class));
        env.addProperty("id", g.id);
        return env;
    }

    private static JsonObject getTmailGoodDetail(Req r) throws Reply.Halt {
        Store.Goods g = find(r.str("itemId"), null);
        JsonObject o = new JsonObject();
        o.addProperty("numIid", g.itemId);
        o.addProperty("pictUrl", g.image());
        o.addProperty("itemUrl", BackendServer.url("/h5/goods?itemId=" + g.itemId));
        o.addProperty("sellerId", String.valueOf(10000 + g.id));
        o.addProperty("commissionRate", Store.money(100 * g.commission / g.discountPrice()));
        o.addProperty("couponStartFee", Store.money(g.price));
        return Reply.ok(Reply.as(o, TBKShareEntity.class));
    }

    private static JsonObject getTmain(Req r) {
        JsonObject links = store().home.getAsJsonObject("tmallLinks");
        String id = r.str("id");
        return links.has(id) ? Reply.ok(links.get(id).getAsString()) : Reply.fail("活动不存在");
    }

    /** Other Taobao goods, same category first, 6 a page. */
    private static JsonObject getLickGuess(Req r) {
        Store.Goods current = store().goods(r.str("itemId"));
        List<Store.Goods> others = store().goodsOf("tb");
        others.remove(current);
        sort(others, "sales", true);
        if (current != null) {
            others.sort(Comparator.comparingInt(g -> g.categoryId == current.categoryId ? 0 : 1));
        }
        return Reply.ok(goods(Reply.page(others, r.page(), 6), r.optUser(), LikeGuessEntity.class));
    }

    private static JsonObject clickUrl(Req r) throws Reply.Halt {
        Store.Goods g = find(r.str("itemId"), null);
        return Reply.ok(BackendServer.url("/h5/coupon?itemId=" + g.itemId + "&userId=" + r.str("userId")));
    }

    /** type 1 collects (a second call un-collects), type 2 records a footprint. */
    private static JsonObject addCollections(Req r) throws Reply.Halt {
        Store.User u = r.user();
        Store.Goods g = store().goods(r.str("itemId"));
        if (g == null && r.str("name").isEmpty()) {
            return Reply.fail("商品不存在或已下架");
        }
        String key = g != null ? g.itemId : r.str("itemId");
        if (r.num("type", 1) == 2) {
            u.visits.remove(key);
            u.visits.add(key);
            return Reply.ok("已记录");
        }
        if (u.collections.remove(key)) {
            return Reply.ok("已取消收藏");
        }
        u.collections.add(key);
        return Reply.ok("收藏成功");
    }

    // ---------------------------------------------------------------- jd / pdd

    private static JsonObject jdOpenpromotion(Req r) throws Reply.Halt {
        String material = r.str("materialId");
        String itemId = material.contains("itemId=") ? material.substring(material.indexOf("itemId=") + 7) : material;
        Store.Goods g = find(itemId, "jd");
        JsonObject o = new JsonObject();
        o.addProperty("shortURL", BackendServer.url("/h5/jd?itemId=" + g.itemId + "&userId=" + r.str("userId")));
        o.addProperty("clickURL", BackendServer.url("/h5/jd?itemId=" + g.itemId + "&coupon=1&userId=" + r.str("userId")));
        return Reply.ok(Reply.as(o, JdOpenpromotionBean.class));
    }

    private static JsonObject getJdsecGoods(Req r) {
        String category = r.str("categoryId");
        String keyword = r.str("keyword");
        List<Store.Goods> found = new ArrayList<>();
        for (Store.Goods g : store().tagged("jdsec")) {
            if ((category.isEmpty() || category.equals("0") || category.equals(String.valueOf(g.categoryId)))
                    && (keyword.isEmpty() || g.name.contains(keyword))) {
                found.add(g);
            }
        }
        // sortName "seckillPrice" (price after coupon) or "commissionShare" (commission rate), sort "asc" or "desc"
        boolean desc = !r.str("sort").equals("asc");
        if (r.str("sortName").equals("seckillPrice")) {
            sort(found, "price", desc);
        } else if (r.str("sortName").equals("commissionShare")) {
            sort(found, "rate", desc);
        }
        return Reply.ok(Reply.as(datas(found, r, JdsecGoodsBean.DatasBean.class), JdsecGoodsBean.class));
    }

    private static JsonObject pddGenerate(Req r) throws Reply.Halt {
        Store.Goods g = find(r.str("itemId"), "pdd");
        String url = BackendServer.url("/h5/pdd?itemId=" + g.itemId + "&userId=" + r.str("userId"));
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        o.addProperty("shortUrl", url);
        o.addProperty("mobileShortUrl", url);
        o.addProperty("weAppWebViewShortUrl", url);
        o.addProperty("weiboAppWebViewShortUrl", url);
        return Reply.ok(Reply.as(o, PddGenerateBean.class));
    }

    /** subCode 0 authorised; 1 not yet: data.shortUrl is the page that authorises the user. */
    private static JsonObject pddMemberBind(Req r) throws Reply.Halt {
        Store.User u = r.user();
        JsonObject o = new JsonObject();
        o.addProperty("subCode", u.pddAuthorised ? 0 : 1);
        if (!u.pddAuthorised) {
            JsonObject data = new JsonObject();
            data.addProperty("shortUrl", BackendServer.url("/h5/pdd-auth?userId=" + u.id));
            o.add("data", data);
        }
        return Reply.ok(Reply.as(o, PddMemberBindBean.class));
    }
}
