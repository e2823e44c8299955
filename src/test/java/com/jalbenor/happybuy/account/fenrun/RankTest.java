/*
 * Checks two ranking screens for member 1: the points ranking reached from the profit-share page's
 * title button, and the card-swipe profit ranking in its own activity. Both wait for the
 * asynchronously loaded first entry and compare its text.
 */
package com.jalbenor.happybuy.account.fenrun;

import static com.jalbenor.happybuy.account.charge.Pages.click;
import static com.jalbenor.happybuy.account.charge.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.charge.Pages;
import com.jalbenor.happybuy.account.managerJifen.JIFenRankFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The points ranking (龙虎榜) and the card-swipe profit ranking. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    @Before
    public void setUp() {
        LocalShop.reset();
        Pages.logIn("1");
    }

    /**
     * Exact text match; rankings format figures with two decimals.
     */
    private static boolean shows(android.support.v4.app.Fragment page, int id, String text) {
        return ((TextView) view(page, id)).getText().toString().equals(text);
    }

    @Test
    public void pointsRankingPutsTheMostPointsFirst() throws Exception {
        // The host picks the profit page from the "我的分润" name extra.
        AccountGradeOneActivity fenrun = Pages.open(AccountGradeOneActivity.class, "我的分润", "0");
        click(view(Pages.page(fenrun, MyFenRunFragment.class), R.id.title_bar_edt));
        Intent rank = LocalShop.nextActivity(5000);
        assertEquals("积分排行榜", rank.getStringExtra("name"));
        // The started Intent is built by hand into AccountGradeTwoActivity, which shows the
        // ranking page.
        JIFenRankFragment page = Pages.page((AccountGradeTwoActivity) Pages.start(rank), JIFenRankFragment.class);
        assertTrue(LocalShop.waitFor(() -> shows(page, R.id.tv_one_jifen, "8000.00"), 10000));
        // The higher 8000.00 is first and 100.00 second, so the list is ordered by points,
        // descending.
        assertTrue(shows(page, R.id.tv_two_jifen, "100.00"));
    }

    @Test
    public void swipeProfitRankingAddsUpEachMembersRewards() {
        // Null name skips the extras, since this activity is opened without any.
        RankActivity host = Pages.open(RankActivity.class, null, null);
        AllRankFragment all = Pages.page(host, AllRankFragment.class);
        // The first entry is expected to show 7.80.
        assertTrue(LocalShop.waitFor(() -> shows(all, R.id.tv_one_jifen, "7.80"), 10000));
    }
}
