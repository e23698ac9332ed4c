/*
 * Displays one quote section of computer and watch brands from SecondQuoteBrandProvider, rendered
 * through WholesaleReportAdapter in a vertical SuperRecyclerView with paging and refresh disabled.
 * A footer appended after the adapter is set sends its clicks to this fragment. initView must bind
 * srvReport through ButterKnife before loadData uses it, and onClick chooses an action by the
 * clicked view's id.
 */
package com.valviro.ljh.main.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.RecycleReportBean;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import adapter.WholesaleReportAdapter;
import app.mvp.presenter.SecondQuoteBrandProvider;
import app.ui.base.BaseFragment;
import app.util.AppUtils;
import app.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class NewWholesaleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Result of ButterKnife.bind; its unbind sets srvReport back to null.
     */
    public Unbinder unbinder;

    @BindView(R.id.srv_report)
    public SuperRecyclerView srvReport;

    /**
     * Each call inflates another footer_report and appends it to the adapter. The order button
     * keeps its listener but is GONE when AppUtils.isVersionMatch and AppUtils.isHuaweiDevice both
     * return true, which leaves only the phone and wechat rows.
     */
    private void addFooter(WholesaleReportAdapter adapter) {
        View footerView = View.inflate(getActivity(), R.layout.footer_report, null);
        footerView.findViewById(R.id.btn_order).setOnClickListener(this);
        if (AppUtils.isVersionMatch(getActivity()) && AppUtils.isHuaweiDevice()) {
            footerView.findViewById(R.id.btn_order).setVisibility(View.GONE);
        }
        footerView.findViewById(R.id.rl_tel).setOnClickListener(this);
        footerView.findViewById(R.id.rl_wechat).setOnClickListener(this);
        adapter.addFooterView(footerView);
    }

    public static NewWholesaleFragment newInstance() {
        return new NewWholesaleFragment();
    }

    /**
     * The list is created afresh on every call, so calling loadData again installs a new adapter
     * with its own footer.
     */
    @Override
    public void loadData() {
        List<RecycleReportBean> data = new ArrayList<>();
        SecondQuoteBrandProvider provider = new SecondQuoteBrandProvider();
        RecycleReportBean rrb = new RecycleReportBean();
        rrb.setTitle(getString(R.string.new_wholesale_quote));
        rrb.setList(provider.getComputerAndWatchBrands());
        data.add(rrb);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvReport.setLayoutManager(layoutManager);
        WholesaleReportAdapter adapter = new WholesaleReportAdapter(this, data);
        srvReport.setAdapter(adapter);
        srvReport.setLoadMoreEnabled(false);
        srvReport.setRefreshEnabled(false);
        addFooter(adapter);
    }

    @Override
    public void initView(View v) {
        unbinder = ButterKnife.bind(this, v);
    }

    /**
     * Does nothing while srvReport is null.
     */
    public void scrollToTop() {
        if (srvReport != null) {
            srvReport.scrollToPosition(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wechat:
                // Copies serviceWechat as unlabelled plain text. No toast appears when the value
                // is empty, and copy_fail is shown only when copying throws.
                if (!TextUtils.isEmpty(AppUtils.serviceWechat)) {
                    try {
                        //创建ClipboardManager 对象
                        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        //与次同时，创建ClipData对象用于存放纯文本的数据。
                        if (clipboardManager != null) {
                            ClipData clipData = ClipData.newPlainText(null, AppUtils.serviceWechat);
                            clipboardManager.setPrimaryClip(clipData);
                            AppUtils.showToastRes(getActivity(), R.string.copy_success);
                        }
                    } catch (Exception e) {
                        AppUtils.showToastRes(getActivity(), R.string.copy_fail);
                    }
                }
                break;
            case R.id.rl_tel:
                // No dial attempt is made when servicePhone is empty.
                if (!TextUtils.isEmpty(AppUtils.servicePhone)) {
                    AppUtils.dial(getActivity(), AppUtils.servicePhone);
                }
                break;
            case R.id.btn_order:
                // Requires storeInfo. The dialog's call listener reads storeInfo.getMobile() only
                // when tapped, and no listener is passed for the other button.
                if (AppUtils.storeInfo != null) {
                    DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.second_order),
                            getString(R.string.contact_store), getString(R.string.cancel), getString(R.string.call_tel), null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.dial(getActivity(), AppUtils.storeInfo.getMobile());
                                }});
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycle;
    }

}
