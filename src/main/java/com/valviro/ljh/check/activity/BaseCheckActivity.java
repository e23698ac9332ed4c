/*
 * Fixes the order of screen setup for subclasses: extras are read first, then the layout is set,
 * then views are bound, and data is loaded last.
 */
package com.valviro.ljh.check.activity;

import android.os.Bundle;

import com.valviro.ljh.common.activity.BaseActivity;

/**
 * 检测页面基类：依次读取参数、加载布局、初始化控件和数据。
 */
public abstract class BaseCheckActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the subclass must not call findViewById here.
        initBundle();
        setContentView(getContentView());
        initView();
        initDatas();
    }

    protected abstract int getContentView();

    protected abstract void initBundle();

    protected abstract void initView();

    protected abstract void initDatas();
}
