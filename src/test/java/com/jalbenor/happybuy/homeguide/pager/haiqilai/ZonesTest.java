/*
 * Checks the 嗨起来 zone screens: the zone list in HomeGuideActivity, the discounted-goods page, a
 * single zone's list shown in MyGouWuCheActivity, and the exchange list. Each test resets the
 * server and preferences, logs a member in where grade matters, opens a host through open, waits
 * for seeded goods and then checks the intent a tap starts with assertOpens. Member 1 may open
 * every zone tapped here while member 2 is refused one, and zone end times edited in the store
 * decide whether the closed notice stays.
 */
package com.jalbenor.happybuy.homeguide.pager.haiqilai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.gouwuche.MyGouWuCheActivity;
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

import shopserver.Store;

/** The 嗨起来 zones, the discounted goods, a zone's full list and the exchange list. */
@RunWith(RobolectricTestRunner.class)
public class ZonesTest {

    @Before
    public void setUp() {
        LocalShop.reset();
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    private static void logIn(String member) {
        // A plain Activity gives LocalShop.logIn a context; member picks whose grade the zones are
        // checked against.
        LocalShop.logIn(Robolectric.buildActivity(Activity.class).setup().get(), member);
    }

    /**
     * The generic return type lets callers get HomeGuideActivity or MyGouWuCheActivity without a
     * cast.
     */
    private static <T extends Activity> T open(Class<T> host, String tab, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host).putExtra("tab", tab);
        // extras are read as key, value pairs; the i + 1 bound skips a trailing key without a
        // value, so ("id", "1") adds one extra and ("id") adds none.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(host, intent).setup().get();
    }

