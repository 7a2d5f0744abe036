/*
 * Draws a pie-style progress disc in the largest centred square of the view. It fills a sector
 * clockwise from twelve o'clock in proportion to progress, then can draw a white centre disc and
 * the rounded percentage on top. setProgress either jumps or animates from the current value to
 * the clamped target, redrawing on each frame. The colour and flag setters do not redraw, so their
 * changes show on the next draw.
 */
package com.Qualatix.MishneTora.Utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A progress circle: the part of the circle that stands for the progress (0 to 100) is filled,
 * optionally with a hole in the middle and the percentage written in it.
 */
public class CircleDisplay extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * setProgress keeps this within 0 to 100, and onDraw turns it into degrees.
     */
    private float progress;
    /**
     * A duration of zero or less makes setProgress jump straight to the target.
     */
    private long animDuration = 1000;
    private boolean drawText = true;
    private boolean drawInnerCircle = true;
    private boolean touchEnabled = true;

    public CircleDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setColor(Color.rgb(30, 30, 21));
        innerPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAnimDuration(int durationMillis) {
        animDuration = durationMillis;
    }

    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
    }

    public void setDrawInnerCircle(boolean drawInnerCircle) {
        this.drawInnerCircle = drawInnerCircle;
    }

    public void setColor(int color) {
        arcPaint.setColor(color);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public float getProgress() {
        return progress;
    }

    /** Values outside 0 to 100 are clamped. */
    public void setProgress(float value) {
        // Example: 130 becomes 100 and -5 becomes 0.
        float target = Math.max(0f, Math.min(100f, value));
        if (animDuration <= 0) {
            progress = target;
            invalidate();
            return;
        }
        // The animation starts from the progress now being drawn, so a new call during an
        // animation continues from the current point instead of jumping back.
        ValueAnimator animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(animDuration);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled, the event is reported as unhandled and goes back up to the parent.
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 300 by 200 view gives size 200 and bounds from 50,0 to 250,200, a square
        // centred across the width.
        float size = Math.min(getWidth(), getHeight());
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        // An angle of -90 starts at the top, and 25 progress sweeps 90 degrees; useCenter true
        // fills a pie slice instead of an arc stroke.
        canvas.drawArc(bounds, -90, 360 * progress / 100, true, arcPaint);
        if (drawInnerCircle) {
            // A radius of size/4 is half the disc's radius, so the filled part shows as a ring
            // over the outer half.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), size / 4, innerPaint);
        }
        if (drawText) {
            textPaint.setTextSize(size / 6);
            // The baseline moves down by size/12, half the text size, so the digits sit roughly in
            // the vertical centre.
            canvas.drawText(Math.round(progress) + "%", bounds.centerX(), bounds.centerY() + size / 12, textPaint);
        }
    }
}
