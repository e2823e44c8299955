/*
 * Runs the app's version check against the server's account_settings row, whose versioncode is
 * compared with the app's versionCode 1. updateDialog picks the update dialog among all dialogs
 * shown so far. The first test starts MainActivity with the seed row and expects no dialog. It
 * then edits the row to a newer forced version and starts MainActivity again. That start shows a
 * dialog that can't be dismissed; its download writes /app.apk to DownloadUtil.file and then ends
 * in a failure toast without opening the file. The second test opens the settings version item and
 * expects the up-to-date layout.
 */
package com.jalbenor.happybuy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.util.DownloadUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The version check on start and in the settings (the app is versionCode 1), and the update's download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Before
    public void setUp() {
        LocalShop.reset();
        AppStatics.reset();
    }

    /** The shown download dialog, or null. */
    private static Dialog updateDialog() {
        // The shown-dialog list keeps dialogs that have since closed, so isShowing filters those
        // out; the ll_update view tells the update dialog apart from other dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.ll_update) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void startShowsNoDialogWhenCurrentButOffersANewerForcedVersion() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Gives the check 2 s to show a dialog that must not appear; waitFor returns false here
        // and the assert below confirms it.
        LocalShop.waitFor(() -> updateDialog() != null, 2000);
        assertNull(updateDialog());

        // Raises the seed row above versionCode 1 with update_type 1, so the next start's check
        // reports a forced update; the next reset restores the row.
        LocalShop.server().store.find("account_settings", "tel", "4008001000")
                .put("versioncode", 2).put("versionname", "2.0").put("update_type", "1");
        // A fresh MainActivity runs the start check again, now against the edited row.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(LocalShop.waitFor(() -> updateDialog() != null, 10000));
        Dialog offer = updateDialog();
        assertEquals(View.VISIBLE, offer.findViewById(R.id.ll_update).getVisibility());
        assertEquals("新版本：2.0", ((TextView) offer.findViewById(R.id.tv_new_version)).getText().toString());
        // forced: "not now" keeps it and it can't be cancelled
        offer.findViewById(R.id.tv_no).performClick();
        assertTrue(offer.isShowing());
        assertFalse(shadowOf(offer).isCancelable());

        // 立即更新: the download runs to 100 % (the dialog closes), then the signature check refuses
        // the stand-in's file, which is not signed like the app
        offer.findViewById(R.id.tv_ok).performClick();
        // The dialog closes only when the download reaches 100 %, so waiting for it to close waits
        // for the whole file.
        assertTrue(LocalShop.waitFor(() -> !offer.isShowing(), 10000));
        byte[] update = Files.readAllBytes(DownloadUtil.file.toPath());
        // The file on disk must match what the server serves byte for byte, so a partial write
        // fails here.
        assertArrayEquals(LocalShop.fetch(LocalShop.server().base() + "/app.apk"), update);
        assertEquals("an archive, as an APK is", "PK", new String(update, 0, 2, StandardCharsets.ISO_8859_1));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // Drains every started intent; none may be ACTION_VIEW, so the refused file is never
        // handed on to be opened.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, next.getAction());
        }
    }

    @Test
    public void settingsVersionSaysUpToDate() {
        Intent set = new Intent(RuntimeEnvironment.getApplication(), AccountGradeOneActivity.class)
                .putExtra("name", "设置").putExtra("id", "0");
        AccountGradeOneActivity host = Robolectric.buildActivity(AccountGradeOneActivity.class, set).setup().get();
        View page = host.getListPages().get(0).getView();
        // No looper wait follows this tap, so the dialog must already be showing.
        page.findViewById(R.id.tv_version).performClick();
        Dialog shown = updateDialog();
        assertNotNull(shown);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_no).getVisibility());
        // With the seed versioncode not above 1, the dialog shows the ll_no block and hides
        // ll_update.
        assertEquals(View.GONE, shown.findViewById(R.id.ll_update).getVisibility());
    }
}
