/*
 * Shows a fixed, non-paging list of three quote sections for phones, tablets and laptops, followed
 * by a contact footer. Each section takes its title, icon and brand list from one
 * SecondQuoteBrandProvider. initView binds srvReport through Butter Knife, and loadData needs that
 * binding in place because it configures the list and attaches the adapter to it. All three
 * clickable footer views route to this fragment's onClick, which dials the store or service number
 * or copies the service WeChat id, reading those values from static fields on AppUtils.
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

import app.ui.base.BaseFragment;
import adapter.ReportAdapter;
import app.mvp.presenter.SecondQuoteBrandProvider;
import app.util.AppUtils;
import app.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class SecondRecycleFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.srv_report)
    public SuperRecyclerView srvReport;
    public Unbinder unbinder;

    public static SecondRecycleFragment newInstance() {
        SecondRecycleFragment fragment = new SecondRecycleFragment();
        return fragment;
    }

    /**
     * Inflates the footer with no parent, makes this fragment the click listener for the order
     * button, phone row and WeChat row, then adds it to the adapter; loadData calls it after the
     * adapter is set on the list.
     */
    private void addReportFooter(ReportAdapter adapter) {
        View footerView = View.inflate(getActivity(), R.layout.footer_report, null);
        View orderContact = footerView.findViewById(R.id.btn_order);
        orderContact.setOnClickListener(this);
        // The order button is taken out of the layout only when both AppUtils checks pass;
        // otherwise it stays visible and clickable.
        if (AppUtils.isVersionMatch(getActivity()) && AppUtils.isHuaweiDevice()) {
            orderContact.setVisibility(View.GONE);
        }
        footerView.findViewById(R.id.rl_tel).setOnClickListener(this);
        footerView.findViewById(R.id.rl_wechat).setOnClickListener(this);
        adapter.addFooterView(footerView);

    }

    @Override
    public void loadData() {
        List<RecycleReportBean> secondBeans = new ArrayList<>();
        SecondQuoteBrandProvider phoneBrandProvider = new SecondQuoteBrandProvider();

        RecycleReportBean recycleReportBean1 = new RecycleReportBean();
        recycleReportBean1.setTitle(getString(R.string.second_phone_quote));
        recycleReportBean1.setIcon(R.mipmap.ico_quotedprice1);
        recycleReportBean1.setList(phoneBrandProvider.getAllPhoneBrands());
        secondBeans.add(recycleReportBean1);

        RecycleReportBean recycleReportBean2 = new RecycleReportBean();
        recycleReportBean2.setTitle(getString(R.string.second_pad_quote));
        recycleReportBean2.setIcon(R.mipmap.ico_quote_pad);
        recycleReportBean2.setList(phoneBrandProvider.getTabletSeriesBrands());
        secondBeans.add(recycleReportBean2);

        RecycleReportBean recycleReportBean3 = new RecycleReportBean();
        recycleReportBean3.setTitle(getString(R.string.second_pc_quote));
        recycleReportBean3.setIcon(R.mipmap.ico_quotedprice2);
        recycleReportBean3.setList(phoneBrandProvider.getLaptopBrands());
        secondBeans.add(recycleReportBean3);

        LinearLayoutManager ll = new LinearLayoutManager(getActivity());
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        srvReport.setLayoutManager(ll);
        ReportAdapter adapter = new ReportAdapter(this, secondBeans);
        srvReport.setAdapter(adapter);
        // The whole list is built locally in one pass and no loading listener is set, so load-more
        // and pull-to-refresh are switched off.
        srvReport.setLoadMoreEnabled(false);
        srvReport.setRefreshEnabled(false);
        addReportFooter(adapter);
    }


    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycle;
    }

    /**
     * Does nothing while srvReport is still unbound, so it can be called before initView has run.
     */
    public void scrollToTop() {
        if (srvReport != null) {
            srvReport.scrollToPosition(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_order:
                // With no store info the tap does nothing. The dialog's call action reads
                // storeInfo again when it is tapped, not when the dialog opens, and dials that
                // mobile number.
                if (AppUtils.storeInfo != null) {
                    DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.second_order),
                            getString(R.string.contact_store), getString(R.string.cancel), getString(R.string.call_tel),
                            null, view -> AppUtils.dial(getActivity(), AppUtils.storeInfo.getMobile()));
                }
                break;
            case R.id.rl_tel:  //点击打电话
                if (!TextUtils.isEmpty(AppUtils.servicePhone)) {
                    AppUtils.dial(getActivity(), AppUtils.servicePhone);
                }
                break;
            case R.id.rl_wechat:      //点击复制微信号
                // An empty or null WeChat id makes the tap do nothing. A null clipboard service
                // also shows no toast, and any exception while copying shows the copy-failed toast
                // instead of propagating.
                if (!TextUtils.isEmpty(AppUtils.serviceWechat)) {
                    try {
                        ClipboardManager clipboard = (ClipboardManager)
                                getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            ClipData clip = ClipData.newPlainText(null, AppUtils.serviceWechat);
                            clipboard.setPrimaryClip(clip);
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
