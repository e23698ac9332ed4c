/*
 * A RecyclerView that uses a PagerSnapHelper to make each fling or drag stop on one item, and
 * reports page changes to registered listeners. A page change comes either from a programmatic
 * scroll or from the snapped child once scrolling stops. Both paths go through changePage, which
 * ignores repeats, so listeners hear each change once with the old and new index.
 */
package com.valviro.ljh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按页滑动的RecyclerView（查看大图的pager）：每次滑动停在一项上，并通知页码变化
 */
public class RecyclerViewPager extends RecyclerView {

    /**
     * 页码变化监听
     */
    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> pageChangedListeners = new ArrayList<>();
    /**
     * The page the pager last settled on; -1 before the first page is known.
     */
    private int currentPosition = -1;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaching the snap helper adds its own fling and scroll handling to this view, which
        // makes scrolling stop on whole items.
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListeners.add(listener);
    }

    /**
     * Jumping to a page counts as a page change, so the listeners see the new index at once.
     */
    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        changePage(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        // Listeners hear the target at once, before the smooth scroll ends. When the scroll
        // settles, onScrollStateChanged finds the same position and changePage drops the repeat.
        changePage(position);
    }

    /**
     * When a drag or fling comes to rest, the snapped child decides the page.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && getLayoutManager() != null) {
            View snapView = snapHelper.findSnapView(getLayoutManager());
            if (snapView != null) {
                // NO_POSITION means the adapter has pending changes; in that case the page is left
                // as it was.
                int position = getChildAdapterPosition(snapView);
                if (position != NO_POSITION) {
                    changePage(position);
                }
            }
        }
    }

    private void changePage(int newPosition) {
        int oldPosition = currentPosition;
        // Repeats are dropped, for example a settle on the page that is already current.
        if (oldPosition == newPosition) {
            return;
        }
        currentPosition = newPosition;
        // Iterating over a copy lets a listener register another listener during the callback
        // without a ConcurrentModificationException.
        for (OnPageChangedListener listener : new ArrayList<>(pageChangedListeners)) {
            // The first call after creation passes -1 as oldPosition.
            listener.OnPageChanged(oldPosition, newPosition);
        }
    }
}
