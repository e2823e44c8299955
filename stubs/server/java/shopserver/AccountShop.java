/* Part of the shop server stand-in (see ShopServer, AccountApi): becoming a merchant (Shop/shenhe, Shop/step0..4).
 * A row of table shop_joins per member; joinin_state "10" submitted, "30" refused, "20" approved (fee to pay),
 * "11" fee proof sent, "31" fee proof refused, "40" store opened. A submitted step is reviewed once
 * settings review_seconds have passed: complete data passes, and a fee proof of at least store_fee. */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import static shopserver.AccountApi.fail;
import static shopserver.AccountApi.put;
import static shopserver.AccountApi.settings;
import static shopserver.ShopServer.obj;

/**
 * Runs the merchant-joining flow: the Shop/shenhe and Shop/step0 to step4 routes read and write
 * one shop_joins row per member. No timer runs here. Whenever a handler loads the row, join()
 * decides any review that is due: state "10" becomes "20" or "30" by the checks in problem(), and
 * "11" becomes "40" or "31" by comparing paying_amount with store_fee. Each decision writes a
 * messages notice, and an approved fee calls open(), which adds a stores row if the member has
 * none and sets is_store. shenhe maps the state to the step the client shows, and names() splits
 * the stored region text back into area names by matching prefixes level by level.
 */
final class AccountShop {
    private static final String[] FIELDS = {"member_name", "company_name", "company_address", "company_address_detail",
            "company_phone", "company_detial", "company_type", "is_ziying", "contacts_name", "contacts_phone",
            "contacts_email", "contacts_qq", "customer_service_photo", "sales_return_name", "sales_return_photo",
            "sales_return_address", "business_licence_number", "sc_id", "business_licence_address",
            "business_licence_start", "business_licence_end", "business_sphere", "business_licence_number_electronic",
            "qualification_photo"};

    private AccountShop() {
    }

    static void register(ShopServer s) {
        Store st = s.store;
        s.route("Shop/shenhe", r -> shenhe(st, r));
        s.route("Shop/step0", r -> {
            st.member(r);
            return obj("status", 1, "ru_zhu_xie_yi", settings(st).optString("ru_zhu_xie_yi"));
        });
        s.route("Shop/step1", r -> step1(st, r));
        s.route("Shop/step2", r -> step2(st, r));
        s.route("Shop/step3", r -> step3(st, r));
        s.route("Shop/step4", r -> step4(st, r));
    }

    /** The member's application, after a due review has been decided; null when none. */
    private static JSONObject join(Store st, JSONObject m) {
        JSONObject j = st.find("shop_joins", "member_id", m.optString("member_id"));
        if (j == null || j.optLong("review_at") > Store.now()) {
            return j;
        }
        String state = j.optString("joinin_state");
        if (state.equals("10")) {
            String why = problem(st, j);
            put(j, "joinin_state", why == null ? "20" : "30");
            put(j, "joinin_message", why == null ? "" : why);
            notice(st, m, why == null ? "您的入驻申请已通过审核，请缴纳入驻费用并上传凭证。" : "您的入驻申请未通过：" + why);
        } else if (state.equals("11")) {
            double fee = settings(st).optDouble("store_fee", 0);
            boolean paid = AccountApi.num(j, "paying_amount") >= fee;
            put(j, "joinin_state", paid ? "40" : "31");
            put(j, "joinin_message", paid ? "" : "缴费金额不足" + Store.money(fee));
            if (paid) {
                open(st, m, j);
            }
            notice(st, m, paid ? "您的店铺已开通。" : "缴费凭证未通过：金额不足" + Store.money(fee));
        }
        return j;
    }

    private static void notice(Store st, JSONObject m, String text) {
        st.insert("messages", "id", obj("member_id", m.optString("member_id"), "type", "1", "title", "商家入驻",
                "content", text, "add_time", Store.now(), "is_read", "0"));
    }

    private static String problem(Store st, JSONObject j) {
        if (j.optString("company_name").isEmpty() || j.optString("company_phone").isEmpty()) {
            return "店铺信息不全";
        }
        if (j.optString("business_licence_number").isEmpty()) {
            return "营业执照号为空";
        }
        String pic = j.optString("business_licence_number_electronic");
        if (pic.isEmpty() || pic.equals("null")) {
            return "未上传营业执照";
        }
        if (st.find("store_classes", "sc_id", j.optString("sc_id")) == null) {
            return "所属行业有误";
        }
        return null;
    }

    /** Opens the store of an approved application. */
    private static void open(Store st, JSONObject m, JSONObject j) {
        if (st.find("stores", "member_id", m.optString("member_id")) == null) {
            st.insert("stores", "store_id", obj("member_id", m.optString("member_id"), "store_name", j.optString("company_name"),
                    "store_label", "store1.png", "store_banner", "banner1.png", "pics", new JSONArray().put("store1.png"),
                    "company_type", j.optString("company_type"), "is_ziying", j.optString("is_ziying"), "sc_id", j.optString("sc_id"),
                    "store_description", j.optString("business_sphere"), "store_workingtime", "09:00-21:00",
                    "company_address", j.optString("company_address"), "company_address_detail", j.optString("company_address_detail"),
                    "company_detial", j.optString("company_detial"), "seller_name", m.optString("member_name"),
                    "contacts_phone", j.optString("contacts_phone"), "customer_service_photo", j.optString("customer_service_photo"),
                    "store_phone", j.optString("company_phone"), "store_qq", j.optString("contacts_qq"), "lat", 36.65, "lng", 117.0,
                    "sales_return_name", j.optString("sales_return_name"), "sales_return_photo", j.optString("sales_return_photo"),
                    "sales_return_address", j.optString("sales_return_address"), "grade_id", "1"));
        }
        put(m, "is_store", "1");
    }

