/*
 * Tests the merchant shop management menu hosted in a grade-one activity titled 商家管理. `open` logs
 * a member in and keeps the host and the `ManageShopFragment` menu in fields; each test then
 * clicks menu items. The shop info and statistics pages replace the page inside the same host. The
 * profit-share entry instead fires an intent that the test starts by hand. Loaded values are
 * polled with `LocalShop.waitFor`, and one test seeds extra log rows before opening, so that
 * paging can be seen.
 */
package com.jalbenor.happybuy.account.manageShop;

import static com.jalbenor.happybuy.account.charge.Pages.click;
import static com.jalbenor.happybuy.account.charge.Pages.texts;
import static com.jalbenor.happybuy.account.charge.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.charge.Pages;
import com.jalbenor.happybuy.account.fenrun.PayInComeDeticalActivity;
import com.jalbenor.happybuy.account.fenrun.PersonFenRunFragment;
import com.jalbenor.happybuy.homeguide.Screen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The merchant's shop management: shop info, order statistics, profit-share details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ManageShopTest {
    /**
     * Set by `open` and shared by each test's later `Pages.page` calls, which look up fragments
     * inside this host.
     */
    private AccountGradeOneActivity host;
    private ManageShopFragment menu;

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    /**
     * Must be called first in each test: it logs in, then builds the host and menu used by every
     * later step.
     */
    private void open(String memberId) {
        Pages.logIn(memberId);
        host = Pages.open(AccountGradeOneActivity.class, "商家管理", "0");
        menu = Pages.page(host, ManageShopFragment.class);
    }

    @Test
    public void shopInfoAndOrderTotalsOfTheMerchant() throws Exception {
        open("1");
        click(view(menu, R.id.tv_shop_info));
        ShopInfoFragment info = Pages.page(host, ShopInfoFragment.class);
        TextView name = (TextView) view(info, R.id.tv_shop_name);
        // The shop name comes from an async reply, so the test polls for it. The phone and address
        // fields are then expected to be filled by the same reply, so they are read directly.
        assertTrue(LocalShop.waitFor(() -> name.getText().toString().equals("快乐生活馆"), 10000));
        assertEquals("053188880001", ((TextView) view(info, R.id.tv_owner_phone)).getText().toString());
        assertEquals("历下区泉城路1号", ((TextView) view(info, R.id.tv_shop_address)).getText().toString());

        click(view(menu, R.id.tv_data_statistics));
        DataStatisticsFragment stats = Pages.page(host, DataStatisticsFragment.class);
        // only the paid order counts: 79.80 in one order
        assertTrue(LocalShop.waitFor(() -> texts(stats.getView()).contains("79.80"), 10000));

        // Pay income is not a page inside the host. It starts `PayInComeDeticalActivity`, and only
        // the intent's target class is checked here.
        click(view(menu, R.id.tv_pay_income));
        Intent details = LocalShop.nextActivity(5000);
        assertEquals(PayInComeDeticalActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void profitDetailsLoadTheNextPageOnScroll() throws Exception {
        // Inserts nine profit-share logs for member 1. Row 0 has amount 4321.00 and add time 1,
        // far older than the others at 1900000000+i. The eight newer rows are expected to keep it
        // off the first page.
        for (int i = 0; i < 9; i++) {
            LocalShop.server().store.insert("shuaka_logs", "id", new JSONObject().put("member_id", "1")
                    .put("shuaka_member_name", "13900000000").put("lg_av_amount", i == 0 ? "4321.00" : "1.00")
                    .put("lg_reward_amount", "0.01").put("lg_add_time", i == 0 ? 1 : 1900000000L + i));
        }
        open("1");
        click(view(menu, R.id.tv_pay_income));
        PayInComeDeticalActivity details = (PayInComeDeticalActivity) Pages.start(LocalShop.nextActivity(5000));
        PersonFenRunFragment person = Pages.page(details, PersonFenRunFragment.class);
        // 1000.00 is present on the first page, while the seeded 4321.00 row is not yet loaded.
        assertTrue(LocalShop.waitFor(() -> texts(person.getView()).contains("1000.00"), 10000));
        assertFalse(texts(person.getView()).contains("4321.00"));
        // Scrolling the list to its end asks for the next page, and the oldest row then appears.
        Screen.scrollToEnd((IRecyclerView) view(person, R.id.i_recycler_fy));
        assertTrue(LocalShop.waitFor(() -> texts(person.getView()).contains("4321.00"), 10000));
    }

    @Test
    public void aMemberWithoutAStoreIsTold() {
        open("2");
        click(view(menu, R.id.tv_shop_info));
        Pages.page(host, ShopInfoFragment.class);
        // Member 2 has no store. The info page still opens, and the reply shows 您还不是商家 as a toast,
        // polled for because it arrives asynchronously.
        assertTrue(LocalShop.waitFor(() -> "您还不是商家".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
    }
}
