/*
 * Walks the merchant sign-up for seed member 2, logged in after each reset, on a 3000dp-tall
 * screen. The first test loads the agreement from the server into a WebView. It checks that next
 * is refused until the agreement has loaded and has been ticked, then expects the upload form host
 * to open. The second test fills the form, takes row 0 of three picker sheets and supplies a
 * licence picture through a gallery result. It then submits and checks the shop_joins row stored
 * on the server and the review status page that opens.
 */
package com.jalbenor.happybuy.account.becomebusinessman;

import static com.jalbenor.happybuy.account.charge.Pages.click;
import static com.jalbenor.happybuy.account.charge.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccounGradeThreeActivity;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.account.charge.Pages;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Becoming a merchant: the agreement, the application form, the review status page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class BecomeMerchantTest {

    @Before
    public void setUp() {
        LocalShop.reset();
        Pages.logIn("2");
    }

    /**
     * String.valueOf turns a missing toast (null) into "null", so the compare fails instead of
     * throwing.
     */
    private static boolean toast(String text) {
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAgreementMustBeReadAndAcceptedBeforeTheForm() throws Exception {
        AccountGradeOneActivity host = Pages.open(AccountGradeOneActivity.class, "商户协议", "0");
        ShangHuXieYiFragment page = Pages.page(host, ShangHuXieYiFragment.class);
        // Tapped before the web view has reported loading, the read box only toasts that the
        // agreement is still loading.
        click(view(page, R.id.tv_read_xieyi));
        assertTrue(toast("协议加载中请稍后"));
        WebView web = (WebView) view(page, R.id.web_xieyi_content);
        // the agreement text comes from Shop/step0; the web view then reports it has loaded
        assertTrue(LocalShop.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("商家入驻协议"));
        // Robolectric's WebView runs no page, so the test reports progress 100 itself; only after
        // that does the read tap below count.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);

        // Loaded but not yet ticked: next refuses with a toast asking to read and accept the
        // agreement.
        click(view(page, R.id.tv_next));
        assertTrue(toast("请先阅读并同意协议"));
        // Ticks the agreement; this time next starts the form host.
        click(view(page, R.id.tv_read_xieyi));
        click(view(page, R.id.tv_next));
        Intent form = LocalShop.nextActivity(5000);
        assertEquals(AccounGradeThreeActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("上传资料", form.getStringExtra("name"));
        assertEquals("0", form.getStringExtra("id"));
    }

    private static void type(UpDateZiLiaoFragment page, int id, String text) {
        ((EditText) view(page, id)).setText(text);
    }

    /** Opens a picker sheet of the form and takes its row. */
    private static void pick(UpDateZiLiaoFragment page, int opener, int row) {
        click(view(page, opener));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_grade)).performItemClick(null, row, 0);
    }

    @Test
    public void theApplicationNeedsTheLicencePictureAndGoesToReview() throws Exception {
        Intent open = new Intent().putExtra("name", "上传资料").putExtra("id", "0");
        AccounGradeThreeActivity host = (AccounGradeThreeActivity) Pages.start(
                open.setClassName(RuntimeEnvironment.getApplication(), AccounGradeThreeActivity.class.getName()));
        UpDateZiLiaoFragment page = Pages.page(host, UpDateZiLiaoFragment.class);
        type(page, R.id.et_shangjia_name, "李华便利店");
        type(page, R.id.et_shangjia_phone, "13800000002");
        type(page, R.id.et_shangjia_city, "山东省");
        type(page, R.id.et_shangjia_shi, "济南市");
        type(page, R.id.et_shangjia_qu, "历下区");
        type(page, R.id.et_shangjia_address, "泉城路2号");
        type(page, R.id.et_shangjia_jianjie, "日用百货");
        type(page, R.id.et_lianxiren_name, "李华");
        type(page, R.id.et_lianxiren_phone, "13800000002");
        type(page, R.id.et_lianxiren_email, "lihua@happybuy.invalid");
        type(page, R.id.et_lianxiren_qq, "10002");
        type(page, R.id.et_kefu_tele, "053188880002");
        type(page, R.id.et_tui_name, "李华");
        type(page, R.id.et_tui_phone, "13800000002");
        type(page, R.id.et_tui_address, "济南市历下区泉城路2号");
        type(page, R.id.et_zhizhao, "91370102MA3C000002");
        type(page, R.id.et_zhizhao_address, "济南市");
        type(page, R.id.et_zhizhao_start, "2020-01-01");
        type(page, R.id.et_zhizhao_end, "2040-01-01");
        type(page, R.id.et_zhizhao_fanwei, "日用百货零售");
        pick(page, R.id.rl_shuxing, 0);
        pick(page, R.id.rl_ziying, 0);
        // the industries come from Shop/step2
        assertTrue(LocalShop.waitFor(() -> {
            // Each poll opens the industry sheet, counts its rows and taps the opener again. This
            // repeats until the step2 reply has filled the list or 10 s pass.
            click(view(page, R.id.rl_hangye));
            boolean loaded = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_grade)).getCount() > 0;
            click(view(page, R.id.rl_hangye));
            return loaded;
        }, 10000));
        // Row 0 exists only once the industries have loaded, hence the wait above.
        pick(page, R.id.rl_hangye, 0);

        // Every text field and picker is filled, so the only refusal left is the missing licence
        // picture.
        click(view(page, R.id.tv_button));
        assertTrue(toast("请上传营业执照"));

        // the licence picture, picked from the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Read-storage permission is granted beforehand, so the album choice starts the
        // ACTION_PICK intent without asking for permission.
        click(view(page, R.id.iv_updata_zhizhao));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.win_camera_album));
        ShadowActivity.IntentForResult gallery = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Clears the queued pick intent so the later nextActivity wait sees the status page
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // An 8×8 PNG in a temp file serves as the picture the gallery returns.
        File picture = File.createTempFile("licence", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the result to the host as the gallery would, which starts the
        // picture upload.
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the page shows its loading overlay until the upload has answered
        assertTrue(view(page, R.id.base_load).isShown());
        assertTrue(LocalShop.waitFor(() -> !view(page, R.id.base_load).isShown(), 10000));

        // The same submit, now with the picture uploaded, sends the application and opens the
        // status host.
        click(view(page, R.id.tv_button));
        Intent status = LocalShop.nextActivity(10000);
        assertEquals("申请成为商家", status.getStringExtra("name"));
        // The name and id extras choose which page the status host shows.
        assertEquals("3", status.getStringExtra("id"));
        // The server must hold the application for member 2 with the typed company name and a
        // non-empty electronic licence field.
        JSONObject join = LocalShop.server().store.find("shop_joins", "member_id", "2");
        assertEquals("10", join.optString("joinin_state"));
        assertEquals("李华便利店", join.optString("company_name"));
        assertTrue(join.optString("business_licence_number_electronic").length() > 0);

        // Opens the status host with the intent the app started and expects its under-review block
        // to show.
        ApplacationBusinessFragment review = Pages.page((AccountGradeTwoActivity) Pages.start(status), ApplacationBusinessFragment.class);
        assertTrue(view(review, R.id.fl_shehe_ing).isShown());
    }
}
