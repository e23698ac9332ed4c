/*
 * Screen where a user picks a membership plan and pays for it with one of two pay types. On
 * creation it shows the masked mobile number and the cached membership text, then requests fresh
 * user info and the plan list. The plan response fills a three-column grid and an optional
 * numbered rule text. The pay button checks login, plan choice and the agreement flag, then asks a
 * presenter to create an order whose response starts the matching payer. Both payment paths end in
 * handlePayResult, which on success posts a user-info-change event and closes the screen after a
 * delay.
 */
package com.valviro.ljh.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.LjhUserInfoBean;
import com.valviro.ljh.bean.LjhUserInfoChangeEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;
import com.valviro.ljh.bean.PayResultEvent;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.bean.VipInfoBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.shared.core.pay.alipay.AlipayPayer;
import app.shared.core.pay.model.PayResultCode;
import app.shared.core.pay.model.PayType;
import app.shared.core.pay.wechat.WechatPayTask;
import app.net.callback.LjhUserInfoCallback;
import app.mvp.presenter.UserInfoPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.LinkTouchListener;
import app.util.StatusBarUtils;
import mine.adapter.VipAdapter;
import app.account.callback.VipInfoCallback;
import app.account.callback.VipPayCallback;
import app.account.presenter.VipInfoPresenter;
import app.account.presenter.VipPayPresenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类名称：会员开通页面
 * 类描述：会员开通页面
 */
public class OpenVipActivity extends BaseActivity implements VipPayCallback, VipInfoCallback, AlipayPayer.AliPayCallback, View.OnClickListener, LjhUserInfoCallback {

    /**
     * These fields are filled by the generated binder during ButterKnife.bind and set back to null
     * by its unbind.
     */
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;
    @BindView(R.id.tv_invalid)
    public TextView tvInvalid;
    @BindView(R.id.srv_vip)
    public SuperRecyclerView srvVip;
    @BindView(R.id.ll_wechat)
    public LinearLayout llWechat;
    @BindView(R.id.ll_alipay)
    public LinearLayout llAlipay;
    @BindView(R.id.btn_pay)
    public Button btnPay;
    @BindView(R.id.ll_title)
    public LinearLayout llTitle;
    @BindView(R.id.tv_rule)
    public TextView tvRule;
    @BindView(R.id.ll_rule)
    public LinearLayout llRule;
    @BindView(R.id.tv_vip_service_protocol)
    public TextView tvVipServiceProtocol;

    /**
     * Created in initView. getVipInfoResult replaces its configs list, and getSelectedConfig
     * supplies the plan used for payment.
     */
    public VipAdapter vipAdapter;

    /**
     * Created lazily on the first submitOrder and reused afterwards; detached and cleared in
     * onDestroy.
     */
    public VipPayPresenter payPresenter;

    /**
     * Defaults to WECHAT, which matches llWechat being marked selected in initView; only the two
     * pay-type rows change it.
     */
    public PayType payType = PayType.WECHAT;

