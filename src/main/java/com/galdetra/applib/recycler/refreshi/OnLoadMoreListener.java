/*
 * Callback a pull-up list invokes when more items should load.
 */
package com.galdetra.applib.recycler.refreshi;

public interface OnLoadMoreListener {
    /**
     * 加载更多调用的接口
     */
    void onLoadMore();
}
