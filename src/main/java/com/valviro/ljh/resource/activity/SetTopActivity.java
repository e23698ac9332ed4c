/*
 * Shows the price and time window for pinning one post, then takes the user through paying for it.
 * initData reads the post id from the intent and asks SetTopPresenter for a quote; getSetTopResult
 * stores it in setTopBean and fills the time and fee views. The button opens a pay-type popup
 * whose pay button submits the order. setTopPayResult keeps outTradeNo and orderId and starts
 * WeChat or Alipay; both payment results reach handlePayResult, and a success triggers a server
 * check whose reply, checkSetTopResult, closes the page. All presenter calls share one lazily
 * created presenter, which onDestroy detaches.
 */
package com.valviro.ljh.resource.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;
import com.valviro.ljh.bean.PayResultEvent;
import com.valviro.ljh.bean.SetTopBean;
import com.valviro.ljh.bean.SetTopEvent;
import com.valviro.ljh.common.activity.BaseActivity;

import app.lib.core.mvp.presenter.SetTopPresenter;
import app.lib.core.mvp.view.SetTopView;
import app.shared.core.pay.alipay.AlipayPayer;
import app.shared.core.pay.model.PayResultCode;
import app.shared.core.pay.model.PayType;
import app.shared.core.pay.wechat.WechatPayTask;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DialogHelper;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 置顶页面<br />
 */
public class SetTopActivity extends BaseActivity implements SetTopView, AlipayPayer.AliPayCallback, View.OnClickListener {

    //页面传入的id
    public String blogId;

    /**
     * Both are filled by setTopPayResult and sent back by queryPayResult; they stay null until an
     * order has been submitted.
     */
    public String orderId;//支付请求的id
    public String outTradeNo;//支付请求的第三方订单
    //支付方式 默认为微信
    public PayType payType = PayType.WECHAT;
    //查询支付结果的请求码
    public final int payRequestCode = 1001;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    //置顶时间
    @BindView(R.id.tv_set_top_time)
    public TextView tvSetTopTime;
    //置顶费用
    @BindView(R.id.tv_set_top_fee)
    public TextView tvSetTopFee;
    /**
     * The listener on this button changes over time: first the debouncing listener from binding,
     * then null while an order is being submitted, then this activity afterwards.
     */
    @BindView(R.id.btn_set_top)
    public Button btnSetTop;

    //报价信息
    public SetTopBean setTopBean;

