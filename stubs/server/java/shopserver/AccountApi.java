/* Part of the shop server stand-in (see ShopServer): the calls of shared/api-account.md. This file holds
 * the helpers its sibling files share and the profile calls (addresses, cards, real-name data,
 * passwords, avatar, messages, settings, favourites, team); AccountOrders, AccountMoney and
 * AccountShop hold the rest and are registered from here. */
package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.ok;

final class AccountApi {
    static final int PAGE = 10;
    /** Uploaded pictures by number (Index/more_pic, Index/d_headimg); their URLs carry the number. */
    static final Map<String, byte[]> UPLOADS = new HashMap<>();
    private static int serial;

    private AccountApi() {
    }

    static void register(ShopServer s) {
        Store st = s.store;
        s.route("Address/index", r -> addressIndex(st, r));
        s.route("Address/add", r -> addressSave(st, r, null));
        s.route("Address/edit", r -> addressEdit(st, r));
        s.route("Address/address_del", r -> addressDel(st, r));
        s.route("Address/get_address", r -> areas(st, r, "area"));
        s.route("Index/select_city", r -> areas(st, r, "info"));
        s.route("Bank/index", r -> bankIndex(st, r));
        s.route("Bank/del", r -> bankDel(st, r));
        s.route("Bank/shiming", r -> shiming(st, r));
        s.route("Bank/shimingadd", r -> shimingAdd(st, r));
        s.route("Safety/modpass", r -> modPass(st, r, false));
        s.route("Safety/modpaypass", r -> modPass(st, r, true));
        s.route("Index/d_headimg", r -> headImg(st, r));
        s.route("Common/sendSms3", r -> sendSms3(st, r));
        s.route("Message/index", r -> messages(st, r));
        s.route("Message/info", r -> message(st, r));
        s.route("Message/info_count", r -> messageCount(st, r));
        s.route("Setting/about", r -> about(st, r));
        s.route("Setting/help", r -> help(st, r));
        s.route("Setting/setInfo", r -> setInfo(st, r));
        s.route("MyCollect/my_collect", r -> collects(st, r));
        s.route("MyCollect/del", r -> collectDel(st, r));
        s.route("Recommend/relist", r -> relist(st, r));
        s.route("Index/MyHigherLevel", r -> higher(st, r));
        AccountOrders.register(s);
        AccountMoney.register(s);
        AccountShop.register(s);
    }

    // ---- shared helpers ----

    /** o.put without the checked exception. */
    static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static ShopServer.Fail fail(String message) {
        return new ShopServer.Fail(message);
    }

    /** A field as a number; "", "null" or text without digits is 0. */
    static double num(JSONObject row, String field) {
        return parse(row.optString(field));
    }

    /** The number a text starts with, e.g. 79.8 of "79.80积分"; 0 when none. */
    static double parse(String text) {
        Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(text == null ? "" : text.trim());
        return m.lookingAt() ? Double.parseDouble(m.group()) : 0;
    }

    /** Adds delta to a money field of the row, kept as text with two decimals. */
    static void add(JSONObject row, String field, double delta) {
        put(row, field, Store.money(num(row, field) + delta));
    }

    /** The amount the request sends under name; status 0 with the message when it is not above 0. */
    static double amount(Req r, String name, String message) {
        double v = parse(r.s(name));
        if (v <= 0) {
            throw fail(message);
        }
        return Math.round(v * 100) / 100.0;
    }

    /** The one row of table account_settings. */
    static JSONObject settings(Store st) {
        List<JSONObject> rows = st.rows("account_settings", row -> true);
        return rows.isEmpty() ? new JSONObject() : rows.get(0);
    }

    /** Absolute URL of an image reference: a file name in stubs/server/img, or already a URL. */
    static String url(Store st, String ref) {
        if (ref == null || ref.isEmpty() || ref.equals("null")) {
            return "";
        }
        return ref.startsWith("http") ? ref : st.img(ref);
    }

