package com.galdetra.applib.widget.wheel;

/**
 * wheelview的滚动选择监听接口
 */
public interface OnWheelChangedListener {
    /**
     * 滚动改变监听
     *
     * @param wheel    wheel view
     * @param last old index
     * @param newIndex       new wheel scroll value(dynamic)
     */
    void onChanged(WheelView wheel, int last, int newIndex);
}
