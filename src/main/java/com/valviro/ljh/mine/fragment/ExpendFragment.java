/*
 * Shows the expense bills for one month as a paged list, together with that month's total.
 * loadData sets the month to today, prepares a list that only loads more (no pull refresh), and
 * sends two requests through one BillPresenter: a page of rows and a monthly total, both with
 * billType "2". The presenter answers through the BillCallback methods, with rows to
 * getBillListResult, a total string to billOperationResult and errors to requestFailureWithCode.
 * The shared page counter goes back to 1 on a month change, on refresh and on a
 * WithdrawSuccessEvent, and it moves forward only when a page returns rows. initView must run
 * before loadData because it binds the views and registers with EventBus; onDestroyView undoes
 * both and releases the presenter.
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
import com.valviro.ljh.bean.WithdrawSuccessEvent;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.ui.base.BaseFragment;
import mine.adapter.ExpendAdapter;
import app.account.callback.BillCallback;
import app.account.presenter.BillPresenter;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExpendFragment extends BaseFragment implements SuperRecyclerView.LoadingListener, BillCallback {
    @BindView(R.id.tv_month_expend)
    public TextView tvMonthExpend;
    @BindView(R.id.srv_expend)
    public SuperRecyclerView srvExpend;
    @BindView(R.id.tv_month)
    public TextView tvMonth;
    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;
    public Unbinder unbinder;
    /**
     * The no-data footer that is currently attached, or null; tracking it lets updateEmptyFooter
     * remove it first, so at most one footer is ever attached.
     */
    public View footerView = null;
    public BillPresenter presenter;

    public ExpendAdapter adapter;
    /**
     * One-based number of the next page to request.
     */
    public int page = 1;
    /**
     * Sent as "limit" and also compared with the row count of each reply to find the last page.
     */
    public final int pageSize = 10;

    public ExpendFragment() {
    }

    public static ExpendFragment newInstance() {
        ExpendFragment fragment = new ExpendFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expend;
    }

    /**
     * The month comes from tvMonth's text, so the views must be bound and the month set before
     * this runs. The list's own load-more and refresh pass false, so the full overlay shows only
     * on the first load and after a month change.
     */
    private void loadBills(boolean showLoding) {
        Map<String, String> params = new HashMap<>();
        params.put("billType", "2");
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
     * Asks for the month's total only, so no page or limit is sent, and the overlay is always
     * shown.
     */
    private void loadMonthSum() {
        Map<String, String> params = new HashMap<>();
        params.put("billType", "2");
        params.put("yearMon", tvMonth.getText().toString());
        frLoading.setVisibility(View.VISIBLE);
        if (presenter == null) {
            presenter = new BillPresenter(this);
        }
        presenter.requestBills(AppUtils.addCommonParams(getActivity(), params));
    }

    @Override
    public void initView(View v) {
        // Saved so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);
        // Paired with the unregister in onDestroyView; registering again without that would make
        // EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // Shows a total of 0 until the month's sum arrives.
        tvMonthExpend.setText(getString(R.string.month_expend, "0"));
        tvMonth.setText(DateUtils.getInstance().formatDate(System.currentTimeMillis()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvExpend.setLayoutManager(layoutManager);
        srvExpend.setRefreshEnabled(false);
        srvExpend.setLoadMoreEnabled(true);
        srvExpend.setLoadingListener(this);
        srvExpend.setRefreshProgressStyle(28);
        srvExpend.setLoadingMoreProgressStyle(23);
        adapter = new ExpendAdapter(getActivity(), null);
        srvExpend.setAdapter(adapter);
        // Both requests show the same overlay, and whichever reply comes first hides it.
        loadBills(true);
        loadMonthSum();
    }

    @OnClick({R.id.tv_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_month:
                // The picker opens on the month already shown. Setting page to 1 makes the next
                // list reply replace the rows instead of adding to them.
                DialogHelper.getInstance().showMonthPicker(getActivity(), tvMonth.getText().toString(), new DialogHelper.TextCallback() {
                    @Override
                    public void onResult(String date) {
                        tvMonth.setText(date);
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

    /**
     * Reloads the first page of the list without the overlay; the monthly total is not asked for
     * again here.
     */
    @Subscribe
    public void onWithdraw(WithdrawSuccessEvent result) {
        if (result != null) {
            onRefresh();
        }
    }

    /**
     * Views are unbound first, then the presenter is detached and nulled so that a later load
     * makes a new one, then the EventBus subscription is removed.
     */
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
        EventBus.getDefault().unregister(this);
    }

    /*支出列表*/
    @Override
    public void getBillListResult(final ObjModeBean<BaseResultBean<BillBean>> result) {
        // Both list indicators are stopped before the result is checked, so they also stop when
        // the result or its data is null.
        frLoading.setVisibility(View.GONE);
        srvExpend.completeLoadMore();
        srvExpend.completeRefresh();
        if (result != null && result.getData() != null) {
            try {
                List<BillBean> rows = result.getData().getList();
                // Page 1 means a new load, so old rows are cleared. For example, after a month
                // change with 25 rows shown, page is 1, the list is cleared, and 10 new rows leave
                // page at 2.
                if (page == 1) {
                    adapter.dataList.clear();
                }
                if (rows != null && rows.size() > 0) {
                    adapter.dataList.addAll(rows);
                    // The counter moves only when rows arrive, so after an empty reply the next
                    // load-more asks for the same page again.
                    page++;
                }
                // A short page marks the end only once the list holds more than 3 rows. For
                // example, 10 rows then 3 rows gives 13 rows, and since 3 < 10 load-more stops; a
                // first reply of 2 rows sets nothing.
                if (adapter.dataList != null && adapter.dataList.size() > 3) {
                    if (rows == null || rows.size() < pageSize) {
                        srvExpend.setNoMore(true);
                    }
                }
                adapter.notifyDataSetChanged();
                updateEmptyFooter();
            } catch (Exception e) {
                updateEmptyFooter();
            }
        }
    }

    /*月支出*/
    @Override
    public void billOperationResult(ObjModeBean<String> result) {
        frLoading.setVisibility(View.GONE);
        // The sign is dropped before formatting, so a value of "-120.5" is shown as the total for
        // 120.5.
        tvMonthExpend.setText(getString(R.string.month_expend, AppUtils.formatPrice("" + Math.abs(AppUtils.toFloat(result.getData()).floatValue()))));
    }

    /**
     * page is left as it was, so the next load-more asks for the same page again; the footer
     * appears if the list is still empty.
     */
    @Override
    public void requestFailureWithCode(int errorCode, String message) {
        srvExpend.completeLoadMore();
        srvExpend.completeRefresh();
        frLoading.setVisibility(View.GONE);
        updateEmptyFooter();
    }

    @Override
    public void onLoadMore() {
        // No reset is needed, because page already points past the last page that returned rows.
        loadBills(false);
    }

    /**
     * Pull refresh is turned off in loadData, so onWithdraw is what calls this here; it reloads
     * the list from page 1.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadBills(false);
    }

    /**
     * The old footer is always removed, then a new one is added only if the list is empty. For
     * example, 0 rows gives one footer, and a later reply with 5 rows leaves none.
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
        // After unbind the field is null, so this does nothing once the view is destroyed.
        if (srvExpend != null) {
            srvExpend.scrollToPosition(0);
        }
    }
}
