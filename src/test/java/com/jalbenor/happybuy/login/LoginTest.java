/*
 * Robolectric tests of the login form in UserEnterActivity against the local shop server. A good
 * login finishes the activity and leaves the member's id, account and pay-password hash in
 * SharePreferenceUtil. A wrong password, a frozen member or an empty field keeps the activity open
 * with an empty uId.
 */
package com.jalbenor.happybuy.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.galdetra.applib.util.SharePreferenceUtil;
import com.jalbenor.happybuy.AppStatics;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

/** Log in, and the profile is cached for the other screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private UserEnterActivity host;

    @Before
    public void setUp() {
        LocalShop.reset();
        AppStatics.reset();
        host = Robolectric.buildActivity(UserEnterActivity.class, new Intent()).setup().get();
    }

    /**
     * Fills both fields and taps the login button. Server-bound outcomes are awaited by the
     * callers, through the toast or isFinishing.
     */
    private void logIn(String account, String password) {
        ((EditText) host.findViewById(R.id.edt_name)).setText(account);
        ((EditText) host.findViewById(R.id.edt_pw)).setText(password);
        host.findViewById(R.id.button).performClick();
    }

    @Test
    public void logInCachesTheProfileAndCloses() {
        logIn("13800000001", "123456");
        assertTrue(LocalShop.waitFor(host::isFinishing, 10000));
        SharePreferenceUtil sp = SharePreferenceUtil.getInstance(host);
        assertEquals("1", sp.getString("uId"));
        assertEquals("13800000001", sp.getString("lName"));
        // The cached pay value is Store.md5 of member 1's seed pay password 888888, not the plain
        // text.
        assertEquals(Store.md5("888888"), sp.getString("pay"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        logIn("13800000001", "wrong");
        assertTrue(LocalShop.waitFor(() -> ShadowToast.getLatestToast() != null, 10000));
        assertFalse(host.isFinishing());
        assertEquals("", SharePreferenceUtil.getInstance(host).getString("uId"));
    }

    @Test
    public void frozenMemberAndEmptyFieldsAreRefused() {
        // Only the frozen-account toast is awaited. The two empty-field toasts are asserted right
        // after the click, with no wait.
        logIn("13800000003", "123456");
        assertTrue(LocalShop.waitFor(() -> "账户已被冻结".equals(ShadowToast.getTextOfLatestToast()), 10000));
        logIn("", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // A password of one space is refused as missing, the same as an empty one.
        logIn("13800000001", " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());
        assertEquals("", SharePreferenceUtil.getInstance(host).getString("uId"));
    }
}
