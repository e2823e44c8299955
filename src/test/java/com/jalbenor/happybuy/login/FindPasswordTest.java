/*
 * Robolectric tests of the forgotten-password flow in the pager of UserEnterActivity: page 1 takes
 * the phone and SMS code, page 2 the new password twice. Codes are read back from the local
 * server's sms_codes store, and outcomes are checked both by toast and in the members table. Phone
 * 13800000002 belongs to member 2, whose seed password is 123456, so a refused step can be told
 * apart from a saved one by the stored password.
 */
package com.jalbenor.happybuy.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbenor.happybuy.AppStatics;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    private UserEnterActivity host;
    private View phonePage;

    @Before
    public void setUp() {
        LocalShop.reset();
        AppStatics.reset();
        host = Robolectric.buildActivity(UserEnterActivity.class, new Intent()).setup().get();
        host.findViewById(R.id.btn_forget).performClick();
        // The forget button adds the phone page as entry 1 of getListPages. Waiting until that
        // page has a view keeps the later findViewById calls from running on null.
        assertTrue(LocalShop.waitFor(() -> host.getListPages().size() > 1 && host.getListPages().get(1).getView() != null, 5000));
        phonePage = host.getListPages().get(1).getView();
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Asks a code for the phone and returns the one the server sent ("" when refused). */
    private String askCode(String phone) {
        type(phonePage, R.id.edt_phone, phone);
        phonePage.findViewById(R.id.txt_code).performClick();
        TextView button = (TextView) phonePage.findViewById(R.id.txt_code);
        // sent: the button counts down; refused: it is enabled again
        LocalShop.waitFor(() -> button.isEnabled() || button.getText().toString().endsWith("秒"), 10000);
        // The code comes from the server's store, not from the screen. An unknown phone has no
        // record there, which is the refused case.
        org.json.JSONObject sent = LocalShop.server().store.find("sms_codes", "phone", phone);
        return sent == null ? "" : sent.optString("code");
    }

    private View newPasswordPage() {
        // The password page is added only after the code is accepted, so both its presence and its
        // view are awaited.
        assertTrue(LocalShop.waitFor(() -> host.getListPages().size() > 2 && host.getListPages().get(2).getView() != null, 5000));
        return host.getListPages().get(2).getView();
    }

    @Test
    public void codeThenNewPasswordReplacesTheOldOne() {
        String code = askCode("13800000002");
        type(phonePage, R.id.edt_code, code);
        phonePage.findViewById(R.id.btn_next).performClick();
        View pwPage = newPasswordPage();
        type(pwPage, R.id.edt_pass0, "654321");
        type(pwPage, R.id.edt_pass1, "654321");
        pwPage.findViewById(R.id.btn_ok).performClick();
        assertTrue(LocalShop.waitFor(() -> "密码修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("654321", LocalShop.server().store.find("members", "member_id", "2").optString("member_passwd"));
        // Going back to pager item 0 is part of a successful reset.
        assertEquals(0, ((ViewPager) host.findViewById(R.id.base_view_pager)).getCurrentItem());
    }

    @Test
    public void unknownPhoneWrongCodeAndMismatchAreRefused() {
        // An unregistered phone yields no code record and a not-registered toast.
        assertEquals("", askCode("13900000009"));
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        String code = askCode("13800000002");
        // The wrong code is whichever of 000000 and 111111 differs from the real one: if the real
        // code is 000000, 111111 is typed, otherwise 000000.
        type(phonePage, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        phonePage.findViewById(R.id.btn_next).performClick();
        assertEquals("验证码错误，请核对", ShadowToast.getTextOfLatestToast());
        // Still having two pages shows that the wrong code did not open the password page.
        assertEquals(2, host.getListPages().size());

        type(phonePage, R.id.edt_code, code);
        phonePage.findViewById(R.id.btn_next).performClick();
        View pwPage = newPasswordPage();
        type(pwPage, R.id.edt_pass0, "654321");
        type(pwPage, R.id.edt_pass1, "654320");
        pwPage.findViewById(R.id.btn_ok).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // After the mismatch, member 2 still has the seed password 123456.
        assertEquals("123456", LocalShop.server().store.find("members", "member_id", "2").optString("member_passwd"));
    }
}
