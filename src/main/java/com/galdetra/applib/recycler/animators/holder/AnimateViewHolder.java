package com.galdetra.applib.recycler.animators.holder;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;

/**
 * Holder 动画接口
 */
public interface AnimateViewHolder {

    /**
     * 添加动画前
     * @param holder
     */
    void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    /**
     * 执行添加动画过程中
     * @param holder
     * @param listener
     */
    void animateAddImpl(RecyclerView.ViewHolder holder,ViewPropertyAnimatorListener listener);

    /**
     * 移除动画前
     * @param holder
     */
    void preAnimateRemoveImpl(RecyclerView.ViewHolder holder);

    /**
     * 执行移除动画过程中
     * @param holder
     * @param listener
     */
    void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

}
