package com.jalbenor.happybuy.account.myselfcentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountPages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: my QR code page shows the member's own invite data. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    @Test
    public void showsTheMembersPhoneWithTheInviteCode() {
        AccountPages.logIn("2");
        AccountGradeOneActivity host = AccountPages.host(AccountGradeOneActivity.class, "我的二维码", "0");
        TextView phone = AccountPages.page(host, 0).getView().findViewById(R.id.tv_phone);
        assertTrue(LocalShop.waitFor(() -> phone.getText().length() > 0, 10000));
        assertEquals("13800000002", phone.getText().toString());
    }
}
