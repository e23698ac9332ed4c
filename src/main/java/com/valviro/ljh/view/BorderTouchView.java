/*
 * Draws a ring of cells around the edge of a 10-row by 6-column grid, records which ones a finger
 * has crossed, and writes the remaining seconds in the middle. onTouchEvent passes every touch
 * point, historical ones included, to markCell. markCell maps the point to a cell and sets its
 * flag. Any new cell triggers a redraw and a check with allTouched. onDraw reads the same touched
 * array and count_down_time, so the owner changes count_down_time and then calls refreshText to
 * show the new value.
 */
package com.valviro.ljh.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.view.OnTouchChangedListener;

/**
 * 触摸屏边缘检测：屏幕四周排成一圈方格，手指划过的方格变色；
 * 全部方格都被划过后通知OnTouchChangedListener。中间显示剩余秒数。
 */
public class BorderTouchView extends View {

    /**
     * Together with ROWS this gives 28 border cells: 6 in each of the top and bottom rows, plus 8
     * in each side column between them.
     */
    private static final int COLUMNS = 6;
    private static final int ROWS = 10;

    /**
     * 剩余秒数，由检测页每秒减一，refreshText()后重绘
     */
    public int count_down_time = 30;

    /**
     * Indexed [row][column]. Only border entries are ever set, and nothing in this class clears
     * them, so a completed view stays completed.
     */
    private final boolean[][] touched = new boolean[ROWS][COLUMNS];
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint touchedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchChangedListener onTouchChangedListener;
    /**
     * Set once every border cell has been touched, so the listener hears it only once.
     */
    private boolean finished;

    public BorderTouchView(Context context) {
        this(context, null);
    }

    public BorderTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cellPaint.setColor(Color.parseColor("#f2f2f2"));
        touchedPaint.setColor(Color.parseColor("#4cd964"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#cccccc"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setOnTouchChangedListener(OnTouchChangedListener listener) {
        this.onTouchChangedListener = listener;
    }

    /**
     * 刷新中间的倒计时文字
     */
    public void refreshText() {
        invalidate();
    }

    /**
     * Inner cells are never drawn or counted, so only these 28 positions need to be touched.
     */
    private static boolean isBorderCell(int row, int column) {
        return row == 0 || row == ROWS - 1 || column == 0 || column == COLUMNS - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division lets the cells cover the full size exactly; for example, a 1080 px wide
        // view gives 180 px columns.
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                if (!isBorderCell(row, column)) {
                    continue;
                }
                float left = column * cellWidth;
                float top = row * cellHeight;
                canvas.drawRect(left, top, left + cellWidth, top + cellHeight,
                        touched[row][column] ? touchedPaint : cellPaint);
                canvas.drawRect(left, top, left + cellWidth, top + cellHeight, linePaint);
            }
        }
        // Math.max keeps the text from showing a negative number if the countdown goes past zero.
        String text = "请在" + Math.max(0, count_down_time) + "秒内划过所有边缘方格";
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, textPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            boolean changed = false;
            // Historical points cover fast strokes that skip cells between two move events.
            for (int h = 0; h < event.getHistorySize(); h++) {
                changed |= markCell(event.getHistoricalX(h), event.getHistoricalY(h));
            }
            changed |= markCell(event.getX(), event.getY());
            if (changed) {
                invalidate();
                // allTouched is checked only after a new cell has been marked, because otherwise
                // its result cannot have changed.
                if (!finished && allTouched()) {
                    finished = true;
                    if (onTouchChangedListener != null) {
                        onTouchChangedListener.onTouchChanged(this);
                    }
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the move events of the
        // gesture coming to this view.
        return true;
    }

    private boolean markCell(float x, float y) {
        // Before layout the size is zero, and the division below would give infinity or NaN, so
        // such points are ignored.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        // Example: in a 1080×1920 view, x=1000 gives 1000/1080*6=5.55, truncated to column 5 (the
        // right edge), and y=100 gives row 0. A point exactly at the right or bottom edge yields 6
        // or 10 and is rejected below.
        int column = (int) (x / getWidth() * COLUMNS);
        int row = (int) (y / getHeight() * ROWS);
        // Inner and already-touched cells return false, so only a newly marked border cell counts
        // as a change and causes a redraw.
        if (row < 0 || row >= ROWS || column < 0 || column >= COLUMNS
                || !isBorderCell(row, column) || touched[row][column]) {
            return false;
        }
        touched[row][column] = true;
        return true;
    }

    /**
     * Scans all 60 positions, but only border cells can fail the test. Returns true once all 28
     * are set.
     */
    private boolean allTouched() {
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                if (isBorderCell(row, column) && !touched[row][column]) {
                    return false;
                }
            }
        }
        return true;
    }
}
