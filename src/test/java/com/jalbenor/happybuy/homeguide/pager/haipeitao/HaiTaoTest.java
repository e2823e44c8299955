/*
 * Covers the local-shop list opened in HomeGuideActivity with tab 嗨呸淘, the shop page it leads to,
 * and the area, category and paging behaviour of these lists. setUp opens the list for id 1 and
 * waits until both seeded local shops show while the alliance store does not, so every test starts
 * from a loaded list held in host. Navigation is checked by capturing each started intent with
 * LocalShop.nextActivity and, where the next screen matters, building that activity from the
 * intent.
 */
package com.jalbenor.happybuy.homeguide.pager.haipeitao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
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

/** The local shops (嗨呸淘) by category and area, a shop's page, its map and its goods. */
@RunWith(RobolectricTestRunner.class)
public class HaiTaoTest {
    /**
     * The list activity every test taps on; results from the area picker are delivered back to it
     * by hand.
     */
    private HomeGuideActivity host;

    @Before
    public void setUp() {
        LocalShop.reset();
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeGuideActivity.class)
                .putExtra("tab", "嗨呸淘").putExtra("id", "1");
        host = Robolectric.buildActivity(HomeGuideActivity.class, intent).setup().get();
        // Both local shops must show and the alliance store must not, so this list holds local
        // shops only.
        assertTrue(LocalShop.waitFor(() -> Screen.shows("泉城小馆") && Screen.shows("海景酒店"), 10000));
        assertFalse(Screen.shows("快乐生活馆"));
    }

    @Test
    public void aShopOpensWithItsMapAndGoods() {
        Screen.tap("泉城小馆");
        // The list row hands the shop id and its phone to TaoPuZiActivity; the page itself is
        // built from that intent below.
        Intent shop = LocalShop.nextActivity(3000);
        assertEquals(TaoPuZiActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("3", shop.getStringExtra("id"));
        assertEquals("053188880003", shop.getStringExtra("phone"));

        Robolectric.buildActivity(TaoPuZiActivity.class, shop).setup();
        assertTrue(LocalShop.waitFor(() -> Screen.shows("老字号鲁菜馆，欢迎品尝。"), 10000));
        // The address icon opens MapActivity with the shop's coordinates in the jing and wei
        // extras and its name.
        Screen.tap(R.id.iv_puzi_address);
        Intent map = LocalShop.nextActivity(3000);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(36.6565, map.getDoubleExtra("jing", 0), 1e-6);
        assertEquals(116.996, map.getDoubleExtra("wei", 0), 1e-6);
        assertEquals("泉城小馆", map.getStringExtra("name"));
        // Built only to check that MapActivity starts from this intent without failing.
        Robolectric.buildActivity(MapActivity.class, map).setup();

        Screen.tap("查看全部商品");
        Intent goods = LocalShop.nextActivity(3000);
        assertEquals("全部商品", goods.getStringExtra("tab"));
        assertEquals("3", goods.getStringExtra("id"));

        // Tapping the phone icon and then tv_play produces a dial intent whose tel: URI holds the
        // shop's phone from the list intent.
        Screen.tap(R.id.iv_puzi_phone);
        Screen.tap(R.id.tv_play);
        Intent dial = LocalShop.nextActivity(3000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:053188880003", dial.getDataString());
    }

    @Test
    public void shopsFilterByThePickedCityAndByCategory() {
        LocalShop.logIn(host, "1");
        Screen.tap("全部地区");
        // The area picker is started for a result, so its intent is taken from the host's shadow
        // rather than from nextActivity.
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("地区选择", pick.getStringExtra("tab"));
        // The picker is a GoodsDetailActivity page chosen by its tab; province then city are
        // tapped, and picking the city finishes it.
        Activity picker = Robolectric.buildActivity(GoodsDetailActivity.class, pick).setup().get();
        assertTrue(LocalShop.waitFor(() -> Screen.shows("山东省"), 10000));
        Screen.tap("山东省");
        assertTrue(LocalShop.waitFor(() -> Screen.shows("青岛市"), 10000));
        Screen.tap("青岛市");
        assertTrue(picker.isFinishing());
        // Activities built by separate Robolectric controllers do not pass results to each other,
        // so the picker's result code and intent are delivered to the host by hand.
        shadowOf(host).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // After the city is picked the first shop drops out and only the hotel remains.
        assertTrue(LocalShop.waitFor(() -> !Screen.shows(host, "泉城小馆"), 10000));
        assertTrue(Screen.shows(host, "海景酒店"));

        // The category filter then applies on top of the city: the hotel is not in the food
        // category, so neither shop is left.
        Screen.tap("全部分类");
        Screen.tap("美食");
        assertTrue(LocalShop.waitFor(() -> !Screen.shows(host, "海景酒店"), 10000));
        assertFalse(Screen.shows(host, "泉城小馆"));
    }

    @Test
    public void aShopsGoodsLoadTheNextPageOnScroll() throws Exception {
        // Eleven goods for store 3 are more than one page: the first page shows item 0 and not
        // item 10, which arrives only after scrolling to the end.
        for (int i = 0; i < 11; i++) {
            LocalShop.server().store.insert("goods", "goods_id", new JSONObject().put("goods_name", "小馆特产" + i)
                    .put("goods_price", "10.00").put("goods_image", "goods1.png").put("store_id", "3").put("status", "1"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeGuideActivity.class)
                .putExtra("tab", "全部商品").putExtra("id", "3");
        HomeGuideActivity goods = Robolectric.buildActivity(HomeGuideActivity.class, intent).setup().get();
        assertTrue(LocalShop.waitFor(() -> Screen.shows(goods, "小馆特产0"), 10000));
        assertFalse(Screen.shows(goods, "小馆特产10"));
        Screen.scrollToEnd((IRecyclerView) goods.findViewById(R.id.base_recycler));
        assertTrue(LocalShop.waitFor(() -> Screen.shows(goods, "小馆特产10"), 10000));
    }
}
