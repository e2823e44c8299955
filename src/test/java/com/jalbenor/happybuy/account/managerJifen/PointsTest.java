/*
 * Covers the points management activity. The `KeYongFragment` (usable points) and
 * `TuiJianFragment` (commission points) pages both sit in `ManageJiFenActivity` and show member
 * balances from the server store. The usable page's header leads to an explanation screen, which
 * in turn opens a 积分记录 record list for the `yongjin_log` kind, all reached by starting captured
 * intents. Commission points are moved through a confirmation dialog, and the result is checked on
 * screen, in a toast and in the stored `available_money`.
 */
package com.jalbenor.happybuy.account.managerJifen;

import static com.jalbenor.happybuy.account.charge.Pages.click;
import static com.jalbenor.happybuy.account.charge.Pages.texts;
import static com.jalbenor.happybuy.account.charge.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.charge.Pages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Points overview, their records and explanation, and moving commission points to usable ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PointsTest {

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    private static JSONObject member(String id) {
        return LocalShop.server().store.find("members", "member_id", id);
    }

    @Test
    public void overviewListsThePointsLogAndTheExplanationOpensEachKindsRecords() throws Exception {
        Pages.logIn("1");
        // The activity is opened without a title or id extra, so it is expected to build its own
        // pages.
        ManageJiFenActivity host = Pages.open(ManageJiFenActivity.class, null, null);
        KeYongFragment keyong = Pages.page(host, KeYongFragment.class);
        // The usable-points log lists the sale entry 积分挂售 but not the recharge entry 账户充值, so each
        // log shows only its own kind.
        assertTrue(LocalShop.waitFor(() -> texts(keyong.getView()).contains("积分挂售"), 10000));
        assertEquals("1000.00", ((TextView) view(keyong, R.id.tv_keyong_jifen)).getText().toString());
        assertFalse(texts(keyong.getView()).contains("账户充值"));

        click(view(keyong, R.id.ll_keyong));
        Intent explain = LocalShop.nextActivity(5000);
        assertEquals(JiFenExplainActivity.class.getName(), explain.getComponent().getClassName());
        Activity explainScreen = Pages.start(explain);
        click(explainScreen.findViewById(R.id.tv_see_recoder));
        Intent records = LocalShop.nextActivity(5000);
        assertEquals("积分记录", records.getStringExtra("name"));
        // The explanation screen opens the records list with `id` `yongjin_log`, which selects the
        // commission log.
        assertEquals("yongjin_log", records.getStringExtra("id"));
        AccountGradeOneActivity recordScreen = (AccountGradeOneActivity) Pages.start(records);
        JiFenRecoderFragment list = Pages.page(recordScreen, JiFenRecoderFragment.class);
        assertTrue(LocalShop.waitFor(() -> texts(list.getView()).contains("推荐会员13800000002消费佣金"), 10000));
        // The commission log shows the consumption commission from member 2 and excludes the sale
        // entry seen in the usable log.
        assertFalse(texts(list.getView()).contains("积分挂售"));
    }

    @Test
    public void commissionPointsMoveToUsablePoints() {
        Pages.logIn("1");
        ManageJiFenActivity host = Pages.open(ManageJiFenActivity.class, null, null);
        TuiJianFragment tuijian = Pages.page(host, TuiJianFragment.class);
        TextView shown = (TextView) view(tuijian, R.id.tv_account_jifen);
        // The 200.00 is read without waiting: it is expected to be on screen once `Pages.page`
        // returns.
        assertEquals("200.00", shown.getText().toString());
        click(view(tuijian, R.id.tv_duichong));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertTrue(LocalShop.waitFor(() -> shown.getText().toString().equals("0.00"), 10000));
        assertEquals("兑换成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // Moving 200 commission points raises member 1's usable balance from 1000.00 to 1200.00,
        // and the shown commission drops to 0.00.
        assertEquals("1200.00", member("1").optString("available_money"));
    }

    @Test
    public void withoutCommissionPointsNothingMoves() {
        Pages.logIn("2");
        ManageJiFenActivity host = Pages.open(ManageJiFenActivity.class, null, null);
        TuiJianFragment tuijian = Pages.page(host, TuiJianFragment.class);
        // both logs of the member are empty: each page says so first
        assertTrue(LocalShop.waitFor(() -> ShadowToast.shownToastCount() >= 2, 10000));
        click(view(tuijian, R.id.tv_duichong));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertTrue(LocalShop.waitFor(() -> "暂无可兑换的推荐积分".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        // Member 2 had no commission points, so `available_money` stays at 20.00.
        assertEquals("20.00", member("2").optString("available_money"));
    }
}
