/*
 * Wires SellerOrderDetailActivity's view fields and click handling to an inflated layout, and
 * undoes that wiring later. bind hands everything to a new Binding. Its constructor looks up each
 * required view in the source, assigns it to the matching field on the target, and gives every
 * clickable view a debouncing listener that forwards the click to target.onViewClicked. The
 * Binding keeps its own reference to each clickable view, so unbind can first null the target's
 * fields, then detach each listener, and finally drop the target. Binding must happen after the
 * layout exists, and unbind may be called only once per Binding.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;

/**
 * T is bounded by SellerOrderDetailActivity, so the fields and onViewClicked referenced below are
 * reachable on any target of that type or a subclass.
 */
public class SellerOrderDetailActivity$$ViewBinder<T extends com.valviro.ljh.guaranteetrade.activity.SellerOrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Nothing is bound lazily: every lookup and listener is set up inside the Binding constructor.
    // When this returns, all target fields are filled, and the returned Unbinder is the only
    // handle that can reverse it.
    return new SellerOrderDetailActivity$$ViewBinder.Binding<>(target, finder, source);
  }

  /**
   * Owns the references needed to undo one bind: the target, plus each view that was given a click
   * listener, because the target's own fields are cleared before the listeners are removed.
   */
  public static class Binding<T extends com.valviro.ljh.guaranteetrade.activity.SellerOrderDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until the end of unbind; unbind treats null here as a sign of a
     * repeated call.
     */
    public T target;

    /**
     * Kept apart from target.llPost because unbind nulls that field before it removes this view's
     * listener.
     */
    public View llPostView;

    /**
     * Tap target whose forwarded click copies the after-sale address in onViewClicked.
     */
    public View llRefundAddressView;

    /**
     * Forwarded click copies the order number in onViewClicked.
     */
    public View tvCopyView;

    /**
     * Forwarded click opens the close-trade reason dialog through requestCloseTrade.
     */
    public View btnCloseTradeView;

    /**
     * Forwarded click asks for confirmation before deleting, through requestDeleteOrder.
     */
    public View btnDeleteOrderView;

    /**
     * Forwarded click dials the buyer's mobile number taken from the order.
     */
    public View btnContactBuyerView;

    /**
     * Forwarded click opens the shipping dialog for tracking number and company.
     */
    public View btnSendView;

    /**
     * onViewClicked handles this together with ll_post: both open ExpressActivity for the order.
     */
    public View btnViewPostView;

    /**
     * Forwarded click opens the dialog for editing the tracking number and company.
     */
    public View btnUpdatePostView;

    /**
     * Forwarded click confirms receipt after a dialog that shows the refund amount.
     */
    public View btnConfirmReceiveView;

    /**
     * Forwarded click opens AfterSalesHandleActivity for the order.
     */
    public View btnOperateRefundView;

    /**
     * The only clickable view with no matching target field, so this reference is the sole way
     * unbind can reach it to detach its listener.
     */
    public View backView;

    /**
     * Resolves views in layout order against source. findRequiredView and findRequiredViewAsType
     * fail with an error that quotes the description string when a view is missing or has the
     * wrong type, so a layout lacking any of these ids fails here rather than at first use.
     */
    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // Scratch variable reused for each clickable view: the view is found untyped, cast into the
      // target field, saved in a Binding field, then given its listener.
      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, 2131297508, "field 'tvTitle'", TextView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.tvStatusDes = finder.findRequiredViewAsType(source, R.id.tv_status_des, "field 'tvStatusDes'", TextView.class);
      target.ivStatus = finder.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
      target.tvLastPost = finder.findRequiredViewAsType(source, R.id.tv_last_post, "field 'tvLastPost'", TextView.class);
      target.tvLastTime = finder.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
      // Clickable views are looked up untyped first because one lookup serves both the field and
      // the click handler, which is why the description names both.
      view = finder.findRequiredView(source, R.id.ll_post, "field 'llPost' and method 'onViewClicked'");
      // castView takes its result type from the assignment, here LinearLayout, and fails with the
      // field description if the view is of some other type.
      target.llPost = finder.castView(view, R.id.ll_post, "field 'llPost'");
      llPostView = view;
      // DebouncingOnClickListener drops a further click that arrives before the previous one has
      // been handled, so a quick double tap cannot start an action twice. Every listener in this
      // constructor forwards the tapped view to onViewClicked, which branches on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      target.llAddress = finder.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
      target.tvRefundMobile = finder.findRequiredViewAsType(source, R.id.tv_refund_mobile, "field 'tvRefundMobile'", TextView.class);
      target.tvRefundAddress = finder.findRequiredViewAsType(source, R.id.tv_refund_address, "field 'tvRefundAddress'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_refund_address, "field 'llRefundAddress' and method 'onViewClicked'");
      target.llRefundAddress = finder.castView(view, R.id.ll_refund_address, "field 'llRefundAddress'");
      llRefundAddressView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.sdvGoods = finder.findRequiredViewAsType(source, R.id.sdv_goods, "field 'sdvGoods'", SimpleDraweeView.class);
      target.tvDes = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvRealAmount = finder.findRequiredViewAsType(source, R.id.tv_real_amount, "field 'tvRealAmount'", TextView.class);
      target.llRealAmount = finder.findRequiredViewAsType(source, R.id.ll_real_amount, "field 'llRealAmount'", LinearLayout.class);
      target.tvBuyerNickname = finder.findRequiredViewAsType(source, R.id.tv_buyer_nickname, "field 'tvBuyerNickname'", TextView.class);
      target.tvOrderNo = finder.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
      target.tvCopy = finder.castView(view, R.id.tv_copy, "field 'tvCopy'");
      tvCopyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.tvCreateTime = finder.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
      target.tvPayTime = finder.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
      target.llPayTime = finder.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'llPayTime'", LinearLayout.class);
      target.tvCancelTime = finder.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
      target.llCancelTime = finder.findRequiredViewAsType(source, R.id.ll_cancel_time, "field 'llCancelTime'", LinearLayout.class);
      target.tvSendTime = finder.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
      target.llSendTime = finder.findRequiredViewAsType(source, R.id.ll_send_time, "field 'llSendTime'", LinearLayout.class);
      target.tvReceiveTime = finder.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tvReceiveTime'", TextView.class);
      target.llReceiveTime = finder.findRequiredViewAsType(source, R.id.ll_receive_time, "field 'llReceiveTime'", LinearLayout.class);
      target.tvApplyRefundTime = finder.findRequiredViewAsType(source, R.id.tv_apply_refund_time, "field 'tvApplyRefundTime'", TextView.class);
      target.llApplyRefundTime = finder.findRequiredViewAsType(source, R.id.ll_apply_refund_time, "field 'llApplyRefundTime'", LinearLayout.class);
      target.tvAgreeReturnTime = finder.findRequiredViewAsType(source, R.id.tv_agree_return_time, "field 'tvAgreeReturnTime'", TextView.class);
      target.llAgreeReturnTime = finder.findRequiredViewAsType(source, R.id.ll_agree_return_time, "field 'llAgreeReturnTime'", LinearLayout.class);
      target.tvReturnTime = finder.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tvReturnTime'", TextView.class);
      target.llReturnTime = finder.findRequiredViewAsType(source, R.id.ll_return_time, "field 'llReturnTime'", LinearLayout.class);
      target.tvRefundTime = finder.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tvRefundTime'", TextView.class);
      target.llRefundTime = finder.findRequiredViewAsType(source, R.id.ll_refund_time, "field 'llRefundTime'", LinearLayout.class);
      target.llCommentTime = finder.findRequiredViewAsType(source, R.id.ll_comment_time, "field 'llCommentTime'", LinearLayout.class);
      target.tvCommentTime = finder.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
      // All eight action buttons are wired here whatever the order state is; the activity's
      // refreshStatusView decides later which of them are visible.
      view = finder.findRequiredView(source, R.id.btn_close_trade, "field 'btnCloseTrade' and method 'onViewClicked'");
      target.btnCloseTrade = finder.castView(view, R.id.btn_close_trade, "field 'btnCloseTrade'");
      btnCloseTradeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_delete_order, "field 'btnDeleteOrder' and method 'onViewClicked'");
      target.btnDeleteOrder = finder.castView(view, R.id.btn_delete_order, "field 'btnDeleteOrder'");
      btnDeleteOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_contact_buyer, "field 'btnContactBuyer' and method 'onViewClicked'");
      target.btnContactBuyer = finder.castView(view, R.id.btn_contact_buyer, "field 'btnContactBuyer'");
      btnContactBuyerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
      target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
      btnSendView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_view_post, "field 'btnViewPost' and method 'onViewClicked'");
      target.btnViewPost = finder.castView(view, R.id.btn_view_post, "field 'btnViewPost'");
      btnViewPostView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_update_post, "field 'btnUpdatePost' and method 'onViewClicked'");
      target.btnUpdatePost = finder.castView(view, R.id.btn_update_post, "field 'btnUpdatePost'");
      btnUpdatePostView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_confirm_receive, "field 'btnConfirmReceive' and method 'onViewClicked'");
      target.btnConfirmReceive = finder.castView(view, R.id.btn_confirm_receive, "field 'btnConfirmReceive'");
      btnConfirmReceiveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_operate_refund, "field 'btnOperateRefund' and method 'onViewClicked'");
      target.btnOperateRefund = finder.castView(view, R.id.btn_operate_refund, "field 'btnOperateRefund'");
      btnOperateRefundView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      // Bound for its click only: no field receives this view, so the description mentions just
      // the method.
      view = finder.findRequiredView(source, 2131296733, "method 'onViewClicked'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }

    /**
     * Undoes the constructor in two passes, target fields first and then the listeners through the
     * Binding's own references; a second call throws.
     */
    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Nulling these lets the activity stop holding its views once unbinding is done; the
      // clickable views stay reachable through the Binding fields below.
      target.tvTitle = null;
      target.tvStatus = null;
      target.tvStatusDes = null;
      target.ivStatus = null;
      target.tvLastPost = null;
      target.tvLastTime = null;
      target.llPost = null;
      target.tvMobile = null;
      target.tvAddress = null;
      target.llAddress = null;
      target.tvRefundMobile = null;
      target.tvRefundAddress = null;
      target.llRefundAddress = null;
      target.sdvGoods = null;
      target.tvDes = null;
      target.tvPrice = null;
      target.tvRealAmount = null;
      target.llRealAmount = null;
      target.tvBuyerNickname = null;
      target.tvOrderNo = null;
      target.tvCopy = null;
      target.tvCreateTime = null;
      target.tvPayTime = null;
      target.llPayTime = null;
      target.tvCancelTime = null;
      target.llCancelTime = null;
      target.tvSendTime = null;
      target.llSendTime = null;
      target.tvReceiveTime = null;
      target.llReceiveTime = null;
      target.tvApplyRefundTime = null;
      target.llApplyRefundTime = null;
      target.tvAgreeReturnTime = null;
      target.llAgreeReturnTime = null;
      target.tvReturnTime = null;
      target.llReturnTime = null;
      target.tvRefundTime = null;
      target.llRefundTime = null;
      target.llCommentTime = null;
      target.tvCommentTime = null;
      target.btnCloseTrade = null;
      target.btnDeleteOrder = null;
      target.btnContactBuyer = null;
      target.btnSend = null;
      target.btnViewPost = null;
      target.btnUpdatePost = null;
      target.btnConfirmReceive = null;
      target.btnOperateRefund = null;

      // Removing the listener drops the anonymous object that captured target, and nulling the
      // field releases the view itself; the same two steps repeat for each clickable view.
      llPostView.setOnClickListener(null);
      llPostView = null;
      llRefundAddressView.setOnClickListener(null);
      llRefundAddressView = null;
      tvCopyView.setOnClickListener(null);
      tvCopyView = null;
      btnCloseTradeView.setOnClickListener(null);
      btnCloseTradeView = null;
      btnDeleteOrderView.setOnClickListener(null);
      btnDeleteOrderView = null;
      btnContactBuyerView.setOnClickListener(null);
      btnContactBuyerView = null;
      btnSendView.setOnClickListener(null);
      btnSendView = null;
      btnViewPostView.setOnClickListener(null);
      btnViewPostView = null;
      btnUpdatePostView.setOnClickListener(null);
      btnUpdatePostView = null;
      btnConfirmReceiveView.setOnClickListener(null);
      btnConfirmReceiveView = null;
      btnOperateRefundView.setOnClickListener(null);
      btnOperateRefundView = null;
      backView.setOnClickListener(null);
      backView = null;
      // Cleared last, after every use of target above; the guard at the top checks this on any
      // later call.
      this.target = null;
    }
  }
}
