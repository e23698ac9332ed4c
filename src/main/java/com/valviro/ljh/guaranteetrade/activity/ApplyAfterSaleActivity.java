/*
 * Collects a written reason for refunding or returning one order and submits it. start puts the
 * OrderBean in the intent, and loadOrder reads it back after binding. It uses refund wording when
 * the order's step is "0" and return wording otherwise. Submitting requires a logged-in user and a
 * non-blank reason, then a confirmation dialog creates the presenter on demand and sends the order
 * id and reason. The presenter answers through requestFailureWithCode or applyAfterSaleResult,
 * which close the loading dialog; success posts an AfterSaleEvent and leaves the screen, and
 * onDestroy detaches the presenter.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.AfterSaleEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;

import app.presenter.AfterSalePresenter;
import app.trade.view.ApplyAfterSaleView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请退款/退货
 */

public class ApplyAfterSaleActivity extends BaseActivity implements ApplyAfterSaleView {

    /**
     * Read from the intent in loadOrder; if no order extra was passed it stays null, and a submit
     * that passes validation then shows no dialog.
     */
    public OrderBean order;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.sdv_goods)
    public SimpleDraweeView sdvGoods;
    @BindView(R.id.tv_des)
    public TextView tvDes;
    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.edt_reason)
    public EditText edtReason;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;

    /**
     * Created lazily on the first confirmed submit and reused for later ones; detached and dropped
     * in onDestroy.
     */
    public AfterSalePresenter presenter;

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // Login is checked before the reason, so an anonymous user is sent to
                // LoginActivity without seeing the reason toast.
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                // Trimming rejects a reason made only of spaces, but the untrimmed text is what
                // gets sent.
                if (edtReason.getText().toString().trim().length() == 0) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_apply_reason);
                    return;
                }
                showRefundConfirm();
                break;
            default:
                break;
        }
    }

    private void showRefundConfirm() {
        if (order == null) {
            return;
        }

        String tip = getString(R.string.apply_refund_tips);
        // Step "0" selects the refund warning; any other step, e.g. "2", shows the return warning
        // instead.
        if (!AppUtils.trimSafe(order.getStep()).equals("0")) {
            tip = getString(R.string.apply_return_tips);
        }

        DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip),
                tip, getString(R.string.cancel), getString(R.string.ok),
                null, v -> {
                    if (presenter == null) {
                        presenter = new AfterSalePresenter(ApplyAfterSaleActivity.this);
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("orderId", order.getId());
                    params.put("des", edtReason.getText().toString());

                    // The loading dialog opened here is closed only by the presenter's success or
                    // failure callback.
                    DialogHelper.getInstance().showLoading(getActivity());
                    // addCommonParams adds shared request fields to the orderId and des entries.
                    presenter.loadAfterSale(AppUtils.addCommonParams(getActivity(), params));
                });
    }

    @Override
    public void requestFailureWithCode(int resultCode, String desc) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), desc);
    }

    private void loadOrder() {
        // The key "order" must match the one start writes.
        order = getIntent().getParcelableExtra("order");
        if (order != null) {
            if (AppUtils.trimSafe(order.getStep()).equals("0")) {
                tvTitle.setText(R.string.apply_refund);
            } else {
                tvTitle.setText(R.string.apply_return);
            }

            // Only the first attachment's image is loaded, with ico_default passed alongside and a
            // 5dp corner radius converted to pixels; with no attachments nothing is loaded.
            if (order.getAttachments() != null && order.getAttachments().size() > 0) {
                ImageLoader.loadRoundedImage(getActivity(), sdvGoods, AppUtils.trimSafe(order.getAttachments().get(0).getFullFilepath()),
                        R.mipmap.ico_default, ScreenUtils.getInstance().dp2px(getActivity(), 5.0f));
            }
            tvDes.setText(AppUtils.trimSafe(order.getRemark()));
            tvAmount.setText(AppUtils.formatPrice(order.getAmount()));
        }
    }

    public static void start(Context context, OrderBean order) {
        Intent intent = new Intent(context, ApplyAfterSaleActivity.class);
        intent.putExtra("order", order);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund);

        StatusBarUtils.initStatusBar(getActivity());
        StatusBarUtils.setStatusBarColor(this, R.color.white);

        // Binding must follow setContentView so the views exist, and must precede loadOrder, which
        // writes into them.
        ButterKnife.bind(this);

        loadOrder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching and dropping the presenter ends its link to this activity once the screen is
        // destroyed.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void applyAfterSaleResult(ObjModeBean<String> obj) {
        DialogHelper.getInstance().dismissLoading();

        // The same step test as in loadOrder picks the matching success message.
        if (AppUtils.trimSafe(order.getStep()).equals("0")) {
            AppUtils.showToastRes(getActivity(), R.string.apply_refund_success);
        } else {
            AppUtils.showToastRes(getActivity(), R.string.apply_return_success);
        }
        AfterSaleEvent event = new AfterSaleEvent();
        // Subscribers on the default EventBus learn that the after-sale request succeeded, and the
        // screen then closes through onBackPressed.
        EventBus.getDefault().post(event);

        onBackPressed();
    }
}
