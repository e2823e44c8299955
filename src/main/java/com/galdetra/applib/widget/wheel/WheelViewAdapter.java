package com.galdetra.applib.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 *自定义wheelview的adapter接口
 */
public interface WheelViewAdapter {

    /**
     * 获取自定义的item的view
     *
     * @param index       item index
     * @param itemView    用来显示的view
     * @param parentView 父view(父布局)
     */
    View getItem(int index, View itemView, ViewGroup parentView);

    /**
     * @return item的数量个数
     */
    int getItemsCount();

    /**
     * 获取空的view
     *
     * @param recycleView 回收的view
     * @param parentView 父view(父布局)
     */
    View getEmptyItem(View recycleView, ViewGroup parentView);
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via
     * {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
