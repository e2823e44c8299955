/*
 * Opens HomeGuideActivity on the mall tab with the local shop's goods and checks through Screen
 * what the user sees. setUp waits for two goods to show and checks that the car goods is not
 * listed. The tests then tap a goods or the filters and read host's own window, so popups over it
 * are not counted.
 */
package com.jalbenor.happybuy.homeguide.pager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galdetra.applib.util.SharePreferenceUtil;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.homeguide.HomeGuideActivity;
import com.jalbenor.happybuy.homeguide.Screen;
import com.jalbenor.happybuy.homeguide.pager.haimarketdetial.MarketDetialFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mall (嗨呸商城) from the home tab, its filters, and its goods opening in the same screen. */
@RunWith(RobolectricTestRunner.class)
public class HaiMarketTest {
    private HomeGuideActivity host;

    @Before
    public void setUp() {
        LocalShop.reset();
        // Cleared so that preferences saved by another test cannot carry over.
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeGuideActivity.class)
                .putExtra("tab", "嗨呸商城").putExtra("id", "0");
        host = Robolectric.buildActivity(HomeGuideActivity.class, intent).setup().get();
        assertTrue(LocalShop.waitFor(() -> Screen.shows("山东红富士苹果5斤") && Screen.shows("智能手环"), 10000));
        assertFalse(Screen.shows("家用轿车（推荐兑换）"));
    }

    @Test
    public void aGoodsOpensItsDetailInTheMall() {
        Screen.tap("北欧台灯");
        // The goods detail replaces the second page in host's page list rather than starting a new
        // activity.
        assertTrue(host.getListPages().get(1) instanceof MarketDetialFragment);
        // The stock line is awaited because it appears only once the detail has loaded.
        assertTrue(LocalShop.waitFor(() -> Screen.shows(host, "库存：3件"), 10000));
        assertTrue(Screen.shows(host, "北欧台灯"));
    }

    @Test
    public void categoryAndSelfRunFiltersNarrowTheGoods() {
        // The category menu's entries come after a load, so 数码 is awaited before it is tapped.
        Screen.tap("分类");
        assertTrue(LocalShop.waitFor(() -> Screen.shows("数码"), 10000));
        Screen.tap("数码");
        assertTrue(LocalShop.waitFor(() -> !Screen.shows(host, "山东红富士苹果5斤"), 10000));
        assertTrue(Screen.shows(host, "蓝牙耳机"));

        // 自营 is tapped twice. Afterwards the earbuds are hidden too, and the apples stay filtered
        // out.
        Screen.tap("自营");
        Screen.tap("自营");
        assertTrue(LocalShop.waitFor(() -> !Screen.shows(host, "蓝牙耳机"), 10000));
        assertFalse(Screen.shows(host, "山东红富士苹果5斤"));
    }
}
