/*
 * Tests buying another member's points on sale: the buy page loads a seller account, ordering
 * opens a confirm dialog and then a payment screen, and paying from the balance moves points and
 * money in the LocalShop store. Each test logs in a seed member, opens the buy page the way the
 * app does and waits for the asynchronously loaded seller. Results the app expects back from
 * started screens are fed in by hand, because Robolectric only records started Intents. The tall
 * screen qualifier lets the order list and the account list lay out all their rows.
 */
package com.jalbenor.happybuy.account.duichong;

import static com.jalbenor.happybuy.account.charge.Pages.click;
import static com.jalbenor.happybuy.account.charge.Pages.texts;
import static com.jalbenor.happybuy.account.charge.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.charge.Pages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying points on sale (积分对冲): pick the account, order, pay; the order list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class DuiChongTest {
    /**
     * Opened with the "积分对冲" name extra; the buy page lives inside it.
     */
    private AccountGradeOneActivity host;
    /**
     * Found after open builds the host, so tests may use it only after calling open.
     */
    private JiFenDuiChongFragment page;

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    private void open(String memberId) {
        Pages.logIn(memberId);
        // The "0" id and the name mirror the extras the app's callers send to this host.
        host = Pages.open(AccountGradeOneActivity.class, "积分对冲", "0");
        page = Pages.page(host, JiFenDuiChongFragment.class);
    }

    private static JSONObject member(String id) {
        return LocalShop.server().store.find("members", "member_id", id);
    }

    private static boolean toast(String text) {
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    /** The points order member 2 made here (the seed holds an older, paid one). */
    private static JSONObject newOrder() {
        // get(0) throws when no new order exists, so callers must have ordered first.
        return LocalShop.server().store.rows("points_orders",
                o -> o.optString("member_id").equals("2") && !o.optString("pdc_id").equals("1")).get(0);
    }

    private TextView seller() {
        // Shows the phone of the seller account the page loaded; tests wait for 13800000001 before
        // ordering, since the load is asynchronous.
        return (TextView) view(page, R.id.tv_phone);
    }

    /** Orders points and confirms "go to pay"; the payment screen the app starts. */
    private AccountGradeTwoActivity order(String points) throws Exception {
        ((EditText) view(page, R.id.et_by_num)).setText(points);
        // The confirm dialog appears only after the server accepts the order, hence the wait
        // before tapping tv_ok.
        click(view(page, R.id.tv_button));
        assertTrue(LocalShop.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // The host starts the payment screen for a result, so the Intent is read from the host's
        // recorded requests and then built by hand.
        Intent pay = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("对冲立即支付", pay.getStringExtra("name"));
        return (AccountGradeTwoActivity) Pages.start(pay);
    }

    private static void payFromBalance(AccountGradeTwoActivity payScreen, String payPwd) {
        // Tapping tv_button with the default pay type opens the pay-password sheet, which is taken
        // as the latest dialog.
        SelectPayTypeFragment pay = Pages.page(payScreen, SelectPayTypeFragment.class);
        click(view(pay, R.id.tv_button));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_pwd)).setText(payPwd);
        click(sheet.findViewById(R.id.tv_pay));
    }

    @Test
    public void buyPointsOnSaleAndPayFromTheBalance() throws Exception {
        open("2");
        assertTrue(LocalShop.waitFor(() -> seller().getText().toString().equals("13800000001"), 10000));
        // Orders 30 points, which member 2's balance can cover.
        AccountGradeTwoActivity payScreen = order("30");
        // Fetched before paying; the later state check reads this same object, so it relies on the
        // store updating the row in place.
        JSONObject o = newOrder();
        assertEquals("0", o.optString("pdc_payment_state"));
        assertTrue(texts(payScreen.getWindow().getDecorView()).contains("订单号：" + o.optString("pdc_sn")));

        payFromBalance(payScreen, "666666");
        // Payment closes both the payment screen and the buy page.
        assertTrue(LocalShop.waitFor(() -> payScreen.isFinishing() && host.isFinishing(), 10000));
        assertTrue(toast("支付成功"));
        assertEquals("1", o.optString("pdc_payment_state"));
        assertEquals("50.00", member("2").optString("available_money"));
        assertEquals("20.00", member("2").optString("sum_available_money"));
        // The seller's 300.00 on sale drops by the 30 bought, to 270.00; the buyer's
        // sum_available_money ends at 20.00.
        assertEquals("270.00", member("1").optString("member_sell_points"));
    }

    @Test
    public void theAccountPickedInTheListIsTheOneBoughtFrom() throws Exception {
        open("2");
        assertTrue(LocalShop.waitFor(() -> seller().getText().toString().equals("13800000001"), 10000));
        click(view(page, R.id.tv_select_account));
        // The account list is started for a result, so the test builds it and later hands its
        // result back to the host itself.
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        CanSelectActivity list = (CanSelectActivity) Pages.start(pick.intent);
        assertTrue(LocalShop.waitFor(() -> Pages.find(list.getWindow().getDecorView(), "13800000001") != null, 10000));
        // The list shows the seller's 300.00 tradable points next to the phone.
        assertTrue(texts(list.getWindow().getDecorView()).contains("300.00"));
        // Row finds the RecyclerView item holding the phone text, so the click lands on the row's
        // own listener.
        click(Pages.row(list.getWindow().getDecorView(), "13800000001"));
        assertTrue(list.isFinishing());
        // Delivers the list's result the way the system would; only then does the page show the
        // picked account's points.
        shadowOf(host).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("300.00", ((TextView) view(page, R.id.tv_account_jifen)).getText().toString());
        order("300");
        // Buying exactly the seller's 300.00 is accepted; only amounts above it are refused.
        assertEquals("300.00", newOrder().optString("pdc_amount"));
    }

    @Test
    public void noMoreThanTheSellerHasAndNotBeyondTheBalance() throws Exception {
        open("2");
        assertTrue(LocalShop.waitFor(() -> seller().getText().toString().equals("13800000001"), 10000));
        ((EditText) view(page, R.id.et_by_num)).setText("300.5");
        click(view(page, R.id.tv_button));
        assertTrue(toast("输入的交易积分不能大于所选账户的可交易积分"));

        AccountGradeTwoActivity payScreen = order("60");
        // 888888 is member 1's password, so member 2 is refused; 666666 is then accepted but 60
        // exceeds the balance.
        payFromBalance(payScreen, "888888");
        assertTrue(toast("交易密码不正确，请重新输入"));
        payFromBalance(payScreen, "666666");
        assertTrue(LocalShop.waitFor(() -> toast("当前账户余额不足，请及时充值"), 10000));
        // A failed payment keeps the payment screen open, leaves the order unpaid and the seller's
        // points untouched.
        assertFalse(payScreen.isFinishing());
        assertEquals("0", newOrder().optString("pdc_payment_state"));
        assertEquals("300.00", member("1").optString("member_sell_points"));
    }

    @Test
    public void withNoPointsOnSaleThereIsNoAccountToBuyFrom() {
        open("1");
        // Member 1 gets no seller account, so an amount alone cannot be ordered.
        assertTrue(LocalShop.waitFor(() -> toast("暂无可对冲的账户"), 10000));
        ((EditText) view(page, R.id.et_by_num)).setText("10");
        click(view(page, R.id.tv_button));
        assertTrue(toast("请选择交易账户"));
    }

    @Test
    public void anUnpaidOrderIsPaidFromTheOrderList() throws Exception {
        open("2");
        assertTrue(LocalShop.waitFor(() -> seller().getText().toString().equals("13800000001"), 10000));
        order("10");
        // The title button switches the same host to the order list.
        click(view(page, R.id.title_bar_edt));
        JiFenOrderFragment orders = Pages.page(host, JiFenOrderFragment.class);
        String sn = newOrder().optString("pdc_sn");
        // The list loads asynchronously; the new order shows its number and the awaiting-payment
        // label.
        assertTrue(LocalShop.waitFor(() -> texts(orders.getView()).contains("订单编号：" + sn), 10000));
        assertTrue(texts(orders.getView()).contains("待支付"));
        // The row's own button starts payment with the order number as the id extra.
        click(Pages.row(orders.getView(), "订单编号：" + sn).findViewById(R.id.tv_button));
        Intent pay = LocalShop.nextActivity(5000);
        assertEquals("对冲立即支付", pay.getStringExtra("name"));
        assertEquals(sn, pay.getStringExtra("id"));
    }
}
