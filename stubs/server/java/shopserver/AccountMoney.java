/* Part of the shop server stand-in (see ShopServer, AccountApi): points and money of the account pages.
 * Member fields: available_money (usable points), sum_available_money (balance), buycarjifen (referral points),
 * member_sell_points (points on sale), member_store_collection (merchant takings), sum_jifen (points earned).
 * Points on sale are bought through table points_orders (pdc_payment_state "0" unpaid, "1" done, "2" closed). */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static shopserver.AccountApi.add;
import static shopserver.AccountApi.amount;
import static shopserver.AccountApi.fail;
import static shopserver.AccountApi.log;
import static shopserver.AccountApi.member;
import static shopserver.AccountApi.num;
import static shopserver.AccountApi.put;
import static shopserver.AccountApi.settings;
import static shopserver.AccountApi.url;
import static shopserver.ShopServer.obj;

final class AccountMoney {
    private AccountMoney() {
    }

    static void register(ShopServer s) {
        Store st = s.store;
        s.route("Points/manager", r -> logs(st, r, r.s("type").equals("tjjf") ? "tjjf" : "jf", "暂无积分记录"));
        s.route("Moneylog/index", r -> logs(st, r, r.s("type"), "暂无交易记录"));
        s.route("shop/shop_order_log", r -> shopLog(st, r));
        s.route("Points/transfer", r -> transfer(st, r));
        s.route("Points/getParents", r -> parents(st, r));
        s.route("Points/buy_sell_points", r -> buySellPoints(st, r));
        s.route("Points/pay", r -> payPoints(st, r));
        s.route("Points/InviteILog", r -> inviteLog(st, r));
        s.route("Moneylog/lhb", r -> lhb(st, r));
        s.route("Withdraw/sell_points", r -> sellPoints(st, r, true));
        s.route("Withdraw/remove_sell_points", r -> sellPoints(st, r, false));
        s.route("Withdraw/sell_points_lists", r -> pointsOrders(st, r, true));
        s.route("Withdraw/order_points_lists", r -> pointsOrders(st, r, false));
        s.route("Withdraw/index", r -> withdrawIndex(st, r));
        s.route("Withdraw/dowithdraw", r -> withdraw(st, r));
        s.route("shop/tixian", r -> shopTixian(st, r));
        s.route("shop/dowithdraw", r -> shopWithdraw(st, r));
        s.route("Haiqilai/lijiduihuan", r -> redeem(st, r));
        s.route("Index/fxBuyCar", r -> fxBuyCar(st, r));
        s.route("Recharge/dorecharge", r -> recharge(st, r));
        s.route("Huafeichongzhi/huafeirecharge", r -> topUp(st, r, "huafei"));
        s.route("Liuliangchongzhi/buyFlow", r -> topUp(st, r, "liuliang"));
        s.route("Huiyuanka/recharge", r -> topUp(st, r, "card"));
        s.route("Huafeichongzhi/huafei_list", r -> topUps(st, r, "huafei"));
        s.route("Liuliangchongzhi/liuliang_list", r -> topUps(st, r, "liuliang"));
    }

    private static String id(JSONObject m) {
        return m.optString("member_id");
    }

