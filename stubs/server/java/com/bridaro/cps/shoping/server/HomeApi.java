// Stand-in for the app's backend server (not part of this project): rest/home/*.
package com.bridaro.cps.shoping.server;

import com.bridaro.cps.shoping.model.BrandCategoryBean;
import com.bridaro.cps.shoping.model.HaoDanKuBrandGatherBean;
import com.bridaro.cps.shoping.model.SingleBrandListBean;
import com.bridaro.cps.shoping.model.entity.ActivityEntity;
import com.bridaro.cps.shoping.model.entity.BannerEntity;
import com.bridaro.cps.shoping.model.entity.BrandFlashEntity;
import com.bridaro.cps.shoping.model.entity.BrandFlashSalesEntity;
import com.bridaro.cps.shoping.model.entity.BrandSaleEntity;
import com.bridaro.cps.shoping.model.entity.CityInfoModel;
import com.bridaro.cps.shoping.model.entity.HomePageEntity;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.model.entity.NewestRushBuy;
import com.bridaro.cps.shoping.model.entity.PopupEntity;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.model.entity.QGoTimeEntity;
import com.bridaro.cps.shoping.model.entity.QiangGoEntity;
import com.bridaro.cps.shoping.model.entity.QiangGoSecBean;
import com.bridaro.cps.shoping.model.entity.RushbuyHomeBean;
import com.bridaro.cps.shoping.model.entity.SelectedActivitiesEntity;
import com.bridaro.cps.shoping.model.entity.SplashEntity;
import com.bridaro.cps.shoping.model.entity.TopBarEntity;
import com.bridaro.cps.shoping.model.entity.TrillDataEntity;
import com.bridaro.cps.shoping.model.entity.VersionBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** rest/home/*: splash, version, popups, banners, home page parts, rush buying, brands, 9.9, red packets, cities. */
final class HomeApi {

