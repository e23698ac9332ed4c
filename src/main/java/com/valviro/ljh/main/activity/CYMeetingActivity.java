/*
 * Lets a user pick a meeting package from a server-supplied list and pay for it with WeChat or
 * Alipay. initData shows the name and mobile passed to start and asks PayPresenter for the package
 * list, which getMeetingConfigResult loads into the adapter. setSelectItem records a pick and
 * updates the total. The pay button opens a dialog for choosing the method, and submitOrder then
 * requests an order. The matching order callback hands the order to its payer. Results from both
 * payers meet in handlePayResult, which on success posts CYMeetingPaySuccessEvent and leaves the
 * screen.
 */
package com.valviro.ljh.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.CYMeetingBean;
import com.valviro.ljh.bean.CYMeetingPaySuccessEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;
import com.valviro.ljh.bean.PayResultEvent;
import com.valviro.ljh.common.activity.BaseActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import adapter.MeetingAdapter;
import app.mvp.presenter.PayPresenter;
import app.net.callback.PaymentOrderCallback;
import app.shared.core.pay.alipay.AlipayPayer;
import app.shared.core.pay.model.PayResultCode;
import app.shared.core.pay.model.PayType;
import app.shared.core.pay.wechat.WechatPayTask;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class CYMeetingActivity extends BaseActivity implements View.OnClickListener, PaymentOrderCallback, AlipayPayer.AliPayCallback{
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.srv_item)
    public SuperRecyclerView srvItem;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_mobile)
    public TextView tvMobile;

    @BindView(R.id.btn_pay)
    public Button btnPay;

    @BindView(R.id.tv_amount)
    public TextView tvAmount;

    @BindView(R.id.tv_item_title)
    public TextView tvItemTitle;
    
    /**
     * Created with a null list argument; getMeetingConfigResult appends entries to its dataList.
     */
    public MeetingAdapter conferenceAdapter;
    /**
     * Reset to WECHAT each time the dialog opens and changed by the dialog's rows; submitOrder
     * reads it.
     */
    public PayType payType;
    /**
     * Created lazily by whichever of loadMeetingConfig or submitOrder runs first, and detached and
     * dropped in onDestroy.
     */
    public PayPresenter orderPresenter;
    /**
     * Null until setSelectItem runs. The pay button refuses to open the dialog while it is null,
     * and the dialog and submitOrder read its price and id.
     */
    public CYMeetingBean.ConferencesItem selectedItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cy_meeting);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check keeps onDestroy from failing when no presenter exists.
        if (orderPresenter != null){
            orderPresenter.detachView();
            orderPresenter = null;
        }
    }
    
    private void initData() {
        tvTitle.setText(R.string.select_item);
        // The total shows the zero amount until a package is picked.
        tvAmount.setText(getString(R.string.rmb, "0"));
        // These extras are set by start; a missing extra yields null text.
        tvName.setText(getIntent().getStringExtra("name"));
        tvMobile.setText(getIntent().getStringExtra("mobile"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvItem.setLayoutManager(layoutManager);
        // Refresh and load-more are off, so the list comes only from the single config request.
        srvItem.setRefreshEnabled(false);
        srvItem.setLoadMoreEnabled(false);
        conferenceAdapter = new MeetingAdapter(this, null);
        srvItem.setAdapter(conferenceAdapter);
        loadMeetingConfig();
    }

    @Override
    @OnClick({R.id.ll_back, R.id.btn_pay})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.btn_pay:
                if (selectedItem == null){
                    // With no package chosen, a fixed toast is shown and no dialog opens.
                    AppUtils.showToast(getActivity(), "请先选择会议套餐");
                    break;
                }
                showPayDialog();
                break;
        }
    }

    /**
     * Builds a custom dialog that cannot be cancelled by back or outside taps. It shows the
     * selected price with WeChat preselected. Its pay button dismisses the dialog and calls
     * submitOrder, while its close icon only dismisses.
     */
    private void showPayDialog(){
        // Block repeated taps on the pay button while the dialog opens
        btnPay.setOnClickListener(null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_meeting, null);
        ImageView ivWechatSelect = contentView.findViewById(R.id.iv_wechat_selected);
        ImageView ivAlipaySelect = contentView.findViewById(R.id.iv_alipay_selected);
        SimpleDraweeView sdvImg = contentView.findViewById(R.id.sdv_img);
        // The dialog layout's image slot is not used on this screen.
        sdvImg.setVisibility(View.GONE);
        TextView tvAmount = contentView.findViewById(R.id.tv_amount);
        tvAmount.setText(getString(R.string.rmb, selectedItem.getUser_price()));
        // WeChat is the default each time, matching the layout's initial selection marks.
        payType = PayType.WECHAT;
        contentView.findViewById(R.id.ll_wechat).setOnClickListener(v -> {
            payType = PayType.WECHAT;
            ivWechatSelect.setImageResource(R.mipmap.ico_choose);
            ivAlipaySelect.setImageResource(R.mipmap.ico_nochoose);
        });
        contentView.findViewById(R.id.ll_alipay).setOnClickListener(v -> {
            payType = PayType.ALIPAY;
            ivWechatSelect.setImageResource(R.mipmap.ico_nochoose);
            ivAlipaySelect.setImageResource(R.mipmap.ico_choose);
        });
        contentView.findViewById(R.id.btn_pay).setOnClickListener(v -> {
            dialog.dismiss();
            submitOrder();
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        // The content is set after show so that it replaces the layout AlertDialog installs when
        // it is shown.
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For example, an activity width of 1080 px with dp2px(50) at density 3, which is 150 px,
        // gives a dialog 930 px wide.
        lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) -  ScreenUtils.getInstance().dp2px(getActivity(),50.0F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        // A transparent window background lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The activity becomes the pay button's listener again 500 ms after the dialog shows,
        // restoring the taps cleared at the top of this method.
        new Handler().postDelayed(() -> btnPay.setOnClickListener(CYMeetingActivity.this), 500);
    }
    
    /**
     * Sends the nickname, the mobile and the selected package id. ALIPAY goes to
     * requestAlipayOrder and any other payType to requestWechatOrder. The loading dialog stays
     * until a result or failure callback dismisses it.
     */
    private void submitOrder(){
        if (orderPresenter == null){
            orderPresenter = new PayPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("nickname", tvName.getText().toString());
        params.put("mobile", tvMobile.getText().toString());
        params.put("config_id", selectedItem.getId());
        DialogHelper.getInstance().showLoading(getActivity());
        if (payType == PayType.ALIPAY){
            orderPresenter.requestAlipayOrder(params);
        }else {
            orderPresenter.requestWechatOrder(params);
        }
    }

    /**
     * Sends the same nickname and mobile without config_id; the list arrives in
     * getMeetingConfigResult.
     */
    private void loadMeetingConfig(){
        if (orderPresenter == null){
            orderPresenter = new PayPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("nickname", tvName.getText().toString());
        params.put("mobile", tvMobile.getText().toString());
        DialogHelper.getInstance().showLoading(getActivity());
        orderPresenter.requestMeetingConfig(params);
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), msg);
    }

    @Override
    public void createAlipayOrderResult(ObjModeBean<String> bean) {
        DialogHelper.getInstance().dismissLoading();
        // A null bean or empty order string stops here with no message, because the loading dialog
        // is already closed.
        if (bean != null && !TextUtils.isEmpty(bean.getData())){
            new AlipayPayer(this, this).pay(bean.getData());
        }
    }

    @Override
    public void createWechatOrderResult(ObjModeBean<PayInfoBean> bean) {
        DialogHelper.getInstance().dismissLoading();
        if (bean != null && bean.getData() != null){
            PayInfoBean info = bean.getData();
            // The app id is trimmed before it goes to WechatPayTask along with the whole order
            // info.
            new WechatPayTask(this, AppUtils.trimSafe(info.getAppid())).pay(info);
        }
    }

    @Override
    public void getMeetingConfigResult(ObjModeBean<CYMeetingBean> bean) {
        DialogHelper.getInstance().dismissLoading();
        if (bean != null && bean.getData() != null && bean.getData().getConferences() != null){
            // New entries are appended to the adapter's existing dataList.
            conferenceAdapter.dataList.addAll(bean.getData().getConferences());
            conferenceAdapter.notifyDataChanged();
            // The flag arrives as text: only "true", in any letter case, selects the agent title,
            // and any other value selects the common one.
            if (bean.getData().getIs_has_agent_discount().equalsIgnoreCase("true")){
                tvItemTitle.setText(R.string.item_agent_title);
            }else {
                tvItemTitle.setText(R.string.item_common_title);
            }
        }
    }
    
    /**
     * name and mobile travel as the "name" and "mobile" extras that initData reads.
     */
    public static void start(Context context, String name, String mobile) {
        Intent intent = new Intent(context, CYMeetingActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("mobile", mobile);
        AppUtils.startActivitySafely(context, intent);
    }

    public void setSelectItem(CYMeetingBean.ConferencesItem item) {
        this.selectedItem = item;
        // The item's user_price text fills the rmb format string, the same one the dialog uses for
        // its amount.
        tvAmount.setText(getString(R.string.rmb, item.getUser_price()));
    }
    
    @Subscribe
    public void onWechatPayResult(PayResultEvent event) {
        // WeChat results arrive as an EventBus event, while Alipay calls onAliPayResult directly;
        // both end in handlePayResult.
        handlePayResult(event.getStatus());
    }

    @Override
    public void onAliPayResult(PayResultCode status) {
        handlePayResult(status);
    }

    private void handlePayResult(PayResultCode status){
        // Codes other than success and fail do nothing. On success, confirm posts
        // CYMeetingPaySuccessEvent before leaving, which also finishes ApplyTrainingActivity
        // through its subscriber; the other button only leaves.
        if (status == PayResultCode.PAY_RESULT_CODE_SUCCESS){
            DialogHelper.getInstance().showSingleButtonDialog(getActivity(), getString(R.string.submit_success),getString(R.string.apply_meeting_success),getString(R.string.confirm), v -> {
                CYMeetingPaySuccessEvent cyMeetingPaySuccessEvent = new CYMeetingPaySuccessEvent();
                EventBus.getDefault().post(cyMeetingPaySuccessEvent);
                onBackPressed();
            }, v -> onBackPressed());
        }else if (status == PayResultCode.PAY_RESULT_CODE_FAIL){
            AppUtils.showToastRes(this, R.string.pay_fail);
        }
    }
}
