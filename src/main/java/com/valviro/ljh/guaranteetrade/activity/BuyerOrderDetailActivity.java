/*
 * Shows one order from the buyer's side and runs the buyer's actions on it. The order passed in
 * the launching intent is bound at once, then replaced by the detail the server returns.
 * bindOrderInfo hides the optional rows and buttons, and bindOrderStatus shows them again
 * according to status, step and the after-sale fields, starting a countdown where a deadline
 * applies. Buttons lead to repaying through a pay-type popup, closing, confirming receipt,
 * deleting, entering return shipping with a video upload, or other screens. Presenters answer
 * through the view callbacks, and the success callbacks post events that make onOrderStatusChange
 * reload the detail.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.valviro.ljh.bean.PayInfoBean;
import com.valviro.ljh.bean.PayResultEvent;
import com.valviro.ljh.bean.PostCompanyBean;
import com.valviro.ljh.common.activity.BaseActivity;

import app.trade.view.CheckPayView;
import app.trade.view.OrderActionView;
import app.trade.view.OrderDetailView;

import app.shared.core.pay.alipay.AlipayPayer;
import app.shared.core.pay.model.PayResultCode;
import app.shared.core.pay.model.PayType;
import app.shared.core.pay.wechat.WechatPayTask;

import app.presenter.CheckPayPresenter;
import app.presenter.OrderDetailPresenter;
import app.presenter.OrderPresenter;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageSaver;
import app.util.ImageUploader;
import app.util.LinkTouchListener;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util.UriPathResolver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 买家订单详情
 */
