/*
 * Draws a compass dial that turns against the set azimuth under a fixed red pointer at the top,
 * with the direction name and whole degrees in the centre. setVal brings the angle into 0..360 and
 * invalidates. onDraw rotates the canvas by -val for the dial, ticks and the 北/东/南/西 labels. It
 * then restores the canvas, so the pointer and centre text stay upright.
 */
package com.valviro.ljh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 指南针表盘：表盘随方位角转动，顶部指针所指即手机朝向，中间显示角度和方向
 */
public class CompassView extends View {

    /**
     * Indexed by degree/90 for the labels at 0, 90, 180 and 270 degrees on the dial.
     */
    private static final String[] DIRECTIONS = {"北", "东", "南", "西"};

    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint northPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pointerPath = new Path();
    private final float density;
    /**
     * Azimuth in degrees, 0 = north, clockwise.
     */
    private float val;

    public CompassView(Context context) {
        this(context, null);
    }

    public CompassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setStrokeWidth(2 * density);
        dialPaint.setColor(Color.parseColor("#333333"));
        tickPaint.setStrokeWidth(density);
        tickPaint.setColor(Color.parseColor("#666666"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        northPaint.set(textPaint);
        northPaint.setColor(Color.parseColor("#fc4f3a"));
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setColor(Color.parseColor("#fc4f3a"));
    }

    /**
     * 设置方位角（度，0为正北，顺时针）
     */
    public void setVal(float val) {
        // Java's % keeps the sign, so adding 360 and taking % again brings negative values into
        // range: -30 gives 330, and 370 gives 10.
        this.val = ((val % 360) + 360) % 360;
        invalidate();
    }

    /**
     * 方位角对应的中文方向，如“东北”
     */
    private String directionText(float degrees) {
        String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
        // Each name covers 45 degrees centred on its direction, and adding 22.5 shifts the
        // boundaries to match. Example: 350 gives 372.5/45 = 8.28, which truncates to 8, and % 8
        // gives 0, 北. A value of 30 gives 1.17, index 1, 东北.
        int index = (int) ((degrees + 22.5f) / 45f) % 8;
        return names[index];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A 12 dp margin is left around the dial so the pointer tip, 10 dp above the circle, fits
        // inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 12 * density;
        if (radius <= 0) {
            return;
        }
        // Fixed pointer at the top: the heading of the phone.
        pointerPath.reset();
        pointerPath.moveTo(cx, cy - radius - 10 * density);
        pointerPath.lineTo(cx - 6 * density, cy - radius + 2 * density);
        pointerPath.lineTo(cx + 6 * density, cy - radius + 2 * density);
        pointerPath.close();
        canvas.drawPath(pointerPath, pointerPaint);

        // The dial turns against the azimuth, so north on the dial keeps pointing north.
        canvas.save();
        canvas.rotate(-val, cx, cy);
        canvas.drawCircle(cx, cy, radius, dialPaint);
        for (int degree = 0; degree < 360; degree += 10) {
            // There is a tick every 10 degrees, and every 30 degrees it is long (12 dp).
            float length = degree % 30 == 0 ? 12 * density : 6 * density;
            // The inner save/restore undoes each tick's rotation, so the next tick rotates from
            // the dial's orientation instead of adding up.
            canvas.save();
            canvas.rotate(degree, cx, cy);
            canvas.drawLine(cx, cy - radius, cx, cy - radius + length, tickPaint);
            if (degree % 90 == 0) {
                Paint paint = degree == 0 ? northPaint : textPaint;
                // The baseline sits one text height plus 4 dp inside the tick's inner end, so each
                // label hangs just inside the ring and turns with the dial.
                canvas.drawText(DIRECTIONS[degree / 90], cx, cy - radius + length + paint.getTextSize() + 4 * density, paint);
            }
            canvas.restore();
        }
        canvas.restore();

        // Math.round can give 360 for values just under 360, and % 360 turns that into 0; for
        // example, 359.6 rounds to 360 and shows 0°.
        String heading = directionText(val) + " " + Math.round(val) % 360 + "°";
        // drawText places the baseline, so moving it down by a third of the text size roughly
        // centres the text vertically.
        canvas.drawText(heading, cx, cy + textPaint.getTextSize() / 3, textPaint);
    }
}
