/*
 * Drives the balance page and its withdraw page inside AccountGradeTwoActivity against the local
 * shop server, and checks both what the screen shows and what the server store holds afterwards.
 * Each test resets the shop, logs a member in through Pages and opens the host on the balance tab.
 * To withdraw, a test taps the balance page's button to reach the withdraw fragment in the same
 * host. Results are read back from the store's members and withdrawals tables and from the latest
 * toast.
 */
package com.jalbenor.happybuy.account.yue;

import static com.jalbenor.happybuy.account.charge.Pages.click;
import static com.jalbenor.happybuy.account.charge.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.charge.Pages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account balance and withdrawing it to the bank card. */
@RunWith(RobolectricTestRunner.class)
public class YueTest {
    /**
     * Set by openWithdraw and by the reopen test. The withdraw tests check its isFinishing to tell
     * a sent request from one the page refused.
     */
    private AccountGradeTwoActivity host;

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    /**
     * Order matters: the member must be logged in before the host opens, and the withdraw fragment
     * is looked up only after the balance page's button is clicked.
     */
    private YueTiXianFragment openWithdraw(String memberId) {
        Pages.logIn(memberId);
        host = Pages.open(AccountGradeTwoActivity.class, "账户余额", "0");
        AccountYueFragment balance = Pages.page(host, AccountYueFragment.class);
        click(view(balance, R.id.tv_button));
        return Pages.page(host, YueTiXianFragment.class);
    }

    private static boolean toast(String text) {
        // String.valueOf turns a missing toast into the text "null", so the comparison is false
        // rather than throwing.
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    private static JSONObject member(String id) {
        return LocalShop.server().store.find("members", "member_id", id);
    }

    @Test
    public void theBalanceOpensAgainAfterItWasClosed() {
        Pages.logIn("1");
        Intent intent = new Intent().putExtra("name", "账户余额").putExtra("id", "0");
        // A first host is built and then driven through pause, stop and destroy, so the second
        // open below follows a closed one; the balance must still load there.
        Robolectric.buildActivity(AccountGradeTwoActivity.class, intent).setup().pause().stop().destroy();
        host = Pages.open(AccountGradeTwoActivity.class, "账户余额", "0");
        TextView can = (TextView) view(Pages.page(host, AccountYueFragment.class), R.id.tv_can_cash);
        // The balance arrives from the server after the page is shown, so the shown text is
        // awaited for up to 10000 ms.
        assertTrue(LocalShop.waitFor(() -> can.getText().toString().equals("1000.00"), 10000));
    }

    @Test
    public void withdrawAllToTheBankCard() {
        YueTiXianFragment page = openWithdraw("1");
        TextView can = (TextView) view(page, R.id.tv_can_cash_yue);
        assertTrue(LocalShop.waitFor(() -> can.getText().toString().equals("1000.00"), 10000));
        assertEquals("6222020000000001", ((TextView) view(page, R.id.tv_card_number)).getText().toString());
        // Withdraw all takes the shown balance, so the request is for the whole 1000.00 and
        // available_money drops to 0.00.
        click(view(page, R.id.tv_cash_all));
        ((EditText) view(page, R.id.et_pay_pwd)).setText("888888");
        click(view(page, R.id.tv_button));
        assertTrue(LocalShop.waitFor(host::isFinishing, 10000));
        assertEquals("提现申请已提交，请等待审核", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.00", member("1").optString("available_money"));
        JSONObject w = LocalShop.server().store.find("withdrawals", "member_id", "1");
        assertEquals("1000.00", w.optString("pdc_amount"));
        assertEquals("6222020000000001", w.optString("pdc_bank_no"));
        assertEquals("张明", w.optString("pdc_bank_user"));
    }

    @Test
    public void minimumAndPayPasswordAreCheckedBeforeSending() {
        YueTiXianFragment page = openWithdraw("1");
        // The result of this wait is not asserted; it only gives the balance time to load before
        // the fields are typed.
        LocalShop.waitFor(() -> ((TextView) view(page, R.id.tv_can_cash_yue)).length() > 0, 10000);
        EditText amount = (EditText) view(page, R.id.et_tixian_num);
        EditText pwd = (EditText) view(page, R.id.et_pay_pwd);
        // 99.9 is below the 100 minimum and gets the minimum toast. With 100 the amount passes, so
        // the wrong pay password is what is refused next.
        amount.setText("99.9");
        pwd.setText("888888");
        click(view(page, R.id.tv_button));
        assertTrue(toast("每次最低提现100元"));
        amount.setText("100");
        pwd.setText("666666");
        click(view(page, R.id.tv_button));
        assertTrue(toast("交易密码不正确"));
        // A condition that is never true makes waitFor act as a 500 ms pause, giving any late
        // reply time to finish the page or change the store before the checks.
        LocalShop.waitFor(() -> false, 500);
        assertFalse(host.isFinishing());
        assertEquals("1000.00", member("1").optString("available_money"));
    }

    @Test
    public void aMemberWithoutRealNameIsToldToVerifyFirst() {
        openWithdraw("2");
        // Member 2 is the unverified case. The toast is awaited rather than checked at once, since
        // it comes after the withdraw page opens.
        assertTrue(LocalShop.waitFor(() -> toast("请先完成实名认证"), 10000));
    }
}
