/*
 * Drives refund and return requests from the member's order list against the local server store.
 * openOrders waits for a single row in the all tab. follow taps a button on that row, takes the
 * started intent, checks its "name" extra and opens the given host on it. send taps the page's
 * submit button and compares the first toast that appears. The return test runs its stages in
 * order: the request, then the pending view, then, after the stored stage is set to "3", the
 * courier form, which moves the stage to "4".
 */
package com.jalbenor.happybuy.account.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.AccountPages;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Refund a paid order; return a shipped one and send the goods back with the courier's number. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {
    /**
     * Both fields are set by openOrders and read by follow, so openOrders must run before any
     * follow.
     */
    private AccountOrderActivity orders;
    private Fragment all;

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    private void openOrders(String member) {
        orders = OrderListTest.openOrders(member);
        all = OrderListTest.tab(orders, 0);
        // A single loaded row means the list is ready to be tapped.
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(all) == 1, 10000));
    }

    /** Taps the row's button and opens the page the app starts for it. */
    private <T extends Activity> View follow(int button, Class<T> host, String name) {
        AccountPages.click(AccountPages.row(AccountPages.list(all), 0).findViewById(button));
        Intent started = shadowOf(orders).getNextStartedActivity();
        // When the tap has not started a page yet, the intent is awaited through
        // LocalShop.nextActivity for up to 10000 ms.
        if (started == null) {
            started = LocalShop.nextActivity(10000);
        }
        assertEquals(name, started.getStringExtra("name"));
        return AccountPages.page(AccountPages.open(host, started), 0).getView();
    }

    private void send(View page, String toast) {
        ShadowToast.reset();
        AccountPages.click(page.findViewById(R.id.tv_button));
        // Waits for any toast rather than a given text, so a wrong message fails on the equality
        // below instead of timing out.
        LocalShop.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private List<JSONObject> refunds() {
        // Every row of the refunds table, with no filter applied.
        return LocalShop.server().store.rows("refunds", f -> true);
    }

    private void paidOrder() throws Exception {
        // Marks member 2's order as paid ("20") in the store before the list loads, so its row
        // offers the refund button.
        LocalShop.server().store.find("orders", "order_sn", "2026121600002").put("order_state", "20");
        openOrders("2");
    }

    @Test
    public void refundOfAPaidOrderIsRequested() throws Exception {
        paidOrder();
        View page = follow(R.id.tv_tuikuan, AccountGradeOneActivity.class, "申请退款");
        // The refund field opens prefilled with the order total, 59.00, followed by the points
        // unit.
        assertEquals("59.00积分", ((EditText) page.findViewById(R.id.et_jifen)).getText().toString());
        ((EditText) page.findViewById(R.id.et_shuoming)).setText("不想要了");
        send(page, "退款申请已提交，请等待商家审核");
        assertEquals(1, refunds().size());
        assertEquals("59.00", refunds().get(0).getString("refund_amount"));
        assertTrue(LocalShop.waitFor(() -> "退款审核中".equals(OrderListTest.state(all, 0)), 10000));
        // Once requested, the row's state reads as under review and its refund button is hidden.
        assertFalse(OrderListTest.shown(all, 0, R.id.tv_tuikuan));
    }

    @Test
    public void refundAboveTheOrderTotalIsRefused() throws Exception {
        paidOrder();
        View page = follow(R.id.tv_tuikuan, AccountGradeOneActivity.class, "申请退款");
        ((EditText) page.findViewById(R.id.et_jifen)).setText("100积分");
        ((EditText) page.findViewById(R.id.et_shuoming)).setText("不想要了");
        send(page, "退款金额不能大于订单金额");
        assertTrue(refunds().isEmpty());
    }

    @Test
    public void returnIsRequestedThenTheGoodsAreSentBack() throws Exception {
        // Member 1's order is the one whose row offers the return button.
        openOrders("1");
        View ask = follow(R.id.tv_tuihuo, AccountGradeOneActivity.class, "申请退货");
        ((EditText) ask.findViewById(R.id.et_shuoming)).setText("尺码不合适");
        send(ask, "退货申请已提交，请等待商家审核");
        JSONObject ret = refunds().get(0);
        // Type "2" marks a return; the refund rows inserted in ShopOrderTest use "1".
        assertEquals("2", ret.getString("type"));
        assertTrue(LocalShop.waitFor(() -> "退货审核中".equals(OrderListTest.state(all, 0)), 10000));

        // Tapping the same button while the request is pending opens the same kind of page, but in
        // a status view with the input block hidden.
        View waiting = follow(R.id.tv_tuihuo, AccountGradeOneActivity.class, "申请退货");
        assertEquals("退货申请审核中", ((TextView) waiting.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, waiting.findViewById(R.id.ll_cccc).getVisibility());

        // Sets the stored return's stage to "3" directly; the same button then opens the courier
        // form in the grade-two host instead.
        ret.put("liucheng", "3");
        View back = follow(R.id.tv_tuihuo, AccountGradeTwoActivity.class, "填写订单号");
        TextView to = back.findViewById(R.id.tv_shoujianren_address);
        // The merchant's address appears once the form has loaded it from the server.
        assertTrue(LocalShop.waitFor(() -> "济南市历下区泉城路1号".equals(to.getText().toString()), 10000));
        ((EditText) back.findViewById(R.id.et_shuoming)).setText("2026-12-20");
        AccountPages.click(back.findViewById(R.id.et_select_kuaidi));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_grade)).performItemClick(null, 4, 0);
        ((EditText) back.findViewById(R.id.et_kuaidi_num)).setText("SF2000000002");
        send(back, "物流信息已提交，请等待商家收货");
        // Submitting moves the stage from "3" to "4" and records the courier name and tracking
        // number on the refund row.
        assertEquals("4", ret.getString("liucheng"));
        assertEquals("顺丰快递 SF2000000002", ret.getString("express_name") + " " + ret.getString("invoice_no"));
    }
}
