/*
 * Collects a name and mobile number, then takes the user through paying for a meeting application
 * with WeChat or Alipay. initViews reads styling from intent extras: banner URLs, colours, corner
 * radius and the apply-button image. Submitting asks MeetingOrderPresenter for the meeting config.
 * getMeetingConfigResult stores the banner and price and opens the payment dialog, whose pay
 * button creates an order of the chosen payType, and each order result starts the matching payer.
 * Outcomes arrive as a PayResultEvent or through onAliPayResult, and both lead to handlePayResult.
 * The presenter is created on first use and detached in onDestroy.
 */
package com.valviro.ljh.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 申请参加会议界面
 */
public class ApplyCommonMeetingActivity extends BaseActivity implements View.OnClickListener,
        MeetingConfigPaymentCallback, AlipayPayer.AliPayCallback {
    /**
     * These fields are public so the binding class can assign and null them.
     */
    @BindView(R.id.edt_name)
    public EditText edtName;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.sdv_apply)
    public SimpleDraweeView sdvApply;
    @BindView(R.id.sdv_top)
    public SubsamplingScaleImageView sdvTop;
    @BindView(R.id.sdv_bottom)
    public SubsamplingScaleImageView sdvBottom;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_input)
    public LinearLayout llInput;
    @BindView(R.id.ll_root)
    public LinearLayout llRoot;

    /**
     * Null until createOrder or submitApply first runs; onDestroy detaches it and resets it to
     * null.
     */
    public MeetingOrderPresenter presenter;
    /**
     * Selected payment channel; showPayDialog resets it to WECHAT and the dialog's rows change it.
     */
    public PayType payType = PayType.WECHAT;
    /**
     * bannerUrl and price stay empty until a config result arrives. Once both are set, the done
     * action opens the dialog directly without asking for the config again.
     */
    public String bannerUrl = "";
    public String price = "";

    /**
     * Reads both fields at call time and shows a loading dialog, which the order result or
     * requestFailureWithCode dismisses. ALIPAY requests an Alipay order; any other payType
     * requests a WeChat order.
     */
    private void createOrder() {
        if (null == presenter) {
            presenter = new MeetingOrderPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("nickname", edtName.getText().toString());
        params.put("mobile", edtMobile.getText().toString());
        DialogHelper.getInstance().showLoading(getActivity());
        if (payType == PayType.ALIPAY) {
            presenter.requestAlipayOrder(params);
        } else {
            presenter.requestWechatOrder(params);
        }
    }

    /**
     * Sends the same two parameters but requests the meeting config, whose result opens the
     * payment dialog.
     */
    private void submitApply() {
        if (null == presenter) {
            presenter = new MeetingOrderPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("nickname", edtName.getText().toString());
        params.put("mobile", edtMobile.getText().toString());
        DialogHelper.getInstance().showLoading(getActivity());
        presenter.requestMeetingConfig(params);
    }

    private void initViews() {
        tvTitle.setText(R.string.apply_agent_title);

        String banner = getIntent().getStringExtra("top_bg");
        sdvTop.setZoomEnabled(false);
        // Each banner view is made visible only when its extra is non-empty; otherwise it keeps
        // the visibility set in the layout.
        if (!TextUtils.isEmpty(banner)) {
            sdvTop.setVisibility(View.VISIBLE);
            ImageLoader.loadScaleImage(getActivity(), sdvTop,
                    banner, ScreenUtils.getInstance().getActivityWidth(this));
        }
        banner = getIntent().getStringExtra("bottom_bg");
        sdvBottom.setZoomEnabled(false);
        if (!TextUtils.isEmpty(banner)) {
            sdvBottom.setVisibility(View.VISIBLE);
            ImageLoader.loadScaleImage(getActivity(), sdvBottom,
                    banner, ScreenUtils.getInstance().getActivityWidth(this));
        }
        // Color extras, when present, must be strings Color.parseColor accepts, such as "#RRGGBB".
        String bgColor = getIntent().getStringExtra("bg_color");
        if (!TextUtils.isEmpty(bgColor)) {
            // An unparsable value makes Color.parseColor throw IllegalArgumentException while
            // onCreate is running.
            llRoot.setBackgroundColor(Color.parseColor(bgColor));
        }

        String solidColor = getIntent().getStringExtra("solid_color");
        String strokeColor = getIntent().getStringExtra("stroke_color");
        // The radius extra is in dp, defaults to 5, and is converted to pixels before use.
        int radius = getIntent().getIntExtra("radius", 5);
        radius = ScreenUtils.getInstance().dp2px(getActivity(), radius);
        // The custom styling applies only when both solid and stroke colours are given; one
        // without the other changes nothing.
        if (!TextUtils.isEmpty(solidColor) && !TextUtils.isEmpty(strokeColor)) {
            // The input container gets the solid fill, a 1 dp stroke and the extra's radius.
            GradientDrawable drawable = AppUtils.createRoundRectDrawable(
                    Color.parseColor(solidColor),
                    Color.parseColor(strokeColor),
                    ScreenUtils.getInstance().dp2px(getActivity(), 1.0F),
                    1.0F, 0.0F, radius);
            llInput.setBackground(drawable);
            // One drawable with a white fill, the same stroke and 3 dp corners is set on both edit
            // texts.
            drawable = AppUtils.createRoundRectDrawable(getResources().getColor(R.color.white),
                    Color.parseColor(strokeColor),
                    ScreenUtils.getInstance().dp2px(getActivity(), 1.0F),
                    1.0F, 0.0F, ScreenUtils.getInstance().dp2px(getActivity(), 3.0F));
            edtName.setBackground(drawable);
            edtMobile.setBackground(drawable);
        }

        String applyBg = getIntent().getStringExtra("btn_bg");
        // Uses the remote image when the extra is given, otherwise the bundled mipmap.
        if (!TextUtils.isEmpty(applyBg)) {
            ImageLoader.loadImage(sdvApply, applyBg);
        } else {
            ImageLoader.loadResImage(sdvApply, R.mipmap.btn_apply_meeting);
        }

        UserInfoBean user = AppUtils.findUser();
        if (null != user) {
            edtMobile.setText(AppUtils.trimSafe(user.getMobile()));
            AppUtils.focusEditTextEnd(edtName);
        }

        // After both checks pass, the dialog opens directly if an earlier config already supplied
        // banner and price; otherwise the config is requested. Only that path consumes the action.
        edtMobile.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (edtName.getText().toString().length() == 0) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_input_name);
                    return false;
                }
                if (edtMobile.getText().toString().length() < 11) {
                    AppUtils.showToastRes(getActivity(), R.string.agent_mobile);
                    return false;
                }
                // Hides the keyboard through AppUtils with edtMobile, whereas the apply tap uses
                // the inherited toggleKeyboard.
                AppUtils.toggleKeyboard(getActivity(), edtMobile, false);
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

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, ApplyCommonMeetingActivity.class);
        AppUtils.startActivitySafely(mContext, intent);
    }

    @Subscribe
    public void onWechatPayResult(PayResultEvent event) {
        // The status is passed on without a null check on the event.
        handlePayResult(event.getStatus());
    }

    private void handlePayResult(PayResultCode status) {
        // On success, both the confirm button and dismissing the dialog call onBackPressed, so the
        // screen is left either way.
        if (status == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
            DialogHelper.getInstance().showSingleButtonDialog(getActivity(),
                    getString(R.string.submit_success),
                    getString(R.string.apply_meeting_success),
                    getString(R.string.confirm), v -> onBackPressed(), dialog -> onBackPressed());
        } else if (status == PayResultCode.PAY_RESULT_CODE_FAIL) {
            AppUtils.showToastRes(this, R.string.pay_fail);
        }
    }

    private void showPayDialog() {
        // The apply view's listener is removed while the dialog opens and restored 500 ms later,
        // so a tap in that window does nothing.
        sdvApply.setOnClickListener(null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_meeting, null);
        SimpleDraweeView sdvImg = view.findViewById(R.id.sdv_img);
        final ImageView ivWechatSelected = view.findViewById(R.id.iv_wechat_selected);
        final ImageView ivAlipaySelected = view.findViewById(R.id.iv_alipay_selected);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.GONE);
        TextView tvSubTitle = view.findViewById(R.id.tv_sub_title);
        tvSubTitle.setVisibility(View.GONE);
        TextView tvAmount = view.findViewById(R.id.tv_amount);

        // The image width matches the dialog width set below: activity width minus 50 dp.
        ImageLoader.loadImageWithWidth(sdvImg, bannerUrl, ScreenUtils.getInstance().getActivityWidth(this)
                - ScreenUtils.getInstance().dp2px(this, 50.0F));
        tvAmount.setText(getString(R.string.rmb, price));

        // Each opening starts with WeChat selected in payType.
        payType = PayType.WECHAT;
        view.findViewById(R.id.ll_wechat).setOnClickListener(v -> {
            payType = PayType.WECHAT;
            ivWechatSelected.setImageResource(R.mipmap.ico_choose);
            ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
        });
        view.findViewById(R.id.ll_alipay).setOnClickListener(v -> {
            payType = PayType.ALIPAY;
            ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
            ivAlipaySelected.setImageResource(R.mipmap.ico_choose);
        });
        // The dialog closes first, then an order is created with whatever payType is current at
        // tap time.
        view.findViewById(R.id.btn_pay).setOnClickListener(v -> {
            dialog.dismiss();
            createOrder();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        dialog.setContentView(view);

        // Outside taps and back presses can't cancel the dialog; only iv_close or btn_pay close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Window size is set after show: the width is the activity width minus 50 dp and the
        // height wraps its content.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(getActivity())
                - ScreenUtils.getInstance().dp2px(getActivity(), 50.0F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        // The transparent window background leaves only the inflated layout drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The restored listener is the activity itself, so later taps call onClick directly rather
        // than through the binder's debounced wrapper.
        new Handler().postDelayed(() -> sdvApply.setOnClickListener(ApplyCommonMeetingActivity.this), 500);
    }

    @Override
    public void getMeetingConfigResult(ObjModeBean<MeetingConfigBean> response) {
        DialogHelper.getInstance().dismissLoading();
        // A null response or missing data only clears the loading dialog and leaves bannerUrl and
        // price as they were.
        if (null != response && null != response.getData()) {
            MeetingConfigBean config = response.getData();
            bannerUrl = config.getBanner();
            price = config.getPrice();
            showPayDialog();
        }
    }

    @Override
    public void createWechatOrderResult(ObjModeBean<PayInfoBean> response) {
        DialogHelper.getInstance().dismissLoading();
        if (null != response && null != response.getData()) {
            PayInfoBean payInfoBean = response.getData();
            // The app id is trimmed before the pay task starts. Within this class, the WeChat
            // outcome can only return through the PayResultEvent subscriber.
            new WechatPayTask(this, AppUtils.trimSafe(payInfoBean.getAppid())).pay(payInfoBean);
        }
    }

    @Override
    public void createAlipayOrderResult(ObjModeBean<String> response) {
        DialogHelper.getInstance().dismissLoading();
        // The order string goes to AlipayPayer with the activity as both context and callback, so
        // the outcome comes back through onAliPayResult.
        if (null != response && !TextUtils.isEmpty(response.getData())) {
            new AlipayPayer(this, this).pay(response.getData());
        }
    }

    @Override
    public void requestFailureWithCode(int errorCode, String msg) {
        // Every failed request clears the loading dialog and shows the server's message as a
        // toast.
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), msg);
    }

    @Override
    public void onAliPayResult(PayResultCode status) {
        handlePayResult(status);
    }

    /**
     * Called both by the binder's debounced listeners and directly once showPayDialog restores the
     * listener.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.sdv_apply})
    public void onClick(View v) {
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

                // The apply tap always requests the config again, unlike the done action, which
                // can reuse a stored banner and price.
                submitApply();

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must finish before initViews uses the
        // fields.
        setContentView(R.layout.activity_apply_common_meeting);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching and nulling the presenter stops later results from reaching this destroyed
        // activity through it.
        if (null != presenter) {
            presenter.detachView();
            presenter = null;
        }
    }
}
