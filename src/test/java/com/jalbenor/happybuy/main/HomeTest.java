/*
 * Robolectric tests of the home page of MainActivity. The page loads the seed home data from the
 * local server. Its entries are clicked, and Robolectric's record of started activities shows
 * which screen each one starts. Category tabs open HomeGuideActivity, whose first page must be
 * that tab's fragment. The recharge-centre tab needs a login and an approved data verification,
 * and the entertainment tab only shows a not-open toast.
 */
package com.jalbenor.happybuy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.happybuy.AppStatics;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.MainActivity;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.charge.ChargeAllActivity;
import com.jalbenor.happybuy.happybroad.HappyBroadActivity;
import com.jalbenor.happybuy.homeguide.HomeGuideActivity;
import com.jalbenor.happybuy.homeguide.pager.HaiMarketFragment;
import com.jalbenor.happybuy.homeguide.pager.JionWeFragment;
import com.jalbenor.happybuy.homeguide.pager.haipeitao.HaiTaoFragment;
import com.jalbenor.happybuy.homeguide.pager.haiqilai.DuiHuanFragment;
import com.jalbenor.happybuy.homeguide.pager.haiqilai.HaiQiLaiFragment;
import com.jalbenor.happybuy.homeguide.pager.share.GoShareFragment;
import com.jalbenor.happybuy.homeguide.pager.uniteShop.UniteShopFragment;
import com.jalbenor.happybuy.login.UserEnterActivity;
import com.jalbenor.happybuy.mall.SearchFindActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

/** The home page shows Show/index and its entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        LocalShop.reset();
        AppStatics.reset();
    }

    /**
     * Logs the member in through a UserEnterActivity instance, so a main screen opened afterwards
     * starts as that member.
     */
    private static void logIn(String memberId) {
        LocalShop.logIn(Robolectric.buildActivity(UserEnterActivity.class).setup().get(), memberId);
    }

    /** Opens the app's main screen and waits for the home data. */
    private static MainActivity openHome() {
        // The hot-goods adapter is filled from a reply, so a non-empty count marks the home data
        // as loaded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hot = (RecyclerView) main.findViewById(R.id.ry_haipei);
        assertTrue(LocalShop.waitFor(() -> hot.getAdapter().getItemCount() > 0, 10000));
        // Clears the starts made while the screen opened, so later clicks see only their own.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /**
     * The queue is cleared before the click and read after it, so null means this click started no
     * activity.
     */
    private static Intent click(View view) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent clickTab(MainActivity main, String name) {
        // Tabs are looked up by a tag equal to their shown name inside main_recycler.
        return click(main.findViewById(R.id.main_recycler).findViewWithTag(name));
    }

    @Test
    public void homeShowsTheShopDataAndOpensSearchNewsAndMore() {
        MainActivity main = openHome();
        // hot goods 1, 3 and 7; both news titles in the marquee; categories, new and recommended rows
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.ry_haipei)).getAdapter().getItemCount());
        ViewGroup marquee = (ViewGroup) main.findViewById(R.id.marqueeTv);
        assertEquals(2, marquee.getChildCount());
        assertEquals("快乐购新版上线", ((TextView) marquee.getChildAt(0)).getText().toString());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.i_recycler);
        assertTrue(list.getAdapter().getItemCount() > 6);

        assertEquals(SearchFindActivity.class.getName(), click(main.findViewById(R.id.txt_find)).getComponent().getClassName());
        assertEquals(HappyBroadActivity.class.getName(), click(main.findViewById(R.id.ll_happy_broad)).getComponent().getClassName());
        Intent more = click(main.findViewById(R.id.goods_more));
        // The more link's intent is built into a HomeGuideActivity to check that its first page is
        // DuiHuanFragment.
        HomeGuideActivity guide = Robolectric.buildActivity(HomeGuideActivity.class, more).setup().get();
        assertTrue(guide.getListPages().get(0) instanceof DuiHuanFragment);
    }

    @Test
    public void categoryTabsOpenTheirPages() {
        // Logging in first is needed because, without a login, 我要加入 sends the user to the login
        // screen instead of the guide.
        logIn("1");
        MainActivity main = openHome();
        Map<String, Class<? extends Fragment>> pages = new LinkedHashMap<>();
        pages.put("嗨呸商城", HaiMarketFragment.class);
        pages.put("嗨起来", HaiQiLaiFragment.class);
        pages.put("嗨呸淘", HaiTaoFragment.class);
        pages.put("我要加入", JionWeFragment.class);
        pages.put("我要分享", GoShareFragment.class);
        pages.put("联盟商家", UniteShopFragment.class);
        // LinkedHashMap keeps the tabs in the order they were put, so failures always appear in
        // the same order. Each intent is built into a HomeGuideActivity and its first list page is
        // checked.
        for (Map.Entry<String, Class<? extends Fragment>> page : pages.entrySet()) {
            Intent open = clickTab(main, page.getKey());
            assertEquals(HomeGuideActivity.class.getName(), open.getComponent().getClassName());
            HomeGuideActivity guide = Robolectric.buildActivity(HomeGuideActivity.class, open).setup().get();
            Fragment root = guide.getListPages().get(0);
            assertTrue(page.getKey() + " opened " + root, page.getValue().isInstance(root));
        }
        // member 1 passed the data verification (statuss 3)
        assertTrue(LocalShop.waitFor(() -> {
            Intent charge = clickTab(main, "充值中心");
            return charge != null && ChargeAllActivity.class.getName().equals(charge.getComponent().getClassName());
        }, 10000));
        // The entertainment tab starts nothing, and its refusal is shown only as a toast.
        assertNull(clickTab(main, "娱乐中心"));
        assertEquals("暂未开放，请耐心等待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gatedTabsNeedLoginAndVerification() throws Exception {
        MainActivity main = openHome();
        // With no one logged in, the tab starts UserEnterActivity and asks for a login.
        Intent login = clickTab(main, "我要加入");
        assertEquals(UserEnterActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("请先进行登录操作", ShadowToast.getTextOfLatestToast());

        // member 1's data verification is under review again: no recharge centre
        LocalShop.server().store.find("realnames", "member_id", "1").put("statuss", "1")
                .put("review_at", Store.now() + 3600);
        // The realname record is changed before logIn and a fresh openHome, so the new main screen
        // meets the under-review state.
        logIn("1");
        MainActivity again = openHome();
        // Both must hold on the same poll: no activity started, and the latest toast is the
        // under-review one.
        assertTrue(LocalShop.waitFor(() -> clickTab(again, "充值中心") == null
                && "资料认证审核中".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
