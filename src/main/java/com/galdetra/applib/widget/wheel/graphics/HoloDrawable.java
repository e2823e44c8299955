package com.galdetra.applib.widget.wheel.graphics;

import android.graphics.Canvas;

import com.galdetra.applib.widget.wheel.widget.WheelView;

/**
 * Background with a line above and below the middle item of the wheelSize items of height itemH.
 */
public class HoloDrawable extends WheelDrawable {

    private int mWheelSize;
    private int mItemH;

    public HoloDrawable(int width, int height, WheelView.WheelViewStyle style, int wheelSize, int itemH) {
        super(width, height, style);
        mWheelSize = wheelSize;
        mItemH = itemH;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int top = mItemH * (mWheelSize / 2);
        mPaint.setColor(mStyle.holoBorderColor);
        mPaint.setStrokeWidth(3);
        canvas.drawLine(0, top, mWidth, top, mPaint);
        canvas.drawLine(0, top + mItemH, mWidth, top + mItemH, mPaint);
    }
}
