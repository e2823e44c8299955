/*
 * Checks paying an unpaid order from member 2's order list against the local shop server. The
 * tests read and edit that server's store directly. open sets the member's balance, taps the first
 * row's pay button and follows the started intent into the pay page. It then waits for the order
 * total to show, after which payWith taps pay and types a password into the dialog. Each test then
 * compares the stored order state and balance: a paid order moves from "10" to "20", and a refused
 * one stays at "10".
 */
package com.jalbenor.happybuy.account.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdetra.applib.util.SharePreferenceUtil;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.AccountPages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 立即支付 from the order list: pay an unpaid order from the balance with the pay password, or online. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {
    private AccountGradeTwoActivity host;
    private View page;

    @Before
    public void setUp() {
        // Resets the shared server so that order states and balances edited by one test do not
        // carry into the next.
        LocalShop.reset();
    }

    private JSONObject member() {
        return LocalShop.server().store.find("members", "member_id", "2");
    }

    private JSONObject order() {
        return LocalShop.server().store.find("orders", "order_sn", "2026121600002");
    }

    private void open(String balance) throws Exception {
        // The balance is written to the server record before the list opens, so the pay page reads
        // it. 100.00 covers the 59.00 total; 50.00 does not.
        member().put("sum_available_money", balance);
        AccountOrderActivity orders = OrderListTest.openOrders("2");
        Fragment all = OrderListTest.tab(orders, 0);
        // Waiting for exactly one row confirms the list has loaded before a row is tapped.
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(all) == 1, 10000));
        AccountPages.click(AccountPages.row(AccountPages.list(all), 0).findViewById(R.id.tv_now_pay));
        // The list only starts an intent, which Robolectric records; the pay host is built from
        // that intent here.
        Intent started = shadowOf(orders).getNextStartedActivity();
        assertEquals("立即支付", started.getStringExtra("name"));
        host = AccountPages.open(AccountGradeTwoActivity.class, started);
        page = AccountPages.page(host, 0).getView();
        TextView money = page.findViewById(R.id.tv_order_money);
        // The 59.00 total appearing shows the order detail has come back from the server; paying
        // earlier would act on an unfilled page.
        assertTrue(LocalShop.waitFor(() -> "59.00".equals(money.getText().toString()), 10000));
    }

    private void payWith(String password) {
        page.findViewById(R.id.tv_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(password);
        // Clears older toasts so the checks below see only the toast from this payment.
        ShadowToast.reset();
        dialog.findViewById(R.id.tv_pay).performClick();
    }

    @Test
    public void orderIsPaidFromTheBalance() throws Exception {
        open("100.00");
        payWith("666666");
        assertTrue(LocalShop.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("20", order().getString("order_state"));
        // Worked example: 100.00 − 59.00 = 41.00 on the server, and the same value is then
        // mirrored into the shared preference "allCan".
        assertEquals("41.00", member().getString("sum_available_money"));
        SharePreferenceUtil sp = SharePreferenceUtil.getInstance(host);
        assertTrue(LocalShop.waitFor(() -> "41.00".equals(sp.getString("allCan")), 10000));
        assertTrue(host.isFinishing());
    }

    @Test
    public void wrongPayPasswordIsRefused() throws Exception {
        open("100.00");
        payWith("123456");
        // No wait comes before this check, so the refusal toast must already exist when the pay
        // click returns.
        assertEquals("交易密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("10", order().getString("order_state"));
        assertEquals("100.00", member().getString("sum_available_money"));
    }

    @Test
    public void tooLittleBalanceIsRefused() throws Exception {
        open("50.00");
        // 50.00 against a 59.00 total is refused at the button itself, before any password dialog
        // opens.
        page.findViewById(R.id.tv_button).performClick();
        assertEquals("当前账户余额不足，请及时充值", ShadowToast.getTextOfLatestToast());
        assertEquals("10", order().getString("order_state"));
    }

    @Test
    public void unfinishedAlipayPaymentLeavesTheOrderUnpaid() throws Exception {
        open("50.00");
        // Choosing Alipay first changes what the button does: with the same 50.00 balance it no
        // longer shows the insufficient-balance toast and tries an online payment instead.
        page.findViewById(R.id.tv_ali_pay).performClick();
        page.findViewById(R.id.tv_button).performClick();
        assertTrue(LocalShop.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A pay number is stored on the order even though the payment fails, yet the state stays
        // at unpaid "10".
        assertFalse(order().optString("pay_sn").isEmpty());
        assertEquals("10", order().getString("order_state"));
    }
}
