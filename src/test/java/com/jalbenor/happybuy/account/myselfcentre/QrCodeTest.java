/*
 * Checks that member 2's QR code page shows the member's phone and an image whose QR text equals
 * the gourl that the server's Recommend index returns for the same member. The expected link is
 * fetched from the server at test time rather than written into the test, so the check holds
 * whatever link the server builds.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountPages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** My QR code page shows the member's own invite data and a code of the member's own link. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    @Test
    public void showsTheMembersPhoneWithTheInviteCode() throws Exception {
        AccountPages.logIn("2");
        AccountGradeOneActivity host = AccountPages.host(AccountGradeOneActivity.class, "我的二维码", "0");
        TextView phone = AccountPages.page(host, 0).getView().findViewById(R.id.tv_phone);
        // The phone label is filled after a load, so it is polled until non-empty before its text
        // is compared.
        assertTrue(LocalShop.waitFor(() -> phone.getText().length() > 0, 10000));
        assertEquals("13800000002", phone.getText().toString());

        ImageView code = AccountPages.page(host, 0).getView().findViewById(R.id.iv_code);
        // Read straight from the server's JSON answer as UTF-8; only its gourl field is used.
        String own = new JSONObject(new String(LocalShop.fetch(LocalShop.server().base() + "/Api/Recommend/index?member_id=2"),
                StandardCharsets.UTF_8)).getString("gourl");
        // LocalShop.shownUrl gets the URL loaded into the image view, and qrText reads back the
        // text encoded in that image.
        assertEquals(own, LocalShop.qrText(LocalShop.shownUrl(code)));
    }
}
