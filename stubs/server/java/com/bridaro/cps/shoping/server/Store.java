// Stand-in for the app's backend server (not part of this project): its in-memory state, seeded from stubs/server/data.
package com.bridaro.cps.shoping.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The whole in-memory state of the stand-in, built from the seed files at start and on reset(). */
final class Store {
    static final long DAY = 24L * 3600 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** When this state was seeded; seed times are "days before" this moment. */
    final long start = System.currentTimeMillis();
    final JsonObject home;
    final JsonObject content;
    final JsonArray categories;
    final Map<Integer, Goods> goods = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    /** mobile -> the SMS code last issued to it */
    final Map<String, String> smsCodes = new HashMap<>();
    /** login token -> user id */
    final Map<String, Integer> tokens = new HashMap<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> cooperations = new ArrayList<>();
    final List<JsonObject> audits = new ArrayList<>();
    final Map<Integer, Upload> uploads = new LinkedHashMap<>();
    int nextUserId = 1;
    int nextRecordId = 1;
    int nextUploadId = 1;
    int nextPrizeId = 1;

    private Store(JsonObject goodsSeed, JsonObject usersSeed, JsonObject home, JsonObject content) {
        this.home = home;
        this.content = content;
        this.categories = goodsSeed.getAsJsonArray("categories");
        for (JsonElement e : goodsSeed.getAsJsonArray("goods")) {
            Goods g = new Goods(e.getAsJsonObject());
            goods.put(g.id, g);
        }
        for (JsonElement e : usersSeed.getAsJsonArray("users")) {
            User u = new User(this, e.getAsJsonObject());
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
    }

    static Store load() {
        File dir = dataDir();
        return new Store(read(dir, "goods.json"), read(dir, "users.json"), read(dir, "home.json"), read(dir, "content.json"));
    }

    /** The seed folder: system property "shoping.server.data", else stubs/server/data of the project. */
    static File dataDir() {
        return locate(System.getProperty("shoping.server.data"), "stubs/server/data", "goods.json");
    }

    /** A folder given by a property, else {@code relative} under the working folder or one of its parents. */
    static File locate(String property, String relative, String marker) {
        if (property != null && !property.isEmpty()) {
            return new File(property);
        }
        List<File> roots = new ArrayList<>();
        roots.add(new File(System.getProperty("user.dir")).getAbsoluteFile());
        try {
            roots.add(new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | RuntimeException ignored) {
            // no code source: the working folder is enough
        }
        for (File root : roots) {
            for (File f = root; f != null; f = f.getParentFile()) {
                File dir = new File(f, relative);
                if (new File(dir, marker).isFile()) {
                    return dir;
                }
            }
        }
        throw new IllegalStateException("cannot find " + relative + "/" + marker + " from " + roots);
    }

    private static JsonObject read(File dir, String name) {
        try {
            String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
            return (JsonObject) addresses(new JsonParser().parse(text));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + new File(dir, name), e);
        }
    }

    /** Every seed string starting with "/" becomes an absolute address on this server. */
    private static JsonElement addresses(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                m.setValue(addresses(m.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, addresses(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/") && !s.startsWith("//")) {
                return new JsonPrimitive(BackendServer.url(s));
            }
        }
        return e;
    }

    // ---------------------------------------------------------------- look-ups

    /** A good by its local id or its platform item id. */
    Goods goods(String idOrItemId) {
        for (Goods g : goods.values()) {
            if (g.itemId.equals(idOrItemId) || String.valueOf(g.id).equals(idOrItemId)) {
                return g;
            }
        }
        return null;
    }

    List<Goods> goodsOf(String platform) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (g.platform.equals(platform)) {
                list.add(g);
            }
        }
        return list;
    }

