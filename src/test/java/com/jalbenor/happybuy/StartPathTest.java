/*
 * Follows the launch path with preferences emptied by LocalShop.reset. The first launch routes to
 * GuideActivity, whose enter button stays hidden until the pager reaches index 2. Tapping the
 * button stores the installed versionCode, closes the guide and opens MainActivity on tab 0 with
 * its main fragment added. A second StartActivity launch in the same test reads the saved
 * versionCode and goes straight to MainActivity. The two launches share the preferences, so they
 * must run in this order.
 */
package com.jalbenor.happybuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galdetra.applib.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first launch shows the guide; leaving it saves the version; later launches go straight to the main page. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    @Test
    public void firstLaunchGuidesThenLaterLaunchesOpenMain() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        // The splash delays the next screen, so nextActivity advances the looper clock for up to 5
        // s until the started intent appears.
        Intent guide = LocalShop.nextActivity(5000);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        View enter = guideScreen.findViewById(R.id.btn_enter);
        // On the first page the button is GONE; only the last page shows it.
        assertEquals(View.GONE, enter.getVisibility());
        ((ViewPager) guideScreen.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        int installed = guideScreen.getPackageManager().getPackageInfo(guideScreen.getPackageName(), 0).versionCode;
        // The saved value must equal the package's versionCode; the later launch compares against
        // it.
        assertEquals(installed, SharePreferenceUtil.getInstance(guideScreen).getInt("versionCode"));
        assertTrue(guideScreen.isFinishing());

        // The enter tap starts MainActivity directly, so the intent is already queued and needs no
        // looper wait.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager tabs = (ViewPager) mainScreen.findViewById(R.id.view_pager);
        assertEquals(0, tabs.getCurrentItem());
        assertTrue(mainScreen.getFmPageMain().isAdded());

        // Clears intents from the first run so the wait below sees only what the second launch
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent again = LocalShop.nextActivity(5000);
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
    }
}
