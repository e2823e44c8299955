/*
 * Draws the plain wheel background, then a faint band in the border colour over the middle row.
 */
package com.galdetra.applib.widget.wheel.graphics;

import android.graphics.Canvas;

import com.galdetra.applib.widget.wheel.widget.WheelView;

/**
 * Background with a band behind the middle item of the wheelSize items of height itemH.
 */
public class CommonDrawable extends WheelDrawable {

    private int mWheelSize;
    private int mItemH;

    public CommonDrawable(int width, int height, WheelView.WheelViewStyle style, int wheelSize, int itemH) {
        super(width, height, style);
        mWheelSize = wheelSize;
        mItemH = itemH;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Integer division picks the middle row: 5 rows of 40 px put the band at 80 to 120.
        int top = mItemH * (mWheelSize / 2);
        mPaint.setColor(mStyle.holoBorderColor);
        // The alpha is set after setColor because setColor replaces it with the colour's own; it
        // goes back to 255 after drawing.
        mPaint.setAlpha(40);
        canvas.drawRect(0, top, mWidth, top + mItemH, mPaint);
        mPaint.setAlpha(255);
    }
}
