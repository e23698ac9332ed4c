/*
 * Shows one withdrawal form whose mode comes from the arguments newInstance stores. Type 1 hides
 * the alipay row and, when the stored user has no WeChat openid, swaps the form for a no-WeChat
 * panel; any other type shows the alipay account. The amount field is watched so input above the
 * WithdrawBean balance is replaced by that balance, and the withdraw-all view fills the balance
 * directly. Tapping the account opens a dialog whose confirm button validates both fields, writes
 * them into the shared withdrawBean, updates the label and passes them to a hosting
 * WithdrawActivity. initView must run before the other methods, since it binds the views and reads
 * withdrawBean.
 */
package com.valviro.ljh.withdraw.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.bean.WithdrawBean;
import com.valviro.ljh.withdraw.activity.WithdrawActivity;

import app.ui.base.BaseFragment;
import app.util.AppUtils;
import app.util.ScreenUtils;

public class WithdrawFragment extends BaseFragment {
    @BindView(R.id.tv_alipay_account)
    public TextView tvAlipayAccount;
    @BindView(R.id.ll_alipay)
    public LinearLayout llAlipay;
    @BindView(R.id.vw_line)
    public View vwLine;
    @BindView(R.id.edt_amount)
    public EditText edtAmount;
    @BindView(R.id.ll_withdraw)
    public LinearLayout llWithdraw;
    @BindView(R.id.ll_no_wechat)
    public LinearLayout llNoWechat;
    /**
     * Set by bindAlipayFields each time the dialog is inflated; null until showAlipayDialog first
     * runs, which hideKeyboard checks for.
     */
    public EditText edtRealName, edtAlipayAccount;
    /**
     * Holds the latest account dialog; showAlipayDialog checks isShowing on it so a second dialog
     * is not opened over a visible one.
     */
    public AlertDialog dialog;
    /**
     * Read from the arguments in initView; saveAlipay changes this same object, so later dialog
     * openings in this fragment see the new account.
     */
    public WithdrawBean withdrawBean;
    /**
     * 1 selects the WeChat mode; any other value, including the default 0 when the argument is
     * missing, is the alipay mode.
     */
    public int withdrawType = 0;

    public Unbinder unbinder;

