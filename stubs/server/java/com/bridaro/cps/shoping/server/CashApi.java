// Stand-in for the app's backend server (not part of this project): rest/cash/* (payout account, withdrawals, bill, income).
package com.bridaro.cps.shoping.server;

import com.bridaro.cps.shoping.model.MyIncomeFootModel;
import com.bridaro.cps.shoping.model.MyIncomeModel;
import com.bridaro.cps.shoping.model.entity.BalanceSecondEntity;
import com.bridaro.cps.shoping.model.entity.ContractStatusBean;
import com.bridaro.cps.shoping.model.entity.ManageElectricsignBean;
import com.bridaro.cps.shoping.model.entity.MyBalanceEntity;
import com.bridaro.cps.shoping.model.entity.MyCommissionEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** rest/cash/*: payout account, withdrawals, bill, commission and income figures. */
final class CashApi {

    private CashApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("cash.getContractStatus", CashApi::getContractStatus);
        routes.put("cash.bindBank", CashApi::bindBank);
        routes.put("cash.bindWithDraw", CashApi::bindWithDraw);
        routes.put("cash.syncBankAccount", CashApi::syncBankAccount);
        routes.put("cash.userWithdrawal", CashApi::userWithdrawal);
        routes.put("cash.balances", CashApi::balances);
        routes.put("cash.deleteMsg", CashApi::deleteMsg);
        routes.put("cash.getMyBalance", CashApi::getMyBalance);
        routes.put("cash.getMyCommission", CashApi::getMyCommission);
        routes.put("cash.getMyIncomeHeader", CashApi::getMyIncomeHeader);
        routes.put("cash.getMyIncomeFoot", CashApi::getMyIncomeFoot);
    }

    private static Store store() {
        return BackendServer.store();
    }

    /** Estimated commission of the user's valid orders created at a time starting with the prefix ("" = all). */
    static double estimated(Store.User u, String timePrefix) {
        double sum = 0;
        for (Store.Order o : u.orders) {
            if (o.counts() && Store.time(o.created).startsWith(timePrefix)) {
                sum += o.commission;
            }
        }
        return Store.round2(sum);
    }

    private static JsonObject account(Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("account_name", a == null ? "" : a.name);
        o.addProperty("name", a == null ? "" : a.name);
        o.addProperty("bankAccount", a == null ? "" : a.bankNum);
        o.addProperty("mobile", a == null ? "" : a.mobile);
        return o;
    }

    /** 0 bound (or nothing bound yet: empty account), 4 e-sign of a customer manager still open. */
    private static JsonObject getContractStatus(Req r) throws Reply.Halt {
        Store.Account a = r.user().account;
        if (a != null && !a.signed) {
            return Reply.env(4, "电子签约审核中", Reply.as(account(a), ContractStatusBean.class));
        }
        return Reply.ok(Reply.as(account(a), ContractStatusBean.class));
    }

    /** Bank card: data is the address of the ID card upload page that follows. */
    private static JsonObject bindBank(Req r) throws Reply.Halt {
        Store.User u = r.user();
        if (r.str("bankNum").isEmpty() || r.str("name").isEmpty()) {
            return Reply.fail("请填写银行卡号和姓名");
        }
        if (!store().useSms(r.str("mobile"), r.str("code"))) {
            return Reply.fail("验证码错误");
        }
        u.account = new Store.Account(r.str("bankNum"), r.str("name"), r.str("mobile"), r.str("personId"), false);
        return Reply.ok(BackendServer.url("/h5/idcard?userId=" + u.id));
    }

    /**
     * With type 1 and personId (customer manager): 0 data.url = e-sign page, 2 the ID is already
     * signed for another account (data = that account), 1 message. Without: 0 bound, 1 message.
     */
    private static JsonObject bindWithDraw(Req r) throws Reply.Halt {
        Store.User u = r.user();
        boolean manager = r.params.containsKey("type") && r.num("type", 0) == 1;
        if (r.str("bankNum").isEmpty() || r.str("name").isEmpty()) {
            return Reply.env(1, "请填写提现账号和姓名", null);
        }
        if (manager && r.str("personId").isEmpty()) {
            return Reply.env(1, "请填写身份证号", null);
        }
        if (!store().useSms(r.str("mobile"), r.str("code"))) {
            return Reply.env(1, "验证码错误", null);
        }
        if (manager) {
            for (Store.User other : store().users.values()) {
                if (other != u && other.account != null && other.account.manager
                        && other.account.personId.equalsIgnoreCase(r.str("personId"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("bankAccount", other.account.bankNum);
                    o.addProperty("accountName", other.account.name);
                    o.addProperty("idNumber", other.account.personId);
                    return Reply.env(2, "该身份证已签约", Reply.as(o, ManageElectricsignBean.class));
                }
            }
            u.account = new Store.Account(r.str("bankNum"), r.str("name"), r.str("mobile"), r.str("personId"), true);
            JsonObject o = new JsonObject();
            o.addProperty("url", BackendServer.url("/h5/esign?userId=" + u.id));
            o.addProperty("bankAccount", u.account.bankNum);
            o.addProperty("accountName", u.account.name);
            o.addProperty("idNumber", u.account.personId);
            return Reply.ok(Reply.as(o, ManageElectricsignBean.class));
        }
        u.account = new Store.Account(r.str("bankNum"), r.str("name"), r.str("mobile"), "", false);
        return Reply.env(0, "绑定成功", new JsonObject());
    }

    /** Change the payout account: 813 nothing bound yet, 2 other accounts share it (resend with isSync 1), 1 message, 0 done. */
    private static JsonObject syncBankAccount(Req r) throws Reply.Halt {
        Store.User u = r.user();
        if (u.account == null) {
            return Reply.env(813, "您还没有绑定提现账号，请先绑定", null);
        }
        if (r.str("bankNum").isEmpty() || r.str("name").isEmpty()) {
            return Reply.env(1, "请填写提现账号和姓名", null);
        }
        List<Store.User> linked = new ArrayList<>();
        for (Store.User other : store().users.values()) {
            if (other != u && other.account != null && other.account.bankNum.equals(u.account.bankNum)) {
                linked.add(other);
            }
        }
        if (!linked.isEmpty() && !"1".equals(r.str("isSync"))) {
            return Reply.env(2, "绑定的资料存在关联账号", null);
        }
        if (!store().useSms(r.str("mobile"), r.str("code"))) {
            return Reply.env(1, "验证码错误", null);
        }
        linked.add(u);
        for (Store.User x : linked) {
            x.account.bankNum = r.str("bankNum");
            x.account.name = r.str("name");
            x.account.mobile = r.str("mobile");
        }
        return Reply.env(0, "更换成功", null);
    }

    private static JsonObject userWithdrawal(Req r) throws Reply.Halt {
        Store.User u = r.user();
        double amount;
        try {
            amount = Double.parseDouble(r.str("amount"));
        } catch (NumberFormatException e) {
            return Reply.env(1, "请输入正确的金额", null);
        }
        if (amount < 1) {
            return Reply.env(1, "提现金额不能小于1元", null);
        }
        if (u.account == null || !u.account.signed) {
            return Reply.env(1, "请先绑定提现账号", null);
        }
        if (amount > u.balance()) {
            return Reply.env(1, "可提现余额不足", null);
        }
        Store s = store();
        u.records.add(new Store.Record(s.nextRecordId++, Store.Record.WITHDRAWAL, "提现",
                Store.round2(amount), "0", System.currentTimeMillis()));
        return Reply.env(0, "提现申请成功", null);
    }

    private static List<Store.Record> withdrawals(Store.User u) {
        List<Store.Record> list = new ArrayList<>();
        for (Store.Record rec : u.records) {
            if (rec.type == Store.Record.WITHDRAWAL && !rec.hidden) {
                list.add(rec);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private static JsonObject balances(Req r) throws Reply.Halt {
        List<JsonObject> all = new ArrayList<>();
        for (Store.Record rec : withdrawals(r.user())) {
            JsonObject o = new JsonObject();
            o.addProperty("id", rec.id);
            o.addProperty("describe", rec.status);
            o.addProperty("createTime", Store.time(rec.created));
            o.addProperty("money", rec.money);
            all.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("withdrawalsRecord", Reply.paged(all, r, 10, BalanceSecondEntity.WithdrawalsRecordBean.DatasBean.class));
        return Reply.ok(Reply.as(o, BalanceSecondEntity.class));
    }

    private static JsonObject deleteMsg(Req r) throws Reply.Halt {
        for (Store.Record rec : withdrawals(r.user())) {
            if (rec.id == r.num("id", -1)) {
                rec.hidden = true;
                return Reply.ok("已删除");
            }
        }
        return Reply.fail("记录不存在");
    }

    /**
     * The digits of a date filter, "2024-05", "2024-5" or "2024年05月" -> "202405" (the month picker
     * answers "2024-5" when its wheels were not turned); "" = no filter.
     */
    private static String digits(String date) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})\\D*(\\d{1,2})?").matcher(date);
        if (!m.find()) {
            return "";
        }
        return m.group(1) + (m.group(2) == null ? "" : String.format("%02d", Integer.parseInt(m.group(2))));
    }

    private static JsonObject getMyBalance(Req r) throws Reply.Halt {
        Map<String, JsonArray> months = new LinkedHashMap<>();
        List<Store.Record> records = new ArrayList<>(r.user().records);
        records.sort((a, b) -> Long.compare(b.created, a.created));
        String filter = digits(r.str("date"));
        for (Store.Record rec : records) {
            String month = Store.month(rec.created);
            if (!digits(month).startsWith(filter) && !filter.startsWith(digits(month))) {
                continue;
            }
            JsonObject o = new JsonObject();
            String status = rec.type != Store.Record.WITHDRAWAL ? "" : "0".equals(rec.status) ? "（处理中）"
                    : "2".equals(rec.status) ? "（失败，已退回）" : "";
            o.addProperty("describe", rec.title + status);
            o.addProperty("createTime", Store.time(rec.created));
            o.addProperty("type", rec.type);
            o.addProperty("money", Store.money(rec.money));
            months.computeIfAbsent(month, k -> new JsonArray()).add(o);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> m : months.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("month", m.getKey());
            o.add("records", m.getValue());
            list.add(Reply.as(o, MyBalanceEntity.class));
        }
        return Reply.ok(list);
    }

    private static JsonObject getMyCommission(Req r) throws Reply.Halt {
        Map<String, List<Store.Order>> months = new LinkedHashMap<>();
        List<Store.Order> orders = new ArrayList<>(r.user().orders);
        orders.sort((a, b) -> Long.compare(b.created, a.created));
        String filter = digits(r.str("date"));
        for (Store.Order o : orders) {
            String month = Store.month(o.created);
            if (digits(month).startsWith(filter) || filter.startsWith(digits(month))) {
                months.computeIfAbsent(month, k -> new ArrayList<>()).add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<Store.Order>> m : months.entrySet()) {
            double sum = 0;
            JsonArray items = new JsonArray();
            for (Store.Order o : m.getValue()) {
                sum += o.counts() ? o.commission : 0;
                JsonObject x = new JsonObject();
                x.addProperty("orderNo", o.orderNo);
                x.addProperty("orderType", String.valueOf(o.type));
                x.addProperty("orderStatus", o.status);
                x.addProperty("payAmount", Store.money(o.payAmount));
                x.addProperty("commissionAmount", Store.money(o.commission));
                items.add(x);
            }
            JsonObject o = new JsonObject();
            o.addProperty("month", m.getKey());
            o.addProperty("commission", Store.money(sum));
            o.add("orders", items);
            list.add(Reply.as(o, MyCommissionEntity.class));
        }
        return Reply.ok(list);
    }

    private static JsonObject getMyIncomeHeader(Req r) throws Reply.Halt {
        Store.User u = r.user();
        long now = System.currentTimeMillis();
        String lastMonth = Store.month(firstOfMonth(now) - Store.DAY);
        double settledLastMonth = 0;
        for (Store.Order o : u.orders) {
            if ("3".equals(o.status) && o.settled > 0 && Store.month(o.settled).equals(lastMonth)) {
                settledLastMonth += o.commission;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("balance", Store.money(u.balance()));
        o.addProperty("estimatedAccumulation", Store.money(estimated(u, "")));
        o.addProperty("estimatedThisMonth", Store.money(estimated(u, Store.month(now))));
        o.addProperty("estimatedUpperMoon", Store.money(estimated(u, lastMonth)));
        o.addProperty("upperSettlementEstimate", Store.money(settledLastMonth));
        return Reply.ok(Reply.as(o, MyIncomeModel.class));
    }

    private static long firstOfMonth(long millis) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long startOfDay(long millis) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The user's orders of one platform, type as the order type (1 Taobao, 3 self-run, 4 PDD, 5 JD; 0 all). */
    private static JsonObject getMyIncomeFoot(Req r) throws Reply.Halt {
        Store.User u = r.user();
        int type = r.num("type", 0);
        List<Store.Order> orders = new ArrayList<>();
        for (Store.Order o : u.orders) {
            if (type == 0 || o.type == type) {
                orders.add(o);
            }
        }
        long today = startOfDay(System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.add("today", period(orders, today, Long.MAX_VALUE));
        o.add("yesterday", period(orders, today - Store.DAY, today));
        o.add("sevenDay", period(orders, today - 6 * Store.DAY, Long.MAX_VALUE));
        o.add("thirty", period(orders, today - 29 * Store.DAY, Long.MAX_VALUE));
        return Reply.ok(Reply.as(o, MyIncomeFootModel.class));
    }

    private static JsonObject period(List<Store.Order> orders, long from, long to) {
        int count = 0;
        double sum = 0;
        for (Store.Order o : orders) {
            if (o.counts() && o.created >= from && o.created < to) {
                count++;
                sum += o.commission;
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("estimatedCommission", Store.money(sum));
        p.addProperty("numberOfPayments", String.valueOf(count));
        return p;
    }
}
