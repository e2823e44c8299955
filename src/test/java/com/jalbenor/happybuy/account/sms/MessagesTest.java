/*
 * Checks the message centre's index page, its lists and their detail pages for a logged-in member.
 * open logs in and builds the centre. Page 0 shows unread counts for messages and notices. Tapping
 * an entry moves the centre to page 1, where row 0 starts a detail intent that detailTitle opens
 * and waits on. After a pause and resume, the tests expect the unread mark and count to be gone.
 */
package com.jalbenor.happybuy.account.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountPages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The message centre's unread counts, the message and notice lists, and their details. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * The controller is kept so that tests can pause and resume the centre, after which it shows
     * refreshed counts.
     */
    private ActivityController<SMSCentreActivity> controller;
    private SMSCentreActivity centre;
    private View index;

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    private void open(String member) {
        AccountPages.logIn(member);
        controller = Robolectric.buildActivity(SMSCentreActivity.class).setup();
        centre = controller.get();
        index = AccountPages.page(centre, 0).getView();
    }

    private String count(int id) {
        TextView num = index.findViewById(id);
        // A hidden count reads as "", so "no unread" is checked as an empty string.
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
    }

    /** Taps row 0 of the list and opens the detail page the app starts for it. */
    private TextView detailTitle(Fragment list, String name, String id) {
        AccountPages.click(AccountPages.row(AccountPages.list(list), 0));
        Intent started = shadowOf(centre).getNextStartedActivity();
        assertEquals(name, started.getStringExtra("name"));
        assertEquals(id, started.getStringExtra("id"));
        AccountGradeOneActivity detail = AccountPages.open(AccountGradeOneActivity.class, started);
        TextView title = AccountPages.page(detail, 0).getView().findViewById(R.id.tv_title);
        // A non-empty title shows the detail has loaded from the server.
        assertTrue(LocalShop.waitFor(() -> title.getText().length() > 0, 10000));
        return title;
    }

    @Test
    public void messageIsReadFromTheCentre() {
        open("1");
        assertTrue(LocalShop.waitFor(() -> "1条未读".equals(count(R.id.tv_sms_num)), 10000));
        AccountPages.click(index.findViewById(R.id.ll_sms));
        Fragment list = AccountPages.page(centre, 1);
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(list) == 1, 10000));
        assertEquals(View.VISIBLE, AccountPages.row(AccountPages.list(list), 0).findViewById(R.id.tv_unread).getVisibility());

        assertEquals("订单已发货", detailTitle(list, "消息详情", "1").getText().toString());
        // Opening the detail marks the message as read ("1") in the store.
        assertEquals("1", LocalShop.server().store.find("messages", "id", "1").optString("is_read"));

        // After pause and resume, the list row's unread mark is hidden and the index count is
        // cleared.
        controller.pause().resume();
        assertTrue(LocalShop.waitFor(() -> AccountPages.row(AccountPages.list(list), 0)
                .findViewById(R.id.tv_unread).getVisibility() == View.GONE, 10000));
        assertTrue(LocalShop.waitFor(() -> "".equals(count(R.id.tv_sms_num)), 10000));
    }

    @Test
    public void noticeIsReadFromItsOwnList() {
        open("2");
        assertTrue(LocalShop.waitFor(() -> "1条未读".equals(count(R.id.tv_gonggao_num)), 10000));
        // Member 2 has one unread notice and no unread messages, so the message count stays
        // hidden.
        assertEquals("", count(R.id.tv_sms_num));
        AccountPages.click(index.findViewById(R.id.ll_gonggao));
        Fragment list = AccountPages.page(centre, 1);
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(list) == 1, 10000));
        assertEquals("系统公告", detailTitle(list, "公告详情", "2").getText().toString());
        controller.pause().resume();
        assertTrue(LocalShop.waitFor(() -> "".equals(count(R.id.tv_gonggao_num)), 10000));
    }
}
