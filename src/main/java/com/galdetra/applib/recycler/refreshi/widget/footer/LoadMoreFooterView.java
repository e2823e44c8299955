package com.galdetra.applib.recycler.refreshi.widget.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.galdetra.applib.R;

/**
 * Load-more footer of IRecyclerView. GONE shows nothing, LOADING a spinner, ERROR a failure
 * line and THE_END a "no more" line.
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private Status mStatus = Status.GONE;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_load_more_footer, this, true);
        setStatus(Status.GONE);
    }

    public void setStatus(Status status) {
        mStatus = status;
        findViewById(R.id.lib_footer_loading).setVisibility(status == Status.LOADING ? VISIBLE : GONE);
        findViewById(R.id.lib_footer_error).setVisibility(status == Status.ERROR ? VISIBLE : GONE);
        findViewById(R.id.lib_footer_end).setVisibility(status == Status.THE_END ? VISIBLE : GONE);
    }

    /**
     * A new page may be asked for unless one is loading or the last one has come.
     */
    public boolean canLoadMore() {
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }
}
