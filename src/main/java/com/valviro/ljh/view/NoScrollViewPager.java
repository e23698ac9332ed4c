/*
 * A ViewPager whose swiping can be switched off, and whose one-argument setCurrentItem uses a
 * configurable smooth scroll.
 */
package com.valviro.ljh.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止手势滑动的ViewPager，切换页面时可选择是否带滑动动画
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * true: swiping does not change the page; only setCurrentItem does.
     */
    private boolean noScroll = false;
    /**
     * Whether setCurrentItem(int) scrolls smoothly to the page.
     */
    private boolean scrollAnim = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setScrollAnim(boolean scrollAnim) {
        this.scrollAnim = scrollAnim;
    }

    @Override
    public void setCurrentItem(int item) {
        // Callers that pass the smooth flag themselves use the two-argument overload, which
        // bypasses scrollAnim.
        super.setCurrentItem(item, scrollAnim);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With noScroll set, both touch methods return false, so touches reach the pages and the
        // parent without moving the pager.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
