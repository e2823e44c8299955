/*
 * Tests the merchant's takings: the records screen, then the screen that either withdraws takings
 * or moves them to the usable balance, depending on the store kind. setUp gives member 1 800.00
 * takings by editing the live store row, and openTakings sets the store kind before logging in.
 * The kind read back from preferences is then passed as the records screen's id extra. Tests
 * submit an amount with a pay password and check the same live row afterwards.
 */
package com.jalbenor.happybuy.account.manageCentre;

import static com.jalbenor.happybuy.account.charge.Pages.click;
import static com.jalbenor.happybuy.account.charge.Pages.texts;
import static com.jalbenor.happybuy.account.charge.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galdetra.applib.util.SharePreferenceUtil;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.charge.Pages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The merchant's takings: their records, withdrawing them, or moving them to the usable balance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class TakingsTest {
    /**
     * The live store row; edits to it change what the server returns.
     */
    private JSONObject merchant;

    @Before
    public void setUp() throws Exception {
        LocalShop.reset();
        merchant = LocalShop.server().store.find("members", "member_id", "1");
        // Written before any screen loads, so every page sees 800.00 takings.
        merchant.put("member_store_collection", "800.00");
    }

    /** Mine → 交易记录 with the store kind as id, then the title button; the screen it opens, loaded. */
    private Activity openTakings(String storeKind) throws Exception {
        // Must precede logIn, because the "shangjia" preference is read only after it.
        merchant.put("is_store", storeKind);
        Pages.logIn("1");
        String kind = SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).getString("shangjia");
        AccountGradeTwoActivity records = Pages.open(AccountGradeTwoActivity.class, "交易记录", kind);
        TransRecoderFragment page = Pages.page(records, TransRecoderFragment.class);
        // The records load asynchronously; the seed payment from 13800000002 marks them as loaded.
        assertTrue(LocalShop.waitFor(() -> texts(page.getView()).contains("收到13800000002付款"), 10000));
        click(view(page, R.id.title_bar_edt));
        // The title button starts TiXianTWoActivity, built by hand because Robolectric only
        // records it.
        Intent next = LocalShop.nextActivity(5000);
        assertEquals(TiXianTWoActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Pages.start(next);
        TextView can = (TextView) screen.findViewById(R.id.tv_can_dui_jifen);
        // The screen is ready only once it shows the 800.00 available.
        assertTrue(LocalShop.waitFor(() -> can.getText().toString().equals("800.00"), 10000));
        return screen;
    }

    private static void submit(Activity screen, String amount, String payPwd) {
        ((EditText) screen.findViewById(R.id.et_dui_num)).setText(amount);
        ((EditText) screen.findViewById(R.id.et_pay_pwd)).setText(payPwd);
        // Amount and password must both be set before this tap.
        click(screen.findViewById(R.id.tv_button));
    }

    private static boolean toast(String text) {
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSelfRunStoreWithdrawsItsTakings() throws Exception {
        Activity screen = openTakings("1");
        submit(screen, "600", "888888");
        assertTrue(LocalShop.waitFor(screen::isFinishing, 10000));
        // Kind "1" withdraws: 800.00 minus 600 leaves 200.00, a "shop" withdrawal of 600.00 is
        // stored and sum_available_money reads 4400.00.
        assertEquals("200.00", merchant.optString("member_store_collection"));
        assertEquals("4400.00", merchant.optString("sum_available_money"));
        assertEquals("600.00", LocalShop.server().store.find("withdrawals", "kind", "shop").optString("pdc_amount"));
    }

    @Test
    public void aWithdrawalNeedsTheMinimumAndThePayPassword() throws Exception {
        Activity screen = openTakings("1");
        submit(screen, "499", "888888");
        // For this kind 499 is under the 500 minimum; 600 then fails on the wrong password.
        assertTrue(toast("每次提现金额不得小于500"));
        submit(screen, "600", "123456");
        assertTrue(toast("交易密码不正确，请确认后重新输入"));
        // Waits for any stray request before checking that the takings are still 800.00 and the
        // screen is open.
        LocalShop.waitFor(() -> false, 500);
        assertFalse(screen.isFinishing());
        assertEquals("800.00", merchant.optString("member_store_collection"));
    }

    @Test
    public void anotherStoreMovesTakingsToTheUsableBalanceWithoutMinimum() throws Exception {
        Activity screen = openTakings("2");
        // Kind "2" accepts 100, below the other kind's 500 minimum.
        submit(screen, "100", "888888");
        assertTrue(LocalShop.waitFor(screen::isFinishing, 10000));
        assertEquals("700.00", merchant.optString("member_store_collection"));
        // 800.00 minus 100 leaves 700.00 takings, and sum_available_money reads 5000.00.
        assertEquals("5000.00", merchant.optString("sum_available_money"));
    }
}
