/*
 * Lists the user's invite records in a SuperRecyclerView with pull-to-refresh and load-more. Each
 * load sends the current pageIndex to RecommendDataPresenter. A successful result replaces the
 * list when pageIndex is 1, also filling the tip line from the invite info, and appends the rows
 * otherwise. pageIndex advances only when a page brought rows. The success and failure callbacks
 * both end the refresh and load-more spinners and switch between the data and empty layouts.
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
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RecommendDataBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.adapter.RecommendDataAdapter;
import app.mvp.presenter2.RecommendDataPresenter;
import app.mvp.view.RecommendDataView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:邀请记录
 */
public class RecommendDataActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, RecommendDataView {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.srv_data)
    public SuperRecyclerView srvData;
    @BindView(R.id.ll_data)
    public LinearLayout llData;
    @BindView(R.id.ll_no_data)
    public LinearLayout llNoData;
    /**
     * The page the next load will request; it starts at 1 and is reset to 1 by onRefresh.
     */
    public int pageIndex = 1;
    /**
     * Not sent with the request; it is only compared with each page's row count to decide whether
     * more pages exist.
     */
    public int pageSize = 20;
    public RecommendDataPresenter dataPresenter;
    public RecommendDataAdapter dataAdapter;



    /**
     * @param loading 是否显示加载框
     */
    private void loadData(boolean loading) {
        if (loading) {
            DialogHelper.getInstance().showLoading(getActivity());
        }
        Map<String, String> map = new HashMap<>();
        // The page number is the only parameter sent, as a string.
        map.put("page", pageIndex + "");
        if (dataPresenter == null) {
            dataPresenter = new RecommendDataPresenter(RecommendDataActivity.this);
        }
        dataPresenter.fetchRecommendData(map);
    }


    /**
     * 添加头部View
     */
    private void addHeaderView() {
        View view = View.inflate(getActivity(), R.layout.header_recommend_data, null);
        dataAdapter.addHeaderView(view);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvTitle.setText(R.string.recommend_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvData.setLayoutManager(layoutManager);
        srvData.setRefreshEnabled(true);
        srvData.setLoadMoreEnabled(true);
        srvData.setLoadingListener(this);
        srvData.setRefreshProgressStyle(28);
        srvData.setLoadingMoreProgressStyle(23);
        dataAdapter = new RecommendDataAdapter(RecommendDataActivity.this, null);
        srvData.setAdapter(dataAdapter);
        //添加头部View
        addHeaderView();
        // The first load shows the loading dialog; refresh and load-more pass false because the
        // list shows its own spinners.
        loadData(true);
    }

    /**
     * 更新数据状态,是否为空
     */
    private void updateEmptyState() {
        if (dataAdapter.dataList == null || dataAdapter.dataList.size() == 0) {
            llData.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 启动界面
     */
    public static void start(Context context){
        Intent intent = new Intent(context,RecommendDataActivity.class);
        AppUtils.startActivitySafely(context,intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_data);
        StatusBarUtils.setLightStatusBarIcons(this);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataPresenter != null) {
            dataPresenter.detachView();
            dataPresenter = null;
        }
    }

    @Override
    public void onRefresh() {
        // The old rows stay visible until the page-1 result arrives, because the list is only
        // cleared in getRecommendDataResult.
        pageIndex = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        // Requests the current pageIndex, which already points past the last page that returned
        // rows.
        loadData(false);
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        DialogHelper.getInstance().dismissLoading();
        srvData.completeLoadMore();
        srvData.completeRefresh();
        AppUtils.showToast(getActivity(), message);
        // Refreshes the empty state so a failed first load shows the no-data layout.
        updateEmptyState();
    }

    /**
     * 获取推荐数据的结果
     * @param result 结果数据
     */
    @Override
    public void getRecommendDataResult(ObjModeBean<RecommendDataBean> result) {
        DialogHelper.getInstance().dismissLoading();
        srvData.completeLoadMore();
        srvData.completeRefresh();
        // A null result only stops the spinners; the empty state is left unchanged.
        if (result != null) {
            // Any exception, such as from a null data object, skips the list update and only
            // refreshes the empty state.
            try {
                List<RecommendDataBean.RecommendData> dataList = result.getData().getList();
                // Page 1 means the first load or a refresh, so the tip is refreshed and the old
                // rows are cleared before adding new ones.
                if (pageIndex == 1) {
                    RecommendDataBean.InviteInfo inviteInfo = result.getData().getInvite_info();
                    if(inviteInfo!=null){
                        //邀请好友提示
                        tvTips.setVisibility(View.VISIBLE);
                        tvTips.setText(getString(R.string.recommend_data_tips,AppUtils.trimSafe(inviteInfo.getInvite_num()),AppUtils.trimSafe(inviteInfo.getReward_days())));
                    }
                    dataAdapter.dataList.clear();
                }
                if (dataList != null && dataList.size() > 0) {
                    dataAdapter.dataList.addAll(dataList);
                    // Advancing only when rows arrived means an empty page leaves pageIndex
                    // unchanged, and the next load-more asks for the same page again.
                    pageIndex = pageIndex + 1;
                }
                // No-more is set only when the list holds more than 10 rows and the last page was
                // short. A first page of 8 rows leaves it unset, while 20 rows followed by a page
                // of 5 gives 25 rows and 5 < 20, so it is set.
                if (dataAdapter.dataList != null && dataAdapter.dataList.size() > 10 && (dataList == null || dataList.size() < pageSize)) {
                    srvData.setNoMore(true);
                }
                dataAdapter.notifyDataChanged();
                updateEmptyState();
            } catch (Exception e) {
                updateEmptyState();
            }
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        // The back button simply defers to the normal back handling.
        onBackPressed();
    }


}
