/*
 * Holds helpers shared by the order tests, plus the list checks themselves. The helpers build
 * AccountOrderActivity for a logged-in member and reach tab fragments, row states and button
 * visibility through the view pager's adapter. Tab 0 holds all the member's orders. Lists show ten
 * rows per page and load the next page when scrolled to the end. An "order" broadcast makes every
 * tab reload from the server, which is how the other screens' changes reach the lists.
 */
package com.jalbenor.happybuy.account.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountPages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The member's orders in six tabs by state, paged, reloaded on the "order" broadcast. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private AccountOrderActivity orders;

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    /**
     * Logs in before building, so the list loads that member's orders at setup.
     */
    static AccountOrderActivity openOrders(String member) {
        AccountPages.logIn(member);
        return Robolectric.buildActivity(AccountOrderActivity.class).setup().get();
    }

    static Fragment tab(AccountOrderActivity orders, int i) {
        // Goes through the pager's adapter; index 0 is the all tab the other order tests use.
        return ((FragmentPagerAdapter) ((ViewPager) orders.findViewById(R.id.vp_order)).getAdapter()).getItem(i);
    }

    static String state(Fragment tab, int row) {
        // Reads the status label of one row in the tab's list.
        return ((TextView) AccountPages.row(AccountPages.list(tab), row).findViewById(R.id.tv_order_status)).getText().toString();
    }

    static boolean shown(Fragment tab, int row, int button) {
        return AccountPages.row(AccountPages.list(tab), row).findViewById(button).getVisibility() == View.VISIBLE;
    }

    @Test
    public void ordersAreListedByState() {
        orders = openOrders("1");
        Fragment all = tab(orders, 0);
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(all) == 1, 10000));
        assertEquals("待收货", state(all, 0));
        assertTrue(shown(all, 0, R.id.tv_shouhuo));
        // A state-30 order shows the receipt button but not the pay button.
        assertTrue(!shown(all, 0, R.id.tv_now_pay));
        Fragment daiShou = tab(orders, 3);
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(daiShou) == 1, 10000));
        Fragment daiFu = tab(orders, 1);
        // The empty message is polled so that the zero-row check runs after loading, not before
        // it.
        assertTrue(LocalShop.waitFor(() -> "暂无相关订单".equals(AccountPages.emptyText(daiFu)), 10000));
        assertEquals(0, AccountPages.rows(daiFu));
    }

    @Test
    public void moreOrdersLoadPageByPage() throws Exception {
        JSONObject unpaid = LocalShop.server().store.find("orders", "order_sn", "2026121600002");
        // Eleven copies plus the original give member 2 twelve orders, two more than one page.
        for (int i = 0; i < 11; i++) {
            JSONObject copy = new JSONObject(unpaid.toString());
            // Unique order numbers end in a five-digit counter; for example, i = 3 gives 00003.
            copy.put("order_sn", "20261215" + String.format("%05d", i));
            // Each copy is 100 + i older than the original, so the original stays first in the
            // list, as checked at the end.
            copy.put("add_time", unpaid.getLong("add_time") - 100 - i);
            LocalShop.server().store.insert("orders", "order_id", copy);
        }
        orders = openOrders("2");
        Fragment all = tab(orders, 0);
        // The first page holds 10 of the 12.
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(all) == 10, 10000));
        RecyclerView list = AccountPages.list(all);
        AccountPages.scrollToEnd(list);
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(all) == 12, 10000));
        AccountPages.scrollToEnd(list);
        // A second scroll must load nothing more; this short wait is expected to time out.
        LocalShop.waitFor(() -> AccountPages.rows(all) != 12, 1000);
        assertEquals(12, AccountPages.rows(all));
        assertEquals("2026121600002", ((TextView) AccountPages.row(list, 0).findViewById(R.id.tv_order_number)).getText().toString());
    }

    @Test
    public void orderBroadcastReloadsTheLists() throws Exception {
        orders = openOrders("1");
        Fragment all = tab(orders, 0);
        Fragment daiPing = tab(orders, 4);
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(all) == 1 && AccountPages.emptyText(daiPing) != null, 10000));
        // The store is changed directly, so only the broadcast can make the lists notice it.
        LocalShop.server().store.find("orders", "order_sn", "2026121700001").put("order_state", "40");
        orders.sendBroadcast(new Intent("order"));
        assertTrue(LocalShop.waitFor(() -> "待评价".equals(state(all, 0)), 10000));
        // Tab 4 goes from its empty message to one row after the same broadcast.
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(daiPing) == 1, 10000));
        // The reloaded row swaps the receipt button for the evaluate button.
        assertTrue(shown(all, 0, R.id.tv_now_pingjia));
    }
}
