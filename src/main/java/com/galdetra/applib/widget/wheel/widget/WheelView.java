/*
 * A ListView acting as a wheel. The adapter set through setWheelAdapter supplies the items. When
 * another wheel is joined, each selection here looks up the cascade map and loads the matching
 * list into that wheel. Items are matched to map keys through String.valueOf, so T's toString
 * decides the keys.
 */
package com.galdetra.applib.widget.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galdetra.applib.widget.wheel.adapter.BaseWheelAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * List-based wheel of items of type T. A joined wheel shows the cascading data of the item
 * selected here (e.g. province → cities).
 */
public class WheelView<T> extends ListView implements IWheelView<T> {

    public enum Skin {
        Common, Holo, None
    }

    public static class WheelViewStyle {
        public int backgroundColor = Color.WHITE;
        public int holoBorderColor = Color.GRAY;
    }

    private BaseWheelAdapter<T> mAdapter;
    private int mWheelSize = WHEEL_SIZE;
    private boolean mLoop = LOOP;
    private WheelView mJoin;
    private HashMap<String, List<T>> mCascadingDatas;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLICKABLE is the default taken from the implemented interface.
        setWheelClickable(CLICKABLE);
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Forwarding needs all three: a joined wheel, cascade data and an adapter;
                // selections made before join and joinDatas are not passed on.
                if (mJoin != null && mCascadingDatas != null && mAdapter != null) {
                    // Selecting item "A" loads the list stored under key "A" into the joined
                    // wheel; a missing key yields null, which the joined wheel's adapter turns
                    // into an empty list.
                    mJoin.setWheelData(mCascadingDatas.get(String.valueOf(mAdapter.getItem(position))));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void join(WheelView join) {
        mJoin = join;
    }

    @Override
    public void joinDatas(HashMap<String, List<T>> cascadingDatas) {
        mCascadingDatas = cascadingDatas;
    }

    @Override
    public void setWheelData(List<T> items) {
        // Without an adapter the items are dropped, so setWheelAdapter must come first.
        if (mAdapter != null) {
            mAdapter.setData(items);
        }
    }

    @Override
    public void setWheelSize(int size) {
        mWheelSize = size;
    }

    @Override
    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    @Override
    public void setWheelClickable(boolean clickable) {
        setClickable(clickable);
    }

    @Override
    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        // The typed reference is kept for getItem in the selection listener and for setData; the
        // ListView gets the same adapter.
        mAdapter = adapter;
        setAdapter(adapter);
    }
}
