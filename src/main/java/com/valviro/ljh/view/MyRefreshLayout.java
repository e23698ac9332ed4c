/*
 * A SwipeRefreshLayout with only the two standard constructors, so it can be created in code or
 * inflated from a layout, and it behaves as the base class does.
 */
package com.valviro.ljh.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 首页下拉刷新布局：下拉时调用OnRefreshListener，刷新状态由调用方通过setRefreshing结束
 */
public class MyRefreshLayout extends SwipeRefreshLayout {

    public MyRefreshLayout(Context context) {
        super(context);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
