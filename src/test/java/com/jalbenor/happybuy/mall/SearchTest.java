/*
 * Exercises SearchFindActivity, a pager host whose page 0 holds hot words and history and whose
 * page 1 lists the stores found. The first test taps the first hot word and expects that word both
 * in the key field and as the only store shown. It then opens that store, backs out to page 0, and
 * finds the word kept as the only history entry. The second test covers the empty-key toast, a key
 * that matches goods rather than a store name, and a key that matches nothing. It then checks the
 * history order and clears the history from the hint page. Each test starts with a reset LocalShop
 * and AppStatics and a fresh activity.
 */
package com.jalbenor.happybuy.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galdetra.applib.util.SharePreferenceUtil;
import com.jalbenor.happybuy.AppStatics;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search stores by a hot word or a typed key; the keys are kept as history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private SearchFindActivity host;
    private EditText key;

    @Before
    public void setUp() {
        LocalShop.reset();
        AppStatics.reset();
        // Built with an empty Intent, so the screen opens with no extras and no preset key.
        host = Robolectric.buildActivity(SearchFindActivity.class, new Intent()).setup().get();
        key = (EditText) host.findViewById(R.id.title_edt_key);
    }

    private RecyclerView results() {
        // The results page is only added as the second pager page after a search, so the helper
        // waits until index 1 exists and its view has been made.
        assertTrue(LocalShop.waitFor(() -> host.getListPages().size() > 1 && host.getListPages().get(1).getView() != null, 5000));
        return (RecyclerView) host.getListPages().get(1).getView().findViewById(R.id.base_recycler);
    }

    /** The store names shown, once the reply is in. */
    private String shownStores() {
        RecyclerView list = results();
        // The wait's result is not asserted, so if no row appears in time the method returns an
        // empty string and the caller's assertEquals fails with that.
        LocalShop.waitFor(() -> list.findViewById(R.id.tv_name) != null, 10000);
        StringBuilder names = new StringBuilder();
        // A RecyclerView's children are only the rows it has laid out, and rows without a tv_name,
        // such as an info row, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                // Adds a comma only before every name after the first, so two stores give "A,B".
                names.append(names.length() == 0 ? "" : ",").append(name.getText());
            }
        }
        return names.toString();
    }

    @Test
    public void hotWordFindsItsStoreWhichOpensAndTheKeyIsKept() {
        ViewGroup hot = (ViewGroup) host.findViewById(R.id.auto_ll);
        // The hot words arrive from the reply, so the test polls until exactly four are laid out.
        assertTrue(LocalShop.waitFor(() -> hot.getChildCount() == 4, 10000));
        TextView first = (TextView) hot.getChildAt(0).findViewById(R.id.tv_content);
        String store = first.getText().toString();
        first.performClick();
        assertEquals(store, shownStores());
        assertEquals(store, key.getText().toString());

        // Cleared so the detail screen opened by the row click is the next activity read.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RecyclerView list = results();
        // Every row with a name is clicked, but the search above showed exactly one store, so
        // exactly one detail screen is started.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_name) != null) {
                list.getChildAt(i).performClick();
            }
        }
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("storeMall", open.getStringExtra("tab"));

        // Back on the results page returns the pager to page 0 instead of finishing the activity.
        host.onBackPressed();
        assertEquals(0, ((ViewPager) host.findViewById(R.id.base_view_pager)).getCurrentItem());
        // The hot-word search is stored under "searchHis" as the only key.
        assertEquals(Arrays.asList(store), SharePreferenceUtil.getInstance(host).getListInfo("searchHis"));
    }

    @Test
    public void typedKeyMatchesGoodsTooEmptyKeyAndNoMatchAreHandled() {
        // With an empty key the search button only toasts; no search runs.
        host.findViewById(R.id.title_bar_edt).performClick();
        assertEquals("请输入要查询的关键字！", ShadowToast.getTextOfLatestToast());

        // 耳机 is sold by 数码潮品店 only
        key.setText("耳机");
        host.findViewById(R.id.title_bar_edt).performClick();
        // The key is a goods word, not a store name, yet the store that sells it is listed.
        assertEquals("数码潮品店", shownStores());

        key.setText("没有这家");
        host.findViewById(R.id.title_bar_edt).performClick();
        // The toast comes with the reply, so it is polled for, and the results page then shows a
        // text_info view instead of store rows.
        assertTrue(LocalShop.waitFor(() -> "没有找到相关店铺".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(LocalShop.waitFor(() -> results().findViewById(R.id.text_info) != null, 5000));
        // History is newest first: the later key, 没有这家, comes before 耳机.
        assertEquals(Arrays.asList("没有这家", "耳机"), SharePreferenceUtil.getInstance(host).getListInfo("searchHis"));

        // clearing the key goes back to the hint page, whose history can be cleared
        key.setText("");
        // Emptying the field alone moves the pager back to page 0; nothing is clicked.
        View hint = host.getListPages().get(0).getView();
        assertEquals(0, ((ViewPager) host.findViewById(R.id.base_view_pager)).getCurrentItem());
        hint.findViewById(R.id.search_his_clear).performClick();
        // Clearing hides the whole history block and empties the stored "searchHis" list.
        assertEquals(View.GONE, hint.findViewById(R.id.search_his).getVisibility());
        assertTrue(SharePreferenceUtil.getInstance(host).getListInfo("searchHis").isEmpty());
    }
}
