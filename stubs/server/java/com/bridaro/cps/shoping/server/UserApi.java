// Stand-in for the app's backend server (not part of this project): rest/user/* (accounts, login, profile, score, feedback, uploads).
package com.bridaro.cps.shoping.server;

import com.bridaro.cps.shoping.model.MyOtherModel;
import com.bridaro.cps.shoping.model.entity.MackMoneyEntity;
import com.bridaro.cps.shoping.model.entity.TaskScoreListBean;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** rest/user/*: SMS codes, register, login, profile, check-in, score, feedback, uploads, upgrade. */
final class UserApi {
    private static final String MOBILE = "1\\d{10}";
    private static final String PASSWORD = "\\S{6,10}";

    private UserApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("user.getSms", UserApi::getSms);
        routes.put("user.loginByPassword", UserApi::loginByPassword);
        routes.put("user.loginBySms", UserApi::loginBySms);
        routes.put("user.register", UserApi::registerUser);
        routes.put("user.forgetPassWord", UserApi::forgetPassWord);
        routes.put("user.getUserInfo", r -> Reply.ok(user(r.user())));
        routes.put("user.updateUserInfo", UserApi::updateUserInfo);
        routes.put("user.editInfo", UserApi::editInfo);
        routes.put("user.bindMobile", UserApi::bindMobile);
        routes.put("user.modifyPhone", UserApi::modifyPhone);
        routes.put("user.bindRecommendCode", UserApi::bindRecommendCode);
        routes.put("user.bindRelation", UserApi::bindRelation);
        routes.put("user.userTick", UserApi::userTick);
        routes.put("user.score", r -> Reply.ok(String.valueOf(r.user().score)));
        routes.put("user.getUserOtherMsg", UserApi::getUserOtherMsg);
        routes.put("user.cooperation", UserApi::cooperation);
        routes.put("user.addFeedBack2", UserApi::addFeedBack2);
        routes.put("user.commitAudit", UserApi::commitAudit);
        routes.put("user.upgrad", UserApi::upgrad);
        routes.put("user.getMoneyPlan", r -> Reply.ok(Reply.as(moneyPlan(store(), r.user()), MackMoneyEntity.class)));
        routes.put("user.getTaskScoreList", UserApi::getTaskScoreList);
    }

    private static Store store() {
        return BackendServer.store();
    }

    static JsonElement user(Store.User u) {
        return Reply.as(u.json(), UserEntity.class);
    }

    private static JsonObject getSms(Req r) {
        String mobile = r.str("mobile");
        if (!mobile.matches(MOBILE)) {
            return Reply.fail("请输入正确的手机号");
        }
        store().issueSms(mobile);
        return Reply.ok("发送成功");
    }

    private static JsonObject loginByPassword(Req r) {
        Store.User u = store().userByMobile(r.str("mobile"));
        if (u == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!u.password.equals(r.str("password"))) {
            return Reply.fail("密码错误");
        }
        store().login(u);
        return Reply.ok(user(u));
    }

    private static JsonObject loginBySms(Req r) {
        Store.User u = store().userByMobile(r.str("mobile"));
        if (u == null) {
            return Reply.fail("该手机号未注册，请先注册");
        }
        if (!store().useSms(u.mobile, r.str("code"))) {
            return Reply.fail("验证码错误");
        }
        store().login(u);
        return Reply.ok(user(u));
    }

    private static JsonObject registerUser(Req r) {
        Store s = store();
        String mobile = r.str("mobile");
        if (!mobile.matches(MOBILE)) {
            return Reply.fail("请输入正确的手机号");
        }
        if (s.userByMobile(mobile) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (!r.str("password").matches(PASSWORD)) {
            return Reply.fail("请输入6-10位的密码");
        }
        int inviter = 0;
        String invite = r.str("managerId");
        if (!invite.isEmpty()) {
            Store.User by = byCode(s, invite);
            if (by == null) {
                return Reply.fail("邀请码不存在");
            }
            inviter = by.id;
        }
        if (!s.useSms(mobile, r.str("code"))) {
            return Reply.fail("验证码错误");
        }
        Store.User u = s.new User(s.nextUserId++, mobile, r.str("password"), inviter);
        u.score = 100;
        JsonObject bonus = new JsonObject();
        bonus.addProperty("scoreTitle", "注册奖励");
        bonus.addProperty("taskScore", 100);
        bonus.addProperty("createTime", Store.time(System.currentTimeMillis()));
        u.scoreRecords.add(bonus);
        s.users.put(u.id, u);
        s.login(u);
        return Reply.ok(user(u));
    }

    private static Store.User byCode(Store s, String code) {
        for (Store.User u : s.users.values()) {
            if (u.recommendCode.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject forgetPassWord(Req r) {
        Store.User u = store().userByMobile(r.str("mobile"));
        if (u == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!r.str("password").matches(PASSWORD)) {
            return Reply.fail("请输入6-10位的密码");
        }
        if (!store().useSms(u.mobile, r.str("code"))) {
            return Reply.fail("验证码错误");
        }
        u.password = r.str("password");
        return Reply.ok(user(u));
    }

    private static JsonObject updateUserInfo(Req r) throws Reply.Halt {
        Store.User u = r.user();
        Integer owner = store().tokens.get(r.str("token"));
        if (owner == null || owner != u.id) {
            return Reply.tokenLost("登录已失效，请重新登录");
        }
        JsonObject json = u.json();
        json.addProperty("token", r.str("token"));
        return Reply.ok(Reply.as(json, UserEntity.class));
    }

    /** The map names the user as "id" (MineSecondFragment) or "userId". */
    private static JsonObject editInfo(Req r) throws Reply.Halt {
        Store.User u = r.user();
        if (!r.str("id").isEmpty() && !r.str("id").equals(String.valueOf(u.id))) {
            return Reply.tokenLost("登录已失效，请重新登录");
        }
        if (r.params.containsKey("nickname")) {
            u.nickname = r.str("nickname");
        }
        if (r.params.containsKey("headpicUrl")) {
            u.headpicUrl = r.str("headpicUrl");
        }
        if (r.params.containsKey("headpic")) {
            u.headpicUrl = r.str("headpic");
        }
        if (r.params.containsKey("teamWeixin")) {
            u.teamWeixin = r.str("teamWeixin");
        }
        return Reply.ok(user(u));
    }

    private static JsonObject bindMobile(Req r) throws Reply.Halt {
        Store.User u = r.user();
        String mobile = r.str("mobile");
        Store.User other = store().userByMobile(mobile);
        if (other != null && other != u) {
            return Reply.env(1, "该手机号已被其他账号绑定", null);
        }
        if (!store().useSms(mobile, r.str("code"))) {
            return Reply.env(1, "验证码错误", null);
        }
        u.mobile = mobile;
        return Reply.ok(user(u));
    }

    private static JsonObject modifyPhone(Req r) throws Reply.Halt {
        Store.User u = r.user();
        String newMobile = r.str("newMobile");
        if (!u.mobile.equals(r.str("mobile"))) {
            return Reply.fail("原手机号不正确");
        }
        if (!u.password.equals(r.str("password"))) {
            return Reply.fail("密码错误");
        }
        if (!newMobile.matches(MOBILE)) {
            return Reply.fail("请输入正确的新手机号");
        }
        if (store().userByMobile(newMobile) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (!store().useSms(newMobile, r.str("code"))) {
            return Reply.fail("验证码错误");
        }
        u.mobile = newMobile;
        return Reply.ok(user(u));
    }

    private static JsonObject bindRecommendCode(Req r) throws Reply.Halt {
        Store.User u = r.user();
        Store.User by = byCode(store(), r.str("recommendCode"));
        if (u.recommendId != 0) {
            return Reply.env(1, "已经绑定过邀请人", null);
        }
        if (by == null) {
            return Reply.env(1, "邀请码不存在", null);
        }
        if (by == u) {
            return Reply.env(1, "不能绑定自己的邀请码", null);
        }
        u.recommendId = by.id;
        return Reply.ok(user(u));
    }

    /**
     * Taobao channel binding: 1 bound (customer carries relationId/specialId), 0 authorisation needed,
     * -1 the Taobao account (its access token) is bound to another user.
     */
    private static JsonObject bindRelation(Req r) throws Reply.Halt {
        Store.User u = r.user();
        if (u.relationId.isEmpty()) {
            String token = r.str("accessToken");
            if (token.isEmpty()) {
                return Reply.env(0, "请先完成淘宝授权", null);
            }
            for (Store.User other : store().users.values()) {
                if (token.equals(other.taobaoToken)) {
                    return Reply.env(-1, "该淘宝账号已绑定其他用户", null);
                }
            }
            u.taobaoToken = token;
            u.relationId = String.valueOf(2000000 + u.id);
            u.specialId = String.valueOf(3000000 + u.id);
        }
        JsonObject env = Reply.env(1, "绑定成功", new JsonObject());
        env.add("customer", user(u));
        return env;
    }

    private static JsonObject userTick(Req r) throws Reply.Halt {
        Store.User u = r.user();
        String today = Store.day(System.currentTimeMillis());
        if (!u.tickDays.add(today)) {
            return Reply.env(1, "今天已经签到过了", null);
        }
        int points = 5;
        for (JsonElement e : store().content.getAsJsonObject("vip").getAsJsonArray("taskRules")) {
            if (Store.integer(e.getAsJsonObject(), "taskRuleType") == 1) {
                points = Store.integer(e.getAsJsonObject(), "taskScore");
            }
        }
        u.score += points;
        JsonObject rec = new JsonObject();
        rec.addProperty("scoreTitle", "每日签到");
        rec.addProperty("taskScore", points);
        rec.addProperty("createTime", Store.time(System.currentTimeMillis()));
        u.scoreRecords.add(rec);
        return Reply.ok("签到成功");
    }

    private static JsonObject getUserOtherMsg(Req r) throws Reply.Halt {
        Store s = store();
        Store.User u = r.user();
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("balance", Store.money(u.balance()));
        o.addProperty("estimatedToday", Store.money(CashApi.estimated(u, Store.day(now))));
        o.addProperty("estimatedThisMonth", Store.money(CashApi.estimated(u, Store.month(now))));
        o.addProperty("estimatedAccumulation", Store.money(CashApi.estimated(u, "")));
        double rewards = 0;
        for (Store.Record rec : u.records) {
            if (rec.type == Store.Record.REWARD && Store.month(rec.created).equals(Store.month(now))) {
                rewards += rec.money;
            }
        }
        o.addProperty("thisMonthActivitiesEarnings", Store.money(rewards));
        o.add("carouselList", HomeApi.banners(s, "5"));
        return Reply.ok(Reply.as(o, MyOtherModel.class));
    }

    private static JsonObject cooperation(Req r) throws Reply.Halt {
        Store.User u = r.user();
        if (r.str("phone").isEmpty()) {
            return Reply.fail("请填写联系电话");
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        for (String k : new String[]{"intention", "phone", "brand", "wx"}) {
            o.addProperty(k, r.str(k));
        }
        store().cooperations.add(o);
        return Reply.ok("提交成功");
    }

    private static JsonObject addFeedBack2(Req r) throws Reply.Halt {
        Store.User u = r.user();
        if (r.str("content").isEmpty()) {
            return Reply.env(1, "请填写反馈内容", null);
        }
        List<Integer> images = new ArrayList<>();
        for (String id : r.str("imgIds").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Integer n = parse(id.trim());
            if (n == null || !store().uploads.containsKey(n)) {
                return Reply.env(1, "图片不存在: " + id, null);
            }
            images.add(n);
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("type", r.num("type", 1));
        o.addProperty("content", r.str("content"));
        o.add("imgIds", Reply.GSON.toJsonTree(images));
        o.addProperty("createTime", Store.time(System.currentTimeMillis()));
        store().feedbacks.add(o);
        return Reply.ok("反馈成功");
    }

    private static JsonObject commitAudit(Req r) throws Reply.Halt {
        Store.User u = r.user();
        if (r.str("imgUrl").isEmpty()) {
            return Reply.env(1, "请上传图片", null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("imgUrl", r.str("imgUrl"));
        o.addProperty("createTime", Store.time(System.currentTimeMillis()));
        store().audits.add(o);
        return Reply.env(0, "提交成功，请等待审核", null);
    }

    /** Customer manager upgrade: every checked target of the money plan must be reached. */
    private static JsonObject upgrad(Req r) throws Reply.Halt {
        Store.User u = r.user();
        if (u.viped == 1) {
            return Reply.env(1, "您已经是客户经理", null);
        }
        for (JsonElement e : moneyPlan(store(), u).getAsJsonArray("scheduleVip")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("verify").getAsBoolean() && t.get("current").getAsDouble() < t.get("total").getAsDouble()) {
                return Reply.env(1, "您当前不满足升级条件", null);
            }
        }
        u.viped = 1;
        return Reply.env(0, "升级成功", null);
    }

    /** MackMoneyEntity: images and the progress towards each upgrade target. */
    static JsonObject moneyPlan(Store s, Store.User u) {
        JsonObject plan = s.home.getAsJsonObject("moneyPlan");
        JsonArray img = new JsonArray();
        for (JsonElement e : plan.getAsJsonArray("img")) {
            JsonObject i = new JsonObject();
            i.add("imageUrl", e);
            img.add(i);
        }
        JsonArray targets = new JsonArray();
        for (JsonElement e : plan.getAsJsonArray("targets")) {
            JsonObject t = e.getAsJsonObject();
            double current;
            switch (Store.str(t, "key")) {
                case "fans":
                    current = s.fansOf(u).size();
                    break;
                case "orders":
                    current = u.orders.stream().filter(Store.Order::counts).count();
                    break;
                default:
                    current = CashApi.estimated(u, "");
                    break;
            }
            JsonObject x = new JsonObject();
            x.addProperty("title", Store.str(t, "title"));
            x.addProperty("current", Store.str(t, "key").equals("income") ? Store.money(current) : String.valueOf((long) current));
            x.addProperty("total", Store.str(t, "total"));
            x.addProperty("unit", Store.str(t, "unit"));
            x.addProperty("verify", t.get("verify").getAsBoolean());
            targets.add(x);
        }
        JsonObject o = new JsonObject();
        o.add("img", img);
        o.add("scheduleVip", targets);
        return o;
    }

    private static JsonObject getTaskScoreList(Req r) throws Reply.Halt {
        List<JsonObject> list = new ArrayList<>(r.user().scoreRecords);
        Collections.reverse(list);
        JsonObject o = new JsonObject();
        o.add("datas", Reply.GSON.toJsonTree(Reply.page(list, r.page(), r.pageSize(10))));
        return Reply.ok(Reply.as(o, TaskScoreListBean.class));
    }

    /** POST rest/user/upfile (multipart, not signed): keeps the image; envelope id and value = its address. */
    static JsonObject upfile(Store s, String contentType, byte[] body) {
        Multipart.Part part = Multipart.find(contentType, body, "upfile");
        if (part == null || part.data.length == 0) {
            return Reply.fail("没有上传文件");
        }
        int id = s.nextUploadId++;
        s.uploads.put(id, new Store.Upload(id, part.type, part.data));
        String url = BackendServer.url("/upload/" + id + suffix(part.filename));
        JsonObject env = Reply.ok(url);
        env.addProperty("id", id);
        env.addProperty("value", url);
        return env;
    }

    private static String suffix(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
    }

    private static Integer parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Just enough multipart/form-data parsing for one file field. */
    static final class Multipart {
        static final class Part {
            String filename;
            String type = "application/octet-stream";
            byte[] data;
        }

        static Part find(String contentType, byte[] body, String field) {
            if (contentType == null || !contentType.contains("boundary=")) {
                return null;
            }
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int headStart = pos + delimiter.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                int next = indexOf(body, delimiter, headStart);
                if (headEnd < 0 || next < 0) {
                    return null;
                }
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                if (head.contains("name=\"" + field + "\"")) {
                    Part p = new Part();
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            p.type = line.substring(13).trim();
                        }
                        int fn = line.indexOf("filename=\"");
                        if (fn >= 0) {
                            p.filename = line.substring(fn + 10, line.indexOf('"', fn + 10));
                        }
                    }
                    int dataStart = headEnd + 4;
                    int dataEnd = next - 2;
                    p.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
                    return p;
                }
                pos = next;
            }
            return null;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