    private static JSONObject shenhe(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject j = join(st, m);
        String step;
        if (j == null) {
            step = st.find("stores", "member_id", m.optString("member_id")) != null ? "step6" : "step0";
        } else {
            switch (j.optString("joinin_state")) {
                case "30":
                    step = "step4";
                    break;
                case "31":
                    step = "step5";
                    break;
                case "20":
                    step = "step7";
                    break;
                case "40":
                    step = "step6";
                    break;
                default:
                    step = "step3";
            }
        }
        return obj("status", 1, "step", step, "message", j == null ? "" : j.optString("joinin_message"));
    }

    private static void fill(JSONObject j, Req r) {
        for (String f : FIELDS) {
            if (r.params.containsKey(f)) {
                put(j, f, r.s(f));
            }
        }
    }

    /** Checks and stores an application (step2, or step4 after a refusal) and puts it up for review. */
    private static JSONObject submit(Store st, Req r, JSONObject m, JSONObject j) {
        String[][] need = {{"company_name", "请输入商家名称"}, {"company_phone", "请输入商家电话"},
                {"company_address", "请选择所在地区"}, {"contacts_name", "请输入联系人姓名"},
                {"contacts_phone", "请输入联系人电话"}, {"business_licence_number", "请输入营业执照号"},
                {"sc_id", "请选择所属行业"}};
        for (String[] n : need) {
            if (!r.has(n[0])) {
                throw fail(n[1]);
            }
        }
        if (j == null) {
            j = obj("member_id", m.optString("member_id"));
            st.table("shop_joins").put(j);
        }
        fill(j, r);
        put(j, "joinin_state", "10");
        put(j, "add_time", Store.now());
        put(j, "review_at", Store.now() + settings(st).optLong("review_seconds", 30));
        return ShopServer.ok("提交成功，请等待审核");
    }

    private static JSONObject step1(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject j = join(st, m);
        if (j != null && !j.optString("joinin_state").equals("0")) {
            throw fail("入驻申请已提交");
        }
        if (j == null) {
            j = obj("member_id", m.optString("member_id"), "joinin_state", "0");
            st.table("shop_joins").put(j);
        }
        fill(j, r);
        return ShopServer.ok("保存成功");
    }

    private static JSONObject step2(Store st, Req r) {
        JSONObject m = st.member(r);
        if (!r.has("company_name") && !r.has("contacts_name")) {
            JSONArray info = new JSONArray();
            for (JSONObject c : st.rows("store_classes", c -> true)) {
                info.put(obj("sc_id", c.optString("sc_id"), "sc_name", c.optString("sc_name")));
            }
            return obj("status", 1, "info", info);
        }
        JSONObject j = join(st, m);
        if (st.find("stores", "member_id", m.optString("member_id")) != null) {
            throw fail("您已是商家");
        }
        if (j != null && !j.optString("joinin_state").equals("0") && !j.optString("joinin_state").equals("30")) {
            throw fail("入驻申请已提交，请勿重复提交");
        }
        return submit(st, r, m, j);
    }

    private static JSONObject step3(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject j = join(st, m);
        if (j == null || !(j.optString("joinin_state").equals("20") || j.optString("joinin_state").equals("31"))) {
            throw fail("当前无需上传缴费凭证");
        }
        String pic = r.s("paying_money_certificate");
        if (pic.isEmpty() || pic.equals("null")) {
            throw fail("请上传缴费凭证");
        }
        double amount = AccountApi.amount(r, "paying_amount", "请输入缴费金额");
        put(j, "paying_money_certificate", pic);
        put(j, "paying_money_certificate_explain", r.s("paying_money_certificate_explain"));
        put(j, "paying_amount", Store.money(amount));
        put(j, "joinin_state", "11");
        put(j, "review_at", Store.now() + settings(st).optLong("review_seconds", 30));
        return ShopServer.ok("提交成功，请等待审核");
    }

    private static JSONObject step4(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject j = join(st, m);
        if (j == null || j.optString("joinin_state").equals("0")) {
            throw fail("暂无入驻申请");
        }
        if (r.has("company_name") || r.has("contacts_name")) {
            if (!j.optString("joinin_state").equals("30")) {
                throw fail("当前申请不能修改");
            }
            return submit(st, r, m, j);
        }
        JSONObject info = new JSONObject();
        for (String f : FIELDS) {
            put(info, f, j.optString(f));
        }
        put(info, "company_address", names(st, j.optString("company_address")));
        return obj("status", 1, "store_join_info", info);
    }

    /** Splits "省市区" (names joined without separator) back into the area names it was made of. */
    private static JSONArray names(Store st, String text) {
        JSONArray out = new JSONArray();
        String parent = "0";
        String rest = text;
        while (!rest.isEmpty()) {
            String p = parent;
            List<JSONObject> kids = st.rows("areas", a -> a.optString("area_parent_id").equals(p));
            JSONObject hit = null;
            for (JSONObject a : kids) {
                if (rest.startsWith(a.optString("area_name")) && !a.optString("area_name").isEmpty()) {
                    hit = a;
                }
            }
            if (hit == null) {
                out.put(obj("name", rest));
                break;
            }
            out.put(obj("name", hit.optString("area_name")));
            rest = rest.substring(hit.optString("area_name").length());
            parent = hit.optString("area_id");
        }
        return out;
    }
}
