package com.jalbenor.happybuy.jinfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdetra.applib.util.SharePreferenceUtil;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.MainActivity;
import com.jalbenor.happybuy.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Opens the money-area screens the way the user reaches them (shared by the jinfu, money and xinyongka tests). */
public final class MoneyScreens {
    private MoneyScreens() {
    }

    /** The shop's seed state, no one logged in, no activity left to follow, taps let through. */
    public static void reset() {
        LocalShop.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Logs the seed member in through the app's own profile call. */
    public static void logIn(String member) {
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).remove("account");
        LocalShop.logIn(Robolectric.buildActivity(Activity.class).setup().get(), member);
    }

    /** Logs the seed member in and starts the main screen. */
    public static MainActivity main(String member) {
        logIn(member);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** Taps the bottom tab until its page shows (the tab waits for the real-name state the main screen asks for). */
    public static <T extends Fragment> T tab(MainActivity main, int tabId, Class<T> type) {
        assertTrue("tab page " + type.getSimpleName(), LocalShop.waitFor(() -> {
            main.findViewById(tabId).performClick();
            T shown = page(main, type);
            return shown != null && shown.isResumed();
        }, 10000));
        return page(main, type);
    }

    /** The page of that type the host shows (or null). */
    public static <T extends Fragment> T page(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Waits until the host shows a page of that type (pushed once a reply came). */
    public static void awaitPage(FragmentActivity host, Class<? extends Fragment> type) {
        assertTrue(type.getSimpleName() + " shown", LocalShop.waitFor(() -> page(host, type) != null, 10000));
    }

    /** The view of a page, once the page is shown. */
    public static View view(FragmentActivity host, Class<? extends Fragment> type, int id) {
        Fragment f = page(host, type);
        assertNotNull(type.getSimpleName() + " shown", f);
        return f.getView().findViewById(id);
    }

    /** The next activity the app starts, checked to be of that type, and started. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent next = LocalShop.nextActivity(5000);
        assertNotNull("no activity started, expected " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps the ok button of the confirm dialog now showing. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("confirm dialog shown", dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /** Waits for a toast with that text. */
    public static void toast(String text) {
        LocalShop.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("toast", text, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the money tab (金服) of the member. */
    public static JinFuMainFragment moneyTab(String member) {
        return tab(main(member), R.id.tab_indicator1, JinFuMainFragment.class);
    }

    /** Taps the row of the page's list that shows that text, once the reply has filled the list. */
    public static void tapRow(FragmentActivity host, Class<? extends Fragment> type, int listId, String text) {
        row(host, type, listId, text).performClick();
    }

    /** The row of the page's list that shows that text, once the reply has filled the list. */
    public static View row(FragmentActivity host, Class<? extends Fragment> type, int listId, String text) {
        RecyclerView list = (RecyclerView) view(host, type, listId);
        View[] row = new View[1];
        assertTrue("row " + text, LocalShop.waitFor(() -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        }, 10000));
        return row[0];
    }

    /** Measures and lays the list out at a phone's size, as the screen does. */
    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The texts a view shows (all its text views'). */
    public static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        if (v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return texts;
    }
}
