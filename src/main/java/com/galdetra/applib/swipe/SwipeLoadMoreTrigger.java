package com.galdetra.applib.swipe;

/**
 * 上拉加载的时的回调
 */
public interface SwipeLoadMoreTrigger {

    /**
     * 加载更多时的回调接口
     */
    void onLoadMore();

}
