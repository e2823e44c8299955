/*
 * Evaluates member 1's order, reaching the evaluate page from the list row's button after the
 * store moves the order to state 40. setUp opens the page in a grade-one host and waits for the
 * goods grid to hold its one item. It then measures and lays out the page at 1080 by 1920, so the
 * grid creates the child view the test types into. evaluations() filters the store's evaluations
 * rows by the order's number, so only this order's comments are counted.
 */
package com.jalbenor.happybuy.account.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountPages;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Evaluate a received order, one comment per goods. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    private AccountGradeOneActivity host;
    private View page;
    private GridView goods;

    @Before
    public void setUp() throws Exception {
        LocalShop.reset();
        // State 40 is set before the list opens, so the row is built with the evaluate button.
        LocalShop.server().store.find("orders", "order_sn", "2026121700001").put("order_state", "40");
        AccountOrderActivity orders = OrderListTest.openOrders("1");
        Fragment all = OrderListTest.tab(orders, 0);
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(all) == 1, 10000));
        AccountPages.click(AccountPages.row(AccountPages.list(all), 0).findViewById(R.id.tv_now_pingjia));
        Intent started = shadowOf(orders).getNextStartedActivity();
        assertEquals("评价订单", started.getStringExtra("name"));
        host = AccountPages.open(AccountGradeOneActivity.class, started);
        page = AccountPages.page(host, 0).getView();
        goods = page.findViewById(R.id.mgv_pingjia);
        // The grid fills from a request, so its adapter count is polled before layout.
        assertTrue(LocalShop.waitFor(() -> goods.getAdapter().getCount() == 1, 10000));
        // Without a layout pass the grid has no child views, and getChildAt(0) would return null.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
    }

    private List<JSONObject> evaluations() {
        return LocalShop.server().store.rows("evaluations", e -> "2026121700001".equals(e.optString("order_sn")));
    }

    @Test
    public void commentIsSavedForTheGoods() throws Exception {
        ((EditText) goods.getChildAt(0).findViewById(R.id.et_pingjia)).setText("很新鲜，会回购");
        AccountPages.click(page.findViewById(R.id.tv_button));
        assertTrue(LocalShop.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(host.isFinishing());
        // A single comment for the single goods.
        assertEquals(1, evaluations().size());
        // The order's one goods is goods 1.
        assertEquals("1", evaluations().get(0).getString("goods_id"));
        assertEquals("很新鲜，会回购", evaluations().get(0).getString("geval_content"));
        // Evaluating also sets the order's evaluation_state to 1.
        assertEquals("1", LocalShop.server().store.find("orders", "order_sn", "2026121700001").getString("evaluation_state"));
    }

    @Test
    public void emptyCommentIsNotSent() {
        AccountPages.click(page.findViewById(R.id.tv_button));
        // An empty comment is refused at once, with no request sent and nothing stored.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());
        assertTrue(evaluations().isEmpty());
    }
}
