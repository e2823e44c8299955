/*
 * Robolectric tests of scan-to-pay. setUp types 88 on the amount page of the pay screen, moves to
 * the channel selection page and checks that the amount carried over. Each test then taps one
 * channel row, follows the code screen the app starts, and waits for its amount to read ¥88.00.
 * The QR image's URL is read back through LocalShop to check that the encoded link carries member
 * 1, the channel's name and the amount with two decimals.
 */
package com.jalbenor.happybuy.jinfu;

import static com.jalbenor.happybuy.jinfu.MoneyScreens.awaitPage;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.follow;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.tapRow;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.jinfu.pager.PayQrCodeFragment;
import com.jalbenor.happybuy.jinfu.pager.PayQrSelectFragment;
import com.jalbenor.happybuy.jinfu.pager.QrCodeAliFragment;
import com.jalbenor.happybuy.jinfu.pager.QrCodeWecFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scan-to-pay (扫码付): the amount, an Alipay or WeChat channel, then that channel's collection QR code. */
@RunWith(RobolectricTestRunner.class)
public class JinFuScanPayTest {
    /**
     * The pay screen reached from member 1's money tab, prepared in setUp and shared by both
     * tests.
     */
    private JinFuPayActivity pay;

    @Before
    public void setUp() {
        MoneyScreens.reset();
        // The scan entry only records an intent under Robolectric, so follow builds
        // JinFuPayActivity from that intent and checks that its class is the expected one.
        MoneyScreens.moneyTab("1").getView().findViewById(R.id.tv_pay_saoma).performClick();
        pay = follow(JinFuPayActivity.class);
        ((EditText) view(pay, PayQrCodeFragment.class, R.id.et_money)).setText("88");
        view(pay, PayQrCodeFragment.class, R.id.tv_button).performClick();
        // The selection page is pushed only after a reply, so it is awaited before its amount
        // field is read.
        awaitPage(pay, PayQrSelectFragment.class);
        assertEquals("88", ((TextView) view(pay, PayQrSelectFragment.class, R.id.tv_trans_money)).getText().toString());
    }

    @Test
    public void theAlipayChannelShowsItsCodeForTheAmount() {
        tapRow(pay, PayQrSelectFragment.class, R.id.base_recycler, "支付宝收款");
        JinFuPayCodeActivity code = follow(JinFuPayCodeActivity.class);
        TextView amount = (TextView) view(code, QrCodeAliFragment.class, R.id.tv_money);
        // The amount is filled after a reply, hence the poll. The typed "88" is shown with a
        // currency sign and two decimals, as ¥88.00.
        assertTrue(LocalShop.waitFor(() -> amount.getText().toString().equals("¥88.00"), 10000));
        // shownUrl gives the URL loaded into the code image and qrText the text encoded in it. The
        // link is passed as the assertion message so a failure prints it.
        String link = LocalShop.qrText(LocalShop.shownUrl((ImageView) view(code, QrCodeAliFragment.class, R.id.iv_shoukuan_code)));
        assertTrue(link, link.contains("member=1&channel=zhifubao&money=88.00"));
        assertTrue(((TextView) view(code, QrCodeAliFragment.class, R.id.tv_name)).getText().toString().contains("支付宝收款"));
    }

    @Test
    public void theWeChatChannelShowsTheWeChatCode() {
        tapRow(pay, PayQrSelectFragment.class, R.id.base_recycler, "微信收款");
        JinFuPayCodeActivity code = follow(JinFuPayCodeActivity.class);
        TextView amount = (TextView) view(code, QrCodeWecFragment.class, R.id.tv_money);
        assertTrue(LocalShop.waitFor(() -> amount.getText().toString().equals("¥88.00"), 10000));
        String link = LocalShop.qrText(LocalShop.shownUrl((ImageView) view(code, QrCodeWecFragment.class, R.id.iv_shoukuan_code)));
        assertTrue(link, link.contains("member=1&channel=weixin&money=88.00"));
        assertTrue(((TextView) view(code, QrCodeWecFragment.class, R.id.tv_name)).getText().toString().contains("微信收款"));
    }
}
