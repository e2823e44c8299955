/*
 * Opens the credit card page from the money tab's 申请 popup for member "1". The page's web view
 * must load ConstantUtil.adrHost first, and back must step through the web history before
 * finishing the activity.
 */
package com.jalbenor.happybuy.xinyongka;

import static com.jalbenor.happybuy.jinfu.MoneyScreens.follow;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.jinfu.MoneyScreens;
import com.jalbenor.happybuy.util.ConstantUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Apply for a credit card from the money tab's 申请 popup; the bank's pages open, back walks their history. */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardTest {

    @Before
    public void setUp() {
        MoneyScreens.reset();
    }

    @Test
    public void theBankPagesOpenAndBackWalksTheirHistory() {
        MoneyScreens.moneyTab("1").getView().findViewById(R.id.tv_applay).performClick();
        // The popup is found as the application's latest popup window, and its tv_grade item is
        // what starts ApplayCardActivity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_grade).performClick();
        ApplayCardActivity apply = follow(ApplayCardActivity.class);
        WebView web = (WebView) view(apply, WebInvestFragment.class, R.id.web_invest);
        // The bank page loaded first is ConstantUtil.adrHost.
        assertEquals(ConstantUtil.adrHost, shadowOf(web).getLastLoadedUrl());

        // While the web view reports history to go back to, back calls goBack once and keeps the
        // activity open.
        shadowOf(web).setCanGoBack(true); // the user went on to a further bank page
        apply.onBackPressed();
        assertFalse(apply.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // With no web history left, the next back finishes the activity.
        shadowOf(web).setCanGoBack(false);
        apply.onBackPressed();
        assertTrue(apply.isFinishing());
    }
}
