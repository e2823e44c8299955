/*
 * Checks how a merchant collects a sum by QR code. Setup logs in member "1", opens the merchant
 * tab, and waits for the store QR to appear. It then taps txt_way to open MerchantActivity, where
 * PayQrCodeFragment takes the amount and CollectAliFragment shows the resulting code. The tests
 * check the two-decimal amount and that the code text carries member, channel and money. They also
 * check that a second amount replaces the first code. An empty amount is refused before any code
 * page exists, while zero gets a page that shows the error view.
 */
package com.jalbenor.happybuy.money;

import static com.jalbenor.happybuy.jinfu.MoneyScreens.follow;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.toast;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.MainActivity;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.jinfu.MoneyScreens;
import com.jalbenor.happybuy.main.MerchantFragment;
import com.jalbenor.happybuy.money.pager.CollectAliFragment;
import com.jalbenor.happybuy.money.pager.PayQrCodeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The merchant collects an amount through an Alipay/WeChat QR code. */
@RunWith(RobolectricTestRunner.class)
public class MerchantCollectTest {
    /**
     * The collect screen opened in setUp and shared by the helpers and tests.
     */
    private MerchantActivity collect;

    @Before
    public void setUp() {
        MoneyScreens.reset();
        MainActivity main = MoneyScreens.main("1");
        MoneyScreens.tab(main, R.id.tab_indicator2, MerchantFragment.class);
        ImageView storeQr = (ImageView) view(main, MerchantFragment.class, R.id.img_qr);
        // The way button is only tapped once the store QR has loaded, so the store's data is in
        // place before collecting.
        assertTrue(LocalShop.waitFor(() -> storeQr.getDrawable() != null, 10000)); // the store is known
        view(main, MerchantFragment.class, R.id.txt_way).performClick();
        // The tap above starts MerchantActivity; follow is given that class and hands back the
        // started screen.
        collect = follow(MerchantActivity.class);
    }

    /**
     * Types the amount on the entry page, then taps its button, which is what creates or refreshes
     * the code page.
     */
    private void collect(String amount) {
        ((EditText) view(collect, PayQrCodeFragment.class, R.id.et_money)).setText(amount);
        view(collect, PayQrCodeFragment.class, R.id.tv_button).performClick();
    }

    /**
     * Reads from CollectAliFragment, so it only works once that page exists.
     */
    private String shown(int id) {
        return ((TextView) view(collect, CollectAliFragment.class, id)).getText().toString();
    }

    @Test
    public void theQrCodeForTheAmountIsShown() {
        assertEquals("快乐生活馆", ((TextView) view(collect, PayQrCodeFragment.class, R.id.txt_store)).getText().toString());
        collect("12.5");
        // The amount "12.5" is shown padded to two decimals with a currency sign, as ¥12.50.
        assertTrue(LocalShop.waitFor(() -> shown(R.id.pay_txt_money).equals("¥12.50"), 10000));
        assertTrue(shown(R.id.pay_txt_desc1).contains("张明"));
        assertEquals(View.GONE, view(collect, CollectAliFragment.class, R.id.base_error).getVisibility());
        // The QR view's shown image is decoded back to its text so the encoded fields can be
        // checked.
        String first = LocalShop.qrText(LocalShop.shownUrl((ImageView) view(collect, CollectAliFragment.class, R.id.img_qr)));
        // The text itself is the failure message, so a mismatch prints what the code holds.
        assertTrue(first, first.contains("member=1&channel=zhifubaoorweixin&money=12.50"));

        collect("30");
        // Polls until the shown money changes to the new amount, so the second code is not read
        // from the first, stale page.
        assertTrue(LocalShop.waitFor(() -> shown(R.id.pay_txt_money).equals("¥30.00"), 10000));
        String second = LocalShop.qrText(LocalShop.shownUrl((ImageView) view(collect, CollectAliFragment.class, R.id.img_qr)));
        assertTrue(second, second.contains("member=1&channel=zhifubaoorweixin&money=30.00"));
    }

    @Test
    public void anEmptyAmountOrOneTheServerRefusesGetsNoCode() {
        collect("");
        assertEquals("请输入金额！", ShadowToast.getTextOfLatestToast());
        // An empty amount is stopped on the entry page: a toast, and no code page is ever added.
        assertNull(MoneyScreens.page(collect, CollectAliFragment.class));

        collect("0");
        toast("请输入正确的金额");
        // Zero does reach the code page, which shows 0.00 with the error view visible after the
        // refusal toast.
        assertEquals("0.00", shown(R.id.pay_txt_money).replace("¥", ""));
        assertEquals(View.VISIBLE, view(collect, CollectAliFragment.class, R.id.base_error).getVisibility());
    }
}
