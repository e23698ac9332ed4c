/*
 * A tab bar for a ViewPager: a row of equal-width TextViews built from TabItem data. The selected
 * tab gets its own colour and icon, and a sliding underline is drawn beneath. setViewPager hooks
 * the page events. onPageScrolled moves the underline using scrollPosition and positionOffset.
 * onPageSelected moves the selection and restyles the tabs through updateTabs. Tab clicks go
 * through the pager when one is bound, so the pager's callback performs the selection; without a
 * pager they call onPageSelected directly. setItems can be called again to change tab texts
 * without losing the selection.
 */
package com.valviro.ljh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 与ViewPager联动的页签栏：每个页签有标题（可带副标题和图标），选中页签高亮并带下划线，
 * 点击页签切换页面，滑动页面时下划线跟随
 */
public class SlidingImgTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Used both for the selected tab's text and for the underline.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#0168b7");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    /**
     * 页签数据
     */
    public static class TabItem {
        public String title;
        public String subtitle;
        /**
         * Icon shown above the title; 0 for none.
         */
        public int iconRes;
        /**
         * Icon of the selected tab; 0 to keep iconRes.
         */
        public int selectedIconRes;

        public TabItem(String title, String subtitle, int iconRes, int selectedIconRes) {
            this.title = title;
            this.subtitle = subtitle;
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;
        }
    }

    /**
     * Holds a copy, so later changes to the caller's list do not reach the tabs until setItems is
     * called again.
     */
    private final List<TabItem> items = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float indicatorHeight;
    private ViewPager viewPager;
    /**
     * The selected tab (colours and icons).
     */
    private int currentPosition;
    /**
     * The page at the left while scrolling, and how far the next page has come in; they place
     * the underline.
     */
    private int scrollPosition;
    private float positionOffset;

    public SlidingImgTabLayout(Context context) {
        this(context, null);
    }

    public SlidingImgTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingImgTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // A LinearLayout without a background skips onDraw by default. Clearing that flag lets the
        // underline be drawn.
        setWillNotDraw(false);
        indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    /**
     * 绑定ViewPager并按items建立页签
     */
    public void setViewPager(ViewPager viewPager, List<TabItem> items) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Selection and underline both start at the pager's current page with no offset.
        currentPosition = viewPager.getCurrentItem();
        scrollPosition = currentPosition;
        positionOffset = 0;
        setItems(items);
    }

    /**
     * 替换页签内容（如标题里的数量），选中状态不变
     */
    public void setItems(List<TabItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // All tab views are rebuilt, and each click listener captures its own tab index.
        removeAllViews();
        for (int i = 0; i < this.items.size(); i++) {
            final int position = i;
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tabView.setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                } else {
                    onPageSelected(position);
                }
            });
            // Zero width with weight 1 splits the bar evenly between the tabs.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount() && i < items.size(); i++) {
            TabItem item = items.get(i);
            TextView tabView = (TextView) getChildAt(i);
            boolean selected = i == currentPosition;
            // A subtitle goes on a second line of the same TextView. An empty or null subtitle
            // shows the title alone.
            CharSequence text = TextUtils.isEmpty(item.subtitle) ? item.title : item.title + "\n" + item.subtitle;
            tabView.setText(text);
            tabView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            // Example: a selected tab whose selectedIconRes is 0 falls back to iconRes, and an
            // item with both set to 0 shows no icon.
            int iconRes = selected && item.selectedIconRes != 0 ? item.selectedIconRes : item.iconRes;
            Drawable icon = iconRes != 0 ? ContextCompat.getDrawable(getContext(), iconRes) : null;
            // Setting only the top drawable, with intrinsic bounds, puts the icon above the text
            // and clears the other compound drawables.
            tabView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
        invalidate();
    }

    /**
     * The underline sits below the selected tab and slides with the page offset.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        // scrollPosition can exceed the tab count when the pager has more pages than there are
        // tabs; nothing is drawn then.
        if (count == 0 || scrollPosition >= count) {
            return;
        }
        View tab = getChildAt(scrollPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // The underline is interpolated between this tab and the next. Example: halfway (offset
        // 0.5) between tabs at 0–200 and 200–400 gives 100–300.
        if (positionOffset > 0 && scrollPosition + 1 < count) {
            View next = getChildAt(scrollPosition + 1);
            left += (next.getLeft() - left) * positionOffset;
            right += (next.getRight() - right) * positionOffset;
        }
        // A quarter inset on each side makes the underline half the tab's width, centred under it.
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, getHeight() - indicatorHeight, right - inset, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.scrollPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // While a swipe is still moving, the offset is non-zero and onPageScrolled keeps placing
        // the underline. Only a selection with no scroll in progress, such as a click without a
        // pager, moves the underline here directly.
        if (positionOffset == 0) {
            scrollPosition = position;
        }
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
