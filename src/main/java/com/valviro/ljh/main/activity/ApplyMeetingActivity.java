/*
 * Lets a user apply for a meeting by entering a name and mobile number and then paying by WeChat
 * or Alipay. Submitting from the apply image or the keyboard's Done action first validates both
 * fields. If a banner URL and price are already known, the pay dialog opens straight away;
 * otherwise the presenter is asked for the meeting config, and its result stores both values and
 * opens the dialog. The dialog's pay button requests an order of the chosen type, and the order
 * result starts the matching payer. Both payment callbacks end in handlePayResult. The presenter
 * is created on first use and detached in onDestroy.
 */
package com.valviro.ljh.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.MeetingConfigBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;
import com.valviro.ljh.bean.PayResultEvent;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.view.SubsamplingScaleImageView;

import app.mvp.presenter.MeetingOrderPresenter;
import app.net.callback.MeetingConfigPaymentCallback;
import app.shared.core.pay.alipay.AlipayPayer;
import app.shared.core.pay.model.PayResultCode;
import app.shared.core.pay.model.PayType;
import app.shared.core.pay.wechat.WechatPayTask;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

// 申请会议界面
public class ApplyMeetingActivity extends BaseActivity implements View.OnClickListener, MeetingConfigPaymentCallback, AlipayPayer.AliPayCallback {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.sdv_top)
    public SubsamplingScaleImageView sdvTop;
    @BindView(R.id.sdv_bottom)
    public SubsamplingScaleImageView sdvBottom;
    @BindView(R.id.edt_name)
    public EditText edtName;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.sdv_apply)
    public SimpleDraweeView sdvApply;

    /**
     * Read by submitPayOrder to pick the order request; showPayDialog resets it to WECHAT each
     * time it opens.
     */
    public PayType payType = PayType.WECHAT;

    /**
     * bannerUrl and price stay empty until a config response fills them; once both are non-empty,
     * later submissions skip the config request.
     */
    public String bannerUrl = "";
    public String price = "";

    /**
     * Takes this activity as its callback; nulled after detachView, so any request made later
     * creates a fresh presenter.
     */
    public MeetingOrderPresenter presenter;

    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context, ApplyMeetingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_meeting);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setColor(getActivity(), R.color.white);
        // Must follow setContentView so the bound views exist, and must precede initViews, which
        // uses the fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    private void initViews() {
        tvTitle.setText(R.string.apply_agent_title);
        // 图片不可缩放
        sdvTop.setZoomEnabled(false);
        ImageLoader.loadLargeImage(getActivity(), sdvTop, AppUtils.bannerImageUrl, ScreenUtils.getInstance().getActivityWidth(this));
        sdvBottom.setZoomEnabled(false);
        ImageLoader.loadLargeImage(getActivity(), sdvBottom, AppUtils.bannerImageUrlAlt, ScreenUtils.getInstance().getActivityWidth(this));
        ImageLoader.loadResImage(sdvApply, R.mipmap.btn_apply_meeting);

        // 填入当前用户的手机号
        UserInfoBean info = AppUtils.findUser();
        if (info != null) {
            // Pre-fills the current user's number and puts the cursor in the name field, since
            // only the name is left to type.
            edtMobile.setText(AppUtils.trimSafe(info.getMobile()));
            AppUtils.focusEditTextEnd(edtName);
        }
        // 监听软键盘中的完成按钮
        edtMobile.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Returning true consumes the Done action. A failed check returns false, so the
            // editor's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (edtName.getText().toString().length() == 0) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_input_name);
                    return false;
                }
                // Only length is checked: a 10-character entry is rejected and 11 or more are
                // accepted, whatever the characters.
                if (edtMobile.getText().toString().length() < 11) {
                    AppUtils.showToastRes(getActivity(), R.string.agent_mobile);
                    return false;
                }
                AppUtils.toggleKeyboard(getActivity(), edtMobile, false);
                // 如果banner图和价格都有则直接显示支付对话框
                if (!TextUtils.isEmpty(bannerUrl) && !TextUtils.isEmpty(price)) {
                    showPayDialog();
                } else {
                    submitApply();
                }
                return true;
            }
            return false;
        });
    }

    @Override
    @OnClick({R.id.iv_back, R.id.sdv_apply})
    public void onClick(View v) {
        // Reached from the binder's debouncing listeners and also from the activity itself once
        // showPayDialog re-attaches it to sdvApply.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.sdv_apply:
                if (edtName.getText().toString().length() == 0) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_input_name);
                    return;
                }
                if (edtMobile.getText().toString().length() < 11) {
                    AppUtils.showToastRes(getActivity(), R.string.agent_mobile);
                    return;
                }
                toggleKeyboard(false);
                // 如果banner图和价格都有则直接显示支付对话框
                if (!TextUtils.isEmpty(bannerUrl) && !TextUtils.isEmpty(price)) {
                    showPayDialog();
                } else {
                    submitApply();
                }
                break;
            default:
                break;
        }
    }

    // 提交申请
    private void submitApply() {
        // Created here if needed, because either submit path can be the first request.
        if (presenter == null) {
            presenter = new MeetingOrderPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("nickname", edtName.getText().toString());
        params.put("mobile", edtMobile.getText().toString());
        // The loading indicator is dismissed in getMeetingConfigResult or requestFailureWithCode.
        DialogHelper.getInstance().showLoading(getActivity());
        presenter.requestMeetingConfig(params);
    }

    // 提交支付订单
    private void submitPayOrder() {
        if (presenter == null) {
            presenter = new MeetingOrderPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("nickname", edtName.getText().toString());
        params.put("mobile", edtMobile.getText().toString());
        DialogHelper.getInstance().showLoading(getActivity());
        // Any payType other than ALIPAY sends a WeChat order request.
        if (payType == PayType.ALIPAY) {
            presenter.requestAlipayOrder(params);
        } else {
            presenter.requestWechatOrder(params);
        }
    }

    // 显示支付对话框
    private void showPayDialog() {
        // Removing the listener while the dialog opens means a quick second tap cannot start
        // another onClick; it is restored 500 ms later at the end of this method.
        sdvApply.setOnClickListener(null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_meeting, null);
        final SimpleDraweeView m_sdvImg = (SimpleDraweeView) view.findViewById(R.id.sdv_img);
        final ImageView m_ivWechatSelected = (ImageView) view.findViewById(R.id.iv_wechat_selected);
        final ImageView m_ivAlipaySelected = (ImageView) view.findViewById(R.id.iv_alipay_selected);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.GONE);
        TextView tvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
        tvSubTitle.setVisibility(View.GONE);
        TextView tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        // 加载支付弹窗的图片
        ImageLoader.loadImageWithWidth(m_sdvImg, bannerUrl, ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50.0F));
        tvAmount.setText(getString(R.string.rmb, price));

        // 默认微信支付
        payType = PayType.WECHAT;
        view.findViewById(R.id.ll_wechat).setOnClickListener((View v) -> {
            payType = PayType.WECHAT;
            m_ivWechatSelected.setImageResource(R.mipmap.ico_choose);
            m_ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
        });
        view.findViewById(R.id.ll_alipay).setOnClickListener((View v) -> {
            payType = PayType.ALIPAY;
            m_ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
            m_ivAlipaySelected.setImageResource(R.mipmap.ico_choose);
        });
        // Dismisses first, then places the order using whatever payType the two rows last set.
        view.findViewById(R.id.btn_pay).setOnClickListener((View v) -> {
            dialog.dismiss();
            submitPayOrder();
        });
        view.findViewById(R.id.iv_close).setOnClickListener((View v) -> dialog.dismiss());
        dialog.show();

        // The content view and window changes come after show(), because AlertDialog installs its
        // own layout when it is first shown and would replace an earlier content view.
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // With both cancel routes off, the dialog closes only through the close icon or the pay
        // button.
        dialog.setCancelable(false);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50.0F);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 半秒后恢复申请按钮的点击事件
        new Handler().postDelayed(() -> sdvApply.setOnClickListener(ApplyMeetingActivity.this), 500L);
    }

    @Override
    public void getMeetingConfigResult(ObjModeBean<MeetingConfigBean> response) {
        DialogHelper.getInstance().dismissLoading();
        // On a null response or null data, only the loading indicator is dismissed; bannerUrl and
        // price keep their previous values and no dialog opens.
        if (response != null && response.getData() != null) {
            MeetingConfigBean bean = response.getData();
            bannerUrl = bean.getBanner();
            price = bean.getPrice();
            // Opens the dialog on the first-time path, after the stored values make later taps
            // skip the config request.
            showPayDialog();
        }
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), msg);
    }

    @Override
    public void createAlipayOrderResult(ObjModeBean<String> response) {
        DialogHelper.getInstance().dismissLoading();
        // Only a non-empty order string starts AlipayPayer; its result arrives in onAliPayResult.
        if (response != null && !TextUtils.isEmpty(response.getData())) {
            new AlipayPayer(this, this).pay(response.getData());
        }
    }

    @Override
    public void onAliPayResult(PayResultCode resultCode) {
        handlePayResult(resultCode);
    }

    @Override
    public void createWechatOrderResult(ObjModeBean<PayInfoBean> response) {
        DialogHelper.getInstance().dismissLoading();
        if (response != null && response.getData() != null) {
            PayInfoBean info = response.getData();
            // The trimmed appid is passed alongside the order. The outcome returns as a
            // PayResultEvent to onWechatPayResult.
            new WechatPayTask(this, AppUtils.trimSafe(info.getAppid())).pay(info);
        }
    }

    // 微信支付回调
    @Subscribe
    public void onWechatPayResult(PayResultEvent event) {
        // An EventBus subscriber, so it runs only when a PayResultEvent is posted to a bus on
        // which this activity is registered.
        handlePayResult(event.getStatus());
    }

    // 处理支付结果
    private void handlePayResult(PayResultCode resultCode) {
        // On success, both the dialog button and dismissing the dialog leave the screen through
        // onBackPressed. A failure shows a toast, and any other result code is ignored.
        if (resultCode == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
            // 支付成功提示申请成功
            DialogHelper.getInstance().showSingleButtonDialog(getActivity(), getString(R.string.submit_success), getString(R.string.apply_meeting_success), getString(R.string.confirm),
                    (View v) -> onBackPressed(),
                    (DialogInterface dialog) -> onBackPressed());
        } else if (resultCode == PayResultCode.PAY_RESULT_CODE_FAIL) {
            AppUtils.showToastRes(this, R.string.pay_fail);
        }
    }
}
