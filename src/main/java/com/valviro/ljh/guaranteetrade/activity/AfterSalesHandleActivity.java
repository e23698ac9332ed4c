/*
 * Shows one after-sales order passed in through the intent and lets the user agree to or refuse
 * it, as a refund (step "0") or as a goods return (any other step). start packs the order into the
 * intent, onCreate binds the views and fills them from that order, and each button opens a dialog
 * whose confirm action sends a request through AfterSalePresenter2. The presenter answers through
 * agreeResult, refuseResult or requestFailureWithCode. The customer-service button dials a number
 * that is fetched through SysParamPresenter on the first tap and then cached in sysParam. Agreeing
 * to a return needs an address picked in AddressManageActivity, which comes back through
 * onActivityResult.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.AddressBean;
import com.valviro.ljh.bean.AfterSaleEvent;
import com.valviro.ljh.bean.ImgBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderBean;
import com.valviro.ljh.bean.SysParamBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.mine.activity.AddressManageActivity;

import app.mvp.SysParamPresenter;
import app.ui.view.SysParamView;
import app.presenter.AfterSalePresenter2;
import app.trade.view.ReturnApproveView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class AfterSalesHandleActivity extends BaseActivity implements SysParamView, ReturnApproveView {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_refund_amount)
    public TextView tvRefundAmount;
    @BindView(R.id.tv_refund_tips)
    public TextView tvRefundTips;
    @BindView(R.id.sdv_goods)
    public SimpleDraweeView sdvGoods;
    @BindView(R.id.tv_des)
    public TextView tvDes;
    @BindView(R.id.tv_order_no)
    public TextView tvOrderNo;
    @BindView(R.id.tv_refund_amount2)
    public TextView tvRefundAmount1;
    @BindView(R.id.tv_apply_time)
    public TextView tvApplyTime;
    @BindView(R.id.btn_refuse)
    public Button btnRefuse;
    @BindView(R.id.btn_agree)
    public Button btnAgree;

    /**
     * Read from the intent; when the extra is missing it stays null, the views keep their layout
     * defaults, and the refuse and agree buttons do nothing.
     */
    public OrderBean order;
    /**
     * Created lazily on the first submit and detached in onDestroy.
     */
    public AfterSalePresenter2 afterSalePresenter;
    /**
     * Caches the customer-service parameter; once it is set, later taps dial directly without a
     * request.
     */
    public SysParamBean sysParam;

    /**
     * The return address picked for an agreed return, sent as addrno; addressView is the text view
     * inside the agree-return dialog being shown, updated when a pick comes back.
     */
    public AddressBean address;
    public TextView addressView;
    /**
     * Matched in onActivityResult to recognise the address picker's result.
     */
    public final int addressRequestCode = 1001;

    /**
     * The order travels as a Parcelable extra under "order", the same key that loadOrderFromIntent
     * reads.
     */
    public static void start(Context context, OrderBean order) {
        Intent intent = new Intent(context, AfterSalesHandleActivity.class);
        intent.putExtra("order", order);
        AppUtils.startActivitySafely(context, intent);
    }

    @OnClick({R.id.btn_back, R.id.btn_cs, R.id.btn_refuse, R.id.btn_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_cs:
                // Dials the cached number if there is one; otherwise it requests the number, and
                // getSysParamResult dials once the answer arrives.
                if (sysParam != null) {
                    AppUtils.dial(getActivity(), sysParam.getVal());
                } else {
                    loadCustomerService();
                }
                break;
            case R.id.btn_refuse:
                if (order == null)
                    return;
                // Only the dialog title differs here; the refuse request is the same for refunds
                // and returns.
                if (AppUtils.trimSafe(order.getStep()).equals("0")) {
                    showRefuseDialog(getString(R.string.refuse_refund));
                } else {
                    showRefuseDialog(getString(R.string.refuse_return));
                }
                break;
            case R.id.btn_agree:
                if (order == null)
                    return;
                // Agreeing to a refund needs only a confirmation, while agreeing to a return also
                // needs a return address.
                if (AppUtils.trimSafe(order.getStep()).equals("0")) {
                    showAgreeRefundDialog();
                } else {
                    showAgreeReturnDialog();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other requests are ignored, so address keeps its
        // previous value.
        if (resultCode == Activity.RESULT_OK && requestCode == addressRequestCode) {
            address = data.getParcelableExtra("address");
            if (addressView != null && address != null) {
                // Shows the residence with its dashes removed, followed by the street address; for
                // example, residence "A-B" and addr "C" display as "ABC".
                addressView.setText(AppUtils.trimSafe(address.getResidence()).replace("-", "")
                        + AppUtils.trimSafe(address.getAddr()));
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_handle);
        StatusBarUtils.initStatusBar(getActivity());
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // Binding must come before loadOrderFromIntent, because bindOrderData writes to the bound
        // views.
        ButterKnife.bind(this);
        loadOrderFromIntent();
    }

    private void loadOrderFromIntent() {
        Intent intent = getIntent();
        order = intent.getParcelableExtra("order");
        bindOrderData();
    }

    private void bindOrderData() {
        if (order == null)
            return;
        // The same amount is shown twice, in two different currency formats.
        tvRefundAmount.setText(getString(R.string.yuan, AppUtils.formatPrice(order.getAmount())));
        tvRefundAmount1.setText(getString(R.string.rmb, AppUtils.formatPrice(order.getAmount())));
        // Only the first attachment is shown, as a thumbnail with rounded corners; with no
        // attachments the view keeps whatever its layout sets.
        if (order.getAttachments() != null && order.getAttachments().size() > 0) {
            ImgBean file = order.getAttachments().get(0);
            ImageLoader.loadRoundedImage(getActivity(), sdvGoods, AppUtils.trimSafe(file.getFullFilepath()),
                    R.mipmap.ico_default, ScreenUtils.getInstance().dp2px(getActivity(), 5.0F));
        }
        tvDes.setText(AppUtils.trimSafe(order.getRemark()));
        tvOrderNo.setText(AppUtils.trimSafe(order.getOrderNum()));
        tvApplyTime.setText(AppUtils.trimSafe(order.getSaleTime()));
        // Any step other than "0" takes the return wording, whose tip also embeds the formatted
        // amount.
        if (AppUtils.trimSafe(order.getStep()).equals("0")) { //退款
            tvTitle.setText(R.string.operate_refund);
            tvRefundTips.setText(R.string.refund_tips1);
            btnRefuse.setText(R.string.refuse_refund);
            btnAgree.setText(R.string.agree_refund);
        } else {                     //退货
            tvTitle.setText(R.string.operate_return);
            tvRefundTips.setText(getString(R.string.refund_tips, AppUtils.formatPrice(order.getAmount())));
            btnRefuse.setText(R.string.refuse_return);
            btnAgree.setText(R.string.agree_return);
        }
    }


    /**
     * The refuse request keys the order as "orderId", while the agree request uses "id". The
     * loading dialog stays up until refuseResult or requestFailureWithCode dismisses it.
     */
    private void submitRefuse(String reason) {
        if (order == null)
            return;
        if (afterSalePresenter == null) {
            afterSalePresenter = new AfterSalePresenter2(this);
        }
        Map<String, String> param = new HashMap<>();
        param.put("orderId", order.getId());
        param.put("reason", reason);
        DialogHelper.getInstance().showLoading(getActivity());
        afterSalePresenter.submitRefuse(AppUtils.addCommonParams(getActivity(), param));
    }

    private void submitAgree() {
        if (order == null)
            return;
        if (afterSalePresenter == null) {
            afterSalePresenter = new AfterSalePresenter2(this);
        }
        Map<String, String> param = new HashMap<>();
        param.put("id", order.getId());
        // For refunds address is normally null, so addrno is left out; the return dialog blocks
        // confirm until an address is set.
        if (address != null) {
            param.put("addrno", address.getAddrno());
        }
        DialogHelper.getInstance().showLoading(getActivity());
        afterSalePresenter.submitAgree(AppUtils.addCommonParams(getActivity(), param));
    }

    private void loadCustomerService() {
        // Requests the system parameter with code "guarantee_cs"; the answer comes back in
        // getSysParamResult, and failures come back in requestFailureWithCode.
        SysParamPresenter presenter = new SysParamPresenter(this);
        Map<String, String> param = new HashMap<>();
        param.put("code", "guarantee_cs");
        DialogHelper.getInstance().showLoading(getActivity());
        presenter.requestSysParamDefault(AppUtils.addCommonParams(getActivity(), param));
    }

    @Override
    public void agreeResult(ObjModeBean<String> responseObject) {
        DialogHelper.getInstance().dismissLoading();
        if (AppUtils.trimSafe(order.getStep()).equals("0")) { //退款
            AppUtils.showToastRes(getActivity(), R.string.agree_refund_success);
        } else {
            AppUtils.showToastRes(getActivity(), R.string.agree_return_success);
        }
        AfterSaleEvent event = new AfterSaleEvent();
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        onBackPressed();
    }

    @Override
    public void refuseResult(ObjModeBean<String> responseObject) {
        DialogHelper.getInstance().dismissLoading();
        if (AppUtils.trimSafe(order.getStep()).equals("0")) { //退款
            AppUtils.showToastRes(getActivity(), R.string.refuse_refund_success);
        } else {
            AppUtils.showToastRes(getActivity(), R.string.refuse_return_success);
        }
        AfterSaleEvent event = new AfterSaleEvent();
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        onBackPressed();
    }

    @Override
    public void getSysParamResult(ObjModeBean<SysParamBean> responseObject, String customer) {
        DialogHelper.getInstance().dismissLoading();
        // sysParam is replaced only when the response carries data, so an empty answer leaves the
        // next tap to request again.
        if (responseObject.getData() != null) {
            sysParam = responseObject.getData();
            if (sysParam != null) {
                AppUtils.dial(getActivity(), sysParam.getVal());
            }
        }

    }

    @Override
    public void requestFailureWithCode(int errorCode, String errorDesc) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), errorDesc);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after detaching, so a later submitRefuse or submitAgree would build a fresh
        // presenter.
        if (afterSalePresenter != null) {
            afterSalePresenter.detachView();
            afterSalePresenter = null;
        }
    }

    /**
     * Shows the refund amount; confirm dismisses the dialog and calls submitAgree with no address.
     * Any exception while building the dialog is printed, and the dialog is then not shown.
     */
    public void showAgreeRefundDialog() {
        try {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_agree_refund, null);
            TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
            tvAmount.setText(AppUtils.formatPrice(order.getAmount()));
            TextView btnCancel = (TextView) contentView.findViewById(R.id.btn_cancel);
            TextView btnConfirm = (TextView) contentView.findViewById(R.id.btn_confirm);
            btnCancel.setOnClickListener(v -> dialog.dismiss());
            btnConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                submitAgree();
            });
            dialog.show();
            // The custom content is set after show, so it replaces the AlertDialog's default
            // content once its window exists.
            dialog.setContentView(contentView);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The width is the activity width less dp2px(75), leaving a margin at the sides, and
            // the height wraps the content.
            params.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) -
                    ScreenUtils.getInstance().dp2px(getActivity(), 75.0F);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
            // A transparent window background lets the layout's own background show through.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAgreeReturnDialog() {
        try {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_agree_return, null);
            // Kept in a field so onActivityResult can write the chosen address into this dialog.
            addressView = (TextView) contentView.findViewById(R.id.tv_address);
            addressView.setOnClickListener(v -> {
                // Opens the address picker for a result; the activity, not the dialog, receives
                // that result.
                AddressManageActivity.start(AfterSalesHandleActivity.this, addressRequestCode);
            });
            View btnCancel = contentView.findViewById(R.id.btn_cancel);
            View btnConfirm = contentView.findViewById(R.id.btn_confirm);
            btnCancel.setOnClickListener(v -> dialog.dismiss());
            btnConfirm.setOnClickListener(v -> {
                // Confirm is blocked until an address has been picked, and the dialog stays open.
                if (address == null) {
                    AppUtils.showToastRes(getActivity(), R.string.select_return_address);
                    return;
                }
                dialog.dismiss();
                submitAgree();
            });
            dialog.show();
            dialog.setContentView(contentView);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) -
                    ScreenUtils.getInstance().dp2px(getActivity(), 75.0F);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * title is the refuse-refund or refuse-return string. The dialog cannot be closed by the back
     * key or an outside tap, only by its two buttons, and both hide the keyboard first.
     */
    public void showRefuseDialog(String title) {
        try {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_refuse, null);
            TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            EditText edtReason = (EditText) contentView.findViewById(R.id.edt_reason);
            View btnCancel = contentView.findViewById(R.id.btn_cancel);
            View btnConfirm = contentView.findViewById(R.id.btn_confirm);
            btnCancel.setOnClickListener(v -> {
                AppUtils.toggleKeyboard(getActivity(), edtReason, false);
                dialog.dismiss();
            });
            btnConfirm.setOnClickListener(v -> {
                String reason = edtReason.getText().toString().trim();
                // A blank or whitespace-only reason is rejected with a toast, and the dialog stays
                // open.
                if (TextUtils.isEmpty(reason)) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_close_reason);
                    return;
                }
                AppUtils.toggleKeyboard(getActivity(), edtReason, false);
                dialog.dismiss();
                submitRefuse(reason);
            });
            dialog.show();
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) -
                    ScreenUtils.getInstance().dp2px(getActivity(), 75.0F);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Clearing this flag lets the soft keyboard open over the dialog for edtReason.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            // The keyboard is opened after 300 ms, giving the dialog window time to appear and
            // give the field focus.
            new Handler().postDelayed(() -> {
                AppUtils.toggleKeyboard(getActivity(), edtReason, true);
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
