/*
 * Fills member 2's real-name form through its choice dialogs, gallery picks and text fields,
 * submits it, and checks both the realnames row in the store and the personal centre's real-name
 * label. fillForm picks the document type, a bank from a list loaded from the server, and the join
 * row. It then uploads four photos one at a time, waiting after each until the fragment's private
 * map holds one more entry. The review outcome is forced by clearing review_at in the store. With
 * bank number 12345 the centre shows the refused label; with the full number it shows approved.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountPages;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Real-name data with four photos is sent for review; the review's outcome decides what the pages show. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    /**
     * Replaced by each open(); the re-post test opens a second host on the same member.
     */
    private AccountGradeOneActivity host;
    /**
     * View of the host's first page, where every field and row lives.
     */
    private View page;

    @Before
    public void setUp() {
        LocalShop.reset();
        // Storage reading is granted up front for the gallery picks that photo() makes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void open(String member, String status) {
        AccountPages.logIn(member);
        // The third argument is the review status the page opens in. As the tests show, 0 gives
        // the empty form, 2 the refusal panel and 3 the approved data read-only.
        host = AccountPages.host(AccountGradeOneActivity.class, "实名认证", status);
        page = AccountPages.page(host, 0).getView();
    }

    /**
     * Opens the row's choice dialog and clicks the list item at the given position.
     */
    private void pick(int row, int item) {
        AccountPages.click(page.findViewById(row));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_grade)).performItemClick(null, item, 0);
    }

    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Picks a photo from the gallery for the row; the page uploads it at once. */
    private void photo(int row) throws Exception {
        AccountPages.click(page.findViewById(row));
        // The album button of the photo dialog starts a pick for a result, which is read next.
        ShadowDialog.getLatestDialog().findViewById(com.galdetra.applib.R.id.win_camera_album).performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        // The picture is copied to a fresh temp file and handed back as a file Uri in the pick's
        // result.
        File png = File.createTempFile("card", ".png");
        Files.write(png.toPath(), Files.readAllBytes(new File("stubs/server/img/idcard.png").toPath()));
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    private void fillForm(String bankNumber) throws Exception {
        pick(R.id.rl_zhengjian_type, 1);
        AccountPages.click(page.findViewById(R.id.rl_select_bank));
        ListView banks = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_grade);
        // The bank list fills asynchronously with three entries. Item 1 is the one the approval
        // test finds stored as the bank name.
        assertTrue(LocalShop.waitFor(() -> banks.getAdapter().getCount() == 3, 10000));
        banks.performItemClick(null, 1, 0);
        pick(R.id.rl_join, 0);
        int[] rows = {R.id.ll_person_card_zheng, R.id.ll_person_card_fan, R.id.ll_hand_held_card, R.id.ll_bank_card_zheng};
        for (int i = 0; i < rows.length; i++) {
            photo(rows[i]);
            // Copied to an effectively final local so the lambda can use it. For example, after
            // the second photo the map must hold 2 entries.
            int uploaded = i + 1;
            assertTrue(LocalShop.waitFor(() -> slots().size() == uploaded, 10000));
        }
        type(R.id.et_real_name, "李华");
        type(R.id.et_real_qq, "20002");
        type(R.id.et_zhengjian_address, "济南市市中区经四路20号");
        type(R.id.et_zhengjian_num, "11010519491231002X");
        type(R.id.et_bank_sheng, "山东省");
        type(R.id.et_bank_shi, "济南市");
        type(R.id.et_bank_qu, "市中区");
        type(R.id.et_bank_address, "建设银行经四路支行");
        type(R.id.et_ownner_name, "李华");
        type(R.id.et_bank_number, bankNumber);
        type(R.id.et_bank_phone, "13800000002");
    }

    /** The photo URLs the page has got back from its uploads so far. */
    private Map<?, ?> slots() {
        try {
            // Reflection on RealNameFragment's private field map; if the field is renamed, this
            // fails with IllegalStateException.
            Field f = RealNameFragment.class.getDeclaredField("map");
            f.setAccessible(true);
            return (Map<?, ?>) f.get(AccountPages.page(host, 0));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void submit(String toast) {
        ShadowToast.reset();
        AccountPages.click(page.findViewById(R.id.tv_button));
        // Waits for this exact toast, then asserts again so that a timeout fails showing the text
        // actually shown.
        LocalShop.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The review period passes (account_settings review_seconds). */
    private JSONObject reviewed() throws Exception {
        JSONObject rn = LocalShop.server().store.find("realnames", "member_id", "2");
        // Setting review_at to 0 makes the review period count as passed, so the next centre
        // opening shows the outcome.
        rn.put("review_at", 0);
        return rn;
    }

    private String centreState() {
        // Builds a new centre activity on each call, so the label reflects the store at that
        // moment.
        return ((TextView) SelfCentreTest.openCentre().findViewById(R.id.tv_real_name)).getText().toString();
    }

    @Test
    public void submittedDataIsApprovedAfterReview() throws Exception {
        open("2", "0");
        fillForm("6217000010000000002");
        submit("提交成功，请等待审核");
        assertTrue(host.isFinishing());
        JSONObject rn = LocalShop.server().store.find("realnames", "member_id", "2");
        // statuss 1 is the pending state right after submitting; the centre shows it as in
        // progress.
        assertEquals("1", rn.getString("statuss"));
        assertEquals("中国建设银行", rn.getString("bank_name"));
        // Document type item 1 is stored as card_type 2, and item 0 is stored as 1 in the
        // document-type test.
        assertEquals("2", rn.getString("card_type"));
        // Photo URLs in the row contain upload=, as do the URLs the uploads gave back.
        assertTrue(rn.getString("shouchishenfenzheng_img").contains("upload="));
        assertEquals("认证中", centreState());

        reviewed();
        assertEquals("已认证", centreState());
    }

    @Test
    public void refusedDataCanBeSentAgain() throws Exception {
        open("2", "0");
        fillForm("12345");
        submit("提交成功，请等待审核");
        reviewed();
        assertEquals("认证失败", centreState());

        // Reopening with status 2 shows the refusal panel and hides the form until re-post is
        // pressed.
        open("2", "2");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_shenghe_no).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.sc_ziliao).getVisibility());
        AccountPages.click(page.findViewById(R.id.tv_re_post));
        assertEquals(View.VISIBLE, page.findViewById(R.id.sc_ziliao).getVisibility());
        fillForm("6217000010000000002");
        submit("提交成功，请等待审核");
        assertEquals("1", LocalShop.server().store.find("realnames", "member_id", "2").getString("statuss"));
    }

    @Test
    public void aHongKongMacauTaiwanDocumentIsSent() throws Exception {
        open("2", "0");
        fillForm("6217000010000000002");
        // The document type is changed after filling, so the earlier ID number is replaced by one
        // of another form.
        pick(R.id.rl_zhengjian_type, 0);
        type(R.id.et_zhengjian_num, "H12345678");
        submit("提交成功，请等待审核");
        assertEquals("1", LocalShop.server().store.find("realnames", "member_id", "2").getString("card_type"));
    }

    @Test
    public void formWithoutPhotosIsNotSent() {
        open("2", "0");
        pick(R.id.rl_zhengjian_type, 1);
        pick(R.id.rl_join, 0);
        // No photo is uploaded, so the submit is refused before any request and the toast can be
        // read at once.
        AccountPages.click(page.findViewById(R.id.tv_button));
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        // Not even a row is created for member 2.
        assertNull(LocalShop.server().store.find("realnames", "member_id", "2"));
    }

    @Test
    public void approvedDataIsShownReadOnly() {
        // Member 1 starts with approved data; status 3 opens it read-only once the saved values
        // have loaded.
        open("1", "3");
        EditText name = page.findViewById(R.id.et_real_name);
        assertTrue(LocalShop.waitFor(() -> "张明".equals(name.getText().toString()), 10000));
        assertEquals("6222020000000001", ((EditText) page.findViewById(R.id.et_bank_number)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_button).getVisibility());
        // Read-only shows as the name field not taking focus and the submit button being gone.
        assertTrue(!name.isFocusable());
    }
}