    /**
     * Set to true by tapping the protocol text and never reset on this screen, so one tap
     * satisfies the pay check for the rest of the activity's life.
     */
    public boolean agreementChecked = false;
    /**
     * ButterKnife.bind must run after setContentView and before initView, because it looks views
     * up in the inflated layout and initView uses the bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
        StatusBarUtils.setLightStatusBarIcons(this);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Reached through the binder's listeners for every listed id. It is also called directly once
     * btnPay's listener has been set back to this activity after an order response.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.ll_wechat, R.id.ll_alipay, R.id.ll_vip, R.id.btn_pay, R.id.tv_vip_service_protocol})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_wechat:
                // The two rows act as one choice: each sets payType and flips both selected
                // states, so only one row shows as selected.
                payType = PayType.WECHAT;
                llWechat.setSelected(true);
                llAlipay.setSelected(false);
                break;
            case R.id.ll_alipay:
                payType = PayType.ALIPAY;
                llWechat.setSelected(false);
                llAlipay.setSelected(true);
                break;
            case R.id.ll_vip:
                BuyRecordActivity.start(getActivity());
                break;
            // The checks run in order. With no stored user it opens login; with no selected plan
            // it shows a toast; with the agreement unchecked it shows a hint and shakes the
            // protocol text. Only when all three pass is an order submitted.
            case R.id.btn_pay:
                if (AppUtils.findUser()==null){
                    LoginActivity.start(getActivity());
                    return;
                }
                VipInfoBean.VipConfig vipConfig = vipAdapter.getSelectedConfig();
                if (vipConfig==null){
                    AppUtils.showToastRes(getActivity(), R.string.select_vip_config);
                    return;
                }
                if (!agreementChecked) {
                    AppUtils.showToastRes(this, R.string.hint_vip_tip);
                    AppUtils.shakeView(tvVipServiceProtocol);
                    return;
                }
                submitOrder(vipConfig);
                break;
            case R.id.tv_vip_service_protocol:
                // A tap only marks the agreement as checked; nothing on this screen unchecks it.
                tvVipServiceProtocol.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_choose, 0, 0, 0);
                agreementChecked = true;
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the pay presenter is kept in a field, so it is the only presenter detached here;
        // the info presenters are locals.
        if (payPresenter != null) {
            payPresenter.detachView();
            payPresenter = null;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, OpenVipActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // Pads the title row by the status bar height so its content starts below the status bar.
        int statusBarHeight = AppUtils.getStatusBarHeight(getActivity());
        llTitle.setPadding(0, statusBarHeight, 0, 0);
        UserInfoBean userInfoBean = AppUtils.findUser();
        if (userInfoBean != null) {
            // Only the masked form of the stored mobile number is shown; with no stored user the
            // text stays as laid out.
            tvMobile.setText(AppUtils.maskMobile(userInfoBean.getMobile()));
        }
        // refreshVipStatus first shows the cached membership data. loadUserInfo then requests
        // fresh data, and its result calls refreshVipStatus again.
        refreshVipStatus();
        loadUserInfo();
        llWechat.setSelected(true);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        srvVip.setLayoutManager(manager);
        srvVip.setRefreshEnabled(false);
        srvVip.setLoadMoreEnabled(false);
        // The adapter is created before loadVipList runs because getVipInfoResult writes into
        // vipAdapter.configs.
        vipAdapter = new VipAdapter(this, null);
        srvVip.setAdapter(vipAdapter);
        loadVipList();
        tvVipServiceProtocol.setText(AppUtils.createColoredSpannable(this, getString(R.string.vip_service_protocol_tips)));
        tvVipServiceProtocol.setOnTouchListener(new LinkTouchListener());
        tvVipServiceProtocol.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 加载会员信息列表
     */
    private void loadVipList() {
        // getVipInfoResult dismisses this loading dialog.
        DialogHelper.getInstance().showLoading(getActivity());
        VipInfoPresenter vipInfoPresenter = new VipInfoPresenter(this);
        vipInfoPresenter.requestVipInfo();
    }

    /**
     * 开始支付
     */
    private void submitOrder(VipInfoBean.VipConfig config) {
        if (payPresenter == null) {
            payPresenter = new VipPayPresenter(this);
        }
        DialogHelper.getInstance().showLoading(getActivity());
        // Removing the button's listener blocks further taps while the order request is pending.
        // requestFailureWithCode and both order-result methods set it back to this activity.
        btnPay.setOnClickListener(null);
        Map<String, String> params = new HashMap<>();
        // The request sends the plan id and a fixed terminal type. ALIPAY selects the Alipay
        // order, and any other payType creates the WECHAT order.
        params.put("id", config.getId());
        params.put("terminal_type", "app_android");
        if (payType == PayType.ALIPAY) {
            payPresenter.requestCreateAlipayOrder(params);
        } else {
            payPresenter.requestCreateWechatOrder(params);
        }
    }

