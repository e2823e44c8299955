package com.jalbenor.happybuy.homeguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galdetra.applib.recycler.refreshi.IRecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the user sees and taps in the goods and cart tests: the text shown in any open window
 * (activities, dialogs, popups; the newest first), tapped through the nearest view that listens.
 */
public final class Screen {
    private Screen() {
    }

    /** Lays every open window out on a long 1080 x 5000 screen, so lists bind all their rows. */
    public static void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        for (View root : windows()) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 5000);
        }
    }

    /** The shown TextView whose text is exactly text, or null. */
    private static TextView find(String text) {
        layout();
        for (View root : windows()) {
            TextView found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static boolean shows(String text) {
        return find(text) != null;
    }

    /** Whether the activity's own screen (not a window over it) shows text. */
    public static boolean shows(Activity screen, String text) {
        layout();
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    /** The dialog on screen that holds the view id, or null. */
    public static Dialog dialog(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }

    /** Taps the row or button that shows text. */
    public static void tap(String text) {
        View v = find(text);
        if (v == null) {
            throw new AssertionError("not on screen: " + text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view with this id (in the newest window that has one). */
    public static void tap(int viewId) {
        layout();
        for (View root : windows()) {
            View v = root.findViewById(viewId);
            if (v != null && v.isShown()) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no view shown with id " + viewId);
    }

    /** Scrolls the list to its end, as the user does to load the next page. */
    public static void scrollToEnd(IRecyclerView list) {
        layout();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private static List<View> windows() {
        List<View> all = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        java.util.Collections.reverse(all);
        return all;
    }

    private static TextView find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (v instanceof ViewPager && child.getLeft() != v.getScrollX()) {
                    continue;   // a page not in sight
                }
                TextView found = find(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
