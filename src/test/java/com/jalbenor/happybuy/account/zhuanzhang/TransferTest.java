/*
 * Exercises the point-transfer page in AccountGradeOneActivity with member 1 logged in, from
 * filling the form through the SMS code to submitting. setUp opens the page fresh for each test.
 * fill types the payee, amount and pay password, and typeSmsCode requests a code and copies it
 * from the server store's sms_codes table. The button then submits, and balances are read back
 * from the members table to show whether points moved.
 */
package com.jalbenor.happybuy.account.zhuanzhang;

import static com.jalbenor.happybuy.account.charge.Pages.click;
import static com.jalbenor.happybuy.account.charge.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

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

import shopserver.Store;

/** Transferring points to another member with an SMS code and the pay password. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    private AccountGradeOneActivity host;
    /**
     * Looked up once in setUp; fill and typeSmsCode write into this same fragment's views.
     */
    private JiFenZhuanFragment page;

    @Before
    public void setUp() {
        LocalShop.reset();
        Pages.logIn("1");
        host = Pages.open(AccountGradeOneActivity.class, "积分转账", "0");
        page = Pages.page(host, JiFenZhuanFragment.class);
    }

    private static JSONObject member(String id) {
        return LocalShop.server().store.find("members", "member_id", id);
    }

    private static boolean toast(String text) {
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    private void fill(String account, String phone, String points, String payPwd) {
        ((EditText) view(page, R.id.et_shou_account)).setText(account);
        ((EditText) view(page, R.id.et_shou_phone)).setText(phone);
        ((EditText) view(page, R.id.et_shou_jifen)).setText(points);
        ((EditText) view(page, R.id.et_pay_pwd)).setText(payPwd);
    }

    /** Asks for the code (sent to the member's own phone, filled in from the account) and types what the SMS said. */
    private void typeSmsCode() {
        Store store = LocalShop.server().store;
        // Any earlier code for the phone is removed first, so the lookup after the click can only
        // find the code this request created.
        JSONObject old = store.find("sms_codes", "phone", "13800000001");
        if (old != null) {
            store.remove("sms_codes", old);
        }
        click(view(page, R.id.tv_get_code));
        // the page shows its loading overlay until the reply (which the app keeps the code of) came
        assertTrue(LocalShop.waitFor(() -> !view(page, R.id.base_load).isShown(), 10000));
        String code = store.find("sms_codes", "phone", "13800000001").optString("code");
        ((EditText) view(page, R.id.et_phone_code)).setText(code);
    }

    @Test
    public void transferMovesPointsToThePayee() {
        // Moving 100 takes member 1 from 1000.00 to 900.00 and member 2 up to 120.00.
        fill("13800000002", "13800000002", "100", "888888");
        typeSmsCode();
        click(view(page, R.id.tv_button));
        assertTrue(LocalShop.waitFor(host::isFinishing, 10000));
        assertTrue(toast("转账成功"));
        assertEquals("900.00", member("1").optString("available_money"));
        assertEquals("120.00", member("2").optString("available_money"));
    }

    @Test
    public void aWrongCodeStaysHereAndAPayeePhoneThatDoesNotMatchIsRefused() {
        fill("13800000002", "13800000002", "100", "888888");
        typeSmsCode();
        ((EditText) view(page, R.id.et_phone_code)).setText("x");
        click(view(page, R.id.tv_button));
        assertTrue(toast("手机验证码不正确"));

        // A second request gives a fresh valid code, so the next refusal comes from the payee
        // phone not matching the account.
        typeSmsCode();
        ((EditText) view(page, R.id.et_shou_phone)).setText("13800000003");
        click(view(page, R.id.tv_button));
        assertTrue(LocalShop.waitFor(() -> toast("收款方账号与电话不符"), 10000));
        // Neither refusal finishes the page or changes member 1's 1000.00.
        assertFalse(host.isFinishing());
        assertEquals("1000.00", member("1").optString("available_money"));
    }
}
