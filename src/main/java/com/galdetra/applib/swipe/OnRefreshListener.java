package com.galdetra.applib.swipe;

/**
 * Same simple name as the recycler.refreshi listener; check which one is imported.
 */
public interface OnRefreshListener {

    /**
     * call when start refresh
     */
    void onRefresh();
}
