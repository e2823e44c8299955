/*
 * Opens the personal centre as a member and checks its real-name label, avatar uploads from the
 * gallery and from the camera, and the bank row's gate. openCentre is shared with RealNameTest: it
 * builds a fresh activity and polls its private status field by reflection, because the label
 * shows its layout default until the server answer arrives. An upload is checked three ways: the
 * members row gains a URL with upload=, the saved path is fetched back and compared byte for byte,
 * and the image is shown again on the next opening.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.galdetra.applib.util.SharePreferenceUtil;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountPages;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal centre shows the real-name state, uploads a new avatar and opens the account rows. */
@RunWith(RobolectricTestRunner.class)
public class SelfCentreTest {

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    private SelfCentreActivity open(String member) {
        // The login is set before the activity is built, so the centre's setup sees that member.
        AccountPages.logIn(member);
        return openCentre();
    }

    /** Opens the centre once its real-name state has arrived (until then the layout shows 未认证). */
    static SelfCentreActivity openCentre() {
        SelfCentreActivity centre = Robolectric.buildActivity(SelfCentreActivity.class).setup().get();
        assertTrue(LocalShop.waitFor(() -> {
            try {
                // Reflection on the private status field; null means the state answer has not
                // arrived yet.
                Field status = SelfCentreActivity.class.getDeclaredField("status");
                status.setAccessible(true);
                return status.get(centre) != null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }, 10000));
        return centre;
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploaded() throws Exception {
        SelfCentreActivity centre = open("2");
        // Member 2 has no real-name data, so the label keeps its default even after the answer.
        assertEquals("未认证", ((TextView) centre.findViewById(R.id.tv_real_name)).getText().toString());
        // Only reading is granted here, after the centre is open; the camera test grants camera
        // and writing instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AccountPages.click(centre.findViewById(R.id.rl_head_pic));
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(com.galdetra.applib.R.id.win_camera_album).performClick();
        Intent pick = shadowOf(centre).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // a picture other than the placeholder avatar
        byte[] picked = Files.readAllBytes(new File("stubs/server/img/cat1.png").toPath());
        File png = File.createTempFile("avatar", ".png");
        Files.write(png.toPath(), picked);
        // Returning a file Uri as the pick result is what starts the upload.
        shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(LocalShop.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        String avatar = LocalShop.server().store.find("members", "member_id", "2").getString("member_avatar");
        // The URL is passed as the message so that a failure shows it.
        assertTrue(avatar, avatar.contains("upload="));
        // The centre saves the uploaded image's URL under "path"; fetching it must return exactly
        // the picked bytes.
        String path = SharePreferenceUtil.getInstance(centre).getString("path");
        assertArrayEquals(picked, LocalShop.fetch(path));
        // shown back when the centre opens again
        assertEquals(path, LocalShop.shownUrl(openCentre().findViewById(R.id.img_head)));
    }

    @Test
    public void photoFromTheCameraIsUploaded() throws Exception {
        SelfCentreActivity centre = open("2");
        // Camera and external writing are granted so that the take button leads to a capture
        // intent with an output Uri.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountPages.click(centre.findViewById(R.id.rl_head_pic));
        ShadowDialog.getLatestDialog().findViewById(com.galdetra.applib.R.id.win_camera_take).performClick();
        Intent take = shadowOf(centre).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        Uri output = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Maps the output Uri's path onto the external storage directory by replacing "download"
        // in it. The photo is written to that file before the result is sent.
        File photo = new File(output.getPath().replace("download", Environment.getExternalStorageDirectory().getPath()));
        Files.write(photo.toPath(), Files.readAllBytes(new File("stubs/server/img/avatar.png").toPath()));
        // No data intent comes back from the capture, so the upload can only use the output file
        // written above.
        shadowOf(centre).receiveResult(take, Activity.RESULT_OK, null);
        assertTrue(LocalShop.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(LocalShop.server().store.find("members", "member_id", "2").getString("member_avatar").contains("upload="));
    }

    @Test
    public void bankRowNeedsAnApprovedRealName() {
        // Member 2 is not approved, so the bank row only toasts and starts no activity.
        SelfCentreActivity unverified = open("2");
        AccountPages.click(unverified.findViewById(R.id.rl_bank));
        assertEquals("你尚未进行实名认证，没有相关信息", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(unverified).getNextStartedActivity());

        SelfCentreActivity verified = open("1");
        assertEquals("已认证", ((TextView) verified.findViewById(R.id.tv_real_name)).getText().toString());
        TextView cards = verified.findViewById(R.id.tv_bank_bond);
        // The bound-card label is polled separately from the real-name state that openCentre waits
        // for.
        assertTrue(LocalShop.waitFor(() -> "已添加".equals(cards.getText().toString()), 10000));
        AccountPages.click(verified.findViewById(R.id.rl_bank));
        Intent list = shadowOf(verified).getNextStartedActivity();
        assertEquals(AccountGradeOneActivity.class.getName(), list.getComponent().getClassName());
        // The bank row opens the grade-one host, naming the page through the "name" extra.
        assertEquals("银行卡", list.getStringExtra("name"));
    }
}
