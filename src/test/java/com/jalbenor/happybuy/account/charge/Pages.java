package com.jalbenor.happybuy.account.charge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.happybuy.account.AccountPages;

import java.util.List;


import org.robolectric.Robolectric;

/** Test helper of the account money pages: a logged-in member, a host opened as the app opens it, a page in it. */
public final class Pages {
    private Pages() {
    }

    /** Logs the seed member in before the pages that read uId while they are built. */
    public static void logIn(String memberId) {
        AccountPages.logIn(memberId);
    }

    /** A host started with the "name"/"id" extras the app's own callers send. */
    public static <A extends Activity> A open(Class<A> host, String name, String id) {
        Intent intent = new Intent();
        if (name != null) {
            intent.putExtra("name", name);
            intent.putExtra("id", id);
        }
        return Robolectric.buildActivity(host, intent).setup().get();
    }

    /** The started Intent, built into its activity. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The page of the given type shown in the host (nested pages too). */
    public static <T extends Fragment> T page(FragmentActivity host, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        T found = find(host.getSupportFragmentManager().getFragments(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " in " + host.getClass().getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T find(List<Fragment> list, Class<T> type) {
        for (Fragment f : list) {
            if (f == null) {
                continue;
            }
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Every text shown under root, one per line. Lists fill in once the looper has laid them out,
     * and only the rows that fit on the screen (tests of long lists ask for a tall one).
     */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Clicks as a user does, one tap at a time: ButterKnife's click listeners take one click until
     * a posted runnable re-enables them (a flag shared by all views, left off when a test ends
     * before the looper ran), so the flag is put back first and the looper run after.
     */
    public static void click(View v) {
        AccountPages.click(v);
    }

    /** The list row (a RecyclerView item) that shows text. */
    public static View row(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no row shows " + text);
        }
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The shown TextView whose text is text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** A view of a page. */
    public static View view(Fragment page, int id) {
        return page.getView().findViewById(id);
    }
}
