/*
 * Loads the balance and the package lists through RechargeModel and lets the user pick one package
 * and a channel. It then places an order and hands the returned payment data to WeChat or Alipay.
 * After a reported success it asks the server to confirm, then posts RechargeSuccessEvent and
 * closes. The model answers through the PayView callbacks. The payment result arrives through
 * onAliPayResult or as a PayResultEvent, and both go to handlePayResult. payType, payingConfig,
 * outTradeNo and orderId carry state from the order to the confirmation.
 */
package com.valviro.ljh.recharge.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BalanceConfigBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;
import com.valviro.ljh.bean.PayResultEvent;
import com.valviro.ljh.bean.RechargeConfigBean;
import com.valviro.ljh.bean.RechargeSuccessEvent;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;

import app.pay.model.RechargeModel;
import app.pay.view.PayView;
import app.recharge.adapter.RechargeAdapter;
import app.recharge.adapter.VipAdapter;
import app.recharge.adapter.VipPrivilegeAdapter;
import app.shared.core.pay.alipay.AlipayPayer;
import app.shared.core.pay.model.PayResultCode;
import app.shared.core.pay.model.PayType;
import app.shared.core.pay.wechat.WechatPayTask;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类名称：充值页面
 * 类描述：显示查询余额和充值/会员套餐（/ljh/api/recharge/page/getData），选一个套餐用微信或支付宝支付，
 * 支付成功后向服务端确认，确认后发出 RechargeSuccessEvent 并关闭页面。无 extras。
 */
public class RechargeActivity extends BaseActivity implements PayView, AlipayPayer.AliPayCallback, View.OnClickListener {

    public TextView tvTitle;
    public TextView tvMobile;
    public TextView tvBalance;
    public TextView tvVipEndTime;
    public RecyclerView rvRecharge;
    public LinearLayout llVip;
    public RecyclerView rvVip;
    public LinearLayout llPrivilege;
    public RecyclerView rvPrivilege;
    public LinearLayout llWechat;
    public LinearLayout llAlipay;
    public Button btnPay;

    /**
     * The adapters start with null data; getRechargeConfigResult refills their dataList fields.
     */
    public RechargeAdapter rechargeAdapter;
    public VipAdapter vipAdapter;
    public VipPrivilegeAdapter privilegeAdapter;

    /**
     * Created lazily in requestRechargeConfig, reused for the order and the confirmation, and set
     * to null in onDestroy.
     */
    public RechargeModel rechargeModel;

    /**
     * Defaults to WeChat to match llWechat being selected in initView; it is read both when
     * ordering and when confirming.
     */
    public PayType payType = PayType.WECHAT;

    /**
     * 正在支付的套餐和订单，确认支付结果时用
     */
    public BalanceConfigBean payingConfig;
    /**
     * outTradeNo and orderId are taken from the order response in rechargeResult and sent back in
     * queryPayResult to identify the payment.
     */
    public String outTradeNo;
    public String orderId;