    //置顶的Presenter
    public SetTopPresenter presenter;
    //选择支付方式的弹框
    public PopupWindow payTypePopup;
    //选择支付方式的布局
    public View popupView;
    /**
     * The panel inside popupView that slides in; it is looked up once, when the popup layout is
     * first inflated.
     */
    public RelativeLayout payTypeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_top);
        StatusBarUtils.setLightStatusBarIcons(this);
        ButterKnife.bind(this);
        initData();
    }

    //查询支付结果
    private void queryPayResult() {
        Map<String, String> params = new HashMap<>();
        params.put("outTradeNo", AppUtils.trimSafe(outTradeNo));
        params.put("orderId", AppUtils.trimSafe(orderId));
        // WECHAT maps to payChannel "2" and any other type to "1", the same mapping submitPayOrder
        // uses.
        if (payType == PayType.WECHAT) {
            params.put("payChannel", "2");
        } else {
            params.put("payChannel", "1");
        }
        if (presenter == null) {
            presenter = new SetTopPresenter(this);
        }
        DialogHelper.getInstance().showLoading(this);
        DialogHelper.getInstance().setLoadingText(getString(R.string.operate_pay_result));
        // The success reply arrives in checkSetTopResult; a failure arrives in
        // requestFailureWithCode.
        presenter.checkPayResult(AppUtils.addCommonParams(this, params), payRequestCode);
    }

    //请求报价信息
    private void requestSetTopInfo() {
        DialogHelper.getInstance().showLoading(getActivity());
        if (presenter == null) {
            presenter = new SetTopPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("blogseq", blogId);
        presenter.getSetTopInfo(AppUtils.addCommonParams(getActivity(), params));
    }

    /**
     * Runs after ButterKnife.bind in onCreate, so tvTitle is already set; if the intent lacks the
     * "id" extra, blogId is null and is sent as it is.
     */
    private void initData() {
        tvTitle.setText(R.string.set_top_title);
        blogId = getIntent().getStringExtra("id");
        requestSetTopInfo();
    }

    //成功置顶
    private void onSetTopSuccess() {
        AppUtils.showToastRes(this, R.string.set_top_success);
        //如果置顶已开始，发送置顶事件
        if (setTopBean != null && DateUtils.getInstance().toMillis(setTopBean.getStartTime()) <= System.currentTimeMillis()) {
            SetTopEvent event = new SetTopEvent();
            event.setId(blogId);
            EventBus.getDefault().post(event);
        }
        onBackPressed();
    }

    //处理支付结果
    private void handlePayResult(PayResultCode payResultCode) {
        if (payResultCode == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
            // A success reported by the payment SDK is confirmed with the server before the page
            // reports the pin as done; a fail shows a toast, and any other code does nothing.
            queryPayResult();
            AppUtils.showToastRes(this, R.string.pay_success);
        } else if (payResultCode == PayResultCode.PAY_RESULT_CODE_FAIL) {
            AppUtils.showToastRes(this, R.string.pay_fail);
        }
    }

    //显示置顶信息
    private void showSetTopInfo(SetTopBean setTopBean) {
        if (setTopBean == null) return;
        // When start and end fall on the same formatted date, the end is shown with formatTime
        // only, so a single day reads as start date-time, a tilde, then the end time; otherwise
        // both ends use formatDateTime.
        if (DateUtils.getInstance().formatDate(setTopBean.getStartTime()).equals(DateUtils.getInstance().formatDate(setTopBean.getEndTime())))
            tvSetTopTime.setText(DateUtils.getInstance().formatDateTime(setTopBean.getStartTime()) + "~" + DateUtils.getInstance().formatTime(setTopBean.getEndTime()));
        else
            tvSetTopTime.setText(DateUtils.getInstance().formatDateTime(setTopBean.getStartTime()) + "~" + DateUtils.getInstance().formatDateTime(setTopBean.getEndTime()));
        tvSetTopFee.setText("¥" + AppUtils.formatPrice(setTopBean.getAmount()));
    }

    //提交支付订单请求
    private void submitPayOrder() {
        if (setTopBean == null) return;
        // Removing the listener blocks a second submission while the request runs; setTopPayResult
        // and requestFailureWithCode both attach it again.
        btnSetTop.setOnClickListener(null);
        DialogHelper.getInstance().showLoading(getActivity());
        if (presenter == null) {
            presenter = new SetTopPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", setTopBean.getId());
        if (payType == PayType.WECHAT) {
            params.put("payChannel", "2");
        } else {
            params.put("payChannel", "1");
        }
        presenter.submitSetTopPay(AppUtils.addCommonParams(getActivity(), params));
    }

    //显示选择支付方式的弹窗
    private void showPayTypePopup() {
        // Does nothing before a quote has loaded or while the popup is already showing.
        if (setTopBean == null || (payTypePopup != null && payTypePopup.isShowing())) return;
        // The popup view is built only once. The selection icons are set from payType here, and
        // after that the two option handlers keep them matching payType.
        if (popupView == null) {
            popupView = View.inflate(this, R.layout.pop_select_pay_type, null);
            payTypeLayout = popupView.findViewById(R.id.rl_type);
            ImageView ivWechat = popupView.findViewById(R.id.iv_wechat_selected);
            ImageView ivAlipay = popupView.findViewById(R.id.iv_alipay_selected);
            if (payType == PayType.ALIPAY) {
                ivWechat.setImageResource(R.mipmap.ico_nochoose);
                ivAlipay.setImageResource(R.mipmap.ico_choose);
            } else {
                ivWechat.setImageResource(R.mipmap.ico_choose);
                ivAlipay.setImageResource(R.mipmap.ico_nochoose);
            }
            popupView.setOnClickListener(v -> payTypePopup.dismiss());
            popupView.findViewById(R.id.iv_close).setOnClickListener(v -> payTypePopup.dismiss());
            popupView.findViewById(R.id.ll_wechat).setOnClickListener(v -> {
                payType = PayType.WECHAT;
                ivWechat.setImageResource(R.mipmap.ico_choose);
                ivAlipay.setImageResource(R.mipmap.ico_nochoose);
            });
            popupView.findViewById(R.id.ll_alipay).setOnClickListener(v -> {
                payType = PayType.ALIPAY;
                ivWechat.setImageResource(R.mipmap.ico_nochoose);
                ivAlipay.setImageResource(R.mipmap.ico_choose);
            });
        }
        //刷新支付信息
        TextView tvAmount = popupView.findViewById(R.id.tv_amount);
        // The amount is written from the current setTopBean every time the popup opens, not only
        // when the view is first built.
        tvAmount.setText(AppUtils.trimSafe(AppUtils.formatPrice(setTopBean.getAmount())));

        // This handler is set again on each show; it dismisses the popup first, then submits with
        // whichever payType the user picked last.
        popupView.findViewById(R.id.btn_pay).setOnClickListener(v -> {
            payTypePopup.dismiss();
            submitPayOrder();
        });

        //弹窗动画
        Animation backgroundAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        popupView.startAnimation(backgroundAnim);
        Animation menuAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in);
        payTypeLayout.startAnimation(menuAnim);

        // The window is created once and reused; setFocusable(false) leaves key events with the
        // activity, which is why onKeyDown handles back for the popup.
        if (payTypePopup == null) {
            payTypePopup = new PopupWindow(this);
            payTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            payTypePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            final ColorDrawable dw = new ColorDrawable(0x66000000);
            payTypePopup.setBackgroundDrawable(dw);
            payTypePopup.setFocusable(false);
            payTypePopup.setOutsideTouchable(true);
        }
        payTypePopup.setContentView(popupView);
        // tvTitle only supplies the window token; because the popup is full screen, it covers the
        // page with its content at the bottom.
        payTypePopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        payTypePopup.update();
    }


    /**
     * The post id travels under the extra key "id", the same key initData reads.
     */
    public static void start(Context context, String blogId) {
        Intent intent = new Intent(context, SetTopActivity.class);
        intent.putExtra("id", blogId);
        AppUtils.startActivitySafely(context, intent);
    }


    @Override
    public void getSetTopResult(ObjModeBean<SetTopBean> response) {
        DialogHelper.getInstance().dismissLoading();
        // If the response has no data, setTopBean stays null, so showSetTopInfo draws nothing and
        // a later button tap closes the page.
        setTopBean = response.getData();
        showSetTopInfo(setTopBean);
    }

    @Override
    public void checkSetTopResult(ObjModeBean<String> response) {
        DialogHelper.getInstance().dismissLoading();
        // The payload is not read; reaching this callback alone counts as success.
        onSetTopSuccess();
    }


    @Override
    public void requestFailureWithCode(int requestCode, String msg) {
        DialogHelper.getInstance().dismissLoading();
        // Turns click handling back on after submitPayOrder removed it, this time with the
        // activity itself as the listener, so later taps reach onClick without the debouncing
        // wrapper.
        btnSetTop.setOnClickListener(this);
        AppUtils.showToast(getActivity(), msg);
    }

    @Override
    public void setTopPayResult(ObjModeBean<PayInfoBean> response) {
        DialogHelper.getInstance().dismissLoading();
        btnSetTop.setOnClickListener(this);
        // Payment starts only when the response carries data; the ids are stored first so that
        // queryPayResult can send them once the SDK reports back.
        if (response != null && response.getData() != null) {
            PayInfoBean datas = response.getData();
            outTradeNo = datas.getOutTradeNo();
            orderId = datas.getOrderId();
            if (payType == PayType.WECHAT) {
                WechatPayTask wechatPayTask = new WechatPayTask(this, AppUtils.trimSafe(datas.getAppid()));
                wechatPayTask.pay(datas);
            } else {
                AlipayPayer alipayPayer = new AlipayPayer(this, this);
                alipayPayer.pay(datas.getAlipayOrderStr());
            }
        }
    }


    @Override
    public void onAliPayResult(PayResultCode resultCode) {
        handlePayResult(resultCode);
    }

    @Subscribe
    public void onWechatPayResult(PayResultEvent payResultEvent) {
        // WeChat results arrive as an EventBus event, while Alipay calls back through
        // AliPayCallback; both end in handlePayResult.
        handlePayResult(payResultEvent.getStatus());
    }


    @OnClick({R.id.iv_back, R.id.btn_set_top})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_set_top:
                // Without a quote, a tap shows an error and closes the page instead of offering
                // payment.
                if (setTopBean == null) {
                    AppUtils.showToastRes(getActivity(), R.string.set_top_error);
                    finish();
                } else
                    showPayTypePopup();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the popup is showing, back closes only the popup and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && payTypePopup != null && payTypePopup.isShowing()) {
            payTypePopup.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter and drops the reference; the null checks in the
        // request methods would create a new presenter if one were needed again.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
