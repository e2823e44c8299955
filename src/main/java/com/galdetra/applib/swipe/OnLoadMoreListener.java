/*
 * Single callback that signals the host to load further items.
 */
package com.galdetra.applib.swipe;

public interface OnLoadMoreListener {
    /**
     * 加载更多调用的接口
     */
    void onLoadMore();
}