    /** The money log of the member, of one kind (all when kind is empty). */
    private static JSONObject logs(Store st, Req r, String kind, String empty) {
        String memberId = id(st.member(r));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject l : AccountApi.newest(st.rows("money_logs", l -> l.optString("member_id").equals(memberId)
                && (kind.isEmpty() || ("," + l.optString("kinds") + ",").contains("," + kind + ","))), "lg_add_time")) {
            rows.add(obj("lg_desc", l.optString("lg_desc"), "lg_av_amount", l.optString("lg_av_amount"),
                    "lg_add_time", l.optLong("lg_add_time"), "lg_type", l.optString("lg_type")));
        }
        return AccountApi.list(rows, r, empty);
    }

    /** The merchant's takings: payments received (table collections) and the money log of the store. */
    private static JSONObject shopLog(Store st, Req r) {
        String memberId = id(st.member(r));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : st.rows("collections", c -> c.optString("member_id").equals(memberId))) {
            rows.add(obj("lg_desc", "收到" + c.optString("member_name") + "付款", "lg_av_amount", "+" + c.optString("money"),
                    "lg_add_time", c.optLong("add_time"), "lg_type", "1"));
        }
        for (JSONObject l : st.rows("money_logs", l -> l.optString("member_id").equals(memberId)
                && ("," + l.optString("kinds") + ",").contains(",shop_order,"))) {
            rows.add(obj("lg_desc", l.optString("lg_desc"), "lg_av_amount", l.optString("lg_av_amount"),
                    "lg_add_time", l.optLong("lg_add_time"), "lg_type", l.optString("lg_type")));
        }
        return AccountApi.list(AccountApi.newest(rows, "lg_add_time"), r, "暂无交易记录");
    }

    /** Fee of a withdrawal at the rate of settings field (text like "2%"). */
    private static double fee(Store st, String field, double amount) {
        return Math.round(amount * AccountApi.parse(settings(st).optString(field))) / 100.0;
    }

    // ---- points ----

    private static JSONObject transfer(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject to = st.find("members", "member_name", r.s("shoukuan_account"));
        if (to == null) {
            throw fail("收款方账号不存在");
        }
        if (!to.optString("member_mobile").equals(r.s("shoukuan_tel"))) {
            throw fail("收款方账号与电话不符");
        }
        if (id(to).equals(id(m))) {
            throw fail("不能转给自己");
        }
        double points = amount(r, "zhuanzhangjifen", "请输入交易积分");
        if (points > num(m, "available_money")) {
            throw fail("可用积分不足");
        }
        add(m, "available_money", -points);
        add(to, "available_money", points);
        add(to, "sum_jifen", points);
        log(st, id(m), "jf", "转出积分给" + to.optString("member_name"), -points);
        log(st, id(to), "jf", "收到" + m.optString("member_name") + "转入的积分", points);
        return ShopServer.ok("转账成功");
    }

    private static JSONObject parents(Store st, Req r) {
        JSONObject m = st.member(r);
        List<String> uplines = new ArrayList<>();
        for (JSONObject up = member(st, m.optString("inviter_id")); up != null && !uplines.contains(id(up));
             up = member(st, up.optString("inviter_id"))) {
            uplines.add(id(up));
        }
        List<JSONObject> sellers = st.rows("members", o -> !id(o).equals(id(m)) && num(o, "member_sell_points") > 0
                && o.optInt("member_state", 1) == 1);
        sellers.sort((a, b) -> {
            int ua = uplines.indexOf(id(a));
            int ub = uplines.indexOf(id(b));
            if (ua >= 0 || ub >= 0) {
                return ua < 0 ? 1 : ub < 0 ? -1 : ua - ub;
            }
            return Double.compare(num(b, "member_sell_points"), num(a, "member_sell_points"));
        });
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : sellers) {
            rows.add(obj("member_id", id(o), "member_name", o.optString("member_name"),
                    "member_sell_points", o.optString("member_sell_points")));
        }
        return AccountApi.list(rows, r, "暂无可对冲的账户");
    }

    private static JSONObject buySellPoints(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject seller = member(st, r.s("sell_id"));
        if (seller == null || id(seller).equals(id(m))) {
            throw fail("请选择对冲账户");
        }
        double points = amount(r, "pdc_amount", "请输入对冲积分");
        if (points > num(seller, "member_sell_points")) {
            throw fail("对方可对冲积分不足");
        }
        JSONObject o = st.insert("points_orders", "pdc_id", obj("pdc_sn", AccountApi.sn(), "member_id", id(m),
                "seller_id", id(seller), "pdc_amount", Store.money(points), "pdc_add_time", Store.now(),
                "pdc_end_time", 0, "pdc_payment_state", "0"));
        return obj("status", 1, "pdc_sn", o.optString("pdc_sn"), "message", "下单成功，请尽快支付");
    }

    /** Unpaid points orders close after settings points_order_minutes. */
    private static void expire(Store st) {
        long limit = Store.now() - 60 * settings(st).optLong("points_order_minutes", 30);
        for (JSONObject o : st.rows("points_orders", o -> o.optString("pdc_payment_state").equals("0")
                && o.optLong("pdc_add_time") < limit)) {
            put(o, "pdc_payment_state", "2");
            put(o, "pdc_end_time", Store.now());
        }
    }

    private static JSONObject payPoints(Store st, Req r) {
        JSONObject m = st.member(r);
        expire(st);
        JSONObject o = st.find("points_orders", "pdc_sn", r.s("pdc_sn"));
        if (o == null || !o.optString("member_id").equals(id(m))) {
            throw fail("订单不存在");
        }
        if (!o.optString("pdc_payment_state").equals("0")) {
            throw fail("该订单已关闭");
        }
        double points = num(o, "pdc_amount");
        if (!r.s("paytype").equals("predeposit")) {
            return AccountApi.onlinePay(r.s("paytype"), o.optString("pdc_sn"), points, "积分对冲", true);
        }
        JSONObject seller = member(st, o.optString("seller_id"));
        if (seller == null || num(seller, "member_sell_points") < points) {
            put(o, "pdc_payment_state", "2");
            put(o, "pdc_end_time", Store.now());
            throw fail("对方可对冲积分不足，订单已关闭");
        }
        AccountApi.payFromBalance(m, points);
        add(m, "available_money", points);
        add(m, "sum_jifen", points);
        add(seller, "member_sell_points", -points);
        add(seller, "sum_available_money", points);
        put(o, "pdc_payment_state", "1");
        put(o, "pdc_end_time", Store.now());
        log(st, id(m), "jf", "对冲买入积分", points);
        log(st, id(seller), "jf", "积分售出给" + m.optString("member_name"), -points);
        return ShopServer.ok("支付成功");
    }

    private static JSONObject sellPoints(Store st, Req r, boolean sell) {
        JSONObject m = st.member(r);
        double points = amount(r, "pdc_amount", sell ? "请输入出售积分" : "请输入撤销积分");
        String from = sell ? "available_money" : "member_sell_points";
        if (points > num(m, from)) {
            throw fail(sell ? "可用积分不足" : "撤销积分不能大于出售中的积分");
        }
        add(m, from, -points);
        add(m, sell ? "member_sell_points" : "available_money", points);
        log(st, id(m), "jf", sell ? "积分挂售" : "撤销挂售积分", sell ? -points : points);
        return ShopServer.ok(sell ? "挂售成功" : "撤销成功");
    }

    /** The points orders the member sold (seller true) or bought. */
    private static JSONObject pointsOrders(Store st, Req r, boolean seller) {
        String memberId = id(st.member(r));
        expire(st);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : AccountApi.newest(st.rows("points_orders",
                o -> o.optString(seller ? "seller_id" : "member_id").equals(memberId)), "pdc_add_time")) {
            JSONObject buyer = member(st, o.optString("member_id"));
            rows.add(obj("pdc_sn", o.optString("pdc_sn"), "pdc_amount", o.optString("pdc_amount"),
                    "pdc_add_time", o.optLong("pdc_add_time"), "pdc_end_time", o.optLong("pdc_end_time"),
                    "pdc_payment_state", o.optString("pdc_payment_state"),
                    "pdc_buy_name", buyer == null ? "" : buyer.optString("member_name")));
        }
        if (seller && rows.isEmpty()) {
            throw fail("暂无数据");
        }
        return seller ? obj("status", 1, "info", new JSONArray(rows)) : AccountApi.list(rows, r, "暂无对冲订单");
    }

    /** Card-swipe profit ranking (type 2: this month). */
    private static JSONObject inviteLog(Store st, Req r) {
        st.member(r);
        long from = r.s("type").equals("2") ? AccountApi.since(false) : 0;
        Map<String, Double> sum = new HashMap<>();
        for (JSONObject l : st.rows("shuaka_logs", l -> l.optLong("lg_add_time") >= from)) {
            sum.merge(l.optString("member_id"), num(l, "lg_reward_amount"), Double::sum);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, Double> e : sum.entrySet()) {
            JSONObject o = member(st, e.getKey());
            if (o != null) {
                rows.add(obj("shuaka_member_id", id(o), "shuaka_member_name", o.optString("member_name"),
                        "member_truename", o.optString("member_truename"), "money", Store.money(e.getValue()),
                        "member_avatar", url(st, o.optString("member_avatar"))));
            }
        }
        return AccountApi.list(AccountApi.newest(rows, "money"), r, "暂无排行");
    }

    private static JSONObject lhb(Store st, Req r) {
        st.member(r);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : AccountApi.newest(st.rows("members", o -> num(o, "sum_jifen") > 0), "sum_jifen")) {
            rows.add(obj("member_id", id(o), "member_name", o.optString("member_name"),
                    "member_truename", o.optString("member_truename"), "t", o.optString("sum_jifen"),
                    "member_avatar", url(st, o.optString("member_avatar"))));
        }
        return AccountApi.list(rows, r, "暂无排行");
    }

    private static JSONObject redeem(Store st, Req r) {
        JSONObject m = st.member(r);
        double points = num(m, "buycarjifen");
        if (points <= 0) {
            throw fail("暂无可兑换的推荐积分");
        }
        put(m, "buycarjifen", Store.money(0));
        add(m, "available_money", points);
        log(st, id(m), "tjjf", "推荐积分兑换为可用积分", -points);
        log(st, id(m), "jf,yongjin_log", "推荐积分兑换", points);
        return ShopServer.ok("兑换成功");
    }

    // ---- withdrawals ----

    private static JSONObject withdrawIndex(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject rn = AccountApi.verified(st, id(m));
        return obj("status", 1, "real_name", rn.optString("real_name"), "bank_number", rn.optString("bank_number"),
                "bank_branch", rn.optString("bank_branch"), "pdc_bank_no", rn.optString("id_card"),
                "available_money", m.optString("available_money"), "tx_rate", settings(st).optString("tx_rate"));
    }

    private static void record(Store st, JSONObject m, String kind, double amount, double fee, Req r) {
        st.insert("withdrawals", "pdc_id", obj("pdc_sn", AccountApi.sn(), "member_id", id(m), "kind", kind,
                "pdc_amount", Store.money(amount), "lg_shouxufei", Store.money(fee),
                "pdc_bank_name", r.s("pdc_bank_name"), "pdc_bank_no", r.s("pdc_bank_no"),
                "pdc_bank_user", r.s("pdc_bank_user"), "pdc_add_time", Store.now(), "pdc_payment_state", "0"));
    }

    /** Points to balance ("兑冲", no bank fields) or a withdrawal of points to the bank card. */
    private static JSONObject withdraw(Store st, Req r) {
        JSONObject m = st.member(r);
        double amount = amount(r, "pdc_amount", "请输入金额");
        double min = settings(st).optDouble("min_withdraw", 100);
        if (amount < min) {
            throw fail("每次不得低于" + (int) min + "积分");
        }
        if (amount > num(m, "available_money")) {
            throw fail("可用积分不足");
        }
        double fee = fee(st, "tx_rate", amount);
        add(m, "available_money", -amount);
        if (!r.has("pdc_bank_no") && !r.has("pdc_bank_name")) {
            add(m, "sum_available_money", amount - fee);
            log(st, id(m), "jf", "积分兑冲到余额（手续费" + Store.money(fee) + "）", -amount);
            return ShopServer.ok("兑冲成功");
        }
        AccountApi.verified(st, id(m));
        record(st, m, "points", amount, fee, r);
        log(st, id(m), "jf,tixian_log", "提现到" + r.s("pdc_bank_name") + "（手续费" + Store.money(fee) + "）", -amount);
        return ShopServer.ok("提现申请已提交，请等待审核");
    }

    private static JSONObject shopTixian(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject rn = AccountApi.verified(st, id(m));
        JSONObject s = settings(st);
        return obj("status", 1, "content", obj("id", id(m), "bank_number", rn.optString("bank_number"),
                "bank_branch", rn.optString("bank_branch"), "bank_realname", rn.optString("bank_realname"),
                "id_card", rn.optString("id_card"), "tx_rate", s.optString("tx_rate"),
                "member_store_collection", m.optString("member_store_collection"),
                "available_money", m.optString("available_money"), "tuijianjifen_min", s.optString("shop_min_withdraw")));
    }

    private static JSONObject shopWithdraw(Store st, Req r) {
        JSONObject m = st.member(r);
        double amount = amount(r, "pdc_amount", "请输入金额");
        if (amount > num(m, "member_store_collection")) {
            throw fail("可提现货款不足");
        }
        if (r.s("type").equals("2")) {
            add(m, "member_store_collection", -amount);
            log(st, id(m), "shop_order", "货款转为可用余额", -amount);
            return ShopServer.ok("转入成功");
        }
        double min = settings(st).optDouble("shop_min_withdraw", 500);
        if (amount < min) {
            throw fail("每次提现不得低于" + (int) min);
        }
        add(m, "member_store_collection", -amount);
        add(m, "sum_available_money", -amount);
        double fee = fee(st, "tx_rate", amount);
        record(st, m, "shop", amount, fee, r);
        log(st, id(m), "shop_order,tixian_log", "货款提现（手续费" + Store.money(fee) + "）", -amount);
        return ShopServer.ok("提现申请已提交，请等待审核");
    }

    // ---- referral shopping ----

    private static double spent(Store st, String memberId) {
        double sum = 0;
        for (JSONObject o : st.rows("orders", o -> o.optString("member_id").equals(memberId) && o.optLong("payment_time") > 0
                && !o.optString("order_state").equals("0"))) {
            sum += num(o, "sum_money");
        }
        return sum;
    }

    private static JSONObject fxBuyCar(Store st, Req r) {
        JSONObject m = st.member(r);
        List<JSONObject> direct = st.rows("members", o -> o.optString("inviter_id").equals(id(m)));
        int team = 0;
        List<String> level = new ArrayList<>();
        level.add(id(m));
        while (!level.isEmpty() && team < 100000) {
            List<String> next = new ArrayList<>();
            for (JSONObject o : st.rows("members", o -> level.contains(o.optString("inviter_id")))) {
                next.add(id(o));
            }
            team += next.size();
            level.clear();
            level.addAll(next);
        }
        int need = settings(st).optInt("fx_need", 0);
        for (JSONObject g : st.rows("goods", g -> g.optString("status").equals("2"))) {
            need = Math.max(need, g.optInt("tjmember_need"));
        }
        double total = 0;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : direct) {
            double money = spent(st, id(o));
            total += money;
            JSONObject grade = st.find("grades", "gard_id", o.optString("member_gard_id"));
            rows.add(obj("member_id", id(o), "member_name", o.optString("member_name"),
                    "member_truename", o.optString("member_truename"), "top_member_name", m.optString("member_name"),
                    "member_gard_name", grade == null ? o.optString("member_level") : grade.optString("gard_name"),
                    "reg_time", o.optLong("reg_time"), "money", Store.money(money)));
        }
        AccountApi.newest(rows, "money");
        return obj("status", 1, "tjmember", direct.size(), "manzutiaojianrenshu", need, "tjall", String.valueOf(team),
                "total_money", Store.money(total), "maxthree_all", new JSONArray(rows.subList(0, Math.min(3, rows.size()))));
    }

    // ---- recharge and top-ups ----

    private static JSONObject recharge(Store st, Req r) {
        JSONObject m = st.member(r);
        int money = r.i("money", 0);
        if (money < 100) {
            throw fail("充值金额不得低于100");
        }
        String paytype = r.s("paytype");
        if (!paytype.equals("Alipay") && !paytype.equals("weixin")) {
            throw fail("请选择支付方式");
        }
        JSONObject row = st.insert("recharges", "pdr_id", obj("pdr_sn", AccountApi.sn(), "member_id", id(m),
                "pdr_amount", Store.money(money), "paytype", paytype, "pdr_payment_state", "0", "add_time", Store.now()));
        return AccountApi.onlinePay(paytype, row.optString("pdr_sn"), money, "账户充值", true);
    }

    /** Phone (huafei), data (liuliang) and member-card (card) top-ups: from the balance, or an online pay order. */
    private static JSONObject topUp(Store st, Req r, String kind) {
        JSONObject m = st.member(r);
        String face = kind.equals("liuliang") ? r.s("meal") : r.s("price");
        if (kind.equals("card") ? r.s("card_no").length() < 6 : !r.s("phone").matches("1\\d{10}")) {
            throw fail(kind.equals("card") ? "请输入正确的会员卡号" : "请输入正确的手机号码");
        }
        JSONObject price = null;
        for (JSONObject p : st.rows("topup_prices", p -> p.optString("kind").equals(kind) && p.optString("face").equals(face))) {
            price = p;
        }
        if (price == null) {
            throw fail("请选择充值金额");
        }
        String paytype = r.s("paytype");
        boolean balance = paytype.equals("predeposit");
        double money = num(price, balance ? "points" : "money");
        if (Math.abs(AccountApi.parse(r.s("money")) - money) > 0.001) {
            throw fail("充值金额有误");
        }
        String sn = AccountApi.sn();
        String way = balance ? "余额支付" : paytype.equals("alipay") ? "支付宝" : paytype.equals("weixin") ? "微信" : null;
        if (way == null) {
            throw fail("请选择支付方式");
        }
        if (balance) {
            AccountApi.payFromBalance(m, money);
        }
        String done = balance ? "1" : "0";
        JSONObject row = obj("sn", sn, "member_id", id(m), "member_name", m.optString("member_name"),
                "phone", r.s("phone"), "card_no", r.s("card_no"), "face", face, "money", Store.money(money),
                "paywayname", way, "status", done, "result", done, "add_time", Store.now());
        st.insert(kind + "_orders", "id", row);
        String what = kind.equals("huafei") ? "话费充值" : kind.equals("liuliang") ? "流量充值" : "会员卡充值";
        if (!balance) {
            return AccountApi.onlinePay(paytype, sn, money, what, kind.equals("card"));
        }
        log(st, id(m), "xiaofei_log", what + (kind.equals("card") ? r.s("card_no") : r.s("phone")), -money);
        return ShopServer.ok(what + "成功");
    }

    private static JSONObject topUps(Store st, Req r, String kind) {
        String memberId = id(st.member(r));
        boolean fee = kind.equals("huafei");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : AccountApi.newest(st.rows(kind + "_orders", o -> o.optString("member_id").equals(memberId)), "add_time")) {
            JSONObject row = obj("id", o.optString("id"), "phone", o.optString("phone"), "member_name", o.optString("member_name"),
                    "status", o.optString("status"), "paywayname", o.optString("paywayname"), "money", o.optString("money"),
                    "add_time", o.optLong("add_time"));
            put(row, fee ? "pid" : "msgid", o.optString("sn"));
            put(row, fee ? "price" : "meal", o.optString("face"));
            put(row, fee ? "huafei_status" : "liuliang_status", o.optString("result"));
            rows.add(row);
        }
        return AccountApi.list(rows, r, "暂无充值记录");
    }
}
