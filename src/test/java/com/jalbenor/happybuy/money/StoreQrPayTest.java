/*
 * Tests paying points to a store by scanning its QR code. Member "1" opens the merchant tab, and
 * the bitmap of its store QR is saved as a PNG file. Member "2" taps scan on Home, and
 * CaptureActivity is built with that file as its data. Its result is handed back to Home, which
 * then opens MerchantActivity for the payment. Other tests check that a QR of a plain URL and a
 * blank picture are refused. They also check that an empty amount or one above the balance leaves
 * the server's balance alone.
 */
package com.jalbenor.happybuy.money;

import static com.jalbenor.happybuy.jinfu.MoneyScreens.confirm;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.follow;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.toast;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.MainActivity;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.jinfu.MoneyScreens;
import com.jalbenor.happybuy.main.MainFragment;
import com.jalbenor.happybuy.main.MerchantFragment;
import com.jalbenor.happybuy.util.CreateQrUtil;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A customer pays points to a store by scanning the store's QR code on its merchant tab. */
@RunWith(RobolectricTestRunner.class)
public class StoreQrPayTest {

    @Before
    public void setUp() {
        // Every test starts from reset shared state, so balances begin at the same values each
        // time.
        MoneyScreens.reset();
    }

    /** The picture as a PNG file, the way the scanner gets it. */
    private static Uri picture(Bitmap qr, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The payer taps scan on Home; the scanner reads the picture and hands its result back to Home. */
    private static void scan(MainActivity main, Uri picture) {
        // Tapping scan on Home starts CaptureActivity for a result, which is read from
        // MainActivity's own result queue.
        view(main, MainFragment.class, R.id.img_open).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Cleared so the next activity read from the application is the one Home starts after the
        // scan result, not the scanner itself.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent(scan).setData(picture)).setup().get();
        // The scanner's result code and intent go back to Home as the reply to its request.
        shadowOf(main).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void customerScansTheStoreQrAndPays() throws Exception {
        MainActivity shop = MoneyScreens.main("1");
        MoneyScreens.tab(shop, R.id.tab_indicator2, MerchantFragment.class);
        ImageView qr = (ImageView) view(shop, MerchantFragment.class, R.id.img_qr);
        assertTrue(LocalShop.waitFor(() -> qr.getDrawable() != null, 10000));
        // The shop's QR is saved from the drawable actually shown, so the scan reads exactly what
        // the merchant tab displays.
        Uri storeQr = picture(((BitmapDrawable) qr.getDrawable()).getBitmap(), "store.png");

        MainActivity customer = MoneyScreens.main("2");
        scan(customer, storeQr);
        // Home opens MerchantActivity after reading a store code, and the paying screen is picked
        // up from that start.
        MerchantActivity pay = follow(MerchantActivity.class);
        ((EditText) pay.findViewById(R.id.et_money)).setText("10");
        pay.findViewById(R.id.tv_button).performClick();
        // Paying goes through a confirmation step before the amount is sent.
        confirm();
        toast("付款成功");
        JSONObject payer = LocalShop.server().store.find("members", "member_id", "2");
        // Paying 10 takes the payer's available money to 40, and the owner's store collection
        // becomes 310.
        assertEquals(40.0, payer.getDouble("sum_available_money"), 0.001);
        JSONObject owner = LocalShop.server().store.find("members", "member_id", "1");
        assertEquals(310.0, owner.getDouble("member_store_collection"), 0.001);
    }

    @Test
    public void codesOfNoStoreAndUnreadablePicturesAreRefused() throws Exception {
        MainActivity customer = MoneyScreens.main("2");
        // A valid QR whose text is a goods URL, not a store code, is read but refused as not an
        // offline merchant.
        scan(customer, picture(CreateQrUtil.createQRImage(customer, "http://127.0.0.1/goods?id=1", null), "other.png"));
        toast("扫描的为非线下商家");
        // A blank 200 by 200 bitmap holds no code, so decoding fails and a toast reports it.
        scan(customer, picture(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888), "blank.png"));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        // Neither scan may open a further screen within 500 ms.
        assertNull(LocalShop.nextActivity(500));
    }

    @Test
    public void anEmptyAmountOrOneOverTheBalanceIsNotPaid() throws Exception {
        MoneyScreens.logIn("2");
        // Opens the paying screen directly with the extras a store scan would produce, skipping
        // the scanner.
        Intent payScore = new Intent(RuntimeEnvironment.getApplication(), MerchantActivity.class)
                .putExtra("tab", "payScore").putExtra("state", "1").putExtra("storeId", "1");
        MerchantActivity pay = Robolectric.buildActivity(MerchantActivity.class, payScore).setup().get();
        pay.findViewById(R.id.tv_button).performClick();
        assertEquals("请输入金额！", ShadowToast.getTextOfLatestToast());
        // With no amount, no confirmation dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) pay.findViewById(R.id.et_money)).setText("60");
        pay.findViewById(R.id.tv_button).performClick();
        // An amount above the balance is confirmed and sent, and the refusal comes back as the
        // 余额不足 toast.
        confirm();
        toast("余额不足");
        // The refused payment leaves member "2"'s stored balance at 50.00.
        assertEquals("50.00", LocalShop.server().store.find("members", "member_id", "2").getString("sum_available_money"));
    }
}
