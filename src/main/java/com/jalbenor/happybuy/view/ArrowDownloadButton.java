/*
 * A custom view that draws everything in onDraw from its current size, reusing one Paint, Path and
 * RectF. Its only state is the animating flag and a clamped progress, and each setter calls
 * invalidate, so the next frame shows the change. It does no measuring and has no timer, so the
 * layout must size it and the caller must push progress values.
 */
package com.jalbenor.happybuy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download indicator of the update dialog: a down arrow while idle; once started, a ring
 * that fills with the progress (0-100) around the percentage.
 */
public class ArrowDownloadButton extends View {
    private static final int MAIN_COLOR = 0xFFE53935;
    private static final int TRACK_COLOR = 0xFFDDDDDD;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private final RectF oval = new RectF();
    private boolean animating;
    private int progress;

    public ArrowDownloadButton(Context context) {
        this(context, null);
    }

    public ArrowDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Switches from the arrow to the progress ring.
     */
    public void startAnimating() {
        if (!animating) {
            animating = true;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamped to 0-100, e.g. 130 becomes 100, so the arc never exceeds a full circle.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Back to the idle arrow with no progress.
     */
    public void reset() {
        animating = false;
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 16;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves a stroke's width inside the square so the ring is not clipped, e.g. a 160 px view
        // gives stroke 10 and radius 70.
        float radius = size / 2 - stroke;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (animating) {
            paint.setColor(TRACK_COLOR);
            canvas.drawOval(oval, paint);
            paint.setColor(MAIN_COLOR);
            // Starts at -90 degrees, the top, and sweeps clockwise 3.6 degrees per percent, e.g.
            // 25 gives a quarter ring.
            canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(radius / 2);
            paint.setTextAlign(Paint.Align.CENTER);
            // Ascent is negative, so subtracting half of descent plus ascent centres the text
            // vertically on cy.
            canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        } else {
            paint.setColor(MAIN_COLOR);
            canvas.drawOval(oval, paint);
            // The shaft runs from half the radius above the centre to half below, and both arms of
            // the head meet at its lower end.
            float a = radius / 2;
            arrow.reset();
            arrow.moveTo(cx, cy - a);
            arrow.lineTo(cx, cy + a);
            arrow.moveTo(cx - a / 1.5f, cy + a / 3);
            arrow.lineTo(cx, cy + a);
            arrow.lineTo(cx + a / 1.5f, cy + a / 3);
            canvas.drawPath(arrow, paint);
        }
    }
}
