/*
 * Checks the merchant side of member 2's order, which setUp marks as paid at member 1's store.
 * Each test logs in as member 1 and opens ManageOrderActivity. sendPage finds the order in the
 * to-send tab and follows the send intent into ShopSendFragment. refundAsked inserts a pending
 * refund row and flags the order, so that the refunds tab lists it: agreeing is done from the
 * detail screen and refusing from the list row. Results are read back from the shared order object
 * and from member 2's balance.
 */
package com.jalbenor.happybuy.account.shopOrder;

import static com.jalbenor.happybuy.account.charge.Pages.click;
import static com.jalbenor.happybuy.account.charge.Pages.texts;
import static com.jalbenor.happybuy.account.charge.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.charge.Pages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

/** The merchant's orders: sending goods, and answering a refund request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ShopOrderTest {
    /**
     * All tests work on this one order, found in the store and in the lists by this number.
     */
    private static final String SN = "2026121600002";
    private ManageOrderActivity host;
    private JSONObject order;

    /** Member 2's order at member 1's store, paid. */
    @Before
    public void setUp() throws Exception {
        LocalShop.reset();
        order = LocalShop.server().store.find("orders", "order_sn", SN);
        // Sets state "20" with a payment time, making the order count as paid.
        order.put("order_state", "20").put("payment_time", Store.now());
    }

    private void open() {
        Pages.logIn("1");
        host = Pages.open(ManageOrderActivity.class, null, null);
    }

    /** Member 2 asks for the money back. */
    private void refundAsked() throws Exception {
        // The refund asks for 59.00, matching the order total; seller_state "1" and an empty stage
        // make it a new request.
        LocalShop.server().store.insert("refunds", "refund_id", new JSONObject().put("order_sn", SN).put("member_id", "2")
                .put("store_id", "1").put("type", "1").put("refund_amount", "59.00").put("seller_state", "1")
                .put("liucheng", "").put("add_time", Store.now()));
        // refund_state "1" flags the order as having an open refund.
        order.put("refund_state", "1");
    }

    private static boolean toast(String text) {
        // String.valueOf turns a missing toast into "null", so the comparison returns false
        // instead of throwing.
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    private static String balance2() {
        return LocalShop.server().store.find("members", "member_id", "2").optString("sum_available_money");
    }

    private ShopSendFragment sendPage() throws Exception {
        open();
        ShopDaiFaFragment toSend = Pages.page(host, ShopDaiFaFragment.class);
        // The order number appearing in the tab's texts means the to-send list has loaded.
        assertTrue(LocalShop.waitFor(() -> texts(toSend.getView()).contains(SN), 10000));
        click(Pages.row(toSend.getView(), SN).findViewById(R.id.tv_now_send));
        // The send page is started after the tap, so its intent is awaited for up to 5000 ms.
        Intent send = LocalShop.nextActivity(5000);
        assertEquals("立即发货", send.getStringExtra("name"));
        assertEquals(SN, send.getStringExtra("id"));
        return Pages.page((AccountGradeTwoActivity) Pages.start(send), ShopSendFragment.class);
    }

    @Test
    public void sendTheGoodsOfAPaidOrder() throws Exception {
        ShopSendFragment page = sendPage();
        // The buyer's phone number appearing shows the order detail has loaded into the send page.
        assertTrue(LocalShop.waitFor(() -> texts(page.getView()).contains("13800000002"), 10000));
        ((EditText) view(page, R.id.et_kuaidi_company)).setText("顺丰速运");
        ((EditText) view(page, R.id.et_kuaidi_num)).setText("SF1234567890");
        click(view(page, R.id.tv_button));
        assertTrue(LocalShop.waitFor(() -> page.getActivity().isFinishing(), 10000));
        assertTrue(toast("发货成功"));
        // Sending moves the order from "20" to "30" and stores the tracking number as
        // shipping_code.
        assertEquals("30", order.optString("order_state"));
        assertEquals("SF1234567890", order.optString("shipping_code"));
    }

    @Test
    public void goodsAreNotSentWithoutCourierAndTrackingNumber() throws Exception {
        ShopSendFragment page = sendPage();
        click(view(page, R.id.tv_button));
        // Checks run in order: the courier company is demanded first, then the tracking number.
        assertTrue(toast("请填写发货用的快递公司"));
        ((EditText) view(page, R.id.et_kuaidi_company)).setText("顺丰速运");
        click(view(page, R.id.tv_button));
        assertTrue(toast("请填写当前货物的快递单号"));
        // A wait whose condition never holds, so it always lasts the full 500 ms, giving any stray
        // request time to land before the state is checked to still be "20".
        LocalShop.waitFor(() -> false, 500);
        assertEquals("20", order.optString("order_state"));
    }

    @Test
    public void aRefundAgreedInItsDetailPaysTheBuyerBack() throws Exception {
        refundAsked();
        open();
        ShopTuiKuanFragment refunds = Pages.page(host, ShopTuiKuanFragment.class);
        assertTrue(LocalShop.waitFor(() -> texts(refunds.getView()).contains("退款审核中"), 10000));
        click(Pages.row(refunds.getView(), SN));
        Intent detail = LocalShop.nextActivity(5000);
        assertEquals(ShopTuiDetialActivity.class.getName(), detail.getComponent().getClassName());
        ShopTuiDetialActivity screen = (ShopTuiDetialActivity) Pages.start(detail);
        click(screen.findViewById(R.id.tv_allow_tui));
        assertTrue(LocalShop.waitFor(() -> toast("已同意退款"), 10000));
        // Worked example: member 2's 50.00 balance plus the 59.00 refund gives 109.00, and the
        // order state drops to "0".
        assertEquals("109.00", balance2());
        assertEquals("0", order.optString("order_state"));
    }

    @Test
    public void aRefundRefusedInTheListKeepsTheOrder() throws Exception {
        refundAsked();
        open();
        ShopTuiKuanFragment refunds = Pages.page(host, ShopTuiKuanFragment.class);
        assertTrue(LocalShop.waitFor(() -> texts(refunds.getView()).contains("退款审核中"), 10000));
        View refuse = Pages.row(refunds.getView(), SN).findViewById(R.id.tv_cancel_back);
        assertTrue(refuse.isShown());
        click(refuse);
        assertTrue(LocalShop.waitFor(() -> toast("已拒绝退款"), 10000));
        // Refusing leaves the balance at 50.00 and the order at "20", clears refund_state to "0",
        // and keeps the manage screen open.
        assertEquals("50.00", balance2());
        assertEquals("20", order.optString("order_state"));
        assertEquals("0", order.optString("refund_state"));
        assertFalse(host.isFinishing());
    }
}