    //检测是否支付失败时回传的错误码
    public final int payRequestCode = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        StatusBarUtils.setLightStatusBarIcons(this);
        tvTitle = findViewById(R.id.tv_title);
        tvMobile = findViewById(R.id.tv_mobile);
        tvBalance = findViewById(R.id.tv_balance);
        tvVipEndTime = findViewById(R.id.tv_vip_end_time);
        rvRecharge = findViewById(R.id.rv_recharge);
        llVip = findViewById(R.id.ll_vip);
        rvVip = findViewById(R.id.rv_vip);
        llPrivilege = findViewById(R.id.ll_privilege);
        rvPrivilege = findViewById(R.id.rv_privilege);
        llWechat = findViewById(R.id.ll_wechat);
        llAlipay = findViewById(R.id.ll_alipay);
        btnPay = findViewById(R.id.btn_pay);
        findViewById(R.id.iv_back).setOnClickListener(this);
        llWechat.setOnClickListener(this);
        llAlipay.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        initView();
        requestRechargeConfig();
    }

    private void initView() {
        tvTitle.setText(R.string.recharge);
        llWechat.setSelected(true);

        // Each grid shows three items per row.
        rvRecharge.setLayoutManager(new GridLayoutManager(this, 3));
        rechargeAdapter = new RechargeAdapter(this, null);
        rvRecharge.setAdapter(rechargeAdapter);

        rvVip.setLayoutManager(new GridLayoutManager(this, 3));
        vipAdapter = new VipAdapter(this, null);
        rvVip.setAdapter(vipAdapter);

        rvPrivilege.setLayoutManager(new GridLayoutManager(this, 3));
        privilegeAdapter = new VipPrivilegeAdapter(this, null);
        rvPrivilege.setAdapter(privilegeAdapter);
    }

    /**
     * 获取充值梯度配置
     */
    private void requestRechargeConfig() {
        if (rechargeModel == null) {
            rechargeModel = new RechargeModel(this);
        }
        DialogHelper.getInstance().showLoading(getActivity());
        // Only common params are sent; the answer arrives in getRechargeConfigResult or
        // requestFailureWithCode, and both dismiss the loading dialog.
        rechargeModel.getRechargeConfig(AppUtils.addCommonParams(getActivity(), new HashMap<>()));
    }

    /**
     * 选中一个充值套餐（两组套餐只能选一个）
     */
    public void selectRecharge(int position) {
        // Clearing the other grid with -1 keeps at most one package selected across both lists.
        rechargeAdapter.setSelectedPosition(position);
        vipAdapter.setSelectedPosition(-1);
    }

    /**
     * 选中一个会员套餐
     */
    public void selectVip(int position) {
        vipAdapter.setSelectedPosition(position);
        rechargeAdapter.setSelectedPosition(-1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_wechat:
                payType = PayType.WECHAT;
                llWechat.setSelected(true);
                llAlipay.setSelected(false);
                break;
            case R.id.ll_alipay:
                payType = PayType.ALIPAY;
                llWechat.setSelected(false);
                llAlipay.setSelected(true);
                break;
            case R.id.btn_pay:
                // Login is checked before the selection, so a logged-out user goes to
                // LoginActivity even with nothing chosen.
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                // The recharge grid is read first; selectRecharge and selectVip make sure at most
                // one of the two holds a selection.
                BalanceConfigBean config = rechargeAdapter.getSelectedItem();
                if (config == null) {
                    config = vipAdapter.getSelectedItem();
                }
                if (config == null) {
                    AppUtils.showToastRes(getActivity(), R.string.select_recharge);
                    return;
                }
                submitOrder(config);
                break;
        }
    }

    /**
     * 提交充值订单
     */
    private void submitOrder(BalanceConfigBean config) {
        // Kept for checkPayResult, which puts it into the success event.
        payingConfig = config;
        // 下单期间不响应再次点击，结果或失败回来时恢复
        btnPay.setOnClickListener(null);
        DialogHelper.getInstance().showLoading(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("type", AppUtils.trimSafe(config.getType()));
        params.put("amount", AppUtils.trimSafe(config.getAmount()));
        // Channel codes are "2" for WeChat and "1" for Alipay; queryPayResult applies the same
        // mapping to the current payType.
        if (payType == PayType.WECHAT) {
            params.put("payChannel", "2");
        } else {
            params.put("payChannel", "1");
        }
        // The answer arrives in rechargeResult or requestFailureWithCode, and both restore the pay
        // button listener.
        rechargeModel.recharge(AppUtils.addCommonParams(getActivity(), params));
    }

    /**
     * 查询支付结果
     */
    private void queryPayResult() {
        Map<String, String> params = new HashMap<>();
        params.put("outTradeNo", AppUtils.trimSafe(outTradeNo));
        params.put("orderId", AppUtils.trimSafe(orderId));
        if (payType == PayType.WECHAT) {
            params.put("payChannel", "2");
        } else {
            params.put("payChannel", "1");
        }
        DialogHelper.getInstance().showLoading(getActivity());
        DialogHelper.getInstance().setLoadingText(getString(R.string.operate_pay_result));
        rechargeModel.checkPay(AppUtils.addCommonParams(getActivity(), params), payRequestCode);
    }

    @Override
    public void getRechargeConfigResult(ObjModeBean<RechargeConfigBean> response) {
        DialogHelper.getInstance().dismissLoading();
        // On an empty response the dialog is closed and the previous values stay on screen.
        if (response == null || response.getData() == null) {
            return;
        }
        RechargeConfigBean data = response.getData();
        tvMobile.setText(AppUtils.maskMobile(AppUtils.trimSafe(data.getMobile())));
        tvBalance.setText(getString(R.string.query_balance, AppUtils.formatNumber(data.getQueryBalance())));
        // The VIP end-time row is shown only when the server sends a value.
        if (!TextUtils.isEmpty(data.getMbr1EndTime())) {
            tvVipEndTime.setVisibility(View.VISIBLE);
            tvVipEndTime.setText(getString(R.string.vip_end_time, data.getMbr1EndTime()));
        } else {
            tvVipEndTime.setVisibility(View.GONE);
        }

        // Lists are cleared before refilling, so a repeated load does not append; a null list from
        // the server leaves that grid empty.
        rechargeAdapter.dataList.clear();
        if (data.getBalanceConfigList() != null) {
            rechargeAdapter.dataList.addAll(data.getBalanceConfigList());
        }
        // Reset so that an old position does not select an item in the new list.
        rechargeAdapter.setSelectedPosition(-1);

        vipAdapter.dataList.clear();
        if (data.getMBR1ConfigList() != null) {
            vipAdapter.dataList.addAll(data.getMBR1ConfigList());
        }
        vipAdapter.setSelectedPosition(-1);
        // The VIP section is hidden when there are no VIP packages; the privilege section below
        // follows the same rule.
        llVip.setVisibility(vipAdapter.dataList.isEmpty() ? View.GONE : View.VISIBLE);

        privilegeAdapter.dataList.clear();
        if (data.getMBR1Privilege() != null) {
            privilegeAdapter.dataList.addAll(data.getMBR1Privilege());
        }
        privilegeAdapter.notifyDataSetChanged();
        llPrivilege.setVisibility(privilegeAdapter.dataList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void rechargeResult(ObjModeBean<PayInfoBean> response) {
        DialogHelper.getInstance().dismissLoading();
        // Restored before the null check, so an empty response still lets the user tap pay again.
        btnPay.setOnClickListener(this);
        if (response == null || response.getData() == null) {
            return;
        }
        PayInfoBean payInfo = response.getData();
        outTradeNo = payInfo.getOutTradeNo();
        orderId = payInfo.getOrderId();
        if (payType == PayType.WECHAT) {
            // WeChat needs the app id from the order response; its result comes back later as a
            // PayResultEvent.
            WechatPayTask wechatPayTask = new WechatPayTask(this, AppUtils.trimSafe(payInfo.getAppid()));
            wechatPayTask.pay(payInfo);
        } else {
            // This activity is passed as the callback, so the Alipay result arrives in
            // onAliPayResult.
            AlipayPayer alipayPayer = new AlipayPayer(this, this);
            alipayPayer.pay(payInfo.getAlipayOrderStr());
        }
    }

    @Override
    public void checkPayResult(ObjModeBean<String> response) {
        DialogHelper.getInstance().dismissLoading();
        // 服务端确认已支付：通知查询页显示充值结果，关闭页面
        RechargeSuccessEvent event = new RechargeSuccessEvent();
        // Posts the package that was being paid for, so subscribers know which one succeeded.
        event.setConfig(payingConfig);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void requestFailureWithCode(int errorCode, String errorMsg) {
        DialogHelper.getInstance().dismissLoading();
        // Shared failure path for the config, order and confirmation requests; restoring the
        // listener undoes its removal in submitOrder.
        btnPay.setOnClickListener(this);
        AppUtils.showToast(getActivity(), errorMsg);
    }

    @Override
    public void onAliPayResult(PayResultCode resultCode) {
        handlePayResult(resultCode);
    }

    @Subscribe
    public void onWechatPayResult(PayResultEvent event) {
        handlePayResult(event.getStatus());
    }

    /**
     * 处理支付结果：成功时向服务端确认，失败时提示，取消不提示
     */
    private void handlePayResult(PayResultCode resultCode) {
        // A client-side success is not final: queryPayResult asks the server to confirm, and only
        // checkPayResult closes the page.
        if (resultCode == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
            AppUtils.showToastRes(getActivity(), R.string.pay_success);
            queryPayResult();
        } else if (resultCode == PayResultCode.PAY_RESULT_CODE_FAIL) {
            // Any other code leaves the page as it is, with the pay button already usable.
            AppUtils.showToastRes(getActivity(), R.string.pay_fail);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rechargeModel != null) {
            // Detaches the model from this view and drops the reference.
            rechargeModel.detachView();
            rechargeModel = null;
        }
    }
}
