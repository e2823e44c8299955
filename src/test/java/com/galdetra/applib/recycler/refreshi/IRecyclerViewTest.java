/*
 * Tests IRecyclerView's pull-to-refresh and load-more behaviour under Robolectric with synthetic
 * touches and direct scroll-state calls. setUp wraps a Rows adapter (fixed 100 px TextViews whose
 * count each test sets) in SlideInLeftAnimationAdapter. It counts the onRefresh and onLoadMore
 * calls and lays the list out at 480 x 800. Nothing draws frames here, so the tests call layout()
 * after each data or scroll change. pull() sends a down, moves and an up, then gives animations
 * one second of looper time and lays out again. The refresh test covers the pull threshold, one
 * refresh at a time and disabling. The load-more test covers the footer coming into view, footer
 * statuses that hold loading back, and disabling.
 */
package com.galdetra.applib.recycler.refreshi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdetra.applib.R;
import com.galdetra.applib.recycler.adapters.SlideInLeftAnimationAdapter;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pull-to-refresh, load-more and the footer of IRecyclerView, on a 480 x 800 list of 100 px rows. */
@RunWith(RobolectricTestRunner.class)
public class IRecyclerViewTest {

    private IRecyclerView recycler;
    /**
     * Tests set count directly and then call notifyDataSetChanged before laying out.
     */
    private Rows rows;
    private int refreshes;
    private int loads;

    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Every row is 100 px high, so 30 rows (3000 px) reach far below the 800 px list.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Before
    public void setUp() {
        // A started activity gives the list a window to be attached to through setContentView.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recycler = new IRecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        rows = new Rows();
        recycler.setIAdapter(new SlideInLeftAnimationAdapter(rows));
        recycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        recycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(recycler);
        layout();
    }

    /**
     * Measures and lays out explicitly, so child positions follow the latest data or scroll before
     * anything is checked.
     */
    private void layout() {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
    }

    private void pull(int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp and x = 100; only y changes between them.
        recycler.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Moves go in 20 px steps: pull(100, 160) sends moves at 120, 140 and 160.
        for (int y = fromY + 20; y <= toY; y += 20) {
            recycler.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        recycler.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
        // One second of looper time lets the header's release animation and posted callbacks
        // finish before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout();
    }

    @Test
    public void pullPastRefreshHeightRefreshesOnceUntilClosed() {
        rows.count = 3;
        rows.notifyDataSetChanged();
        layout();
        recycler.setRefreshEnabled(true);
        // 60 px of finger travel pulls the header 30 px, short of the 60 dp refresh height
        pull(100, 160);
        assertEquals(0, refreshes);
        // 300 px of finger travel, half of it pulling the header, passes the refresh height, and
        // the release starts the first refresh.
        pull(100, 400);
        assertEquals(1, refreshes);
        // a refresh is under way: neither a pull nor setRefreshing(true) starts another
        pull(100, 400);
        // Asking for a refresh while one is under way does not call onRefresh again.
        recycler.setRefreshing(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, refreshes);

        recycler.setRefreshing(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the previous refresh has closed, setRefreshing(true) alone starts a new refresh and
        // calls onRefresh.
        recycler.setRefreshing(true);
        // a second call while the header is still opening starts no second refresh
        recycler.setRefreshing(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, refreshes);

        recycler.setRefreshing(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With refresh disabled, even a full pull leaves the count at 2.
        recycler.setRefreshEnabled(false);
        pull(100, 400);
        assertEquals(2, refreshes);
    }

    @Test
    public void loadMoreWhenFooterComesInSightUnlessLoadingOrAtTheEnd() {
        // The footer is cast so its status can be set directly.
        LoadMoreFooterView footer = (LoadMoreFooterView) recycler.getLoadMoreFooterView();
        recycler.setLoadMoreEnabled(true);
        // no rows yet
        recycler.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, loads);

        // rows reach the list through the animation adapter; the footer is now out of sight
        rows.count = 30;
        rows.notifyDataSetChanged();
        layout();
        recycler.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, loads);

        // Scrolling to the last adapter position brings the footer into view, and the next idle
        // state loads once.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        layout();
        recycler.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads);

        // LOADING shows the loading view, and the idle state after it starts no second load.
        footer.setStatus(LoadMoreFooterView.Status.LOADING);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.lib_footer_loading).getVisibility());
        recycler.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // THE_END swaps the loading view for the end text and also holds loading back.
        footer.setStatus(LoadMoreFooterView.Status.THE_END);
        assertEquals(View.GONE, footer.findViewById(R.id.lib_footer_loading).getVisibility());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.lib_footer_end).getVisibility());
        recycler.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads);

        // GONE hides the end text and lets the next idle state load again, bringing the count to
        // 2.
        footer.setStatus(LoadMoreFooterView.Status.GONE);
        assertEquals(View.GONE, footer.findViewById(R.id.lib_footer_end).getVisibility());
        recycler.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads);

        recycler.setLoadMoreEnabled(false);
        recycler.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads);
    }
}
