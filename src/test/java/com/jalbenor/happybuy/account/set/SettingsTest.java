/*
 * Opens the settings page in a grade-one host as member 1 and checks the pages reached from it.
 * Tapping about or help moves the host's view pager to page 1 or 2. The title bar's back button
 * returns the pager to page 0 rather than closing the host. The service number and the help list
 * are both filled from the server, so the tests wait for them before reading them.
 */
package com.jalbenor.happybuy.account.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountPages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings with the service number, and the about and help pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private AccountGradeOneActivity host;
    private View set;

    @Before
    public void setUp() {
        LocalShop.reset();
        // Logs in before the host is built, so its pages load as member 1.
        AccountPages.logIn("1");
        host = AccountPages.host(AccountGradeOneActivity.class, "设置", "0");
        set = AccountPages.page(host, 0).getView();
    }

    @Test
    public void aboutAndHelpPagesOpenFromSettings() {
        AccountPages.click(set.findViewById(R.id.tv_about));
        View about = AccountPages.page(host, 1).getView();
        TextView version = about.findViewById(R.id.tv_version_code);
        // The version text is filled in after the page loads, so it is awaited rather than read at
        // once.
        assertTrue(LocalShop.waitFor(() -> "快乐购 V1.0".equals(version.getText().toString()), 10000));
        assertEquals("service@happybuy.invalid", ((TextView) about.findViewById(R.id.tv_email)).getText().toString());
        AccountPages.click(about.findViewById(com.galdetra.applib.R.id.title_bar_back));
        // Back on the about page only moves the pager to 0; the host stays open.
        assertEquals(0, ((android.support.v4.view.ViewPager) host.findViewById(com.galdetra.applib.R.id.base_view_pager)).getCurrentItem());

        AccountPages.click(set.findViewById(R.id.tv_help_centre));
        ExpandableListView help = AccountPages.page(host, 2).getView().findViewById(R.id.elv_help);
        // The adapter is null until the help data arrives, so it is checked before the group
        // count, which should be exactly one.
        assertTrue(LocalShop.waitFor(() -> help.getExpandableListAdapter() != null
                && help.getExpandableListAdapter().getGroupCount() == 1, 10000));
        assertEquals("如何下单？", help.getExpandableListAdapter().getGroup(0).toString());
    }

    @Test
    public void serviceNumberIsDialled() {
        TextView tel = set.findViewById(R.id.tv_kefu);
        assertTrue(LocalShop.waitFor(() -> "4008001000".equals(tel.getText().toString()), 10000));
        AccountPages.click(set.findViewById(R.id.rl_kefu));
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001000", dial.getDataString());
    }
}
