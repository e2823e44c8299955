/* Part of the shop server stand-in (see ShopServer): the calls of shared/api-main.md for the money tab (Jinfu),
 * bank cards (Bank/add) and grade upgrades (MemberManager), computed from the stored data. */
package shopserver;

import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the money tab from Store tables: bank-card binding, payment channels, card and QR
 * collections, card-swipe earnings, withdrawals and grade upgrades. A card payment starts at
 * nocarregister, which adds a card_pays row in state "0" and creates the SMS code at once when the
 * channel's card_biaoshi is "2". Otherwise nocardpay creates the code for the newest matching
 * pending row. nocardckmsg or wlbpay then hand the row to finishCardPay, which sets it to "1" on a
 * matching code, adds a collections row and a "self" shuaka_logs row carrying a 0.3% reward, and
 * adds that reward to member_shuaka_money. Earnings figures sum lg_reward_amount by kind from the
 * local start of a day. QR routes only build a link and record no payment.
 */
final class JinfuApi {
    /** Withdrawal fee of the card-swipe earnings, and the earning of a card collection, as rates. */
    private static final double WITHDRAW_RATE = 0.005;
    private static final double REWARD_RATE = 0.003;

    private JinfuApi() {
    }

    static void register(ShopServer s) {
        Store st = s.store;

        // --- bank cards and real-name state ---
        s.route("Bank/add", r -> {
            String id = st.member(r).getString("member_id");
            JSONObject rn = st.find("realnames", "member_id", id);
            if (!r.has("bank_num")) {
                JSONArray banks = new JSONArray();
                for (JSONObject b : st.rows("banks", x -> true)) {
                    banks.put(obj("id", b.optString("id"), "bank_name", b.optString("bank_name")));
                }
                return ok().put("minfo", obj("real_name", rn == null ? "" : rn.optString("real_name"),
                        "id_card", rn == null ? "" : rn.optString("id_card"))).put("bank_list", banks);
            }
            if (rn == null || !rn.optString("statuss").equals("3")) {
                throw new ShopServer.Fail("请先完成实名认证");
            }
            String num = r.s("bank_num").replace(" ", "");
            if (!num.matches("\\d{12,19}")) {
                throw new ShopServer.Fail("请输入正确的银行卡号");
            }
            st.get("banks", "id", r.s("bank_id"), "请选择开户银行");
            if (!r.s("bank_phone").trim().matches("1\\d{10}")) {
                throw new ShopServer.Fail("请输入正确的手机号");
            }
            if (!st.rows("member_banks", b -> b.optString("member_id").equals(id) && b.optString("bank_num").equals(num))
                    .isEmpty()) {
                throw new ShopServer.Fail("该银行卡已绑定");
            }
            st.insert("member_banks", "id", obj("member_id", id, "bank_id", r.s("bank_id"), "bank_num", num,
                    "bank_phone", r.s("bank_phone").trim()));
            return ok("银行卡绑定成功");
        });
        s.route("Jinfu/member_banks", r -> {
            String id = st.member(r).getString("member_id");
            JSONArray list = new JSONArray();
            for (JSONObject b : st.rows("member_banks", x -> x.optString("member_id").equals(id))) {
                JSONObject bank = st.find("banks", "id", b.optString("bank_id"));
                list.put(obj("bname", bank == null ? "" : bank.optString("bank_name"), "id", b.optString("id"),
                        "bank_num", b.optString("bank_num"), "bank_id", b.optString("bank_id")));
            }
            if (list.length() == 0) {
                throw new ShopServer.Fail("请先绑定银行卡");
            }
            return ok().put("bank_list", list);
        });

        // --- payment channels and collections ---
        s.route("Jinfu/index", r -> {
            String id = st.member(r).getString("member_id");
            JSONObject reply = ok();
            for (String kind : new String[] {"yinlian", "weixin", "zhifubao"}) {
                JSONArray list = channels(st, kind);
                for (int i = 0; i < list.length(); i++) {
                    list.getJSONObject(i).put("feilv", list.getJSONObject(i).optString("card_rate"));
                }
                reply.put(kind, list);
            }
            return reply.put("day_shouyi", Store.money(earnings(st, id, "", 0)));
        });
        s.route("Jinfu/choose_way", r -> {
            st.member(r);
            return ok().put("bank", channels(st, "yinlian"));
        });
        s.route("Jinfu/choose_way_alipay", r -> {
            st.member(r);
            return ok().put("content", channels(st, "zhifubao"));
        });
        s.route("Jinfu/choose_way_weixin", r -> {
            st.member(r);
            return ok().put("content", channels(st, "weixin"));
        });
        s.route("Jinfu/partying", r -> {
            String id = st.member(r).getString("member_id");
            JSONObject rn = st.find("realnames", "member_id", id);
            if (rn == null || !rn.optString("statuss").equals("3")
                    || st.rows("member_banks", b -> b.optString("member_id").equals(id)).isEmpty()) {
                throw new ShopServer.Fail("请先完成实名认证并绑定银行卡");
            }
            return ok();
        });
        s.route("Jinfu/createzhifubaoorweixinqrcode", r -> qrCode(st, r, null));
        s.route("Jinfu/weixinqrcode", r -> qrCode(st, r, "weixin"));
        s.route("Jinfu/zhifubaoqrcode", r -> qrCode(st, r, "zhifubao"));
        s.route("Jinfu/nocarregister", r -> {
            JSONObject m = st.member(r);
            String id = m.getString("member_id");
            JSONObject card = st.find("member_banks", "id", r.s("bank_id"));
            if (card == null || !card.optString("member_id").equals(id)) {
                throw new ShopServer.Fail("请选择银行卡");
            }
            JSONObject channel = st.find("channels", "id", r.s("tongdao_id"));
            if (channel == null || !channel.optString("kind").equals("yinlian")) {
                throw new ShopServer.Fail("支付通道不存在");
            }
            double money = amount(r, "money");
            JSONObject rn = st.find("realnames", "member_id", id);
            JSONObject pay = st.insert("card_pays", "id", obj("member_id", id, "bank_row", card.optString("id"),
                    "tongdao_id", channel.optString("id"), "money", Store.money(money), "phone", card.optString("bank_phone"),
                    "accno", card.optString("bank_num"), "state", "0", "code", "", "add_time", Store.now()));
            if (channel.optString("card_biaoshi").equals("2")) {
                pay.put("code", MainApi.smsCode(st, card.optString("bank_phone")));
                return ok().put("id", pay.getString("id"));
            }
            return ok().put("real_name", rn == null ? m.optString("member_truename") : rn.optString("real_name"))
                    .put("id_card", rn == null ? "" : rn.optString("id_card")).put("phone", card.optString("bank_phone"))
                    .put("money", Store.money(money)).put("accno", card.optString("bank_num")).put("id", pay.getString("id"));
        });
        s.route("Jinfu/nocardpay", r -> {
            List<JSONObject> pays = st.rows("card_pays", p -> p.optString("state").equals("0")
                    && p.optString("phone").equals(r.s("phone")) && p.optString("accno").equals(r.s("acctno"))
                    && p.optDouble("money") == r.d("money", -1));
            if (pays.isEmpty()) {
                throw new ShopServer.Fail("交易信息有误，请重新发起");
            }
            JSONObject pay = pays.get(pays.size() - 1);
            pay.put("code", MainApi.smsCode(st, r.s("phone")));
            return ok("验证码已发送至" + r.s("phone") + "（" + pay.getString("code") + "）");
        });
        s.route("Jinfu/nocardckmsg", r -> {
            String id = st.member(r).getString("member_id");
            List<JSONObject> pays = st.rows("card_pays", p -> p.optString("state").equals("0")
                    && p.optString("member_id").equals(id) && !p.optString("code").isEmpty());
            if (pays.isEmpty()) {
                throw new ShopServer.Fail("请先获取验证码");
            }
            return finishCardPay(st, pays.get(pays.size() - 1), r.s("nocardnum"));
        });
        s.route("Jinfu/wlbpay", r -> {
            String id = st.member(r).getString("member_id");
            JSONObject pay = st.find("card_pays", "id", r.s("id"));
            if (pay == null || !pay.optString("member_id").equals(id) || !pay.optString("state").equals("0")) {
                throw new ShopServer.Fail("交易不存在或已完成");
            }
            return finishCardPay(st, pay, r.s("nocardnum"));
        });
        s.route("Jinfu/info", r -> {
            String id = st.member(r).getString("member_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : MainApi.newestFirst(st.rows("collections", x -> x.optString("member_id").equals(id)),
                    "add_time")) {
                rows.add(obj("member_name", c.optString("member_name"), "money", c.optString("money"),
                        "add_time", c.optLong("add_time"), "status", c.optString("status")));
            }
            return MainApi.pageOrFail(rows, r.page(), MainApi.PAGE, "暂无收款记录");
        });

