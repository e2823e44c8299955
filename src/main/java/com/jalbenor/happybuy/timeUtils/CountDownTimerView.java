/*
 * Keeps one TextView showing the time left until a fixed end instant on the elapsedRealtime clock,
 * so changing the wall clock does not shift it. Each refresh rebuilds a spanned string from the
 * format fields. Every number is wrapped in a BlockSpan that paints the background drawable, and
 * every ':' gets a colour span. An attach listener starts a platform CountDownTimer when the view
 * joins a window and cancels it on detach. The remaining time is always recomputed from endAt
 * rather than carried over.
 */
package com.jalbenor.happybuy.timeUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * A countdown shown in one TextView, e.g. "01:02:03:04" for format "dd:HH:mm:ss", each number on
 * the block drawable and the ':' gaps in the gap colour. Set it up with the setters, then take the
 * view with getmDateTv(): it ticks every second while attached to a window.
 */
public class CountDownTimerView {
    private final Context mContext;
    /**
     * Absolute deadline; negative millis are clamped, so the deadline is never earlier than
     * construction time.
     */
    private final long endAt;
    /**
     * Format pieces in display order, e.g. "dd:HH:mm:ss" gives four entries; show() looks only at
     * each piece's first letter.
     */
    private final String[] fields;
    private final int bgDrawRes;
    private int padLeft, padTop, padRight, padBottom;
    private int textColor = Color.WHITE;
    private int textSizePx = 30;
    private int gapColor = Color.BLACK;
    private TextView mDateTv;
    private CountDownTimer timer;

    CountDownTimerView(Context ctx, long millis, String format, int bgDrawRes) {
        mContext = ctx;
        endAt = SystemClock.elapsedRealtime() + Math.max(0, millis);
        fields = format.split(":");
        this.bgDrawRes = bgDrawRes;
    }

    /**
     * Space inside each number block, in pixels.
     */
    public CountDownTimerView setTimerPadding(int left, int top, int right, int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
        return this;
    }

    public CountDownTimerView setTimerTextColor(int color) {
        textColor = color;
        return this;
    }

    /**
     * Text size in pixels.
     */
    public CountDownTimerView setTimerTextSize(int sizePx) {
        textSizePx = sizePx;
        return this;
    }

    public CountDownTimerView setTimerGapColor(int color) {
        gapColor = color;
        return this;
    }

    /**
     * Text size is read only when the view is first built, so setTimerTextSize must come before
     * the first call; colours and padding are read on every refresh and redraw.
     */
    public TextView getmDateTv() {
        if (mDateTv == null) {
            mDateTv = new TextView(mContext);
            mDateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            // Shows the current value at once, so the text is not blank before the view is
            // attached.
            show(endAt - SystemClock.elapsedRealtime());
            mDateTv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    start();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (timer != null) {
                        timer.cancel();
                        // Cleared so that a later reattach can start a fresh timer from the time
                        // then remaining.
                        timer = null;
                    }
                }
            });
        }
        return mDateTv;
    }

    private void start() {
        long left = endAt - SystemClock.elapsedRealtime();
        show(left);
        // Nothing starts when time is up or a timer is already running, so repeated attach events
        // never run two timers.
        if (left <= 0 || timer != null) {
            return;
        }
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                show(0);
            }
        };
        timer.start();
    }

    private void show(long millis) {
        // Rounds up to whole seconds, so zero is shown only when time is really over, e.g. 1500 ms
        // shows 2 s, 1 ms shows 1 s, and -2000 ms gives -1 before clamping to 0.
        long s = Math.max(0, (millis + 999) / 1000);
        boolean hasDays = false;
        for (String f : fields) {
            hasDays |= f.startsWith("d");
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                text.append(":");
                text.setSpan(new ForegroundColorSpan(gapColor), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            long n;
            if (fields[i].startsWith("d")) {
                n = s / 86400;
            } else if (fields[i].startsWith("H")) {
                // Hours are folded into days only when a day field exists, e.g. 90000 s shows 25
                // under "HH:mm:ss" but 01 and 01 under "dd:HH:mm:ss".
                n = hasDays ? s / 3600 % 24 : s / 3600;
            } else if (fields[i].startsWith("m")) {
                n = s / 60 % 60;
            } else {
                // Any field not starting with d, H or m is treated as seconds.
                n = s % 60;
            }
            int start = text.length();
            // Pads to at least two digits; a value of 100 or more simply makes the block wider.
            text.append(n < 10 ? "0" + n : String.valueOf(n));
            text.setSpan(new BlockSpan(), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mDateTv.setText(text);
    }

    /**
     * Draws a number on the block drawable, with the padding around it.
     */
    private class BlockSpan extends ReplacementSpan {
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                Paint.FontMetricsInt pf = paint.getFontMetricsInt();
                // Raises the ascent and lowers the descent by the padding, so the TextView's line
                // is tall enough for the block.
                fm.ascent = pf.ascent - padTop;
                fm.top = fm.ascent;
                fm.descent = pf.descent + padBottom;
                fm.bottom = fm.descent;
            }
            // Width of the digits plus left and right padding; draw() reuses this, so the
            // background matches the space reserved.
            return Math.round(paint.measureText(text, start, end)) + padLeft + padRight;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            int width = getSize(paint, text, start, end, null);
            Drawable bg = mContext.getResources().getDrawable(bgDrawRes);
            // The block covers the full line height, from top to bottom, and the measured width.
            bg.setBounds((int) x, top, (int) x + width, bottom);
            bg.draw(canvas);
            int color = paint.getColor();
            paint.setColor(textColor);
            // Text sits on baseline y, shifted right by the left padding; the paint's colour is
            // restored because the same Paint object goes on to draw the rest of the text.
            canvas.drawText(text, start, end, x + padLeft, y, paint);
            paint.setColor(color);
        }
    }
}
