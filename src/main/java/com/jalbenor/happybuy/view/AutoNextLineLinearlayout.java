package com.jalbenor.happybuy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Row of chips that wraps onto the next line when full (the search page's hot words).
 */
public class AutoNextLineLinearlayout extends AutoFlowLayout {

    public AutoNextLineLinearlayout(Context context) {
        super(context);
    }

    public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
