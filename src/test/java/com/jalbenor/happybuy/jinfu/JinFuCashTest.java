/*
 * Tests withdrawing the card-collection earnings from MyShouYiActivity and the two record lists
 * reached from there. setUp logs member 1 in and opens the earnings page, cashPage opens the
 * withdrawal page and waits for its card and balance, and withdraw fills the amount and pay
 * password and submits. Results are read from the member's member_shuaka_money and the
 * jinfu_withdrawals table, and list sizes from the adapters minus their three extra rows.
 */
package com.jalbenor.happybuy.jinfu;

import static com.jalbenor.happybuy.jinfu.MoneyScreens.follow;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.layOut;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.row;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.toast;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.jinfu.pager.CashDeticalFragment;
import com.jalbenor.happybuy.jinfu.pager.JinFuCashFragment;
import com.jalbenor.happybuy.jinfu.pager.ReflushCardFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;
import shopserver.Store;

/** Withdrawing the card-collection earnings (金服) and the withdrawal and collection records. */
@RunWith(RobolectricTestRunner.class)
public class JinFuCashTest {
    private Store store;
    /**
     * Opened in setUp after login, so every test starts from member 1's earnings page.
     */
    private MyShouYiActivity earnings;

    @Before
    public void setUp() {
        MoneyScreens.reset();
        store = LocalShop.server().store;
        MoneyScreens.logIn("1");
        // A bare Intent suffices; this page is given no extras here.
        earnings = Robolectric.buildActivity(MyShouYiActivity.class, new Intent()).setup().get();
    }

    /** Earnings → 提现, once the page has the member's card and balance. */
    private JinFuPayActivity cashPage() {
        // The earnings page's button opens the withdrawal page in a JinFuPayActivity.
        earnings.findViewById(R.id.tv_button).performClick();
        JinFuPayActivity cash = follow(JinFuPayActivity.class);
        TextView card = (TextView) view(cash, JinFuCashFragment.class, R.id.tv_card_number);
        TextView left = (TextView) view(cash, JinFuCashFragment.class, R.id.tv_can_cash_yue);
        // the balance reads "0.00" until the reply fills it in
        assertTrue(LocalShop.waitFor(() -> card.getText().length() > 0 && !"0.00".contentEquals(left.getText()), 10000));
        return cash;
    }

    /**
     * Both fields are set before each tap, so every call replaces the values from the previous
     * try.
     */
    private static void withdraw(JinFuPayActivity cash, String amount, String payPassword) {
        ((EditText) view(cash, JinFuCashFragment.class, R.id.et_tixian_num)).setText(amount);
        ((EditText) view(cash, JinFuCashFragment.class, R.id.et_pay_pwd)).setText(payPassword);
        shadowOf(Looper.getMainLooper()).idle(); // taps come apart: the last tap's debounce is over
        view(cash, JinFuCashFragment.class, R.id.tv_button).performClick();
    }

    /** The rows a list shows (its adapter adds the refresh header, its container and the load-more footer). */
    private static int rows(RecyclerView list) {
        // Worked example: ten rows plus header, header container and footer give 13, and 13 - 3 =
        // 10.
        return list.getAdapter().getItemCount() - 3;
    }

    private String earningsLeft() throws Exception {
        // The earnings left, as the two-decimal string kept in the members table.
        return store.find("members", "member_id", "1").getString("member_shuaka_money");
    }

    @Test
    public void aWithdrawalIsSubmitted() throws Exception {
        JinFuPayActivity cash = cashPage();
        assertEquals("6222020000000001", ((TextView) view(cash, JinFuCashFragment.class, R.id.tv_card_number)).getText().toString());
        assertEquals("860.00", ((TextView) view(cash, JinFuCashFragment.class, R.id.tv_can_cash_yue)).getText().toString());
        withdraw(cash, "100", "888888");
        toast("提现申请已提交，请等待审核");
        assertTrue(cash.isFinishing());
        // 860.00 minus the 100 withdrawn leaves 760.00, and the withdrawal row holds 100.00.
        assertEquals("760.00", earningsLeft());
        assertEquals("100.00", store.find("jinfu_withdrawals", "member_id", "1").getString("pdc_amount"));
    }

    @Test
    public void withdrawalsBelowTheMinimumWithTheWrongPasswordOrOverTheEarningsAreRefused() throws Exception {
        JinFuPayActivity cash = cashPage();
        // Each refusal stops the submit: "." gives no amount, 99 is below the minimum of 100,
        // 123456 fails the password check and 900 is more than 860.00.
        withdraw(cash, ".", "888888");
        toast("请输入提现金额");
        withdraw(cash, "99", "888888");
        toast("最低提现金额不能小于100");
        withdraw(cash, "100", "123456");
        toast("交易密码不正确");
        withdraw(cash, "900", "888888");
        toast("可提现余额不足");
        // After the four refusals the balance and the withdrawals table are unchanged.
        assertEquals("860.00", earningsLeft());
        assertTrue(store.rows("jinfu_withdrawals", w -> true).isEmpty());
    }

    @Test
    public void theWithdrawalRecordsPageThroughAllWithdrawals() throws Exception {
        for (int i = 1; i <= 11; i++) {
            // Eleven withdrawals of 100.00 up to 1100.00, each one step older than the last, so
            // 100.00 is the newest and its state 0 shows as pending.
            store.insert("jinfu_withdrawals", "id", ShopServer.obj("member_id", "1", "pdc_bank_user", "张明",
                    "pdc_amount", i + "00.00", "pdc_payment_state", "0", "pdc_add_time", Store.now() - i, "lg_shouxufei", "0.50"));
        }
        JinFuPayActivity cash = cashPage();
        // The title bar's edit button opens the withdrawal records.
        view(cash, JinFuCashFragment.class, R.id.title_bar_edt).performClick();
        JinFuPayCodeActivity records = follow(JinFuPayCodeActivity.class);
        row(records, CashDeticalFragment.class, R.id.i_recycler_fy, "100.00\n待审核");
        RecyclerView list = (RecyclerView) view(records, CashDeticalFragment.class, R.id.i_recycler_fy);
        // The first page holds ten of the eleven.
        assertEquals(10, rows(list));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls to the end
        layOut(list);
        // The idle scroll-state callback is called directly so the list's load-more check runs
        // after the scroll and layout.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(LocalShop.waitFor(() -> rows(list) != 10, 10000));
        // The eleventh row arrives with the next page.
        assertEquals(11, rows(list));
    }

    @Test
    public void theCollectionRecordsListTheCardCollectionsAndBackClosesThem() {
        earnings.findViewById(R.id.tv_shoukuan).performClick();
        JinFuPayActivity collected = follow(JinFuPayActivity.class);
        // The row is found by the payer's phone and shows the 100.00 collection as successful.
        View row = row(collected, ReflushCardFragment.class, R.id.base_recycler, "13800000002");
        assertTrue(MoneyScreens.texts(row).contains("100.00\n成功"));
        // The title bar's back button finishes the page.
        view(collected, ReflushCardFragment.class, R.id.title_bar_back).performClick();
        assertTrue(collected.isFinishing());
    }
}