        // --- earnings and withdrawals ---
        s.route("Jinfu/jinfu", r -> {
            JSONObject m = st.member(r);
            String id = m.getString("member_id");
            long today = dayStart(0);
            return ok().put("sum_shouyi", Store.money(earnings(st, id, "", -1)))
                    .put("tenant_shouyi", Store.money(earnings(st, id, "tenant", -1)))
                    .put("my_shouyi", Store.money(earnings(st, id, "self", -1)))
                    .put("member_shuaka_money", Store.money(m.optDouble("member_shuaka_money", 0)))
                    .put("yesterday_shouyi", Store.money(sumRewards(st.rows("shuaka_logs", x -> x.optString("member_id")
                            .equals(id) && x.optLong("lg_add_time") >= dayStart(1) && x.optLong("lg_add_time") < today))))
                    .put("day_shouyi", Store.money(earnings(st, id, "", 0)))
                    .put("available_money", m.optString("available_money"));
        });
        s.route("Jinfu/shuakamingxi", r -> {
            String id = st.member(r).getString("member_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : MainApi.newestFirst(st.rows("shuaka_logs", x -> x.optString("member_id").equals(id)),
                    "lg_add_time")) {
                rows.add(obj("shuaka_member_name", l.optString("shuaka_member_name"), "lg_av_amount", l.optString("lg_av_amount"),
                        "member_truename", l.optString("member_truename"), "lg_add_time", l.optLong("lg_add_time"),
                        "lg_reward_amount", l.optString("lg_reward_amount")));
            }
            return MainApi.pageOrFail(rows, r.page(), MainApi.PAGE, "暂无相关数据");
        });
        s.route("Jinfu/tixian", r -> {
            JSONObject rn = st.find("realnames", "member_id", st.member(r).getString("member_id"));
            if (rn == null || !rn.optString("statuss").equals("3")) {
                throw new ShopServer.Fail("请先完成实名认证");
            }
            return ok().put("shuaka_tixianrate", Store.money(WITHDRAW_RATE * 100) + "%")
                    .put("real_name", rn.optString("real_name")).put("bank_number", rn.optString("bank_number"))
                    .put("id_card", rn.optString("id_card"));
        });
        s.route("Jinfu/dowithdraw", r -> {
            JSONObject m = st.member(r);
            double amount = r.d("pdc_amount", 0);
            if (amount < 100) {
                throw new ShopServer.Fail("提现金额不能少于100元");
            }
            if (!r.has("pdc_bank_name") || !r.has("pdc_bank_no") || !r.has("pdc_bank_user")) {
                throw new ShopServer.Fail("请先完善提现信息");
            }
            double left = m.optDouble("member_shuaka_money", 0);
            if (amount > left + 1e-9) {
                throw new ShopServer.Fail("可提现余额不足");
            }
            m.put("member_shuaka_money", Store.money(left - amount));
            st.insert("jinfu_withdrawals", "id", obj("member_id", m.getString("member_id"),
                    "pdc_bank_user", r.s("pdc_bank_user"), "pdc_bank_name", r.s("pdc_bank_name"),
                    "pdc_bank_no", r.s("pdc_bank_no"), "pdc_amount", Store.money(amount), "pdc_payment_state", "0",
                    "pdc_add_time", Store.now(), "lg_shouxufei", Store.money(amount * WITHDRAW_RATE)));
            return ok("提现申请已提交，请等待审核");
        });
        s.route("Jinfu/detail", r -> {
            String id = st.member(r).getString("member_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject w : MainApi.newestFirst(st.rows("jinfu_withdrawals", x -> x.optString("member_id").equals(id)),
                    "pdc_add_time")) {
                rows.add(obj("pdc_bank_user", w.optString("pdc_bank_user"), "pdc_amount", w.optString("pdc_amount"),
                        "pdc_payment_state", w.optString("pdc_payment_state"), "pdc_add_time", w.optLong("pdc_add_time"),
                        "lg_shouxufei", w.optString("lg_shouxufei")));
            }
            return MainApi.pageOrFail(rows, r.page(), MainApi.PAGE, "暂无提现记录");
        });

        // --- grade upgrades ---
        s.route("MemberManager/upgrade", r -> {
            JSONObject m = st.member(r);
            JSONArray list = new JSONArray();
            for (JSONObject g : st.rows("grades", x -> x.optString("gard_open").equals("1"))) {
                list.put(obj("gard_id", g.optString("gard_id"), "gard_name", g.optString("gard_name"),
                        "gard_price", g.optString("gard_price"), "gard_credit_rate", g.optString("gard_credit_rate"),
                        "gard_code", g.optString("gard_code"), "gard_open", g.optString("gard_open")));
            }
            JSONObject now = st.find("grades", "gard_id", String.valueOf(m.optInt("member_gard_id")));
            return ok().put("gardlist", list).put("gard_name", now == null ? "" : now.optString("gard_name"))
                    .put("daili_infos", "选择级别并填写接点人后提交申请，审核通过后上传付款凭证。");
        });
        s.route("MemberManager/xieyi", r -> {
            st.member(r);
            return ok().put("content", AccountApi.settings(st).optString("sheng_ji_xie_yi"));
        });
        s.route("MemberManager/getgard_money", r -> {
            JSONObject m = st.member(r);
            JSONObject g = st.find("grades", "gard_id", r.s("id"));
            JSONArray fees = g == null || g.optJSONArray("fees") == null ? new JSONArray() : g.getJSONArray("fees");
            JSONObject up = st.find("members", "member_id", m.optString("inviter_id"));
            return ok().put("money", new JSONArray(fees.toString()))
                    .put("rec_member_id", up == null ? "" : up.optString("member_id"))
                    .put("rec_member_name", up == null ? "" : up.optString("member_name"));
        });
        s.route("MemberManager/index", r -> {
            String id = st.member(r).getString("member_id");
            JSONObject rn = st.find("realnames", "member_id", id);
            if (rn == null || !rn.optString("statuss").equals("3")) {
                return ShopServer.fail("请先完成实名认证");
            }
            JSONObject up = latestUpgrade(st, id);
            if (up == null) {
                return obj("status", 10, "message", "请填写升级申请");
            }
            return obj("status", up.optInt("status"), "message", up.optString("message"));
        });
        s.route("MemberManager/upgrade_add", r -> {
            JSONObject m = st.member(r);
            String id = m.getString("member_id");
            JSONObject g = st.get("grades", "gard_id", r.s("jibie"), "请选择升级级别");
            if (g.optInt("gard_id") <= m.optInt("member_gard_id")) {
                throw new ShopServer.Fail("请选择高于当前的级别");
            }
            JSONObject fee = null;
            JSONArray fees = g.optJSONArray("fees");
            for (int i = 0; fees != null && i < fees.length(); i++) {
                if (fees.getJSONObject(i).optString("id").equals(r.s("gard_money_id"))) {
                    fee = fees.getJSONObject(i);
                }
            }
            if (fee == null) {
                throw new ShopServer.Fail("请选择缴费金额");
            }
            if (MainApi.memberByAccount(st, r.s("t_name").trim()) == null) {
                throw new ShopServer.Fail("接点人不存在");
            }
            JSONObject open = latestUpgrade(st, id);
            if (open != null && !open.optString("status").equals("3") && !open.optString("status").equals("6")) {
                throw new ShopServer.Fail("您已有升级申请在处理中");
            }
            String message = "升级申请已通过，请上传付款凭证";
            st.insert("upgrades", "up_id", obj("member_id", id, "jibie", g.optString("gard_id"), "t_name", r.s("t_name"),
                    "t_id", r.s("t_id"), "gard_money_id", fee.optString("id"), "money", fee.optString("gard_price"),
                    "status", "2", "message", message, "paymoney_img", "", "add_time", Store.now()));
            return ok(message);
        });
        s.route("MemberManager/serverupimg", r -> {
            String id = st.member(r).getString("member_id");
            JSONObject up = latestUpgrade(st, id);
            if (up == null) {
                throw new ShopServer.Fail("请先提交升级申请");
            }
            if (!r.has("paymoney_img")) {
                return ok().put("up_id", up.getString("up_id"));
            }
            if (!up.getString("up_id").equals(r.s("up_id"))) {
                throw new ShopServer.Fail("升级记录不存在");
            }
            up.put("paymoney_img", r.s("paymoney_img")).put("status", "4").put("message", "付款凭证审核中");
            return ok("付款凭证审核中");
        });
    }

    private static JSONObject latestUpgrade(Store st, String memberId) {
        List<JSONObject> ups = st.rows("upgrades", u -> u.optString("member_id").equals(memberId));
        return ups.isEmpty() ? null : ups.get(ups.size() - 1);
    }

    private static JSONArray channels(Store st, String kind) {
        JSONArray out = new JSONArray();
        for (JSONObject c : st.rows("channels", x -> x.optString("kind").equals(kind))) {
            out.put(obj("id", c.optString("id"), "card_name", c.optString("card_name"), "card_edu", c.optString("card_edu"),
                    "card_tishi", c.optString("card_tishi"), "payment_jiesuan", c.optString("payment_jiesuan"),
                    "card_code", c.optString("card_code"), "card_biaoshi", c.optString("card_biaoshi"),
                    "card_rate", c.optString("card_rate")));
        }
        return out;
    }

    private static double amount(Req r, String name) {
        double v = r.d(name, 0);
        if (v <= 0) {
            throw new ShopServer.Fail("请输入正确的金额");
        }
        return v;
    }

    /** A collection QR code for the amount; kind names the channel the request's id must be of (null: none). */
    private static JSONObject qrCode(Store st, Req r, String kind) throws JSONException {
        JSONObject m = st.member(r);
        if (kind != null) {
            JSONObject c = st.find("channels", "id", r.s("id"));
            if (c == null || !c.optString("kind").equals(kind)) {
                throw new ShopServer.Fail("支付通道不存在");
            }
        }
        double money = amount(r, "money");
        JSONObject rn = st.find("realnames", "member_id", m.getString("member_id"));
        return ok().put("content", obj("money", Store.money(money),
                "realname", rn == null ? m.optString("member_truename") : rn.optString("real_name"),
                "code_img_url", st.qr(st.base + "/pay?member=" + m.getString("member_id")
                        + "&channel=" + (kind == null ? "zhifubaoorweixin" : kind) + "&money=" + Store.money(money))));
    }

    /** Checks the SMS code of a pending card payment; the payment becomes a collection and earns its reward. */
    private static JSONObject finishCardPay(Store st, JSONObject pay, String code) throws JSONException {
        if (!pay.optString("code").equals(code.trim())) {
            throw new ShopServer.Fail("验证码错误");
        }
        JSONObject m = st.get("members", "member_id", pay.optString("member_id"), "请先登录");
        double money = pay.optDouble("money");
        pay.put("state", "1");
        long now = Store.now();
        st.insert("collections", "id", obj("member_id", m.getString("member_id"), "member_name", m.optString("member_name"),
                "money", Store.money(money), "add_time", now, "status", "1"));
        st.insert("shuaka_logs", "id", obj("member_id", m.getString("member_id"), "kind", "self",
                "shuaka_member_name", m.optString("member_name"), "member_truename", m.optString("member_truename"),
                "lg_av_amount", Store.money(money), "lg_reward_amount", Store.money(money * REWARD_RATE), "lg_add_time", now));
        m.put("member_shuaka_money", Store.money(m.optDouble("member_shuaka_money", 0) + money * REWARD_RATE));
        return ok("支付成功");
    }

    /** The member's card-swipe earnings of one kind ("" any) since the start of a day (daysAgo -1: all time). */
    private static double earnings(Store st, String memberId, String kind, int daysAgo) {
        long from = daysAgo < 0 ? Long.MIN_VALUE : dayStart(daysAgo);
        return sumRewards(st.rows("shuaka_logs", x -> x.optString("member_id").equals(memberId)
                && (kind.isEmpty() || x.optString("kind").equals(kind)) && x.optLong("lg_add_time") >= from));
    }

    private static double sumRewards(List<JSONObject> logs) {
        double sum = 0;
        for (JSONObject l : logs) {
            sum += l.optDouble("lg_reward_amount", 0);
        }
        return sum;
    }

    private static long dayStart(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }
}
