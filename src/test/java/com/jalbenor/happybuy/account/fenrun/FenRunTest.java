/*
 * Walks from the account balance page to the profit-share page and its withdrawal form for member
 * 1, then submits withdrawals against LocalShop. setUp follows the same taps a user would and
 * waits for the form's withdrawable 860.00 and bank card number. Tests read the member's live row
 * and the stored withdrawal to see whether money moved.
 */
package com.jalbenor.happybuy.account.fenrun;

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
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.charge.Pages;
import com.jalbenor.happybuy.account.yue.AccountYueFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profit share (分润) page and withdrawing the card-swipe profit. */
@RunWith(RobolectricTestRunner.class)
public class FenRunTest {
    /**
     * Built from the Intent the balance page starts, so it is the app's own route.
     */
    private AccountGradeOneActivity host;
    /**
     * Shown in the same host after tapping the profit page's button.
     */
    private TiXianFragment page;

    /** Account balance → 我的分润 → 提现, as the balance page leads there. */
    @Before
    public void setUp() throws Exception {
        LocalShop.reset();
        Pages.logIn("1");
        AccountGradeTwoActivity balance = Pages.open(AccountGradeTwoActivity.class, "账户余额", "0");
        click(view(Pages.page(balance, AccountYueFragment.class), R.id.ll_all));
        // Robolectric records the start instead of running it, so the Intent is taken and built by
        // hand.
        Intent fenrun = LocalShop.nextActivity(5000);
        assertEquals("我的分润", fenrun.getStringExtra("name"));
        host = (AccountGradeOneActivity) Pages.start(fenrun);
        click(view(Pages.page(host, MyFenRunFragment.class), R.id.tv_button));
        page = Pages.page(host, TiXianFragment.class);
        TextView can = (TextView) view(page, R.id.tv_can_cash_yue);
        TextView card = (TextView) view(page, R.id.tv_card_number);
        // Both values load asynchronously; the form is usable only once they show.
        assertTrue(LocalShop.waitFor(() -> can.getText().toString().equals("860.00")
                && card.getText().toString().equals("6222020000000001"), 10000));
    }

    private void withdraw(String amount, String payPwd) {
        ((EditText) view(page, R.id.et_tixian_num)).setText(amount);
        ((EditText) view(page, R.id.et_pay_pwd)).setText(payPwd);
        // Both fields must be filled before this tap; the amount and password are checked in the
        // order shown by the tests.
        click(view(page, R.id.tv_button));
    }

    private static JSONObject member() {
        return LocalShop.server().store.find("members", "member_id", "1");
    }

    private static boolean toast(String text) {
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withdrawTheWholeProfit() {
        // Fills the amount field with all 860.00 withdrawable.
        click(view(page, R.id.tv_cash_all));
        ((EditText) view(page, R.id.et_pay_pwd)).setText("888888");
        click(view(page, R.id.tv_button));
        assertTrue(LocalShop.waitFor(host::isFinishing, 10000));
        assertTrue(toast("提现申请已提交，请等待审核"));
        // The whole card-swipe profit leaves the account, and a withdrawal row for 860.00 is
        // stored.
        assertEquals("0.00", member().optString("member_shuaka_money"));
        JSONObject w = LocalShop.server().store.find("jinfu_withdrawals", "pdc_amount", "860.00");
        assertEquals("张明", w.optString("pdc_bank_user"));
    }

    @Test
    public void minimumPayPasswordAndWhatIsThereAreChecked() {
        withdraw("99", "888888");
        // 99 is below the 100 minimum; 100 with 666666 is then refused for the password, since
        // member 1's is 888888.
        assertTrue(toast("每次提现金额不得小于100"));
        withdraw("100", "666666");
        assertTrue(toast("交易密码不正确"));
        withdraw("860.01", "888888");
        // 860.01 is one cent over what can be withdrawn, and the refusal arrives asynchronously,
        // so the test waits for it.
        assertTrue(LocalShop.waitFor(() -> toast("可提现余额不足"), 10000));
        assertFalse(host.isFinishing());
        // No refused withdrawal changes the profit or closes the form.
        assertEquals("860.00", member().optString("member_shuaka_money"));
    }
}
