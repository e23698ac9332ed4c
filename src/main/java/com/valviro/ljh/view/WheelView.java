/*
 * A vertical picker built on ScrollView. One LinearLayout holds offset blank rows, one row per
 * item and offset more blank rows, all itemHeight tall, and the view is exactly offset * 2 + 1
 * rows high. Because of the leading blanks, item i sits in the middle row when scrollY is i *
 * itemHeight, so onScrollChanged derives the selection from the scroll position and recolors the
 * rows. After the finger lifts, scrollStopTask waits for the fling to end and snaps to the nearest
 * item. A selection set in code waits for the next layout to scroll, through scrollPending.
 */
package com.valviro.ljh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动，松手后停在最近的一项上，中间一项为选中项
 */
public class WheelView extends ScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#bbbbbb");
    private static final int COLOR_LINE = Color.parseColor("#dddddd");

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    /**
     * Height of every row, 40 dp in pixels; all position math multiplies or divides scroll
     * positions by it.
     */
    private final int itemHeight;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Number of blank rows above and below the items, so the first and last item can reach the
     * middle row. The wheel shows offset * 2 + 1 rows.
     */
    private int offset = 1;
    /**
     * Index into items, not into the container's rows; row i shows item i - offset.
     */
    private int selectedIndex = 0;
    private int lastScrollY;
    /**
     * Set when the selection changed in code; the next layout scrolls the selected item to the
     * middle, because before layout the scroll range is still empty.
     */
    private boolean scrollPending;

    /**
     * Checks every 50 ms whether the scroll has come to rest; once it has, the wheel snaps to the
     * nearest item.
     */
    private final Runnable scrollStopTask = new Runnable() {
        @Override
        public void run() {
            int scrollY = getScrollY();
            // Still moving: remember the position and check again later.
            if (scrollY != lastScrollY) {
                lastScrollY = scrollY;
                postDelayed(this, 50);
                return;
            }
            // Rounds to the nearest row: with itemHeight 120 px, scrollY 190 gives 1.58, so index
            // 2 and a scroll to 240. With no items the clamp gives 0.
            int index = Math.round(scrollY / (float) itemHeight);
            index = Math.max(0, Math.min(index, items.size() - 1));
            selectedIndex = index;
            updateItemColors();
            if (scrollY != index * itemHeight) {
                smoothScrollTo(0, index * itemHeight);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        linePaint.setColor(COLOR_LINE);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // ScrollView takes a single child, so every row goes into this container.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置选中项上下各显示的行数
     */
    public void setOffset(int offset) {
        // A negative offset is treated as 0, a wheel with no blank rows.
        this.offset = Math.max(0, offset);
        rebuild();
    }

    /**
     * 设置数据，选中项回到第一项
     */
    public void setItems(List<String> list) {
        items.clear();
        // A null list leaves the wheel empty.
        if (list != null) {
            items.addAll(list);
        }
        selectedIndex = 0;
        rebuild();
    }

    /**
     * 选中第position项并滚动到中间
     */
    public void setSeletion(int position) {
        // With no items nothing is selected and no scroll is queued.
        if (items.isEmpty()) {
            return;
        }
        selectedIndex = Math.max(0, Math.min(position, items.size() - 1));
        updateItemColors();
        scrollPending = true;
        lastScrollY = selectedIndex * itemHeight;
        requestLayout();
    }

    /**
     * 当前选中项的文字，无数据时为空串
     */
    public String getSeletedItem() {
        if (items.isEmpty()) {
            return "";
        }
        // Clamped again in case the index lies outside the current list.
        return items.get(Math.max(0, Math.min(selectedIndex, items.size() - 1)));
    }

    private void rebuild() {
        // Rows are rebuilt from scratch on each data or offset change, and selectedIndex is kept
        // as it stands.
        container.removeAllViews();
        for (int i = 0; i < offset; i++) {
            container.addView(createItemView(""));
        }
        for (String item : items) {
            container.addView(createItemView(item));
        }
        for (int i = 0; i < offset; i++) {
            container.addView(createItemView(""));
        }
        updateItemColors();
        // The new rows are not laid out yet, so the scroll to selectedIndex waits for onLayout.
        scrollPending = true;
        requestLayout();
    }

    private TextView createItemView(String text) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setText(text);
        return textView;
    }

    private void updateItemColors() {
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) container.getChildAt(i);
            // Leading blank rows give a negative index and never match.
            textView.setTextColor(i - offset == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /**
     * The wheel is always exactly offset * 2 + 1 rows high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by an exact one: with offset 1 and 40 dp rows, the
        // wheel is 120 dp plus padding.
        int height = itemHeight * (offset * 2 + 1) + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending) {
            scrollPending = false;
            // scrollTo calls onScrollChanged, which may set selectedIndex from the position it
            // ended at, so the saved index is put back afterwards.
            int index = selectedIndex;
            scrollTo(0, index * itemHeight);
            selectedIndex = index;
            updateItemColors();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int index = Math.round(t / (float) itemHeight);
        // Indexes outside the item list leave the selection unchanged.
        if (index != selectedIndex && index >= 0 && index < items.size()) {
            selectedIndex = index;
            updateItemColors();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Starts the stop check from the position at release. Any check still pending is
            // dropped first, so only one runs.
            lastScrollY = getScrollY();
            removeCallbacks(scrollStopTask);
            postDelayed(scrollStopTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Two lines mark the middle (selected) row.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawing here happens in content coordinates, so getScrollY is added to keep the lines
        // fixed on the middle row while the rows scroll.
        float top = getScrollY() + getPaddingTop() + offset * itemHeight;
        float bottom = top + itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }
}
