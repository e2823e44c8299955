/*
 * Drives card payment from the money tab: the amount page, the channel list, the member's bound
 * card and the SMS-code step, across JinFuPayActivity and JinFuPayCodeActivity pages. The helpers
 * chain in order, amountAndChannels, then payWithCard, then enterCode, each leaving the app on the
 * next page. The code is read from the server's last card_pays row instead of a real SMS, and that
 * row's state, 0 before a good code and 1 after, together with the member's collections rows shows
 * what was paid. Two tests remove the member's bank row to check the routes to binding a card.
 */
package com.jalbenor.happybuy.jinfu;

import static com.jalbenor.happybuy.jinfu.MoneyScreens.awaitPage;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.confirm;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.follow;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.page;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.tapRow;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.toast;
import static com.jalbenor.happybuy.jinfu.MoneyScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.myselfcentre.SelfCentreActivity;
import com.jalbenor.happybuy.jinfu.pager.BackAddFragment;
import com.jalbenor.happybuy.jinfu.pager.BackMsgCodeFragment;
import com.jalbenor.happybuy.jinfu.pager.BankListFragment;
import com.jalbenor.happybuy.jinfu.pager.BankTD1CodeFragment;
import com.jalbenor.happybuy.jinfu.pager.BankTD1Fragment;
import com.jalbenor.happybuy.jinfu.pager.PayBankFragment;
import com.jalbenor.happybuy.jinfu.pager.SelectStyleFragment;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.Store;

/** Card payment (当面付) from the money tab, confirmed by the SMS code sent to the card's phone. */
@RunWith(RobolectricTestRunner.class)
public class JinFuCardPayTest {
    /**
     * The server's store, read in setUp; tests edit it and read payment results from it.
     */
    private Store store;

    @Before
    public void setUp() {
        MoneyScreens.reset();
        store = LocalShop.server().store;
    }

    /** Money tab → 当面付 → the amount → the channel list. */
    private JinFuPayActivity amountAndChannels(String amount) {
        MoneyScreens.moneyTab("1").getView().findViewById(R.id.tv_pay_dangmian).performClick();
        JinFuPayActivity pay = follow(JinFuPayActivity.class);
        View blocked = view(pay, PayBankFragment.class, R.id.base_error);
        // The amount page keeps its error view shown until its data arrives, so the amount is
        // typed only after it is gone.
        assertTrue(LocalShop.waitFor(() -> blocked.getVisibility() == View.GONE, 10000));
        ((EditText) view(pay, PayBankFragment.class, R.id.et_money)).setText(amount);
        view(pay, PayBankFragment.class, R.id.tv_button).performClick();
        return pay;
    }

    /** ... → the channel → the member's card, confirmed; the card list's host. */
    private JinFuPayActivity payWithCard(String amount, String channel) {
        // The channel label picks the route: this one leads to a separate code activity, while the
        // other keeps the code page on the card list's host.
        tapRow(amountAndChannels(amount), SelectStyleFragment.class, R.id.base_recycler, channel);
        JinFuPayActivity cards = follow(JinFuPayActivity.class);
        // The member's bound card row; confirm() accepts the dialog that follows it.
        tapRow(cards, BankListFragment.class, R.id.base_recycler, "中国工商银行");
        confirm();
        return cards;
    }

    /** Types the code into the code page of that type and confirms the payment. */
    private static void enterCode(FragmentActivity host, Class<? extends Fragment> codePage, String code) {
        ((EditText) view(host, codePage, R.id.et_money)).setText(code);
        view(host, codePage, R.id.tv_button).performClick();
        confirm();
    }

    private JSONObject lastPay() {
        List<JSONObject> pays = store.rows("card_pays", p -> true);
        // The newest payment is the last row; with no payment at all get(-1) throws, so callers
        // use it only after a payment was started.
        return pays.get(pays.size() - 1);
    }

    @Test
    public void cardPaymentIsConfirmedBySmsCode() throws Exception {
        payWithCard("100", "银联快捷");
        JinFuPayCodeActivity check = follow(JinFuPayCodeActivity.class);
        // The amount 100 is shown as 100.00, next to the bound card number.
        assertEquals("100.00", ((TextView) view(check, BankTD1Fragment.class, R.id.txt_view2)).getText().toString());
        assertEquals("6222020000000001", ((TextView) view(check, BankTD1Fragment.class, R.id.txt_view3)).getText().toString());
        // This button asks for the code; after confirming, the page switches to the code fragment
        // and the last card_pays row holds the code.
        view(check, BankTD1Fragment.class, R.id.button).performClick();
        confirm();
        awaitPage(check, BankTD1CodeFragment.class);

        enterCode(check, BankTD1CodeFragment.class, lastPay().getString("code"));
        toast("支付成功");
        // Success finishes the code activity and adds a collections row of 100.00 for member 1.
        assertTrue(check.isFinishing());
        assertEquals("1", lastPay().getString("state"));
        List<JSONObject> got = store.rows("collections", c -> c.optString("member_id").equals("1"));
        assertEquals("100.00", got.get(got.size() - 1).getString("money"));
    }

    @Test
    public void theQuickChannelTakesTheCodeOnTheCardPage() throws Exception {
        JinFuPayActivity cards = payWithCard("50", "银联无卡");
        awaitPage(cards, BackMsgCodeFragment.class);
        // Enters a code that cannot match: if the real code is 000000 it types 111111, otherwise
        // 000000; the row stays at state 0 and the same page takes the second try.
        enterCode(cards, BackMsgCodeFragment.class, "000000".equals(lastPay().getString("code")) ? "111111" : "000000");
        toast("验证码错误");
        assertEquals("0", lastPay().getString("state"));

        enterCode(cards, BackMsgCodeFragment.class, lastPay().getString("code"));
        toast("支付成功");
        assertEquals("1", lastPay().getString("state"));
    }

    @Test
    public void withoutABoundCardTheMemberIsSentToBindOne() {
        // Removing member 1's bank row makes the 当面付 tap show a toast and send the member to
        // SelfCentreActivity.
        store.remove("member_banks", store.find("member_banks", "member_id", "1"));
        MoneyScreens.moneyTab("1").getView().findViewById(R.id.tv_pay_dangmian).performClick();
        follow(JinFuPayActivity.class);
        toast("请先完成实名认证并绑定银行卡");
        follow(SelfCentreActivity.class);
    }

    @Test
    public void aCardUnboundBeforeTheChannelIsChosenLeadsToBindingOne() {
        JinFuPayActivity pay = amountAndChannels("100");
        // The card is removed only after the channels are shown, so the missing card is found when
        // the channel is chosen and a dialog offers to bind one.
        store.remove("member_banks", store.find("member_banks", "member_id", "1"));
        tapRow(pay, SelectStyleFragment.class, R.id.base_recycler, "银联快捷");
        assertTrue(LocalShop.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_bond_card) != null, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bond_card).performClick();
        JinFuPayCodeActivity bind = follow(JinFuPayCodeActivity.class);
        // The bind button leads to a code activity whose add-card page is resumed.
        assertTrue(page(bind, BackAddFragment.class).isResumed());
    }
}
