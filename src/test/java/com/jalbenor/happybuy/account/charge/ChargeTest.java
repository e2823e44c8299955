/*
 * Drives the recharge centre's four tabs (points, phone, data and member card) through their real
 * views against the in-process LocalShop server, then checks the rows that server stored. Each
 * test resets the shop, logs a seed member in and builds ChargeAllActivity. It then picks a grid
 * cell, optionally chooses pay-from-balance and types the pay password into the sheet that opens.
 * Failures are read from the latest toast, and a refused request is proven by the absence of a
 * stored order.
 */
package com.jalbenor.happybuy.account.charge;

import static com.jalbenor.happybuy.account.charge.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The recharge centre's points, phone, data and member-card tabs. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
    /**
     * Rebuilt by open in every test, so it always belongs to the member logged in there.
     */
    private ChargeAllActivity host;

    @Before
    public void setUp() {
        // Every test changes store rows, so the shop goes back to its seed before each one.
        LocalShop.reset();
    }

    private void open(String memberId) {
        Pages.logIn(memberId);
        // An empty Intent is enough here, and setup() runs the activity through resume so its tab
        // pages exist before Pages.page looks them up.
        host = Robolectric.buildActivity(ChargeAllActivity.class, new Intent()).setup().get();
    }

    private static JSONObject member(String id) {
        // Reads the member's live row, so balances checked after a payment show what the server
        // wrote.
        return LocalShop.server().store.find("members", "member_id", id);
    }

    private static boolean toast(String text) {
        // String.valueOf turns a missing toast into the text "null", so the check fails instead of
        // throwing.
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    private static void pick(android.support.v4.app.Fragment page, int cell) {
        GridView grid = (GridView) view(page, R.id.my_gridview);
        // No row view is passed, so the grid's item-click listener only gets the position, which
        // is the amount cell to choose.
        grid.performItemClick(null, cell, 0);
    }

    /** Types the pay password into the points-pay sheet and confirms. */
    private static void payPassword(String pwd) {
        // The sheet is the dialog opened by the preceding tv_button click, so this must run right
        // after it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_pwd)).setText(pwd);
        Pages.click(sheet.findViewById(R.id.tv_pay));
    }

    @Test
    public void rechargePointsOrdersAnAlipayPaymentThatStaysUnpaid() {
        // Cell 0 on the points tab is expected to be a 100.00 order.
        open("1");
        ChargeFragment page = Pages.page(host, ChargeFragment.class);
        pick(page, 0);
        Pages.click(view(page, R.id.tv_button));
        // Payment is expected to fail here, yet the order row below must still exist.
        assertTrue(LocalShop.waitFor(() -> toast("支付失败"), 10000));
        JSONObject order = LocalShop.server().store.find("recharges", "member_id", "1");
        assertEquals("100.00", order.optString("pdr_amount"));
        assertEquals("Alipay", order.optString("paytype"));
        // The order stays unpaid ("0") and the member's available_money is expected unchanged at
        // 1000.00.
        assertEquals("0", order.optString("pdr_payment_state"));
        assertEquals("1000.00", member("1").optString("available_money"));
    }

    @Test
    public void rechargeBelowTheMinimumIsRefusedAndTypingWinsOverThePick() {
        open("1");
        ChargeFragment page = Pages.page(host, ChargeFragment.class);
        // Cell 2 is picked first, but the typed 99 is what gets checked, so the typed amount
        // overrides the pick.
        pick(page, 2);
        ((EditText) view(page, R.id.et_input_money)).setText("99");
        Pages.click(view(page, R.id.tv_button));
        // Asserted straight after the click, with no wait, so the 100 minimum is checked before
        // any request.
        assertTrue(toast("每次充值金额不得低于100元"));
        // Gives a stray request half a second to reach the store before proving that no recharge
        // row exists.
        LocalShop.waitFor(() -> false, 500);
        assertNull(LocalShop.server().store.find("recharges", "member_id", "1"));
    }

    @Test
    public void phoneTopUpFromTheBalanceOpensItsRecords() throws Exception {
        open("1");
        ChargePhoneFragment page = Pages.page(host, ChargePhoneFragment.class);
        ((EditText) view(page, R.id.et_phone_num)).setText("13900000001");
        pick(page, 0);
        // Switches payment to the balance so that tv_button opens the pay-password sheet.
        Pages.click(view(page, R.id.tv_jifen_pay));
        Pages.click(view(page, R.id.tv_button));
        // Member 1's pay password in these seeds is 888888; other members use other passwords.
        payPassword("888888");
        // On success the app starts the phone-top-up records screen; its name extra decides which
        // list AccountGradeTwoActivity shows.
        Intent records = LocalShop.nextActivity(10000);
        assertEquals(AccountGradeTwoActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("话费记录", records.getStringExtra("name"));
        JSONObject order = LocalShop.server().store.find("huafei_orders", "phone", "13900000001");
        assertEquals("1", order.optString("member_id"));
        // Cell 0 on the phone tab is expected to be a 60.00 order; the balance is then expected at
        // 4940.00.
        assertEquals("60.00", order.optString("money"));
        assertEquals("4940.00", member("1").optString("sum_available_money"));

        // Robolectric only records the started Intent, so the test builds that activity itself to
        // see the new order's sn in the list.
        AccountGradeTwoActivity list = (AccountGradeTwoActivity) Pages.start(records);
        RecoderFragment recoder = Pages.page(list, RecoderFragment.class);
        assertTrue(LocalShop.waitFor(() -> Pages.texts(recoder.getView()).contains(order.optString("sn")), 10000));
    }

    @Test
    public void topUpChecksPhoneAndPayPasswordBeforeAnythingIsSent() {
        open("1");
        ChargePhoneFragment page = Pages.page(host, ChargePhoneFragment.class);
        pick(page, 1);
        ((EditText) view(page, R.id.et_phone_num)).setText("1380000");
        Pages.click(view(page, R.id.tv_button));
        assertTrue(toast("手机号码格式不正确"));

        ((EditText) view(page, R.id.et_phone_num)).setText("13800000009");
        Pages.click(view(page, R.id.tv_jifen_pay));
        Pages.click(view(page, R.id.tv_button));
        // A wrong password for member 1 must be refused, and no order may be stored for the valid
        // number.
        payPassword("123456");
        assertTrue(toast("交易密码不正确，请重新输入"));
        LocalShop.waitFor(() -> false, 500);
        assertNull(LocalShop.server().store.find("huafei_orders", "phone", "13800000009"));
    }

    @Test
    public void dataTopUpWithTooLittleBalanceIsRefusedByTheShop() {
        // Member 2's seed balance is 50.00 with pay password 666666, too little for cell 2 on the
        // data tab.
        open("2");
        ChargeNetFragment page = Pages.page(host, ChargeNetFragment.class);
        ((EditText) view(page, R.id.et_phone_num)).setText("13800000002");
        pick(page, 2);
        Pages.click(view(page, R.id.tv_jifen_pay));
        Pages.click(view(page, R.id.tv_button));
        payPassword("666666");
        assertTrue(LocalShop.waitFor(() -> toast("当前账户余额不足，请及时充值"), 10000));
        // The refusal leaves the balance untouched and stores no data order.
        assertEquals("50.00", member("2").optString("sum_available_money"));
        assertNull(LocalShop.server().store.find("liuliang_orders", "member_id", "2"));
    }

    @Test
    public void memberCardRechargeWithPointsPaysAndClosesTheCentre() {
        open("1");
        ChargeCardFragment page = Pages.page(host, ChargeCardFragment.class);
        ((EditText) view(page, R.id.et_card_num)).setText("88001234");
        pick(page, 0);
        Pages.click(view(page, R.id.tv_jifen_pay));
        Pages.click(view(page, R.id.tv_button));
        payPassword("888888");
        // A paid member-card recharge closes the whole recharge centre rather than opening a
        // records screen.
        assertTrue(LocalShop.waitFor(host::isFinishing, 10000));
        JSONObject order = LocalShop.server().store.find("card_orders", "member_id", "1");
        assertEquals("88001234", order.optString("card_no"));
        // The card order carries the typed number, and the balance is expected at 4890.00 after
        // the cell-0 price.
        assertEquals("4890.00", member("1").optString("sum_available_money"));
    }
}
