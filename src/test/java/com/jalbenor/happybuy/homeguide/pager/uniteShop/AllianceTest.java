/*
 * Tests the alliance merchants list (tab 联盟商家 in HomeGuideActivity) and a store's page (tab
 * storeMall in GoodsDetailActivity), including following and unfollowing a store. Follows are type
 * 2 rows in the collects table, read back per member with follows. The store name and goods
 * expected on the page are looked up in the Store rather than written into the test, so the store
 * test holds for whichever store the 进店 tap opens.
 */
package com.jalbenor.happybuy.homeguide.pager.uniteShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.galdetra.applib.util.SharePreferenceUtil;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.gouwuche.MyGouWuCheActivity;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;
import com.jalbenor.happybuy.homeguide.HomeGuideActivity;
import com.jalbenor.happybuy.homeguide.Screen;
import com.jalbenor.happybuy.login.UserEnterActivity;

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

/** The alliance merchants, a store's page and following it. */
@RunWith(RobolectricTestRunner.class)
public class AllianceTest {
    private Store st;

    @Before
    public void setUp() {
        LocalShop.reset();
        st = LocalShop.server().store;
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    /**
     * Waits for a seeded merchant so callers tap on a loaded list.
     */
    private static HomeGuideActivity openMerchants() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeGuideActivity.class)
                .putExtra("tab", "联盟商家").putExtra("id", "1");
        HomeGuideActivity host = Robolectric.buildActivity(HomeGuideActivity.class, intent).setup().get();
        assertTrue(LocalShop.waitFor(() -> Screen.shows("数码潮品店"), 10000));
        return host;
    }

    /**
     * Opens a store page directly, without going through the merchants list.
     */
    private static Activity openStore(String storeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("tab", "storeMall").putExtra("id", storeId);
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    private List<JSONObject> follows(String member) {
        // Only the member's type 2 collects rows; callers narrow them further by store_id.
        return st.rows("collects", c -> c.optString("type").equals("2") && c.optString("member_id").equals(member));
    }

    @Test
    public void merchantsListOpensAStoreWithItsGoods() {
        openMerchants();
        assertTrue(Screen.shows("快乐生活馆"));
        // Local shops are left out of this list.
        assertFalse(Screen.shows("泉城小馆"));
        // The store opened here is taken from the started intent rather than assumed.
        Screen.tap("进店");
        Intent store = LocalShop.nextActivity(3000);
        assertEquals("storeMall", store.getStringExtra("tab"));
        String storeId = store.getStringExtra("id");

        Activity page = Robolectric.buildActivity(GoodsDetailActivity.class, store).setup().get();
        // The expected name and first goods come from the store tables, so they match whatever id
        // the intent carried.
        String name = st.find("stores", "store_id", storeId).optString("store_name");
        assertTrue(LocalShop.waitFor(() -> Screen.shows(page, name), 10000));
        String goods = st.rows("goods", g -> g.optString("store_id").equals(storeId)).get(0).optString("goods_name");
        assertTrue(LocalShop.waitFor(() -> Screen.shows(page, goods), 10000));
    }

    @Test
    public void filtersAndGoodsOfTheList() throws Exception {
        // A category with no stores, so filtering by it must show the empty message.
        st.insert("categories", "gc_id", new JSONObject().put("gc_name", "玩具").put("type_pic", "cat1.png"));
        logIn();
        HomeGuideActivity host = openMerchants();
        Screen.tap("分类");
        Screen.tap("玩具");
        assertTrue(LocalShop.waitFor(() -> Screen.shows(host, "暂无相关数据"), 10000));
        // The self-run filter is tapped twice; after both taps only the self-run store remains and
        // the empty message is gone.
        Screen.tap("自营");
        Screen.tap("自营");
        assertTrue(LocalShop.waitFor(() -> !Screen.shows(host, "数码潮品店"), 10000));
        assertTrue(Screen.shows(host, "快乐生活馆"));
        assertFalse(Screen.shows(host, "暂无相关数据"));

        // The store row's first goods image opens HomeGuideActivity with tab goodsDetail and goods
        // id 1.
        Screen.tap(R.id.iv_shop_thing1);
        Intent goods = LocalShop.nextActivity(3000);
        assertEquals(HomeGuideActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("goodsDetail", goods.getStringExtra("tab"));
        assertEquals("1", goods.getStringExtra("id"));

        // The title bar's set button opens the cart.
        Screen.tap(R.id.title_bar_set);
        Intent cart = LocalShop.nextActivity(3000);
        assertEquals(MyGouWuCheActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("购物车", cart.getStringExtra("tab"));
    }

    private static void logIn() {
        LocalShop.logIn(Robolectric.buildActivity(Activity.class).setup().get(), "1");
    }

    @Test
    public void followingAStoreTogglesAndCounts() {
        logIn();
        Activity page = openStore("1");
        assertTrue(LocalShop.waitFor(() -> Screen.shows(page, "快乐生活馆"), 10000));
        Screen.tap("关注");
        assertTrue(LocalShop.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Exactly one follow row for store 1 after the first tap.
        assertEquals(1, follows("1").stream().filter(c -> c.optString("store_id").equals("1")).count());
        assertTrue(LocalShop.waitFor(() -> Screen.shows(page, "已关注"), 10000));

        // The button now reads 已关注, and tapping it removes the row again, leaving none for store
        // 1.
        Screen.tap("已关注");
        assertTrue(LocalShop.waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(0, follows("1").stream().filter(c -> c.optString("store_id").equals("1")).count());
    }

    @Test
    public void followingWithoutLoginOpensTheLogin() {
        Activity page = openStore("2");
        assertTrue(LocalShop.waitFor(() -> Screen.shows(page, "数码潮品店"), 10000));
        Screen.tap("关注");
        // Without login the follow tap starts the login screen instead.
        Intent login = LocalShop.nextActivity(3000);
        assertEquals(UserEnterActivity.class.getName(), login.getComponent().getClassName());
        // The count stays at the single type 2 row present before the tap, so nothing was written.
        assertEquals(1, st.rows("collects", c -> c.optString("type").equals("2")).size());
    }
}
