/*
 * Shows a seller's view of one order and drives the seller-side actions on it. The order arrives
 * as an intent extra and is drawn at once by bindOrderInfo, then replaced by a fresh copy fetched
 * through OrderDetailPresenter. Every later refresh runs through getOrderDetailResult into
 * bindOrderInfo and refreshStatusView, which hide all optional rows and buttons and then turn on
 * only those that fit the order's status, step and after-sale fields. Confirmed actions go through
 * a lazily created OrderManagePresenter, whose result callbacks dismiss the loading dialog, reload
 * the order and post EventBus events, while a countdown shown for unpaid and received orders
 * reloads the order five seconds after it runs out.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.AfterSaleEvent;
import com.valviro.ljh.bean.DeleteOrderEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderBean;
import com.valviro.ljh.bean.OrderStatusChangeEvent;
import com.valviro.ljh.bean.PostCompanyBean;
import com.valviro.ljh.common.activity.BaseActivity;

import app.presenter.OrderDetailPresenter;
import app.presenter.OrderManagePresenter;
import app.trade.view.OrderDetailView;
import app.trade.view.OrderManageView;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.LinkTouchListener;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 卖家-订单详情
 */

public class SellerOrderDetailActivity extends BaseActivity implements OrderDetailView,
        OrderManageView {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_status_des)
    public TextView tvStatusDes;
    @BindView(R.id.iv_status)
    public ImageView ivStatus;
    @BindView(R.id.tv_last_post)
    public TextView tvLastPost;
    @BindView(R.id.tv_last_time)
    public TextView tvLastTime;
    /**
     * Holds the newest tracking entry. bindOrderInfo hides it on every bind, and only
     * showLatestTrace or showSaleTrace turn it back on, and only when their list has entries.
     */
    @BindView(R.id.ll_post)
    public LinearLayout llPost;
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    /**
     * Regular delivery address row; the after-sale return branches hide it and show
     * llRefundAddress in its place.
     */
    @BindView(R.id.ll_address)
    public LinearLayout llAddress;
    @BindView(R.id.tv_refund_mobile)
    public TextView tvRefundMobile;
    @BindView(R.id.tv_refund_address)
    public TextView tvRefundAddress;
    /**
     * After-sale address row; tapping it copies the recipient, mobile and address to the
     * clipboard.
     */
    @BindView(R.id.ll_refund_address)
    public LinearLayout llRefundAddress;
    @BindView(R.id.sdv_goods)
    public SimpleDraweeView sdvGoods;
    @BindView(R.id.tv_des)
    public TextView tvDes;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_real_amount)
    public TextView tvRealAmount;
    @BindView(R.id.ll_real_amount)
    public LinearLayout llRealAmount;
    @BindView(R.id.tv_buyer_nickname)
    public TextView tvBuyerNickname;
    @BindView(R.id.tv_order_no)
    public TextView tvOrderNo;
    /**
     * Tapping it copies the order number to the clipboard.
     */
    @BindView(R.id.tv_copy)
    public TextView tvCopy;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.tv_pay_time)
    public TextView tvPayTime;
    @BindView(R.id.ll_pay_time)
    public LinearLayout llPayTime;
    @BindView(R.id.tv_cancel_time)
    public TextView tvCancelTime;
    @BindView(R.id.ll_cancel_time)
    public LinearLayout llCancelTime;
    @BindView(R.id.tv_send_time)
    public TextView tvSendTime;
    @BindView(R.id.ll_send_time)
    public LinearLayout llSendTime;
    @BindView(R.id.tv_receive_time)
    public TextView tvReceiveTime;
    @BindView(R.id.ll_receive_time)
    public LinearLayout llReceiveTime;
    @BindView(R.id.tv_apply_refund_time)
    public TextView tvApplyRefundTime;
    @BindView(R.id.ll_apply_refund_time)
    public LinearLayout llApplyRefundTime;
    @BindView(R.id.tv_agree_return_time)
    public TextView tvAgreeReturnTime;
    @BindView(R.id.ll_agree_return_time)
    public LinearLayout llAgreeReturnTime;
    @BindView(R.id.tv_return_time)
    public TextView tvReturnTime;
    @BindView(R.id.ll_return_time)
    public LinearLayout llReturnTime;
    @BindView(R.id.tv_refund_time)
    public TextView tvRefundTime;
    @BindView(R.id.ll_refund_time)
    public LinearLayout llRefundTime;
    @BindView(R.id.ll_comment_time)
    public LinearLayout llCommentTime;
    @BindView(R.id.tv_comment_time)
    public TextView tvCommentTime;
    /**
     * Shown only in the paid, not-yet-shipped state when no refund request is pending and no
     * refund has completed; opens the close-trade reason dialog.
     */
    @BindView(R.id.btn_close_trade)
    public Button btnCloseTrade;
    @BindView(R.id.btn_delete_order)
    public Button btnDeleteOrder;
    /**
     * Shown in every status branch that refreshStatusView handles; dials the buyer's mobile.
     */
    @BindView(R.id.btn_contact_buyer)
    public Button btnContactBuyer;
    /**
     * Opens the shipping dialog; it is only ever shown alongside btnCloseTrade.
     */
    @BindView(R.id.btn_send)
    public Button btnSend;
    /**
     * Opens ExpressActivity, as tapping llPost does.
     */
    @BindView(R.id.btn_view_post)
    public Button btnViewPost;
    /**
     * Shown only while the order is shipped and awaiting receipt; opens the edit-tracking dialog.
     */
    @BindView(R.id.btn_update_post)
    public Button btnUpdatePost;
    /**
     * Shown only when the buyer's return has been shipped and awaits receipt; confirms through
     * requestConfirmReceive.
     */
    @BindView(R.id.btn_confirm_receive)
    public Button btnConfirmReceive;
    /**
     * Its label is set to the refund or return text by the branch that shows it; either way the
     * click opens AfterSalesHandleActivity.
     */
    @BindView(R.id.btn_operate_refund)
    public Button btnOperateRefund;

    /**
     * Starts as the intent extra and is replaced by each detail fetch that returns data. Every
     * action reads its id, so most entry points return early while it is null.
     */
    public OrderBean order;
    /**
     * At most one timer exists at a time: it is created only in refreshStatusView after the
     * previous one is cancelled, and onDestroy cancels the last.
     */
    public OrderCountDownTimer countDownTimer;
    /**
     * Created on first use by whichever manage action runs first, then shared by all of them;
     * onDestroy detaches and drops it. Its replies arrive in the result methods at the end of the
     * class.
     */
    public OrderManagePresenter presenter;

    /**
     * Company label of the most recently opened send dialog. onActivityResult writes the picked
     * company's name into its text and the company id into its tag, and the dialog's confirm
     * handler reads both back.
     */
    public TextView sendPostCompanyView;
    /**
     * Same role for the update dialog, which opens with the order's current company name and id
     * already in place.
     */
    public TextView updatePostCompanyView;
    /**
     * Both codes are final with constant initializers, which makes them constant expressions
     * usable as case labels in onActivityResult; removing final would break that switch.
     */
    public final int requestCodeSelectSend = 1001;
    public final int requestCodeSelectUpdate = 1002;

    /**
     * Collects a reason through a dialog, then submits orderId and reason. The loading dialog
     * shown just before submitting is dismissed by closeTradeResult or requestFailureWithCode.
     */
    private void requestCloseTrade() {
        if (order == null) {
            return;
        }
        DialogHelper.getInstance().showCloseTradeDialog(getActivity(),
                reason -> {
                    if (presenter == null) {
                        presenter = new OrderManagePresenter(SellerOrderDetailActivity.this);
                    }
                    // The close request uses the keys orderId and reason, and the map goes through
                    // AppUtils.addCommonParams before submission.
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("orderId", order.getId());
                    paramMap.put("reason", reason);

                    // The loading dialog goes up just before the request, so either result
                    // callback has one to dismiss.
                    DialogHelper.getInstance().showLoading(getActivity());
                    presenter.submitCloseTrade(AppUtils.addCommonParams(getActivity(), paramMap));
                });
    }

    /**
     * Shows the order's after-sale refund amount, formatted, in the confirmation dialog.
     * Confirming submits the order id under the key "id", unlike the "orderId" key used by close,
     * send and update.
     */
    private void requestConfirmReceive() {
        if (order == null) {
            return;
        }
        DialogHelper.getInstance().showConfirmReceiveDialog(getActivity(), AppUtils.formatPrice(order.getRefundamountSale()),
                view -> {
                    if (presenter == null) {
                        presenter = new OrderManagePresenter(SellerOrderDetailActivity.this);
                    }
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("id", order.getId());

                    DialogHelper.getInstance().showLoading(getActivity());
                    presenter.submitConfirmReceive(AppUtils.addCommonParams(getActivity(), paramMap));
                });
    }

    /**
     * Only the final callback passed to the dialog submits the delete by order id; on success,
     * deleteOrderResult closes this screen.
     */
    private void requestDeleteOrder() {
        if (order == null) {
            return;
        }
        DialogHelper.getInstance().showConfirmDialog(getActivity(),
                getString(R.string.delete_order),
                getString(R.string.delete_tips),
                getString(R.string.cancel),
                getString(R.string.confirm_delete), null, view -> {
                    if (presenter == null) {
                        presenter = new OrderManagePresenter(SellerOrderDetailActivity.this);
                    }
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("id", order.getId());

                    DialogHelper.getInstance().showLoading(getActivity());
                    presenter.submitDeleteOrder(AppUtils.addCommonParams(getActivity(), paramMap));
                });
    }

    /**
     * Requests fresh data for the current order id; the reply comes back through
     * getOrderDetailResult, which rebinds the screen. A new OrderDetailPresenter is created for
     * each call rather than kept in a field.
     */
    private void loadOrderDetail() {
        if (order == null) {
            return;
        }
        OrderDetailPresenter presenter = new OrderDetailPresenter(this);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", order.getId());
        presenter.loadOrderDetail(AppUtils.addCommonParams(getActivity(), paramMap));
    }

    /**
     * Reads the extra before bindOrderInfo so the passed-in copy appears at once, then
     * loadOrderDetail replaces it with server data. With no extra, both calls return early and
     * only the title is set.
     */
    private void initialize() {
        tvTitle.setText(R.string.order_detail);
        order = getIntent().getParcelableExtra("order");
        bindOrderInfo();
        loadOrderDetail();
    }

    /**
     * Submits a shipment with the tracking number and company id taken from the send dialog;
     * sendResult handles success. The keys match those used by updatePost.
     */
    private void requestSendPost(
            String orderId,
            String postNo,
            String companyId
    ) {
        if (presenter == null) {
            presenter = new OrderManagePresenter(SellerOrderDetailActivity.this);
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", orderId);
        paramMap.put("compid", companyId);
        paramMap.put("postorder", postNo);

        DialogHelper.getInstance().showLoading(getActivity());
        presenter.submitSendGoods(AppUtils.addCommonParams(getActivity(), paramMap));
    }

    /**
     * Assumes order is non-null, which holds because only refreshStatusView calls it, after
     * bindOrderInfo's null check. Shows the entry at index 0 and only ever makes llPost visible;
     * hiding it again relies on bindOrderInfo's reset.
     */
    private void showLatestTrace() {
        if (order.getTraceList() != null && order.getTraceList().size() > 0) {
            llPost.setVisibility(View.VISIBLE);
            tvLastPost.setText(AppUtils.trimSafe(order.getTraceList().get(0).getAcceptstation()));
            tvLastTime.setText(AppUtils.trimSafe(order.getTraceList().get(0).getAccepttime()));
        }
    }

    /**
     * Fills the parts that do not depend on state, resets every optional row and button to hidden,
     * then lets refreshStatusView switch on what the current state needs. Runs on the initial
     * extra and again after each successful fetch.
     */
    private void bindOrderInfo() {
        if (order == null) {
            return;
        }
        // Hyphens are removed from the region text before the street part is appended; for
        // example, "A-B-C" and "No.5" become "ABCNo.5".
        tvAddress.setText(AppUtils.trimSafe(order.getResidence()).replace("-", "") +
                AppUtils.trimSafe(order.getAddr()));
        tvMobile.setText(AppUtils.trimSafe(order.getRecipients()) + "  " +
                AppUtils.trimSafe(order.getAddrMobileno()));
        // Only the first attachment's image is loaded; with no attachments, the goods image is
        // left as it was.
        if (order.getAttachments() != null && order.getAttachments().size() > 0) {
            ImageLoader.displayImage(getActivity(), sdvGoods, order.getAttachments().get(0).getFullFilepath(),
                    R.mipmap.ico_default, ScreenUtils.getInstance().dp2px(getActivity(), 8.0F));
        }
        tvDes.setText(AppUtils.trimSafe(order.getRemark()));
        tvPrice.setText(AppUtils.formatPrice(order.getAmount()));
        // Shows the buyer's company name when present, otherwise the masked buyer mobile.
        if (!TextUtils.isEmpty(order.getCompanyBuy())) {
            tvBuyerNickname.setText(AppUtils.trimSafe(order.getCompanyBuy()));
        } else {
            tvBuyerNickname.setText(AppUtils.maskMobile(order.getMobileno()));
        }
        tvOrderNo.setText(AppUtils.trimSafe(order.getOrderNum()));
        tvCreateTime.setText(AppUtils.trimSafe(order.getCreateTime()));

        // Every row and button in this list starts hidden on each bind, so the branches in
        // refreshStatusView only turn views on, and a reload does not carry these over from an
        // earlier state.
        llPost.setVisibility(View.GONE);
        llRefundAddress.setVisibility(View.GONE);
        llRealAmount.setVisibility(View.GONE);
        llPayTime.setVisibility(View.GONE);
        llCancelTime.setVisibility(View.GONE);
        llSendTime.setVisibility(View.GONE);
        llReceiveTime.setVisibility(View.GONE);
        llApplyRefundTime.setVisibility(View.GONE);
        llAgreeReturnTime.setVisibility(View.GONE);
        llReturnTime.setVisibility(View.GONE);
        llRefundTime.setVisibility(View.GONE);
        llCommentTime.setVisibility(View.GONE);
        btnCloseTrade.setVisibility(View.GONE);
        btnDeleteOrder.setVisibility(View.GONE);
        btnContactBuyer.setVisibility(View.GONE);
        btnSend.setVisibility(View.GONE);
        btnViewPost.setVisibility(View.GONE);
        btnUpdatePost.setVisibility(View.GONE);
        btnConfirmReceive.setVisibility(View.GONE);
        btnOperateRefund.setVisibility(View.GONE);

        refreshStatusView();
    }

    /**
     * Requires order to be non-null; it is reached only through bindOrderInfo. Cancelling the
     * running timer first keeps a reload from leaving two timers writing to tvStatusDes.
     */
    private void refreshStatusView() {
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int status = -1; //1:待付款，2:已付款，4:买家关闭，5:超时关闭，6:交易关闭
        // The status text is mapped to an int, and anything other than "1" to "6" stays -1. Values
        // with no case in the next switch, -1 and 3, leave the header texts as they were and every
        // reset row and button hidden.
        String statusStr = AppUtils.trimSafe(order.getStatus());
        switch (statusStr) {
            case "1":
                status = 1;
                break;
            case "2":
                status = 2;
                break;
            case "3":
                status = 3;
                break;
            case "4":
                status = 4;
                break;
            case "5":
                status = 5;
                break;
            case "6":
                status = 6;
                break;
        }
        switch (status) {
            // Unpaid: only the contact button is offered, and the description shows the time left
            // to pay.
            case 1: {
                tvStatus.setText(R.string.pending_pay);
                tvStatusDes.setOnTouchListener(new LinkTouchListener());
                tvStatusDes.setHighlightColor(Color.TRANSPARENT);
                // Time left to pay is ten minutes after creation minus order.getServerTime(), so
                // it is measured against server time rather than the device clock. Example: an
                // order created 4 minutes before the server time gives 600000 - 240000 = 360000
                // ms, shown as 6 min 0 s.
                long time = DateUtils.getInstance().parseTime(order.getCreateTime()) +
                        600000L - AppUtils.toLong(order.getServerTime());
                // Called even when no time is left, so an expired unpaid order shows 0 min 0 s
                // instead of stale text.
                setTime(time);
                // The timer starts only when time remains; its ticks keep the description current,
                // and its finish reloads the order.
                if (time > 0) {
                    countDownTimer = new OrderCountDownTimer(time, 1000);
                    countDownTimer.start();
                }
                ivStatus.setImageResource(R.mipmap.pic_pending_pay);
                btnContactBuyer.setVisibility(View.VISIBLE);
                break;
            }
            // Paid: the amount and pay time are shown for every step; the rest depends on the
            // step, then on the after-sale fields.
            case 2: {
                llRealAmount.setVisibility(View.VISIBLE);
                tvRealAmount.setText(getString(R.string.rmb, AppUtils.formatPrice(order.getAmount())));
                llPayTime.setVisibility(View.VISIBLE);
                tvPayTime.setText(AppUtils.trimSafe(order.getPayTime()));
                int step = -1; //0:待发货，1:待收货，2:已收货，3:待评价，4:已评价
                String stepStr = AppUtils.trimSafe(order.getStep());
                switch (stepStr) {
                    case "0":
                        step = 0;
                        break;
                    case "1":
                        step = 1;
                        break;
                    case "2":
                        step = 2;
                        break;
                    case "3":
                        step = 3;
                        break;
                    case "4":
                        step = 4;
                        break;
                }
                // Steps outside 0 to 4 match no case, leaving the amount and pay time but not even
                // the contact button.
                switch (step) {
                    case 0: {
                        // saleFlag "1" is checked before statusSale: a pending refund request
                        // replaces the send buttons with the button for handling it.
                        if (AppUtils.trimSafe(order.getSaleFlag()).equals("1")) {
                            tvStatus.setText(R.string.pending_handle);
                            tvStatusDes.setText(getString(R.string.reason_des, AppUtils.trimSafe(order.getDesSale())));
                            ivStatus.setImageResource(R.mipmap.pic_pending_handle);
                            llApplyRefundTime.setVisibility(View.VISIBLE);
                            tvApplyRefundTime.setText(AppUtils.trimSafe(order.getSaleTime()));
                            btnOperateRefund.setVisibility(View.VISIBLE);
                            btnOperateRefund.setText(R.string.operate_refund);
                        } else if (AppUtils.trimSafe(order.getStatusSale()).equals("2")) {
                            tvStatus.setText(R.string.refund_success);
                            tvStatusDes.setText(getString(R.string.refund_success_des, AppUtils.formatPrice(order.getRefundamount())));
                            ivStatus.setImageResource(R.mipmap.pic_refund_success);
                            llApplyRefundTime.setVisibility(View.VISIBLE);
                            tvApplyRefundTime.setText(AppUtils.trimSafe(order.getSaleTime()));
                            llRefundTime.setVisibility(View.VISIBLE);
                            tvRefundTime.setText(AppUtils.trimSafe(order.getGetTimeSale()));
                        } else {
                            // A refused refund ("5") and a plain pending-send state differ only in
                            // the header; both offer close-trade and send.
                            if (AppUtils.trimSafe(order.getStatusSale()).equals("5")) {
                                tvStatus.setText(R.string.refuse_refund_title);
                                tvStatusDes.setText(getString(R.string.reason_des, AppUtils.trimSafe(order.getReasonSale())));
                            } else {
                                tvStatus.setText(R.string.pending_send);
                                tvStatusDes.setText(R.string.seller_pending_send_des);
                            }
                            ivStatus.setImageResource(R.mipmap.pic_pending_send);
                            btnCloseTrade.setVisibility(View.VISIBLE);
                            btnSend.setVisibility(View.VISIBLE);
                        }
                        btnContactBuyer.setVisibility(View.VISIBLE);
                        break;
                    }
                    // Shipped: tracking can be viewed or edited, and the latest trace appears if
                    // the order has one.
                    case 1: {
                        tvStatus.setText(R.string.pending_receive);
                        tvStatusDes.setText(R.string.seller_pending_receive_des);
                        ivStatus.setImageResource(R.mipmap.pic_pending_receive);
                        showLatestTrace();
                        llSendTime.setVisibility(View.VISIBLE);
                        tvSendTime.setText(AppUtils.trimSafe(order.getSendTime()));
                        btnContactBuyer.setVisibility(View.VISIBLE);
                        btnViewPost.setVisibility(View.VISIBLE);
                        btnUpdatePost.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 2: {
                        llSendTime.setVisibility(View.VISIBLE);
                        tvSendTime.setText(AppUtils.trimSafe(order.getSendTime()));
                        llReceiveTime.setVisibility(View.VISIBLE);
                        tvReceiveTime.setText(AppUtils.trimSafe(order.getGetTime()));
                        btnContactBuyer.setVisibility(View.VISIBLE);
                        // An active after-sale request on a received order; the step-2 rows above
                        // stay, and statusSale picks the stage.
                        if (AppUtils.trimSafe(order.getSaleFlag()).equals("1")) {
                            int saleStatus = -1; //1:申请退货，2:同意退货，3:退货待收货
                            String saleStatusStr = AppUtils.trimSafe(order.getStatusSale());
                            switch (saleStatusStr) {
                                case "1":
                                    saleStatus = 1;
                                    break;
                                case "2":
                                    saleStatus = 2;
                                    break;
                                case "3":
                                    saleStatus = 3;
                                    break;
                            }
                            // Any statusSale other than 1 to 3 matches no case, so only the send
                            // and receive rows and the contact button appear, with the header left
                            // as it was.
                            switch (saleStatus) {
                                case 1: {
                                    showLatestTrace();
                                    tvStatus.setText(R.string.buyer_apply_return);
                                    tvStatusDes.setText(getString(R.string.reason_des, AppUtils.trimSafe(order.getDesSale())));
                                    ivStatus.setImageResource(R.mipmap.pic_apply_return);
                                    llApplyRefundTime.setVisibility(View.VISIBLE);
                                    tvApplyRefundTime.setText(AppUtils.trimSafe(order.getSaleTime()));
                                    btnOperateRefund.setVisibility(View.VISIBLE);
                                    btnOperateRefund.setText(R.string.operate_return);
                                    break;
                                }
                                case 2: {
                                    showLatestTrace();
                                    tvStatus.setText(R.string.agree_return_title);
                                    tvStatusDes.setText(R.string.agree_return_des);
                                    ivStatus.setImageResource(R.mipmap.pic_agree_return);
                                    // Once a return is agreed, the after-sale address replaces the
                                    // delivery address.
                                    llAddress.setVisibility(View.GONE);
                                    llRefundAddress.setVisibility(View.VISIBLE);
                                    tvRefundMobile.setText(AppUtils.trimSafe(order.getRecipientsSale()) + "  " +
                                            AppUtils.trimSafe(order.getAddrMobilenoSale()));
                                    tvRefundAddress.setText(AppUtils.trimSafe(order.getResidenceSale()).replace("-", "") +
                                            AppUtils.trimSafe(order.getAddrSale()));
                                    llApplyRefundTime.setVisibility(View.VISIBLE);
                                    tvApplyRefundTime.setText(AppUtils.trimSafe(order.getSaleTime()));
                                    llAgreeReturnTime.setVisibility(View.VISIBLE);
                                    tvAgreeReturnTime.setText(AppUtils.trimSafe(order.getHandleTimeSale()));
                                    break;
                                }
                                case 3: {
                                    // After the buyer ships the return, the trace comes from the
                                    // after-sale list, and view-tracking and confirm-receive
                                    // appear.
                                    showSaleTrace();
                                    tvStatus.setText(R.string.return_pending_receive);
                                    tvStatusDes.setText(R.string.return_pending_receive_des);
                                    ivStatus.setImageResource(R.mipmap.pic_return_pending_receive);
                                    llAddress.setVisibility(View.GONE);
                                    llRefundAddress.setVisibility(View.VISIBLE);
                                    tvRefundMobile.setText(AppUtils.trimSafe(order.getRecipientsSale()) + "  " +
                                            AppUtils.trimSafe(order.getAddrMobilenoSale()));
                                    tvRefundAddress.setText(AppUtils.trimSafe(order.getResidenceSale()).replace("-", "") +
                                            AppUtils.trimSafe(order.getAddrSale()));
                                    llApplyRefundTime.setVisibility(View.VISIBLE);
                                    tvApplyRefundTime.setText(AppUtils.trimSafe(order.getSaleTime()));
                                    llAgreeReturnTime.setVisibility(View.VISIBLE);
                                    tvAgreeReturnTime.setText(AppUtils.trimSafe(order.getHandleTimeSale()));
                                    llReturnTime.setVisibility(View.VISIBLE);
                                    tvReturnTime.setText(AppUtils.trimSafe(order.getSendTimeSale()));
                                    btnViewPost.setVisibility(View.VISIBLE);
                                    btnConfirmReceive.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        } else {
                            // No active request: statusSale "4" shows refund success with the full
                            // return timeline, "6" shows the refusal reason, and anything else
                            // shows received with a countdown.
                            showLatestTrace();
                            if (AppUtils.trimSafe(order.getStatusSale()).equals("4")) {
                                tvStatus.setText(R.string.refund_success);
                                tvStatusDes.setText(getString(R.string.refund_success_des, AppUtils.formatPrice(order.getRefundamount())));
                                ivStatus.setImageResource(R.mipmap.pic_return_success);
                                llAddress.setVisibility(View.GONE);
                                llRefundAddress.setVisibility(View.VISIBLE);
                                tvRefundMobile.setText(AppUtils.trimSafe(order.getRecipientsSale()) + "  " +
                                        AppUtils.trimSafe(order.getAddrMobilenoSale()));
                                tvRefundAddress.setText(AppUtils.trimSafe(order.getResidenceSale()).replace("-", "") +
                                        AppUtils.trimSafe(order.getAddrSale()));
                                llApplyRefundTime.setVisibility(View.VISIBLE);
                                tvApplyRefundTime.setText(AppUtils.trimSafe(order.getSaleTime()));
                                llAgreeReturnTime.setVisibility(View.VISIBLE);
                                tvAgreeReturnTime.setText(AppUtils.trimSafe(order.getHandleTimeSale()));
                                llReturnTime.setVisibility(View.VISIBLE);
                                tvReturnTime.setText(AppUtils.trimSafe(order.getSendTimeSale()));
                                llRefundTime.setVisibility(View.VISIBLE);
                                tvRefundTime.setText(AppUtils.trimSafe(order.getGetTimeSale()));
                            } else {
                                if (AppUtils.trimSafe(order.getStatusSale()).equals("6")) {
                                    tvStatus.setText(R.string.refuse_return_title);
                                    tvStatusDes.setText(getString(R.string.reason_des, AppUtils.trimSafe(order.getReasonSale())));
                                } else {
                                    tvStatus.setText(R.string.received);
                                    // Time left is AppUtils.cacheTimeoutMinutes after the receive
                                    // time, again measured against server time. Example: with 60
                                    // minutes and a receipt 15 minutes before server time, 3600000
                                    // - 900000 = 2700000 ms, which setTime shows as 0 h 45 min 0 s
                                    // because the status is not "1".
                                    long time = AppUtils.cacheTimeoutMinutes * 60 * 1000 + DateUtils.getInstance().parseTime(order.getGetTime()) - AppUtils.toLong(order.getServerTime());
                                    setTime(time);
                                    if (time > 0) {
                                        countDownTimer = new OrderCountDownTimer(time, 1000);
                                        countDownTimer.start();
                                    }
                                }
                                ivStatus.setImageResource(R.mipmap.pic_received);
                            }
                            btnViewPost.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    // Awaiting comment: statusSale "2" or "4" means a completed refund, shown with
                    // its timeline; otherwise the normal send and receive rows appear.
                    case 3: {
                        tvStatus.setText(R.string.pending_comment);
                        if (!AppUtils.trimSafe(order.getStatusSale()).equals("2") &&
                                !AppUtils.trimSafe(order.getStatusSale()).equals("4")) {
                            tvStatusDes.setText(R.string.pending_comment_des);
                            ivStatus.setImageResource(R.mipmap.pic_received);
                            showLatestTrace();
                            llSendTime.setVisibility(View.VISIBLE);
                            tvSendTime.setText(AppUtils.trimSafe(order.getSendTime()));
                            llReceiveTime.setVisibility(View.VISIBLE);
                            tvReceiveTime.setText(AppUtils.trimSafe(order.getGetTime()));
                        } else {
                            tvStatusDes.setText(getString(R.string.refund_success_des, AppUtils.formatPrice(order.getRefundamount())));
                            llApplyRefundTime.setVisibility(View.VISIBLE);
                            tvApplyRefundTime.setText(AppUtils.trimSafe(order.getSaleTime()));
                            // With "2", only the refund image is added; with "4", the after-sale
                            // trace and the agreement, return, send and receive rows are added
                            // too.
                            if (AppUtils.trimSafe(order.getStatusSale()).equals("2")) {
                                ivStatus.setImageResource(R.mipmap.pic_refund_success);
                            } else {
                                ivStatus.setImageResource(R.mipmap.pic_returned);
                                showSaleTrace();
                                llAgreeReturnTime.setVisibility(View.VISIBLE);
                                tvAgreeReturnTime.setText(AppUtils.trimSafe(order.getHandleTimeSale()));
                                llReturnTime.setVisibility(View.VISIBLE);
                                tvReturnTime.setText(AppUtils.trimSafe(order.getSendTimeSale()));
                                llSendTime.setVisibility(View.VISIBLE);
                                tvSendTime.setText(AppUtils.trimSafe(order.getSendTime()));
                                llReceiveTime.setVisibility(View.VISIBLE);
                                tvReceiveTime.setText(AppUtils.trimSafe(order.getGetTime()));
                            }
                            llRefundTime.setVisibility(View.VISIBLE);
                            // The refund time falls back to the handling time when the after-sale
                            // receive time is empty.
                            if (!TextUtils.isEmpty(order.getGetTimeSale())) {
                                tvRefundTime.setText(AppUtils.trimSafe(order.getGetTimeSale()));
                            } else {
                                tvRefundTime.setText(AppUtils.trimSafe(order.getHandleTimeSale()));
                            }
                        }
                        btnContactBuyer.setVisibility(View.VISIBLE);
                        // View-tracking is offered only when a tracking number exists.
                        if (!TextUtils.isEmpty(order.getPostorder())) {
                            btnViewPost.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    // Commented: the same split as step 3, plus the comment time row.
                    case 4: {
                        tvStatus.setText(R.string.commented);
                        if (!AppUtils.trimSafe(order.getStatusSale()).equals("2") &&
                                !AppUtils.trimSafe(order.getStatusSale()).equals("4")) {
                            tvStatusDes.setText(R.string.commented_des);
                            ivStatus.setImageResource(R.mipmap.pic_commented);
                            showLatestTrace();
                            llSendTime.setVisibility(View.VISIBLE);
                            tvSendTime.setText(AppUtils.trimSafe(order.getSendTime()));
                            llReceiveTime.setVisibility(View.VISIBLE);
                            tvReceiveTime.setText(AppUtils.trimSafe(order.getGetTime()));
                        } else {
                            tvStatusDes.setText(getString(R.string.refund_success_des, AppUtils.formatPrice(order.getRefundamount())));
                            llApplyRefundTime.setVisibility(View.VISIBLE);
                            tvApplyRefundTime.setText(AppUtils.trimSafe(order.getSaleTime()));
                            if (AppUtils.trimSafe(order.getStatusSale()).equals("2")) {
                                ivStatus.setImageResource(R.mipmap.pic_refund_success);
                            } else {
                                ivStatus.setImageResource(R.mipmap.pic_returned);
                                showSaleTrace();
                                llSendTime.setVisibility(View.VISIBLE);
                                tvSendTime.setText(AppUtils.trimSafe(order.getSendTime()));
                                llReceiveTime.setVisibility(View.VISIBLE);
                                tvReceiveTime.setText(AppUtils.trimSafe(order.getGetTime()));
                                llAgreeReturnTime.setVisibility(View.VISIBLE);
                                tvAgreeReturnTime.setText(AppUtils.trimSafe(order.getHandleTimeSale()));
                                llReturnTime.setVisibility(View.VISIBLE);
                                tvReturnTime.setText(AppUtils.trimSafe(order.getSendTimeSale()));
                            }
                            llRefundTime.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(order.getGetTimeSale())) {
                                tvRefundTime.setText(AppUtils.trimSafe(order.getGetTimeSale()));
                            } else {
                                tvRefundTime.setText(AppUtils.trimSafe(order.getHandleTimeSale()));
                            }
                        }
                        llCommentTime.setVisibility(View.VISIBLE);
                        tvCommentTime.setText(AppUtils.trimSafe(order.getEvalTime()));
                        btnContactBuyer.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(order.getPostorder())) {
                            btnViewPost.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
                break;
            }
            // Buyer-closed and timed-out orders differ only in the description; both can be
            // deleted.
            case 4: {
                tvStatus.setText(R.string.trade_close);
                tvStatusDes.setText(R.string.buyer_trade_close_des);
                ivStatus.setImageResource(R.mipmap.pic_buyer_trade_close);
                llCancelTime.setVisibility(View.VISIBLE);
                tvCancelTime.setText(AppUtils.trimSafe(order.getCancelTime()));
                btnContactBuyer.setVisibility(View.VISIBLE);
                btnDeleteOrder.setVisibility(View.VISIBLE);
                break;
            }
            case 5: {
                tvStatus.setText(R.string.trade_close);
                tvStatusDes.setText(R.string.timeout_trade_close_des);
                ivStatus.setImageResource(R.mipmap.pic_buyer_trade_close);
                llCancelTime.setVisibility(View.VISIBLE);
                tvCancelTime.setText(AppUtils.trimSafe(order.getCancelTime()));
                btnContactBuyer.setVisibility(View.VISIBLE);
                btnDeleteOrder.setVisibility(View.VISIBLE);
                break;
            }
            // Closed with a reason: unlike 4 and 5, the paid amount and pay time are shown, and no
            // delete button is offered.
            case 6: {
                tvStatus.setText(R.string.trade_close);
                tvStatusDes.setText(getString(R.string.trade_close_des, AppUtils.trimSafe(order.getReason())));
                ivStatus.setImageResource(R.mipmap.pic_trade_close);
                llRealAmount.setVisibility(View.VISIBLE);
                tvRealAmount.setText(getString(R.string.rmb, AppUtils.formatPrice(order.getAmount())));
                llPayTime.setVisibility(View.VISIBLE);
                tvPayTime.setText(AppUtils.trimSafe(order.getPayTime()));
                llCancelTime.setVisibility(View.VISIBLE);
                tvCancelTime.setText(AppUtils.trimSafe(order.getCancelTime()));
                btnContactBuyer.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Splits a millisecond count into hours, minutes and seconds, discarding leftover
     * milliseconds; anything under one second, negatives included, shows as zero. Example: 3725000
     * ms gives 3725 s and 62 min, so 1 h 2 min 5 s. Unpaid orders use the minutes-and-seconds
     * text, which drops the hour; every other status uses the hours text.
     */
    public void setTime(long time) {
        long minute;
        long hour;
        long second;
        if (time / 1000 > 0) {
            long second1 = time / 1000;
            long minute1 = second1 / 60;
            second = second1 % 60;
            hour = minute1 / 60;
            minute = minute1 % 60;
        } else {
            second = 0;
            minute = 0;
            hour = 0;
        }
        if (order != null && AppUtils.trimSafe(order.getStatus()).equals("1")) {
            tvStatusDes.setText(AppUtils.createItalicSpannable(getActivity(), getString(R.string.pending_pay_des, minute + "", second + "")));
        } else {
            tvStatusDes.setText(AppUtils.createItalicSpannable(getActivity(), getString(R.string.pending_after_sale_des, hour + "", minute + "", second + "")));
        }
    }

    /**
     * Same as showLatestTrace but reads the after-sale trace list; each branch of
     * refreshStatusView calls at most one of the two.
     */
    private void showSaleTrace() {
        if (order.getTraceSaleList() != null && order.getTraceSaleList().size() > 0) {
            llPost.setVisibility(View.VISIBLE);
            tvLastPost.setText(AppUtils.trimSafe(order.getTraceSaleList().get(0).getAcceptstation()));
            tvLastTime.setText(AppUtils.trimSafe(order.getTraceSaleList().get(0).getAccepttime()));
        }
    }

    /**
     * Opens a custom dialog for the tracking number and company. Tapping the company starts
     * SelectPostActivity for a result, which onActivityResult writes into sendPostCompanyView;
     * confirming validates both inputs and calls requestSendPost.
     */
    private void showSendPostDialog() {
        if (order == null) {
            return;
        }
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_send, null);
            EditText editText = dialogView.findViewById(R.id.edt_post_no);

            sendPostCompanyView = dialogView.findViewById(R.id.tv_post_company);
            sendPostCompanyView.setOnClickListener(view ->
                    SelectPostActivity.start(SellerOrderDetailActivity.this, requestCodeSelectSend));

            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                AppUtils.toggleKeyboard(getActivity(), editText, false);
                alertDialog.dismiss();
            }); //取消
            // Checks the tracking number first, then the company; each failure shows its own toast
            // and keeps the dialog open.
            dialogView.findViewById(R.id.btn_confirm).setOnClickListener(v -> { //确定
                String content = editText.getText().toString().trim();
                // The company id lives in the label's tag, which onActivityResult sets when a
                // company is picked.
                String companyId = sendPostCompanyView.getTag().toString();
                if (TextUtils.isEmpty(content)) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_post_no);
                    return;
                }
                if (TextUtils.isEmpty(companyId) ||
                        TextUtils.isEmpty(sendPostCompanyView.getText().toString())) {
                    AppUtils.showToastRes(getActivity(), R.string.select_post_company);
                    return;
                }
                AppUtils.toggleKeyboard(getActivity(), editText, false);
                alertDialog.dismiss();
                // The dialog is dismissed before submitting; the loading dialog from
                // requestSendPost then covers the wait.
                requestSendPost(order.getId(), content, companyId);
            });
            // setContentView follows show because AlertDialog installs its own layout when first
            // shown, which would replace a view set earlier; the window attributes are likewise
            // adjusted on the shown window.
            alertDialog.show();
            alertDialog.setContentView(dialogView);
            alertDialog.setCanceledOnTouchOutside(false);
            // Not cancellable by back or outside taps, so the dialog's own buttons are the only
            // way to close it.
            alertDialog.setCancelable(false);
            WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
            // Width is the activity width less 75 dp; height wraps the content.
            lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 75.0F);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow().setAttributes(lp);
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field, which
            // keeps the soft keyboard from showing; clearing it lets the EditText raise the
            // keyboard.
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            // The keyboard is opened 300 ms later, after the dialog has been shown.
            new Handler().postDelayed(() -> AppUtils.toggleKeyboard(getActivity(), editText, true), 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as showSendPostDialog, but the fields start with the order's current tracking
     * number, company name and company id, so confirming without picking a new company resubmits
     * the current one; confirming calls updatePost.
     */
    private void showUpdatePostDialog() {
        if (order == null) {
            return;
        }
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update_post, null);
            EditText editText = dialogView.findViewById(R.id.edt_post_no);
            editText.setText(AppUtils.trimSafe(order.getPostorder()));

            updatePostCompanyView = dialogView.findViewById(R.id.tv_post_company);
            updatePostCompanyView.setText(AppUtils.trimSafe(order.getCompname()));
            updatePostCompanyView.setTag(order.getPostcompid());
            updatePostCompanyView.setOnClickListener(view ->
                    SelectPostActivity.start(SellerOrderDetailActivity.this, requestCodeSelectUpdate));

            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                AppUtils.toggleKeyboard(getActivity(), editText, false);
                alertDialog.dismiss();
            }); //取消
            dialogView.findViewById(R.id.btn_confirm).setOnClickListener(v -> { //确定
                String content = editText.getText().toString().trim();
                String companyId = updatePostCompanyView.getTag().toString();
                if (TextUtils.isEmpty(content)) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_post_no);
                    return;
                }
                if (TextUtils.isEmpty(companyId) ||
                        TextUtils.isEmpty(updatePostCompanyView.getText().toString())) {
                    AppUtils.showToastRes(getActivity(), R.string.select_post_company);
                    return;
                }
                AppUtils.toggleKeyboard(getActivity(), editText, false);
                alertDialog.dismiss();
                updatePost(order.getId(), content, companyId);
            });
            alertDialog.show();
            alertDialog.setContentView(dialogView);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
            lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 75.0F);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow().setAttributes(lp);
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            new Handler().postDelayed(() -> AppUtils.toggleKeyboard(getActivity(), editText, true), 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class, so it can call setTime, loadOrderDetail and isFinishing on this activity. Each
     * tick, one second apart, rewrites the description with the time left.
     */
    public class OrderCountDownTimer extends CountDownTimer {
        public OrderCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After a 5 s delay, the order is reloaded unless the activity is finishing; the
            // reload rebinds the screen, and refreshStatusView may start a new timer.
            new Handler().postDelayed(() -> {
                if (!isFinishing()) {
                    loadOrderDetail();
                }
            }, 5000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            setTime(millisUntilFinished);
        }
    }

    /**
     * Reloads the order whenever an AfterSaleEvent is delivered, so after-sale handling done on
     * another screen shows up here; the event is ignored until an order is known.
     */
    @Subscribe
    public void onAfterSale(AfterSaleEvent event) {
        if (order != null) {
            loadOrderDetail();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_order_detail);
        StatusBarUtils.initStatusBar(getActivity());
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // bind must follow setContentView because it looks views up in the inflated layout, and
        // initialize must follow bind because it writes tvTitle and reads other bound views.
        ButterKnife.bind(this);
        initialize();
    }

    /**
     * Detaches and drops the presenter, and cancels the timer so that no further ticks call
     * setTime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every id here is also wired by the binder, which routes all of them to this method; the
     * switch on view.getId picks the action.
     */
    @OnClick({
            R.id.iv_back,
            R.id.ll_refund_address,
            R.id.tv_copy,
            R.id.btn_close_trade,
            R.id.btn_delete_order,
            R.id.btn_contact_buyer,
            R.id.btn_send,
            R.id.btn_view_post,
            R.id.ll_post,
            R.id.btn_update_post,
            R.id.btn_confirm_receive,
            R.id.btn_operate_refund
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_refund_address:
                // Copies the after-sale recipient, mobile and address joined by single spaces,
                // with the hyphens removed from the address as on screen.
                if (order != null) {
                    try {
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // With no clipboard service, nothing happens; an exception while copying
                        // shows the copy-failed toast instead.
                        if (cm != null) {
                            ClipData textData = ClipData.newPlainText(null, new StringBuffer()
                                    .append(order.getRecipientsSale()).append(" ")
                                    .append(order.getAddrMobilenoSale()).append(" ")
                                    .append(AppUtils.trimSafe(order.getResidenceSale()).replace("-", "") +
                                            AppUtils.trimSafe(order.getAddrSale())).toString());
                            cm.setPrimaryClip(textData);
                            AppUtils.showToastRes(getActivity(), R.string.copy_success);
                        }
                    } catch (Exception e) {
                        AppUtils.showToastRes(getActivity(), R.string.copy_fail);
                    }
                }
                break;
            case R.id.tv_copy:
                if (order != null) {
                    try {
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cm != null) {
                            ClipData textData = ClipData.newPlainText(null, order.getOrderNum());
                            cm.setPrimaryClip(textData);
                            AppUtils.showToastRes(getActivity(), R.string.copy_success);
                        }
                    } catch (Exception e) {
                        AppUtils.showToastRes(getActivity(), R.string.copy_fail);
                    }
                }
                break;
            case R.id.btn_close_trade:
                requestCloseTrade();
                break;
            case R.id.btn_delete_order:
                requestDeleteOrder();
                break;
            case R.id.btn_contact_buyer:
                // Uses the buyer's number from the order; nothing happens while the order is
                // unknown.
                if (order != null) {
                    AppUtils.dial(getActivity(), order.getMobilenoBuy());
                }
                break;
            case R.id.btn_send:
                showSendPostDialog();
                break;
            case R.id.btn_view_post:
            // The tracking button and the tracking row share one action: open ExpressActivity with
            // the whole order.
            case R.id.ll_post:
                if (order != null) {
                    ExpressActivity.start(getActivity(), order);
                }
                break;
            case R.id.btn_update_post:
                showUpdatePostDialog();
                break;
            case R.id.btn_confirm_receive:
                requestConfirmReceive();
                break;
            case R.id.btn_operate_refund:
                // Opens AfterSalesHandleActivity with the whole order.
                if (order != null) {
                    AfterSalesHandleActivity.start(getActivity(), order);
                }
                break;
        }
    }

    /**
     * The extra key "order" must match the one initialize reads.
     */
    public static void start(Context context, OrderBean order) {
        Intent intent = new Intent(context, SellerOrderDetailActivity.class);
        intent.putExtra("order", order);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * Shared failure callback for the presenter requests: dismisses the loading dialog and shows
     * msg as a toast.
     */
    @Override
    public void requestFailureWithCode(int errorCode, String msg) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), msg);
    }

    private void updatePost(
            String orderId,
            String postNo,
            String companyId
    ) {
        if (presenter == null) {
            presenter = new OrderManagePresenter(SellerOrderDetailActivity.this);
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", orderId);
        paramMap.put("compid", companyId);
        paramMap.put("postorder", postNo);

        DialogHelper.getInstance().showLoading(getActivity());
        presenter.submitUpdatePost(AppUtils.addCommonParams(getActivity(), paramMap));
    }

    /**
     * Success handlers follow one pattern: clear loading, show a toast, reload this screen, then
     * pass an OrderStatusChangeEvent to EventBus.getDefault().post.
     */
    @Override
    public void closeTradeResult(ObjModeBean<String> objModeBean) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.trade_close_success);
        // Reloading redraws the screen for the order's new state, including its buttons and any
        // countdown.
        loadOrderDetail();
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void confirmReceiveResult(ObjModeBean<String> objModeBean) {
        // Same pattern as closeTradeResult; the reload shows the order's state after receipt.
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.confirm_receive_success);
        loadOrderDetail();
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * After deletion there is nothing left to reload. A DeleteOrderEvent carrying the id goes to
     * EventBus.getDefault().post, and the screen closes.
     */
    @Override
    public void deleteOrderResult(ObjModeBean<String> objModeBean, String orderId) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.delete_order_success);
        DeleteOrderEvent event = new DeleteOrderEvent();
        // The id comes from the callback argument, not from the current order.
        event.setOrderId(orderId);
        EventBus.getDefault().post(event);
        onBackPressed();
    }

    @Override
    public void updatePostResult(ObjModeBean<String> objModeBean) {
        // The reload picks up the edited tracking number and company.
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.update_post_success);
        loadOrderDetail();
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void sendResult(ObjModeBean<String> objModeBean) {
        // The reload redraws the screen from the server's updated order.
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.send_success);
        loadOrderDetail();
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void getOrderDetailResult(ObjModeBean<OrderBean> objModeBean) {
        // A reply without data keeps the current order and screen unchanged; otherwise the new
        // order replaces it and the whole screen is redrawn.
        if (objModeBean.getData() != null) {
            order = objModeBean.getData();
            bindOrderInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing; both codes expect a PostCompanyBean under
        // "post_company".
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestCodeSelectSend: {
                    PostCompanyBean temp = data.getParcelableExtra("post_company");
                    // The label is null if no send dialog has been opened yet, and then the pick
                    // is dropped.
                    if (temp != null && sendPostCompanyView != null) {
                        sendPostCompanyView.setText(AppUtils.trimSafe(temp.getName()));
                        // The tag receives the company id that the dialog's confirm handler reads
                        // back.
                        sendPostCompanyView.setTag(temp.getCompid());
                    }
                }
                break;
                case requestCodeSelectUpdate: {
                    PostCompanyBean temp = data.getParcelableExtra("post_company");
                    if (temp != null && updatePostCompanyView != null) {
                        updatePostCompanyView.setText(AppUtils.trimSafe(temp.getName()));
                        updatePostCompanyView.setTag(temp.getCompid());
                    }
                }
                break;
            }
        }
    }
}
