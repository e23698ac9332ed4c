/*
 * Shows shipment tracking for an order handed in through the launching intent under "order".
 * onCreate binds the views and then calls initView. initView sets up a fixed vertical list, shows
 * courier and tracking number, and starts loadExpressTrace. The presenter answers through
 * getExpressListResult or requestFailureWithCode; both dismiss the loading dialog and call
 * updateFooter. Whenever the order's postorderSale is non-empty, its sale fields are shown and
 * copied and the detail request is used; otherwise the plain compname and postorder fields are
 * used.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderBean;
import com.valviro.ljh.bean.TraceBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.goods.adapter.TraceAdapter;
import app.presenter.ExpressPresenter;
import app.trade.view.ExpressTraceView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @description 查看物流类
 *
 */

public class ExpressActivity extends BaseActivity implements ExpressTraceView {

    @BindView(R.id.tv_express_company)
    public TextView tvExpressCompany;
    @BindView(R.id.tv_express_no)
    public TextView tvExpressNo;
    @BindView(R.id.srv_express)
    public SuperRecyclerView srvExpress;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public View footerView;
    /**
     * Read from the intent in initView and may be null; then no request is sent and the copy
     * button does nothing.
     */
    public OrderBean order;
    public TraceAdapter adapter;


    /**
     * Sends the order id plus common parameters. It chooses loadExpressDetail when postorderSale
     * is non-empty and loadExpressList otherwise. The loading dialog opened here is closed only in
     * the two presenter callbacks.
     */
    private void loadExpressTrace() {
        if(order == null) {
            return;
        }
        ExpressPresenter presenter = new ExpressPresenter(this);
        Map<String, String> map = new HashMap<>();
        map.put("id", order.getId());
        DialogHelper.getInstance().showLoading(getActivity());
        if(!TextUtils.isEmpty(order.getPostorderSale())) {
            presenter.loadExpressDetail(AppUtils.addCommonParams(getActivity(), map));
        } else {
            presenter.loadExpressList(AppUtils.addCommonParams(getActivity(), map));
        }
    }

    private void initView() {
        tvTitle.setText(R.string.view_post);
        order = getIntent().getParcelableExtra("order");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        srvExpress.setLayoutManager(layoutManager);
        srvExpress.setRefreshEnabled(false);
        srvExpress.setLoadMoreEnabled(false);
        // The adapter starts with no traces; getExpressListResult appends to adapter.data later.
        adapter = new TraceAdapter(this, null);
        srvExpress.setAdapter(adapter);

        // With a null order the title and empty list still show, but no footer is ever added
        // because no request runs.
        if(order != null) {
            if(!TextUtils.isEmpty(order.getPostorderSale())) {
                tvExpressCompany.setText(AppUtils.trimSafe(order.getCompnameSale()));
                tvExpressNo.setText(AppUtils.trimSafe(order.getPostorderSale()));
            } else {
                tvExpressCompany.setText(AppUtils.trimSafe(order.getCompname()));
                tvExpressNo.setText(AppUtils.trimSafe(order.getPostorder()));
            }
            loadExpressTrace();
        }

    }

    // 列表为空时添加无数据页脚
    private void updateFooter() {
        // Removing the old footer first means repeated calls never stack two no-data footers.
        if(footerView != null) {
            adapter.removeFooterView(footerView);
            footerView = null;
        }

        if(adapter != null) {
            // The footer appears when data is null or empty, for example after a failed request or
            // an empty result.
            if(adapter.data == null || adapter.data.size() == 0) {
                footerView = View.inflate(getActivity(), R.layout.footer_no_data, null);
                adapter.addFooterView(footerView);
            }
        }
    }

    /**
     * The order travels as an extra under "order" and is read back with getParcelableExtra in
     * initView, so both keys must match.
     */
    public static void start(Context context, OrderBean bean) {
        Intent intent = new Intent(context, ExpressActivity.class);
        intent.putExtra("order", bean);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void getExpressListResult(ObjModeBean<List<TraceBean>> bean) {
        DialogHelper.getInstance().dismissLoading();
        if(bean != null) {
            if(bean.getData() != null) {
                List<TraceBean> traceBeans = bean.getData();
                if(traceBeans.size() > 0) {
                    adapter.data.addAll(traceBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        updateFooter();
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        DialogHelper.getInstance().dismissLoading();
        updateFooter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express);
        StatusBarUtils.initStatusBar(getActivity());
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // Binding must come before initView, which writes to the bound views immediately.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.iv_back, R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_copy:
                if(order != null) {
                    // Copies the same number that initView displayed. For example, with
                    // postorderSale empty, postorder is copied; with postorderSale set, it
                    // replaces postorder.
                    String postNo = AppUtils.trimSafe(order.getPostorder());
                    if(!TextUtils.isEmpty(order.getPostorderSale())) {
                        postNo = AppUtils.trimSafe(order.getPostorderSale());
                    }
                    try {
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(CLIPBOARD_SERVICE);
                        // Without a clipboard service nothing is copied and no toast appears; an
                        // exception while copying shows copy_fail instead.
                        if (cm != null) {
                            ClipData clipData = ClipData.newPlainText(null, postNo);
                            cm.setPrimaryClip(clipData);
                            AppUtils.showToastRes(getActivity(), R.string.copy_success);
                        }
                    } catch (Exception e) {
                        AppUtils.showToastRes(getActivity(), R.string.copy_fail);
                    }
                }
                break;
        }
    }


}
