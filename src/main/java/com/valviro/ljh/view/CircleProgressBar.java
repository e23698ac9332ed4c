/*
 * Draws a grey full ring and, over it, a blue arc with round caps that starts at twelve o'clock
 * and runs clockwise for sweepAngle degrees. update clamps the angle and invalidates. onDraw fits
 * the largest square inside the padding and centres the ring in it.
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
 * 圆环进度条（检测进度、信用分）：从顶部顺时针画出给定角度的圆弧
 */
public class CircleProgressBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float strokeWidth;
    /**
     * Sweep of the progress arc in degrees, 0..360.
     */
    private int sweepAngle;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.parseColor("#e5e5e5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#0168b7"));
    }

    /**
     * 更新进度
     *
     * @param angle 圆弧角度（0~360，超出范围按边界处理）
     */
    public void update(int angle) {
        // Example: update(400) draws a full blue ring, and update(-20) leaves only the grey ring.
        sweepAngle = Math.max(0, Math.min(360, angle));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring uses the shorter of the padded width and height, so it stays round in a view
        // that is not square.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // The stroke is centred on the arc line, so pulling the bounds in by half the stroke keeps
        // the whole stroke inside the square.
        float half = strokeWidth / 2;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcBounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(arcBounds, 0, 360, false, backgroundPaint);
        if (sweepAngle > 0) {
            // Canvas angles start at three o'clock and grow clockwise, so -90 starts the arc at
            // the top.
            canvas.drawArc(arcBounds, -90, sweepAngle, false, progressPaint);
        }
    }
}
