/*
 * Checks the 我要升级 (upgrade) flow reached from the management centre: a real-name-verified member
 * picks a grade and an amount, submits, and is then asked for payment proof. Each test reaches the
 * page through `openUpgrade`, which passes through the centre, checks the intent's `tab` extra,
 * and starts a `HomeGuideActivity` holding a `JionWeFragment`. `verifyMember2` must run before
 * `openUpgrade`, because the page reads the real-name status when it loads. Choices are made in
 * popup lists through `pickInPopup`, and results are checked both on screen and in the server
 * store's `upgrades` table.
 */
package com.jalbenor.happybuy.account.manageCentre;

import static com.jalbenor.happybuy.account.charge.Pages.click;
import static com.jalbenor.happybuy.account.charge.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.charge.Pages;
import com.jalbenor.happybuy.homeguide.HomeGuideActivity;
import com.jalbenor.happybuy.homeguide.pager.JionWeFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Applying for a higher membership grade from the management centre (我要升级). */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    /** Management centre → 我要升级, the page it opens. */
    private static JionWeFragment openUpgrade(String memberId) throws Exception {
        // Login must come before opening the host, because the centre and the upgrade page both
        // load data for the logged-in member.
        Pages.logIn(memberId);
        AccountGradeOneActivity centre = Pages.open(AccountGradeOneActivity.class, "管理中心", "0");
        click(view(Pages.page(centre, ManageCentreFragment.class), R.id.tv_shengji));
        Intent upgrade = LocalShop.nextActivity(5000);
        // The upgrade screen is a tab of the home-guide activity, chosen by the `tab` extra, so
        // the extra is asserted before the intent is started.
        assertEquals("我要升级", upgrade.getStringExtra("tab"));
        return Pages.page((HomeGuideActivity) Pages.start(upgrade), JionWeFragment.class);
    }

    /** Member 2 (grade 1, invited by member 1) with an approved real name. */
    private static void verifyMember2() throws Exception {
        // Writes straight to the server store, so it only takes effect if the page has not yet
        // loaded. The tests call it before `openUpgrade`.
        LocalShop.server().store.table("realnames").put(new JSONObject().put("member_id", "2").put("statuss", "3"));
    }

    /** Picks row position of the bottom list the page just opened. */
    private static void pickInPopup(int position) {
        // Takes the popup window Robolectric saw opened most recently. It must therefore be called
        // right after the click that opens the wanted popup, or it would act on an older one.
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        ((ListView) list).performItemClick(null, position, 0);
    }

    private static boolean toast(String text) {
        // `String.valueOf` maps a null latest toast to "null", so this returns false rather than
        // throwing when no toast was shown.
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void applyForAHigherGradeThenTheFeeProofIsAskedFor() throws Exception {
        verifyMember2();
        // The page makes two requests. The form's tag being set and the pay note starting with
        // 选择级别 show that both replies have arrived, and only then are the fields safe to use.
        JionWeFragment page = openUpgrade("2");
        // both replies came: the form is the step (its tag set) and the grades are there (with the pay notes)
        assertTrue(LocalShop.waitFor(() -> view(page, R.id.info_lay).getTag() != null
                && ((TextView) view(page, R.id.pay_desc)).getText().toString().startsWith("选择级别"), 10000));
        // Member 2's current grade is shown as 注册会员 before any choice is made.
        assertEquals("注册会员", ((TextView) view(page, R.id.txt_user)).getText().toString());
        click(view(page, R.id.txt_type));
        // Picking the second grade triggers a lookup that fills the inviter phone with member 1's
        // number, and the test polls for that.
        pickInPopup(1);
        TextView invite = (TextView) view(page, R.id.edt_tell);
        assertTrue(LocalShop.waitFor(() -> invite.getText().toString().equals("13800000001"), 10000));
        click(view(page, R.id.txt_money));
        // The amount popup's second entry is 1999. The same value is later found in the stored
        // upgrade row.
        pickInPopup(1);
        assertEquals("1999", ((TextView) view(page, R.id.txt_money)).getText().toString());
        click(view(page, R.id.tv_button));
        TextView state = (TextView) view(page, R.id.state_txt);
        assertTrue(LocalShop.waitFor(() -> state.getText().toString().equals("升级申请已通过，请上传付款凭证"), 10000));
        // Choosing grade row 1 is expected to store `jibie` "4". The test asserts that mapping
        // without showing how it is derived.
        JSONObject up = LocalShop.server().store.find("upgrades", "member_id", "2");
        assertEquals("4", up.optString("jibie"));
        assertEquals("1999", up.optString("money"));

        // Reopening the page after an approved application shows the payment-proof section instead
        // of the form.
        JionWeFragment again = openUpgrade("2");
        assertTrue(LocalShop.waitFor(() -> view(again, R.id.pay_lay).isShown() && !view(again, R.id.info_lay).isShown(), 10000));
        click(view(again, R.id.tv_button));
        // Submitting with no proof chosen is rejected on the client side with a toast, so the
        // assertion is made without waiting.
        assertTrue(toast("请选择支付凭证！"));
    }

    @Test
    public void aGradeMustBeChosen() throws Exception {
        verifyMember2();
        JionWeFragment page = openUpgrade("2");
        // the application form is the step (its tag set) once MemberManager/index answered
        assertTrue(LocalShop.waitFor(() -> view(page, R.id.info_lay).getTag() != null, 10000));
        click(view(page, R.id.tv_button));
        assertTrue(toast("请选择级别！"));
        // The missing-grade check happens before any request is sent, so the `upgrades` table
        // stays empty.
        assertTrue(LocalShop.server().store.rows("upgrades", u -> true).isEmpty());
    }

    @Test
    public void withoutRealNameTheUpgradeLeadsToVerification() throws Exception {
        JionWeFragment page = openUpgrade("2");
        TextView state = (TextView) view(page, R.id.state_txt);
        // Without a `realnames` row, the status line turns into a link to 资料认证. Clicking it starts
        // the 实名认证 screen, named by the intent's `name` extra.
        assertTrue(LocalShop.waitFor(() -> state.getText().toString().equals("点我进行“资料认证”"), 10000));
        click(state);
        Intent verify = LocalShop.nextActivity(5000);
        assertEquals("实名认证", verify.getStringExtra("name"));
    }
}
