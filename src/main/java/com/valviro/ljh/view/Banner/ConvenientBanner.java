/*
 * A banner view that pages through a data list with a ViewPager and shows a row of dots for the
 * current page. The pages list is shared by the adapter, the indicator and the auto-turn task.
 * Looping works by reporting LOOP_MULTIPLE times as many pages and mapping every pager position
 * back with a modulo. setPages refills the list, rebuilds the dots and jumps to the middle of that
 * range. The self-reposting turn task runs while turning is set; it is paused on detach and
 * resumed on attach.
 */
package com.valviro.ljh.view.Banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻页广告条：每页的 View 由 Holder 创建和刷新；可循环、可自动翻页，底部圆点指示当前页。
 */
public class ConvenientBanner extends RelativeLayout {

    /**
     * 创建一页的 Holder
     */
    public interface HolderCreator<T> {
        /**
         * Called once per instantiated page, so every page gets its own holder.
         */
        Holder<T> createHolder();
    }

    /**
     * 一页：createView 创建页面 View，updateUI 把第 position 条数据显示上去
     */
    public interface Holder<T> {
        View createView(Context context);

        void updateUI(Context context, int position, T data);
    }

    /**
     * 指示器的水平位置
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /**
     * 循环时页数放大的倍数，起始页放在中间，左右都能翻
     */
    private static final int LOOP_MULTIPLE = 300;

    private final BannerViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<ImageView> indicatorViews = new ArrayList<>();

    /**
     * Holds the data untyped; the adapter casts it back for the holder.
     */
    private final List<Object> pages = new ArrayList<>();
    private HolderCreator<?> holderCreator;
    private final BannerAdapter adapter = new BannerAdapter();

    /**
     * Null or fewer than two entries means no dots are shown.
     */
    private int[] indicatorRes;
    private boolean canLoop = true;
    private boolean turning;
    private long turningTime;

    /**
     * Advances one page with animation and reposts itself after turningTime, forming a chain that
     * stopTurning or detaching breaks.
     */
    private final Runnable turningTask = new Runnable() {
        @Override
        public void run() {
            // With one page or none the chain ends without reposting, although turning stays true.
            if (turning && adapter.getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added before the indicator row so the dots are drawn on top of the pages.
        viewPager = new BannerViewPager(context);
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(10);
        addView(indicatorLayout, indicatorParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager positions are inflated when looping, so they are mapped back to a data
                // index before the dots are updated.
                updateIndicator(realPosition(position));
            }
        });
    }

    /**
     * Order matters: refill, then notify so the count is recomputed, rebuild the dots, then jump.
     * For example, 4 items with looping gives a count of 1200, and the pager starts at 600, which
     * is data index 0.
     */
    public <T> ConvenientBanner setPages(HolderCreator<T> creator, List<T> data) {
        this.holderCreator = creator;
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        adapter.notifyDataSetChanged();
        setupIndicator();
        // Must follow the refill, because firstItem depends on the new list size.
        viewPager.setCurrentItem(firstItem(), false);
        return this;
    }

    /**
     * 指示器圆点：[0] 未选中，[1] 选中
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorRes) {
        this.indicatorRes = pageIndicatorRes;
        setupIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        // All three rules are cleared first so only the chosen horizontal rule remains.
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        params.removeRule(ALIGN_PARENT_LEFT);
        params.removeRule(ALIGN_PARENT_RIGHT);
        params.removeRule(CENTER_HORIZONTAL);
        switch (align) {
            case ALIGN_PARENT_LEFT:
                params.addRule(ALIGN_PARENT_LEFT);
                break;
            case ALIGN_PARENT_RIGHT:
                params.addRule(ALIGN_PARENT_RIGHT);
                break;
            default:
                params.addRule(CENTER_HORIZONTAL);
                break;
        }
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        // The data index is read before canLoop changes, because that change moves firstItem. For
        // example, 3 items at pager item 452 give index 2; turning looping off lands on item 2,
        // and turning it back on lands on 450 + 2 = 452.
        int current = realPosition(viewPager.getCurrentItem());
        this.canLoop = canLoop;
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(firstItem() + current, false);
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    /**
     * 是否允许手指左右翻页
     */
    public void setManualPageable(boolean manualPageable) {
        // Read by the touch overrides of the pager.
        viewPager.manualPageable = manualPageable;
    }

