package com.galdetra.applib.recycler.refreshi;

/**
 * Single-method refresh callback, so it can be implemented with a lambda.
 */
public interface OnRefreshListener {

    /**
     * call when start refresh
     */
    void onRefresh();
}
