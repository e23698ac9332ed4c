/*
 * Shows the goods passed in the launching intent together with the user's delivery address, lets
 * the user pick WeChat or Alipay in a bottom popup, then creates the order and starts payment.
 * Control runs from onClick to showPayTypePopup, createOrder and createOrderResult, and then into
 * the payment SDK. The SDK's result returns through onWechatPayResult or onAliPayResult into
 * handlePayResult, and on success goes through checkOrderPay to checkOrderPayResult or
 * checkOrderPayFail. The order id and trade number saved in createOrderResult, and the chosen
 * payType, are shared state read again when the payment is verified. The address comes from the
 * address list request, from the address manager screen, or from reloads triggered by login and
 * address-refresh events.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.AddressBean;
import com.valviro.ljh.bean.AddressRefreshEvent;
import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.LoginEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderPaySuccessEvent;
import com.valviro.ljh.bean.OrderSuccessEvent;
import com.valviro.ljh.bean.PayInfoBean;
import com.valviro.ljh.bean.PayResultEvent;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.mine.activity.AddressManageActivity;

import app.account.presenter.AddressPresenter;
import app.account.callback.AddressListCallback;
import app.shared.core.pay.alipay.AlipayPayer;
import app.shared.core.pay.model.PayResultCode;
import app.shared.core.pay.model.PayType;
import app.shared.core.pay.wechat.WechatPayTask;
import app.presenter.CheckPayPresenter;
import app.presenter.CreateOrderPresenter;
import app.trade.view.CheckPayView;
import app.trade.view.CreateOrderView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单确认界面
 */
