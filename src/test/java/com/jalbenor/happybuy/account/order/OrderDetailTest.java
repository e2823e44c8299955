/*
 * Works on member 1's single order, which starts in state 30 and shows as awaiting receipt.
 * Receipt can be confirmed from the detail activity or from the list row. Either way a dialog
 * appears: its ok button sends the request, and its cancel button sends nothing. After confirming,
 * the order is in state 40 in the store. Confirming from the list also reloads the row to the
 * awaiting-evaluation state and sets the member's store collection to 379.80.
 */
package com.jalbenor.happybuy.account.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountPages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An order's detail, and confirming receipt from the detail or from the list. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    private AccountOrderActivity orders;
    private Fragment all;

    @Before
    public void setUp() {
        LocalShop.reset();
        orders = OrderListTest.openOrders("1");
        all = OrderListTest.tab(orders, 0);
        // The single order must be listed before any test clicks its row.
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(all) == 1, 10000));
    }

    private JSONObject order() {
        return LocalShop.server().store.find("orders", "order_sn", "2026121700001");
    }

    @Test
    public void detailIsShownAndReceiptConfirmed() throws Exception {
        // Clicking the whole row, not a button, starts the detail activity; it is then opened from
        // the recorded intent.
        AccountPages.click(AccountPages.row(AccountPages.list(all), 0));
        Intent started = shadowOf(orders).getNextStartedActivity();
        OrderDeticalActivity detail = AccountPages.open(OrderDeticalActivity.class, started);
        TextView state = detail.findViewById(R.id.tv_order_status);
        // The detail fills from a request, so its state is polled before the other labels are
        // read.
        assertTrue(LocalShop.waitFor(() -> "待收货".equals(state.getText().toString()), 10000));
        assertEquals("承运公司：顺丰速运", ((TextView) detail.findViewById(R.id.tv_kuaidi_campony)).getText().toString());
        // The count label reflects the order's one goods.
        assertEquals("共1件商品", ((TextView) detail.findViewById(R.id.tv_shangpin_num)).getText().toString());

        AccountPages.click(detail.findViewById(R.id.tv_shouhuo));
        // Only the dialog's ok button sends the confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(LocalShop.waitFor(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(detail.isFinishing());
        assertEquals("40", order().getString("order_state"));
    }

    @Test
    public void receiptConfirmedFromTheListReloadsIt() throws Exception {
        AccountPages.click(AccountPages.row(AccountPages.list(all), 0).findViewById(R.id.tv_shouhuo));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(LocalShop.waitFor(() -> "待评价".equals(OrderListTest.state(all, 0)), 10000));
        assertEquals("40", order().getString("order_state"));
        // The confirmation also updates member 1's member_store_collection to 379.80.
        assertEquals("379.80", LocalShop.server().store.find("members", "member_id", "1").getString("member_store_collection"));
    }

    @Test
    public void cancellingTheConfirmationSendsNothing() throws Exception {
        AccountPages.click(AccountPages.row(AccountPages.list(all), 0).findViewById(R.id.tv_shouhuo));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ll_cancel).performClick();
        // Allows up to 1000 for a change that should never come. The wait is expected to time out,
        // and the state must still be 30.
        LocalShop.waitFor(() -> !"30".equals(order().optString("order_state")), 1000);
        assertEquals("30", order().getString("order_state"));
    }
}