    private HomeApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("home.bootPages", r -> Reply.ok(Reply.asList(GoodsApi.list(home().getAsJsonArray("bootPages")), SplashEntity.class)));
        routes.put("home.checkVersion", HomeApi::checkVersion);
        routes.put("home.getPopup", HomeApi::getPopup);
        routes.put("home.getBanner", r -> Reply.ok(Reply.asList(GoodsApi.list(banners(store(), r.str("type"))), BannerEntity.class)));
        routes.put("home.getTopBar", r -> Reply.ok(Reply.asList(GoodsApi.list(home().getAsJsonArray("topBar")), TopBarEntity.class)));
        routes.put("home.getFeatured", HomeApi::getFeatured);
        routes.put("home.getHomeFastBuy", HomeApi::getHomeFastBuy);
        routes.put("home.getNewestRushBuy", r -> Reply.ok(GoodsApi.goods(slotGoods(currentSlot()), r.optUser(), NewestRushBuy.class)));
        routes.put("home.getHaoDanKuSubject", HomeApi::getHaoDanKuSubject);
        routes.put("home.getHaoDanKuSalesList", r -> Reply.ok(GoodsApi.goodsPage(bySales("sales"), r, 10, LikeGuessEntity.class)));
        routes.put("home.getHaoDanKuBrandGather", HomeApi::getHaoDanKuBrandGather);
        routes.put("home.getHaoDanKuBrandGatherTwo", HomeApi::getHaoDanKuBrandGatherTwo);
        routes.put("home.getBrandCategoryList", r -> Reply.ok(Reply.asList(GoodsApi.list(home().getAsJsonArray("brandCategories")), BrandCategoryBean.class)));
        routes.put("home.getSingleBrandList", HomeApi::getSingleBrandList);
        routes.put("home.getBrandFlash", HomeApi::getBrandFlash);
        routes.put("home.getBrandSale", HomeApi::getBrandSale);
        routes.put("home.getTrillData", r -> Reply.ok(GoodsApi.goodsPage(store().tagged("trill"), r, 20, TrillDataEntity.class)));
        routes.put("home.selectCities", HomeApi::selectCities);
        routes.put("home.getQiangGoTime", HomeApi::getQiangGoTime);
        routes.put("home.getQiangGoList", r -> Reply.ok(Reply.as(GoodsApi.paged(slotGoods(slot(r.num("id", 0))), r, 12,
                QiangGoEntity.DatasBean.class), QiangGoEntity.class)));
        routes.put("home.getFindOutList", r -> Reply.ok(GoodsApi.goodsPage(slotGoods(slot(r.num("id", 0))), r, 20, QiangGoSecBean.class)));
        routes.put("home.get9NiceCategory", r -> Reply.ok(home().getAsJsonObject("nineCategories")));
        routes.put("home.nineCommodityList", HomeApi::nineCommodityList);
        routes.put("home.getDeserveItem", r -> Reply.ok(GoodsApi.goods(store().tagged("deserve"), r.optUser(), ProductEntity.DatasBean.class)));
        routes.put("home.getRankingList", r -> Reply.ok(GoodsApi.goods(bySales("rank"), r.optUser(), ProductEntity.DatasBean.class)));
        routes.put("home.specialCommodityList", HomeApi::specialCommodityList);
        routes.put("home.getFreeShipping", HomeApi::getFreeShipping);
        routes.put("home.getActivityResult", HomeApi::getActivityResult);
        routes.put("home.fetchRedPacket", HomeApi::fetchRedPacket);
    }

    private static Store store() {
        return BackendServer.store();
    }

    private static JsonObject home() {
        return store().home;
    }

    /** Banners of one place (type); the seed objects carry every banner field. */
    static JsonArray banners(Store s, String type) {
        JsonObject all = s.home.getAsJsonObject("banners");
        return all.has(type) ? all.getAsJsonArray(type) : new JsonArray();
    }

    /** checkVersion: code 3 and the version when the seed has one newer than the app's versionCode. */
    private static JsonObject checkVersion(Req r) {
        JsonElement v = home().get("version");
        if (v == null || !v.isJsonObject() || Store.integer(v.getAsJsonObject(), "versionCode") <= r.num("versionCode", 0)) {
            return Reply.env(0, "已是最新版本", null);
        }
        return Reply.env(3, "发现新版本", Reply.as(v, VersionBean.class));
    }

    private static JsonObject getPopup(Req r) {
        JsonObject popups = home().getAsJsonObject("popups");
        String id = r.str("id");
        // no popup: a failure without text, so nothing is shown
        return popups.has(id) ? Reply.ok(Reply.as(popups.get(id), PopupEntity.class)) : Reply.fail("");
    }

    private static JsonObject getFeatured(Req r) {
        JsonObject f = home().getAsJsonObject("featured").deepCopy();
        f.addProperty("timeId", Store.integer(currentSlot(), "id"));
        f.add("hotList", GoodsApi.goods(store().tagged("hot"), r.optUser(), HomePageEntity.HotListBean.class));
        return Reply.ok(Reply.as(f, HomePageEntity.class));
    }

    // ---------------------------------------------------------------- rush buying (time slots of today; the app reads their timeStamp in seconds)

    private static List<JsonObject> slots() {
        return GoodsApi.list(home().getAsJsonArray("rushSlots"));
    }

    /** When a slot starts, in milliseconds: today at its "hour", or "minutesFromNow" after the seed was loaded. */
    private static long slotTime(JsonObject slot) {
        if (slot.has("minutesFromNow")) {
            return store().start + Store.integer(slot, "minutesFromNow") * 60000L;
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Store.integer(slot, "hour"));
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The last slot that has started today (the first one before it starts). */
    private static JsonObject currentSlot() {
        JsonObject current = slots().get(0);
        for (JsonObject s : slots()) {
            if (slotTime(s) <= System.currentTimeMillis()) {
                current = s;
            }
        }
        return current;
    }

    private static JsonObject slot(int id) {
        for (JsonObject s : slots()) {
            if (Store.integer(s, "id") == id) {
                return s;
            }
        }
        return currentSlot();
    }

    private static List<Store.Goods> slotGoods(JsonObject slot) {
        return store().goodsByIds(slot.getAsJsonArray("goods"));
    }

    private static JsonObject getHomeFastBuy(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject s : slots()) {
            JsonObject o = new JsonObject();
            o.addProperty("time", Store.str(s, "title"));
            o.addProperty("timeStamp", slotTime(s) / 1000); // seconds, as the home screen reads it
            o.add("data", GoodsApi.goods(slotGoods(s), r.optUser(), RushbuyHomeBean.DataBean.class));
            list.add(Reply.as(o, RushbuyHomeBean.class));
        }
        return Reply.ok(list);
    }

    private static JsonObject getQiangGoTime(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject s : slots()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.integer(s, "id"));
            o.addProperty("title", Store.str(s, "title"));
            o.addProperty("timeStamp", slotTime(s) / 1000);
            list.add(Reply.as(o, QGoTimeEntity.class));
        }
        return Reply.ok(list);
    }

    // ---------------------------------------------------------------- lists

    private static List<Store.Goods> bySales(String tag) {
        List<Store.Goods> list = store().tagged(tag);
        GoodsApi.sort(list, "sales", true);
        return list;
    }

    private static JsonObject getHaoDanKuSubject(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject s : GoodsApi.list(home().getAsJsonArray("subjects"))) {
            JsonObject o = new JsonObject();
            o.add("appImage", s.get("appImage"));
            o.add("item", GoodsApi.goods(store().goodsByIds(s.getAsJsonArray("goods")), r.optUser(), LikeGuessEntity.class));
            list.add(Reply.as(o, SelectedActivitiesEntity.class));
        }
        return Reply.ok(list);
    }

    /** 9.9: Taobao goods costing at most 9.9 after the coupon; type = category id ("0" all). */
    private static JsonObject nineCommodityList(Req r) {
        List<Store.Goods> found = new ArrayList<>();
        String type = r.str("type");
        for (Store.Goods g : store().goodsOf("tb")) {
            if (g.discountPrice() <= 9.9 && (type.isEmpty() || type.equals("0") || type.equals(String.valueOf(g.categoryId)))) {
                found.add(g);
            }
        }
        return Reply.ok(GoodsApi.goodsPage(found, r, 20, ProductEntity.DatasBean.class));
    }

    /** type 6: Taoqianggou goods; otherwise Juhuasuan goods, or every Taobao good of the categoryIds given. */
    private static JsonObject specialCommodityList(Req r) {
        List<String> categories = r.str("categoryIds").isEmpty() ? new ArrayList<>() : Arrays.asList(r.str("categoryIds").split(","));
        String keyword = r.str("keyword");
        boolean qiang = r.num("type", 1) == 6;
        List<Store.Goods> found = new ArrayList<>();
        for (Store.Goods g : store().goodsOf("tb")) {
            boolean listed = qiang ? g.tags.contains("taoqianggou") : !categories.isEmpty() || g.tags.contains("juhuasuan");
            if (listed && (categories.isEmpty() || categories.contains(String.valueOf(g.categoryId)))
                    && (keyword.isEmpty() || g.name.contains(keyword))) {
                found.add(g);
            }
        }
        return Reply.ok(Reply.as(GoodsApi.paged(found, r, 20, ProductEntity.DatasBean.class), ProductEntity.class));
    }

    /** sort 1 default, 2/3 price down/up, 4/5 sales down/up. */
    private static JsonObject getFreeShipping(Req r) {
        List<Store.Goods> list = store().tagged("free");
        switch (r.str("sort")) {
            case "2":
                GoodsApi.sort(list, "price", true);
                break;
            case "3":
                GoodsApi.sort(list, "price", false);
                break;
            case "4":
                GoodsApi.sort(list, "sales", true);
                break;
            case "5":
                GoodsApi.sort(list, "sales", false);
                break;
            default:
                break;
        }
        return Reply.ok(GoodsApi.goodsPage(list, r, 10, ProductEntity.DatasBean.class));
    }

    // ---------------------------------------------------------------- brands

    private static List<JsonObject> brands(int category) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : GoodsApi.list(home().getAsJsonArray("brands"))) {
            if (category <= 0 || Store.integer(b, "category") == category) {
                list.add(b);
            }
        }
        return list;
    }

    private static JsonObject brand(JsonObject b, Req r, List<Store.Goods> goods, Class<?> itemBean) {
        JsonObject o = new JsonObject();
        o.add("id", b.get("id"));
        o.add("tbBrandName", b.get("name"));
        o.add("brandLogo", b.get("logo"));
        o.add("introduce", b.get("introduce"));
        o.add("item", GoodsApi.goods(goods, r.optUser(), itemBean));
        return o;
    }

    private static JsonObject getHaoDanKuBrandGather(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : Reply.page(brands(0), r.page(), r.pageSize(10))) {
            list.add(Reply.as(brand(b, r, store().goodsByIds(b.getAsJsonArray("goods")), BrandFlashSalesEntity.ItemBean.class),
                    BrandFlashSalesEntity.class));
        }
        return Reply.ok(list);
    }

    private static JsonObject getHaoDanKuBrandGatherTwo(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : Reply.page(brands(r.num("brandCategory", 0)), r.page(), r.pageSize(10))) {
            list.add(Reply.as(brand(b, r, store().goodsByIds(b.getAsJsonArray("goods")), HaoDanKuBrandGatherBean.ItemBean.class),
                    HaoDanKuBrandGatherBean.class));
        }
        return Reply.ok(list);
    }

    /** One brand (brandCategory = the brand's id) with a page of its goods. */
    private static JsonObject getSingleBrandList(Req r) {
        for (JsonObject b : brands(0)) {
            if (Store.integer(b, "id") == r.num("brandCategory", -1)) {
                List<Store.Goods> goods = Reply.page(store().goodsByIds(b.getAsJsonArray("goods")), r.page(), r.pageSize(10));
                return Reply.ok(Reply.as(brand(b, r, goods, SingleBrandListBean.ItemBean.class), SingleBrandListBean.class));
            }
        }
        return Reply.fail("品牌不存在");
    }

    private static JsonObject getBrandFlash(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject b : brands(0)) {
            JsonObject o = new JsonObject();
            o.add("imageUrl", b.get("banner"));
            o.add("brandList", GoodsApi.goods(store().goodsByIds(b.getAsJsonArray("goods")), r.optUser(), BrandFlashEntity.DatasBean.BrandListBean.class));
            all.add(o);
        }
        return Reply.ok(Reply.as(Reply.paged(all, r, 10, BrandFlashEntity.DatasBean.class), BrandFlashEntity.class));
    }

    private static JsonObject getBrandSale(Req r) {
        List<Store.Goods> goods = new ArrayList<>();
        for (JsonObject b : brands(0)) {
            goods.addAll(store().goodsByIds(b.getAsJsonArray("goods")));
        }
        return Reply.ok(GoodsApi.goods(goods, r.optUser(), BrandSaleEntity.class));
    }

    // ---------------------------------------------------------------- cities

    /** levelType 1 provinces; 2 / 3 the cities / districts under parentId. */
    private static JsonObject selectCities(Req r) {
        List<JsonObject> found = new ArrayList<>();
        String level = r.str("levelType").isEmpty() ? "1" : r.str("levelType");
        for (JsonObject c : GoodsApi.list(home().getAsJsonArray("cities"))) {
            if (Store.str(c, "levelType").equals(level) && (level.equals("1") || Store.str(c, "parentId").equals(r.str("parentId")))) {
                found.add(c);
            }
        }
        return Reply.ok(Reply.asList(found, CityInfoModel.class));
    }

    // ---------------------------------------------------------------- red packets (BaseEntitySecond)

    private static JsonObject activity(int id) {
        for (JsonObject a : GoodsApi.list(home().getAsJsonArray("activities"))) {
            if (Store.integer(a, "id") == id) {
                return a;
            }
        }
        return null;
    }

    /** 1 with the reward when the user has an unclaimed red packet of this activity type, else 0. */
    private static JsonObject getActivityResult(Req r) throws Reply.Halt {
        Store.User u = r.user();
        for (JsonObject a : GoodsApi.list(home().getAsJsonArray("activities"))) {
            int id = Store.integer(a, "id");
            if (Store.integer(a, "type") == r.num("type", 0) && !u.claimed.contains(id)) {
                Store s = store();
                int prize = u.prizes.computeIfAbsent(id, k -> s.nextPrizeId++);
                JsonObject o = new JsonObject();
                o.add("reward", a.get("reward"));
                o.addProperty("activityId", id);
                o.addProperty("userPrizeId", prize);
                o.addProperty("userId", u.id);
                return Reply.second(1, "", Reply.as(o, ActivityEntity.class));
            }
        }
        return Reply.second(0, "", null);
    }

    /** 1 claimed (msg = the amount, added to the balance); 4 cannot claim (msg says why). */
    private static JsonObject fetchRedPacket(Req r) throws Reply.Halt {
        Store.User u = r.user();
        int id = r.num("activityId", -1);
        JsonObject a = activity(id);
        if (a == null) {
            return Reply.second(4, "活动不存在", null);
        }
        if (u.claimed.contains(id)) {
            return Reply.second(4, "已经领取过了", null);
        }
        Integer prize = u.prizes.get(id);
        if (prize == null || prize != r.num("userPrizeId", -1)) {
            return Reply.second(4, "红包不存在", null);
        }
        u.claimed.add(id);
        Store s = store();
        double money = Double.parseDouble(Store.str(a, "reward"));
        u.records.add(new Store.Record(s.nextRecordId++, Store.Record.REWARD, Store.str(a, "title"), money, "",
                System.currentTimeMillis()));
        return Reply.second(1, Store.money(money), null);
    }
}
