/* Part of the shop server stand-in (see ShopServer): the calls of shared/api-main.md outside Jinfu, Bank and
 * MemberManager (those are in JinfuApi): sign-up and login, the member, the home page, goods, stores, the
 * cart, orders, favourites and the HaiQiLai zones, all computed from the stored data. */
package shopserver;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class MainApi {
    static final int PAGE = 10;
    static final String NO_ADDRESS = "先去添加收货地址！！！";
    private static final Random RANDOM = new Random();

    private MainApi() {
    }

    static void register(ShopServer s) {
        Store st = s.store;
        JinfuApi.register(s);

        // --- sign-up, login, the member ---
        s.route("Common/sendSms", r -> sendSms(st, r, false));
        s.route("Common/sendSms1", r -> sendSms(st, r, true));
        s.route("Common/register", r -> {
            String name = r.s("member_name").trim();
            String phone = r.s("member_phone").trim();
            if (name.isEmpty() || !r.has("password") || !r.has("paypass")) {
                throw new ShopServer.Fail("请填写完整的注册信息");
            }
            if (memberByAccount(st, name) != null || memberByAccount(st, phone) != null) {
                throw new ShopServer.Fail("该用户名已被注册");
            }
            // the invite_id of the shared link, or the inviter's phone as 我要分享 shows it
            String inviteCode = r.s("invite_code").trim();
            JSONObject inviter = st.find("members", "invite_id", inviteCode);
            if (inviter == null) {
                inviter = st.find("members", "member_mobile", inviteCode);
            }
            if (inviter == null) {
                throw new ShopServer.Fail("邀请码不存在");
            }
            takeSmsCode(st, phone, r.s("code"));
            JSONObject m = obj("member_name", name, "member_passwd", r.s("password"),
                    "member_paypass", Store.md5(r.s("paypass")), "member_mobile", phone, "member_truename", "",
                    "inviter_id", inviter.optString("member_id"), "available_money", "0.00",
                    "sum_available_money", "0.00", "sum_jifen", "0.00", "shopping_jifen", "0.00",
                    "buycarjifen", "0.00", "member_sell_points", "0.00", "member_level", "注册会员",
                    "member_gard_id", 1, "member_avatar", "avatar.png", "is_store", "0",
                    "member_store_collection", "0.00", "member_shuaka_money", "0.00", "member_state", 1,
                    "reg_time", Store.now());
            st.insert("members", "member_id", m);
            m.put("invite_id", String.valueOf(10000 + m.getLong("member_id")));
            return ok("注册成功");
        });
        s.route("Common/actlogin", r -> {
            JSONObject m = memberByAccount(st, r.s("member_name").trim());
            if (m == null) {
                throw new ShopServer.Fail("账号不存在");
            }
            if (!m.optString("member_passwd").equals(r.s("password"))) {
                throw new ShopServer.Fail("密码错误");
            }
            if (m.optInt("member_state") != 1) {
                throw new ShopServer.Fail("账户已被冻结");
            }
            return ok("登录成功").put("member_id", m.getString("member_id"));
        });
        s.route("Common/forgetpass", r -> {
            JSONObject m = memberByAccount(st, r.s("member_phone").trim());
            if (m == null) {
                throw new ShopServer.Fail("该手机号未注册");
            }
            if (!r.has("password")) {
                throw new ShopServer.Fail("请输入新密码");
            }
            takeSmsCode(st, m.optString("member_mobile"), r.s("code"));
            m.put("member_passwd", r.s("password"));
            return ok("密码修改成功，请重新登录");
        });
        s.route("Index/member_info", r -> {
            JSONObject m = st.member(r);
            JSONObject reply = new JSONObject(m.toString());
            reply.put("status", 1).put("member_avatar", st.img(m.optString("member_avatar")));
            return reply;
        });
        s.route("Index/more_pic", r -> {
            st.member(r);
            byte[] image = r.files.get("image");
            if (image == null || image.length == 0) {
                throw new ShopServer.Fail("请选择图片");
            }
            return ok(AccountApi.upload(st, image, "idcard.png"));
        });
        s.route("Recommend/index", r -> {
            JSONObject m = st.member(r);
            String gourl = st.base + "/wap/register?invite=" + m.optString("invite_id");
            return ok().put("gourl", gourl)
                    .put("member_mobile", m.optString("member_mobile"))
                    .put("member_avatar", st.img(m.optString("member_avatar")))
                    .put("invest_img", st.qr(gourl));
        });
        // the newest version: account_settings may name one (versioncode, versionname, remark, update_type 1 = forced)
        s.route("User/edition", r -> {
            JSONObject v = st.rows("account_settings", x -> true).get(0);
            return ok().put("content", obj("versioncode", v.optInt("versioncode"), "versionname", v.optString("versionname", "1.0"),
                    "downdress", st.base + "/app.apk", "remark", v.optString("remark", "已是最新版本"),
                    "type", v.optString("update_type", "0")));
        });

        // --- home page, goods, search ---
        s.route("Show/index", r -> {
            JSONArray banner = new JSONArray();
            for (JSONObject b : st.rows("banners", x -> x.optString("position").equals("index"))) {
                banner.put(obj("adv_content", st.img(b.optString("adv_content"))));
            }
            JSONArray hot = new JSONArray();
            for (JSONObject g : st.rows("goods", x -> x.optString("is_hot").equals("1"))) {
                hot.put(goodsItem(st, g).put("status", g.optString("status")));
            }
            JSONArray article = new JSONArray();
            for (JSONObject a : st.rows("articles", x -> x.optString("ac").equals("news"))) {
                article.put(obj("article_id", a.optString("article_id"), "article_title", a.optString("article_title")));
            }
            JSONArray classes = new JSONArray();
            for (JSONObject c : st.rows("categories", x -> true)) {
                classes.put(obj("gc_id", c.optString("gc_id"), "gc_name", c.optString("gc_name"),
                        "type_pic", st.img(c.optString("type_pic"))));
            }
            List<JSONObject> market = st.rows("goods", MainApi::onSale);
            market.sort(Comparator.comparingLong((JSONObject g) -> g.optLong("add_time")).reversed());
            JSONArray newest = new JSONArray();
            JSONArray recommended = new JSONArray();
            for (JSONObject g : market) {
                if (newest.length() < 6) {
                    newest.put(goodsItem(st, g));
                }
                if (g.optString("is_tj").equals("1")) {
                    recommended.put(goodsItem(st, g));
                }
            }
            return ok().put("banner", banner).put("goods_hpglist", hot).put("article", article)
                    .put("gclass_list", classes).put("goods_newlist", newest).put("goods_recomlist", recommended);
        });
        s.route("Show/goods_class", r -> {
            JSONArray info = new JSONArray();
            for (JSONObject c : st.rows("categories", x -> true)) {
                info.put(obj("gc_name", c.optString("gc_name"), "gc_id", c.optString("gc_id")));
            }
            return ok().put("info", info);
        });
        s.route("Show/article_list", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : st.rows("articles", x -> x.optString("ac").equals("news"))) {
                rows.add(obj("article_id", a.optString("article_id"), "article_title", a.optString("article_title"),
                        "art_pic", st.img(a.optString("art_pic")), "art_click", a.optString("art_click")));
            }
            return pageOrFail(rows, r.page(), 20, "暂无播报");
        });
        s.route("Show/article_detail", r -> {
            JSONObject a = st.get("articles", "article_id", r.s("article_id"), "文章不存在");
            a.put("art_click", String.valueOf(a.optInt("art_click") + 1));
            return ok().put("info", obj("article_title", a.optString("article_title"),
                    "article_content", a.optString("article_content"), "add_time", a.optLong("add_time"),
                    "art_click", a.optString("art_click")));
        });
        s.route("Goods/goodslist", r -> {
            List<JSONObject> goods = st.rows("goods", g -> onSale(g)
                    && (!r.has("gc_id") || g.optString("gc_id").equals(r.s("gc_id")))
                    && (!r.s("type").equals("tj") || g.optString("is_tj").equals("1"))
                    && (!r.has("is_ziying") || ziying(st, g).equals(r.s("is_ziying"))));
            if (r.s("type").equals("new")) {
                goods.sort(Comparator.comparingLong((JSONObject g) -> g.optLong("add_time")).reversed());
            }
            sortBy(goods, "goods_price", r.s("is_goods"));
            sortBy(goods, "goods_salenum", r.s("goods_salenum"));
            return pageOrFail(items(st, goods), r.page(), PAGE, "暂无相关商品");
        });
        s.route("Goods/detail", r -> {
            JSONObject g = goods(st, r.s("goods_id"));
            String id = r.s("member_id");
            JSONObject shop = st.find("stores", "store_id", g.optString("store_id"));
            boolean kept = r.has("member_id") && !st.rows("collects", c -> c.optString("member_id").equals(id)
                    && c.optString("type").equals("1") && c.optString("goods_id").equals(g.optString("goods_id"))).isEmpty();
            JSONObject reply = ok().put("banner", new JSONArray().put(obj("goods_image", st.img(g.optString("goods_image")))))
                    .put("goods_id", g.optString("goods_id")).put("goods_name", g.optString("goods_name"))
                    .put("goods_price", g.optString("goods_price"))
                    .put("goods_storage", String.valueOf(g.optInt("goods_storage")))
                    .put("goods_body", g.optString("goods_body")).put("is_keep", kept ? "1" : "0")
                    .put("store", obj("store_id", g.optString("store_id"),
                            "store_name", shop == null ? "" : shop.optString("store_name"),
                            "store_label", shop == null ? "" : st.img(shop.optString("store_label")),
                            "store_qq", shop == null ? "" : shop.optString("store_qq"), "store_ziying", ziying(st, g)));
            if (g.optJSONArray("spec") != null) {
                reply.put("spec", new JSONArray(g.getJSONArray("spec").toString()));
            }
            return reply;
        });
        s.route("Goods/getprice", r -> {
            JSONObject g = goods(st, r.s("goods_id"));
            JSONObject sku = sku(g, r.s("sp_val"), "sp_val");
            if (sku == null) {
                if (g.optJSONArray("skus") != null) {
                    throw new ShopServer.Fail(r.has("sp_val") ? "该规格暂无此商品" : "请选择商品规格");
                }
                return ok().put("info", obj("price", g.optString("goods_price"), "stock",
                        String.valueOf(g.optInt("goods_storage")), "id", ""));
            }
            return ok().put("info", obj("price", sku.optString("price"), "stock", String.valueOf(sku.optInt("stock")),
                    "id", sku.optString("id")));
        });
        s.route("Goods/addcar", r -> addToCart(st, r, r.s("sp_val_id")));
        s.route("Goods/doaddcar", r -> addToCart(st, r, ""));
        s.route("Goods/AddMyCollect", r -> {
            String id = st.member(r).getString("member_id");
            boolean store = r.s("type").equals("2");
            String field = store ? "store_id" : "goods_id";
            String target = r.s(field);
            if (store) {
                store(st, target);
            } else {
                goods(st, target);
            }
            List<JSONObject> had = st.rows("collects", c -> c.optString("member_id").equals(id)
                    && c.optString("type").equals(store ? "2" : "1") && c.optString(field).equals(target));
            if (!had.isEmpty()) {
                st.remove("collects", had.get(0));
                return ok(store ? "已取消关注" : "已取消收藏");
            }
            st.insert("collects", "id", obj("member_id", id, "type", store ? "2" : "1",
                    "store_id", store ? target : goods(st, target).optString("store_id"),
                    "goods_id", store ? "" : target, "add_time", Store.now()));
            return ok(store ? "关注成功" : "收藏成功");
        });
        s.route("Goods/evaluate", r -> {
            goods(st, r.s("goods_id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : newestFirst(st.rows("evaluations", x -> x.optString("goods_id").equals(r.s("goods_id"))),
                    "geval_addtime")) {
                JSONObject who = st.find("members", "member_id", e.optString("geval_frommemberid"));
                rows.add(obj("geval_frommembername", e.optString("geval_frommembername"),
                        "geval_frommemberid", e.optString("geval_frommemberid"),
                        "geval_content", e.optString("geval_content"),
                        "member_avatar", st.img(who == null ? "avatar.png" : who.optString("member_avatar")),
                        "geval_addtime", e.optLong("geval_addtime")));
            }
            return pageOrFail(rows, r.page(), PAGE, "暂无评价");
        });
        s.route("Seach/index", r -> {
            String key = r.s("key").trim();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject shop : st.rows("stores", x -> !r.has("company_type")
                    || x.optString("company_type").equals(r.s("company_type")))) {
                String id = shop.optString("store_id");
                if (shop.optString("store_name").contains(key) || !st.rows("goods",
                        g -> g.optString("store_id").equals(id) && g.optString("goods_name").contains(key)).isEmpty()) {
                    rows.add(obj("store_id", id, "store_name", shop.optString("store_name"),
                            "company_type", shop.optString("company_type"), "store_sales", String.valueOf(storeSales(st, id)),
                            "store_avatar", st.img(shop.optString("store_label"))));
                }
            }
            return pageOrFail(rows, r.page(), PAGE, "没有找到相关店铺");
        });
        s.route("Seach/seachlog", r -> {
            List<JSONObject> shops = st.rows("stores", x -> true);
            shops.sort(Comparator.comparingInt((JSONObject x) -> storeSales(st, x.optString("store_id"))).reversed());
            JSONArray info = new JSONArray();
            for (JSONObject shop : shops) {
                info.put(obj("store_name", shop.optString("store_name"), "store_id", shop.optString("store_id")));
            }
            return ok().put("info", info);
        });

        // --- stores ---
        s.route("Store/index", r -> {
            JSONObject shop = store(st, r.s("store_id"));
            String id = shop.optString("store_id");
            boolean followed = !st.rows("collects", c -> c.optString("type").equals("2")
                    && c.optString("store_id").equals(id) && c.optString("member_id").equals(r.s("member_id"))
                    && r.has("member_id")).isEmpty();
            return ok().put("store_id", id).put("store_nameg", shop.optString("store_name"))
                    .put("store_label", st.img(shop.optString("store_label")))
                    .put("store_collect", String.valueOf(storeFollowers(st, id)))
                    .put("store_sales", String.valueOf(storeSales(st, id)))
                    .put("customer_service_photo", shop.optString("customer_service_photo"))
                    .put("store_description", shop.optString("store_description"))
                    .put("store_workingtime", shop.optString("store_workingtime"))
                    .put("company_address_detail", shop.optString("company_address_detail"))
                    .put("seller_name", shop.optString("seller_name"))
                    .put("contacts_phone", shop.optString("contacts_phone"))
                    .put("is_collect", followed ? 1 : 0);
        });
        s.route("Store/store_goods", r -> {
            String id = store(st, r.s("store_id")).optString("store_id");
            List<JSONObject> goods = st.rows("goods", g -> onSale(g) && g.optString("store_id").equals(id)
                    && (!r.has("gc_id") || g.optString("gc_id").equals(r.s("gc_id")))
                    && (!r.has("is_ziying") || ziying(st, g).equals(r.s("is_ziying"))));
            sortBy(goods, "goods_salenum", r.s("goods_salenum"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : goods) {
                rows.add(goodsItem(st, g).put("s", String.valueOf(g.optInt("goods_salenum")))
                        .put("zy", ziying(st, g)).put("goods_ad", g.optString("goods_ad")));
            }
            return pageOrFail(rows, r.page(), PAGE, "该店铺暂无商品");
        });
        s.route("store/storelist", r -> {
            List<JSONObject> shops = st.rows("stores", x -> x.optString("company_type").equals("1")
                    && (!r.has("is_ziying") || x.optString("is_ziying").equals(r.s("is_ziying")))
                    && (!r.has("sc_id") || !st.rows("goods", g -> g.optString("store_id").equals(x.optString("store_id"))
                    && g.optString("gc_id").equals(r.s("sc_id"))).isEmpty()));
            if (r.s("store_sales").equals("1") || r.s("store_sales").equals("2")) {
                Comparator<JSONObject> bySales = Comparator.comparingInt(x -> storeSales(st, x.optString("store_id")));
                shops.sort(r.s("store_sales").equals("1") ? bySales.reversed() : bySales);
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject shop : shops) {
                String id = shop.optString("store_id");
                List<JSONObject> goods = st.rows("goods", g -> onSale(g) && g.optString("store_id").equals(id));
                rows.add(obj("store_name", shop.optString("store_name"), "store_id", id,
                        "store_avatar", st.img(shop.optString("store_label")), "company_type", shop.optString("company_type"),
                        "store_collect", String.valueOf(storeFollowers(st, id)),
                        "store_sales", String.valueOf(storeSales(st, id)),
                        "goods_list", new JSONArray(items(st, goods.subList(0, Math.min(3, goods.size()))))));
            }
            return pageOrFail(rows, r.page(), PAGE, "暂无相关商家");
        });
        s.route("Tao/index", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject shop : st.rows("stores", x -> x.optString("company_type").equals("2")
                    && (!r.has("sc_id") || x.optString("sc_id").equals(r.s("sc_id")))
                    && (!r.has("company_address") || x.optString("company_address").equals(r.s("company_address"))))) {
                rows.add(obj("store_name", shop.optString("store_name"), "store_id", shop.optString("store_id"),
                        "store_banner", st.img(shop.optString("store_banner")), "store_phone", shop.optString("store_phone"),
                        "company_address_detail", shop.optString("company_address_detail")));
            }
            return pageOrFail(rows, r.page(), PAGE, "附近暂无商家");
        });
        s.route("Tao/store_class", r -> {
            JSONArray info = new JSONArray();
            for (JSONObject c : st.rows("store_classes", x -> true)) {
                info.put(obj("sc_name", c.optString("sc_name"), "sc_id", c.optString("sc_id")));
            }
            return ok().put("info", info);
        });
        s.route("Tao/detail", r -> {
            JSONObject shop = store(st, r.s("store_id"));
            JSONArray pics = new JSONArray();
            JSONArray names = shop.optJSONArray("pics");
            for (int i = 0; names != null && i < names.length(); i++) {
                pics.put(st.img(names.optString(i)));
            }
            return ok().put("info", obj("store_banner", st.img(shop.optString("store_banner")), "pic", pics,
                    "store_name", shop.optString("store_name"), "store_workingtime", shop.optString("store_workingtime"),
                    "lat", shop.optDouble("lat"), "lng", shop.optDouble("lng"),
                    "company_address", shop.optString("company_address"),
                    "company_address_detail", shop.optString("company_address_detail"),
                    "company_detial", shop.optString("company_detial"), "sc_id", shop.optString("sc_id")));
        });
        s.route("Tao/goodslist", r -> {
            String id = store(st, r.s("store_id")).optString("store_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : st.rows("goods", g -> onSale(g) && g.optString("store_id").equals(id))) {
                rows.add(goodsItem(st, g).put("goods_ad", g.optString("goods_ad")));
            }
            return pageOrFail(rows, r.page(), PAGE, "该店铺暂无商品");
        });
        s.route("Shangjiashoukuan/index", r -> {
            String id = st.member(r).getString("member_id");
            JSONObject shop = st.find("stores", "member_id", id);
            if (shop == null) {
                throw new ShopServer.Fail("您还不是商家");
            }
            return ok().put("content", obj("store_id", shop.optString("store_id"), "store_name", shop.optString("store_name")));
        });
        s.route("Shangjiashoukuan/payamount", r -> {
            JSONObject m = st.member(r);
            double amount = r.d("amount", 0);
            if (amount <= 0) {
                throw new ShopServer.Fail("请输入正确的金额");
            }
            JSONObject shop = store(st, r.s("store_id"));
            if (shop.optString("member_id").equals(m.getString("member_id"))) {
                throw new ShopServer.Fail("不能向自己的店铺付款");
            }
            pay(m, amount);
            JSONObject owner = st.find("members", "member_id", shop.optString("member_id"));
            if (owner != null) {
                owner.put("member_store_collection", Store.money(owner.optDouble("member_store_collection", 0) + amount));
                owner.put("sum_available_money", Store.money(owner.optDouble("sum_available_money", 0) + amount));
                st.insert("collections", "id", obj("member_id", owner.getString("member_id"),
                        "member_name", m.optString("member_name"), "money", Store.money(amount),
                        "add_time", Store.now(), "status", "1"));
            }
            return ok("付款成功");
        });

        // --- cart and orders ---
        s.route("MyCar/index", r -> {
            String id = st.member(r).getString("member_id");
            Map<String, JSONObject> byStore = new LinkedHashMap<>();
            for (JSONObject c : st.rows("cart", x -> x.optString("member_id").equals(id))) {
                JSONObject g = st.find("goods", "goods_id", c.optString("goods_id"));
                if (g == null) {
                    continue;
                }
                JSONObject shop = st.find("stores", "store_id", g.optString("store_id"));
                String storeName = shop == null ? "" : shop.optString("store_name");
                JSONObject group = byStore.get(g.optString("store_id"));
                if (group == null) {
                    group = obj("store_name", storeName, "store_id", g.optString("store_id"), "car_info", new JSONArray());
                    byStore.put(g.optString("store_id"), group);
                }
                group.getJSONArray("car_info").put(obj("id", c.optString("id"), "goods_num", c.optString("goods_num"),
                        "goods_name", g.optString("goods_name"), "goods_img", st.img(g.optString("goods_image")),
                        "goods_id", g.optString("goods_id"), "store_id", g.optString("store_id"), "store_name", storeName,
                        "goods_price", price(g, c.optString("sp_val_id"))));
            }
            if (byStore.isEmpty()) {
                throw new ShopServer.Fail("购物车空空如也，快去逛逛吧");
            }
            return ok().put("content", new JSONArray(byStore.values()));
        });
        s.route("MyCar/MemberDeleCar", r -> {
            String id = st.member(r).getString("member_id");
            List<String> ids = Arrays.asList(r.s("ids").split(","));
            List<JSONObject> rows = st.rows("cart", c -> c.optString("member_id").equals(id)
                    && ids.contains(c.optString("id")));
            if (rows.isEmpty()) {
                throw new ShopServer.Fail("请选择要删除的商品");
            }
            for (JSONObject c : rows) {
                st.remove("cart", c);
            }
            return ok().put("content", obj("message", "删除成功"));
        });
        s.route("Order/submit", r -> r.has("amount") ? placeOrder(st, r) : previewOrder(st, r));

        // --- HaiQiLai zones and exchange goods ---
        s.route("Haiqilai/gift_goods", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : st.rows("goods", g -> onSale(g) && !g.optString("hql_type", "0").equals("0")
                    && (!r.has("code") || g.optString("hql_type").equals(r.s("code"))))) {
                rows.add(zoneItem(st, g));
            }
            return pageOrFail(rows, r.page(), PAGE, "该专区暂无商品");
        });
        s.route("Haiqilai/goodslist", r -> {
            JSONObject reply = ok().put("adv1", advs(st, "hql1")).put("adv2", advs(st, "hql2"));
            for (int code = 1; code <= 5; code++) {
                String c = String.valueOf(code);
                JSONArray list = new JSONArray();
                for (JSONObject g : st.rows("goods", g -> onSale(g) && g.optString("hql_type").equals(c))) {
                    list.put(zoneItem(st, g));
                }
                reply.put("hql_type" + code, list);
            }
            return reply;
        });
        s.route("Haiqilai/is_hql", r -> {
            // "1" while a zone is open (hql_time 0) or about to open (hql_time = seconds until it opens), else "0".
            long now = Store.now();
            long wait = -1;
            for (JSONObject z : st.rows("zones", x -> now < x.optLong("hql_end_time"))) {
                long until = Math.max(0, z.optLong("hql_start_time") - now);
                wait = wait < 0 ? until : Math.min(wait, until);
            }
            return ok().put("content", obj("is_hql", wait >= 0 ? "1" : "0", "hql_time", Math.max(0, wait)));
        });
        s.route("Haiqilai/Haiqilai", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : st.rows("goods", g -> g.optString("status").equals("2")
                    || (onSale(g) && !g.optString("hql_type", "0").equals("0")))) {
                rows.add(goodsItem(st, g).put("status", g.optString("status")));
            }
            return pageOrFail(rows, r.page(), PAGE, "暂无兑换商品");
        });
        s.route("Haiqilai/index", r -> {
            JSONObject g = goods(st, r.s("goods_id"));
            String id = r.s("member_id");
            JSONArray banner = new JSONArray().put(obj("goods_image", st.img(g.optString("goods_image"))));
            JSONObject shop = st.find("stores", "store_id", g.optString("store_id"));
            int done = referrals(st, id);
            boolean kept = r.has("member_id") && !st.rows("collects", c -> c.optString("member_id").equals(id)
                    && c.optString("type").equals("1") && c.optString("goods_id").equals(g.optString("goods_id"))).isEmpty();
            return ok().put("banner", banner).put("goods_price", g.optString("goods_price"))
                    .put("goods_name", g.optString("goods_name")).put("is_keep", kept ? "1" : "0")
                    .put("tjmember", done).put("sy_tjmember", Math.max(0, g.optInt("tjmember_need") - done))
                    .put("store", obj("store_qq", shop == null ? "" : shop.optString("store_qq")))
                    .put("goods_body", g.optString("goods_body"));
        });
        s.route("Haiqilai/lijiduihuan_car", r -> {
            JSONObject m = st.member(r);
            String id = m.getString("member_id");
            JSONObject g = goods(st, r.s("goods_id"));
            if (!g.optString("status").equals("2")) {
                throw new ShopServer.Fail("该商品不能兑换");
            }
            if (g.optInt("tjmember_need") > referrals(st, id)) {
                throw new ShopServer.Fail("推荐人数不足，暂不能兑换");
            }
            boolean had = !st.rows("orders", o -> o.optString("member_id").equals(id)
                    && o.optString("order_type").equals("exchange")
                    && String.valueOf(o.optJSONArray("extend_order_goods")).contains("\"goods_id\":\"" + g.optString("goods_id") + "\""))
                    .isEmpty();
            if (had) {
                throw new ShopServer.Fail("您已兑换过该商品");
            }
            if (g.optInt("goods_storage") < 1) {
                throw new ShopServer.Fail("库存不足");
            }
            JSONObject address = defaultAddress(st, id);
            if (address == null) {
                throw new ShopServer.Fail(NO_ADDRESS);
            }
            JSONObject line = obj("goods_id", g.optString("goods_id"), "goods_name", g.optString("goods_name"),
                    "goods_price", "0.00", "goods_num", "1", "goods_image", g.optString("goods_image"), "sp_val_id", "");
            JSONObject order = newOrder(st, id, g.optString("store_id"), address, new JSONArray().put(line), 0);
            order.put("order_type", "exchange");
            take(g, "", 1);
            return ok("兑换成功，请等待发货");
        });
    }

    // --- SMS codes ---

    private static JSONObject sendSms(Store st, Req r, boolean registered) throws JSONException {
        String phone = r.s("member_phone").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new ShopServer.Fail("请输入正确的手机号");
        }
        boolean known = memberByAccount(st, phone) != null;
        if (registered && !known) {
            throw new ShopServer.Fail("该手机号未注册");
        }
        if (!registered && known) {
            throw new ShopServer.Fail("该手机号已注册");
        }
        String code = smsCode(st, phone);
        return ok("验证码已发送").put("code", code);
    }

    /** Makes a new 6-digit code for the phone and keeps it (the one SMS stand-in: the code is printed too). */
    static String smsCode(Store st, String phone) throws JSONException {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JSONObject row = st.find("sms_codes", "phone", phone);
        if (row == null) {
            row = st.insert("sms_codes", "id", obj("phone", phone));
        }
        row.put("code", code).put("add_time", Store.now());
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** Uses up the code sent to the phone; the app checks the typed code itself, so a code must have been sent,
     *  and when the request carries one it must match. */
    private static void takeSmsCode(Store st, String phone, String typed) {
        JSONObject row = st.find("sms_codes", "phone", phone);
        if (row == null || Store.now() - row.optLong("add_time") > 600) {
            throw new ShopServer.Fail("请先获取短信验证码");
        }
        if (!typed.isEmpty() && !typed.equals(row.optString("code"))) {
            throw new ShopServer.Fail("验证码错误");
        }
        st.remove("sms_codes", row);
    }

    static JSONObject memberByAccount(Store st, String account) {
        if (account.isEmpty()) {
            return null;
        }
        JSONObject m = st.find("members", "member_name", account);
        return m != null ? m : st.find("members", "member_mobile", account);
    }

    /** Members who signed up with this member's invitation code. */
    private static int referrals(Store st, String memberId) {
        return memberId.isEmpty() ? 0 : st.rows("members", x -> x.optString("inviter_id").equals(memberId)).size();
    }

    // --- goods and stores ---

    static boolean onSale(JSONObject g) {
        return g.optString("status").equals("1");
    }

    static JSONObject goods(Store st, String id) {
        return st.get("goods", "goods_id", id, "商品不存在或已下架");
    }

    static JSONObject store(Store st, String id) {
        return st.get("stores", "store_id", id, "店铺不存在");
    }

    private static String ziying(Store st, JSONObject g) {
        JSONObject shop = st.find("stores", "store_id", g.optString("store_id"));
        return shop == null ? "2" : shop.optString("is_ziying");
    }

    private static int storeSales(Store st, String storeId) {
        int n = 0;
        for (JSONObject g : st.rows("goods", x -> x.optString("store_id").equals(storeId))) {
            n += g.optInt("goods_salenum");
        }
        return n;
    }

    private static int storeFollowers(Store st, String storeId) {
        return st.rows("collects", c -> c.optString("type").equals("2") && c.optString("store_id").equals(storeId)).size();
    }

    static JSONObject goodsItem(Store st, JSONObject g) {
        return obj("goods_id", g.optString("goods_id"), "goods_name", g.optString("goods_name"),
                "goods_price", g.optString("goods_price"), "goods_image", st.img(g.optString("goods_image")),
                "store_id", g.optString("store_id"));
    }

    private static List<JSONObject> items(Store st, List<JSONObject> goods) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : goods) {
            out.add(goodsItem(st, g));
        }
        return out;
    }

    private static JSONObject zoneItem(Store st, JSONObject g) throws JSONException {
        JSONObject zone = st.find("zones", "code", g.optString("hql_type"));
        return goodsItem(st, g).put("hql_start_time", zone == null ? 0 : zone.optLong("hql_start_time"))
                .put("hql_end_time", zone == null ? 0 : zone.optLong("hql_end_time"))
                .put("gift_price", g.optString("gift_price")).put("goods_limit_num", g.optString("goods_limit_num"))
                .put("goods_storage", String.valueOf(g.optInt("goods_storage")))
                .put("goods_promotion_price", g.optString("goods_promotion_price"));
    }

    private static JSONArray advs(Store st, String position) {
        JSONArray out = new JSONArray();
        for (JSONObject b : st.rows("banners", x -> x.optString("position").equals(position))) {
            out.put(obj("name", st.img(b.optString("adv_content"))));
        }
        return out;
    }

    /** Sorts by a numeric field: "1" high to low, "2" low to high, anything else leaves the order. */
    private static void sortBy(List<JSONObject> rows, String field, String order) {
        Comparator<JSONObject> c = Comparator.comparingDouble(x -> x.optDouble(field, 0));
        if (order.equals("1")) {
            rows.sort(c.reversed());
        } else if (order.equals("2")) {
            rows.sort(c);
        }
    }

    static List<JSONObject> newestFirst(List<JSONObject> rows, String timeField) {
        rows.sort(Comparator.comparingLong((JSONObject x) -> x.optLong(timeField)).reversed());
        return rows;
    }

    /** The page of rows with pagecount, or status 0 with the message when there are none at all. */
    static JSONObject pageOrFail(List<JSONObject> rows, int p, int size, String empty) {
        if (rows.isEmpty()) {
            throw new ShopServer.Fail(empty);
        }
        return Store.page(ok(), rows, p, size);
    }

    /** The SKU of the goods whose field (id or sp_val) matches, or null (also for goods without specs). */
    private static JSONObject sku(JSONObject g, String value, String field) {
        JSONArray skus = g.optJSONArray("skus");
        String wanted = value.replace(" ", "");
        for (int i = 0; skus != null && i < skus.length() && !wanted.isEmpty(); i++) {
            if (skus.optJSONObject(i).optString(field).equals(wanted)) {
                return skus.optJSONObject(i);
            }
        }
        return null;
    }

    private static String price(JSONObject g, String skuId) {
        JSONObject sku = sku(g, skuId, "id");
        return sku == null ? g.optString("goods_price") : sku.optString("price");
    }

    private static int stock(JSONObject g, String skuId) {
        JSONObject sku = sku(g, skuId, "id");
        return sku == null ? g.optInt("goods_storage") : sku.optInt("stock");
    }

    /** Takes n from the stock of the goods (and of its SKU) and adds them to its sales. */
    private static void take(JSONObject g, String skuId, int n) throws JSONException {
        JSONObject sku = sku(g, skuId, "id");
        if (sku != null) {
            sku.put("stock", sku.optInt("stock") - n);
        }
        g.put("goods_storage", Math.max(0, g.optInt("goods_storage") - n)).put("goods_salenum", g.optInt("goods_salenum") + n);
    }

    // --- cart ---

    private static JSONObject addToCart(Store st, Req r, String skuId) throws JSONException {
        String id = st.member(r).getString("member_id");
        JSONObject g = goods(st, r.s("goods_id"));
        if (!onSale(g)) {
            throw new ShopServer.Fail("该商品不能加入购物车");
        }
        if (g.optJSONArray("skus") != null && sku(g, skuId, "id") == null) {
            throw new ShopServer.Fail("请选择商品规格");
        }
        int n = r.i("goods_num", 1);
        if (n < 1) {
            throw new ShopServer.Fail("请选择购买数量");
        }
        List<JSONObject> had = st.rows("cart", c -> c.optString("member_id").equals(id)
                && c.optString("goods_id").equals(g.optString("goods_id")) && c.optString("sp_val_id").equals(skuId));
        int inCart = had.isEmpty() ? 0 : had.get(0).optInt("goods_num");
        if (inCart + n > stock(g, skuId)) {
            throw new ShopServer.Fail("库存不足");
        }
        if (had.isEmpty()) {
            st.insert("cart", "id", obj("member_id", id, "goods_id", g.optString("goods_id"),
                    "goods_num", String.valueOf(n), "sp_val_id", skuId, "add_time", Store.now()));
        } else {
            had.get(0).put("goods_num", String.valueOf(inCart + n));
        }
        return ok("加入购物车成功");
    }

    // --- orders ---

    static JSONObject defaultAddress(Store st, String memberId) {
        List<JSONObject> mine = st.rows("addresses", a -> a.optString("member_id").equals(memberId));
        for (JSONObject a : mine) {
            if (a.optString("is_default").equals("1")) {
                return a;
            }
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** One order line in the stored shape: goods_id, goods_name, goods_price, goods_num, goods_image, sp_val_id,
     *  plus the cart row it came from (cart_id) and the store. */
    private static List<JSONObject> orderLines(Store st, Req r, String memberId) throws JSONException {
        List<JSONObject> lines = new ArrayList<>();
        if (r.s("is_car").equals("1")) {
            List<String> ids = Arrays.asList(r.s("goods_id").split(","));
            for (JSONObject c : st.rows("cart", x -> x.optString("member_id").equals(memberId)
                    && ids.contains(x.optString("goods_id"))
                    && (!r.has("sp_val_id") || x.optString("sp_val_id").equals(r.s("sp_val_id"))))) {
                lines.add(line(goods(st, c.optString("goods_id")), c.optString("sp_val_id"), c.optInt("goods_num"))
                        .put("cart_id", c.optString("id")));
            }
            if (lines.isEmpty()) {
                throw new ShopServer.Fail("购物车中没有这些商品");
            }
        } else {
            JSONObject g = goods(st, r.s("goods_id"));
            if (!onSale(g)) {
                throw new ShopServer.Fail("该商品不能直接购买");
            }
            if (g.optJSONArray("skus") != null && sku(g, r.s("sp_val_id"), "id") == null) {
                throw new ShopServer.Fail("请选择商品规格");
            }
            lines.add(line(g, r.s("sp_val_id"), Math.max(1, r.i("goods_num", 1))));
        }
        return lines;
    }

    private static JSONObject line(JSONObject g, String skuId, int n) {
        return obj("goods_id", g.optString("goods_id"), "goods_name", g.optString("goods_name"),
                "goods_price", price(g, skuId), "goods_num", String.valueOf(n), "goods_image", g.optString("goods_image"),
                "sp_val_id", skuId, "store_id", g.optString("store_id"));
    }

    private static JSONObject previewOrder(Store st, Req r) throws JSONException {
        String id = st.member(r).getString("member_id");
        JSONObject a = defaultAddress(st, id);
        if (a == null) {
            throw new ShopServer.Fail(NO_ADDRESS);
        }
        JSONArray list = new JSONArray();
        double total = 0;
        for (JSONObject l : orderLines(st, r, id)) {
            total += l.optDouble("goods_price") * l.optInt("goods_num");
            list.put(obj("goods_name", l.optString("goods_name"), "goods_id", l.optString("goods_id"),
                    "goods_img", st.img(l.optString("goods_image")), "goods_price", l.optString("goods_price"),
                    "goods_num", l.optString("goods_num")));
        }
        JSONObject address = obj("realname", a.optString("realname"), "id", a.optString("id"), "phone", a.optString("phone"),
                "city_info", a.optString("city_info"), "address", a.optString("address"));
        return ok("ok").put("content", obj("address", address, "goods_list", list, "total", Store.money(total)));
    }

    private static JSONObject placeOrder(Store st, Req r) throws JSONException {
        JSONObject m = st.member(r);
        String id = m.getString("member_id");
        JSONObject a = st.find("addresses", "id", r.s("address"));
        if (a == null || !a.optString("member_id").equals(id)) {
            throw new ShopServer.Fail("请选择收货地址");
        }
        List<JSONObject> lines = orderLines(st, r, id);
        double total = 0;
        for (JSONObject l : lines) {
            JSONObject g = goods(st, l.optString("goods_id"));
            if (l.optInt("goods_num") > stock(g, l.optString("sp_val_id"))) {
                throw new ShopServer.Fail(g.optString("goods_name") + " 库存不足");
            }
            total += l.optDouble("goods_price") * l.optInt("goods_num");
        }
        boolean online = r.has("paytype");
        if (online && !r.s("paytype").equals("alipay") && !r.s("paytype").equals("weixin")) {
            throw new ShopServer.Fail("请选择支付方式");
        }
        if (!online) {
            pay(m, total);
        }
        Map<String, JSONArray> byStore = new LinkedHashMap<>();
        for (JSONObject l : lines) {
            take(goods(st, l.optString("goods_id")), l.optString("sp_val_id"), l.optInt("goods_num"));
            JSONObject c = st.find("cart", "id", l.optString("cart_id"));
            if (c != null && l.has("cart_id")) {
                st.remove("cart", c);
            }
            String shop = (String) l.remove("store_id");
            l.remove("cart_id");
            byStore.computeIfAbsent(shop, k -> new JSONArray()).put(l);
        }
        JSONObject first = null;
        List<String> sns = new ArrayList<>();
        for (Map.Entry<String, JSONArray> e : byStore.entrySet()) {
            double sum = 0;
            for (int i = 0; i < e.getValue().length(); i++) {
                JSONObject l = e.getValue().getJSONObject(i);
                sum += l.optDouble("goods_price") * l.optInt("goods_num");
            }
            JSONObject o = newOrder(st, id, e.getKey(), a, e.getValue(), sum);
            if (online) {
                o.put("order_state", "10").put("payment_time", 0);
            }
            sns.add(o.getString("order_sn"));
            first = first == null ? o : first;
        }
        if (online) {
            // One order per store; Order/pay takes their numbers joined with "," and pays them together.
            return ok("下单成功").put("order", obj("order_sn", String.join(",", sns), "order_state", "10",
                    "order_id", first.getString("order_id"), "sum_money", Store.money(total)));
        }
        return ok("下单成功").put("order", obj("order_sn", first.getString("order_sn"), "order_state",
                first.getString("order_state"), "order_id", first.getString("order_id"), "sum_money", Store.money(total)));
    }

    /** Takes the amount from the member's balance sum_available_money (status 0 "余额不足" when it doesn't reach);
     *  the store takings member_store_collection are part of the balance and are spent last. */
    static void pay(JSONObject m, double amount) throws JSONException {
        double sum = m.optDouble("sum_available_money", 0);
        if (amount > sum + 1e-9) {
            throw new ShopServer.Fail("余额不足");
        }
        m.put("sum_available_money", Store.money(sum - amount))
                .put("member_store_collection", Store.money(Math.min(m.optDouble("member_store_collection", 0), sum - amount)));
    }

    /** A paid order (state 20) in the stored shape of the orders table. */
    private static JSONObject newOrder(Store st, String memberId, String storeId, JSONObject a, JSONArray goods, double sum)
            throws JSONException {
        long now = Store.now();
        JSONObject o = st.insert("orders", "order_id", obj("member_id", memberId, "store_id", storeId,
                "order_state", "20", "sum_money", Store.money(sum), "add_time", now, "payment_time", now,
                "shipping_time", 0, "finnshed_time", 0, "refund_state", "0", "evaluation_state", "0",
                "realname", a.optString("realname"), "phone", a.optString("phone"), "city_info", a.optString("city_info"),
                "address", a.optString("address"), "shipping_name", "", "shipping_code", "", "extend_order_goods", goods));
        o.put("order_sn", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(now * 1000))
                + String.format("%05d", o.getLong("order_id")));
        return o;
    }
}
