/*
 * Drives the main screen's mine tab through Robolectric and checks what it shows before and after
 * a login. In the first test, tapping the tab while logged out starts UserEnterActivity. The test
 * then types a phone number and password, and hands the login's result code back to MainActivity
 * as an activity result. After that it reads the member fields on MineFragment and clicks each
 * account entry, checking the class started and its "name" extra. In the second test, member "2"
 * is logged in directly, and the merchant block must be gone. LocalShop and AppStatics are reset
 * before every test, so no login or data carries over.
 */
package com.jalbenor.happybuy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbenor.happybuy.AppStatics;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.MainActivity;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.managerJifen.ManageJiFenActivity;
import com.jalbenor.happybuy.account.myselfcentre.SelfCentreActivity;
import com.jalbenor.happybuy.account.order.AccountOrderActivity;
import com.jalbenor.happybuy.account.shopOrder.ManageOrderActivity;
import com.jalbenor.happybuy.account.shoucang.MyShouCangActivity;
import com.jalbenor.happybuy.account.sms.SMSCentreActivity;
import com.jalbenor.happybuy.jinfu.MyShouYiActivity;
import com.jalbenor.happybuy.login.UserEnterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mine tab: without login it asks for one; after it, the member's data and one entry per account screen. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Static login and shop state lives for the whole JVM, so without these resets a login made in
     * one test would change what the tab shows in the next.
     */
    @Before
    public void setUp() {
        LocalShop.reset();
        AppStatics.reset();
    }

    /**
     * Returns null until the tab has been shown and its fragment attached, which is why callers
     * poll it instead of reading it once.
     */
    private static MineFragment mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        return null;
    }

    /**
     * Casts the found view to TextView, so the id must name a text view on that page.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void logInFromTheMineTabThenEachEntryOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops activities queued while MainActivity was set up, so the next one read is the one
        // the tab click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.tab_indicator3).performClick();
        // A logged-out click does not switch the tab; it starts the login screen instead, and this
        // is that intent.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserEnterActivity.class.getName(), ask.getComponent().getClassName());

        // The login is built from the very intent MainActivity started, so it gets whatever extras
        // MainActivity put on it.
        UserEnterActivity login = Robolectric.buildActivity(UserEnterActivity.class, ask).setup().get();
        ((EditText) login.findViewById(R.id.edt_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_pw)).setText("123456");
        // The login reply arrives asynchronously, so the test waits for the login activity to
        // finish rather than checking at once.
        login.findViewById(R.id.button).performClick();
        assertTrue(LocalShop.waitFor(login::isFinishing, 10000));
        // Feeds the login's result code to MainActivity as if the screen it started for a result
        // had returned; without this MainActivity never learns of the login.
        shadowOf(main).receiveResult(ask, shadowOf(login).getResultCode(), null);
        // Both the fragment and its view must exist; mine(main) is asked twice because it is null
        // until the fragment is attached.
        assertTrue(LocalShop.waitFor(() -> mine(main) != null && mine(main).getView() != null, 5000));

        View page = mine(main).getView();
        assertEquals("张明", text(page, R.id.txt_name));
        assertEquals("账号：13800000001", text(page, R.id.txt_account));
        // The total and available figures are bare two-decimal numbers, while the 货款 line below
        // keeps its label prefix.
        assertEquals("5000.00", text(page, R.id.txt_all_can));
        assertEquals("1000.00", text(page, R.id.txt_keyong));
        assertEquals("货款：300.00", text(page, R.id.txt_huokuan));
        // This member has the merchant block shown, which is why the merchant entries in the table
        // below can be clicked.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_merchant).getVisibility());

        // Each row holds the clicked view id, the activity class it must start, and the expected
        // "name" extra. A null marks entries that send no name, and getStringExtra returns null
        // for a missing extra, so assertEquals(null, ...) checks its absence. The same name, 交易记录,
        // is expected on two different classes.
        Object[][] entries = {
                {R.id.mine_self, SelfCentreActivity.class, null},
                {R.id.mine_order, AccountOrderActivity.class, null},
                {R.id.mine_collect, MyShouCangActivity.class, null},
                {R.id.mine_sms, SMSCentreActivity.class, null},
                {R.id.mine_jifen, ManageJiFenActivity.class, null},
                {R.id.mine_shouyi, MyShouYiActivity.class, null},
                {R.id.mine_shop_order, ManageOrderActivity.class, null},
                {R.id.mine_yue, AccountGradeTwoActivity.class, "账户余额"},
                {R.id.mine_modify, AccountGradeTwoActivity.class, "修改密码"},
                {R.id.mine_takings, AccountGradeTwoActivity.class, "交易记录"},
                {R.id.mine_charge, AccountGradeOneActivity.class, "充值"},
                {R.id.mine_transfer, AccountGradeOneActivity.class, "积分转账"},
                {R.id.mine_duichong, AccountGradeOneActivity.class, "积分对冲"},
                {R.id.mine_sell, AccountGradeOneActivity.class, "出售"},
                {R.id.mine_trans, AccountGradeOneActivity.class, "交易记录"},
                {R.id.mine_fenxiao, AccountGradeOneActivity.class, "分销购物"},
                {R.id.mine_centre, AccountGradeOneActivity.class, "管理中心"},
                {R.id.mine_set, AccountGradeOneActivity.class, "设置"},
                {R.id.mine_shop, AccountGradeOneActivity.class, "商家管理"},
        };
        for (Object[] entry : entries) {
            // Cleared on every pass so the intent read next belongs to this click only.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            page.findViewById((Integer) entry[0]).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), open.getComponent().getClassName());
            assertEquals(entry[2], open.getStringExtra("name"));
        }
        // the merchant's takings go by the store kind
        page.findViewById(R.id.mine_takings).performClick();
        // The loop has read every queued start, so this is the intent of the second takings click;
        // it also carries an "id" extra of "1".
        assertEquals("1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void memberWithoutAStoreSeesNoMerchantEntries() {
        // Logs member "2" in without the login screen, so the tab click below opens the fragment
        // instead of asking for a login.
        LocalShop.logIn(Robolectric.buildActivity(UserEnterActivity.class).setup().get(), "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_indicator3).performClick();
        assertTrue(LocalShop.waitFor(() -> mine(main) != null && mine(main).getView() != null, 5000));
        View page = mine(main).getView();
        assertEquals("李华", text(page, R.id.txt_name));
        assertEquals("50.00", text(page, R.id.txt_all_can));
        // GONE rather than INVISIBLE, so the merchant block takes no space for this member.
        assertEquals(View.GONE, page.findViewById(R.id.ll_merchant).getVisibility());
    }
}
