/*
 * Walks the purchase flow, from the cart or from a direct buy through OrderOkActivity, against the
 * local shop server. The app does not start activities itself here. The test reads the intent the
 * app asked for with LocalShop.nextActivity and builds it with start, so each hop can be checked.
 * Screen finds and taps by text, payWith types the pay password into the dialog the buy button
 * opens, and the store's orders, members and cart tables show the outcome. Member 1 starts with
 * one order and 5000.00, and member 2 needs an inserted address to reach the confirm page.
 */
package com.jalbenor.happybuy.gouwuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galdetra.applib.util.SharePreferenceUtil;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.order.AccountOrderActivity;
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

/** The cart, the confirm page, paying from the balance with the pay password, paying online. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    private Store st;

    @Before
    public void setUp() {
        LocalShop.reset();
        st = LocalShop.server().store;
        // Preferences are cleared as well, so nothing saved by an earlier test carries into this
        // one.
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    private static void logIn(String member) {
        LocalShop.logIn(Robolectric.buildActivity(Activity.class).setup().get(), member);
    }

    private static Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            // The class comes from the intent's component name, so any activity the app asked for
            // can be built. An unknown name fails the test as an AssertionError.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The confirm page for buying goods now, as the goods page opens it. */
    private static OrderOkActivity buyNow(String goodsId, String limit) {
        // iscar 2 is the direct-buy value, while the cart's checkout intent below carries iscar 1;
        // canshu is passed as null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderOkActivity.class).putExtra("tab", "确认订单")
                .putExtra("id", goodsId).putExtra("canshu", (String) null).putExtra("iscar", "2").putExtra("limit", limit);
        return (OrderOkActivity) start(intent);
    }

    private static void payWith(String payPassword) {
        // The dialog is found by its password field, so payWith throws a NullPointerException if
        // the buy tap was refused and no dialog opened.
        Screen.tap("立即购买");
        ((EditText) Screen.dialog(R.id.et_pwd).findViewById(R.id.et_pwd)).setText(payPassword);
        Screen.tap("确认支付");
    }

    private List<JSONObject> orders(String member) {
        // The last test reads index 1 of this list as the order it has just placed.
        return st.rows("orders", o -> o.optString("member_id").equals(member));
    }

    private static void waitForToast(String text) {
        // The expected text is the receiver of equals, so a null toast simply fails the wait
        // instead of throwing.
        assertTrue("toast " + text, LocalShop.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void cartCheckoutPaysFromTheBalanceAndOpensTheOrders() {
        logIn("1");
        start(new Intent(RuntimeEnvironment.getApplication(), MyGouWuCheActivity.class).putExtra("tab", "购物车").putExtra("id", "0"));
        assertTrue(LocalShop.waitFor(() -> Screen.shows("数码潮品店"), 10000));
        assertTrue(Screen.shows("蓝牙耳机"));
        Screen.tap("结算");
        // The cart's checkout must ask for the confirm page within 3000 ms, with goods id 3 and
        // iscar 1.
        Intent confirm = LocalShop.nextActivity(3000);
        assertEquals("3", confirm.getStringExtra("id"));
        assertEquals("1", confirm.getStringExtra("iscar"));

        Activity confirmPage = start(confirm);
        assertTrue(LocalShop.waitFor(() -> Screen.shows("199.0"), 10000));
        assertTrue(Screen.shows("山东省 济南市 历下区 泉城路1号"));
        assertTrue(Screen.shows("共1件商品"));
        payWith("888888");
        Intent next = LocalShop.nextActivity(10000);
        assertEquals(AccountOrderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(confirmPage.isFinishing());
        assertEquals(2, orders("1").size());
        // Paying 199.0 from 5000.00 leaves 4801.00. The order count goes from 1 to 2, and member
        // 1's cart rows are all gone.
        assertEquals("4801.00", st.find("members", "member_id", "1").optString("sum_available_money"));
        assertTrue(st.rows("cart", c -> c.optString("member_id").equals("1")).isEmpty());
    }

    @Test
    public void aWrongPayPasswordPlacesNoOrder() {
        logIn("1");
        buyNow("1", null);
        assertTrue(LocalShop.waitFor(() -> Screen.shows("39.9"), 10000));
        payWith("000000");
        // Checked at once with no wait: the wrong password is refused without starting any
        // activity, and the order count stays at 1.
        assertEquals("交易密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(LocalShop.nextActivity(1000));
        assertEquals(1, orders("1").size());
    }

    @Test
    public void aBalanceShortOfTheTotalIsRefusedBeforeThePassword() throws Exception {
        // Member 2 gets an address first, so the confirm page loads instead of sending the member
        // to the address list, and the balance check is reached.
        st.insert("addresses", "id", new JSONObject().put("member_id", "2").put("realname", "李华").put("phone", "13800000002")
                .put("city_info", "山东省 济南市 市中区 ").put("address", "经四路20号").put("is_default", "1"));
        logIn("2");
        buyNow("3", null);
        assertTrue(LocalShop.waitFor(() -> Screen.shows("199.0"), 10000));
        // The balance check runs on the buy tap itself, so the password dialog never opens.
        Screen.tap("立即购买");
        assertEquals("当前账户余额不足，请及时充值", ShadowToast.getTextOfLatestToast());
        assertNull(Screen.dialog(R.id.et_pwd));
    }

    @Test
    public void withoutAnAddressTheAddressListOpens() {
        logIn("2");
        buyNow("3", null);
        // Without an address, the confirm page opens the address screen: an
        // AccountGradeOneActivity whose name extra is the address list.
        Intent next = LocalShop.nextActivity(10000);
        assertEquals(AccountGradeOneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("收货地址", next.getStringExtra("name"));
    }

    @Test
    public void moreThanTheLimitIsRefused() {
        logIn("1");
        OrderOkActivity page = buyNow("3", "1");
        assertTrue(LocalShop.waitFor(() -> Screen.shows("199.0"), 10000));
        // Starting from 1, two adds and one minus leave 2. The total then reads 2 × 199.0 = 398.0,
        // while the limit is 1.
        Screen.tap(R.id.iv_add);
        Screen.tap(R.id.iv_add);
        Screen.tap(R.id.iv_jian);
        ((BaseAdapter) ((GridView) page.findViewById(R.id.mgv)).getAdapter()).notifyDataSetChanged();
        Screen.layout();
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(Screen.shows("共2件商品"));
        assertTrue(Screen.shows("398.0"));
        Screen.tap("立即购买");
        assertEquals("当前商品最多可购买1份", ShadowToast.getTextOfLatestToast());
        assertNull(Screen.dialog(R.id.et_pwd));
    }

    @Test
    public void goodsOutOfStockAreNotSold() {
        logIn("1");
        buyNow("6", null);
        assertTrue(LocalShop.waitFor(() -> Screen.shows("249.0"), 10000));
        payWith("888888");
        // The stock refusal is awaited. No order is added and 5000.00 is untouched.
        waitForToast("智能手环 库存不足");
        assertEquals(1, orders("1").size());
        assertEquals("5000.00", st.find("members", "member_id", "1").optString("sum_available_money"));
    }

    @Test
    public void editingTheCartDeletesTheTickedGoods() {
        logIn("1");
        start(new Intent(RuntimeEnvironment.getApplication(), MyGouWuCheActivity.class).putExtra("tab", "购物车").putExtra("id", "0"));
        assertTrue(LocalShop.waitFor(() -> Screen.shows("蓝牙耳机"), 10000));
        Screen.tap("编辑");
        Screen.tap("删除");
        // A delete with nothing ticked is refused at once with a toast.
        assertEquals("请选择删除商品", ShadowToast.getTextOfLatestToast());
        // Ticking iv_select_2 lets the delete go through, and afterwards all of member 1's cart
        // rows are gone and the empty-cart text shows.
        Screen.tap(R.id.iv_select_2);
        Screen.tap("删除");
        waitForToast("删除成功");
        assertTrue(st.rows("cart", c -> c.optString("member_id").equals("1")).isEmpty());
        assertTrue(LocalShop.waitFor(() -> Screen.shows("购物车空空如也，快去逛逛吧"), 10000));
    }

    @Test
    public void payingOnlinePlacesAnUnpaidOrderThatAnUnfinishedPaymentLeavesUnpaid() {
        logIn("1");
        buyNow("1", null);
        assertTrue(LocalShop.waitFor(() -> Screen.shows("39.9"), 10000));
        // With online payment chosen, the buy tap goes to PayStyleActivity with address 1 and
        // quantity 1 instead of opening the password dialog.
        Screen.tap("在线支付");
        Screen.tap("立即购买");
        Intent pay = LocalShop.nextActivity(3000);
        assertEquals(PayStyleActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("addressId"));
        assertEquals("1", pay.getStringExtra("number"));

        start(pay);
        assertTrue(Screen.shows("共1件商品"));
        Screen.tap("确认支付");
        // The payment is never completed, so it ends in the failure toast. The order placed before
        // it stays with order_state 10 and a non-empty order_sn, and the balance is still 5000.00.
        waitForToast("支付失败");
        List<JSONObject> mine = orders("1");
        assertEquals(2, mine.size());
        assertEquals("10", mine.get(1).optString("order_state"));
        assertEquals("5000.00", st.find("members", "member_id", "1").optString("sum_available_money"));
        assertFalse(mine.get(1).optString("order_sn").isEmpty());
    }
}
