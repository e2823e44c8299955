/*
 * Robolectric tests of registration on page 1 of the UserEnterActivity pager. A code is requested
 * for the phone and read back from the server's sms_codes store. The form is then filled with
 * matching login and pay passwords and an invite code. Success is checked in the members table
 * (inviter_id and the MD5 pay password) and by logging in as the new member. Each refusal is
 * checked by its toast and by no member row existing for the phone.
 */
package com.jalbenor.happybuy.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdetra.applib.util.SharePreferenceUtil;
import com.jalbenor.happybuy.AppStatics;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

/** Register with an SMS code and an invite code, then log in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * A phone that no seed member uses, so it can register.
     */
    private static final String PHONE = "13900000009";
    private UserEnterActivity host;
    private View page;

    @Before
    public void setUp() {
        LocalShop.reset();
        AppStatics.reset();
        host = Robolectric.buildActivity(UserEnterActivity.class, new Intent()).setup().get();
        host.findViewById(R.id.btn_register).performClick();
        assertTrue(LocalShop.waitFor(() -> host.getListPages().size() > 1 && host.getListPages().get(1).getView() != null, 5000));
        page = host.getListPages().get(1).getView();
    }

    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the server sent no code, so a refused phone can be asserted with
     * assertNull.
     */
    private String askCode(String phone) {
        type(R.id.edt_name, phone);
        page.findViewById(R.id.btn_code).performClick();
        TextView button = (TextView) page.findViewById(R.id.btn_code);
        // sent: the button counts down; refused: it is enabled again
        LocalShop.waitFor(() -> button.isEnabled() || button.getText().toString().endsWith("秒"), 10000);
        JSONObject sent = LocalShop.server().store.find("sms_codes", "phone", phone);
        return sent == null ? null : sent.optString("code");
    }

    private void fill(String code, String pw2, String invite) {
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per main-loop turn
        type(R.id.edt_code, code);
        type(R.id.edt_pw1, "abc123");
        type(R.id.edt_pw2, pw2);
        type(R.id.edt_pw_pay, "112233");
        type(R.id.edt_pw_pay2, "112233");
        type(R.id.edt_invite, invite);
        page.findViewById(R.id.btn_register).performClick();
    }

    @Test
    public void registerThenLogIn() {
        String code = askCode(PHONE);
        assertEquals("短信验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        assertTrue(!page.findViewById(R.id.btn_code).isEnabled());
        // the 推荐码 that 我要分享 shows: the inviter's phone
        fill(code, "abc123", "13800000002");
        assertTrue(LocalShop.waitFor(() -> "注册成功，请登录".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The invite 13800000002 resolves to inviter member 2, and the pay password 112233 is
        // stored as its MD5.
        JSONObject m = LocalShop.server().store.find("members", "member_mobile", PHONE);
        assertEquals("2", m.optString("inviter_id"));
        assertEquals(Store.md5("112233"), m.optString("member_paypass"));
        assertEquals(0, ((ViewPager) host.findViewById(R.id.base_view_pager)).getCurrentItem());

        ((EditText) host.findViewById(R.id.edt_name)).setText(PHONE);
        ((EditText) host.findViewById(R.id.edt_pw)).setText("abc123");
        host.findViewById(R.id.button).performClick();
        assertTrue(LocalShop.waitFor(host::isFinishing, 10000));
        // The uId cached by this login is the member_id the server gave the new account.
        assertEquals(m.optString("member_id"), SharePreferenceUtil.getInstance(host).getString("uId"));
    }

    @Test
    public void registeredPhoneWrongCodeMismatchAndUnknownInviteAreRefused() {
        // 13800000001 already belongs to a member, so no code record exists and the code button is
        // enabled again.
        assertNull(askCode("13800000001"));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.btn_code).isEnabled());

        String code = askCode(PHONE);
        // The wrong code is 111111 when the real one is 000000 and 000000 otherwise, so it never
        // matches.
        fill(code.equals("000000") ? "111111" : "000000", "abc123", "10001");
        assertEquals("验证码错误，请核对", ShadowToast.getTextOfLatestToast());
        // Login passwords abc123 and abc124 differ while the code is right, so only the mismatch
        // is refused.
        fill(code, "abc124", "10001");
        assertEquals("2次登陆密码不一致", ShadowToast.getTextOfLatestToast());
        // Only this case is awaited. The unknown-invite toast comes after a wait, unlike the two
        // before it.
        fill(code, "abc123", "99999");
        assertTrue(LocalShop.waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // None of the three refusals left a member row for the phone.
        assertNull(LocalShop.server().store.find("members", "member_mobile", PHONE));
    }
}