public class OrderConfirmActivity extends BaseActivity implements AddressListCallback,
        CreateOrderView, CheckPayView, View.OnClickListener, AlipayPayer.AliPayCallback {
    @BindView(R.id.tv_title)
    public TextView tvTitle;//标题
    @BindView(R.id.tv_address)
    public TextView tvAddress;//地址
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;//手机号和联系人
    @BindView(R.id.ll_address_info)
    public LinearLayout llAddressInfo;//地址信息
    @BindView(R.id.tv_select_address)
    public TextView tvSelectAddress;//选择地址
    @BindView(R.id.sdv_goods)
    public SimpleDraweeView sdvGoods;//产品图片
    @BindView(R.id.tv_des)
    public TextView tvDes;//描述
    @BindView(R.id.tv_goods_amount)
    public TextView tvGoodsAmount;//商品总价
    @BindView(R.id.tv_amount)
    public TextView tvAmount;//订单总价
    @BindView(R.id.btn_pay)
    public Button btnPay;//确认支付
    /**
     * Read from the intent extra "goods" in initData; if it is null, the goods views stay empty
     * and tapping pay closes the screen.
     */
    public GoodsBean goodsBean;//产品信息
    /**
     * Address used for the order; it is null until one is loaded or picked, and paying is refused
     * while it is null.
     */
    public AddressBean address;//选中地址
    public PopupWindow payTypePopup;//支付方式
    /**
     * Chosen in the popup; it also decides payChannel, "2" for WeChat and "1" for Alipay, in both
     * the create and the check requests.
     */
    public PayType payType = PayType.WECHAT;//支付方式
    /**
     * Popup content, kept for reuse across openings.
     */
    public View popupView;//布局
    public RelativeLayout popupRootLayout;//弹窗内容区域
    /**
     * Both set from the create-order response and sent back by checkOrderPay to verify the
     * payment.
     */
    public String outTradeNo;//支付流水号
    public String orderId;//订单id
    /**
     * Passed to AddressManageActivity and matched in onActivityResult to take the picked address.
     */
    public final int addressRequestCode = 1001;//选择地址请求码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tvTitle.setText(R.string.order_confirm);
        goodsBean = getIntent().getParcelableExtra("goods");
        showGoodsInfo();
        // The address list needs a logged-in user; otherwise it is loaded later from onLogin.
        if (AppUtils.findUser() != null) {
            //加载地址数据
            loadAddressList();
        }
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        CreateOrderPresenter presenter = new CreateOrderPresenter(this);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("goodsId", goodsBean.getId());
        if (payType == PayType.WECHAT) {
            paramsMap.put("payChannel", "2");
        } else {
            paramsMap.put("payChannel", "1");
        }
        paramsMap.put("addrno", address.getAddrno());
        // Detaching the pay button's listener stops a second order from being created while this
        // request runs; createOrderResult, handlePayResult and requestFailureWithCode reattach it.
        btnPay.setOnClickListener(null);
        DialogHelper.getInstance().showLoading(getActivity());
        presenter.createOrder(AppUtils.addCommonParams(getActivity(), paramsMap));
    }

    /**
     * 加载地址数据
     */
    private void loadAddressList() {
        AddressPresenter presenter = new AddressPresenter(this);
        presenter.requestAddressList(AppUtils.addCommonParams(getActivity(), null));
    }

    @Override
    public void getAddressListResult(ObjModeBean<List<AddressBean>> result) {
        List<AddressBean> addressBeanList = result.getData();
        // A null or empty list leaves the current address, possibly null, untouched.
        if (addressBeanList == null || addressBeanList.size() <= 0) {
            return;
        }
        // Starts with the first entry and replaces it with the first one whose defaultaddr trims
        // to "1": for entries A, B (default), C (default) the result is B, and with no default it
        // is A.
        address = addressBeanList.get(0);
        //拿到默认地址
        for (AddressBean bean : addressBeanList) {
            if (AppUtils.trimSafe(bean.getDefaultaddr()).equals("1")) {
                address = bean;
                break;
            }
        }
        showAddress();
    }

    /**
     * 展示产品信息
     */
    private void showGoodsInfo() {
        if (goodsBean == null) {
            return;
        }
        // Only the first attachment is shown, with corners rounded by 8dp and ico_default as the
        // placeholder.
        if (goodsBean.getAttachments() != null && goodsBean.getAttachments().size() > 0) {
            ImageLoader.loadRoundImage(getActivity(), sdvGoods,
                    goodsBean.getAttachments().get(0).getFullFilepath(),
                    R.mipmap.ico_default, ScreenUtils.getInstance().dp2px(getActivity(), 8));
        }
        tvDes.setText(AppUtils.trimSafe(goodsBean.getDes()));
        // Both totals are filled from the same goods amount string.
        tvGoodsAmount.setText(getString(R.string.rmb, AppUtils.formatNumber(goodsBean.getAmountStr())));
        tvAmount.setText(getString(R.string.rmb, AppUtils.formatNumber(goodsBean.getAmountStr())));
    }

    /**
     * 显示地址信息
     */
    private void showAddress() {
        if (address == null) {
            return;
        }
        llAddressInfo.setVisibility(View.VISIBLE);
        tvSelectAddress.setVisibility(View.GONE);
        // Dashes are stripped from the region before the street is appended, so residence "A-B"
        // and addr "C1" display as "ABC1".
        tvAddress.setText(AppUtils.trimSafe(address.getResidence()).replace("-", "")
                + AppUtils.trimSafe(address.getAddr()));
        tvMobile.setText(AppUtils.trimSafe(address.getRecipients()) +
                "  " + AppUtils.trimSafe(address.getMobileno()));
    }

    /**
     * 选择支付方式的弹窗
     */
    private void showPayTypePopup() {
        if (goodsBean == null) {
            return;
        }
        // Returns while the popup is already open, so a double tap on pay does not show it twice.
        if (payTypePopup != null && payTypePopup.isShowing()) {
            return;
        }
        // Views and their handlers are set up only on the first call; later calls reuse them, and
        // the icons still match the last choice because both click handlers update them.
        if (popupView == null) {
            popupView = View.inflate(this, R.layout.pop_select_pay_type, null);
            popupRootLayout = popupView.findViewById(R.id.rl_type);
            ImageView ivWechatSelected = popupView.findViewById(R.id.iv_wechat_selected);
            ImageView ivAlipaySelected = popupView.findViewById(R.id.iv_alipay_selected);
            if (payType == PayType.ALIPAY) {
                ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_choose);
            } else {
                ivWechatSelected.setImageResource(R.mipmap.ico_choose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
            }
            popupView.setOnClickListener(v -> payTypePopup.dismiss());
            popupView.findViewById(R.id.iv_close).setOnClickListener(v -> payTypePopup.dismiss());
            //微信
            popupView.findViewById(R.id.ll_wechat).setOnClickListener(v -> {
                payType = PayType.WECHAT;
                ivWechatSelected.setImageResource(R.mipmap.ico_choose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
            });
            //支付宝
            popupView.findViewById(R.id.ll_alipay).setOnClickListener(v -> {
                payType = PayType.ALIPAY;
                ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_choose);
            });
        }
        ((TextView) popupView.findViewById(R.id.tv_amount))
                .setText(AppUtils.trimSafe(AppUtils.formatPrice(goodsBean.getAmount())));
        // Dismissing first gets the popup out of the way before createOrder shows the loading
        // dialog.
        popupView.findViewById(R.id.btn_pay).setOnClickListener(v -> {
            payTypePopup.dismiss();
            createOrder();
        });
        popupView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        popupRootLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));
        // The window is created once, full screen and not focusable, with outside touches allowed;
        // tapping the popup root or the close icon dismisses it.
        if (payTypePopup == null) {
            payTypePopup = new PopupWindow(this);
            payTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            payTypePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x66000000);
            payTypePopup.setBackgroundDrawable(dw);
            payTypePopup.setFocusable(false);
            payTypePopup.setOutsideTouchable(true);
        }
        payTypePopup.setContentView(popupView);
        // tvTitle supplies the window to attach to; with match-parent width and height the popup
        // covers the screen.
        payTypePopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        payTypePopup.update();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for the address request is used, and the returned "address"
        // extra replaces the current selection.
        if (resultCode == RESULT_OK) {
            if (requestCode == addressRequestCode) {
                address = data.getParcelableExtra("address");
                showAddress();
            }
        }
    }

    @Subscribe
    public void onAddressRefresh(AddressRefreshEvent event) {
        if (event == null) {
            return;
        }
        // The shown address may have been edited or deleted, so the selection and its views are
        // reset to the prompt before the list is fetched again; if the new list is empty, the
        // prompt stays and paying is blocked.
        address = null;
        llAddressInfo.setVisibility(View.GONE);
        tvSelectAddress.setVisibility(View.VISIBLE);
        tvAddress.setText("");
        tvMobile.setText("");
        loadAddressList();
    }

    @Subscribe
    public void onLogin(LoginEvent loginEvent) {
        if (loginEvent == null) {
            return;
        }
        // A user who logs in from this screen gets the address list that initData skipped.
        loadAddressList();
    }

    @OnClick({R.id.iv_back, R.id.btn_pay, R.id.ll_address})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_pay:
                // Without goods there is nothing to order, so the screen simply closes.
                if (goodsBean == null) {
                    finish();
                    return;
                }
                if (address == null) {
                    AppUtils.showToastRes(getActivity(), R.string.select_address);
                    return;
                }
                showPayTypePopup();
                break;
            case R.id.ll_address:
                // Address management needs a logged-in user; after sign-in the list is loaded
                // through onLogin.
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                AddressManageActivity.start(getActivity(), addressRequestCode);
                break;
        }
    }

    @Override
    public void createOrderResult(ObjModeBean<PayInfoBean> result) {
        // The order now exists, so an OrderSuccessEvent is posted before payment starts, whatever
        // the payment outcome.
        DialogHelper.getInstance().dismissLoading();
        OrderSuccessEvent orderSuccessEvent = new OrderSuccessEvent();
        EventBus.getDefault().post(orderSuccessEvent);
        btnPay.setOnClickListener(this);
        PayInfoBean resultBean = result.getData();
        // Kept for checkOrderPay, which runs after the payment SDK reports back.
        outTradeNo = resultBean.getOutTradeNo();//流水号
        orderId = resultBean.getOrderId();//订单id
        // WeChat reports through a PayResultEvent delivered to onWechatPayResult; Alipay calls
        // onAliPayResult on this activity, which is passed in as the callback.
        if (payType == PayType.WECHAT) {
            WechatPayTask wechatPayTask = new WechatPayTask(this, AppUtils.trimSafe(resultBean.getAppid()));
            wechatPayTask.pay(resultBean);
        } else {
            AlipayPayer alipayPayer = new AlipayPayer(this, this);
            alipayPayer.pay(resultBean.getAlipayOrderStr());
        }
    }

    /**
     * 微信支付结果
     *
     * @param event 微信支付的结果事件
     */
    @Subscribe()
    public void onWechatPayResult(PayResultEvent event) {
        handlePayResult(event.getStatus());
    }

    @Override
    public void onAliPayResult(PayResultCode resultCode) {
        handlePayResult(resultCode);
    }

    /**
     * 处理支付结果
     *
     * @param resultCode 支付的结果码
     */
    private void handlePayResult(PayResultCode resultCode) {
        // Success goes on to server verification; failure only shows a toast and leaves the user
        // here to retry; any other code posts OrderSuccessEvent and moves to the bought list.
        btnPay.setOnClickListener(this);
        if (resultCode == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
            checkOrderPay();
        } else if (resultCode == PayResultCode.PAY_RESULT_CODE_FAIL) {
            AppUtils.showToastRes(this, R.string.pay_fail);
        } else {
            OrderSuccessEvent orderSuccessEvent = new OrderSuccessEvent();
            EventBus.getDefault().post(orderSuccessEvent);
            MyBoughtActivity.start(getActivity());
            finish();
        }
    }

    /**
     * 校验支付结果
     */
    private void checkOrderPay() {
        CheckPayPresenter presenter = new CheckPayPresenter(this);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", orderId);
        // The channel is derived from payType again, so it matches the one sent in createOrder as
        // long as payType was not changed in between.
        if (payType == PayType.WECHAT) {
            paramsMap.put("payChannel", "2");
        } else {
            paramsMap.put("payChannel", "1");
        }
        paramsMap.put("outTradeNo", outTradeNo);
        DialogHelper.getInstance().setLoadingText(getString(R.string.operate_pay_result));
        presenter.checkOrderPay(AppUtils.addCommonParams(getActivity(), paramsMap));
    }

    /**
     * Required by AddressListCallback; this screen neither deletes addresses nor sets a default,
     * so both methods are empty.
     */
    @Override
    public void deleteAddressResult(ObjModeBean<String> result, int position) {

    }

    @Override
    public void setDefaultAddressResult(ObjModeBean<String> result) {

    }

    @Override
    public void checkOrderPayResult(ObjModeBean<String> result) {
        // Any successful verification response counts as paid; its data is not inspected.
        onPaySuccess();
    }

    /**
     * 支付成功
     */
    private void onPaySuccess() {
        // Posts OrderPaySuccessEvent, opens the result page and closes this screen, so the order
        // cannot be paid again from here.
        DialogHelper.getInstance().dismissLoading();
        OrderPaySuccessEvent orderPaySuccessEvent = new OrderPaySuccessEvent();
        EventBus.getDefault().post(orderPaySuccessEvent);
        PayResultActivity.start(getActivity());
        finish();
    }

    @Override
    public void checkOrderPayFail(String errorMessage) {
        // When verification fails the order still exists, so listeners are told through
        // OrderSuccessEvent and the user is sent to the bought list instead of the result page.
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), errorMessage);
        OrderSuccessEvent orderSuccessEvent = new OrderSuccessEvent();
        EventBus.getDefault().post(orderSuccessEvent);
        MyBoughtActivity.start(getActivity());
        finish();
    }

    @Override
    public void requestFailureWithCode(int errorCode, String message) {
        DialogHelper.getInstance().dismissLoading();
        // Reattaching the pay listener undoes the block set in createOrder so the user can try
        // again.
        btnPay.setOnClickListener(this);
        AppUtils.showToast(getActivity(), message);
    }

    /**
     * 打开订单确认
     *
     * @param context  上下文
     * @param goodsBean 商品信息
     */
    public static void start(Context context, GoodsBean goodsBean) {
        // The goods travel under the "goods" extra that initData reads back.
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("goods", goodsBean);
        AppUtils.startActivitySafely(context, intent);
    }
}
