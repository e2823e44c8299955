/*
 * Tests DyBaseActivityVp through Host, a minimal subclass. Host adds a bare fragment as the index
 * page and reads whereId from the intent. The first test adds named pages and checks which page is
 * current and how many there are. It then presses back, which returns to the index page and, on
 * the index, finishes the host. The second test sends "exitApp" broadcasts with different goWhere
 * values and checks which hosts finish.
 */
package dy.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.galdetra.applib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pager host's pages, its back key and its exitApp broadcast, through a small test host. */
@RunWith(RobolectricTestRunner.class)
public class DyBaseActivityVpTest {

    /**
     * Only the members needed to run the base class are given; operate does nothing, since no test
     * sends it work.
     */
    public static class Host extends DyBaseActivityVp {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Android needs the theme set before super.onCreate creates the views, so this order
            // must stay.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected Fragment dyPagesAddIndex() {
            // A plain fragment serves as page 0, the index page that back returns to.
            return new Fragment();
        }

        @Override
        protected void getExtras() {
            // whereId defaults to 0 when the intent carries no "whereId" extra.
            whereId = getIntent().getIntExtra("whereId", 0);
        }

        @Override
        public void operate(int operateType, String key) {
        }
    }

    /**
     * Builds and fully starts a Host with the given whereId, the value the exitApp broadcast is
     * matched against.
     */
    private Host start(int whereId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Host.class).putExtra("whereId", whereId);
        return Robolectric.buildActivity(Host.class, intent).setup().get();
    }

    @Test
    public void knownNameSwitchesBackNewNameAppendsBackGoesToIndex() {
        Host host = start(0);
        Fragment a = new Fragment();
        // A new name is appended after the index page and made current: "a" goes to page 1, "b" to
        // page 2.
        host.dyPagesAddChild(a, "a");
        assertEquals(1, host.bViewPager.getCurrentItem());
        host.dyPagesAddChild(new Fragment(), "b");
        assertEquals(2, host.bViewPager.getCurrentItem());
        // A name already known switches to its page: the count stays 3 and page 1 is still the
        // first fragment, not the new one.
        host.dyPagesAddChild(new Fragment(), "a");
        assertEquals(1, host.bViewPager.getCurrentItem());
        assertEquals(3, host.bViewPager.getAdapter().getCount());
        assertSame(a, host.getListPages().get(1));

        // Back on a non-index page goes to page 0 without finishing; back on page 0 then finishes.
        host.onBackPressed();
        assertEquals(0, host.bViewPager.getCurrentItem());
        assertFalse(host.isFinishing());
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void exitAppFinishesOnItsWhereIdOrOne() {
        Host two = start(2);
        Host zero = start(0);
        // goWhere 3 matches neither host; 2 finishes only the host started with whereId 2; 1 then
        // finishes the host with whereId 0.
        exitApp(3);
        assertFalse(two.isFinishing());
        assertFalse(zero.isFinishing());
        exitApp(2);
        assertTrue(two.isFinishing());
        assertFalse(zero.isFinishing());
        exitApp(1);
        assertTrue(zero.isFinishing());
    }

    private void exitApp(int goWhere) {
        // sendBroadcastSync runs the receivers before it returns, so the asserts right after see
        // the result.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcastSync(new Intent("exitApp").putExtra("goWhere", goWhere));
    }
}
