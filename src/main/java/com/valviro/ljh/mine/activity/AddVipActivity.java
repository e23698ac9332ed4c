/*
 * Opens a membership for a mobile number, taking a month count and a price that are typed or
 * picked from preset tiles. On creation the layout is bound and initView requests the membership
 * configuration; getVipConfigResult then builds the month and price tiles and fills in default
 * values. Submit validates the three fields and sends them with requestOpenVip, removing the
 * submit listener until openVipResult or requestFailureWithCode restores it. The presenter is
 * created by whichever request runs first and is detached in onDestroy.
 */
package com.valviro.ljh.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.VipConfigBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.view.FlowLayout;

import app.account.callback.VipCallback;
import app.account.presenter.VipConfigPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 增加会员页面
 */
public class AddVipActivity extends BaseActivity implements VipCallback, View.OnClickListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.edt_month)
    public EditText edtMonth;
    @BindView(R.id.fl_month)
    public FlowLayout flMonth;
    @BindView(R.id.edt_price)
    public EditText edtPrice;
    @BindView(R.id.fl_price)
    public FlowLayout flPrice;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    /**
     * Shared by the configuration and open-membership requests, created lazily by loadVipConfig or
     * submit, and set to null after detachView in onDestroy.
     */
    public VipConfigPresenter presenter;
    /**
     * The last configuration received, kept so openVipResult can refill the default month and
     * price after a successful submit.
     */
    public VipConfigBean vipConfig;

    /**
     * 获取会员配置
     * */
    private void loadVipConfig() {
        if (presenter == null) {
            presenter = new VipConfigPresenter(this);
        }
        // The loading dialog stays open until getVipConfigResult or requestFailureWithCode
        // dismisses it.
        DialogHelper.getInstance().showLoading(AddVipActivity.this.getActivity());
        presenter.requestVipConfig();
    }

    /**
     * 初始化
     * */
    private void initView() {
        tvTitle.setText(R.string.open_member);
        loadVipConfig();
    }


    /**
     * 输入校验
     * */
    private boolean validateInput() {
        // The mobile check tests only the length, which must be exactly 11 characters, while month
        // and price only need to be non-empty. The checks run in order, and the first failure
        // shows its toast and stops.
        if (edtMobile.getText().toString().length() != 11) {
            AppUtils.showToastRes(getActivity(), R.string.hint_mobile);
            return false;
        }
        if (edtMonth.getText().toString().length() == 0) {
            AppUtils.showToastRes(getActivity(), R.string.hint_month_count);
            return false;
        }
        if (edtPrice.getText().toString().length() == 0) {
            AppUtils.showToastRes(getActivity(), R.string.hint_price);
            return false;
        }

        return true;
    }

    /**
     * 展示开通月数与价格选项
     * */
    private void showConfigs(VipConfigBean configBean) {
        // Four tiles fit per row: the screen width minus 60 dp, divided by four. On a 1080 px
        // screen where 60 dp is 180 px, each tile is (1080 - 180) / 4 = 225 px wide. Both tile
        // groups share this size and the 10 dp top and right margins.
        int singleWidth = (ScreenUtils.getInstance().getScreenWidth(getActivity())
                - ScreenUtils.getInstance().dp2px(getActivity(), 60)) / 4;
        int height = ScreenUtils.getInstance().dp2px(getActivity(), 40);
        int topMargin = ScreenUtils.getInstance().dp2px(getActivity(), 10);

        if (configBean.getMonth_config() != null && configBean.getMonth_config().size() > 0) {
            for (VipConfigBean.MonthConfig item : configBean.getMonth_config()) {
                // Month entries whose title contains the 其他 text get no tile, so their value can
                // only be typed into edtMonth.
                if (AppUtils.trimSafe(item.getMonth_title()).contains("其他")) {
                    continue;
                }
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(singleWidth, height);
                flp.topMargin = topMargin;
                flp.rightMargin = topMargin;
                TextView tv = new TextView(getActivity());
                tv.setText(AppUtils.trimSafe(item.getMonth_title()));
                tv.setBackgroundResource(R.drawable.white_item_selector);
                AppUtils.setTextColorCompat(getActivity(), tv, R.color.color_333333);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                tv.setGravity(Gravity.CENTER);
                // The click handler reads the item back from the view's tag, and its instanceof
                // check ignores views tagged with anything else.
                tv.setTag(item);
                tv.setOnClickListener(v -> {
                    if (v.getTag() instanceof VipConfigBean.MonthConfig) {
                        VipConfigBean.MonthConfig monthConfig = (VipConfigBean.MonthConfig) v.getTag();
                        edtMonth.setText(AppUtils.trimSafe(monthConfig.getMonth_num()));
                        AppUtils.focusEditTextEnd(edtMonth);
                    }
                });
                // Every entry flagged "true" overwrites the field, so when several are flagged the
                // last one in the list wins.
                if (AppUtils.trimSafe(item.getIs_default()).equals("true")) {
                    edtMonth.setText(AppUtils.trimSafe(item.getMonth_num()));
                }
                flMonth.addView(tv, flp);

            }
        }
        if (configBean.getPrice_config() != null && configBean.getPrice_config().size() > 0) {
            for (VipConfigBean.PriceConfig item : configBean.getPrice_config()) {
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(singleWidth, height);
                flp.topMargin = topMargin;
                flp.rightMargin = topMargin;
                TextView tv = new TextView(getActivity());
                tv.setText(AppUtils.trimSafe(item.getPrice_title()));
                tv.setBackgroundResource(R.drawable.white_item_selector);
                AppUtils.setTextColorCompat(getActivity(), tv, R.color.color_333333);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                tv.setGravity(Gravity.CENTER);
                tv.setTag(item);
                tv.setOnClickListener(v -> {
                    if (v.getTag() instanceof VipConfigBean.PriceConfig) {
                        VipConfigBean.PriceConfig priceConfig = (VipConfigBean.PriceConfig) v.getTag();
                        edtPrice.setText(AppUtils.trimSafe(priceConfig.getPrice()));
                        AppUtils.focusEditTextEnd(edtPrice);
                    }
                });
                if (AppUtils.trimSafe(item.getIs_default()).equals("true")) {
                    edtPrice.setText(AppUtils.trimSafe(item.getPrice()));
                }
                flPrice.addView(tv, flp);
            }
        }
        AppUtils.focusEditTextEnd(edtMobile);


    }

    public static void start(Context context) {
        Intent starter = new Intent(context, AddVipActivity.class);
        // Starts the screen with no extras, since it loads everything it shows by itself.
        AppUtils.startActivitySafely(context,starter);
    }

    /**
     * 提交增加会员信息
     * */
    private void submit() {
        if (presenter == null) {
            presenter = new VipConfigPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", edtMobile.getText().toString());
        params.put("month_num", edtMonth.getText().toString());
        params.put("price", edtPrice.getText().toString());
        // Removing the listener blocks repeat submits while the request runs. openVipResult and
        // requestFailureWithCode reattach this activity as the listener, and its onClick still
        // dispatches on the view id.
        btnSubmit.setOnClickListener(null);
        DialogHelper.getInstance().showLoading(AddVipActivity.this.getActivity());
        presenter.requestOpenVip(params);
    }


    @Override
    public void getVipConfigResult(ObjModeBean<VipConfigBean> result) {
        DialogHelper.getInstance().dismissLoading();
        // A null result or null data leaves both tile groups empty and vipConfig unchanged; the
        // loading dialog has already been dismissed.
        if (result == null || result.getData() == null) {
            return;
        }
        vipConfig = result.getData();
        showConfigs(result.getData());
    }

    @OnClick({R.id.ibtn_back, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // Nothing is sent when validation fails, because validateInput has already shown
                // the reason.
                if (validateInput()) {
                    submit();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vip);
        StatusBarUtils.initStatusBar(this);
        // Binding must come after setContentView so the views exist, and before initView, which
        // writes to tvTitle.
        ButterKnife.bind(this);
        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void openVipResult(ObjModeBean<String> result) {
        DialogHelper.getInstance().dismissLoading();
        // Re-enables submit by attaching this activity in place of the debouncing listener that
        // submit removed.
        btnSubmit.setOnClickListener(this);
        AppUtils.showToastRes(getActivity(), R.string.open_member_success);
        // The fields are cleared, then month and price are refilled from the cached vipConfig so
        // the form is ready for the next member.
        edtMobile.setText("");
        edtMonth.setText("");
        edtPrice.setText("");

        if (vipConfig != null) {
            if (vipConfig.getMonth_config() != null && vipConfig.getMonth_config().size() > 0) {
                // Unlike in showConfigs, this loop stops at the first entry flagged "true", so
                // when several are flagged the first one wins here.
                for (VipConfigBean.MonthConfig item : vipConfig.getMonth_config()) {
                    if (AppUtils.trimSafe(item.getIs_default()).equals("true")) {
                        edtMonth.setText(AppUtils.trimSafe(item.getMonth_num()));
                        break;
                    }
                }
            }
            if (vipConfig.getPrice_config() != null && vipConfig.getPrice_config().size() > 0) {
                for (VipConfigBean.PriceConfig item : vipConfig.getPrice_config()) {
                    if (AppUtils.trimSafe(item.getIs_default()).equals("true")) {
                        edtPrice.setText(AppUtils.trimSafe(item.getPrice()));
                        break;
                    }
                }
            }

        }
        AppUtils.focusEditTextEnd(edtMobile);

    }

    @Override
    public void requestFailureWithCode(int code, String failureMessage) {
        DialogHelper.getInstance().dismissLoading();
        // Failures from either request end up here, so the submit listener is reattached even when
        // the failing call was the configuration load.
        btnSubmit.setOnClickListener(this);
        AppUtils.showToast(getActivity(), failureMessage);
    }
}
