/* Part of the shop server stand-in (see ShopServer, AccountApi): the buyer's orders (Order/*), their refunds
 * and returns, and the merchant's side of them (ShopOrder/*, Seller/*, Store/address).
 * order_state: "0" cancelled, "10" unpaid, "20" paid, "30" shipped, "40" received. A refund or return is a
 * row of table refunds: type "1" refund (seller_state "1" review, "2" refunded, "3" refused) or "2" return
 * (liucheng "2" review, "3" agreed, "4" goods sent back, "5" refunded, "6" refused). */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static shopserver.AccountApi.add;
import static shopserver.AccountApi.fail;
import static shopserver.AccountApi.log;
import static shopserver.AccountApi.member;
import static shopserver.AccountApi.num;
import static shopserver.AccountApi.put;
import static shopserver.AccountApi.url;
import static shopserver.ShopServer.obj;

final class AccountOrders {
    private AccountOrders() {
    }

    static void register(ShopServer s) {
        Store st = s.store;
        s.route("Order/index", r -> index(st, r));
        s.route("Order/detail", r -> detail(st, r));
        s.route("Order/change_state", r -> changeState(st, r));
        s.route("Order/pay", r -> pay(st, r));
        s.route("Order/order_refund", r -> orderRefund(st, r));
        s.route("Order/order_return", r -> orderReturn(st, r));
        s.route("Order/order_returns", r -> orderReturns(st, r));
        s.route("Order/evaluate", r -> evaluate(st, r));
        s.route("Store/address", r -> storeAddress(st, r));
        s.route("ShopOrder/order", r -> shopOrders(st, r));
        s.route("ShopOrder/orderdetail", r -> shopDetail(st, r));
        s.route("ShopOrder/change_state", r -> shopCancel(st, r));
        s.route("ShopOrder/order_send", r -> shopSend(st, r));
        s.route("ShopOrder/refund", r -> decide(st, r));
        s.route("ShopOrder/view", r -> decide(st, r));
        s.route("Seller/index", r -> sellerIndex(st, r));
        s.route("Seller/order_count", r -> orderCount(st, r));
    }

    // ---- order state ----

    private static String state(JSONObject o) {
        return o.optString("order_state");
    }