    /** A new order or record number: the time and a running number. */
    static synchronized String sn() {
        serial = (serial + 1) % 1000;
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format("%03d", serial);
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(seconds * 1000));
    }

    /** Unix seconds at the start of this month (day false) or of today (day true). */
    static long since(boolean day) {
        Calendar c = Calendar.getInstance();
        if (!day) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** Sorts the rows by a numeric field, largest first. */
    static List<JSONObject> newest(List<JSONObject> rows, String field) {
        rows.sort(Comparator.comparingDouble((JSONObject o) -> num(o, field)).reversed());
        return rows;
    }

    /** status 1 with page p of the rows in info and pagecount; status 0 with the message when there are none. */
    static JSONObject list(List<JSONObject> rows, Req r, String empty) {
        if (rows.isEmpty()) {
            throw fail(empty);
        }
        return Store.page(ok(), rows, r.page(), PAGE);
    }

    static JSONObject member(Store st, String id) {
        return st.find("members", "member_id", id);
    }

    /** Adds a record to the money log: kinds is a comma list of the lists it shows in
     * (jf, tjjf, shoukuan_log, xiaofei_log, yongjin_log, chongzhi_log, tixian_log, fenrun_log, shop_order). */
    static void log(Store st, String memberId, String kinds, String desc, double amount) {
        st.insert("money_logs", "lg_id", obj("member_id", memberId, "kinds", kinds, "lg_desc", desc,
                "lg_av_amount", (amount > 0 ? "+" : "") + Store.money(amount), "lg_type", amount > 0 ? "1" : "0",
                "lg_add_time", Store.now()));
    }

    /** The member's real-name record, after its review has been decided when due; null when none. */
    static JSONObject realname(Store st, String memberId) {
        JSONObject rn = st.find("realnames", "member_id", memberId);
        if (rn != null && rn.optString("statuss").equals("1") && rn.optLong("review_at") <= Store.now()) {
            String why = realnameProblem(rn);
            put(rn, "statuss", why == null ? "3" : "2");
            put(rn, "reason", why == null ? "" : why);
            JSONObject m = member(st, memberId);
            if (why == null && m != null) {
                put(m, "member_truename", rn.optString("real_name"));
            }
            st.insert("messages", "id", obj("member_id", memberId, "type", "1", "title", "实名认证",
                    "content", why == null ? "您的实名认证已通过。" : "您的实名认证未通过：" + why,
                    "add_time", Store.now(), "is_read", "0"));
        }
        return rn;
    }

    /** The approved real-name record; status 0 "请先完成实名认证" otherwise. */
    static JSONObject verified(Store st, String memberId) {
        JSONObject rn = realname(st, memberId);
        if (rn == null || !rn.optString("statuss").equals("3")) {
            throw fail("请先完成实名认证");
        }
        return rn;
    }

    private static String realnameProblem(JSONObject rn) {
        String id = rn.optString("id_card");
        if (rn.optString("card_type").equals("1") ? id.length() < 6 : !id.matches("\\d{17}[\\dXx]")) {
            return "证件号码有误";
        }
        if (!rn.optString("bank_number").matches("\\d{12,19}")) {
            return "银行卡号有误";
        }
        for (String f : new String[]{"idcard_img", "idcard_back_img", "shouchishenfenzheng_img", "yinhangkazhengmian_img"}) {
            if (rn.optString(f).isEmpty() || rn.optString(f).equals("null")) {
                return "证件照片不全";
            }
        }
        return null;
    }

    /** Keeps an uploaded picture and answers its URL, which serves the kept bytes. */
    static String upload(Store st, byte[] data, String placeholder) {
        return st.img(uploadRef(data, placeholder));
    }

    /** Like upload, but the reference relative to stubs/server/img (as the members table keeps the avatar). */
    static String uploadRef(byte[] data, String placeholder) {
        String n = String.valueOf(UPLOADS.size() + 1);
        UPLOADS.put(n, data);
        return placeholder + "?upload=" + n;
    }

    /** The reply for an online payment of an order: Alipay answers status 1 with the order string in
     * message; WeChat (status 1 or, through PayUtils, 0) the signed fields at the top level. */
    static JSONObject onlinePay(String paytype, String sn, double money, String subject, boolean weixinStatus0) {
        if (paytype.equalsIgnoreCase("alipay")) {
            // Unlike a real Alipay app-pay order string, sign here is an MD5 of the order number
            // and amount, with no sign_type and no RSA signature, so Alipay cannot accept it for a
            // payment.
            return ShopServer.ok("app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8"
                    + "&biz_content={\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + Store.money(money)
                    + "\",\"subject\":\"" + subject + "\"}&sign=" + Store.md5(sn + money));
        }
        if (paytype.equals("weixin")) {
            long now = Store.now();
            // The field names are those of a WeChat Pay app request, but sign is an MD5 of the
            // order number and time, not WeChat Pay's signature over the sorted fields with a
            // merchant key, so WeChat Pay rejects it.
            return obj("status", weixinStatus0 ? 0 : 1, "appid", "YOUR_WX_APP_ID", "partnerid", "1900000109",
                    "prepayid", "wx" + sn, "package", "Sign=WXPay", "noncestr", Store.md5(sn).substring(0, 16),
                    "timestamp", String.valueOf(now), "sign", Store.md5(sn + now).toUpperCase(Locale.ROOT));
        }
        throw fail("请选择支付方式");
    }

    /** Takes money from the member's balance (sum_available_money, of which the store takings
     * member_store_collection are spent last); status 0 when it is short. */
    static void payFromBalance(JSONObject m, double money) {
        double left = num(m, "sum_available_money") - money;
        if (left < -1e-9) {
            throw fail("当前账户余额不足，请及时充值");
        }
        put(m, "sum_available_money", Store.money(left));
        put(m, "member_store_collection", Store.money(Math.min(num(m, "member_store_collection"), left)));
    }

    // ---- addresses ----

    private static List<JSONObject> addresses(Store st, String memberId) {
        List<JSONObject> rows = st.rows("addresses", a -> a.optString("member_id").equals(memberId));
        rows.sort(Comparator.comparing((JSONObject a) -> !a.optString("is_default").equals("1")));
        return rows;
    }

    private static JSONObject addressIndex(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONArray info = new JSONArray();
        for (JSONObject a : addresses(st, m.optString("member_id"))) {
            info.put(obj("id", a.optString("id"), "realname", a.optString("realname"), "phone", a.optString("phone"),
                    "city_info", a.optString("city_info"), "address", a.optString("address"),
                    "is_default", a.optString("is_default")));
        }
        if (info.length() == 0) {
            throw fail("暂无收货地址");
        }
        return obj("status", 1, "info", info, "pagecount", 1);
    }

    private static JSONObject ownAddress(Store st, Req r, JSONObject m) {
        JSONObject a = st.find("addresses", "id", r.s("id"));
        if (a == null || !a.optString("member_id").equals(m.optString("member_id"))) {
            throw fail("地址不存在");
        }
        return a;
    }

    private static JSONObject addressEdit(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject a = ownAddress(st, r, m);
        if (r.has("realname") || r.has("address")) {
            return addressSave(st, r, a);
        }
        JSONArray addr = new JSONArray();
        for (String f : new String[]{"city_id", "county_id", "zhen_id"}) {
            JSONObject area = st.find("areas", "area_id", a.optString(f));
            addr.put(obj("name", area == null ? "" : area.optString("area_name")));
        }
        JSONObject info = obj("addr", addr);
        for (String f : new String[]{"realname", "phone", "city_id", "county_id", "zhen_id", "city_info", "address", "is_default"}) {
            put(info, f, a.optString(f));
        }
        return obj("status", 1, "info", info);
    }

    /** Address/add (a null) and the POST of Address/edit. */
    private static JSONObject addressSave(Store st, Req r, JSONObject a) {
        JSONObject m = st.member(r);
        String memberId = m.optString("member_id");
        if (!r.has("realname")) {
            throw fail("请输入收货人姓名");
        }
        if (!r.s("phone").matches("1\\d{10}")) {
            throw fail("请输入正确的手机号码");
        }
        JSONObject pro = st.find("areas", "area_id", r.s("city_id"));
        JSONObject city = st.find("areas", "area_id", r.s("county_id"));
        JSONObject dist = st.find("areas", "area_id", r.s("zhen_id"));
        if (pro == null || city == null || dist == null
                || !city.optString("area_parent_id").equals(pro.optString("area_id"))
                || !dist.optString("area_parent_id").equals(city.optString("area_id"))) {
            throw fail("请选择所在地区");
        }
        if (!r.has("address")) {
            throw fail("请输入详细地址");
        }
        boolean isNew = a == null;
        List<JSONObject> mine = addresses(st, memberId);
        boolean def = r.s("is_default").equals("1") || mine.isEmpty() || (mine.size() == 1 && !isNew);
        if (isNew) {
            a = obj("member_id", memberId);
        }
        for (String f : new String[]{"realname", "phone", "city_id", "county_id", "zhen_id", "address", "areabaidu",
                "areabaidu_lng", "areabaidu_lat"}) {
            put(a, f, r.s(f));
        }
        put(a, "city_info", r.has("city_info") ? r.s("city_info")
                : pro.optString("area_name") + " " + city.optString("area_name") + " " + dist.optString("area_name"));
        if (def) {
            for (JSONObject other : mine) {
                put(other, "is_default", "0");
            }
        }
        put(a, "is_default", def ? "1" : "0");
        if (isNew) {
            st.insert("addresses", "id", a);
        }
        return ShopServer.ok(isNew ? "添加成功" : "修改成功");
    }

    private static JSONObject addressDel(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject a = ownAddress(st, r, m);
        st.remove("addresses", a);
        List<JSONObject> rest = addresses(st, m.optString("member_id"));
        if (a.optString("is_default").equals("1") && !rest.isEmpty()) {
            put(rest.get(0), "is_default", "1");
        }
        return ShopServer.ok("删除成功");
    }

    /** Provinces without area_id, else the children of that area; under key. */
    /** The regions under area_id (the provinces without it): public data, no login needed. */
    private static JSONObject areas(Store st, Req r, String key) {
        String parent = r.has("area_id") ? r.s("area_id") : "0";
        JSONArray out = new JSONArray();
        for (JSONObject a : st.rows("areas", a -> a.optString("area_parent_id").equals(parent))) {
            out.put(obj("area_id", a.optString("area_id"), "area_name", a.optString("area_name")));
        }
        if (out.length() == 0) {
            throw fail("暂无下级地区");
        }
        return obj("status", 1, key, out);
    }

    // ---- bank cards and real-name data ----

    private static JSONObject bankIndex(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONArray info = new JSONArray();
        for (JSONObject c : st.rows("member_banks", c -> c.optString("member_id").equals(m.optString("member_id")))) {
            JSONObject bank = st.find("banks", "id", c.optString("bank_id"));
            info.put(obj("id", c.optString("id"), "bank_num", c.optString("bank_num"),
                    "bank_name", bank == null ? "" : bank.optString("bank_name")));
        }
        if (info.length() == 0) {
            throw fail("当前没有数据");
        }
        return obj("status", 1, "info", info, "pagecount", 1);
    }

    private static JSONObject bankDel(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject c = st.find("member_banks", "id", r.s("id"));
        if (c == null || !c.optString("member_id").equals(m.optString("member_id"))) {
            throw fail("银行卡不存在");
        }
        st.remove("member_banks", c);
        return ShopServer.ok("删除成功");
    }

    private static final String[] REALNAME_FIELDS = {"card_type", "real_name", "qq_number", "id_card", "addr",
            "bank_pro", "bank_city", "bank_qu", "bank_branch", "bank_realname", "bank_number", "phone", "is_join"};
    private static final String[] REALNAME_IMGS = {"idcard_img", "idcard_back_img", "shouchishenfenzheng_img",
            "yinhangkazhengmian_img"};

    private static JSONObject shiming(Store st, Req r) {
        JSONObject m = st.member(r);
        JSONObject rn = realname(st, m.optString("member_id"));
        JSONObject info = new JSONObject();
        if (rn != null) {
            for (String f : REALNAME_FIELDS) {
                put(info, f, rn.optString(f));
            }
            put(info, "bank_name", rn.optString("bank_name"));
            for (String f : REALNAME_IMGS) {
                put(info, f, url(st, rn.optString(f)));
            }
        }
        return obj("status", 1, "statuss", rn == null ? "0" : rn.optString("statuss"), "info", info,
                "message", rn == null ? "未认证" : rn.optString("reason"));
    }

    private static JSONObject shimingAdd(Store st, Req r) {
        JSONObject m = st.member(r);
        if (!r.has("real_name") && !r.has("id_card")) {
            JSONArray banks = new JSONArray();
            for (JSONObject b : st.rows("banks", b -> true)) {
                banks.put(obj("id", b.optString("id"), "bank_name", b.optString("bank_name")));
            }
            return obj("status", 1, "bank", banks);
        }
        String memberId = m.optString("member_id");
        JSONObject rn = realname(st, memberId);
        if (rn != null && rn.optString("statuss").equals("1")) {
            throw fail("实名认证审核中，请耐心等待");
        }
        if (rn != null && rn.optString("statuss").equals("3")) {
            throw fail("您已完成实名认证");
        }
        String[][] need = {{"real_name", "请输入真实姓名"}, {"id_card", "请输入证件号码"}, {"bank_number", "请输入银行卡号"},
                {"bank_realname", "请输入开户人姓名"}, {"bank_branch", "请输入开户支行"}};
        for (String[] n : need) {
            if (!r.has(n[0])) {
                throw fail(n[1]);
            }
        }
        if (!r.s("phone").matches("1\\d{10}")) {
            throw fail("请输入正确的手机号码");
        }
        JSONObject bank = st.find("banks", "id", r.s("bank_id"));
        if (bank == null) {
            throw fail("请选择开户银行");
        }
        if (rn == null) {
            rn = obj("member_id", memberId);
            st.table("realnames").put(rn);
        }
        for (String f : REALNAME_FIELDS) {
            put(rn, f, r.s(f));
        }
        for (String f : REALNAME_IMGS) {
            put(rn, f, r.s(f));
        }
        put(rn, "bank_id", bank.optString("id"));
        put(rn, "bank_name", bank.optString("bank_name"));
        put(rn, "statuss", "1");
        put(rn, "reason", "");
        put(rn, "add_time", Store.now());
        put(rn, "review_at", Store.now() + settings(st).optLong("review_seconds", 30));
        return ShopServer.ok("提交成功，请等待审核");
    }

    // ---- passwords, avatar, SMS ----

    private static JSONObject modPass(Store st, Req r, boolean pay) {
        JSONObject m = st.member(r);
        String p = r.s("newpass");
        if (p.length() < 6 || p.length() > 20) {
            throw fail("密码长度为6-20位");
        }
        put(m, pay ? "member_paypass" : "member_passwd", pay ? Store.md5(p) : p);
        return ShopServer.ok(pay ? "交易密码修改成功" : "登录密码修改成功");
    }

    private static JSONObject headImg(Store st, Req r) {
        JSONObject m = st.member(r);
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) {
            throw fail("上传失败");
        }
        put(m, "member_avatar", uploadRef(file, "avatar.png"));
        return obj("status", 1, "member_avatar", url(st, m.optString("member_avatar")), "message", "上传成功");
    }

    /** The SMS code before a points transfer: made, kept for the phone and answered in code. */
    private static JSONObject sendSms3(Store st, Req r) {
        String phone = r.s("member_phone");
        if (!phone.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号码");
        }
        if (st.find("members", "member_mobile", phone) == null) {
            throw fail("该手机号未注册");
        }
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        JSONObject row = st.find("sms_codes", "phone", phone);
        if (row == null) {
            row = st.insert("sms_codes", "id", obj("phone", phone));
        }
        put(row, "code", code);
        put(row, "add_time", Store.now());
        return obj("status", 1, "code", code, "message", "验证码已发送");
    }

    // ---- messages and settings ----

    private static boolean read(JSONObject msg, String memberId) {
        return msg.optString("member_id").equals("0")
                ? ("," + msg.optString("read_by") + ",").contains("," + memberId + ",")
                : msg.optString("is_read").equals("1");
    }

    private static List<JSONObject> inbox(Store st, String memberId, String type) {
        return newest(st.rows("messages", msg -> msg.optString("type").equals(type)
                && (msg.optString("member_id").equals(memberId) || msg.optString("member_id").equals("0"))), "add_time");
    }

    private static JSONObject messages(Store st, Req r) {
        String memberId = st.member(r).optString("member_id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject msg : inbox(st, memberId, r.has("type") ? r.s("type") : "1")) {
            rows.add(obj("id", msg.optString("id"), "title", msg.optString("title"), "content", msg.optString("content"),
                    "add_time", msg.optLong("add_time"), "is_read", read(msg, memberId) ? "1" : "0"));
        }
        return list(rows, r, "暂无消息");
    }

    private static JSONObject message(Store st, Req r) {
        String memberId = st.member(r).optString("member_id");
        JSONObject msg = st.find("messages", "id", r.s("id"));
        if (msg == null || !(msg.optString("member_id").equals(memberId) || msg.optString("member_id").equals("0"))) {
            throw fail("消息不存在");
        }
        if (msg.optString("member_id").equals("0")) {
            if (!read(msg, memberId)) {
                put(msg, "read_by", msg.optString("read_by").isEmpty() ? memberId : msg.optString("read_by") + "," + memberId);
            }
        } else {
            put(msg, "is_read", "1");
        }
        return obj("status", 1, "id", msg.optString("id"), "title", msg.optString("title"),
                "content", msg.optString("content"), "add_time", msg.optLong("add_time"));
    }

    private static JSONObject messageCount(Store st, Req r) {
        String memberId = st.member(r).optString("member_id");
        int n = 0;
        for (JSONObject msg : inbox(st, memberId, r.has("type") ? r.s("type") : "1")) {
            n += read(msg, memberId) ? 0 : 1;
        }
        return obj("status", 1, "num", n);
    }

    private static JSONObject about(Store st, Req r) {
        JSONObject s = settings(st);
        return obj("status", 1, "code", s.optString("version_text"), "web", s.optString("web"),
                "weixin", s.optString("weixin"), "web_email", s.optString("web_email"));
    }

    private static JSONObject help(Store st, Req r) {
        JSONArray info = new JSONArray();
        for (JSONObject a : st.rows("articles", a -> a.optString("ac").equals("help"))) {
            info.put(obj("article_title", a.optString("article_title"), "article_content", a.optString("article_content")));
        }
        if (info.length() == 0) {
            throw fail("暂无帮助内容");
        }
        return obj("status", 1, "info", info);
    }

    private static JSONObject setInfo(Store st, Req r) {
        JSONObject s = settings(st);
        return obj("status", 1, "open_time", s.optString("open_time"), "tel", s.optString("tel"));
    }

    // ---- favourites ----

    private static JSONObject collects(Store st, Req r) {
        String memberId = st.member(r).optString("member_id");
        String type = r.s("type").equals("2") ? "2" : "1";
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : newest(st.rows("collects", c -> c.optString("member_id").equals(memberId)
                && c.optString("type").equals(type)), "add_time")) {
            if (type.equals("1")) {
                JSONObject g = st.find("goods", "goods_id", c.optString("goods_id"));
                if (g != null) {
                    rows.add(obj("id", c.optString("id"), "goods_id", g.optString("goods_id"),
                            "goods_name", g.optString("goods_name"), "goods_img", url(st, g.optString("goods_image")),
                            "store_id", g.optString("store_id"), "goods_price", g.optString("goods_price"),
                            "status", g.optString("status")));
                }
            } else {
                JSONObject s = st.find("stores", "store_id", c.optString("store_id"));
                if (s != null) {
                    int fans = st.rows("collects", o -> o.optString("type").equals("2")
                            && o.optString("store_id").equals(s.optString("store_id"))).size();
                    rows.add(obj("id", c.optString("id"), "store_id", s.optString("store_id"),
                            "store_name", s.optString("store_name"), "store_label", url(st, s.optString("store_label")),
                            "sum_fen", String.valueOf(fans)));
                }
            }
        }
        return list(rows, r, "暂无收藏");
    }

    private static JSONObject collectDel(Store st, Req r) {
        String memberId = st.member(r).optString("member_id");
        int n = 0;
        for (String id : r.s("id").split(",")) {
            JSONObject c = st.find("collects", "id", id.trim());
            if (c != null && c.optString("member_id").equals(memberId)) {
                st.remove("collects", c);
                n++;
            }
        }
        if (n == 0) {
            throw fail("请选择要删除的收藏");
        }
        return ShopServer.ok("已取消收藏");
    }

    // ---- team ----

    private static JSONObject relist(Store st, Req r) {
        JSONObject m = st.member(r);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : newest(st.rows("members", d -> d.optString("inviter_id").equals(m.optString("member_id"))), "reg_time")) {
            rows.add(obj("member_id", d.optString("member_id"), "m_id", d.optString("member_id"),
                    "member_name", d.optString("member_name"), "member_truename", d.optString("member_truename"),
                    "reg_time", date(d.optLong("reg_time"))));
        }
        return list(rows, r, "暂无下级会员");
    }

    private static JSONObject higher(Store st, Req r) {
        JSONObject up = member(st, st.member(r).optString("inviter_id"));
        if (up == null) {
            throw fail("暂无上级");
        }
        return obj("status", 1, "member_mobile", up.optString("member_mobile"), "member_name", up.optString("member_name"),
                "member_avatar", url(st, up.optString("member_avatar")));
    }
}
