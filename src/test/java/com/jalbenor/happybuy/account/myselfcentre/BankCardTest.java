/*
 * Tests the 银行卡 (bank card) list in a grade-one host: binding a new card from the list, refusing a
 * bad card number, and deleting a card after confirmation. `setUp` waits until member 1's one
 * seeded card is listed. `bind` fills the form on page 1, picking the bank from a dialog list that
 * loads three entries. Results are read from the toast, from the host finishing, and from the
 * `member_banks` rows stored for member 1.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountPages;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bank card list, binding a card from it, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    private AccountGradeOneActivity host;
    private Fragment list;

    @Before
    public void setUp() {
        // Waiting for exactly one row makes sure the list has loaded before any test clicks it or
        // counts cards.
        LocalShop.reset();
        AccountPages.logIn("1");
        host = AccountPages.host(AccountGradeOneActivity.class, "银行卡", "0");
        list = AccountPages.page(host, 0);
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(list) == 1, 10000));
    }

    /**
     * Reads member 1's cards from the store each time, so it reflects changes made by the screens.
     */
    private List<JSONObject> cards() {
        return LocalShop.server().store.rows("member_banks", c -> c.optString("member_id").equals("1"));
    }

    private void bind(String number) {
        View row = AccountPages.row(AccountPages.list(list), 0);
        // Checks the seeded card first, so a bind test also confirms the list contents before
        // adding a second card.
        assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.tv_bank_name)).getText().toString());
        AccountPages.click(list.getView().findViewById(com.galdetra.applib.R.id.title_bar_edt));
        View form = AccountPages.page(host, 1).getView();
        AccountPages.click(form.findViewById(R.id.et_bank_name));
        ListView banks = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_grade);
        // The bank dialog fills asynchronously. The test waits for all three banks, then picks
        // position 2.
        assertTrue(LocalShop.waitFor(() -> banks.getAdapter().getCount() == 3, 10000));
        banks.performItemClick(null, 2, 0);
        ((EditText) form.findViewById(R.id.et_card_nun)).setText(number);
        ((EditText) form.findViewById(R.id.et_yuliu_phone)).setText("13800000001");
        // Clearing toasts just before submitting lets each test read the toast its own submission
        // caused.
        ShadowToast.reset();
        AccountPages.click(form.findViewById(R.id.tv_bond));
    }

    @Test
    public void cardIsBoundFromTheList() throws Exception {
        bind("6225880000000001");
        // Binding asks for confirmation in a dialog, and the card is saved only after `btn_ok` is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(LocalShop.waitFor(() -> "银行卡绑定成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(2, cards().size());
        // The new card is the second row, stored with `bank_id` "3" for the third bank picked in
        // `bind`.
        assertEquals("3", cards().get(1).getString("bank_id"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void cardNumberFailingItsCheckDigitIsRefused() {
        // This number differs from the accepted one only in its last digit. The card check fails
        // on the client side, so the toast is there without waiting and no card is added.
        bind("6225880000000002");
        assertEquals("银行卡号有误！请核对", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cards().size());
    }

    @Test
    public void cardIsDeletedAfterConfirming() {
        AccountPages.click(AccountPages.row(AccountPages.list(list), 0));
        // Clicking a row opens a delete confirmation. `tv_ok` confirms it, after which the list
        // shows its empty text and member 1 has no cards left.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(LocalShop.waitFor(() -> "当前没有数据".equals(AccountPages.emptyText(list)), 10000));
        assertTrue(cards().isEmpty());
    }
}
