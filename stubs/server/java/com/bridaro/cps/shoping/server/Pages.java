// Stand-in for the app's backend server (not part of this project): uploaded images, its small web pages and the plain "api/..." addresses.
package com.bridaro.cps.shoping.server;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the server answers outside the Retrofit service: uploaded images, goods videos, the small web pages its
 * own links point at (coupon, share, authorisation, e-sign, a Tmall activity ...), and the two hand-built "api/..."
 * addresses (home popups of MainActivity, deleting a footprint in BrowseActivity), and the app's own pages under
 * "api/platform/..." and the privacy policy.
 */
final class Pages {

    private Pages() {
    }

    static BackendServer.Answer upload(Store store, String name) {
        String id = name.replaceAll("\\..*$", "");
        Store.Upload up = store.uploads.get(parse(id));
        if (up == null) {
            return BackendServer.Answer.notFound("/upload/" + name);
        }
        return new BackendServer.Answer(200, up.type, up.bytes);
    }

    /** A goods video (the trill list's dyVideoUrl): a placeholder file of a few bytes, never played here. */
    static BackendServer.Answer video(String name) {
        byte[] bytes = ("placeholder video " + name).getBytes(StandardCharsets.UTF_8);
        return new BackendServer.Answer(200, "video/mp4", bytes);
    }

    /** A plain page; the authorisation and e-sign pages also record that the user went through them. */
    static BackendServer.Answer page(Store store, String path, String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> q = query(rawQuery);
        String name = path.substring("/h5/".length());
        String text;
        Store.User u = store.userById(q.getOrDefault("userId", ""));
        if (name.equals("pdd-auth") && u != null) {
            u.pddAuthorised = true;
            text = "拼多多授权成功";
        } else if (name.equals("esign") && u != null && u.account != null) {
            u.account.signed = true;
            text = "电子签约完成";
        } else if (name.equals("tmall")) {
            // A Tmall activity: its goods link to goods pages whose address ends in "&id=<item id>".
            StringBuilder links = new StringBuilder("天猫活动");
            for (Store.Goods g : store.goodsOf("tb")) {
                if (g.tmall == 1) {
                    links.append("<br/><a href=\"/h5/goods?from=tmall&id=").append(g.itemId).append("\">")
                            .append(g.name).append("</a>");
                }
            }
            text = links.toString();
        } else {
            text = "本地页面：" + name + (q.isEmpty() ? "" : " " + q);
        }
        return html(name, text);
    }

    private static BackendServer.Answer html(String title, String text) {
        return BackendServer.Answer.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + text + "</h3></body></html>");
    }

    /** The app's own pages: a user's activity rewards, the first-order red packet activity, the privacy policy. */
    static BackendServer.Answer platform(Store store, String path, String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> q = query(rawQuery);
        Store.User u = store.userById(q.getOrDefault("userId", ""));
        if (path.equals("/privacyPolicy.html")) {
            return html("隐私政策", "隐私政策：手机号、订单和提现账户只用于登录、返利和提现，不提供给他人。");
        }
        if (u == null) {
            return html(path, "请先登录");
        }
        if (path.equals("/api/platform/toActivityPrizeIncome")) {
            String thisMonth = Store.month(System.currentTimeMillis());
            double total = 0;
            double month = 0;
            StringBuilder rows = new StringBuilder();
            for (Store.Record r : u.records) {
                if (r.type == Store.Record.REWARD) {
                    total += r.money;
                    month += Store.month(r.created).equals(thisMonth) ? r.money : 0;
                    rows.append("<br/>").append(r.title).append(" ￥").append(Store.money(r.money)).append(" ")
                            .append(Store.time(r.created));
                }
            }
            return html("活动奖励", u.nickname + " 本月活动收益：￥" + Store.money(month) + " 累计活动奖励：￥"
                    + Store.money(total) + rows);
        }
        if (path.equals("/api/platform/toMillionFirstOrder")) {
            boolean ordered = u.orders.stream().anyMatch(Store.Order::counts);
            return html("首单红包", "首单红包活动" + q.getOrDefault("activityId", "") + " 用户ID：" + u.id + " "
                    + (ordered ? "已完成首单" : "下首单即可拆红包"));
        }
        return BackendServer.Answer.notFound(path);
    }

    /** The "api/..." addresses (not signed). */
    static JsonObject api(Store store, String path, Req req) {
        if (path.equals("/api/home/versionsPopUps")) {
            JsonObject popups = store.home.getAsJsonObject("popups");
            String id = req.str("id");
            if (!popups.has(id)) {
                return Reply.env(1, "", null);
            }
            JsonObject p = popups.getAsJsonObject(id).deepCopy();
            p.addProperty("id", parse(id));
            return Reply.ok(p);
        }
        if (path.matches("/api/personal/visit/[^/]+/delete")) {
            Store.User u = store.userById(req.str("userId"));
            if (u == null) {
                return Reply.tokenLost("");
            }
            String id = path.split("/")[4];
            Store.Goods g = store.goods(id);
            u.visits.remove(g == null ? id : g.itemId);
            return Reply.ok("已删除");
        }
        return Reply.fail("没有这个接口: " + path);
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