public class BuyerOrderDetailActivity extends BaseActivity implements OrderDetailView, OrderActionView,
        CheckPayView, AlipayPayer.AliPayCallback {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_right)
    public ImageView ivRight;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_seller_nickname)
    public TextView tvSellerNickname;
    @BindView(R.id.sdv_goods)
    public SimpleDraweeView sdvGoods;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_subtitle)
    public TextView tvSubtitle;
    @BindView(R.id.tv_des)
    public TextView tvDes;
    @BindView(R.id.iv_status)
    public ImageView ivStatus;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_status_des)
    public TextView tvStatusDes;
    @BindView(R.id.tv_order_no)
    public TextView tvOrderNo;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.tv_pay_time)
    public TextView tvPayTime;
    @BindView(R.id.btn_close_trade)
    public Button btnCloseTrade;
    @BindView(R.id.btn_pay_now)
    public Button btnPayNow;
    @BindView(R.id.tv_real_amount)
    public TextView tvRealAmount;
    @BindView(R.id.btn_contact_seller)
    public Button btnContactSeller;
    @BindView(R.id.tv_last_post)
    public TextView tvLastPost;
    @BindView(R.id.tv_last_time)
    public TextView tvLastTime;
    @BindView(R.id.btn_view_post)
    public Button btnViewPost;
    @BindView(R.id.ll_post)
    public LinearLayout llPost;
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;
    @BindView(R.id.ll_address)
    public LinearLayout llAddress;
    @BindView(R.id.btn_update_post)
    public Button btnUpdatePost;
    @BindView(R.id.tv_send_time)
    public TextView tvSendTime;
    @BindView(R.id.tv_receive_time)
    public TextView tvReceiveTime;
    @BindView(R.id.btn_apply_refund)
    public Button btnApplyRefund;
    @BindView(R.id.tv_cancel_time)
    public TextView tvCancelTime;
    @BindView(R.id.ll_cancel_time)
    public LinearLayout llCancelTime;
    @BindView(R.id.btn_delete_order)
    public Button btnDeleteOrder;
    @BindView(R.id.btn_confirm_receive)
    public Button btnConfirmReceive;
    @BindView(R.id.tv_apply_refund_time)
    public TextView tvApplyRefundTime;
    @BindView(R.id.tv_agree_return_time)
    public TextView tvAgreeReturnTime;
    @BindView(R.id.tv_return_time)
    public TextView tvReturnTime;
    @BindView(R.id.tv_refund_time)
    public TextView tvRefundTime;
    @BindView(R.id.ll_send_time)
    public LinearLayout llSendTime;
    @BindView(R.id.ll_receive_time)
    public LinearLayout llReceiveTime;
    @BindView(R.id.ll_apply_refund_time)
    public LinearLayout llApplyRefundTime;
    @BindView(R.id.ll_agree_return_time)
    public LinearLayout llAgreeReturnTime;
    @BindView(R.id.ll_return_time)
    public LinearLayout llReturnTime;
    @BindView(R.id.ll_refund_time)
    public LinearLayout llRefundTime;
    @BindView(R.id.btn_apply_return)
    public Button btnApplyReturn;
    @BindView(R.id.tv_refund_mobile)
    public TextView tvRefundMobile;
    @BindView(R.id.tv_refund_address)
    public TextView tvRefundAddress;
    @BindView(R.id.ll_refund_address)
    public LinearLayout llRefundAddress;
    @BindView(R.id.ll_real_amount)
    public LinearLayout llRealAmount;
    @BindView(R.id.ll_pay_time)
    public LinearLayout llPayTime;
    @BindView(R.id.btn_input_order_no)
    public Button btnInputOrderNo;
    @BindView(R.id.btn_comment)
    public Button btnComment;
    @BindView(R.id.ll_comment_time)
    public LinearLayout llCommentTime;
    @BindView(R.id.tv_comment_time)
    public TextView tvCommentTime;
    /**
     * Channel used by payAgain and queryPayResult. It starts as WeChat and changes only through
     * the two rows of the pay-type popup. WeChat is sent to the server as payChannel "2" and
     * anything else as "1".
     */
    public PayType payChannel = PayType.WECHAT;
    /**
     * Only bindOrderStatus creates a timer, and it cancels the previous one first, so only the
     * newest countdown keeps ticking. onDestroy cancels whatever timer is left.
     */
    public OrderCountDownTimer countDownTimer;
    /**
     * The popup and its inflated content are built once by showPayTypePopup and reused on every
     * later show. rlPayType is the inner panel that gets the slide-in animation.
     */
    public PopupWindow payTypePopup;
    public View payTypeView;
    public RelativeLayout rlPayType;
    /**
     * Created lazily by each action method that needs it; onDestroy detaches it and sets it to
     * null, so a later action would create a new one.
     */
    public OrderPresenter orderPresenter;
    /**
     * Both are filled by payAgainResult from the server's pay info and read by queryPayResult, so
     * a payment check depends on a repay request having succeeded first.
     */
    public String outTradeNo, orderId;
    /**
     * Starts as the intent's copy and is replaced by each fresh detail in getOrderDetailResult.
     * Most actions return early while it is null.
     */
    public OrderBean order;
    public AlertDialog sendPostDialog;
    /**
     * postNo and postCompId keep the last confirmed return-shipping input, so the upload callback
     * can still send it after the video finishes. videoPath is the picked local file and videoUrl
     * the uploaded result; videoUrl is cleared when a new video is picked so an old upload is not
     * reused.
     */
    public String postNo, postCompId, videoPath, videoUrl;
    /**
     * Point at the views of the dialog opened most recently, so onActivityResult writes the chosen
     * carrier and thumbnail into that dialog. Each showSendPostDialog call replaces tvPostCompany
     * and ivVideo.
     */
    public TextView tvPostCompany, tvUpdatePostCompany;
    public ImageView ivVideo;
    public ImageUploader videoUploader;
    /**
     * Request codes for activity results. pickVideoRequest is also the permission request code,
     * which lets onRequestPermissionsResult resume picking after a grant.
     */
    public final int selectPostCompanyRequest = 1001, updatePostCompanyRequest = 1002, pickVideoRequest = 1003;
    /**
     * Drives the return-shipping submission once a video has been chosen. Progress updates the
     * loading text, success stores the URL and sends the shipping info, and failure drops the
     * loading dialog.
     */
    public ImageUploader.UploadListener uploadCallback = new ImageUploader.UploadListener() {
        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            // Percentage of bytes sent. Multiplying before dividing keeps integer precision; for
            // example 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
            int load = (int) (bytesWritten * 100 / totalSize);
            DialogHelper.getInstance().setLoadingText("正在上传视频" + load + "%");
        }

        @Override
        public void onSuccess(String videoPath) {
            // Kept so a later confirm in the same session can skip the upload. send is only
            // attempted while an order is bound.
            videoUrl = videoPath;
            if (order != null) {
                send(order.getId(), postNo, postCompId, videoUrl);
            }
        }

        @Override
        public void onFailure() {
            // videoPath stays set and videoUrl stays empty, so pressing confirm again uploads the
            // same file again.
            DialogHelper.getInstance().dismissLoading();
            AppUtils.showToast(getActivity(), "视频上传失败，请重试");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_order_detail);
        StatusBarUtils.setTransparent(getActivity());
        StatusBarUtils.setColor(this, R.color.white);
        // Views must be bound before initData, which writes to them through bindOrderInfo.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tvTitle.setText(R.string.order_detail);
        // Reads the order that start put under the "order" key. If the extra is missing, order
        // stays null, bindOrderInfo and loadOrderDetail return at once, and the screen stays
        // unfilled.
        order = getIntent().getParcelableExtra("order");
        // One uploader serves the whole screen, and its listener is uploadCallback.
        videoUploader = new ImageUploader(getActivity());
        videoUploader.setUploadListener(uploadCallback);
        // Binding the passed copy fills the screen before the network reply arrives. The reply
        // then rebinds with fresh data through getOrderDetailResult.
        bindOrderInfo();
        loadOrderDetail();
    }

    /**
     * Fills the fields that do not depend on status, then hides the optional rows and buttons so
     * bindOrderStatus starts from a known state. Without this reset, a reload after a status
     * change would leave rows or buttons from the previous state visible.
     */
    private void bindOrderInfo() {
        if (order == null) {
            return;
        }
        // Dashes are removed from the region part before the street is appended, so a residence of
        // "A-B-C" with addr "D" shows as "ABCD".
        tvAddress.setText(AppUtils.trimSafe(order.getResidence()).replace("-", "") +
                AppUtils.trimSafe(order.getAddr()));
        String mobile = AppUtils.trimSafe(order.getRecipients()) + "  " +
                AppUtils.trimSafe(order.getAddrMobileno());
        tvMobile.setText(mobile);
        // Only the first attachment becomes the goods image. With no attachments, no image is
        // loaded by this method.
        if (order.getAttachments() != null && order.getAttachments().size() > 0) {
            ImageLoader.load(getActivity(), sdvGoods, order.getAttachments().get(0).getFullFilepath(),
                    R.mipmap.ico_default, ScreenUtils.getInstance().dp2px(getActivity(), 8));
        }
        tvDes.setText(AppUtils.trimSafe(order.getRemark()));
        tvPrice.setText(AppUtils.formatPrice(order.getAmount()));
        // A seller without a company name is shown by a masked mobile number. The contact button
        // still dials the full number.
        if (!TextUtils.isEmpty(order.getCompany())) {
            tvSellerNickname.setText(AppUtils.trimSafe(order.getCompany()));
        } else {
            tvSellerNickname.setText(AppUtils.maskMobile(order.getMobileno()));
        }
        tvOrderNo.setText(AppUtils.trimSafe(order.getOrderNum()));
        tvCreateTime.setText(AppUtils.trimSafe(order.getCreateTime()));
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
        btnContactSeller.setVisibility(View.GONE);
        btnPayNow.setVisibility(View.GONE);
        btnViewPost.setVisibility(View.GONE);
        btnUpdatePost.setVisibility(View.GONE);
        btnApplyRefund.setVisibility(View.GONE);
        btnConfirmReceive.setVisibility(View.GONE);
        btnApplyReturn.setVisibility(View.GONE);
        btnInputOrderNo.setVisibility(View.GONE);
        btnComment.setVisibility(View.GONE);
        // Must run after the reset above, because its branches only turn rows and buttons back on.
        bindOrderStatus();
    }

    /**
     * Asks the server to start a new payment for this order through payChannel, and the reply
     * arrives in payAgainResult. It reads order without a null check and is reached only from the
     * pay button of the popup, which showPayTypePopup opens only while an order is bound.
     */
    public void payAgain() {
        if (orderPresenter == null) {
            orderPresenter = new OrderPresenter(this);
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", order.getId());
        if (payChannel == PayType.WECHAT) {
            paramMap.put("payChannel", "2");
        } else {
            paramMap.put("payChannel", "1");
        }
        paramMap.put("addrno", order.getAddrno());
        // The loading dialog stays up until payAgainResult or requestFailureWithCode dismisses it.
        DialogHelper.getInstance().showLoading(getActivity());
        orderPresenter.payAgain(AppUtils.addCommonParams(getActivity(), paramMap));
    }

    /**
     * Chooses what to show from status, and for status "2" from step and the after-sale fields
     * saleFlag and statusSale. The branches only make views visible and set texts, relying on the
     * reset in bindOrderInfo. A status without a case leaves the rows hidden and the status text
     * as it was.
     */
    private void bindOrderStatus() {
        // Any earlier countdown is stopped first. Otherwise it would keep ticking after a rebind
        // and overwrite tvStatusDes with the old deadline.
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The status is trimmed so padding around the code still matches a case.
        String status = AppUtils.trimSafe(order.getStatus());
        switch (status) {
            case "1":
                tvStatus.setText(R.string.pending_pay);
                // Touch handling and a transparent highlight are set for the spannable text that
                // setTime writes into this view.
                tvStatusDes.setOnTouchListener(new LinkTouchListener());
                tvStatusDes.setHighlightColor(Color.TRANSPARENT);
                // ten minutes to pay, counted from the order's creation time
                long payEndTime = DateUtils.getInstance().parseTime(order.getCreateTime()) +
                        600000L - AppUtils.toLong(order.getServerTime());
                // setTime runs once right away so the text is correct before the first tick.
                // Example: if the creation time parses to T and serverTime is T + 240000,
                // payEndTime is 600000 - 240000 = 360000 ms, shown as 6 minutes 0 seconds and
                // counted down each second. A deadline already passed gives zero or less, which
                // setTime shows as zeros, and no timer starts.
                setTime(payEndTime);
                if (payEndTime > 0) {
                    countDownTimer = new OrderCountDownTimer(payEndTime, 1000);
                    countDownTimer.start();
                }
                ivStatus.setImageResource(R.mipmap.pic_pending_pay);
                btnCloseTrade.setVisibility(View.VISIBLE);
                btnContactSeller.setVisibility(View.VISIBLE);
                btnPayNow.setVisibility(View.VISIBLE);
                break;
            case "2":
                // In this status the order has an amount and a pay time, so both rows are shown
                // before the step decides the rest.
                llRealAmount.setVisibility(View.VISIBLE);
                tvRealAmount.setText(getString(R.string.rmb, AppUtils.formatPrice(order.getAmount())));
                llPayTime.setVisibility(View.VISIBLE);
                tvPayTime.setText(AppUtils.trimSafe(order.getPayTime()));
                String step = AppUtils.trimSafe(order.getStep());
                // There are cases for steps "0" to "4". Any other step shows only the amount and
                // pay time rows.
                switch (step) {
                    case "0":
                        // saleFlag "1" is tested before statusSale, so an open after-sale request
                        // hides the refund and refusal texts. Only the last branch shows the
                        // refund button.
                        if (AppUtils.trimSafe(order.getSaleFlag()).equals("1")) {
                            tvStatus.setText(R.string.pending_handle);
                            tvStatusDes.setText(getString(R.string.reason_des, AppUtils.trimSafe(order.getDesSale())));
                            ivStatus.setImageResource(R.mipmap.pic_pending_handle);
                            llApplyRefundTime.setVisibility(View.VISIBLE);
                            tvApplyRefundTime.setText(AppUtils.trimSafe(order.getSaleTime()));
                        } else if (AppUtils.trimSafe(order.getStatusSale()).equals("2")) {
                            tvStatus.setText(R.string.refund_success);
                            tvStatusDes.setText(getString(R.string.refund_success_des,
                                    AppUtils.formatPrice(order.getRefundamount())));
                            ivStatus.setImageResource(R.mipmap.pic_refund_success);
                            llApplyRefundTime.setVisibility(View.VISIBLE);
                            tvApplyRefundTime.setText(AppUtils.trimSafe(order.getSaleTime()));
                            llRefundTime.setVisibility(View.VISIBLE);
                            tvRefundTime.setText(AppUtils.trimSafe(order.getGetTimeSale()));
                        } else {
                            // statusSale "5" changes only the texts. The image and the refund
                            // button are the same as in the plain waiting state, so the refund
                            // button still shows.
                            if (AppUtils.trimSafe(order.getStatusSale()).equals("5")) {
                                tvStatus.setText(R.string.refuse_refund_title);
                                tvStatusDes.setText(getString(R.string.reason_des, AppUtils.trimSafe(order.getReasonSale())));
                            } else {
                                tvStatus.setText(R.string.pending_send);
                                tvStatusDes.setText(R.string.pending_send_des);
                            }
                            ivStatus.setImageResource(R.mipmap.pic_pending_send);
                            btnApplyRefund.setVisibility(View.VISIBLE);
                        }
                        btnContactSeller.setVisibility(View.VISIBLE);
                        break;
                    // After the seller ships, the latest tracking entry, the send time, and the
                    // view-tracking and confirm-receipt buttons are shown.
                    case "1":
                        tvStatus.setText(R.string.pending_receive);
                        tvStatusDes.setText(R.string.pending_receive_des);
                        ivStatus.setImageResource(R.mipmap.pic_pending_receive);
                        showLatestTrace();
                        llSendTime.setVisibility(View.VISIBLE);
                        tvSendTime.setText(AppUtils.trimSafe(order.getSendTime()));
                        btnContactSeller.setVisibility(View.VISIBLE);
                        btnViewPost.setVisibility(View.VISIBLE);
                        btnConfirmReceive.setVisibility(View.VISIBLE);
                        break;
                    // Step "2" splits on saleFlag. With "1", statusSale "1" to "3" choose the
                    // return stage, and any other statusSale under that flag shows only the times
                    // and the contact button. Without the flag, the screen shows either a finished
                    // return (statusSale "4") or the received state with the return-window
                    // countdown.
                    case "2":
                        llSendTime.setVisibility(View.VISIBLE);
                        tvSendTime.setText(AppUtils.trimSafe(order.getSendTime()));
                        llReceiveTime.setVisibility(View.VISIBLE);
                        tvReceiveTime.setText(AppUtils.trimSafe(order.getGetTime()));
                        btnContactSeller.setVisibility(View.VISIBLE);
                        if (AppUtils.trimSafe(order.getSaleFlag()).equals("1")) {
                            String statusSale = AppUtils.trimSafe(order.getStatusSale());
                            switch (statusSale) {
                                case "1":
                                    showLatestTrace();
                                    tvStatus.setText(R.string.buyer_apply_return);
                                    tvStatusDes.setText(getString(R.string.reason_des, AppUtils.trimSafe(order.getDesSale())));
                                    ivStatus.setImageResource(R.mipmap.pic_apply_return);
                                    llApplyRefundTime.setVisibility(View.VISIBLE);
                                    tvApplyRefundTime.setText(AppUtils.trimSafe(order.getSaleTime()));
                                    break;
                                case "2":
                                    showLatestTrace();
                                    tvStatus.setText(R.string.agree_return_title);
                                    tvStatusDes.setText(R.string.agree_return_des);
                                    ivStatus.setImageResource(R.mipmap.pic_agree_return);
                                    // The return address replaces the buyer's own address here,
                                    // and the same swap is done for statusSale "3" and for the
                                    // finished return.
                                    llAddress.setVisibility(View.GONE);
                                    llRefundAddress.setVisibility(View.VISIBLE);
                                    String refundAddress = AppUtils.trimSafe(order.getRecipientsSale()) +
                                            "  " + AppUtils.trimSafe(order.getAddrMobilenoSale());
                                    tvRefundMobile.setText(refundAddress);
                                    tvRefundAddress.setText(AppUtils.trimSafe(order.getResidenceSale()).replace("-", "") +
                                            AppUtils.trimSafe(order.getAddrSale()));
                                    llApplyRefundTime.setVisibility(View.VISIBLE);
                                    tvApplyRefundTime.setText(AppUtils.trimSafe(order.getSaleTime()));
                                    llAgreeReturnTime.setVisibility(View.VISIBLE);
                                    tvAgreeReturnTime.setText(AppUtils.trimSafe(order.getHandleTimeSale()));
                                    // This is the only state that offers entering the return
                                    // tracking number through showSendPostDialog.
                                    btnInputOrderNo.setVisibility(View.VISIBLE);
                                    break;
                                case "3":
                                    // Tracking here comes from the return shipment's list instead
                                    // of the original shipment's.
                                    showSaleTrace();
                                    tvStatus.setText(R.string.return_pending_receive);
                                    tvStatusDes.setText(R.string.return_pending_receive_des);
                                    ivStatus.setImageResource(R.mipmap.pic_return_pending_receive);
                                    llAddress.setVisibility(View.GONE);
                                    llRefundAddress.setVisibility(View.VISIBLE);
                                    String refundAddress2 = AppUtils.trimSafe(order.getRecipientsSale()) +
                                            "  " + AppUtils.trimSafe(order.getAddrMobilenoSale());
                                    tvRefundMobile.setText(refundAddress2);
                                    tvRefundAddress.setText(AppUtils.trimSafe(order.getResidenceSale()).replace("-", "") +
                                            AppUtils.trimSafe(order.getAddrSale()));
                                    llApplyRefundTime.setVisibility(View.VISIBLE);
                                    tvApplyRefundTime.setText(AppUtils.trimSafe(order.getSaleTime()));
                                    llAgreeReturnTime.setVisibility(View.VISIBLE);
                                    tvAgreeReturnTime.setText(AppUtils.trimSafe(order.getHandleTimeSale()));
                                    llReturnTime.setVisibility(View.VISIBLE);
                                    tvReturnTime.setText(AppUtils.trimSafe(order.getSendTimeSale()));
                                    btnViewPost.setVisibility(View.VISIBLE);
                                    // The update button opens showUpdatePostDialog, which is
                                    // prefilled with the return shipment already entered.
                                    btnUpdatePost.setVisibility(View.VISIBLE);
                                    break;
                            }
                        } else {
                            showLatestTrace();
                            // A finished return shows the return address and every after-sale time
                            // row, including the refund time.
                            if (AppUtils.trimSafe(order.getStatusSale()).equals("4")) {
                                tvStatus.setText(R.string.refund_success);
                                tvStatusDes.setText(getString(R.string.refund_success_des,
                                        AppUtils.formatPrice(order.getRefundamount())));
                                ivStatus.setImageResource(R.mipmap.pic_return_success);
                                llAddress.setVisibility(View.GONE);
                                llRefundAddress.setVisibility(View.VISIBLE);
                                String refundAddress2 = AppUtils.trimSafe(order.getRecipientsSale()) +
                                        "  " + AppUtils.trimSafe(order.getAddrMobilenoSale());
                                tvRefundMobile.setText(refundAddress2);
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
                                // Time left in the return window: cacheTimeoutMinutes converted to
                                // milliseconds after the receive time, minus the server's current
                                // time. Example: with 60 minutes and a receive time 1800000 ms
                                // before serverTime, autoConfirm = 3600000 - 1800000 = 1800000 ms,
                                // so the return button shows and the countdown starts at 30
                                // minutes.
                                long autoConfirm = AppUtils.cacheTimeoutMinutes * 60 * 1000 +
                                        DateUtils.getInstance().parseTime(order.getGetTime()) -
                                        AppUtils.toLong(order.getServerTime());
                                // The return button is offered only while the window is still
                                // open, and this also applies after a refused return (statusSale
                                // "6").
                                if (autoConfirm > 0) {
                                    btnApplyReturn.setVisibility(View.VISIBLE);
                                }
                                // A refused return shows the refusal reason and no countdown.
                                // Otherwise setTime writes the countdown text and a timer keeps it
                                // current.
                                if (AppUtils.trimSafe(order.getStatusSale()).equals("6")) {
                                    tvStatus.setText(R.string.refuse_return_title);
                                    tvStatusDes.setText(getString(R.string.reason_des, AppUtils.trimSafe(order.getReasonSale())));
                                } else {
                                    tvStatus.setText(R.string.received);
                                    setTime(autoConfirm);
                                    if (autoConfirm > 0) {
                                        countDownTimer = new OrderCountDownTimer(autoConfirm, 1000);
                                        countDownTimer.start();
                                    }
                                }
                                ivStatus.setImageResource(R.mipmap.pic_received);
                            }
                            btnViewPost.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "3":
                        tvStatus.setText(R.string.pending_comment);
                        // statusSale "2" and "4" both count as refunded here. "4" also shows the
                        // return-shipping rows and the return shipment's tracking.
                        if (AppUtils.trimSafe(order.getStatusSale()).equals("2") ||
                                AppUtils.trimSafe(order.getStatusSale()).equals("4")) {
                            tvStatusDes.setText(getString(R.string.refund_success_des,
                                    AppUtils.formatPrice(order.getRefundamount())));
                            llApplyRefundTime.setVisibility(View.VISIBLE);
                            tvApplyRefundTime.setText(AppUtils.trimSafe(order.getSaleTime()));
                            if (AppUtils.trimSafe(order.getStatusSale()).equals("2")) {
                                ivStatus.setImageResource(R.mipmap.pic_refund_success);
                            } else {
                                ivStatus.setImageResource(R.mipmap.pic_returned);
                                llAgreeReturnTime.setVisibility(View.VISIBLE);
                                tvAgreeReturnTime.setText(AppUtils.trimSafe(order.getHandleTimeSale()));
                                llReturnTime.setVisibility(View.VISIBLE);
                                tvReturnTime.setText(AppUtils.trimSafe(order.getSendTimeSale()));
                                showSaleTrace();
                                llSendTime.setVisibility(View.VISIBLE);
                                tvSendTime.setText(AppUtils.trimSafe(order.getSendTime()));
                                llReceiveTime.setVisibility(View.VISIBLE);
                                tvReceiveTime.setText(AppUtils.trimSafe(order.getGetTime()));
                            }
                            llRefundTime.setVisibility(View.VISIBLE);
                            // The refund time falls back to the handling time when getGetTimeSale
                            // is empty.
                            if (!TextUtils.isEmpty(order.getGetTimeSale())) {
                                tvRefundTime.setText(AppUtils.trimSafe(order.getGetTimeSale()));
                            } else {
                                tvRefundTime.setText(AppUtils.trimSafe(order.getHandleTimeSale()));
                            }
                        } else {
                            tvStatusDes.setText(R.string.pending_comment_des);
                            ivStatus.setImageResource(R.mipmap.pic_received);
                            showLatestTrace();
                            llSendTime.setVisibility(View.VISIBLE);
                            tvSendTime.setText(AppUtils.trimSafe(order.getSendTime()));
                            llReceiveTime.setVisibility(View.VISIBLE);
                            tvReceiveTime.setText(AppUtils.trimSafe(order.getGetTime()));
                        }
                        btnContactSeller.setVisibility(View.VISIBLE);
                        btnComment.setVisibility(View.VISIBLE);
                        // The view-tracking button appears only when the order has a tracking
                        // number in getPostorder.
                        if (!TextUtils.isEmpty(order.getPostorder())) {
                            btnViewPost.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "4":
                        tvStatus.setText(R.string.commented);
                        if (AppUtils.trimSafe(order.getStatusSale()).equals("2") ||
                                AppUtils.trimSafe(order.getStatusSale()).equals("4")) {
                            tvStatusDes.setText(getString(R.string.refund_success_des,
                                    AppUtils.formatPrice(order.getRefundamount())));
                            llApplyRefundTime.setVisibility(View.VISIBLE);
                            tvApplyRefundTime.setText(AppUtils.trimSafe(order.getSaleTime()));
                            llRefundTime.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(order.getGetTimeSale())) {
                                tvRefundTime.setText(AppUtils.trimSafe(order.getGetTimeSale()));
                            } else {
                                tvRefundTime.setText(AppUtils.trimSafe(order.getHandleTimeSale()));
                            }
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
                        } else {
                            tvStatusDes.setText(R.string.commented_des);
                            ivStatus.setImageResource(R.mipmap.pic_commented);
                            showLatestTrace();
                            llSendTime.setVisibility(View.VISIBLE);
                            tvSendTime.setText(AppUtils.trimSafe(order.getSendTime()));
                            llReceiveTime.setVisibility(View.VISIBLE);
                            tvReceiveTime.setText(AppUtils.trimSafe(order.getGetTime()));
                        }
                        // Step "4" follows step "3" but adds the comment time and does not show
                        // the comment button.
                        llCommentTime.setVisibility(View.VISIBLE);
                        tvCommentTime.setText(AppUtils.trimSafe(order.getEvalTime()));
                        btnContactSeller.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(order.getPostorder())) {
                            btnViewPost.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                break;
            // Statuses "5", "4" and "6" are closed trades. "5" and "4" differ only in their
            // description and offer deleting. "6" also shows the paid amount and pay time with the
            // close reason, and offers no delete button.
            case "5":
                tvStatus.setText(R.string.trade_close);
                tvStatusDes.setText(R.string.timeout_trade_close_des);
                ivStatus.setImageResource(R.mipmap.pic_buyer_trade_close);
                llCancelTime.setVisibility(View.VISIBLE);
                tvCancelTime.setText(AppUtils.trimSafe(order.getCancelTime()));
                btnContactSeller.setVisibility(View.VISIBLE);
                btnDeleteOrder.setVisibility(View.VISIBLE);
                break;
            case "4":
                tvStatus.setText(R.string.trade_close);
                tvStatusDes.setText(R.string.buyer_trade_close_des);
                ivStatus.setImageResource(R.mipmap.pic_buyer_trade_close);
                llCancelTime.setVisibility(View.VISIBLE);
                tvCancelTime.setText(AppUtils.trimSafe(order.getCancelTime()));
                btnContactSeller.setVisibility(View.VISIBLE);
                btnDeleteOrder.setVisibility(View.VISIBLE);
                break;
            case "6":
                tvStatus.setText(R.string.trade_close);
                tvStatusDes.setText(getString(R.string.trade_close_des, AppUtils.trimSafe(order.getReason())));
                ivStatus.setImageResource(R.mipmap.pic_trade_close);
                llRealAmount.setVisibility(View.VISIBLE);
                tvRealAmount.setText(getString(R.string.rmb, AppUtils.formatPrice(order.getAmount())));
                llPayTime.setVisibility(View.VISIBLE);
                tvPayTime.setText(AppUtils.trimSafe(order.getPayTime()));
                llCancelTime.setVisibility(View.VISIBLE);
                tvCancelTime.setText(AppUtils.trimSafe(order.getCancelTime()));
                btnContactSeller.setVisibility(View.VISIBLE);
                break;
            // Unknown statuses leave the rows and buttons that bindOrderInfo hid still hidden.
            default:
                break;
        }
    }

    /**
     * Asks the server whether the payment went through, using the orderId and outTradeNo saved by
     * payAgainResult. The answer comes to checkOrderPayResult or checkOrderPayFail. A new
     * presenter is made for each check.
     */
    private void queryPayResult() {
        if (order == null) {
            return;
        }
        CheckPayPresenter presenter = new CheckPayPresenter(this);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", orderId);
        if (payChannel == PayType.WECHAT) {
            paramMap.put("payChannel", "2");
        } else {
            paramMap.put("payChannel", "1");
        }
        paramMap.put("outTradeNo", outTradeNo);
        // Only the loading text is changed here; no new loading dialog is shown.
        DialogHelper.getInstance().setLoadingText(getString(R.string.operate_pay_result));
        presenter.checkOrderPay(AppUtils.addCommonParams(getActivity(), paramMap));
    }

    /**
     * Asks the user to confirm before cancelling the order. Only the ok button's listener sends
     * the request, and closeTradeResult handles the reply.
     */
    private void confirmCloseTrade() {
        if (order == null) {
            return;
        }
        DialogHelper.getInstance().showTwoButtonDialog(getActivity(),
                getString(R.string.warning_tip), getString(R.string.buyer_close_trade_tips),
                getString(R.string.cancel), getString(R.string.ok), null, view -> {
                    if (orderPresenter == null) {
                        orderPresenter = new OrderPresenter(this);
                    }
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("id", order.getId());
                    DialogHelper.getInstance().showLoading(getActivity());
                    orderPresenter.cancelOrder(AppUtils.addCommonParams(getActivity(), paramMap));
                });
    }

    /**
     * Uses the same confirm-then-request pattern, and the reply arrives in confirmReceiveResult.
     */
    private void confirmReceive() {
        if (order == null) {
            return;
        }
        DialogHelper.getInstance().showTwoButtonDialog(getActivity(),
                getString(R.string.warning_tip), getString(R.string.buyer_confirm_receive_tips),
                getString(R.string.cancel), getString(R.string.ok), null, view -> {
                    if (orderPresenter == null) {
                        orderPresenter = new OrderPresenter(this);
                    }
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("id", order.getId());
                    DialogHelper.getInstance().showLoading(getActivity());
                    orderPresenter.confirmOrder(AppUtils.addCommonParams(getActivity(), paramMap));
                });
    }

    /**
     * The reply arrives in deleteOrderResult, which also closes this screen.
     */
    private void confirmDeleteOrder() {
        if (order == null) {
            return;
        }
        DialogHelper.getInstance().showTwoButtonDialog(getActivity(),
                getString(R.string.delete_order), getString(R.string.delete_tips),
                getString(R.string.cancel), getString(R.string.confirm_delete), null, view -> {
                    if (orderPresenter == null) {
                        orderPresenter = new OrderPresenter(this);
                    }
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("id", order.getId());
                    DialogHelper.getInstance().showLoading(getActivity());
                    orderPresenter.deleteOrder(AppUtils.addCommonParams(getActivity(), paramMap));
                });
    }

    /**
     * Submits the return tracking number, carrier id and uploaded video URL. It is called from the
     * upload callback, or directly when the URL already exists. It shows no loading itself because
     * the dialog's confirm button already did; sendResult or requestFailureWithCode dismisses it.
     */
    public void send(String orderId, String postNo, String compId, String videoUrl) {
        if (orderPresenter == null) {
            orderPresenter = new OrderPresenter(this);
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", orderId);
        paramMap.put("compid", compId);
        paramMap.put("postorder", postNo);
        paramMap.put("videoUrl", videoUrl);
        orderPresenter.sendGoods(AppUtils.addCommonParams(getActivity(), paramMap));
    }

    /**
     * Lets any app that can return video content pick one, limited to local data by the
     * EXTRA_LOCAL_ONLY key. Every launch failure ends in the same toast, and a result comes back
     * to onActivityResult under pickVideoRequest.
     */
    public void pickVideoFromDocument() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择视频"), pickVideoRequest);
        } catch (android.content.ActivityNotFoundException ex) {
            AppUtils.showToastRes(BuyerOrderDetailActivity.this, R.string.gallery_invalid);
        } catch (SecurityException e) {
            AppUtils.showToastRes(BuyerOrderDetailActivity.this, R.string.gallery_invalid);
        } catch (Exception e) {
            AppUtils.showToastRes(BuyerOrderDetailActivity.this, R.string.gallery_invalid);
        }
    }

    /**
     * pickVideo uses this on API 19 and later. Launch failures show the same toast as
     * pickVideoFromDocument.
     */
    public void pickVideoFromMediaStore() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
        intent.setType("video/*");
        try {
            startActivityForResult(Intent.createChooser(intent, "选择视频"), pickVideoRequest);
        } catch (android.content.ActivityNotFoundException ex) {
            AppUtils.showToastRes(BuyerOrderDetailActivity.this, R.string.gallery_invalid);
        } catch (SecurityException e) {
            AppUtils.showToastRes(BuyerOrderDetailActivity.this, R.string.gallery_invalid);
        } catch (Exception e) {
            AppUtils.showToastRes(BuyerOrderDetailActivity.this, R.string.gallery_invalid);
        }
    }

    /**
     * Fetches the current order by id, and the reply goes to getOrderDetailResult, which rebinds
     * the screen. It is called at start, after status and after-sale events, and after a countdown
     * ends.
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
     * Opens the pay-type picker. A second call while the picker is showing does nothing, and the
     * guards are wrapped so an exception from them is only logged.
     */
    private void showPayTypePopup() {
        try {
            if (order == null) {
                return;
            }
            if (payTypePopup != null && payTypePopup.isShowing()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built once. The selection icons are set from payChannel only here; after that the row
        // listeners keep the icons and payChannel in step, so a choice survives closing and
        // reopening.
        if (payTypeView == null) {
            payTypeView = View.inflate(this, R.layout.pop_select_pay_type, null);
            rlPayType = payTypeView.findViewById(R.id.rl_type);
            ImageView ivWechat = payTypeView.findViewById(R.id.iv_wechat_selected);
            ImageView ivAlipay = payTypeView.findViewById(R.id.iv_alipay_selected);
            if (payChannel == PayType.ALIPAY) {
                ivWechat.setImageResource(R.mipmap.ico_nochoose);
                ivAlipay.setImageResource(R.mipmap.ico_choose);
            } else {
                ivWechat.setImageResource(R.mipmap.ico_choose);
                ivAlipay.setImageResource(R.mipmap.ico_nochoose);
            }
            // Tapping the backdrop or the close icon dismisses without paying, and payChannel
            // keeps the last choice.
            payTypeView.setOnClickListener(v -> payTypePopup.dismiss());
            payTypeView.findViewById(R.id.iv_close).setOnClickListener(v -> payTypePopup.dismiss());
            payTypeView.findViewById(R.id.ll_wechat).setOnClickListener(v -> {
                payChannel = PayType.WECHAT;
                ivWechat.setImageResource(R.mipmap.ico_choose);
                ivAlipay.setImageResource(R.mipmap.ico_nochoose);
            });
            payTypeView.findViewById(R.id.ll_alipay).setOnClickListener(v -> {
                payChannel = PayType.ALIPAY;
                ivWechat.setImageResource(R.mipmap.ico_nochoose);
                ivAlipay.setImageResource(R.mipmap.ico_choose);
            });
        }
        // The amount and the pay listener are set on every show so they use the order that is
        // currently bound.
        TextView tvAmount = payTypeView.findViewById(R.id.tv_amount);
        tvAmount.setText(AppUtils.trimSafe(AppUtils.formatPrice(order.getAmount())));
        payTypeView.findViewById(R.id.btn_pay).setOnClickListener(v -> {
            payTypePopup.dismiss();
            payAgain();
        });
        // Both animations restart on each opening, so the backdrop fades in and the panel slides
        // up every time.
        payTypeView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        rlPayType.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));
        if (payTypePopup == null) {
            payTypePopup = new PopupWindow(this);
            payTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            payTypePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x66000000);
            payTypePopup.setBackgroundDrawable(dw);
            // The popup is not focusable but accepts outside touches. The full-screen content view
            // catches taps around the panel and dismisses it.
            payTypePopup.setFocusable(false);
            payTypePopup.setOutsideTouchable(true);
        }
        payTypePopup.setContentView(payTypeView);
        // tvTitle only supplies the window to attach to; the full-size popup is placed with bottom
        // gravity.
        payTypePopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        payTypePopup.update();
    }

    /**
     * Builds a new return-shipping dialog each time, asking for a tracking number, a carrier and a
     * video. Field references to its views are replaced so results from the carrier picker and the
     * video picker land in this dialog. Typed text lives only in the dialog, while videoPath and
     * videoUrl stay in fields across openings.
     */
    private void showSendPostDialog() {
        try {
            if (order == null) {
                return;
            }
            if (sendPostDialog != null && sendPostDialog.isShowing()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sendPostDialog = new AlertDialog.Builder(getActivity()).create();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.dialog_after_sale_send, null);
            EditText edtPostNo = view.findViewById(R.id.edt_post_no);
            tvPostCompany = view.findViewById(R.id.tv_post_company);
            ivVideo = view.findViewById(R.id.iv_video);
            // The keyboard is hidden before leaving for the carrier list, and the result comes
            // back to onActivityResult with selectPostCompanyRequest.
            tvPostCompany.setOnClickListener(v -> {
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, false);
                SelectPostActivity.start(this, selectPostCompanyRequest);
            });
            ivVideo.setOnClickListener(v -> {
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, false);
                // Camera and storage must both be granted before picking. Otherwise the request
                // uses pickVideoRequest, so onRequestPermissionsResult can start picking once both
                // are granted.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    pickVideo();
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, pickVideoRequest);
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, false);
                sendPostDialog.dismiss();
            });
            view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                // postNo and postCompId go to fields instead of locals because uploadCallback
                // sends them after the upload finishes. The carrier id is the tag set in
                // onActivityResult.
                postNo = edtPostNo.getText().toString().trim();
                postCompId = tvPostCompany.getTag().toString();
                // The checks run in order: tracking number, carrier, then a picked video. The
                // first missing item shows its toast and nothing is sent.
                if (TextUtils.isEmpty(postNo)) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_post_no);
                    return;
                }
                if (TextUtils.isEmpty(postCompId) || TextUtils.isEmpty(tvPostCompany.getText().toString())) {
                    AppUtils.showToastRes(getActivity(), R.string.select_post_company);
                    return;
                }
                if (TextUtils.isEmpty(videoPath)) {
                    AppUtils.showToastRes(getActivity(), R.string.select_upload_video);
                    return;
                }
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, false);
                DialogHelper.getInstance().showLoading(getActivity());
                // A video already uploaded in an earlier attempt is reused. Otherwise the upload
                // runs, and uploadCallback sends the data on success.
                if (!TextUtils.isEmpty(videoUrl)) {
                    send(order.getId(), postNo, postCompId, videoUrl);
                } else {
                    videoUploader.upload(videoPath);
                }
            });
            // The custom view is set after show, and the window is sized and styled after that.
            sendPostDialog.show();
            sendPostDialog.setContentView(view);
            sendPostDialog.setCanceledOnTouchOutside(false);
            sendPostDialog.setCancelable(false);
            WindowManager.LayoutParams p = sendPostDialog.getWindow().getAttributes();
            // The dialog is as wide as the activity minus 75 dp of margin, and its height wraps
            // the content.
            p.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) -
                    ScreenUtils.getInstance().dp2px(getActivity(), 75);
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            sendPostDialog.getWindow().setAttributes(p);
            sendPostDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Clearing this flag lets the EditText receive the soft keyboard inside the
            // AlertDialog window.
            sendPostDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // The keyboard opens after 300 ms, once the dialog window is up.
            new Handler().postDelayed(() -> AppUtils.toggleKeyboard(getActivity(), edtPostNo, true),
                    300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edits the return shipment already entered. It is prefilled from the order's sale tracking
     * number, carrier name and carrier id tag, and the carrier picker returns under
     * updatePostCompanyRequest. Unlike the send dialog, it needs no video and is dismissed before
     * the request is sent.
     */
    private void showUpdatePostDialog() {
        if (order == null) {
            return;
        }
        try {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.dialog_update_post, null);
            EditText edtPostNo = view.findViewById(R.id.edt_post_no);
            edtPostNo.setText(AppUtils.trimSafe(order.getPostorderSale()));
            tvUpdatePostCompany = view.findViewById(R.id.tv_post_company);
            tvUpdatePostCompany.setText(AppUtils.trimSafe(order.getCompnameSale()));
            tvUpdatePostCompany.setTag(order.getPostcompidSale());
            tvUpdatePostCompany.setOnClickListener(v -> {
                SelectPostActivity.start(this, updatePostCompanyRequest);
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, false);
                dialog.dismiss();
            });
            // Validation matches the send dialog without the video check. compId comes from the
            // tag that is prefilled or replaced by onActivityResult.
            view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                String postNo = edtPostNo.getText().toString().trim();
                String compId = tvUpdatePostCompany.getTag().toString();
                if (TextUtils.isEmpty(postNo)) {
                    AppUtils.showToastRes(getActivity(), R.string.hint_post_no);
                    return;
                }
                if (TextUtils.isEmpty(compId) || TextUtils.isEmpty(tvUpdatePostCompany.getText().toString())) {
                    AppUtils.showToastRes(getActivity(), R.string.select_post_company);
                    return;
                }
                AppUtils.toggleKeyboard(getActivity(), edtPostNo, false);
                dialog.dismiss();
                updatePost(order.getId(), postNo, compId);
            });
            dialog.show();
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) -
                    ScreenUtils.getInstance().dp2px(getActivity(), 75);
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(p);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            new Handler().postDelayed(() -> AppUtils.toggleKeyboard(getActivity(), edtPostNo, true),
                    300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launcher used by other screens. The order travels as a parcelable under "order" and is read
     * back in initData.
     */
    public static void start(Context context, OrderBean order) {
        Intent starter = new Intent(context, BuyerOrderDetailActivity.class);
        starter.putExtra("order", order);
        AppUtils.startActivitySafely(context, starter);
    }

    /**
     * Shows loading and sends the changed tracking data; the reply goes to updatePostResult.
     */
    public void updatePost(String orderId, String postNo, String compId) {
        if (orderPresenter == null) {
            orderPresenter = new OrderPresenter(this);
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", orderId);
        paramMap.put("compid", compId);
        paramMap.put("postorder", postNo);
        DialogHelper.getInstance().showLoading(getActivity());
        orderPresenter.updatePost(AppUtils.addCommonParams(getActivity(), paramMap));
    }

    /**
     * Saves the trade numbers for queryPayResult, then hands the pay info to the SDK for the
     * chosen channel. WeChat reports back through a PayResultEvent to onWechatPayResult, and
     * Alipay reports through onAliPayResult; both end in handlePayResult.
     */
    @Override
    public void payAgainResult(ObjModeBean<PayInfoBean> pay) {
        DialogHelper.getInstance().dismissLoading();
        PayInfoBean payInfo = pay.getData();
        outTradeNo = payInfo.getOutTradeNo();
        orderId = payInfo.getOrderId();
        if (payChannel == PayType.WECHAT) {
            // The WeChat app id comes from the server's pay info.
            WechatPayTask task = new WechatPayTask(this, AppUtils.trimSafe(payInfo.getAppid()));
            task.pay(payInfo);
        } else {
            // This activity is both the context and the result callback for Alipay.
            AlipayPayer payer = new AlipayPayer(this, this);
            payer.pay(payInfo.getAlipayOrderStr());
        }
    }

    /**
     * Return shipping was saved: closes the send dialog if there is one and posts a status change
     * so the detail is reloaded.
     */
    @Override
    public void sendResult(ObjModeBean<String> success) {
        DialogHelper.getInstance().dismissLoading();
        try {
            if (sendPostDialog != null) {
                sendPostDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showToastRes(getActivity(), R.string.input_post_info_success);
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void closeTradeResult(ObjModeBean<String> success) {
        DialogHelper.getInstance().dismissLoading();
        // The close succeeded. The status event leads to a reload that redraws the screen from the
        // server's state.
        AppUtils.showToastRes(getActivity(), R.string.trade_close_success);
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * A reply without data keeps the current order and screen.
     */
    @Override
    public void getOrderDetailResult(ObjModeBean<OrderBean> orderBean) {
        if (orderBean.getData() != null) {
            order = orderBean.getData();
            bindOrderInfo();
        }
    }

    @Subscribe
    public void onWechatPayResult(PayResultEvent event) {
        handlePayResult(event.getStatus());
    }

    @Override
    public void onAliPayResult(PayResultCode status) {
        handlePayResult(status);
    }

    /**
     * A success code is only the client's report, so the server is asked before anything changes.
     * A failure code shows a toast, and any other code does nothing.
     */
    private void handlePayResult(PayResultCode status) {
        if (status == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
            queryPayResult();
        } else if (status == PayResultCode.PAY_RESULT_CODE_FAIL) {
            AppUtils.showToastRes(BuyerOrderDetailActivity.this, R.string.pay_fail);
        }
    }

    /**
     * Posts a status change, which reaches any subscriber, including this screen's reload handler.
     */
    @Override
    public void checkOrderPayResult(ObjModeBean<String> success) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.pay_success);
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Also posts a status change, so the screen reloads whatever state the server now holds.
     */
    @Override
    public void checkOrderPayFail(String message) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.pay_success);
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void updatePostResult(ObjModeBean<String> success) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.update_post_success);
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void confirmReceiveResult(ObjModeBean<String> success) {
        // Receipt confirmed. The reload triggered by the status event redraws the screen with the
        // server's state.
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.buyer_confirm_receive_success);
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Other screens get the deleted id through DeleteOrderEvent, and this screen then closes.
     */
    @Override
    public void deleteOrderResult(ObjModeBean<String> success, String orderId) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.delete_order_success);
        DeleteOrderEvent event = new DeleteOrderEvent();
        event.setOrderId(orderId);
        EventBus.getDefault().post(event);
        onBackPressed();
    }

    /**
     * Shared failure path for the presenter requests: it drops any loading dialog and shows the
     * server's message.
     */
    @Override
    public void requestFailureWithCode(int code, String errorMessage) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), errorMessage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only successful results are handled, so a cancelled picker leaves the dialog unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Writes the chosen carrier into the send dialog; the tag holds the id that
                // confirm reads.
                case selectPostCompanyRequest:
                    PostCompanyBean post = data.getParcelableExtra("post_company");
                    if (post != null && tvPostCompany != null) {
                        tvPostCompany.setText(AppUtils.trimSafe(post.getName()));
                        tvPostCompany.setTag(post.getCompid());
                    }
                    break;
                case updatePostCompanyRequest:
                    PostCompanyBean updatePost = data.getParcelableExtra("post_company");
                    if (updatePost != null && tvUpdatePostCompany != null) {
                        tvUpdatePostCompany.setText(AppUtils.trimSafe(updatePost.getName()));
                        tvUpdatePostCompany.setTag(updatePost.getCompid());
                    }
                    break;
                case pickVideoRequest:
                    if (data != null) {
                        // The path is first looked up through the content resolver. If that gives
                        // no existing file, the returned text is parsed as a URI and resolved
                        // again by UriPathResolver.
                        String videoPath = getPathFromUri(data);
                        if (!new File(videoPath).exists()) {
                            videoPath = UriPathResolver.getInstance().
                                    resolve(getActivity(), Uri.parse(videoPath));
                        }
                        // An invalid pick returns before any field changes, so a video picked
                        // earlier stays selected.
                        if (TextUtils.isEmpty(videoPath) || !isValidVideoFile(videoPath)) {
                            return;
                        }
                        this.videoPath = videoPath;
                        // A new file needs a new upload, so the old URL is dropped.
                        videoUrl = null;
                        try {
                            // A frame of the video becomes the dialog's thumbnail after
                            // scaleBitmap with 300. If scaling returns null the full frame is
                            // used, and any error leaves the thumbnail as it was.
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(videoPath);
                            Bitmap b = retriever.getFrameAtTime();
                            if (b != null) {
                                Bitmap newBitmap = ImageSaver.getInstance().scaleBitmap(b, 300);
                                if (newBitmap == null) {
                                    newBitmap = b;
                                }
                                ivVideo.setImageBitmap(newBitmap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the DATA column of the first row for the result URI. It returns the URI text itself
     * when no cursor comes back or the query throws, and the caller then tries to resolve that
     * text.
     */
    private String getPathFromUri(final Intent data) {
        Uri uri = data.getData();
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor actualimagecursor = this.getContentResolver().
                    query(uri, proj, null, null, null);
            if (actualimagecursor == null) {
                return uri.toString();
            }
            actualimagecursor.moveToFirst();
            return actualimagecursor.getString(actualimagecursor.getColumnIndex
                    (MediaStore.Images.Media.DATA));
        } catch (Exception e) {
            return uri.toString();
        }
    }

    /**
     * Accepts only an existing file whose path ends in ".mp4" or ".MP4", so a mixed case such as
     * ".Mp4" is rejected. Each kind of rejection shows its own toast.
     */
    private boolean isValidVideoFile(String videoPath) {
        File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            AppUtils.showToast(BuyerOrderDetailActivity.this, "视频文件不存在，请重新选择");
            return false;
        }
        if (videoPath.endsWith(".mp4")) {
            return true;
        } else if (videoPath.endsWith(".MP4")) {
            return true;
        } else {
            AppUtils.showToast(BuyerOrderDetailActivity.this, "请选择MP4格式的视频文件");
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result must be granted, since PERMISSION_GRANTED is 0. An empty array, which the
        // platform gives when the request is interrupted, counts as denied.
        if (grantResults.length > 0 &&
                AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case pickVideoRequest:
                    pickVideo();
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case pickVideoRequest:
                    AppUtils.showToastRes(getActivity(), R.string.select_video_permission);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * API 19 and later use the media store picker; older versions use the content picker.
     */
    private void pickVideo() {
        if (Build.VERSION.SDK_INT >= 19) {
            pickVideoFromMediaStore();
        } else {
            pickVideoFromDocument();
        }
    }

    /**
     * Any status change reloads the detail, including the changes this screen posts after its own
     * actions.
     */
    @Subscribe
    public void onOrderStatusChange(OrderStatusChangeEvent event) {
        if (order != null) {
            loadOrderDetail();
        }
    }

    /**
     * After-sale events trigger the same reload.
     */
    @Subscribe
    public void onAfterSale(AfterSaleEvent event) {
        if (order != null) {
            loadOrderDetail();
        }
    }

    /**
     * Stopping the timer keeps its ticks from writing to the views of a destroyed screen. The
     * presenter is then detached and dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (orderPresenter != null) {
            orderPresenter.detachView();
            orderPresenter = null;
        }
    }

    /**
     * Counts down the pay window or the return window started by bindOrderStatus, with a
     * one-second tick.
     */
    public class OrderCountDownTimer extends CountDownTimer {

        public OrderCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick rewrites the status description with the time left.
            setTime(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Waits five seconds after reaching zero, then reloads the detail unless the screen is
            // closing, so the status that follows the deadline is shown.
            new Handler().postDelayed(() -> {
                if (!BuyerOrderDetailActivity.this.isFinishing()) {
                    loadOrderDetail();
                }
            }, 5 * 1000);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds and writes them into the status
     * description. Example: 3725000 ms gives 3725 s, then 62 min 5 s, then 1 h 2 min 5 s. Zero or
     * negative input shows all zeros.
     */
    public void setTime(long timeInMill) {
        long second = timeInMill / 1000;
        long minute = 0;
        long hour = 0;
        if (second > 0) {
            minute = second / 60;
            second = second % 60;
        } else {
            second = 0;
        }
        if (minute > 0) {
            hour = minute / 60;
            minute = minute % 60;
        }
        // Status "1" uses the text with minutes and seconds; any other status uses the text that
        // also has hours.
        if (order != null && AppUtils.trimSafe(order.getStatus()).equals("1")) {
            tvStatusDes.setText(AppUtils.createItalicSpannable(getActivity(), getString(R.string.pending_pay_des,
                    minute + "", second + "")));
        } else {
            tvStatusDes.setText(AppUtils.createItalicSpannable(getActivity(), getString(R.string.pending_after_sale_des,
                    hour + "", minute + "", second + "")));
        }
    }

    /**
     * Shows only the first entry of the trace list. With no entries the tracking row stays hidden.
     * Requires order to be set.
     */
    private void showLatestTrace() {
        if (order.getTraceList() != null && order.getTraceList().size() > 0) {
            llPost.setVisibility(View.VISIBLE);
            tvLastPost.setText(AppUtils.trimSafe(order.getTraceList().get(0).getAcceptstation()));
            tvLastTime.setText(AppUtils.trimSafe(order.getTraceList().get(0).getAccepttime()));
        }
    }

    /**
     * Works like showLatestTrace but reads the return shipment's trace list. Both write the same
     * row, so the last call wins.
     */
    private void showSaleTrace() {
        if (order.getTraceSaleList() != null && order.getTraceSaleList().size() > 0) {
            llPost.setVisibility(View.VISIBLE);
            tvLastPost.setText(AppUtils.trimSafe(order.getTraceSaleList().get(0).getAcceptstation()));
            tvLastTime.setText(AppUtils.trimSafe(order.getTraceSaleList().get(0).getAccepttime()));
        }
    }

    /**
     * One handler covers the clickable views that ButterKnife binds. Most actions check order
     * first or call a method that does.
     */
    @OnClick({R.id.iv_back, R.id.btn_close_trade, R.id.btn_pay_now, R.id.btn_contact_seller,
            R.id.btn_view_post, R.id.ll_post, R.id.btn_update_post, R.id.btn_apply_refund,
            R.id.btn_confirm_receive, R.id.btn_apply_return, R.id.btn_input_order_no, R.id.btn_comment,
            R.id.ll_refund_address, R.id.btn_delete_order, R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                if (order != null) {
                    try {
                        ClipboardManager cmb = (ClipboardManager) getActivity().
                                getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cmb != null) {
                            // Copies the order number as plain text with no label.
                            cmb.setPrimaryClip(ClipData.newPlainText(null, order.getOrderNum()));
                            AppUtils.showToastRes(getActivity(), R.string.copy_success);
                        }
                    } catch (Exception e) {
                        AppUtils.showToastRes(getActivity(), R.string.copy_fail);
                    }
                }
                break;
            case R.id.ll_refund_address:
                if (order != null) {
                    try {
                        ClipboardManager cmb = (ClipboardManager) getActivity().
                                getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cmb != null) {
                            // Copies the recipient, phone and address separated by spaces, with
                            // dashes removed from the region part as on screen.
                            StringBuffer buffer = new StringBuffer();
                            buffer.append(order.getRecipientsSale()).append(" ").
                                    append(order.getAddrMobilenoSale()).append(" ").
                                    append(AppUtils.trimSafe(order.getResidenceSale()).replace("-", "") +
                                            AppUtils.trimSafe(order.getAddrSale()));
                            cmb.setPrimaryClip(ClipData.newPlainText(null, buffer.toString()));
                            AppUtils.showToastRes(getActivity(), R.string.copy_success);
                        }
                    } catch (Exception e) {
                        AppUtils.showToastRes(getActivity(), R.string.copy_fail);
                    }
                }
                break;
            case R.id.btn_delete_order:
                confirmDeleteOrder();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_apply_refund:
            // A refund before shipping and a return after receipt open the same after-sale screen,
            // which receives the whole order.
            case R.id.btn_apply_return:
                if (order != null) {
                    ApplyAfterSaleActivity.start(getActivity(), order);
                }
                break;
            case R.id.btn_contact_seller:
                if (order != null) {
                    // Dials the seller's full mobile number, even when the name row shows it
                    // masked.
                    AppUtils.dial(getActivity(), order.getMobileno());
                }
                break;
            case R.id.btn_confirm_receive:
                confirmReceive();
                break;
            case R.id.btn_input_order_no:
                showSendPostDialog();
                break;
            case R.id.btn_update_post:
                showUpdatePostDialog();
                break;
            case R.id.ll_post:
            // The tracking row and the view button both open the full tracking screen for this
            // order.
            case R.id.btn_view_post:
                if (order != null) {
                    ExpressActivity.start(getActivity(), order);
                }
                break;
            case R.id.btn_close_trade:
                confirmCloseTrade();
                break;
            case R.id.btn_pay_now:
                showPayTypePopup();
                break;
            case R.id.btn_comment:
                if (order != null) {
                    CommentActivity.start(getActivity(), order.getId());
                }
                break;
        }
    }
}
