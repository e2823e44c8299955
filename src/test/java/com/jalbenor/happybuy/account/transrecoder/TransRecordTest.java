/*
 * Checks member 1's transaction log in a grade-one host: its first page, its type filter and
 * loading on scroll. filter opens a popup list from the title bar and picks a type by position.
 * desc reads a row's text, and the placeholder row has no text view. Row counts come from
 * AccountPages.rows on the log fragment.
 */
package com.jalbenor.happybuy.account.transrecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountPages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The member's transaction log, paged and filtered by record type. */
@RunWith(RobolectricTestRunner.class)
public class TransRecordTest {
    private Fragment log;

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    private void open() {
        AccountPages.logIn("1");
        // The host is opened for the transaction-record page with "0" as its second value.
        AccountGradeOneActivity host = AccountPages.host(AccountGradeOneActivity.class, "交易记录", "0");
        log = AccountPages.page(host, 0);
    }

    private void filter(int type) {
        AccountPages.click(log.getView().findViewById(com.galdetra.applib.R.id.title_bar_edt));
        // The type list lives in a popup window, so it is taken from the application's latest
        // popup rather than from the page.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_grade);
        // Clears toasts before picking, so the empty-list toast checked later comes from this
        // pick.
        ShadowToast.reset();
        types.performItemClick(null, type, 0);
    }

    /** The description shown in the row; null for the adapter's empty-list placeholder. */
    private String desc(int row) {
        TextView name = AccountPages.row(AccountPages.list(log), row).findViewById(R.id.tv_name);
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void recordsAreFilteredByType() {
        open();
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(log) == 5, 10000));
        // Position 2 leaves a single balance-payment record; position 0 brings all five back.
        filter(2);
        assertTrue(LocalShop.waitFor(() -> "订单2026121700001余额支付".equals(desc(0)), 10000));
        assertEquals(1, AccountPages.rows(log));
        filter(0);
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(log) == 5, 10000));
    }

    @Test
    public void typeWithoutRecordsLeavesTheListEmpty() {
        open();
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(log) == 5, 10000));
        filter(5);
        assertTrue(LocalShop.waitFor(() -> "暂无交易记录".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // An empty result still shows one placeholder row, so the row count is 1 and desc returns
        // null.
        assertEquals(1, AccountPages.rows(log));
        assertEquals(null, desc(0));
    }

    @Test
    public void moreRecordsLoadOnScroll() {
        for (int i = 0; i < 8; i++) {
            // Eight more records on top of the five already stored make 13. The first page shows
            // 10, and scrolling to the end loads the other 3.
            LocalShop.server().store.insert("money_logs", "lg_id", ShopServer.obj("member_id", "1", "kinds", "jf",
                    "lg_desc", "积分记录" + i, "lg_av_amount", "+1.00", "lg_type", "1", "lg_add_time", 1790000000L + i));
        }
        open();
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(log) == 10, 10000));
        AccountPages.scrollToEnd(AccountPages.list(log));
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(log) == 13, 10000));
    }
}