    /** The order's latest refund or return, or null. */
    static JSONObject refund(Store st, JSONObject o) {
        List<JSONObject> rows = st.rows("refunds", f -> f.optString("order_sn").equals(o.optString("order_sn")));
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** A refund or return that is under way or done (a refused one is not). */
    private static boolean active(JSONObject f) {
        if (f == null) {
            return false;
        }
        return f.optString("type").equals("1") ? !f.optString("seller_state").equals("3") : !f.optString("liucheng").equals("6");
    }

    /** An active refund (not a return): it holds the order where it is. */
    private static boolean refunding(JSONObject f) {
        return active(f) && f.optString("type").equals("1");
    }

    private static String desc(Store st, JSONObject o) {
        JSONObject f = refund(st, o);
        if (active(f)) {
            if (f.optString("type").equals("1")) {
                return f.optString("seller_state").equals("1") ? "退款审核中" : "退款成功";
            }
            switch (f.optString("liucheng")) {
                case "3":
                    return "待买家退货";
                case "5":
                    return "退款成功";
                default:
                    return "退货审核中";
            }
        }
        switch (state(o)) {
            case "0":
                return "已取消";
            case "10":
                return "待付款";
            case "20":
                return "待发货";
            case "30":
                return "待收货";
            default:
                return o.optString("evaluation_state").equals("1") ? "已完成" : "待评价";
        }
    }

    /** Rows of the status filter: absent = all, new, pay, send, receipt, refund. */
    private static Predicate<JSONObject> filter(Store st, String status) {
        switch (status) {
            case "new":
                return o -> state(o).equals("10");
            case "pay":
                return o -> state(o).equals("20") && !active(refund(st, o));
            case "send":
                return o -> state(o).equals("30") && !refunding(refund(st, o));
            case "receipt":
                return o -> state(o).equals("40") && !o.optString("evaluation_state").equals("1") && !active(refund(st, o));
            case "refund":
                return o -> refund(st, o) != null;
            default:
                return o -> true;
        }
    }

    private static JSONArray goods(Store st, JSONObject o, boolean rec) {
        JSONArray out = new JSONArray();
        JSONArray g = o.optJSONArray("extend_order_goods");
        for (int i = 0; g != null && i < g.length(); i++) {
            JSONObject x = g.optJSONObject(i);
            JSONObject row = obj("goods_id", x.optString("goods_id"), "goods_name", x.optString("goods_name"),
                    "goods_price", x.optString("goods_price"), "goods_num", x.optString("goods_num"),
                    "goods_image", url(st, x.optString("goods_image")));
            if (rec) {
                put(row, "rec_id", x.optString("goods_id"));
            }
            out.put(row);
        }
        return out;
    }

    /** Puts the bought goods back into stock (a cancel before shipping, or a refund). */
    private static void restock(Store st, JSONObject o) {
        JSONArray g = o.optJSONArray("extend_order_goods");
        for (int i = 0; g != null && i < g.length(); i++) {
            JSONObject x = g.optJSONObject(i);
            int n = x.optInt("goods_num");
            JSONObject goods = st.find("goods", "goods_id", x.optString("goods_id"));
            if (goods == null) {
                continue;
            }
            put(goods, "goods_storage", goods.optInt("goods_storage") + n);
            put(goods, "goods_salenum", Math.max(0, goods.optInt("goods_salenum") - n));
            JSONArray skus = goods.optJSONArray("skus");
            for (int k = 0; skus != null && k < skus.length(); k++) {
                JSONObject sku = skus.optJSONObject(k);
                if (sku.optString("id").equals(x.optString("sp_val_id"))) {
                    put(sku, "stock", sku.optInt("stock") + n);
                }
            }
        }
    }

    private static List<JSONObject> orders(Store st, Predicate<JSONObject> match) {
        return AccountApi.newest(st.rows("orders", match), "add_time");
    }

    /** The member's order named by sn (or by order_id when byId). */
    private static JSONObject own(Store st, JSONObject m, String ref, boolean byId) {
        for (JSONObject o : st.rows("orders", o -> o.optString("member_id").equals(m.optString("member_id")))) {
            if (o.optString("order_sn").equals(ref) || (byId && o.optString("order_id").equals(ref))) {
                return o;
            }
        }
        throw fail("订单不存在");
    }

    // ---- buyer ----

    private static JSONObject index(Store st, Req r) {
        JSONObject m = st.member(r);
        Predicate<JSONObject> f = filter(st, r.s("status"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : orders(st, o -> o.optString("member_id").equals(m.optString("member_id")) && f.test(o))) {
            JSONObject fr = refund(st, o);
            boolean busy = active(fr);
            String s = state(o);
            rows.add(obj("order_id", o.optString("order_id"), "order_sn", o.optString("order_sn"),
                    "store_id", o.optString("store_id"), "state_desc", desc(st, o), "sum_money", o.optString("sum_money"),
                    "refund_state", o.optString("refund_state", "0"), "evaluation_state", o.optString("evaluation_state", "0"),
                    "if_cancel", s.equals("10"), "if_drop", s.equals("0"),
                    "if_delete", s.equals("0") || (s.equals("40") && o.optString("evaluation_state").equals("1")),
                    "if_refund_cancel", s.equals("20") && !busy, "if_receive", s.equals("30") && !refunding(fr),
                    "if_evaluation", s.equals("40") && !o.optString("evaluation_state").equals("1") && !busy,
                    "extend_order_goods", goods(st, o, false)));
        }
        return AccountApi.list(rows, r, "暂无相关订单");
    }

    private static JSONObject detail(Store st, Req r) {
        JSONObject o = own(st, st.member(r), r.has("order_sn") ? r.s("order_sn") : r.s("order"), true);
        return obj("status", 1, "order_sn", o.optString("order_sn"), "state_desc", desc(st, o),
                "name", o.optString("shipping_name"), "wuliu", o.optString("shipping_code"),
                "realname", o.optString("realname"), "phone", o.optString("phone"),
                "city_info", (o.optString("city_info").trim() + " " + o.optString("address")).trim(),
                "add_time", o.optLong("add_time"), "payment_time", o.optLong("payment_time"),
                "shipping_time", o.optLong("shipping_time"), "finnshed_time", o.optLong("finnshed_time"),
                "goods_pay_price", o.optString("sum_money"), "refund_state", o.optString("refund_state", "0"),
                "extend_order_goods", goods(st, o, false));
    }

    private static JSONObject changeState(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject o = own(st, m, r.s("order_sn"), false);
        if (r.s("state_type").equals("order_receive")) {
            if (!state(o).equals("30") || active(refund(st, o))) {
                throw fail("该订单不能确认收货");
            }
            put(o, "order_state", "40");
            put(o, "finnshed_time", Store.now());
            settle(st, o);
            return ShopServer.ok("确认收货成功");
        }
        if (r.s("state_type").equals("order_cancel")) {
            if (!state(o).equals("10")) {
                throw fail("只有待付款的订单可以取消");
            }
            cancel(st, o, (r.s("state_info") + " " + r.s("state_info1")).trim());
            return ShopServer.ok("订单已取消");
        }
        throw fail("操作有误");
    }

    private static void cancel(Store st, JSONObject o, String why) {
        put(o, "order_state", "0");
        put(o, "cancel_reason", why);
        put(o, "finnshed_time", Store.now());
        restock(st, o);
    }

    /** After receipt the order's money goes to the store owner: the takings, which are part of the balance. */
    private static void settle(Store st, JSONObject o) {
        JSONObject store = st.find("stores", "store_id", o.optString("store_id"));
        JSONObject owner = store == null ? null : member(st, store.optString("member_id"));
        if (owner != null && !o.optString("settled").equals("1")) {
            double money = num(o, "sum_money");
            add(owner, "member_store_collection", money);
            add(owner, "sum_available_money", money);
            put(o, "settled", "1");
            log(st, owner.optString("member_id"), "shop_order,shoukuan_log", "订单" + o.optString("order_sn") + "货款入账", money);
        }
    }

    /** Pays unpaid orders (order_sn, or several joined with "," as Order/submit answers an online order split
     * by store): from the balance (predeposit) or by one online pay order. */
    private static JSONObject pay(Store st, Req r) {
        JSONObject m = st.member(r);
        List<JSONObject> list = new ArrayList<>();
        double money = 0;
        for (String sn : r.s("order_sn").split(",")) {
            JSONObject o = own(st, m, sn.trim(), true);
            if (!state(o).equals("10")) {
                throw fail("该订单不是待付款状态");
            }
            list.add(o);
            money += num(o, "sum_money");
        }
        String sns = r.s("order_sn").replace(" ", "");
        if (!r.s("paytype").equals("predeposit")) {
            String paySn = AccountApi.sn();
            JSONObject reply = AccountApi.onlinePay(r.s("paytype"), paySn, money, "订单" + sns, true);
            for (JSONObject o : list) {
                put(o, "pay_sn", paySn);
            }
            return reply;
        }
        AccountApi.payFromBalance(m, money);
        for (JSONObject o : list) {
            put(o, "order_state", "20");
            put(o, "payment_time", Store.now());
            log(st, m.optString("member_id"), "xiaofei_log", "订单" + o.optString("order_sn") + "余额支付", -num(o, "sum_money"));
        }
        return ShopServer.ok("支付成功");
    }

    private static JSONObject orderRefund(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject o = own(st, m, r.s("order"), true);
        if (!state(o).equals("20") || active(refund(st, o))) {
            throw fail(active(refund(st, o)) ? "退款申请审核中" : "该订单不能申请退款");
        }
        double amount = AccountApi.amount(r, "refund_amount", "请输入退款金额");
        if (amount > num(o, "sum_money")) {
            throw fail("退款金额不能大于订单金额");
        }
        st.insert("refunds", "refund_id", obj("order_sn", o.optString("order_sn"), "member_id", m.optString("member_id"),
                "store_id", o.optString("store_id"), "type", "1", "refund_amount", Store.money(amount),
                "buyer_message", r.s("buyer_message"), "seller_state", "1", "liucheng", "", "add_time", Store.now()));
        put(o, "refund_state", "1");
        return ShopServer.ok("退款申请已提交，请等待商家审核");
    }

    private static JSONObject orderReturn(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject o = own(st, m, r.s("order"), true);
        JSONObject f = refund(st, o);
        if (r.params.containsKey("invoice_no")) {
            if (f == null || !f.optString("type").equals("2") || !f.optString("liucheng").equals("3")) {
                throw fail("商家尚未同意退货");
            }
            if (!r.has("invoice_no") || !r.has("express_name")) {
                throw fail("请填写物流公司和物流单号");
            }
            put(f, "express_name", r.s("express_name"));
            put(f, "invoice_no", r.s("invoice_no"));
            put(f, "ship_time", r.s("ship_time"));
            put(f, "liucheng", "4");
            put(o, "refund_state", "1");
            return ShopServer.ok("物流信息已提交，请等待商家收货");
        }
        if (!state(o).equals("30") || active(f)) {
            throw fail(active(f) ? "退货申请已提交" : "该订单不能申请退货");
        }
        if (!r.has("buyer_message")) {
            throw fail("请填写退货原因");
        }
        st.insert("refunds", "refund_id", obj("order_sn", o.optString("order_sn"), "member_id", m.optString("member_id"),
                "store_id", o.optString("store_id"), "type", "2", "refund_amount", o.optString("sum_money"),
                "buyer_message", r.s("buyer_message"), "seller_state", "1", "liucheng", "2", "add_time", Store.now()));
        put(o, "refund_state", "1");
        return ShopServer.ok("退货申请已提交，请等待商家审核");
    }

    private static JSONObject orderReturns(Store st, Req r) {
        JSONObject o = own(st, st.member(r), r.s("order"), true);
        JSONObject f = refund(st, o);
        String step = f == null || !f.optString("type").equals("2") ? "1" : f.optString("liucheng");
        return obj("status", 1, "liucheng", step, "message", desc(st, o));
    }

    private static JSONObject evaluate(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject o = own(st, m, r.s("order"), true);
        if (!state(o).equals("40") || o.optString("evaluation_state").equals("1")) {
            throw fail(o.optString("evaluation_state").equals("1") ? "该订单已评价" : "确认收货后才能评价");
        }
        if (!r.params.containsKey("evaluate")) {
            JSONArray list = new JSONArray();
            JSONArray g = goods(st, o, false);
            for (int i = 0; i < g.length(); i++) {
                JSONObject x = g.optJSONObject(i);
                list.put(obj("goods_id", x.optString("goods_id"), "goods_name", x.optString("goods_name"),
                        "goods_num", x.optString("goods_num"), "goods_price", x.optString("goods_price"),
                        "goods_image_url", x.optString("goods_image")));
            }
            return obj("status", 1, "goods_list", list);
        }
        int n = 0;
        for (String entry : r.s("evaluate").split("\\|")) {
            int comma = entry.indexOf(',');
            String goodsId = comma < 0 ? "" : entry.substring(0, comma).trim();
            String text = comma < 0 ? "" : entry.substring(comma + 1).trim();
            if (goodsId.isEmpty() || text.isEmpty()) {
                continue;
            }
            st.insert("evaluations", "geval_id", obj("goods_id", goodsId, "order_sn", o.optString("order_sn"),
                    "geval_frommemberid", m.optString("member_id"), "geval_frommembername", m.optString("member_name"),
                    "geval_content", text, "geval_addtime", Store.now()));
            n++;
        }
        if (n == 0) {
            throw fail("请填写评价内容");
        }
        put(o, "evaluation_state", "1");
        return ShopServer.ok("评价成功");
    }

    private static JSONObject storeAddress(Store st, Req r) {
        JSONObject s = st.get("stores", "store_id", r.s("store_id"), "店铺不存在");
        return obj("status", 1, "sales_return_name", s.optString("sales_return_name"),
                "sales_return_photo", s.optString("sales_return_photo"), "sales_return_address", s.optString("sales_return_address"));
    }

    // ---- merchant ----

    static JSONObject myStore(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject s = st.find("stores", "member_id", m.optString("member_id"));
        if (s == null) {
            throw fail("您还不是商家");
        }
        return s;
    }

    private static JSONObject storeOrder(Store st, Req r, String ref) {
        JSONObject s = myStore(st, r);
        for (JSONObject o : st.rows("orders", o -> o.optString("store_id").equals(s.optString("store_id")))) {
            if (o.optString("order_sn").equals(ref)) {
                return o;
            }
        }
        throw fail("订单不存在");
    }

    private static JSONObject shopOrders(Store st, Req r) {
        JSONObject s = myStore(st, r);
        Predicate<JSONObject> f = filter(st, r.s("status"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : orders(st, o -> o.optString("store_id").equals(s.optString("store_id")) && f.test(o))) {
            rows.add(obj("id", o.optString("order_id"), "order_sn", o.optString("order_sn"), "sum_money", o.optString("sum_money"),
                    "desc", desc(st, o), "refund_state", o.optString("refund_state", "0"),
                    "if_cancel", state(o).equals("10"), "if_send", state(o).equals("20") && !active(refund(st, o)),
                    "order_goods", goods(st, o, true)));
        }
        return AccountApi.list(rows, r, "暂无相关订单");
    }

    private static JSONObject addr(JSONObject o) {
        return obj("realname", o.optString("realname"), "phone", o.optString("phone"),
                "address", (o.optString("city_info").trim() + " " + o.optString("address")).trim());
    }

    private static JSONObject shopDetail(Store st, Req r) {
        JSONObject o = storeOrder(st, r, r.s("order"));
        JSONObject f = refund(st, o);
        String courier = f != null && f.optString("type").equals("2") && !f.optString("express_name").isEmpty()
                ? f.optString("express_name") + " " + f.optString("invoice_no") : o.optString("shipping_name");
        return obj("status", 1, "order_addr", addr(o), "add_time", o.optLong("add_time"),
                "payment_time", o.optLong("payment_time"), "shipping_time", o.optLong("shipping_time"),
                "finnshed_time", o.optLong("finnshed_time"), "name", courier,
                "goods", obj("sum_money", o.optString("sum_money"), "order_goods", goods(st, o, true)));
    }

    private static JSONObject shopCancel(Store st, Req r) {
        JSONObject o = storeOrder(st, r, r.s("order"));
        if (!state(o).equals("10")) {
            throw fail("只有待付款的订单可以取消");
        }
        cancel(st, o, r.s("state_info1"));
        return ShopServer.ok("订单已取消");
    }

    private static JSONObject shopSend(Store st, Req r) {
        JSONObject o = storeOrder(st, r, r.s("order"));
        if (!state(o).equals("20")) {
            throw fail("该订单不是待发货状态");
        }
        if (active(refund(st, o))) {
            throw fail("该订单有退款申请，请先处理");
        }
        if (!r.params.containsKey("wuliu") && !r.params.containsKey("wuliu_name")) {
            return obj("status", 1, "order_addr", addr(o));
        }
        if (!r.has("wuliu") || !r.has("wuliu_name")) {
            throw fail("请填写物流公司和物流单号");
        }
        put(o, "order_state", "30");
        put(o, "shipping_name", r.s("wuliu_name"));
        put(o, "shipping_code", r.s("wuliu"));
        put(o, "shipping_time", Store.now());
        st.insert("messages", "id", obj("member_id", o.optString("member_id"), "type", "1", "title", "订单已发货",
                "content", "您的订单" + o.optString("order_sn") + "已发货，" + r.s("wuliu_name") + " " + r.s("wuliu") + "。",
                "add_time", Store.now(), "is_read", "0"));
        return ShopServer.ok("发货成功");
    }

    /** ShopOrder/view and ShopOrder/refund: the merchant agrees ("2") or refuses ("3") the pending refund or return. */
    private static JSONObject decide(Store st, Req r) {
        JSONObject o = storeOrder(st, r, r.s("order_sn"));
        JSONObject f = refund(st, o);
        boolean agree = r.s("seller_state").equals("2");
        if (!agree && !r.s("seller_state").equals("3")) {
            throw fail("操作有误");
        }
        if (f != null && f.optString("type").equals("1") && f.optString("seller_state").equals("1")) {
            put(f, "seller_state", agree ? "2" : "3");
            put(f, "seller_message", r.s("seller_message"));
            if (agree) {
                refundMoney(st, o, num(f, "refund_amount"));
                restock(st, o);
                return ShopServer.ok("已同意退款");
            }
            put(o, "refund_state", "0");
            return ShopServer.ok("已拒绝退款");
        }
        String step = f == null || !f.optString("type").equals("2") ? "" : f.optString("liucheng");
        if (!step.equals("2") && !step.equals("4")) {
            throw fail("该订单没有待处理的退款或退货申请");
        }
        put(f, "seller_message", r.s("seller_message"));
        if (!agree) {
            put(f, "liucheng", "6");
            put(f, "seller_state", "3");
            put(o, "refund_state", "0");
            return ShopServer.ok("已拒绝退货");
        }
        if (step.equals("2")) {
            put(f, "liucheng", "3");
            put(o, "refund_state", "0");
            return ShopServer.ok("已同意退货，等待买家寄回");
        }
        put(f, "liucheng", "5");
        put(f, "seller_state", "2");
        refundMoney(st, o, num(f, "refund_amount"));
        restock(st, o);
        return ShopServer.ok("已确认收货并退款");
    }

    /** Gives the money back to the buyer's balance; a settled order takes it back from the merchant. */
    private static void refundMoney(Store st, JSONObject o, double money) {
        JSONObject buyer = member(st, o.optString("member_id"));
        if (buyer != null) {
            add(buyer, "sum_available_money", money);
            log(st, buyer.optString("member_id"), "xiaofei_log", "订单" + o.optString("order_sn") + "退款", money);
        }
        if (o.optString("settled").equals("1")) {
            JSONObject store = st.find("stores", "store_id", o.optString("store_id"));
            JSONObject owner = store == null ? null : member(st, store.optString("member_id"));
            if (owner != null) {
                add(owner, "member_store_collection", -money);
                add(owner, "sum_available_money", -money);
                log(st, owner.optString("member_id"), "shop_order", "订单" + o.optString("order_sn") + "退款", -money);
            }
        }
        put(o, "refund_state", "2");
        put(o, "order_state", "0");
        put(o, "finnshed_time", Store.now());
    }

    private static JSONObject sellerIndex(Store st, Req r) {
        JSONObject s = myStore(st, r);
        JSONObject sc = st.find("store_classes", "sc_id", s.optString("sc_id"));
        return obj("status", 1, "store_name", s.optString("store_name"), "store_label", url(st, s.optString("store_label")),
                "grade_id", s.optString("grade_id", "1"), "sc_id", sc == null ? s.optString("sc_id") : sc.optString("sc_name"),
                "seller_name", s.optString("seller_name"), "store_phone", s.optString("store_phone"),
                "company_address_detail", s.optString("company_address_detail"));
    }

    private static JSONObject orderCount(Store st, Req r) {
        JSONObject s = myStore(st, r);
        long month = AccountApi.since(false);
        long day = AccountApi.since(true);
        double[] money = new double[3];
        int[] count = new int[3];
        for (JSONObject o : st.rows("orders", o -> o.optString("store_id").equals(s.optString("store_id")))) {
            long paid = o.optLong("payment_time");
            if (paid == 0 || state(o).equals("0") || o.optString("refund_state").equals("2")) {
                continue;
            }
            long[] from = {0, month, day};
            for (int i = 0; i < 3; i++) {
                if (paid >= from[i]) {
                    money[i] += num(o, "sum_money");
                    count[i]++;
                }
            }
        }
        return obj("status", 1, "order_sum_money", Store.money(money[0]), "order_sum_count", String.valueOf(count[0]),
                "order_m_money", Store.money(money[1]), "order_m_count", String.valueOf(count[1]),
                "order_j_money", Store.money(money[2]), "order_j_count", String.valueOf(count[2]));
    }
}
