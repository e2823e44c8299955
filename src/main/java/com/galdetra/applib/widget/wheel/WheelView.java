package com.galdetra.applib.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel named by OnWheelChangedListener, OnWheelClickedListener and OnWheelScrollListener.
 * Nothing in the app builds one yet, so it holds no more than a view.
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