    /**
     * The mode and bean go into the argument bundle, which the platform restores when it recreates
     * the fragment, so initView reads them from there rather than from fields.
     */
    public static WithdrawFragment newInstance(int type, WithdrawBean withdrawBean) {
        WithdrawFragment fragment = new WithdrawFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("withdraw", withdrawBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_withdraw;
    }

    @Override
    public void initView(View v) {
        // Binding comes first because every later line touches the bound views; the returned
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        AppUtils.focusEditTextEnd(edtAmount);
        withdrawBean = getArguments().getParcelable("withdraw");
        //1微信 else 支付宝
        withdrawType = getArguments().getInt("type", 0);
        // In WeChat mode the account row and its divider are hidden; the form is replaced only
        // when a user record exists and its openid is empty, so a missing user keeps the form
        // visible.
        if (withdrawType == 1) {
            llAlipay.setVisibility(View.GONE);
            vwLine.setVisibility(View.GONE);
            UserInfoBean userInfo = AppUtils.findUser();
            if (userInfo != null && TextUtils.isEmpty(userInfo.getWeixinOpenid())) {
                llWithdraw.setVisibility(View.GONE);
                llNoWechat.setVisibility(View.VISIBLE);
            }
        }
        // setAmount and the withdraw-all click also pass through this watcher, since setText
        // triggers afterTextChanged.
        edtAmount.addTextChangedListener(amountWatcher);
        // An empty stored account leaves tvAlipayAccount with whatever text the layout gives it.
        if (!TextUtils.isEmpty(withdrawBean.getAlipayAccount())) {
            tvAlipayAccount.setText(withdrawBean.getAlipayAccount());
        }
    }

    /**
     * Unlike initView, which only ever hides the form, this also restores it, so a user who now
     * has an openid gets the form back; in alipay mode it does nothing.
     */
    public void refreshWechatState(){
        if (withdrawType == 1 ){
            UserInfoBean userInfo = AppUtils.findUser();
            if (userInfo != null && TextUtils.isEmpty(userInfo.getWeixinOpenid())) {
                llWithdraw.setVisibility(View.GONE);
                llNoWechat.setVisibility(View.VISIBLE);
            }else{
                llWithdraw.setVisibility(View.VISIBLE);
                llNoWechat.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadData() {
    }

    /**
     * Returns trimmed text only; no parsing or range check is done here.
     */
    public String getAmount() {
        return edtAmount.getText().toString().trim();
    }

    /**
     * Moving the cursor to the end lets further typing append; the amount watcher still caps the
     * value.
     */
    public void setAmount(String amount) {
        edtAmount.setText(amount);
        AppUtils.focusEditTextEnd(edtAmount);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if the view is destroyed before initView has bound it.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.tv_alipay_account, R.id.tv_withdraw_all})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdraw_all:
                // Fills in the full balance as formatted by formatNumber; the watcher then runs on
                // this text like any typed input.
                edtAmount.setText(AppUtils.formatNumber(withdrawBean.getBalance()));
                AppUtils.focusEditTextEnd(edtAmount);
                break;
            case R.id.tv_alipay_account:
                showAlipayDialog();
                break;
            default:
                break;
        }
    }

    // 显示修改对话框
    public void showAlipayDialog() {
        // Stops a dialog from being built on a detached or finishing activity, or opened over one
        // already showing.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (dialog != null && dialog.isShowing()) return;

        // Each open creates a new dialog and fresh edit fields, replacing the previous references
        // held in dialog, edtRealName and edtAlipayAccount.
        dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_update_alipay, null);
        bindAlipayFields(withdrawBean, view);

        // 显示对话框
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is the activity width minus 50dp; for example a 1080px wide activity at 3x density
        // gives 1080 - 150 = 930px.
        params.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field; clearing
        // it lets the custom edit fields bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // The keyboard request waits 200 ms so it runs after the dialog window is up; it targets
        // the name field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.toggleKeyboard(getActivity(), edtRealName, true);
            }
        }, 200);
    }

    /**
     * 绑定支付宝信息字段
     */
    private void bindAlipayFields(WithdrawBean user, View view) {
        edtRealName = view.findViewById(R.id.edt_real_name);
        edtAlipayAccount = view.findViewById(R.id.edt_ali_account);

        // 设置初始值
        if (user != null && !TextUtils.isEmpty(user.getAlipayAccount())
                && !TextUtils.isEmpty(user.getAlipayName())) {
            edtAlipayAccount.setText(AppUtils.trimSafe(user.getAlipayAccount()));
            edtRealName.setText(AppUtils.trimSafe(user.getAlipayName()));
            AppUtils.focusEditTextEnd(edtAlipayAccount);
        }

        // 设置按钮点击事件
        setupButtons(view);
    }

    /**
     * 设置按钮点击事件
     */
    private void setupButtons(View view) {
        // 保存按钮
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // Validation failure only shows a toast and keeps the dialog open; on success the
            // keyboard is hidden before saveAlipay dismisses the dialog.
            if (validateAlipayInput()) {
                hideKeyboard();
                saveAlipay(
                        edtRealName.getText().toString().trim(),
                        edtAlipayAccount.getText().toString().trim()
                );
            }
        });

        // 取消按钮
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            hideKeyboard();
            dialog.dismiss();
        });
    }

    /**
     * 验证支付宝输入
     */
    private boolean validateAlipayInput() {
        // The account is checked first, so with both fields empty only the account hint appears.
        if (TextUtils.isEmpty(edtAlipayAccount.getText().toString().trim())) {
            AppUtils.showToastRes(getActivity(), R.string.hint_alipayaccount);
            return false;
        }
        if (TextUtils.isEmpty(edtRealName.getText().toString().trim())) {
            AppUtils.showToastRes(getActivity(), R.string.hint_alipay_name);
            return false;
        }
        return true;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Only the focused field's keyboard is closed; if neither field has focus nothing happens.
        if (edtRealName != null && edtRealName.hasFocus()) {
            AppUtils.toggleKeyboard(getActivity(), edtRealName, false);
        } else if (edtAlipayAccount != null && edtAlipayAccount.hasFocus()) {
            AppUtils.toggleKeyboard(getActivity(), edtAlipayAccount, false);
        }
    }

    /**
     * 保存支付宝信息
     */
    private void saveAlipay(String alipayName, String alipayAccount) {
        // 更新用户信息
        withdrawBean.setAlipayAccount(alipayAccount);
        // Both values are written into the shared bean, so the next dialog prefills them through
        // bindAlipayFields.
        withdrawBean.setAlipayName(alipayName);

        tvAlipayAccount.setText(alipayAccount);
        // The host is told only when it is a WithdrawActivity that is still running; otherwise the
        // change stays in this fragment's bean and label.
        if (getActivity() != null && getActivity() instanceof WithdrawActivity && !getActivity().isFinishing()) {
            ((WithdrawActivity) getActivity()).setAlipay(alipayName, alipayAccount);
        }
        dialog.dismiss();
    }

    /**
     * Only afterTextChanged does work: it first lets trimDecimalInput adjust the editable, then
     * compares the result with the balance.
     */
    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            AppUtils.trimDecimalInput(editable);
            // Both sides go through toFloat; for example balance "100.5" and typed "120" give 120
            // > 100.5, so the field is reset to the formatted balance and a toast explains why,
            // and that setText re-enters this watcher with the new text.
            if (AppUtils.toFloat(edtAmount.getText().toString()) > AppUtils.toFloat(withdrawBean.getBalance())) {
                edtAmount.setText(AppUtils.formatNumber(withdrawBean.getBalance()));
                AppUtils.focusEditTextEnd(edtAmount);
                AppUtils.showToastRes(getActivity(), R.string.withdraw_greater_than_balance);

            }
        }
    };

}
