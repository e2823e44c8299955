/*
 * Tests 兑冲 (cashing usable points out to the balance). Each test gets a grade-one host titled 兑冲
 * with a `ChargeJiFenFragment` for member 1. `setUp` waits until the usable amount shows 1000.00,
 * so client checks compare against the loaded value. `cashOut` fills the amount and pay password
 * and submits. The tests then check toasts, whether the host is finishing, and member 1's stored
 * balances.
 */
package com.jalbenor.happybuy.account.managerJifen;

import static com.jalbenor.happybuy.account.charge.Pages.click;
import static com.jalbenor.happybuy.account.charge.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.charge.Pages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Cashing usable points out to the balance (兑冲). */
@RunWith(RobolectricTestRunner.class)
public class CashOutTest {
    private AccountGradeOneActivity host;
    private ChargeJiFenFragment page;

    /**
     * The wait for 1000.00 makes later inputs such as 1000.01 compare against the real usable
     * amount rather than an unloaded field.
     */
    @Before
    public void setUp() {
        LocalShop.reset();
        Pages.logIn("1");
        host = Pages.open(AccountGradeOneActivity.class, "兑冲", "0");
        page = Pages.page(host, ChargeJiFenFragment.class);
        TextView can = (TextView) view(page, R.id.tv_can_dui_jifen);
        assertTrue(LocalShop.waitFor(() -> can.getText().toString().equals("1000.00"), 10000));
    }

    /**
     * Both fields are overwritten on every call, so one test can submit several times in a row.
     */
    private void cashOut(String points, String payPwd) {
        ((EditText) view(page, R.id.et_dui_num)).setText(points);
        ((EditText) view(page, R.id.et_pay_pwd)).setText(payPwd);
        click(view(page, R.id.tv_button));
    }

    private static JSONObject member() {
        return LocalShop.server().store.find("members", "member_id", "1");
    }

    private static boolean toast(String text) {
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pointsGoToTheBalanceLessTheFee() {
        // Cashing 500 out of 1000.00 is expected to leave 500.00 in `available_money`. Success
        // closes the host, so `isFinishing` is the signal that the reply has arrived.
        cashOut("500", "888888");
        assertTrue(LocalShop.waitFor(host::isFinishing, 10000));
        assertTrue(toast("兑冲成功"));
        assertEquals("500.00", member().optString("available_money"));
        assertEquals("5490.00", member().optString("sum_available_money"));
    }

    @Test
    public void minimumPayPasswordAndUsablePointsAreChecked() {
        // Three rejected tries: 99 is below the 100 minimum, password 000000 is wrong, and 1000.01
        // is above the 1000.00 usable amount. Each must keep the balance unchanged.
        cashOut("99", "888888");
        assertTrue(toast("每次对冲不得低于100积分"));
        cashOut("100", "000000");
        assertTrue(toast("交易密码不正确，请重新输入"));
        cashOut("1000.01", "888888");
        assertTrue(toast("兑冲积分不能高于可兑冲积分"));
        // A condition that is never true turns `waitFor` into a fixed 500 ms pause, giving any
        // stray reply time to arrive before the test asserts that nothing changed.
        LocalShop.waitFor(() -> false, 500);
        assertFalse(host.isFinishing());
        assertEquals("1000.00", member().optString("available_money"));
    }
}
