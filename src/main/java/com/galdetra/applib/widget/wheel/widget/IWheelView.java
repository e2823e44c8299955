package com.galdetra.applib.widget.wheel.widget;

import com.galdetra.applib.widget.wheel.adapter.BaseWheelAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Wheel picker holding items of type T. The constants are its defaults: three visible items, no
 * looping, and items that cannot be clicked.
 */
public interface IWheelView<T> {

    //default wheel item size
    static final int WHEEL_SIZE = 3;
    //wheel scroll if need loop
    static final boolean LOOP = false;
    //item clickable in WheelView
    static final boolean CLICKABLE = false;

    /**
     * cascading option can join together
     *
     * @param join other wheelview to join together with current
     */
    void join(WheelView join);

    /**
     * cascading option data can join together,like
     * <p>the cascading is:Southeast China->Shandong
     *
     * @param cascadingDatas
     */
    void joinDatas(HashMap<String, List<T>> cascadingDatas);

    /**
     * setting wheel item datas
     *
     * @param items
     */
    void setWheelData(List<T> items);

    /**
     * setting current wheel item size
     *
     * @param size
     */
    void setWheelSize(int size);

    /**
     * setting loop
     *
     * @param loop
     */
    void setLoop(boolean loop);

    /**
     * setting item if can cliclable
     *
     * @param clickable
     */
    void setWheelClickable(boolean clickable);

    /**
     * 设置适配器
     */
    void setWheelAdapter(BaseWheelAdapter<T> adapter);
}
