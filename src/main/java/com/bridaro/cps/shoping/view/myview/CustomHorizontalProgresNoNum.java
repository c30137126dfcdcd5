/*
 * Draws a horizontal progress bar itself. The constructor fixes determinate mode and the two
 * colours. onDraw paints a rounded track over the padded area, then a rounded filled part whose
 * width follows progress divided by max. The paints and the rectangle are fields, reused on every
 * draw.
 */
package com.bridaro.cps.shoping.view.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar drawn as a rounded track with a rounded filled part, without a number.
 * Uses ProgressBar's max and progress.
 */
public class CustomHorizontalProgresNoNum extends ProgressBar {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CustomHorizontalProgresNoNum(Context context) {
        this(context, null);
    }

    public CustomHorizontalProgresNoNum(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public CustomHorizontalProgresNoNum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Forced off, because the filled width comes from getProgress and an indeterminate bar has
        // no meaningful progress.
        setIndeterminate(false);
        trackPaint.setColor(0xFFE6E6E6);
        progressPaint.setColor(0xFFF91D46);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // When the padding leaves no width or height, nothing is drawn.
        if (right <= left || bottom <= top) {
            return;
        }
        // Half the height as corner radius gives both ends a full half-circle.
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        int max = getMax();
        // Example: progress 30 and max 120 give 0.25, so the fill covers a quarter of the track; a
        // max of 0 draws no fill, and values beyond max are clamped to the whole track.
        float ratio = max <= 0 ? 0f : Math.max(0f, Math.min(1f, getProgress() / (float) max));
        if (ratio > 0f) {
            rect.set(left, top, left + (right - left) * ratio, bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
