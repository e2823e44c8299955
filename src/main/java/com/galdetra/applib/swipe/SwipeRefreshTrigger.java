package com.galdetra.applib.swipe;

/**
 * Holds only the refresh hook; movement callbacks live in SwipeTrigger.
 */
public interface SwipeRefreshTrigger {

    /**
     * call when swipe-ui should into refreshing swipe_status
     * 当swipe头部滑动高度大于临界值，并且用户松开手触发刷新的回调
     * this method should not recursion called
     */
    void onRefresh();
}
