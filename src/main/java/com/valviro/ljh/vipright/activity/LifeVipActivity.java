/*
 * Shows a membership purchase screen and takes the user from address choice through payment.
 * Intent extras set the title, images and colours. LifeVipPresenter loads the offer config, which
 * starts a day/hour/minute/second countdown, and AddressPresenter loads the user's addresses and
 * picks the default. When apply is tapped, the chosen address and pay type (WeChat or Alipay) are
 * sent to VipPayPresenter, and the returned order is handed to the matching payer. WeChat results
 * arrive as a PayResultEvent, Alipay results through onAliPayResult, and both go to
 * handlePayResult. An order can be placed only after both lifeVipConfig and address are set.
 */
package com.valviro.ljh.vipright.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.AddressBean;
import com.valviro.ljh.bean.AddressRefreshEvent;
import com.valviro.ljh.bean.LifeVipConfigBean;
import com.valviro.ljh.bean.LjhUserInfoChangeEvent;
import com.valviro.ljh.bean.LoginEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;
import com.valviro.ljh.bean.PayResultEvent;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.mine.activity.AddressManageActivity;
import com.valviro.ljh.view.SubsamplingScaleImageView;

import app.account.presenter.AddressPresenter;
import app.account.presenter.VipPayPresenter;
import app.account.callback.AddressListCallback;
import app.account.callback.VipPayCallback;
import app.shared.core.pay.alipay.AlipayPayer;
import app.shared.core.pay.model.PayResultCode;
import app.shared.core.pay.model.PayType;
import app.shared.core.pay.wechat.WechatPayTask;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.mvp.presenter2.LifeVipPresenter;
import app.mvp.view.LifeVipView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LifeVipActivity extends BaseActivity implements VipPayCallback, View.OnClickListener,
        AlipayPayer.AliPayCallback, LifeVipView, AddressListCallback {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.sdv_top)
    public SubsamplingScaleImageView sdvTop;
    @BindView(R.id.tv_end_time)
    public TextView tvEndTime;
    @BindView(R.id.tv_day)
    public TextView tvDay;
    @BindView(R.id.tv_hour)
    public TextView tvHour;
    @BindView(R.id.tv_minute)
    public TextView tvMinute;
    @BindView(R.id.tv_second)
    public TextView tvSecond;
    @BindView(R.id.sdv_middle)
    public SubsamplingScaleImageView sdvMiddle;
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.ll_address_info)
    public LinearLayout llAddressInfo;
    @BindView(R.id.tv_select_address)
    public TextView tvSelectAddress;
    @BindView(R.id.iv_wechat)
    public ImageView ivWechat;
    @BindView(R.id.iv_alipay)
    public ImageView ivAlipay;
    @BindView(R.id.sdv_apply)
    public SimpleDraweeView sdvApply;
    @BindView(R.id.ll_input)
    public LinearLayout llInput;
    @BindView(R.id.sdv_bottom)
    public SubsamplingScaleImageView sdvBottom;
    @BindView(R.id.ll_root)
    public LinearLayout llRoot;

    /**
     * Defaults to WeChat until the user taps the Alipay row. onClick keeps this value and the two
     * check icons in step.
     */
    public PayType payType = PayType.WECHAT;
    /**
     * Null until an address comes back from the address list or from AddressManageActivity. The
     * apply button refuses to place an order while it is null.
     */
    public AddressBean address;

    public VipPayPresenter presenter;
    /**
     * Set by getLifeVipInfoResult. Its pay config id identifies the product in the order request.
     */
    public LifeVipConfigBean lifeVipConfig;
    public LifeVipTimer countDownTimer;

    /**
     * Passed to AddressManageActivity and matched in onActivityResult, so only that screen's
     * result replaces the address.
     */
    public final int addressRequestCode = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_vip);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to views of a destroyed activity.
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The presenter is created lazily in submitOrder, so it may still be null here.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as the user backing out, leave the current address
        // as it is.
        if (resultCode == RESULT_OK && requestCode == addressRequestCode) {
            address = data.getParcelableExtra("address");
            showAddressInfo();
        }
    }

    private void initViews() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText(R.string.life_vip_title);
        }
        String topBg = getIntent().getStringExtra("top_bg");
        // Zoom is turned off for all three images whether or not they load. Each image is made
        // visible only when its URL extra is non-empty.
        sdvTop.setZoomEnabled(false);
        if (!TextUtils.isEmpty(topBg)) {
            sdvTop.setVisibility(View.VISIBLE);
            ImageLoader.loadLargeImage(getActivity(), sdvTop, topBg, ScreenUtils.getInstance().getScreenWidth(this));
        }

        String middle = getIntent().getStringExtra("middle_bg");
        sdvMiddle.setZoomEnabled(false);
        if (!TextUtils.isEmpty(middle)) {
            sdvMiddle.setVisibility(View.VISIBLE);
            ImageLoader.loadLargeImage(getActivity(), sdvMiddle, middle, ScreenUtils.getInstance().getScreenWidth(this));
        }

        String bottomBg = getIntent().getStringExtra("bottom_bg");
        sdvBottom.setZoomEnabled(false);
        if (!TextUtils.isEmpty(bottomBg)) {
            sdvBottom.setVisibility(View.VISIBLE);
            ImageLoader.loadLargeImage(getActivity(), sdvBottom, bottomBg, ScreenUtils.getInstance().getScreenWidth(this));
        }

        String bgColor = getIntent().getStringExtra("bg_color");
        if (!TextUtils.isEmpty(bgColor)) {
            // The extra must be a string Color.parseColor accepts, such as "#RRGGBB", or it
            // throws. When the extra is absent, the layout's background stays.
            llRoot.setBackgroundColor(Color.parseColor(bgColor));
        }

        String solidColor = getIntent().getStringExtra("solid_color");
        String strokeColor = getIntent().getStringExtra("stroke_color");
        // Corner radius is given in dp, 15 when absent, and converted to pixels. For example, at
        // density 2.0 it becomes 30 px.
        int radius = getIntent().getIntExtra("radius", 15);
        int r = ScreenUtils.getInstance().dp2px(getActivity(), radius);
        // The rounded background is applied only when both colours are given, with a stroke 1 dp
        // wide. Otherwise the layout's own background stays.
        if (!TextUtils.isEmpty(solidColor) && !TextUtils.isEmpty(strokeColor)) {
            llInput.setBackground(AppUtils.createRoundRectDrawable(Color.parseColor(solidColor), Color.parseColor(strokeColor),
                    ScreenUtils.getInstance().dp2px(getActivity(), 1f), 1f, 0, r));
        }

        String btnBg = getIntent().getStringExtra("btn_bg");
        // A remote button image takes priority. Without one, the bundled pay button image is
        // shown.
        if (!TextUtils.isEmpty(btnBg)) {
            ImageLoader.loadImage(sdvApply, btnBg);
        } else {
            ImageLoader.loadResImage(sdvApply, R.mipmap.btn_vip_pay);
        }

        loadLifeVipInfo();

        // Addresses are fetched only for a logged-in user. Otherwise onLogin fetches them once a
        // LoginEvent arrives.
        if (AppUtils.findUser() != null) {
            loadAddressList();
        }
    }

    private void loadLifeVipInfo() {
        // The loading dialog opened here is closed by getLifeVipInfoResult or
        // requestFailureWithCode.
        DialogHelper.getInstance().showLoading(getActivity());
        new LifeVipPresenter(this).fetchLifeVipInfo();
    }

    private void loadAddressList() {
        new AddressPresenter(this).requestAddressList(AppUtils.addCommonParams(getActivity(), null));
    }

    @Override
    @OnClick({R.id.iv_back, R.id.ll_address, R.id.ll_wechat, R.id.ll_alipay, R.id.sdv_apply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_address:
                // A user who is not logged in is sent to log in instead of to the address screen.
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                } else {
                    AddressManageActivity.start(LifeVipActivity.this, addressRequestCode);
                }
                break;
            case R.id.ll_wechat:
                payType = PayType.WECHAT;
                ivWechat.setImageResource(R.mipmap.ico_choose);
                ivAlipay.setImageResource(R.mipmap.ico_nochoose);
                break;
            case R.id.ll_alipay:
                payType = PayType.ALIPAY;
                ivWechat.setImageResource(R.mipmap.ico_nochoose);
                ivAlipay.setImageResource(R.mipmap.ico_choose);
                break;
            case R.id.sdv_apply:
                // Checked in order: login first, then an address, and only then is an order
                // submitted. A missing address shows a prompt and nothing else.
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                } else if (address == null) {
                    AppUtils.showToastRes(getActivity(), R.string.select_address);
                } else {
                    submitOrder();
                }
                break;
        }
    }

    private void showAddressInfo() {
        if (address != null) {
            llAddressInfo.setVisibility(View.VISIBLE);
            tvSelectAddress.setVisibility(View.GONE);
            // Dashes are removed from the residence before the street part is appended. For
            // example, residence "A-B" and addr "C" display as "ABC".
            tvAddress.setText(AppUtils.nullToEmpty(address.getResidence()).replace("-", "") + AppUtils.nullToEmpty(address.getAddr()));
            tvMobile.setText(AppUtils.nullToEmpty(address.getRecipients()) + "  " + AppUtils.maskMobile(address.getMobileno()));
        }
    }

    private void submitOrder() {
        // Returns silently, with no loading dialog shown and the button listener left in place, if
        // the config or pay config has not loaded yet.
        if (lifeVipConfig == null || lifeVipConfig.getPay_config() == null || address == null) {
            return;
        }
        // Created on the first order and reused for later ones. onDestroy detaches it.
        if (presenter == null) {
            presenter = new VipPayPresenter(this);
        }
        DialogHelper.getInstance().showLoading(getActivity());
        // The button stays disabled until the order request returns
        sdvApply.setOnClickListener(null);
        Map<String, String> param = new HashMap<>();
        param.put("id", lifeVipConfig.getPay_config().getId());
        param.put("terminal_type", "app_android");

        String recipients = AppUtils.nullToEmpty(address.getRecipients());
        String mobileno = AppUtils.nullToEmpty(address.getMobileno());
        String addr = AppUtils.nullToEmpty(address.getResidence()).replace("-", "") + AppUtils.nullToEmpty(address.getAddr());
        // Fields are joined with "|" and missing ones become empty text, so the separators always
        // stay. For example, recipients "R", an empty mobile and addr "X" give "R||X".
        String deliveryAddress = recipients + "|" + mobileno + "|" + addr;
        param.put("delivery_address", deliveryAddress);
        // Any pay type other than ALIPAY is treated as WeChat.
        if (payType == PayType.ALIPAY) {
            presenter.requestCreateAlipayOrder(param);
        } else {
            presenter.requestCreateWechatOrder(param);
        }
    }

    @Override
    public void getLifeVipInfoResult(ObjModeBean<LifeVipConfigBean> result) {
        DialogHelper.getInstance().dismissLoading();
        lifeVipConfig = result.getData();
        if (lifeVipConfig != null) {
            // end_time is in seconds and is multiplied by 1000 to compare with the clock in
            // milliseconds. For example, 1000 seconds becomes 1,000,000 ms.
            long endTimestamp = AppUtils.toLong(lifeVipConfig.getEnd_time()) * 1000L;
            long delta = endTimestamp - System.currentTimeMillis();
            // Drawn once now, so the digits show before the first tick. An end time already past
            // shows all zeros.
            setTime(delta);
            // The timer starts only while time remains, and it ticks once every second.
            if (delta > 0) {
                countDownTimer = new LifeVipTimer(delta, 1000);
                countDownTimer.start();
            }
            // The end-time label shows the remaining_num value.
            String itemInfo = AppUtils.nullToEmpty(lifeVipConfig.getRemaining_num());
            tvEndTime.setText(itemInfo);
        }
    }

    @Override
    public void createVipWechatOrderResult(ObjModeBean<PayInfoBean> result) {
        DialogHelper.getInstance().dismissLoading();
        // The apply listener is restored before the null checks, so an empty result still lets the
        // user tap again.
        sdvApply.setOnClickListener(LifeVipActivity.this);
        if (result == null || result.getData() == null) {
            return;
        }
        PayInfoBean payInfo = result.getData();
        // The app id comes from the order itself. The outcome arrives later as a PayResultEvent in
        // onWechatPayResult.
        WechatPayTask task = new WechatPayTask(this, AppUtils.nullToEmpty(payInfo.getAppid()));
        task.pay(payInfo);
    }

    @Override
    public void createVipAlipayOrderResult(ObjModeBean<String> result) {
        DialogHelper.getInstance().dismissLoading();
        sdvApply.setOnClickListener(LifeVipActivity.this);
        if (result == null || TextUtils.isEmpty(result.getData())) {
            return;
        }
        // The activity is both the context and the callback, so the outcome comes back through
        // onAliPayResult.
        AlipayPayer alipayPayer = new AlipayPayer(this, this);
        alipayPayer.pay(result.getData());
    }

    @Subscribe
    public void onWechatPayResult(PayResultEvent event) {
        handlePayResult(event.getStatus());
    }

    @Override
    public void onAliPayResult(PayResultCode result) {
        handlePayResult(result);
    }

    private void handlePayResult(PayResultCode result) {
        // Only success and failure show a message. Any other code shows nothing and leaves the
        // screen open.
        if (result == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
            AppUtils.showToastRes(this, R.string.pay_success);
            // Waits 1500 ms so the success toast can be seen. Then it posts a user info change
            // event and closes the screen.
            new Handler().postDelayed(() -> {
                LjhUserInfoChangeEvent infoEvent = new LjhUserInfoChangeEvent();
                EventBus.getDefault().post(infoEvent);
                finish();
            }, 1500);
        } else if (result == PayResultCode.PAY_RESULT_CODE_FAIL) {
            AppUtils.showToastRes(this, R.string.pay_fail);
        }
    }

    @Subscribe
    public void onAddressRefresh(AddressRefreshEvent event) {
        if (event != null) {
            // The shown address may have changed, so the selection is cleared and the prompt shown
            // until the reloaded list picks one again.
            address = null;
            llAddressInfo.setVisibility(View.GONE);
            tvSelectAddress.setVisibility(View.VISIBLE);
            tvAddress.setText("");
            tvMobile.setText("");
            loadAddressList();
        }
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        if (event != null) {
            // The address list is skipped in initViews when nobody is logged in, so it is fetched
            // here after login.
            loadAddressList();
        }
    }

    @Override
    public void deleteAddressResult(ObjModeBean<String> result, int position) {

    }

    @Override
    public void getAddressListResult(ObjModeBean<List<AddressBean>> result) {
        List<AddressBean> addressList = result.getData();
        // A null or empty list leaves the current address and display unchanged.
        if (addressList == null || addressList.size() <= 0) {
            return;
        }
        // The first address is the fallback. The first one marked default "1" replaces it. For
        // example, in [A "0", B "1", C "1"], B is chosen.
        address = addressList.get(0);
        for (AddressBean addr : addressList) {
            String defaultAddr = AppUtils.nullToEmpty(addr.getDefaultaddr());
            if (defaultAddr.equals("1")) {
                address = addr;
                break;
            }
        }
        showAddressInfo();
    }

    @Override
    public void setDefaultAddressResult(ObjModeBean<String> result) {

    }

    @Override
    public void requestFailureWithCode(int code, String error) {
        // Failure path shared by the info, address and order requests. It closes any loading
        // dialog and gives the apply button its listener back.
        DialogHelper.getInstance().dismissLoading();
        sdvApply.setOnClickListener(LifeVipActivity.this);
        AppUtils.showToast(getActivity(), error);
    }


    /**
     * Declared as an inner class so each tick can call setTime on this activity's views.
     */
    public class LifeVipTimer extends CountDownTimer {
        public LifeVipTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            setTime(millisUntilFinished);
        }

        @Override
        public void onFinish() {

        }
    }

    public void setTime(long millisInFuture) {
        // Integer division drops the milliseconds, so anything under 1000 ms counts as zero.
        long totalSeconds = millisInFuture / 1000;
        long day = 0;
        long hour = 0;
        long min = 0;
        long second = 0;
        // Splits the seconds into days, hours, minutes and seconds. For example, 90061 s gives 1
        // second, 1501 minutes (1 minute), 25 hours (1 hour) and 1 day.
        if (totalSeconds > 0) {
            second = totalSeconds % 60;
            long totalMinutes = totalSeconds / 60;
            min = totalMinutes % 60;
            long totalHours = totalMinutes / 60;
            hour = totalHours % 24;
            day = totalHours / 24;
        }
        // Values under 10 are zero-padded to two digits. Days are not limited, so 123 days shows
        // as "123".
        if (day < 10) {
            tvDay.setText("0" + day);
        } else {
            tvDay.setText(day + "");
        }
        if (hour < 10) {
            tvHour.setText("0" + hour);
        } else {
            tvHour.setText(hour + "");
        }
        if (min < 10) {
            tvMinute.setText("0" + min);
        } else {
            tvMinute.setText(min + "");
        }
        if (second < 10) {
            tvSecond.setText("0" + second);
        } else {
            tvSecond.setText(second + "");
        }
    }
}
