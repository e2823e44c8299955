package com.galdetra.applib.recycler.refreshi;

/**
 * 下拉刷新头部回调接口
 */
public interface RefreshTrigger {

    /**
     * 当下拉刷新控件还没有到达触发下拉刷新的距离时调用
     * 在这里最适合作回到初始化状态的事
     */
    void onReset();

    /**
     * 手指刚刚开始触摸屏幕开始拖动时调用
     *
     * @param isComplete  是不是刚刚刷新完成
     * @param headHeight  头部高度
     * @param refreshHeight 刷新时头部高度
     */
    void onStart(boolean isComplete, int headHeight, int refreshHeight);

    /**
     * 当下拉刷新状态为正在刷新且手指已经离开屏幕时调用
     */
    void onRefresh();

    /**
     * 当下拉刷新控件正在被下拉时调用
     *
     * @param isComplete  是不是刚刚刷新完成
     * @param automatic   是不是需要自动刷新，即直接调用RefreshLayout.autoRefresh()
     * @param moved       头部已经拖动的高度
     */
    void onMove(boolean isComplete, boolean automatic, int moved);

    /**
     * 下拉刷新控件由下拉刷新状态（下拉到超过了可以触发刷新的距
     * 离）变为非刷新状态（为触发刷新）时调用
     */
    void onRelease();

    /**
     * 下拉刷新控件在刷新完成之后调用
     */
    void onComplete();


}