    List<Goods> tagged(String tag) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (g.tags.contains(tag)) {
                list.add(g);
            }
        }
        return list;
    }

    List<Goods> goodsByIds(JsonArray ids) {
        List<Goods> list = new ArrayList<>();
        for (JsonElement id : ids) {
            Goods g = goods.get(id.getAsInt());
            if (g != null) {
                list.add(g);
            }
        }
        return list;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User userById(String id) {
        try {
            return users.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Direct fans (invited by the user). */
    List<User> fansOf(User u) {
        List<User> list = new ArrayList<>();
        for (User f : users.values()) {
            if (f.recommendId == u.id) {
                list.add(f);
            }
        }
        return list;
    }

    /** Fans of the user's fans. */
    List<User> indirectFansOf(User u) {
        List<User> list = new ArrayList<>();
        for (User f : fansOf(u)) {
            list.addAll(fansOf(f));
        }
        return list;
    }

    // ---------------------------------------------------------------- SMS and tokens

    /** Issues a 6-digit code for the mobile and logs it (there is no SMS gateway). */
    String issueSms(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[backend] SMS to " + mobile + ": verification code " + code);
        return code;
    }

    /** True (and the code is used up) when the code is the one last issued to the mobile. */
    boolean useSms(String mobile, String code) {
        String issued = smsCodes.get(mobile);
        if (issued != null && issued.equals(code)) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    /** A fresh login token for the user. */
    String login(User u) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x & 0xff));
        }
        u.token = token.toString();
        tokens.put(u.token, u.id);
        return u.token;
    }

    // ---------------------------------------------------------------- time and numbers

    long daysAgo(JsonObject o, String key) {
        return start - (o.has(key) ? o.get(key).getAsLong() : 0) * DAY;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static String month(long millis) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(millis));
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Money as text with two decimals, e.g. "115.70". */
    static String money(double v) {
        return String.format("%.2f", round2(v));
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int integer(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    // ---------------------------------------------------------------- model

    /** One good of the seed (read only). */
    final class Goods {
        final int id;
        final String itemId;
        final String platform;
        final int tmall;
        final String name;
        final String shop;
        final double price;
        final double coupon;
        final double commission;
        final int sales;
        final int categoryId;
        final int thirdCategoryId;
        final int couponDays;
        final int secKillHours;
        final Set<String> tags = new HashSet<>();

        Goods(JsonObject o) {
            id = integer(o, "id");
            itemId = str(o, "itemId");
            platform = str(o, "platform");
            tmall = integer(o, "tmall");
            name = str(o, "name");
            shop = str(o, "shop");
            price = o.get("price").getAsDouble();
            coupon = o.get("coupon").getAsDouble();
            commission = o.get("commission").getAsDouble();
            sales = integer(o, "sales");
            categoryId = integer(o, "categoryId");
            thirdCategoryId = integer(o, "thirdCategoryId");
            couponDays = integer(o, "couponDays");
            secKillHours = integer(o, "secKillHours");
            for (JsonElement t : o.getAsJsonArray("tags")) {
                tags.add(t.getAsString());
            }
        }

        double discountPrice() {
            return round2(price - coupon);
        }

        String image() {
            return BackendServer.url("/img/goods-" + id + ".png");
        }

        /** Every field any goods bean of the app reads; shape it with Reply.as(..., Bean.class). */
        JsonObject json(User viewer) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("itemId", itemId);
            o.addProperty("numIid", itemId);
            o.addProperty("name", name);
            o.addProperty("title", name);
            o.addProperty("tmall", tmall);
            o.addProperty("iconUrl", image());
            o.addProperty("outIcon", image());
            o.addProperty("pictUrl", image());
            JsonArray images = new JsonArray();
            images.add(image());
            images.add(BackendServer.url("/img/goods-" + id + "-2.png"));
            images.add(BackendServer.url("/img/goods-" + id + "-3.png"));
            o.add("imageUrls", images);
            o.add("smallImages", images);
            o.addProperty("price", price);
            o.addProperty("discountPrice", discountPrice());
            o.addProperty("couponAmount", coupon);
            if (coupon > 0 && couponDays > 0) {
                o.addProperty("couponStartDate", day(start));
                o.addProperty("couponEndDate", day(start + couponDays * DAY));
                o.addProperty("couponUrl", BackendServer.url("/h5/coupon?itemId=" + itemId));
            }
            o.addProperty("mineCommision", commission);
            o.addProperty("commision", commission);
            o.addProperty("vipedRate", 0.35);
            o.addProperty("sellNum", String.valueOf(sales));
            o.addProperty("volume", String.valueOf(sales));
            o.addProperty("nick", shop);
            o.addProperty("sellerName", shop);
            o.addProperty("sellerLogo", BackendServer.url("/img/shop-" + id + ".png"));
            o.addProperty("dsr", "4.8");
            o.addProperty("dse", "4.7");
            o.addProperty("dss", "4.9");
            o.addProperty("content", "<html><body><h3>" + name + "</h3><img src=\"" + image() + "\"/></body></html>");
            o.addProperty("type", platformCode());
            o.addProperty("searchId", "s" + id);
            o.addProperty("materialId", BackendServer.url("/h5/goods?itemId=" + itemId));
            o.addProperty("collected", viewer != null && viewer.collections.contains(itemId));
            if (secKillHours > 0) {
                // epoch seconds, as the seckill lists count down to it
                o.addProperty("secKillEndTime", String.valueOf(start / 1000 + secKillHours * 3600L));
            }
            if (tags.contains("trill")) {
                o.addProperty("firstFrame", BackendServer.url("/img/video-" + id + ".png"));
                o.addProperty("dyVideoUrl", BackendServer.url("/video/" + itemId + ".mp4"));
                o.addProperty("dyVideoLikeCount", String.valueOf(sales / 3));
                o.addProperty("dyVideoShareCount", String.valueOf(sales / 10));
            }
            return o;
        }

        /** Order / detail type: 1 Taobao, 3 self-run, 4 PDD, 5 JD. */
        int platformCode() {
            switch (platform) {
                case "jd":
                    return 5;
                case "pdd":
                    return 4;
                case "self":
                    return 3;
                default:
                    return 1;
            }
        }
    }

    /** An account with everything kept per user. */
    final class User {
        final int id;
        String mobile;
        String password;
        String nickname;
        String headpicUrl;
        String teamWeixin;
        int viped;
        int customerVip;
        int recommendId;
        String recommendCode;
        int score;
        String relationId;
        String specialId;
        /** the Taobao access token the relation was bound with */
        String taobaoToken = "";
        final String akey;
        final String mkey;
        String token;
        long created;
        Account account;
        boolean pddAuthorised;
        final List<Order> orders = new ArrayList<>();
        final List<Record> records = new ArrayList<>();
        final List<JsonObject> vipOrders = new ArrayList<>();
        final List<JsonObject> scoreRecords = new ArrayList<>();
        /** item ids the user collected, newest last */
        final Set<String> collections = new LinkedHashSet<>();
        /** item ids the user looked at (footprints), newest last */
        final Set<String> visits = new LinkedHashSet<>();
        final Set<String> tickDays = new HashSet<>();
        /** activity id -> prize id handed out (red packets); claimed ones are in claimed */
        final Map<Integer, Integer> prizes = new HashMap<>();
        final Set<Integer> claimed = new HashSet<>();

        /** A new account (register). */
        User(int id, String mobile, String password, int recommendId) {
            this.id = id;
            this.mobile = mobile;
            this.password = password;
            this.nickname = "";
            this.headpicUrl = "";
            this.teamWeixin = "";
            this.customerVip = 1;
            this.recommendId = recommendId;
            this.recommendCode = String.format("AB%04d", 1000 + id);
            this.relationId = "";
            this.specialId = "";
            this.created = System.currentTimeMillis();
            this.akey = key("akey", id, mobile);
            this.mkey = key("mkey", id, mobile);
        }

        /** A seeded account. */
        User(Store s, JsonObject o) {
            this(integer(o, "id"), str(o, "mobile"), str(o, "password"), integer(o, "recommendId"));
            nickname = str(o, "nickname");
            headpicUrl = str(o, "headpic");
            teamWeixin = str(o, "teamWeixin");
            viped = integer(o, "viped");
            customerVip = integer(o, "customerVip");
            recommendCode = str(o, "recommendCode");
            score = integer(o, "score");
            relationId = str(o, "relationId");
            specialId = str(o, "specialId");
            created = s.daysAgo(o, "daysAgo");
            if (o.has("account") && o.get("account").isJsonObject()) {
                JsonObject a = o.getAsJsonObject("account");
                account = new Account(str(a, "bankNum"), str(a, "name"), str(a, "mobile"), str(a, "personId"), false);
            }
            for (JsonElement e : array(o, "orders")) {
                JsonObject x = e.getAsJsonObject();
                Order order = new Order(str(x, "orderNo"), integer(x, "type"), str(x, "status"),
                        s.goods.get(integer(x, "goods")), x.get("payAmount").getAsDouble(), x.get("commission").getAsDouble(),
                        s.daysAgo(x, "daysAgo"));
                order.settled = x.has("settleDaysAgo") ? s.daysAgo(x, "settleDaysAgo") : 0;
                order.logistics = x.has("logistics") ? x.getAsJsonObject("logistics") : null;
                orders.add(order);
            }
            for (JsonElement e : array(o, "records")) {
                JsonObject x = e.getAsJsonObject();
                records.add(new Record(s.nextRecordId++, integer(x, "type"), str(x, "title"), x.get("money").getAsDouble(),
                        str(x, "status"), s.daysAgo(x, "daysAgo")));
            }
            for (JsonElement e : array(o, "vipOrders")) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                x.addProperty("createTime", time(s.daysAgo(x, "daysAgo")));
                x.addProperty("finishTime", time(s.daysAgo(x, "finishDaysAgo")));
                vipOrders.add(x);
            }
            for (JsonElement e : array(o, "scoreRecords")) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                x.addProperty("createTime", time(s.daysAgo(x, "daysAgo")));
                scoreRecords.add(x);
            }
        }

        /** The user's own keys (16 characters each); the app appends them to its AES / MD5 keys. */
        private String key(String kind, int id, String mobile) {
            return Wire.md5(kind + ":" + id + ":" + mobile).substring(0, 16);
        }

        /** Money that can be withdrawn: income minus withdrawals that did not fail. */
        double balance() {
            double b = 0;
            for (Record r : records) {
                if (r.type == Record.WITHDRAWAL) {
                    b -= "2".equals(r.status) ? 0 : r.money;
                } else {
                    b += r.money;
                }
            }
            return round2(b);
        }

        /** UserEntity as the app stores it at login, with token, akey and mkey. */
        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(id));
            o.addProperty("token", token == null ? "" : token);
            o.addProperty("mobile", mobile);
            o.addProperty("nickname", nickname);
            o.addProperty("headpicUrl", headpicUrl);
            o.addProperty("teamWeixin", teamWeixin);
            o.addProperty("viped", viped);
            o.addProperty("customerVip", customerVip);
            o.addProperty("customer_vip", customerVip);
            o.addProperty("vipDeadline", "");
            o.addProperty("recommendId", recommendId);
            o.addProperty("recommendCode", recommendCode);
            o.addProperty("recommendUrl", BackendServer.url("/h5/register?code=" + recommendCode));
            o.addProperty("recommendQcodePathUrl", BackendServer.url("/img/qrcode-" + recommendCode + ".png"));
            o.addProperty("score", score);
            o.addProperty("mkey", mkey);
            o.addProperty("akey", akey);
            o.addProperty("relationId", relationId);
            o.addProperty("specialId", specialId);
            o.addProperty("bankNum", account == null ? "" : account.bankNum);
            return o;
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** An order the user's shopping brought in. */
    static final class Order {
        final String orderNo;
        /** 1 Taobao, 3 self-run, 4 PDD, 5 JD */
        final int type;
        /** "1" paid, "3" settled, "4" invalid, "7" shipped */
        final String status;
        final Goods goods;
        final double payAmount;
        final double commission;
        final long created;
        long settled;
        JsonObject logistics;

        Order(String orderNo, int type, String status, Goods goods, double payAmount, double commission, long created) {
            this.orderNo = orderNo;
            this.type = type;
            this.status = status;
            this.goods = goods;
            this.payAmount = payAmount;
            this.commission = commission;
            this.created = created;
        }

        boolean counts() {
            return !"4".equals(status);
        }
    }

    /** A line of the user's bill: income (commission, reward) or a withdrawal. */
    static final class Record {
        static final int COMMISSION = 1;
        static final int REWARD = 2;
        static final int WITHDRAWAL = 10;
        final int id;
        final int type;
        final String title;
        final double money;
        /** withdrawals: "0" processing, "1" done, "2" failed */
        final String status;
        final long created;
        boolean hidden;

        Record(int id, int type, String title, double money, String status, long created) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.money = money;
            this.status = status;
            this.created = created;
        }
    }

    /** The bound payout (Alipay / bank) account. */
    static final class Account {
        String bankNum;
        String name;
        String mobile;
        String personId;
        /** customer manager accounts need an e-sign first */
        boolean manager;
        boolean signed;

        Account(String bankNum, String name, String mobile, String personId, boolean manager) {
            this.bankNum = bankNum;
            this.name = name;
            this.mobile = mobile;
            this.personId = personId;
            this.manager = manager;
            this.signed = !manager;
        }
    }

    /** An uploaded image (feedback, WeChat group audit). */
    static final class Upload {
        final int id;
        final String type;
        final byte[] bytes;

        Upload(int id, String type, byte[] bytes) {
            this.id = id;
            this.type = type;
            this.bytes = bytes;
        }
    }
}
