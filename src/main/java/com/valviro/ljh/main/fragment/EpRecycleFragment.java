/*
 * Shows a fixed list of quote sections in a vertical SuperRecyclerView, followed by a footer of
 * contact actions. initView must bind srvReport through ButterKnife before loadData runs. loadData
 * builds four RecycleReportBean sections from SecondQuoteBrandProvider, sets a
 * RecycleReportAdapter with paging and refresh off, and appends the footer. The fragment is the
 * click listener for the footer's views, and onClick routes by view id: copy
 * AppUtils.serviceWechat, dial AppUtils.servicePhone, or offer a call to the store in a dialog.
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

import adapter.RecycleReportAdapter;
import app.mvp.presenter.SecondQuoteBrandProvider;
import app.ui.base.BaseFragment;
import app.util.AppUtils;
import app.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class EpRecycleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Handle returned by ButterKnife.bind in initView; calling unbind on it sets srvReport back to
     * null.
     */
    public Unbinder unbinder;

    @BindView(R.id.srv_report)
    public SuperRecyclerView srvReport;

    /**
     * Inflates a new footer_report view on each call and appends it to the given adapter, so each
     * call adds another footer. When both AppUtils checks return true the order button is set
     * GONE, although its listener is still attached.
     */
    private void addFooter(RecycleReportAdapter adapter) {
        View footerView = View.inflate(getActivity(), R.layout.footer_report, null);
        footerView.findViewById(R.id.btn_order).setOnClickListener(this);
        if (AppUtils.isVersionMatch(getActivity()) && AppUtils.isHuaweiDevice()) {
            footerView.findViewById(R.id.btn_order).setVisibility(View.GONE);
        }
        footerView.findViewById(R.id.rl_tel).setOnClickListener(this);
        footerView.findViewById(R.id.rl_wechat).setOnClickListener(this);
        adapter.addFooterView(footerView);
    }

    public static EpRecycleFragment newInstance() {
        return new EpRecycleFragment();
    }

    /**
     * Sections appear in the order they are added, so the other_quote section (rrb4) is listed
     * before the difficult_quote section (rrb3) whatever their variable names suggest.
     */
    @Override
    public void loadData() {
        List<RecycleReportBean> data = new ArrayList<>();
        SecondQuoteBrandProvider provider = new SecondQuoteBrandProvider();
        RecycleReportBean rrb = new RecycleReportBean();
        rrb.setTitle(getString(R.string.ep_second_phone_quote));
        rrb.setList(provider.getSecondHandPhoneBrands());
        data.add(rrb);

        RecycleReportBean rrb2 = new RecycleReportBean();
        rrb2.setTitle(getString(R.string.ep_second_pad_quote));
        rrb2.setList(provider.getTabletBrands());
        data.add(rrb2);

        RecycleReportBean rrb4 = new RecycleReportBean();
        rrb4.setTitle(getString(R.string.other_quote));
        rrb4.setList(provider.getMiscellaneousGoodsCategories());
        data.add(rrb4);

        RecycleReportBean rrb3 = new RecycleReportBean();
        rrb3.setTitle(getString(R.string.difficult_quote));
        rrb3.setList(provider.getPhoneBrandsWithQuotationUrl());
        data.add(rrb3);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvReport.setLayoutManager(layoutManager);
        RecycleReportAdapter adapter = new RecycleReportAdapter(this, data);
        srvReport.setAdapter(adapter);
        // The list holds only the four locally built sections, so load-more and pull-to-refresh
        // are both switched off.
        srvReport.setLoadMoreEnabled(false);
        srvReport.setRefreshEnabled(false);
        addFooter(adapter);
    }

    @Override
    public void initView(View v) {
        unbinder = ButterKnife.bind(this, v);
    }

    /**
     * The null check covers calls made before initView binds the view or after unbind clears it.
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
                // Nothing happens when serviceWechat is null or empty. Otherwise the value is
                // copied to the clipboard as unlabelled plain text and copy_success is shown; any
                // exception shows copy_fail instead.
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
                // Dials servicePhone only when it has text; otherwise the tap does nothing.
                if (!TextUtils.isEmpty(AppUtils.servicePhone)) {
                    AppUtils.dial(getActivity(), AppUtils.servicePhone);
                }
                break;
            case R.id.btn_order:
                // Without storeInfo the order button does nothing. With it, a two-button dialog
                // opens: the last listener dials storeInfo's mobile number, read at the moment it
                // runs, and the other button gets null.
                if (AppUtils.storeInfo != null) {
                    DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.second_order),
                            getString(R.string.contact_store), getString(R.string.cancel), getString(R.string.call_tel), null, v1 -> {
                                AppUtils.dial(getActivity(), AppUtils.storeInfo.getMobile());
                            });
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
