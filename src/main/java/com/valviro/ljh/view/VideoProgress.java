/*
 * Draws a ring arc that fills clockwise from the top in proportion to a progress value from 0 to
 * 100. setProgress clamps the value and triggers a redraw, and onDraw fits the arc into the
 * largest centered square.
 */
package com.valviro.ljh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 录像进度环：围绕录制按钮，按百分比画出已录时长
 */
public class VideoProgress extends View {

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float strokeWidth;
    /**
     * Recorded share of the maximum duration, 0..100.
     */
    private int progress;

    public VideoProgress(Context context) {
        this(context, null);
    }

    public VideoProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 4 dp stroke; onDraw insets the arc by half of it so the stroke stays inside the view.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.parseColor("#fc4f3a"));
    }

    /**
     * 设置录制进度
     *
     * @param progress 百分比（0~100）
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn at 0.
        if (progress <= 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float half = strokeWidth / 2;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        arcBounds.set(left + half, top + half, left + size - half, top + size - half);
        // Starts at -90 degrees, the top, and sweeps progress × 3.6 degrees, so 25 gives a quarter
        // ring.
        canvas.drawArc(arcBounds, -90, progress * 360f / 100, false, progressPaint);
    }
}