    /**
     * 刷新会员状态
     */
    private void refreshVipStatus() {
        // Membership counts only when the trimmed is_member equals "true" ignoring case; for
        // example " TRUE " shows the end-time title. Null info or any other value shows the
        // super_right string.
        if (AppUtils.ljhUserInfo != null && AppUtils.trimSafe(AppUtils.ljhUserInfo.getIs_member()).equalsIgnoreCase("true")) {
            tvInvalid.setText(AppUtils.trimSafe(AppUtils.ljhUserInfo.getEnd_time_title()));
        } else {
            tvInvalid.setText(R.string.super_right);
        }
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        // On failure the loader is closed, the message is shown, and the pay button becomes
        // tappable again.
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), msg);
        btnPay.setOnClickListener(this);
    }

    @Override
    public void createVipAlipayOrderResult(ObjModeBean<String> result) {
        DialogHelper.getInstance().dismissLoading();
        // The listener is restored before the data check, so an empty order string still leaves
        // the button usable; in that case no payment starts.
        btnPay.setOnClickListener(this);
        if (result == null || TextUtils.isEmpty(result.getData())) {
            return;
        }
        // The activity is passed as the AliPayCallback, so the result returns through
        // onAliPayResult.
        AlipayPayer alipayPayer = new AlipayPayer(this, this);
        alipayPayer.pay(result.getData());
    }

    @Override
    public void createVipWechatOrderResult(ObjModeBean<PayInfoBean> result) {
        DialogHelper.getInstance().dismissLoading();
        btnPay.setOnClickListener(this);
        if (result == null || result.getData() == null) {
            return;
        }
        PayInfoBean payInfoBean = result.getData();
        // The payer is built from the trimmed app id in the order response. This screen receives
        // its result as a PayResultEvent in onWechatPayResult.
        WechatPayTask wechatPayTask = new WechatPayTask(this, AppUtils.trimSafe(payInfoBean.getAppid()));
        wechatPayTask.pay(payInfoBean);
    }

    @Subscribe
    public void onWechatPayResult(PayResultEvent event) {
        handlePayResult(event.getStatus());
    }

    @Override
    public void onAliPayResult(PayResultCode status) {
        handlePayResult(status);
    }

    /**
     * 处理支付结果
     */
    private void handlePayResult(PayResultCode statusCode) {
        // On success it shows a toast and, after 1500 ms, posts a LjhUserInfoChangeEvent and
        // finishes. On failure it only shows a toast; any other status is ignored.
        if (statusCode == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
            AppUtils.showToastRes(this, R.string.pay_success);
            new Handler().postDelayed(() -> {
                LjhUserInfoChangeEvent event = new LjhUserInfoChangeEvent();
                EventBus.getDefault().post(event);
                finish();
            }, 1500);
        } else if (statusCode == PayResultCode.PAY_RESULT_CODE_FAIL) {
            AppUtils.showToastRes(this, R.string.pay_fail);
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        UserInfoBean userInfoBean = AppUtils.findUser();
        // With no stored user or an empty mobile number the request is skipped, and the cached
        // membership text stays on screen.
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.getMobile())) {
            return;
        }
        UserInfoPresenter presenter = new UserInfoPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("platform", "app_android");
        presenter.requestUserInfo(params);
    }

    @Override
    public void getLjhUserInfoResult(ObjModeBean<LjhUserInfoBean> userInfoResult) {
        if (userInfoResult != null && userInfoResult.getData() != null) {
            // The result is stored in AppUtils.ljhUserInfo, which refreshVipStatus reads.
            AppUtils.ljhUserInfo = userInfoResult.getData();
            refreshVipStatus();
        }
    }

    @Override
    public void getVipInfoResult(ObjModeBean<VipInfoBean> objModelBean) {
        DialogHelper.getInstance().dismissLoading();
        // If any level of the response is null, the plan grid and rule text are left unchanged.
        if (objModelBean == null || objModelBean.getData() == null || objModelBean.getData().getConfigs() == null) {
            return;
        }
        // Clearing before addAll replaces the plan list instead of appending duplicates on a
        // repeated response.
        vipAdapter.configs.clear();
        vipAdapter.configs.addAll(objModelBean.getData().getConfigs());
        vipAdapter.refresh();
        // The rule block is shown only when the rule list is non-empty.
        if (objModelBean.getData().getPay_rule() != null && objModelBean.getData().getPay_rule().size() > 0) {
            llRule.setVisibility(View.VISIBLE);
            StringBuffer ruleBuffer = new StringBuffer();
            // Each rule is numbered from 1, with a newline between entries and a trailing label
            // after the last one; for example, rules A and B give "1、A", a newline, then "2、B"
            // followed by the label.
            for (int i = 0; i < objModelBean.getData().getPay_rule().size(); i++) {
                ruleBuffer.append(i + 1);
                ruleBuffer.append("、");
                ruleBuffer.append(objModelBean.getData().getPay_rule().get(i));
                if (i == objModelBean.getData().getPay_rule().size() - 1) {
                    ruleBuffer.append("   拨号");
                } else {
                    ruleBuffer.append("\n");
                }
            }
            // The rule text is built with the customer mobile number. Touches go to a
            // LinkTouchListener, and the tap highlight is made transparent.
            tvRule.setText(AppUtils.createTaggedSpannable(this, ruleBuffer.toString(), objModelBean.getData().getCustomer_mobile()));
            tvRule.setOnTouchListener(new LinkTouchListener());
            tvRule.setHighlightColor(Color.TRANSPARENT);
        }

    }
}
