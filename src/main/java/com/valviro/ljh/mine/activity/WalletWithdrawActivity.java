/*
 * Withdrawal screen. It reads an AccountBean from the launching intent and pre-fills the amount
 * with the full balance. The user can edit the amount, set the account name and number in a
 * dialog, and submit. Submission builds a parameter map and hands it to WithdrawPresenter, which
 * answers through the WithdrawCallback methods withdrawResult or requestFailureWithCode. The apply
 * button's listener is removed while a request is in flight and restored only on failure. The
 * presenter is detached in onDestroy.
 */
package com.valviro.ljh.mine.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.AccountBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.WithdrawSuccessEvent;
import com.valviro.ljh.common.activity.BaseActivity;

import app.account.presenter.WithdrawPresenter;
import app.account.callback.WithdrawCallback;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WalletWithdrawActivity extends BaseActivity implements WithdrawCallback, View.OnClickListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_alipay_account)
    public TextView tvAlipayAccount;
    @BindView(R.id.tv_operate)
    public TextView tvOperate;
    @BindView(R.id.tv_unit)
    public TextView tvUnit;
    @BindView(R.id.edt_amount)
    public EditText edtAmount;
    @BindView(R.id.tv_balance)
    public TextView tvBalance;
    @BindView(R.id.btn_apply)
    public Button btnApply;

    /**
     * Set from the intent extra in initViews, and null if that extra is missing. The account
     * dialog edits it in place and submitWithdraw reads it.
     */
    public AccountBean accountBean;

    /**
     * Created on the first submission and reused for later ones.
     */
    public WithdrawPresenter withdrawPresenter;

    public static void start(Context context, AccountBean accountBean) {
        Intent intent = new Intent(context, WalletWithdrawActivity.class);
        // The AccountBean travels as a Parcelable extra under the key account, which initViews
        // reads back.
        intent.putExtra("account", accountBean);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdraw);
        StatusBarUtils.initStatusBar(getActivity());
        // Views must be bound before initViews touches them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText(R.string.withdraw);

        accountBean = getIntent().getParcelableExtra("account");
        if (accountBean != null) {
            // The formatted balance serves both as the starting amount and inside the limit label.
            String balance = AppUtils.formatPrice(accountBean.getBalance());
            edtAmount.setText(balance);
            tvBalance.setText(getString(R.string.may_withdraw_amount, balance));

            // The account row is filled only when both name and account are set; otherwise it
            // keeps its layout defaults.
            if (!TextUtils.isEmpty(accountBean.getAlipay()) && !TextUtils.isEmpty(accountBean.getMyname())) {
                tvName.setText(accountBean.getMyname());
                tvAlipayAccount.setText(accountBean.getAlipay());
                tvAlipayAccount.setVisibility(View.VISIBLE);
                tvOperate.setText(R.string.update_alipay);//修改
            }

            AppUtils.focusEditTextEnd(edtAmount);
        }

        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // trimDecimalInput edits the Editable first, so the value read next is the
                // already-trimmed text.
                AppUtils.trimDecimalInput(s);

                float chargeInput = AppUtils.toFloat(edtAmount.getText().toString());
                String amount;
                // The cap is the formatted balance, or 0 when there is no account. With no
                // account, any positive input is reset to 0.
                if (getAccount(WalletWithdrawActivity.this) != null) {
                    amount = AppUtils.formatPrice(getAccount(WalletWithdrawActivity.this).getBalance());
                } else {
                    amount = "0";
                }
                float upLimit = AppUtils.toFloat(amount);
                // Example: with a balance that formats as 100.00, typing 150 resets the text to
                // 100.00. That setText fires this watcher again, but the value then equals the cap
                // rather than exceeding it, so the reset does not repeat.
                if (chargeInput > upLimit) {
                    edtAmount.setText(amount);
                    AppUtils.focusEditTextEnd(edtAmount);
                }
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.ll_alipay, R.id.tv_withdraw_all, R.id.btn_apply})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.onBackPressed();
                break;
            case R.id.ll_alipay:
                //显示提现账号信息弹框
                showBindAlipayDialog();
                break;
            case R.id.tv_withdraw_all:
                //全部提现
                edtAmount.setText(AppUtils.formatPrice(accountBean.getBalance()));
                AppUtils.focusEditTextEnd(edtAmount);
                break;
            case R.id.btn_apply:
                //申请提现
                if (accountBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(accountBean.getMyname()) || TextUtils.isEmpty(accountBean.getAlipay())) {
                    AppUtils.showToastRes(getActivity(), R.string.bind_alipay_account);
                    return;
                }

                //提现金额
                float withdrawAmount = AppUtils.toFloat(edtAmount.getText().toString());
                if (withdrawAmount < 1) {
                    AppUtils.showToastRes(getActivity(), R.string.balance_less);
                    return;
                }

                submitWithdraw();
                break;
        }
    }

    //显示提现账号信息弹框
    private void showBindAlipayDialog() {
        try {
            // The dialog is shown before its content is set, because an AlertDialog installs its
            // own layout when first shown and would replace content set earlier.
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bind_alipay, null);
            final EditText edtAccount = (EditText) view.findViewById(R.id.edt_account);
            final EditText edtName = (EditText) view.findViewById(R.id.edt_name);

            // Existing values are trimmed into the fields, so a reopened dialog starts from the
            // current account.
            if (accountBean != null) {
                edtAccount.setText(AppUtils.trimSafe(accountBean.getAlipay()));
                edtName.setText(AppUtils.trimSafe(accountBean.getMyname()));
            }

            AppUtils.focusEditTextEnd(edtAccount);

            view.findViewById(R.id.btn_cancel).setOnClickListener(view12 -> {
                //收起键盘
                AppUtils.toggleKeyboard(getActivity(), edtAccount, false);
                //弹框消失
                alertDialog.dismiss();
            });
            view.findViewById(R.id.btn_confirm).setOnClickListener(view13 -> {
                String inputAccount = edtAccount.getText().toString().trim();
                String inputName = edtName.getText().toString().trim();

                // The account is checked before the name, so when both are empty only the account
                // hint is shown.
                if (TextUtils.isEmpty(inputAccount)) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_alipay_account);
                    return;
                }
                if (TextUtils.isEmpty(inputName)) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_name);
                    return;
                }

                //收起键盘
                AppUtils.toggleKeyboard(getActivity(), edtAccount, false);
                //弹框消失
                alertDialog.dismiss();

                // Only the in-memory bean and the labels change here; the new values are sent with
                // the next submission.
                if (accountBean != null) {
                    accountBean.setMyname(inputName);
                    accountBean.setAlipay(inputAccount);

                    tvName.setText(accountBean.getMyname());
                    tvAlipayAccount.setText(accountBean.getAlipay());
                    tvAlipayAccount.setVisibility(View.VISIBLE);
                    tvOperate.setText(R.string.update_alipay);//修改
                }
            });
            alertDialog.show();

            alertDialog.setContentView(view);
            // The dialog can be closed only through its two buttons.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);

            WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
            // Width is the activity width less 75dp. For example, if dp2px returns 225 for 75dp, a
            // 1080px-wide activity gives an 855px dialog.
            layoutParams.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 75.0F);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow().setAttributes(layoutParams);
            // A transparent window background leaves only the layout's own drawing visible.
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it finds no text input at creation,
            // which keeps the soft keyboard away. Clearing the flag lets these EditTexts bring the
            // keyboard up.
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // The keyboard is raised 300ms later, after the dialog window is on screen.
            new Handler().postDelayed(() -> {
                //显示键盘
                AppUtils.toggleKeyboard(getActivity(), edtAccount, true);
            }, 300);
        } catch (Exception e) {
            // Any failure while building or showing the dialog is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * Static accessor used by the amount watcher. It returns the field as it is, possibly null.
     */
    public static AccountBean getAccount(WalletWithdrawActivity activity) {
        return activity.accountBean;
    }

    //提交提现申请
    private void submitWithdraw() {
        // Repeats the account checks from onClick, so a request is never sent without a name and
        // account.
        if (accountBean == null || TextUtils.isEmpty(accountBean.getAlipay()) || TextUtils.isEmpty(accountBean.getMyname())) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The amount is sent as the result of AppUtils.toPercentInt on the raw text, turned into a
        // string.
        params.put("amount", "" + AppUtils.toPercentInt(edtAmount.getText().toString()));
        //支付宝姓名
        params.put("alipayName", AppUtils.trimSafe(accountBean.getMyname()));
        //支付宝账号
        params.put("alipayAccount", AppUtils.trimSafe(accountBean.getAlipay()));

        if (withdrawPresenter == null) {
            withdrawPresenter = new WithdrawPresenter(WalletWithdrawActivity.this);
        }
        DialogHelper.getInstance().showLoading(getActivity());
        // Removing the listener blocks repeat submissions while the request runs.
        // requestFailureWithCode puts it back; withdrawResult does not.
        btnApply.setOnClickListener(null);
        // AppUtils.addCommonParams merges in the common parameters before the request is made.
        withdrawPresenter.requestWithdraw(AppUtils.addCommonParams(getActivity(), params));
    }

    @Override
    public void withdrawResult(ObjModeBean<String> objModeBean) {
        DialogHelper.getInstance().dismissLoading();

        //发出事件
        WithdrawSuccessEvent event = new WithdrawSuccessEvent();
        // Posted before the dialog appears, so subscribers hear of the withdrawal even if its
        // button is never pressed.
        EventBus.getDefault().post(event);

        DialogHelper.getInstance().showSingleNoticeDialog(getActivity(), getString(R.string.warning_tip), getString(R.string.withdraw_apply_success),
                getString(R.string.ok), view -> {
                    // The dialog's button closes the screen; the apply button is left without a
                    // listener.
                    onBackPressed();
                });
    }

    @Override
    public void requestFailureWithCode(int code, String errorMsg) {
        DialogHelper.getInstance().dismissLoading();
        // The activity is itself the OnClickListener, so passing it restores routing through
        // onClick.
        btnApply.setOnClickListener(WalletWithdrawActivity.this);
        AppUtils.showToast(getActivity(), errorMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only if a withdrawal was submitted; it is detached and dropped
        // here.
        if (withdrawPresenter != null) {
            withdrawPresenter.detachView();
            withdrawPresenter = null;
        }
    }
}
