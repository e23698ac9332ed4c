/*
 * Shows the user's set-top records as a paged list with pull-to-refresh and load-more. loadSetTop
 * sends the current page and pageSize to a SetTopPresenter. mySetTopResult clears the list for
 * page 1, appends rows, advances page when rows arrive and turns off load-more after a short page.
 * updateEmptyView then chooses between the list and the empty view. Refresh and a tap on the empty
 * view reset page to 1 first, and onDestroy detaches the presenter.
 */
package com.valviro.ljh.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SetTopBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import mine.adapter.SetTopAdapter;
import app.account.callback.SetTopCallback;
import app.account.presenter.SetTopPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的置顶：已支付的置顶订单
 */
public class MySetTopActivity extends BaseActivity implements SetTopCallback, SuperRecyclerView.LoadingListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.srv_set_top)
    public SuperRecyclerView srvSetTop;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;

    public SetTopPresenter presenter;
    public SetTopAdapter adapter;

    /**
     * 下一次请求的页码，刷新时重置为1，有数据返回才加1
     */
    public int page = 1;
    public final int pageSize = 10;//每页多少条

    public static void start(Context context) {
        Intent intent = new Intent(context, MySetTopActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_set_top);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.my_set_top);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        srvSetTop.setLayoutManager(manager);
        srvSetTop.setRefreshEnabled(true);
        srvSetTop.setLoadMoreEnabled(true);
        srvSetTop.setLoadingListener(this);
        adapter = new SetTopAdapter(this, null);
        srvSetTop.setAdapter(adapter);
        // Only this first load shows the loading dialog. Refresh and load-more rely on the list's
        // own states, which mySetTopResult and requestFailureWithCode end.
        loadSetTop(true);
    }

    /**
     * 获取置顶记录
     */
    private void loadSetTop(boolean showLoading) {
        if (presenter == null) {
            presenter = new SetTopPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        // page is read here but changed only by the result handler and the reset paths. For
        // example, the third page is sent as page "3" with limit "10".
        params.put("page", "" + page);
        params.put("limit", "" + pageSize);
        if (showLoading) {
            DialogHelper.getInstance().showLoading(getActivity());
        }
        presenter.requestSetTop(AppUtils.addCommonParams(getActivity(), params));
    }

    private void updateEmptyView() {
        if (adapter.dataList.size() == 0) {
            srvSetTop.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvSetTop.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_empty:
                // Resetting page means the response takes the page 1 branch and replaces the list.
                page = 1;
                loadSetTop(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so old rows are cleared. Load-more is re-enabled in case a short page had
        // switched it off.
        page = 1;
        srvSetTop.setNoMore(false);
        loadSetTop(false);
    }

    @Override
    public void onLoadMore() {
        // Requests the page left by the last successful response. A failed load-more leaves page
        // as it was, so it is retried.
        loadSetTop(false);
    }

    @Override
    public void mySetTopResult(ObjModeBean<BaseResultBean<SetTopBean>> result) {
        DialogHelper.getInstance().dismissLoading();
        // Both states are closed because the same handler serves refresh, load-more and the
        // initial load.
        srvSetTop.completeRefresh();
        srvSetTop.completeLoadMore();
        // When result or its data is null, nothing is cleared or added and the shown rows stay.
        // updateEmptyView still decides visibility.
        if (result != null && result.getData() != null) {
            List<SetTopBean> list = result.getData().getList();
            // 第一页替换列表，之后的页追加
            if (page == 1) {
                adapter.dataList.clear();
            }
            // Example with pageSize 10: a full page of 10 rows moves page from 1 to 2 and keeps
            // load-more on. A page of 7 rows appends them, moves page on and sets noMore. An empty
            // page leaves page as it is and also sets noMore.
            if (list != null && list.size() > 0) {
                adapter.dataList.addAll(list);
                page++;
            }
            if (list == null || list.size() < pageSize) {
                srvSetTop.setNoMore(true);
            }
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        // The current rows are kept on failure. The empty view, which restarts at page 1 when
        // tapped, appears only if none were loaded.
        DialogHelper.getInstance().dismissLoading();
        srvSetTop.completeRefresh();
        srvSetTop.completeLoadMore();
        updateEmptyView();
        AppUtils.showToast(getActivity(), msg);
    }
}
