/*
 * Shows the income bills for one month as a paged list, together with that month's total, using
 * billType "1". loadData sets the month to today, prepares a list that only loads more, and
 * requests the first page and the total through one BillPresenter. The presenter answers through
 * the BillCallback methods, with rows to getBillListResult, a total string to billOperationResult
 * and errors to requestFailureWithCode. The page counter goes back to 1 on a month change or
 * refresh and moves forward only when rows arrive. initView must bind the views before loadData
 * runs.
 */
package com.valviro.ljh.mine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.BillBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.ui.base.BaseFragment;
import mine.adapter.IncomeAdapter;
import app.account.callback.BillCallback;
import app.account.presenter.BillPresenter;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomeFragment extends BaseFragment implements SuperRecyclerView.LoadingListener, BillCallback {
    @BindView(R.id.tv_month_earnings)
    public TextView tvMonthEarnings;
    @BindView(R.id.srv_income)
    public SuperRecyclerView srvIncome;
    @BindView(R.id.tv_month)
    public TextView tvMonth;
    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;

    public Unbinder unbinder;
    /**
     * The attached no-data footer, or null; updateEmptyFooter removes it first, so at most one is
     * ever attached.
     */
    public View footerView = null;

    public IncomeAdapter adapter;
    /**
     * One-based number of the next page to request; pageSize is sent as "limit" and marks a short
     * last page.
     */
    public int page = 1;
    public final int pageSize = 10;
    public BillPresenter presenter;

    public static IncomeFragment newInstance() {
        IncomeFragment fragment = new IncomeFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_income;
    }

    /**
     * The month is read from tvMonth, so the views must be bound first. Load-more and refresh pass
     * false, so the full overlay shows only on the first load and after a month change.
     */
    private void loadBills(boolean showLoding) {
        Map<String, String> params = new HashMap<>();
        params.put("billType", "1");
        params.put("yearMon", tvMonth.getText().toString());
        params.put("page", page + "");
        params.put("limit", "" + pageSize);

        if (showLoding) {
            frLoading.setVisibility(View.VISIBLE);
        }
        // Created lazily because onDestroyView releases the presenter and sets it to null.
        if (presenter == null) {
            presenter = new BillPresenter(this);
        }
        presenter.requestBillAction(AppUtils.addCommonParams(getActivity(), params));
    }

    /**
     * Asks for the month's total only, with no page or limit, and always shows the overlay.
     */
    private void loadMonthSum() {
        Map<String, String> params = new HashMap<>();
        params.put("billType", "1");
        params.put("yearMon", tvMonth.getText().toString());
        frLoading.setVisibility(View.VISIBLE);
        if (presenter == null) {
            presenter = new BillPresenter(this);
        }
        presenter.requestBills(AppUtils.addCommonParams(getActivity(), params));
    }

    @Override
    public void initView(View v) {
        unbinder = ButterKnife.bind(this, v);
    }

    @Override
    public void loadData() {
        // Shows a total of 0 until the sum arrives.
        tvMonthEarnings.setText(getString(R.string.month_earnings, "0"));
        tvMonth.setText(DateUtils.getInstance().formatDate(System.currentTimeMillis()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvIncome.setLayoutManager(layoutManager);
        srvIncome.setRefreshEnabled(false);
        srvIncome.setLoadMoreEnabled(true);
        srvIncome.setLoadingListener(this);
        srvIncome.setRefreshProgressStyle(28);
        srvIncome.setLoadingMoreProgressStyle(23);
        adapter = new IncomeAdapter(getActivity(), null);
        srvIncome.setAdapter(adapter);
        loadBills(true);
        // Both requests share the overlay, and whichever reply comes first hides it.
        loadMonthSum();
    }

    @OnClick({R.id.tv_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_month:
                DialogHelper.getInstance().showMonthPicker(getActivity(), tvMonth.getText().toString(), new DialogHelper.TextCallback() {
                    @Override
                    public void onResult(String date) {
                        tvMonth.setText(date);
                        // Going back to page 1 makes the next reply replace the old month's rows
                        // instead of adding to them.
                        page = 1;
                        loadBills(true);
                        loadMonthSum();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /*收益列表*/
    @Override
    public void getBillListResult(ObjModeBean<BaseResultBean<BillBean>> result) {
        frLoading.setVisibility(View.GONE);
        srvIncome.completeLoadMore();
        srvIncome.completeRefresh();
        if (result != null && result.getData() != null) {
            try {
                List<BillBean> rows = result.getData().getList();
                // For example, 25 rows shown and page reset to 1 gives a cleared list, then 10 new
                // rows and page 2.
                if (page == 1) {
                    adapter.dataList.clear();
                }
                if (rows != null && rows.size() > 0) {
                    adapter.dataList.addAll(rows);
                    // An empty reply leaves page as it was, so the next load-more asks for the
                    // same page again.
                    page++;
                }
                // For example, 10 rows then 4 rows gives 14 rows, and since 4 < 10 load-more
                // stops; with 3 rows or fewer nothing is set.
                if (adapter.dataList != null && adapter.dataList.size() > 3) {
                    if (rows == null || rows.size() < pageSize) {
                        srvIncome.setNoMore(true);
                    }
                }
                adapter.notifyDataSetChanged();
                updateEmptyFooter();
            } catch (Exception e) {
                updateEmptyFooter();
            }
        }
    }

    /*月收益*/
    @Override
    public void billOperationResult(ObjModeBean<String> result) {
        frLoading.setVisibility(View.GONE);
        // Unlike the expense total, the string is passed to formatPrice as it arrives, with any
        // sign kept.
        tvMonthEarnings.setText(getString(R.string.month_earnings, AppUtils.formatPrice(result.getData())));
    }

    @Override
    public void requestFailureWithCode(int errorCode, String message) {
        // page is left as it was, so the next load-more tries the same page again.
        frLoading.setVisibility(View.GONE);
        srvIncome.completeLoadMore();
        srvIncome.completeRefresh();
        updateEmptyFooter();
    }

    @Override
    public void onLoadMore() {
        loadBills(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadBills(false);
    }

    /**
     * The old footer is removed every time, then a new one is added only if the list is empty.
     */
    private void updateEmptyFooter() {
        if (footerView != null) {
            adapter.removeFooterView(footerView);
            footerView = null;
        }
        if (adapter != null && (adapter.dataList == null || adapter.dataList.size() == 0)) {
            footerView = View.inflate(getActivity(), R.layout.footer_no_data, null);
            adapter.addFooterView(footerView);
        }
    }

    public void scrollToTop() {
        // After unbind the field is null, so this does nothing once the view is gone.
        if (srvIncome != null) {
            srvIncome.scrollToPosition(0);
        }
    }

}
