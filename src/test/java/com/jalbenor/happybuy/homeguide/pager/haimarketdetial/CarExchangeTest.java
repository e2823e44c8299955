/*
 * Tests the car goods, id 7, on GoodsDetailActivity opened with the detailCar tab, where buying is
 * an exchange gated by referrals and the pay password. openCar logs a member in and waits for the
 * goods title. exchange taps the button and types into the password dialog. The store's orders
 * with order_type exchange show what happened: member 1 has enough referrals and member 2 does
 * not.
 */
package com.jalbenor.happybuy.homeguide.pager.haimarketdetial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galdetra.applib.util.SharePreferenceUtil;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;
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

/** Exchanging a "car" goods for referrals with the pay password, keeping it. */
@RunWith(RobolectricTestRunner.class)
public class CarExchangeTest {
    private Store st;
    /**
     * Replaced on each openCar, so a second exchange in one test acts on a newly built page.
     */
    private Activity carPage;

    @Before
    public void setUp() {
        LocalShop.reset();
        st = LocalShop.server().store;
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    private void openCar(String member) {
        // The member is logged in before the goods page is built.
        LocalShop.logIn(Robolectric.buildActivity(Activity.class).setup().get(), member);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("tab", "detailCar").putExtra("id", "7").putExtra("dataType", "");
        carPage = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        assertTrue(LocalShop.waitFor(() -> Screen.shows(carPage, "家用轿车（推荐兑换）"), 10000));
    }

    private void exchange(String payPassword) {
        Screen.tap("立即兑换");
        ((EditText) Screen.dialog(R.id.et_pwd).findViewById(R.id.et_pwd)).setText(payPassword);
        Screen.tap("确认支付");
    }

    private List<JSONObject> exchanges() {
        return st.rows("orders", o -> o.optString("order_type").equals("exchange"));
    }

    @Test
    public void aMemberWithEnoughReferralsExchangesTheCarOnce() {
        openCar("1");
        exchange("888888");
        // After a success there is one exchange order, goods 7 shows storage 1, and the page
        // finishes.
        assertTrue(LocalShop.waitFor(() -> "兑换成功，请等待发货".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(1, exchanges().size());
        assertEquals(1, st.find("goods", "goods_id", "7").optInt("goods_storage"));
        assertTrue(LocalShop.waitFor(carPage::isFinishing, 10000));

        // A second try by the same member is refused with the already-exchanged toast, and the
        // count stays at 1.
        openCar("1");
        exchange("888888");
        assertTrue(LocalShop.waitFor(() -> "您已兑换过该商品".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(1, exchanges().size());
    }

    @Test
    public void aWrongPayPasswordIsRefusedHere() {
        openCar("1");
        exchange("123456");
        // The wrong password is refused right after the dialog with no wait. The 500 ms pause then
        // gives a late request time to store an exchange before the check that none exists.
        assertEquals("交易密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        LocalShop.waitFor(() -> false, 500);
        assertTrue(exchanges().isEmpty());
    }

    @Test
    public void tooFewReferralsBlockTheExchange() {
        openCar("2");
        Screen.tap("立即兑换");
        // Too few referrals is checked on the button tap itself, so no password dialog opens.
        assertEquals("当前推荐尚未满额，暂不能购买", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Screen.dialog(R.id.et_pwd));
    }

    @Test
    public void keepingTheCarTogglesItsFavourite() {
        openCar("2");
        // Member 2 can still keep the car as a favourite, which adds one collects row linking
        // member 2 to goods 7.
        Screen.tap("收藏");
        assertTrue(LocalShop.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(1, st.rows("collects", c -> c.optString("member_id").equals("2")
                && c.optString("goods_id").equals("7")).size());
    }
}
