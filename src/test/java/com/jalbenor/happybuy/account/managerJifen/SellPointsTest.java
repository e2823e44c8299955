/*
 * Tests selling points (出售), the list of points on sale, and revoking (撤销) them. `setUp` logs
 * member 1 in and opens a grade-one host with `CashFragment`. Revoking is reached either from the
 * sale list, by an intent started by hand, or by opening a grade-two host directly. Checks are the
 * toast text, whether the host finishes, and member 1's `available_money` and `member_sell_points`
 * in the store.
 */
package com.jalbenor.happybuy.account.managerJifen;

import static com.jalbenor.happybuy.account.charge.Pages.click;
import static com.jalbenor.happybuy.account.charge.Pages.texts;
import static com.jalbenor.happybuy.account.charge.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.charge.Pages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Putting points on sale, the sale list, and revoking points on sale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SellPointsTest {
    /**
     * Shared between `setUp` and the tests. `isFinishing` on it is the signal that a sale
     * succeeded.
     */
    private AccountGradeOneActivity host;
    private CashFragment sell;

    @Before
    public void setUp() {
        LocalShop.reset();
        Pages.logIn("1");
        host = Pages.open(AccountGradeOneActivity.class, "出售", "0");
        sell = Pages.page(host, CashFragment.class);
    }

    private static JSONObject member() {
        return LocalShop.server().store.find("members", "member_id", "1");
    }

    private static boolean toast(String text) {
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sellPoints() {
        ((EditText) view(sell, R.id.et_dui_num)).setText("200");
        click(view(sell, R.id.tv_button));
        // A successful sale closes the host, so polling on `isFinishing` waits for the reply
        // before the toast and balances are read.
        assertTrue(LocalShop.waitFor(host::isFinishing, 10000));
        assertTrue(toast("挂售成功"));
        // Selling 200 moves points out of the 1000.00 usable amount (leaving 800.00) and into the
        // 300.00 already on sale (making 500.00).
        assertEquals("800.00", member().optString("available_money"));
        assertEquals("500.00", member().optString("member_sell_points"));
    }

    @Test
    public void theSaleListLeadsToRevokingPointsOnSale() throws Exception {
        // The title bar's right button switches the host to the sale list, which shows the buyer's
        // phone and a 已完成 (completed) entry.
        click(view(sell, R.id.title_bar_edt));
        ManageOutFragment manage = Pages.page(host, ManageOutFragment.class);
        assertTrue(LocalShop.waitFor(() -> texts(manage.getView()).contains("13800000002"), 10000));
        assertTrue(texts(manage.getView()).contains("已完成"));

        click(view(manage, R.id.rl_chexiao));
        Intent revoke = LocalShop.nextActivity(5000);
        assertEquals("撤销", revoke.getStringExtra("name"));
        AccountGradeTwoActivity revokeScreen = (AccountGradeTwoActivity) Pages.start(revoke);
        CheXiaoOutFragment page = Pages.page(revokeScreen, CheXiaoOutFragment.class);
        // The revokable amount equals the 300.00 currently on sale.
        assertEquals("300.00", ((TextView) view(page, R.id.tv_can_chexiao_jifen)).getText().toString());
        ((EditText) view(page, R.id.et_chexiao_num)).setText("100");
        click(view(page, R.id.tv_button));
        assertTrue(LocalShop.waitFor(revokeScreen::isFinishing, 10000));
        assertTrue(toast("撤销成功"));
        assertEquals("200.00", member().optString("member_sell_points"));
        // Revoking 100 takes `member_sell_points` from 300.00 to 200.00 and returns the points to
        // usable, from 1000.00 to 1100.00.
        assertEquals("1100.00", member().optString("available_money"));
    }

    @Test
    public void neitherSaleNorRevokeMayExceedWhatIsThere() throws Exception {
        ((EditText) view(sell, R.id.et_dui_num)).setText("1000.5");
        click(view(sell, R.id.tv_button));
        // 1000.5 is above the 1000.00 usable amount, so the sale is refused on the client side.
        assertTrue(toast("出售积分不能高于当前可出售积分"));

        // The revoke page is opened straight in a new grade-two host, without going through the
        // sale list.
        AccountGradeTwoActivity revokeScreen = Pages.open(AccountGradeTwoActivity.class, "撤销", "0");
        CheXiaoOutFragment page = Pages.page(revokeScreen, CheXiaoOutFragment.class);
        ((EditText) view(page, R.id.et_chexiao_num)).setText("300.01");
        click(view(page, R.id.tv_button));
        assertTrue(toast("撤销积分不能大于当前可撤销积分"));
        // A fixed 500 ms pause (the condition is never true) lets any late reply land before
        // checking that neither screen closed and the 300.00 on sale is unchanged.
        LocalShop.waitFor(() -> false, 500);
        assertFalse(host.isFinishing() || revokeScreen.isFinishing());
        assertEquals("300.00", member().optString("member_sell_points"));
    }
}
