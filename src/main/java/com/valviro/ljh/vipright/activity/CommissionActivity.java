/*
 * Shows a paged, pull-to-refresh list of commission records and switches between the list and an
 * empty-state panel. initView configures the SuperRecyclerView, installs an adapter with no data
 * and loads the first page behind a loading dialog. The refresh and load-more callbacks reuse
 * loadData without the dialog. CommissionPresenter answers through getCommissionResult or
 * requestFailureWithCode, which stop the spinners, merge rows into adapter.dataList and update the
 * empty state. The page field is shared state: it names the next page to request and advances only
 * when a response brings rows.
 */
package com.valviro.ljh.vipright.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.CommissionBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.adapter.CommissionAdapter;
import app.mvp.presenter2.CommissionPresenter;
import app.mvp.view.CommissionView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 佣金明细
 */
public class CommissionActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, CommissionView {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.srv_commission)
    public SuperRecyclerView srvCommission;
    @BindView(R.id.ll_data)
    public LinearLayout llData;
    @BindView(R.id.ll_no_data)
    public LinearLayout llNoData;

    /**
     * adapter.dataList accumulates every row loaded so far across pages.
     */
    public CommissionAdapter adapter;
    public CommissionPresenter presenter;
    /**
     * Next page to request: it starts at 1, onRefresh resets it to 1, and getCommissionResult
     * increments it after a non-empty page.
     */
    public int page = 1;
    /**
     * Not sent to the server; it is only compared with a page's size to decide when no more pages
     * exist.
     */
    public int pageSize = 20;

    /**
     * 跳转界面
     */
    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context,
                CommissionActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter that loadData created lazily and drops the reference.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    private void initView() {
        tvTitle.setText(R.string.commission_detail);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        srvCommission.setLayoutManager(manager);
        srvCommission.setRefreshEnabled(true);
        srvCommission.setLoadMoreEnabled(true);
        srvCommission.setLoadingListener(this);
        srvCommission.setRefreshProgressStyle(28);
        srvCommission.setLoadingMoreProgressStyle(23);
        adapter = new CommissionAdapter(this, null);
        srvCommission.setAdapter(adapter);
        // Only the first load shows the blocking dialog; later loads rely on the list's own
        // refresh and load-more indicators.
        loadData(true);
    }

    private void loadData(boolean showDialog) {
        if (showDialog) {
            DialogHelper.getInstance().showLoading(getActivity());
        }
        // Only the page number is sent, as a string; the presenter is created on first use and
        // reused for later pages.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        if (presenter == null) {
            presenter = new CommissionPresenter(this);
        }

        presenter.fetchCommission(map);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    @Override
    public void onRefresh() {
        // Resetting page makes getCommissionResult clear the old rows before it adds the fresh
        // first page.
        page = 1;
        loadData(false);
    }

    @Override
    public void requestFailureWithCode(int errorCode, String errorMessage) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), errorMessage);
        // Both indicators stop whichever request failed, and the empty panel appears if nothing
        // has been loaded yet.
        srvCommission.completeLoadMore();
        srvCommission.completeRefresh();
        updateEmptyState();
    }

    @Override
    public void getCommissionResult(ObjModeBean<List<CommissionBean>> bean) {
        DialogHelper.getInstance().dismissLoading();
        srvCommission.completeLoadMore();
        srvCommission.completeRefresh();
        if (bean != null) {
            try {
                List<CommissionBean> list = bean.getData();
                // Clearing happens only for page 1, so a refresh replaces the list while load-more
                // appends to it.
                if (page == 1) {
                    adapter.dataList.clear();
                }
                if (list != null && list.size() > 0) {
                    adapter.dataList.addAll(list);
                    // page advances only on a non-empty response, so an empty reply leaves the
                    // same page to be requested again.
                    page++;
                }
                // Example: pages of 20 and then 5 rows give 25 rows; the second page is shorter
                // than pageSize and 25 exceeds 10, so load-more is turned off. A single first page
                // of 8 rows stays under the 10-row threshold and does not set no-more.
                if (adapter.dataList != null && adapter.dataList.size() > 10 &&
                        (list == null || list.size() < pageSize)) {
                    srvCommission.setNoMore(true);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
            updateEmptyState();
        }
    }

    private void updateEmptyState() {
        // The empty panel replaces the list whenever the adapter holds no rows.
        if (adapter.dataList == null || adapter.dataList.size() == 0) {
            llData.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llData.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
    }
}