    /**
     * 每隔 autoTurningTime 毫秒自动翻到下一页
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Removes any pending run first, so two chains never post in parallel.
        if (turning) {
            stopTurning();
        }
        turning = true;
        turningTime = autoTurningTime;
        // The first flip comes after one full interval.
        postDelayed(turningTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        // Clearing the flag also stops a run that was already taken off the queue.
        turning = false;
        removeCallbacks(turningTask);
    }

    public boolean isTurning() {
        return turning;
    }

    /**
     * 当前显示的是第几条数据
     */
    public int getCurrentItem() {
        return realPosition(viewPager.getCurrentItem());
    }

    private int firstItem() {
        // Half the inflated range is a multiple of the size, so it maps to index 0 and leaves
        // about equal room in both directions; for example, 5 items give 750.
        return loopEnabled() ? pages.size() * (LOOP_MULTIPLE / 2) : 0;
    }

    private boolean loopEnabled() {
        // A single page never loops, so the count stays at 1 and the banner cannot be swiped away
        // from it.
        return canLoop && pages.size() > 1;
    }

    private int realPosition(int position) {
        // The empty check avoids a division by zero before any data is set.
        return pages.isEmpty() ? 0 : position % pages.size();
    }

    private void setupIndicator() {
        indicatorLayout.removeAllViews();
        indicatorViews.clear();
        // Dots are built only when both drawables are supplied; otherwise the row stays empty.
        if (indicatorRes == null || indicatorRes.length < 2) {
            return;
        }
        // One dot per data item, not per inflated page.
        for (int i = 0; i < pages.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(dp(3), 0, dp(3), 0);
            indicatorLayout.addView(point);
            indicatorViews.add(point);
        }
        updateIndicator(realPosition(viewPager.getCurrentItem()));
    }

    private void updateIndicator(int selected) {
        if (indicatorRes == null || indicatorRes.length < 2) {
            return;
        }
        for (int i = 0; i < indicatorViews.size(); i++) {
            // Entry 1 marks the selected dot and entry 0 marks every other dot.
            indicatorViews.get(i).setImageResource(i == selected ? indicatorRes[1] : indicatorRes[0]);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        // The turning flag is kept so that onAttachedToWindow can resume the chain.
        removeCallbacks(turningTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the chain with a full delay after reattaching.
        if (turning) {
            removeCallbacks(turningTask);
            postDelayed(turningTask, turningTime);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With looping, the data size is multiplied so the pager has room to scroll far in
            // both directions.
            return loopEnabled() ? pages.size() * LOOP_MULTIPLE : pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The cast holds because setPages takes the creator and the list with the same type.
            // The creator is set in that same call, so it exists whenever the count is above zero.
            Holder<Object> holder = (Holder<Object>) holderCreator.createHolder();
            View view = holder.createView(container.getContext());
            int real = realPosition(position);
            holder.updateUI(container.getContext(), real, pages.get(real));
            container.addView(view);
            // The page view itself is returned as the key, which is what isViewFromObject checks.
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning NONE makes every notifyDataSetChanged rebuild all pages, so new data or a
            // loop change shows at once.
            return POSITION_NONE;
        }
    }

    /**
     * 可关闭手势翻页的 ViewPager
     */
    private static class BannerViewPager extends ViewPager {
        boolean manualPageable = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // When paging is disabled, the pager never claims a swipe and leaves the touch to
            // other views.
            return manualPageable && super.onInterceptTouchEvent(ev);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Returning false when disabled also keeps the pager from consuming the touch sequence
            // itself.
            return manualPageable && super.onTouchEvent(ev);
        }
    }
}