    /**
     * Every goods tap on these screens starts GoodsDetailActivity; limit goes through
     * assertEquals, so passing null asserts that the intent has no limit extra at all.
     */
    private static void assertOpens(String tab, String id, String limit) {
        Intent next = LocalShop.nextActivity(3000);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tab, next.getStringExtra("tab"));
        assertEquals(id, next.getStringExtra("id"));
        assertEquals(limit, next.getStringExtra("limit"));
    }

    @Test
    public void openZonesShowTheirGoodsAndATapOpensTheGoodsWithItsLimit() {
        logIn("1");
        HomeGuideActivity host = open(HomeGuideActivity.class, "嗨起来", "id", "1");
        assertTrue(LocalShop.waitFor(() -> Screen.shows("山东红富士苹果5斤"), 10000));
        // The dialog holding tv_back is the no-open-zone notice; with a zone open it goes away and
        // Screen.dialog finds none.
        assertTrue(LocalShop.waitFor(() -> Screen.dialog(R.id.tv_back) == null, 10000));
        assertTrue(Screen.shows("纯棉T恤"));
        Screen.tap("山东红富士苹果5斤");
        // Goods 1 opens with the limit extra 2.
        assertOpens("detailMarket", "1", "2");
        // Opening the goods leaves the zone list running.
        assertFalse(host.isFinishing());
    }

    @Test
    public void zonesAboveTheMembersGradeStayClosed() {
        logIn("2");
        open(HomeGuideActivity.class, "嗨起来", "id", "1");
        assertTrue(LocalShop.waitFor(() -> Screen.shows("蓝牙耳机"), 10000));
        Screen.tap("蓝牙耳机");
        // The grade refusal is read at once, and within the short wait no activity may start.
        assertEquals("请当前等级过低，不能购买当前商品", ShadowToast.getTextOfLatestToast());
        assertNull(LocalShop.nextActivity(500));
    }

    @Test
    public void withNoZoneOpenTheNoticeStaysAndClosingItLeaves() throws Exception {
        // Every zone row gets an end time just before Store.now(), so none is open when the screen
        // loads.
        for (JSONObject zone : LocalShop.server().store.rows("zones", z -> true)) {
            zone.put("hql_end_time", Store.now() - 10);
        }
        logIn("1");
        HomeGuideActivity host = open(HomeGuideActivity.class, "嗨起来", "id", "1");
        assertTrue(LocalShop.waitFor(() -> Screen.shows("山东红富士苹果5斤"), 10000));
        Dialog notice = Screen.dialog(R.id.tv_back);
        // The notice shows first, then turns its no-time section visible once the zones are found
        // closed.
        assertTrue(LocalShop.waitFor(() -> notice.findViewById(R.id.ll_no_time).getVisibility() == View.VISIBLE, 10000));
        assertTrue(notice.isShowing());
        // Backing out of this notice finishes the host, so no zone screen is left open with no
        // open zone.
        notice.onBackPressed();
        assertTrue(LocalShop.waitFor(host::isFinishing, 3000));
    }

    @Test
    public void discountedGoodsOpenFromTheFirstRow() {
        logIn("1");
        HomeGuideActivity host = open(HomeGuideActivity.class, "嗨起来", "id", "1");
        assertTrue(LocalShop.waitFor(() -> Screen.shows("优惠商品"), 10000));
        Screen.tap("优惠商品");
        // The discount page is pushed as the host's second list page rather than started as a new
        // activity.
        assertEquals(2, host.getListPages().size());
        assertTrue(host.getListPages().get(1) instanceof YouHuiFragment);
        assertTrue(LocalShop.waitFor(() -> Screen.shows("快充数据线"), 10000));
        Screen.tap("快充数据线");
        // Discounted goods carry no limit extra.
        assertOpens("detailMarket", "4", null);
    }

    @Test
    public void aZoneRowOpensThatZonesListOnly() {
        logIn("1");
        open(HomeGuideActivity.class, "嗨起来", "id", "1");
        assertTrue(LocalShop.waitFor(() -> Screen.shows("代理专区"), 10000));
        Screen.tap("代理专区");
        Intent more = LocalShop.nextActivity(3000);
        assertEquals(MyGouWuCheActivity.class.getName(), more.getComponent().getClassName());
        // The zone row starts MyGouWuCheActivity with tab haiqilai, which shows only that zone's
        // goods: the earphones but not the apples from the other zone.
        assertEquals("haiqilai", more.getStringExtra("tab"));

        MyGouWuCheActivity zone = Robolectric.buildActivity(MyGouWuCheActivity.class, more).setup().get();
        assertTrue(LocalShop.waitFor(() -> Screen.shows(zone, "蓝牙耳机"), 10000));
        assertFalse(Screen.shows(zone, "山东红富士苹果5斤"));
        Screen.tap("蓝牙耳机");
        // Goods 3 from this zone carries limit 1.
        assertOpens("detailMarket", "3", "1");
    }

    @Test
    public void exchangeListOpensCarGoodsOnTheCarPageAndPagesOnScroll() throws Exception {
        Store st = LocalShop.server().store;
        // Eight extra goods with status 2 make the exchange list longer than its first page, so
        // the last of them appears only after a scroll.
        for (int i = 0; i < 8; i++) {
            st.insert("goods", "goods_id", new JSONObject().put("goods_name", "兑换礼品" + i).put("goods_price", "10.00")
                    .put("goods_image", "goods1.png").put("store_id", "1").put("status", "2"));
        }
        HomeGuideActivity host = open(HomeGuideActivity.class, "兑换列表", "id", "0");
        assertTrue(LocalShop.waitFor(() -> Screen.shows("家用轿车（推荐兑换）"), 10000));
        assertFalse(Screen.shows("兑换礼品7"));

        IRecyclerView list = (IRecyclerView) host.findViewById(R.id.base_recycler);
        Screen.scrollToEnd(list);
        assertTrue(LocalShop.waitFor(() -> Screen.shows("兑换礼品7"), 10000));
        View footer = list.getLoadMoreFooterView();
        // The load must finish before the second scroll; that scroll finds no further rows, and
        // the footer's end view shows.
        assertTrue(LocalShop.waitFor(() -> footer.findViewById(R.id.lib_footer_loading).getVisibility() != View.VISIBLE, 5000));
        Screen.scrollToEnd(list);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.lib_footer_end).getVisibility());

        // The recommended car entry opens the car detail page with tab detailCar and id 7 instead
        // of detailMarket.
        Screen.tap("家用轿车（推荐兑换）");
        Intent car = LocalShop.nextActivity(3000);
        assertEquals("detailCar", car.getStringExtra("tab"));
        assertEquals("7", car.getStringExtra("id"));
    }
}
