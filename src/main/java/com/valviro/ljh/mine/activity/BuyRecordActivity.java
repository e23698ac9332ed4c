/*
 * Shows the purchase records in a SuperRecyclerView. onCreate binds the views, and initView sets
 * up the list and calls loadRecords, which shows a loading dialog and asks a BuyRecordPresenter
 * for data. The presenter answers through the BuyRecordCallback methods. These dismiss the dialog,
 * refill the adapter's dataList and let updateEmptyView choose between the list and the empty
 * view. Tapping the empty view calls loadRecords again, and onDestroy detaches the presenter and
 * drops it.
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
import com.valviro.ljh.bean.BuyRecordBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import mine.adapter.BuyRecordAdapter;
import app.account.callback.BuyRecordCallback;
import app.account.presenter.BuyRecordPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;

import java.util.List;

/**
 * 会员购买记录
 */
public class BuyRecordActivity extends BaseActivity implements BuyRecordCallback {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.srv_record)
    public SuperRecyclerView srvRecord;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;

    public BuyRecordPresenter presenter;
    public BuyRecordAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, BuyRecordActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_record);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout. It must also come before initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.buy_record);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        srvRecord.setLayoutManager(manager);
        // 记录一次全部返回，不分页
        srvRecord.setRefreshEnabled(false);
        srvRecord.setLoadMoreEnabled(false);
        // The adapter starts with null data. Its dataList is filled and cleared directly by
        // getRecordListResult.
        adapter = new BuyRecordAdapter(this, null);
        srvRecord.setAdapter(adapter);
        loadRecords();
    }

    /**
     * 获取购买记录
     */
    private void loadRecords() {
        // The presenter is created on first use and then reused, so a retry from the empty view
        // sends a new request through the same instance.
        if (presenter == null) {
            presenter = new BuyRecordPresenter(this);
        }
        DialogHelper.getInstance().showLoading(getActivity());
        presenter.requestBuyRecords();
    }

    /**
     * 没有记录时显示空视图，点击空视图重新加载
     */
    private void updateEmptyView() {
        // Runs after every success and every failure. An empty dataList, including after a failed
        // first load, hides the list and shows the tip image and no-data text.
        if (adapter.dataList.size() == 0) {
            srvRecord.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvRecord.setVisibility(View.VISIBLE);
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
                loadRecords();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is set to null after detaching, so a later loadRecords call would build a
        // fresh one.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void getRecordListResult(ObjModeBean<List<BuyRecordBean>> result) {
        DialogHelper.getInstance().dismissLoading();
        // Clearing before adding makes each response replace the whole list. A null result or null
        // data therefore leaves the list empty.
        adapter.dataList.clear();
        if (result != null && result.getData() != null) {
            adapter.dataList.addAll(result.getData());
        }
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        // A failure keeps the current dataList. The empty view, which is tappable for a retry,
        // appears only if nothing had been loaded before.
        DialogHelper.getInstance().dismissLoading();
        updateEmptyView();
        AppUtils.showToast(getActivity(), msg);
    }
}
