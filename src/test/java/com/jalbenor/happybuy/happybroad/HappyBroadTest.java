/*
 * Checks the news list in HappyBroadActivity and the article page HappyDetialActivity against the
 * local shop's articles. row finds list rows by title in the RecyclerView. A click is caught as
 * the next started activity on the application shadow, and that intent is built by hand so the
 * article loads in a real activity. Paging is driven by inserting extra articles and scrolling
 * with Screen.scrollToEnd.
 */
package com.jalbenor.happybuy.happybroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.Screen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The news list (快乐播报) and an article's page. */
@RunWith(RobolectricTestRunner.class)
public class HappyBroadTest {

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    /** The list row showing the title, once the list has loaded. */
    private static View row(RecyclerView list, String title) {
        // Only children currently attached to the list are searched, so a title not yet bound
        // gives null; callers repeat the lookup through waitFor.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            // contentEquals compares with the shown CharSequence directly, so styled text matches
            // too.
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listOpensTheArticle() {
        HappyBroadActivity news = Robolectric.buildActivity(HappyBroadActivity.class).setup().get();
        RecyclerView list = (RecyclerView) news.findViewById(R.id.i_recycler);
        // Waits for one title to load, then looks up another directly and expects it among the
        // bound rows.
        assertTrue(LocalShop.waitFor(() -> row(list, "会员专区限时开放") != null, 10000));
        View first = row(list, "快乐购新版上线");
        assertEquals("128", ((TextView) first.findViewById(R.id.tv_read_num)).getText().toString());

        // Cleared so that getNextStartedActivity below returns the article this click started, not
        // an earlier activity.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        first.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HappyDetialActivity.class.getName(), open.getComponent().getClassName());
        HappyDetialActivity article = Robolectric.buildActivity(HappyDetialActivity.class, open).setup().get();
        TextView title = (TextView) article.findViewById(R.id.tv_title);
        assertTrue(LocalShop.waitFor(() -> title.getText().length() > 0, 10000));
        assertEquals("快乐购新版上线", title.getText().toString());
        // Opening the article raises the read count from 128 in the list to 129 on the page.
        assertEquals("阅读 129", ((TextView) article.findViewById(R.id.tv_read_num)).getText().toString());
    }

    @Test
    public void theListLoadsTheNextPageOnScroll() throws Exception {
        // Inserts 19 extra articles titled 播报0 to 播报18 so the list needs a next page; the last of
        // them is expected only after the scroll.
        for (int i = 0; i < 19; i++) {
            LocalShop.server().store.insert("articles", "article_id", new JSONObject().put("ac", "news")
                    .put("article_title", "播报" + i).put("art_pic", "article.png").put("art_click", "0"));
        }
        HappyBroadActivity news = Robolectric.buildActivity(HappyBroadActivity.class).setup().get();
        RecyclerView list = (RecyclerView) news.findViewById(R.id.i_recycler);
        assertTrue(LocalShop.waitFor(() -> row(list, "快乐购新版上线") != null, 10000));
        Screen.scrollToEnd((IRecyclerView) list);
        // Searched in the activity's own window only.
        assertTrue(LocalShop.waitFor(() -> Screen.shows(news, "播报18"), 10000));
    }

    @Test
    public void unknownArticleSaysSo() {
        // 99 is an id no seeded article has, so the page must report the article as missing.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), HappyDetialActivity.class).putExtra("id", "99");
        Robolectric.buildActivity(HappyDetialActivity.class, gone).setup();
        assertTrue(LocalShop.waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
