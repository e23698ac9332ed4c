/*
 * A vertical strip of 28 labels, an up arrow, A to Z and #, each drawn centered in an equal share
 * of the content height. Touch down and moves map the finger's y to a label, highlight it and
 * report it to the listener once per change. Lifting or cancelling clears the highlight and calls
 * onCancel. onDraw and onTouchEvent split the height the same way, so the highlighted label is the
 * one under the finger.
 */
package com.valviro.ljh.view.liv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：竖排“↑ A-Z #”，手指按下或滑过时报告所触摸的字母，松开时报告取消
 */
public class LetterIndexView extends View {

    /**
     * 触摸字母变化监听
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);

        void onCancel();
    }

    private static final String[] LETTERS = {"\u2191", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the letter under the finger, -1 when not touched.
     */
    private int touchedIndex = -1;

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cellHeight = height / (float) LETTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centers the glyphs in each cell. Ascent is negative, so with a 40 px cell, ascent -28
        // and descent 8, the baseline sits (40 + 28 - 8) / 2 = 30 px below the cell's top.
        float baselineOffset = (cellHeight - metrics.ascent - metrics.descent) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            // Only the touched label gets the highlight color.
            paint.setColor(i == touchedIndex ? Color.parseColor("#0168b7") : Color.parseColor("#666666"));
            canvas.drawText(LETTERS[i], x, getPaddingTop() + i * cellHeight + baselineOffset, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Maps y to a cell: with a 560 px content height and no padding, y = 100 gives 100 / 560 ×
        // 28 = 5, the label E. A view with no height yields -1, which no case accepts.
        int index = height > 0 ? (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length) : -1;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A letter is reported once when the finger enters it, not on every move.
                if (index >= 0 && index < LETTERS.length && index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resets even if no label was touched, so onCancel fires on every lift.
                touchedIndex = -1;
                if (listener != null) {
                    listener.onCancel();
                }
                invalidate();
                return true;
            default:
                // Consumes all other actions too, keeping the whole gesture on this view.
                return true;
        }
    }
}
