/*
 * Lists the current account's check records page by page. queryRecords sends page and limit with
 * the common params through CheckRecordPresenter and shows the loading overlay.
 * getCheckRecordResult hides the overlay, appends rows via CheckRecordListActivity.addRecords, and
 * then either advances page and shows the more button or hides that button. The presenter is
 * created lazily, reused across requests and detached in onDestroy.
 */
package com.valviro.ljh.check.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.check.bean.BaseRecordBean;
import com.valviro.ljh.check.bean.CheckRecordBean;
import com.valviro.ljh.common.activity.BaseActivity;

import app.check.presenter.CheckRecordPresenter;
import app.check.view.CheckRecordView;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的检测记录：分页读取当前账号保存的检测报告，点击一条打开检测结果（调用方已确认登录）
 */
public class CheckRecordActivity extends BaseActivity implements CheckRecordView {

    /**
     * Sent as limit, so each request asks for at most 20 records.
     */
    public final int pageSize = 20;
    /**
     * The page the next request asks for, counted from 1.
     */
    public int page = 1;
    public CheckRecordPresenter recordPresenter;

    TextView tvTitle;
    TextView tvEmpty;
    TextView tvMore;
    LinearLayout llRecords;
    FrameLayout frLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_record_list);
        StatusBarUtils.initStatusBar(this);
        tvTitle = findViewById(R.id.tv_title);
        tvEmpty = findViewById(R.id.tv_empty);
        tvMore = findViewById(R.id.tv_more);
        llRecords = findViewById(R.id.ll_records);
        frLoading = findViewById(R.id.fr_loading);
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());
        tvMore.setOnClickListener(view -> queryRecords());

        tvTitle.setText("我的检测记录");
        queryRecords();
    }

    private void queryRecords() {
        if (NetworkUtils.isNetworkConnected(this)) {
            // Created once and reused, so every tap on more goes through the same presenter.
            if (recordPresenter == null) {
                recordPresenter = new CheckRecordPresenter(this);
            }
            Map<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            params.put("limit", String.valueOf(pageSize));
            // The overlay stays visible until either the result callback or the failure callback
            // hides it.
            frLoading.setVisibility(View.VISIBLE);
            recordPresenter.queryBaseRecord(AppUtils.addCommonParams(this, params));
        } else {
            // When offline, no request is sent and page is unchanged, so a later tap asks for the
            // same page again.
            AppUtils.showToast(this, getString(R.string.network_error));
        }
    }

    @Override
    public void getCheckRecordResult(ObjModeBean<BaseRecordBean> result) {
        frLoading.setVisibility(View.GONE);
        // A null reply leaves the rows, page and the more button as they were.
        if (result == null || result.getData() == null) {
            return;
        }
        BaseRecordBean recordPage = result.getData();
        List<CheckRecordBean> list = recordPage.getList();
        // Rows are appended rather than replaced, so earlier pages stay on screen.
        CheckRecordListActivity.addRecords(this, llRecords, list);
        // Counting child views rather than this page's size keeps the empty hint hidden once any
        // page has added rows.
        tvEmpty.setVisibility(llRecords.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        // "加载更多" stays while the server reports further pages.
        boolean hasMore = AppUtils.toInt(recordPage.getCurrPage()) < AppUtils.toInt(recordPage.getTotalPage());
        // page only advances after a successful reply; for example, currPage 1 of totalPage 3
        // makes the next request ask for page 2, while on page 3 of 3 hasMore is false and page
        // stays 3.
        if (hasMore) {
            page++;
        }
        tvMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getCheckRecordByIdResult(ObjModeBean<CheckRecordBean> result) {
    }

    @Override
    public void getCheckRecordByImeiResult(ObjModeBean<List<CheckRecordBean>> result) {
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        // page is not advanced on failure, so the next query repeats the same page.
        frLoading.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(this, msg);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.slideLeftTransition(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordPresenter != null) {
            recordPresenter.detachView();
            recordPresenter = null;
        }
    }
}
