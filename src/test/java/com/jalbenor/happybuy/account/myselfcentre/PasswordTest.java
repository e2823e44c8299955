/*
 * Drives the account host's password pages through their widgets and checks each outcome twice: in
 * the latest toast and in member 2's row in the server store. Each test starts from a reset shop
 * with member 2 logged in. open() must run before type() or save(), because both act on the page
 * view it sets. The login flow only fills three fields. The pay flow first requests an SMS code
 * and reads that code back from the store's sms_codes table before typing it.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.galdetra.applib.util.SharePreferenceUtil;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountPages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

/** Change the login password, and the pay password after an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * Set by open(). Tests call isFinishing() on it to tell whether the page closed after a save;
     * each open() replaces it.
     */
    private AccountGradeOneActivity host;
    /**
     * View of the host's first page, through which every widget lookup in this class goes.
     */
    private View page;

    @Before
    public void setUp() {
        LocalShop.reset();
        AccountPages.logIn("2");
    }

    private void open(String name) {
        host = AccountPages.host(AccountGradeOneActivity.class, name, "0");
        page = AccountPages.page(host, 0).getView();
    }

    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private JSONObject member() {
        return LocalShop.server().store.find("members", "member_id", "2");
    }

    private void save() {
        // Cleared first so the wait below cannot be met by a toast left over from an earlier save
        // in the same test.
        ShadowToast.reset();
        AccountPages.click(page.findViewById(R.id.tv_button));
        // Returns as soon as any toast appears. Callers assert on its text, so a timeout shows up
        // there as a wrong or null text.
        LocalShop.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
    }

    private void changeLogin(String old, String one, String two) {
        open("修改登录密码");
        type(R.id.et_old_pwd, old);
        type(R.id.et_new_pwd, one);
        type(R.id.et_new_pwd_2, two);
        save();
    }

    @Test
    public void loginPasswordIsChanged() throws Exception {
        // Member 2's stored login password starts as 123456, which the refusal test relies on too.
        changeLogin("123456", "abc12345", "abc12345");
        assertEquals("登录密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc12345", member().getString("member_passwd"));
        // The new password is also written to shared preferences under "login".
        assertEquals("abc12345", SharePreferenceUtil.getInstance(host).getString("login"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void aWrongOldPasswordOrBadNewLoginPasswordsAreRefused() throws Exception {
        // Three attempts in a row are made: a wrong old password, a confirmation differing by one
        // character (abc1234 against abc12345), and a 3-character password outside the 6-20 range.
        changeLogin("654321", "abc12345", "abc12345");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        changeLogin("123456", "abc12345", "abc1234");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        changeLogin("123456", "abc", "abc");
        assertEquals("密码长度为6-20位", ShadowToast.getTextOfLatestToast());
        // Only the host from the last attempt is checked, since each changeLogin replaces the
        // field.
        assertFalse(host.isFinishing());
        // None of the refused attempts may touch the stored plain password.
        assertEquals("123456", member().getString("member_passwd"));
    }

    private void changePay(boolean rightCode) throws Exception {
        open("修改支付密码");
        AccountPages.click(page.findViewById(R.id.tv_get_code));
        // The code is read from the store only after the send confirmation, so the request has
        // been handled by then.
        assertTrue(LocalShop.waitFor(() -> "短信验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // 13800000002 is member 2's phone; the code sent to it is kept in sms_codes.
        String code = LocalShop.server().store.find("sms_codes", "phone", "13800000002").getString("code");
        // A wrong code must differ from the real one: 000000 is typed, unless the real code is
        // 000000, in which case 111111 is typed.
        type(R.id.et_yanzheng_code, rightCode ? code : "000000".equals(code) ? "111111" : "000000");
        type(R.id.et_new_pwd, "135790");
        type(R.id.et_new_pwd_2, "135790");
        save();
    }

    @Test
    public void payPasswordIsChangedWithTheSmsCode() throws Exception {
        changePay(true);
        assertEquals("交易密码修改成功", ShadowToast.getTextOfLatestToast());
        // The pay password is stored as Store.md5 of the typed value, while the login test above
        // finds the login password stored as typed.
        assertEquals(Store.md5("135790"), member().getString("member_paypass"));
        SharePreferenceUtil sp = SharePreferenceUtil.getInstance(host);
        // The preference copy is polled rather than read at once, as it may be written after the
        // toast appears.
        assertTrue(LocalShop.waitFor(() -> Store.md5("135790").equals(sp.getString("pay")), 10000));
        assertTrue(host.isFinishing());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        changePay(false);
        assertEquals("验证码输入不正确", ShadowToast.getTextOfLatestToast());
        // The pay password stays at the hash of 666666 that member 2 starts with.
        assertEquals(Store.md5("666666"), member().getString("member_paypass"));
        assertFalse(host.isFinishing());
    }
}
