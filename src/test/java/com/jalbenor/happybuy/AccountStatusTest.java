/*
 * Tests the account-state check that MainActivity runs, and the manual logout, against LocalShop's
 * in-process server and store. setUp resets LocalShop and AppStatics and logs member "1" in
 * through UserEnterActivity, so each test starts with uId "1" stored. The tests change
 * member_state on the server record directly. They then advance the main looper by two minutes to
 * reach the next check and wait for its reply with LocalShop.waitFor.
 */
package com.jalbenor.happybuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.galdetra.applib.util.SharePreferenceUtil;
import com.jalbenor.happybuy.account.myselfcentre.SelfCentreActivity;
import com.jalbenor.happybuy.login.UserEnterActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A member frozen on the server is logged out by the 2-minute check; 退出 logs out by hand. */
@RunWith(RobolectricTestRunner.class)
public class AccountStatusTest {
    private SharePreferenceUtil sp;

    @Before
    public void setUp() {
        LocalShop.reset();
        AppStatics.reset();
        sp = SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        LocalShop.logIn(Robolectric.buildActivity(UserEnterActivity.class).setup().get(), "1");
    }

    @Test
    public void freezingIsNoticedWithinTwoMinutes() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // With a condition that never holds, this only gives the startup work time to run.
        LocalShop.waitFor(() -> false, 1000);
        LocalShop.server().store.find("members", "member_id", "1").put("member_state", 0);
        LocalShop.waitFor(() -> false, 1000);
        // Freezing on the server changes nothing locally until the next check runs.
        assertEquals("1", sp.getString("uId"));

        // Clearing earlier starts means nextActivity sees the relogin intent and not the launch of
        // MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Two minutes of looper time runs the next scheduled check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(LocalShop.waitFor(() -> sp.getString("uId").isEmpty(), 10000));
        assertEquals("您的账户已被冻结，请联系客服！", ShadowToast.getTextOfLatestToast());
        // The logout also clears the stored pay value.
        assertEquals("", sp.getString("pay"));
        Intent relogin = LocalShop.nextActivity(5000);
        assertEquals(UserEnterActivity.class.getName(), relogin.getComponent().getClassName());
    }

    @Test
    public void theCheckStopsWhenTheMainScreenCloses() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LocalShop.waitFor(() -> false, 1000);
        // Once MainActivity is destroyed, the check no longer runs, so the frozen state goes
        // unnoticed and uId stays "1".
        main.destroy();
        LocalShop.server().store.find("members", "member_id", "1").put("member_state", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        LocalShop.waitFor(() -> false, 2000);
        assertEquals("1", sp.getString("uId"));
    }

    @Test
    public void logOutClearsTheAccountAndAsksForLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moving the pager off tab 0 first makes the later return to the home tab observable.
        main.findViewById(R.id.tab_indicator3).performClick();
        ViewPager tabs = (ViewPager) main.findViewById(R.id.view_pager);
        assertTrue(tabs.getCurrentItem() > 0);

        SelfCentreActivity self = Robolectric.buildActivity(SelfCentreActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // tv_button is the logout button: it clears uId and keyong, finishes the screen and starts
        // UserEnterActivity.
        self.findViewById(R.id.tv_button).performClick();
        assertEquals("", sp.getString("uId"));
        assertEquals("", sp.getString("keyong"));
        assertTrue(self.isFinishing());
        assertEquals(UserEnterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // the exitApp broadcast takes MainActivity back to its home tab
        assertTrue(LocalShop.waitFor(() -> tabs.getCurrentItem() == 0, 2000));
    }
}
