/*
 * Robolectric tests of the money tab. One test checks that each page of the tab's ViewPager lists
 * only its own payment channels once the reply has filled them. The other checks that a member
 * whose real-name record is still under review never gets the tab's page. Each test begins from
 * MoneyScreens.reset, so shop data and queued activity starts do not carry over from another test.
 */
package com.jalbenor.happybuy.jinfu;

import static com.jalbenor.happybuy.jinfu.MoneyScreens.page;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.MainActivity;
import com.jalbenor.happybuy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.Store;

/** The money tab (金服): who may open it, and the channels it lists. */
@RunWith(RobolectricTestRunner.class)
public class JinFuMainTest {

    @Before
    public void setUp() {
        // Needed before every test because LocalShop and the record of started activities are
        // static, shared state.
        MoneyScreens.reset();
    }

    /** The texts the pager's page shows (none while it is not built). */
    private static List<String> texts(ViewPager pages, int page) {
        // Returns an empty list until the pager has built this page's view, which lets waitFor
        // keep polling instead of failing on a null view.
        Fragment shown = ((FragmentPagerAdapter) pages.getAdapter()).getItem(page);
        if (shown.getView() == null) {
            return new ArrayList<>();
        }
        ListView list = (ListView) shown.getView().findViewById(R.id.lv_jin_fu);
        // Without measure and layout the ListView has no child rows, so the collected texts would
        // stay empty.
        MoneyScreens.layOut(list);
        return MoneyScreens.texts(list);
    }

    @Test
    public void theTabListsEachKindsChannelsOnItsOwnPage() {
        ViewPager pages = (ViewPager) MoneyScreens.moneyTab("1").getView().findViewById(R.id.vp_pay_style);
        // Only page 2 is polled. Once the WeChat entry shows there, pages 0 and 1 are read at
        // once, without a wait of their own.
        assertTrue(LocalShop.waitFor(() -> texts(pages, 2).contains("微信收款"), 10000));
        assertTrue(texts(pages, 0).containsAll(Arrays.asList("银联快捷", "银联无卡")));
        assertTrue(texts(pages, 1).contains("支付宝收款"));
        assertFalse(texts(pages, 1).contains("微信收款") || texts(pages, 2).contains("支付宝收款"));
    }

    @Test
    public void theTabWaitsForAnApprovedRealName() {
        // Member 2 gets a realname record with statuss 1 and a review_at set 3600 past
        // Store.now(), the state the app reports with the under-review toast.
        LocalShop.server().store.insert("realnames", "id", ShopServer.obj("member_id", "2", "statuss", "1",
                "review_at", Store.now() + 3600));
        MainActivity main = MoneyScreens.main("2");
        // The tab is clicked again on every poll, and success is the under-review toast. The
        // fragment must still be absent afterwards, so the refusal is not just a delay.
        assertTrue(LocalShop.waitFor(() -> {
            main.findViewById(R.id.tab_indicator1).performClick();
            return "资料认证审核中".equals(ShadowToast.getTextOfLatestToast());
        }, 10000));
        assertNull(page(main, JinFuMainFragment.class));
    }
}
