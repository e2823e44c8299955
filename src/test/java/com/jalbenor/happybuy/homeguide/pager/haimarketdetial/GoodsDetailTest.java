/*
 * Drives the goods page through Robolectric against the in-process shop server and checks both the
 * screen and the rows the server keeps. setUp resets the server, keeps its Store in st and clears
 * shared preferences, so each test starts logged out; tests that need a member call logIn first.
 * openGoods starts a host with the tab and id extras and returns once the page shows the expected
 * stock text, which marks the goods as loaded. Cart and favourite results are read back from the
 * Store's cart and collects tables, not from the screen alone.
 */
package com.jalbenor.happybuy.homeguide.pager.haimarketdetial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.gouwuche.OrderOkActivity;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;
import com.jalbenor.happybuy.homeguide.HomeGuideActivity;
import com.jalbenor.happybuy.homeguide.Screen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.Store;

/** The goods page, its spec popup, the cart, reviews and favourites. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    /**
     * The server's store; the tests insert rows into it and read the app's writes back from it.
     */
    private Store st;

    @Before
    public void setUp() {
        LocalShop.reset();
        st = LocalShop.server().store;
        // Clearing the preferences as well drops any login kept from an earlier test, which
        // withoutLoginNothingIsAddedOrKept relies on.
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    private static void logIn() {
        // A plain Activity only supplies a context for LocalShop.logIn; every cart and favourite
        // check below filters on member 1.
        LocalShop.logIn(Robolectric.buildActivity(Activity.class).setup().get(), "1");
    }

    /** Opens the goods page as its callers do and waits for the goods (shown with their stock). */
    private static Activity openGoods(Class<? extends Activity> host, String tab, String id, String stock) {
        // host is either GoodsDetailActivity or HomeGuideActivity; both take the tab that picks
        // the page and the goods id, for example tab detailMarket with id 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host).putExtra("tab", tab).putExtra("id", id);
        Activity screen = Robolectric.buildActivity(host, intent).setup().get();
        // The page writes its stock line with a full-width colon (库存：50件) while the spec popup
        // uses an ASCII one (库存:10件), so this wait cannot be met by the popup and the popup waits
        // below cannot be met by the page.
        assertTrue(LocalShop.waitFor(() -> Screen.shows(stock), 10000));
        return screen;
    }

    private static void waitForToast(String text) {
        // Polls the newest toast, because the reply to a tap arrives asynchronously and its toast
        // appears only then.
        assertTrue("toast " + text, LocalShop.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    private List<JSONObject> cart(String goodsId) {
        // Only member 1's rows for one goods id, so other rows in the cart table do not disturb
        // the counts.
        return st.rows("cart", c -> c.optString("member_id").equals("1") && c.optString("goods_id").equals(goodsId));
    }

    @Test
    public void goodsPageShowsTheGoodsAndAddsTheChosenSpecToTheCart() {
        logIn();
        openGoods(GoodsDetailActivity.class, "detailMarket", "2", "库存：50件");
        assertTrue(Screen.shows("纯棉T恤"));
        assertTrue(Screen.shows("¥ 59.00"));
        assertTrue(Screen.shows("快乐生活馆"));

        // The first tap opens the spec popup, whose default spec shows stock 10; the same label
        // tapped again inside the popup submits.
        Screen.tap("加入购物车");
        assertTrue(LocalShop.waitFor(() -> Screen.shows("库存:10件"), 10000));
        // Choosing spec L changes the popup's stock to 8, and its value id 102 is what the cart
        // row must carry.
        Screen.tap("L");
        assertTrue(LocalShop.waitFor(() -> Screen.shows("库存:8件"), 10000));
        // One tap on the plus button raises the quantity to the 2 asserted on the cart row.
        Screen.tap(R.id.img_add);
        Screen.tap("加入购物车");
        waitForToast("加入购物车成功");
        List<JSONObject> added = cart("2");
        // Exactly one row: spec and quantity go into a single cart entry.
        assertEquals(1, added.size());
        assertEquals("102", added.get(0).optString("sp_val_id"));
        assertEquals("2", added.get(0).optString("goods_num"));
    }

    @Test
    public void aSpecOutOfStockIsNotAddedAndNoSpecGoodsGoByTheirOwnCall() {
        logIn();
        openGoods(GoodsDetailActivity.class, "detailMarket", "2", "库存：50件");
        Screen.tap("加入购物车");
        assertTrue(LocalShop.waitFor(() -> Screen.shows("库存:10件"), 10000));
        // The blue spec has stock 0, so the popup's add button must refuse with the low-stock
        // toast and leave the cart empty.
        Screen.tap("蓝色");
        assertTrue(LocalShop.waitFor(() -> Screen.shows("库存:0件"), 10000));
        Screen.tap("加入购物车");
        waitForToast("库存不足");
        assertTrue(cart("2").isEmpty());

        // Goods 1 has no specs; its popup shows only the default spec label, and the cart row it
        // writes has an empty spec value id.
        openGoods(GoodsDetailActivity.class, "detailMarket", "1", "库存：100件");
        Screen.tap("加入购物车");
        assertTrue(Screen.shows("默认规格"));
        Screen.tap("加入购物车");
        waitForToast("加入购物车成功");
        assertEquals("", cart("1").get(0).optString("sp_val_id"));
    }

    @Test
    public void withoutLoginNothingIsAddedOrKept() {
        openGoods(GoodsDetailActivity.class, "detailMarket", "2", "库存：50件");
        Screen.tap("加入购物车");
        // Read without waiting, so the refusal is expected at once on the tap, and the spec popup
        // must not have opened.
        assertEquals("请先进行登录操作", ShadowToast.getTextOfLatestToast());
        assertFalse(Screen.shows("购买数量"));
        Screen.tap("收藏");
        assertEquals("请先进行登录操作", ShadowToast.getTextOfLatestToast());
        // Type 1 collects rows are the goods favourites checked in
        // keepingGoodsTogglesTheFavourite; none may exist after the refused tap.
        assertTrue(st.rows("collects", c -> c.optString("type").equals("1")).isEmpty());
    }

    @Test
    public void buyNowHandsTheSpecToTheOrderPage() {
        logIn();
        openGoods(GoodsDetailActivity.class, "detailMarket", "2", "库存：50件");
        Screen.tap("立即购买");
        assertTrue(LocalShop.waitFor(() -> Screen.shows("库存:10件"), 10000));
        Screen.tap("立即购买");
        // Buy now in the popup starts the order page instead of writing a cart row; with no spec
        // chosen, the default spec's value id 101 is handed over as canshu.
        Intent order = LocalShop.nextActivity(3000);
        assertEquals(OrderOkActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("确认订单", order.getStringExtra("tab"));
        assertEquals("2", order.getStringExtra("id"));
        assertEquals("101", order.getStringExtra("canshu"));
        assertEquals("2", order.getStringExtra("iscar"));
    }

    @Test
    public void keepingGoodsTogglesTheFavourite() {
        logIn();
        openGoods(GoodsDetailActivity.class, "detailMarket", "2", "库存：50件");
        // The same button toggles: the first tap adds a type 1 collects row for goods 2, the
        // second removes it again.
        Screen.tap("收藏");
        waitForToast("收藏成功");
        assertNotNull(st.rows("collects", c -> c.optString("type").equals("1") && c.optString("goods_id").equals("2")).get(0));
        Screen.tap("收藏");
        waitForToast("已取消收藏");
        assertTrue(st.rows("collects", c -> c.optString("type").equals("1")).isEmpty());
    }

    @Test
    public void reviewsOpenFromEitherHost() {
        openGoods(GoodsDetailActivity.class, "detailMarket", "1", "库存：100件");
        // From GoodsDetailActivity the reviews open as a new activity, which the test builds from
        // the captured intent to see the seeded review text.
        Screen.tap("商品评价");
        Intent reviews = LocalShop.nextActivity(3000);
        assertEquals("商品评价", reviews.getStringExtra("tab"));
        assertEquals("1", reviews.getStringExtra("id"));
        Robolectric.buildActivity(GoodsDetailActivity.class, reviews).setup();
        assertTrue(LocalShop.waitFor(() -> Screen.shows("很甜，包装完好。"), 10000));

        // From HomeGuideActivity the same tap pushes the reviews fragment as the host's second
        // list page instead of starting an activity.
        HomeGuideActivity guide = (HomeGuideActivity) openGoods(HomeGuideActivity.class, "goodsDetail", "1", "库存：100件");
        Screen.tap("商品评价");
        assertTrue(guide.getListPages().get(1) instanceof ShangPingJiaFragment);
        assertTrue(LocalShop.waitFor(() -> Screen.shows(guide, "很甜，包装完好。"), 10000));
    }

    @Test
    public void reviewsLoadTheNextPageOnScroll() throws Exception {
        // Ten extra reviews for goods 1 with later add times; together with the seeded review that
        // makes eleven, more than the first page shows.
        for (int i = 0; i < 10; i++) {
            st.insert("evaluations", "geval_id", new JSONObject().put("goods_id", "1").put("geval_frommemberid", "2")
                    .put("geval_frommembername", "13800000002").put("geval_content", "评价" + i)
                    .put("geval_addtime", 1797000000L + i));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("tab", "商品评价").putExtra("id", "1");
        Activity reviews = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // The first page shows the newest extra review and leaves out the seeded one, which
        // arrives only after scrolling to the end loads the next page.
        assertTrue(LocalShop.waitFor(() -> Screen.shows(reviews, "评价9"), 10000));
        assertFalse(Screen.shows(reviews, "很甜，包装完好。"));
        Screen.scrollToEnd((IRecyclerView) reviews.findViewById(R.id.base_recycler));
        assertTrue(LocalShop.waitFor(() -> Screen.shows(reviews, "很甜，包装完好。"), 10000));
    }
}
