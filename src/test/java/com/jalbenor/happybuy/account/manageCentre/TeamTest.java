/*
 * Drives the management centre's team screens in a Robolectric-run app against the LocalShop
 * backend. A member is logged in and the centre is opened through the `centre` helper, and clicks
 * lead to each team screen. Each click that starts a screen is read back with
 * `LocalShop.nextActivity` and started by hand with `Pages.start`. Because server replies arrive
 * asynchronously, every assertion on loaded content polls with `LocalShop.waitFor`. The first test
 * edits the stored `members` table before any screen opens, so the team data it fetches already
 * has a second level.
 */
package com.jalbenor.happybuy.account.manageCentre;

import static com.jalbenor.happybuy.account.charge.Pages.click;
import static com.jalbenor.happybuy.account.charge.Pages.texts;
import static com.jalbenor.happybuy.account.charge.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.MyLeaderFragment;
import com.jalbenor.happybuy.account.charge.Pages;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The team in the management centre: subordinates level by level, and the superior. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class TeamTest {

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    /**
     * Logs the given member in, then opens the management centre as page "0" of a grade-one host
     * titled 管理中心. Each test calls this before touching any view, so the login comes first.
     */
    private static ManageCentreFragment centre(String memberId) {
        Pages.logIn(memberId);
        AccountGradeOneActivity host = Pages.open(AccountGradeOneActivity.class, "管理中心", "0");
        return Pages.page(host, ManageCentreFragment.class);
    }

    @Test
    public void subordinatesAreListedLevelByLevel() throws Exception {
        // member 3 joins under member 2, so member 1's team has two levels
        LocalShop.server().store.find("members", "member_id", "3").put("inviter_id", "2");
        ManageCentreFragment page = centre("1");
        click(view(page, R.id.tv_xiashu));
        XiaShuListFragment direct = Pages.page((AccountGradeOneActivity) page.getActivity(), XiaShuListFragment.class);
        // The direct-subordinate list only fills after its request returns, so the test polls up
        // to 10 seconds for member 2's phone instead of asserting at once.
        assertTrue(LocalShop.waitFor(() -> texts(direct.getView()).contains("13800000002"), 10000));

        // Clicking member 2's row does not swap the fragment in place: it fires an intent. The
        // test checks that intent's `name` and `id` extras before starting it as a grade-two
        // screen.
        click(Pages.row(direct.getView(), "13800000002"));
        Intent level2 = LocalShop.nextActivity(5000);
        assertEquals("下属列表", level2.getStringExtra("name"));
        assertEquals("2", level2.getStringExtra("id"));
        GradeFragment second = Pages.page((AccountGradeTwoActivity) Pages.start(level2), GradeFragment.class);
        assertTrue(LocalShop.waitFor(() -> texts(second.getView()).contains("13800000003"), 10000));

        // On the second level, member 3's row (present only because of the `inviter_id` edit
        // above) leads to a `GoodsDetailActivity` intent carrying `id` 3, and that is what the
        // test asserts.
        click(Pages.row(second.getView(), "13800000003"));
        Intent level3 = LocalShop.nextActivity(5000);
        assertEquals(GoodsDetailActivity.class.getName(), level3.getComponent().getClassName());
        assertEquals("3", level3.getStringExtra("id"));
    }

    @Test
    public void theSuperiorIsShownAndATopMemberHasNone() throws Exception {
        // Member 2's superior is member 1, so the leader page is expected to show member 1's phone
        // after the `联系电话：` label.
        click(view(centre("2"), R.id.tv_my_leader));
        Intent leader = LocalShop.nextActivity(5000);
        MyLeaderFragment page = Pages.page((AccountGradeTwoActivity) Pages.start(leader), MyLeaderFragment.class);
        assertTrue(LocalShop.waitFor(() -> texts(page.getView()).contains("联系电话：13800000001"), 10000));

        // Member 1 has no inviter. The leader screen still starts, and the outcome is only a
        // toast, which is why the intent is started without keeping a reference.
        click(view(centre("1"), R.id.tv_my_leader));
        Pages.start(LocalShop.nextActivity(5000));
        // `String.valueOf` turns a missing toast into "null", so the poll keeps waiting instead of
        // throwing while no toast has appeared yet.
        assertTrue(LocalShop.waitFor(() -> "暂无上级".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
    }
}
