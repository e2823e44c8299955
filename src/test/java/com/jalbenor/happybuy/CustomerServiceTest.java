/*
 * Checks two customer-service entry points against the local shop server. A tap on the home list's
 * item tagged 在线客服 must start an ACTION_VIEW intent with the mqqwpa scheme. The settings page must
 * fill its service number from a server reply and dial that number. setUp first puts the server
 * back to its seed data, so the number comes from the seed.
 */
package com.jalbenor.happybuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalbenor.happybuy.account.AccountGradeOneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Customer service opens the QQ chat from the home tabs and dials the service number from the settings. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Before
    public void setUp() {
        LocalShop.reset();
        AppStatics.reset();
    }

    @Test
    public void homeTabOpensQqChatAndSettingsDialTheServiceNumber() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops intents queued while MainActivity was set up, so the next getNextStartedActivity
        // returns the one the tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The item is found by its view tag inside the recycler rather than by position.
        main.findViewById(R.id.main_recycler).findViewWithTag("在线客服").performClick();
        Intent qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa", qq.getData().getScheme());

        Intent set = new Intent(RuntimeEnvironment.getApplication(), AccountGradeOneActivity.class)
                .putExtra("name", "设置").putExtra("id", "0");
        AccountGradeOneActivity host = Robolectric.buildActivity(AccountGradeOneActivity.class, set).setup().get();
        // The settings page is the host's first pager fragment; its view exists once setup has
        // created it.
        View page = host.getListPages().get(0).getView();
        TextView tel = (TextView) page.findViewById(R.id.tv_kefu);
        // The number arrives from the server on another thread; waitFor runs the main looper until
        // the text is non-empty, up to 10 s, so the tap below dials a loaded number.
        assertTrue(LocalShop.waitFor(() -> tel.getText().length() > 0, 10000));
        page.findViewById(R.id.rl_kefu).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The same tel value identifies the seed account_settings row that UpdateCheckTest edits.
        assertEquals("tel:4008001000", dial.getData().toString());
    }
}
