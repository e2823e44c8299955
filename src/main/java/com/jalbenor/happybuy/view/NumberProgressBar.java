/*
 * Draws a filled line up to the progress point, the rounded percentage just after it, then a
 * thinner grey line to the right edge. setMax and setProgress only store their value and
 * invalidate, and onDraw works everything out from the two values on each draw. The height is one
 * line of text plus padding, and all sizes scale with screen density.
 */
package com.jalbenor.happybuy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar with its percentage written at the end of the filled part: "===== 40% -------".
 */
public class NumberProgressBar extends View {
    private static final int REACHED_COLOR = 0xFFE53935;
    private static final int UNREACHED_COLOR = 0xFFCCCCCC;
    private int max = 100;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density, used to turn dp sizes into pixels.
     */
    private final float density;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
    }

    /**
     * A max of 0 or less shows an empty bar.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Font spacing gives the height of one text line.
        int height = (int) (paint.getFontSpacing() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ratio is clamped to 0..1: progress 150 of 100 draws as full, and negative progress
        // as empty. For example, 40 of 100 gives 0.4 and "40%".
        float ratio = max > 0 ? Math.max(0, Math.min(1f, progress / (float) max)) : 0;
        String text = Math.round(ratio * 100) + "%";
        float gap = 3 * density;
        float textWidth = paint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float barHeight = 2 * density;
        // The filled part spans only the width left after the text and its two gaps. Example at
        // density 1 with a 200 px track, 30 px text and a 3 px gap: 164 px remain. At 0.5 the fill
        // ends at 82, the text covers 85..115, and grey runs from 118 to 200.
        float reachedEnd = left + (right - left - textWidth - 2 * gap) * ratio;

        paint.setColor(REACHED_COLOR);
        // At 0% the fill would have no width, so it is not drawn.
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, paint);
        }
        float textX = reachedEnd + gap;
        // Shifting the baseline by half of ascent plus descent centres the text vertically on the
        // bar.
        canvas.drawText(text, textX, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        float unreachedStart = textX + textWidth + gap;
        if (unreachedStart < right) {
            paint.setColor(UNREACHED_COLOR);
            // The grey line is half as thick as the filled one.
            canvas.drawRect(unreachedStart, centerY - barHeight / 4, right, centerY + barHeight / 4, paint);
        }
    }
}
