package com.jalbenor.happybuy.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalbenor.happybuy.AppStatics;
import com.jalbenor.happybuy.LocalShop;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** Test helpers of the account screens: a logged-in member, the hosts opened as the app opens them, clicks. */
public final class AccountPages {
    private AccountPages() {
    }

    /** Logs the seed member in through the app's own account call. */
    public static void logIn(String member) {
        LocalShop.logIn(Robolectric.buildActivity(Activity.class).setup().get(), member);
    }

    /** AccountGradeOne/Two (or any host) opened with the "name" and "id" extras. */
    public static <T extends Activity> T host(Class<T> cls, String name, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the activity the app started with this intent. */
    public static <T extends Activity> T open(Class<T> cls, Intent started) {
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** The page the host shows at position i of its pager. */
    public static Fragment page(Activity host, int i) {
        return ((dy.android.base.DyBaseActivityVpt) host).getListPages().get(i);
    }

    /**
     * A tap as a user makes it. ButterKnife's click listeners ignore taps until the main looper has
     * run the re-enable of the previous tap; a test that ended before that would block the next test.
     */
    public static void click(View v) {
        AppStatics.clicksOn();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of a DyBaseRecyclerPager page. */
    public static RecyclerView list(Fragment page) {
        return (RecyclerView) page.getView().findViewById(com.galdetra.applib.R.id.base_recycler);
    }

    /** Number of content rows in a page's list. */
    public static int rows(Fragment page) {
        return list(page).getAdapter().getItemCount() - 3;
    }

    /** The text of the page's empty/error overlay, or null while it is hidden. */
    public static String emptyText(Fragment page) {
        View overlay = page.getView().findViewById(com.galdetra.applib.R.id.base_error);
        return overlay.getVisibility() == View.VISIBLE
                ? ((TextView) page.getView().findViewById(com.galdetra.applib.R.id.base_error_txt)).getText().toString()
                : null;
    }

    /** Lays the list out and returns the view of content row i (after IRecyclerView's two header rows). */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + 2);
        return holder == null ? null : holder.itemView;
    }

    /** The user flings the list to its end: the footer comes in sight and the list comes to rest. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        row(list, 0);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }
}
