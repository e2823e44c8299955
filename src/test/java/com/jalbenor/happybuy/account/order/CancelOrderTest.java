/*
 * Cancels member 2's single unpaid order, starting from the cancel button on the list row and
 * landing on the grade-two host's reason page. setUp waits for the list row, clicks cancel, checks
 * the started intent's page name and opens a host from it, so each test begins on the reason page.
 * A picked reason cancels the order in the store: its state becomes 0, the reason text is kept and
 * stock is put back. The other-reason choice with no text is refused.
 */
package com.jalbenor.happybuy.account.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.AccountPages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Cancel an unpaid order with a reason; the lists reload. */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderTest {
    private AccountOrderActivity orders;
    private Fragment all;
    private AccountGradeTwoActivity host;
    private View page;

    @Before
    public void setUp() {
        LocalShop.reset();
        orders = OrderListTest.openOrders("2");
        all = OrderListTest.tab(orders, 0);
        // Member 2 has exactly one order in the all tab.
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(all) == 1, 10000));
        AccountPages.click(AccountPages.row(AccountPages.list(all), 0).findViewById(R.id.tv_cancel_order));
        Intent started = shadowOf(orders).getNextStartedActivity();
        assertEquals("取消订单", started.getStringExtra("name"));
        // The intent is only recorded by Robolectric; AccountPages.open builds the host from it.
        host = AccountPages.open(AccountGradeTwoActivity.class, started);
        page = AccountPages.page(host, 0).getView();
    }

    private JSONObject order() {
        return LocalShop.server().store.find("orders", "order_sn", "2026121600002");
    }

    @Test
    public void unpaidOrderIsCancelledWithItsReason() throws Exception {
        ((RadioButton) page.findViewById(R.id.rb_two)).setChecked(true);
        page.findViewById(R.id.tv_cancel).performClick();
        assertTrue(LocalShop.waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(host.isFinishing());
        assertEquals("0", order().getString("order_state"));
        // The stored reason begins with the rb_two choice's text; startsWith allows more text
        // after it.
        assertTrue(order().getString("cancel_reason").startsWith("从其他店铺购买"));
        // Putting the stock back leaves goods 2's first SKU at 11.
        assertEquals(11, LocalShop.server().store.find("goods", "goods_id", "2").getJSONArray("skus")
                .getJSONObject(0).getInt("stock"));
        // The list row reloads to the cancelled state without the list being reopened.
        assertTrue(LocalShop.waitFor(() -> "已取消".equals(OrderListTest.state(all, 0)), 10000));
    }

    @Test
    public void otherReasonMustBeWritten() throws Exception {
        ((RadioButton) page.findViewById(R.id.rb_other)).setChecked(true);
        // Picking the other reason shows the text block that has to be filled.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_other).getVisibility());
        page.findViewById(R.id.tv_cancel).performClick();
        // Refused before any request, so the toast is read at once and the order stays in state
        // 10.
        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());
        assertEquals("10", order().getString("order_state"));
    }
}
