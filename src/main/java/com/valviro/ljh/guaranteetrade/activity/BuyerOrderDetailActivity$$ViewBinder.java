/*
 * Connects the buyer order detail activity to its layout. Each view is looked up by resource id
 * and stored in one of the activity's fields, and click listeners are attached that all forward to
 * the activity's single onViewClicked method. The outer binder's bind method only creates the
 * inner binding. That binding's constructor does every lookup at once, and its unbind method
 * reverses them. The binding keeps its own references to the fifteen clickable views, so unbind
 * can still detach their listeners after it has cleared the activity's fields. Unbind works once;
 * a second call throws because the first leaves the target null.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;

/**
 * Holds no state of its own; everything lives in the binding object that bind returns.
 */
public class BuyerOrderDetailActivity$$ViewBinder<T extends com.valviro.ljh.guaranteetrade.activity.BuyerOrderDetailActivity> implements ViewBinder<T> {
  /**
   * The caller must keep the returned Unbinder, because it is the only handle that can later clear
   * the fields and listeners this call installs.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // source is passed unchanged to every Finder lookup, so the Finder alone decides how ids are
    // resolved against it.
    return new BuyerOrderDetailBinding<>(target, finder, source);
  }

  /**
   * Owns the state of one binding: the target activity, plus the clickable views whose listeners
   * it installed.
   */
  public static class BuyerOrderDetailBinding<T extends com.valviro.ljh.guaranteetrade.activity.BuyerOrderDetailActivity> implements Unbinder {
    /**
     * Set first in the constructor and cleared last in unbind; a null value here is how unbind
     * recognizes that it already ran.
     */
    public T target;

    /**
     * These View fields hold the untyped view for each element given a click listener. They are
     * kept apart from the activity's fields because unbind nulls those first and still needs these
     * to remove the listeners.
     */
    public View llPostClickView;

    public View btnCloseTradeView;

    public View btnDeleteOrderView;

    public View btnContactSellerView;

    public View btnPayNowView;

    public View btnViewPostView;

    public View btnUpdatePostView;

    public View btnApplyRefundView;

    public View btnConfirmReceiveView;

    public View btnApplyReturnView;

    public View btnInputOrderNoView;

    public View btnCommentView;

    public View ivBackView;

    public View llRefundAddressView;

    /**
     * tv_copy has no matching activity field, so this is the only reference anywhere in this file
     * to that view.
     */
    public View tvCopyView;

    /**
     * Does all lookups eagerly, in order. The required lookups throw when an id is absent from
     * source, so one missing view aborts the constructor and no Unbinder reaches the caller.
     * Fields and listeners set before that point stay in place.
     */
    public BuyerOrderDetailBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view. It holds the uncast View long enough to cast it into the
      // activity field, record it in this binding and attach the listener.
      View view;
      // Display-only views need no listener, so a single typed lookup finds and casts them at
      // once. The quoted string only names the field in the error if the lookup fails.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.tvStatusDes = finder.findRequiredViewAsType(source, R.id.tv_status_des, "field 'tvStatusDes'", TextView.class);
      target.ivStatus = finder.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
      target.tvLastPost = finder.findRequiredViewAsType(source, R.id.tv_last_post, "field 'tvLastPost'", TextView.class);
      target.tvLastTime = finder.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
      // Clickable views are found untyped first because the same object must reach both the typed
      // activity field and the listener bookkeeping. The description therefore names both the
      // field and the method.
      view = finder.findRequiredView(source, R.id.ll_post, "field 'llPost' and method 'onViewClicked'");
      // castView checks the found view against the expected type. A layout where ll_post is not a
      // LinearLayout fails here during binding rather than later at first use.
      target.llPost = (LinearLayout) finder.castView(view, R.id.ll_post, "field 'llPost'");
      // Recorded before the listener is attached, so every view that gets a listener also has a
      // handle that unbind can use.
      llPostClickView = view;
      // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself
      // on the main thread, so a rapid double tap reaches the activity only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // The listener captures the constructor parameter target, not this.target. Nulling the
          // field in unbind therefore does not silence it; only removing the listener does. Every
          // clickable view calls the same method with itself as the argument, and that view is the
          // only thing distinguishing the sources.
          target.onViewClicked(clickedView);
        }
      });
      // Address, goods and the timeline rows that follow are display-only and use the single typed
      // lookup.
      target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      target.llAddress = finder.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
      target.sdvGoods = finder.findRequiredViewAsType(source, R.id.sdv_goods, "field 'sdvGoods'", SimpleDraweeView.class);
      target.tvDes = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvRealAmount = finder.findRequiredViewAsType(source, R.id.tv_real_amount, "field 'tvRealAmount'", TextView.class);
      target.llRealAmount = finder.findRequiredViewAsType(source, R.id.ll_real_amount, "field 'llRealAmount'", LinearLayout.class);
      target.tvSellerNickname = finder.findRequiredViewAsType(source, R.id.tv_seller_nickname, "field 'tvSellerNickname'", TextView.class);
      target.tvOrderNo = finder.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
      target.tvCreateTime = finder.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
      target.tvPayTime = finder.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
      target.llPayTime = finder.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'llPayTime'", LinearLayout.class);
      target.tvCancelTime = finder.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
      target.llCancelTime = finder.findRequiredViewAsType(source, R.id.ll_cancel_time, "field 'llCancelTime'", LinearLayout.class);
      target.tvSendTime = finder.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
      target.llSendTime = finder.findRequiredViewAsType(source, R.id.ll_send_time, "field 'llSendTime'", LinearLayout.class);
      target.tvReceiveTime = finder.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tvReceiveTime'", TextView.class);
      target.llReceiveTime = finder.findRequiredViewAsType(source, R.id.ll_receive_time, "field 'llReceiveTime'", LinearLayout.class);
      target.tvRefundTime = finder.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tvRefundTime'", TextView.class);
      target.llRefundTime = finder.findRequiredViewAsType(source, R.id.ll_refund_time, "field 'llRefundTime'", LinearLayout.class);
      // Each button below repeats the llPost sequence: untyped find, cast into the activity field,
      // record locally, attach a separate debouncing listener that forwards to onViewClicked.
      view = finder.findRequiredView(source, R.id.btn_close_trade, "field 'btnCloseTrade' and method 'onViewClicked'");
      target.btnCloseTrade = (Button) finder.castView(view, R.id.btn_close_trade, "field 'btnCloseTrade'");
      btnCloseTradeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_delete_order, "field 'btnDeleteOrder' and method 'onViewClicked'");
      target.btnDeleteOrder = (Button) finder.castView(view, R.id.btn_delete_order, "field 'btnDeleteOrder'");
      btnDeleteOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_contact_seller, "field 'btnContactSeller' and method 'onViewClicked'");
      target.btnContactSeller = (Button) finder.castView(view, R.id.btn_contact_seller, "field 'btnContactSeller'");
      btnContactSellerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_pay_now, "field 'btnPayNow' and method 'onViewClicked'");
      target.btnPayNow = (Button) finder.castView(view, R.id.btn_pay_now, "field 'btnPayNow'");
      btnPayNowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_view_post, "field 'btnViewPost' and method 'onViewClicked'");
      target.btnViewPost = (Button) finder.castView(view, R.id.btn_view_post, "field 'btnViewPost'");
      btnViewPostView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_update_post, "field 'btnUpdatePost' and method 'onViewClicked'");
      target.btnUpdatePost = (Button) finder.castView(view, R.id.btn_update_post, "field 'btnUpdatePost'");
      btnUpdatePostView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_apply_refund, "field 'btnApplyRefund' and method 'onViewClicked'");
      target.btnApplyRefund = (Button) finder.castView(view, R.id.btn_apply_refund, "field 'btnApplyRefund'");
      btnApplyRefundView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_confirm_receive, "field 'btnConfirmReceive' and method 'onViewClicked'");
      target.btnConfirmReceive = (Button) finder.castView(view, R.id.btn_confirm_receive, "field 'btnConfirmReceive'");
      btnConfirmReceiveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_apply_return, "field 'btnApplyReturn' and method 'onViewClicked'");
      target.btnApplyReturn = (Button) finder.castView(view, R.id.btn_apply_return, "field 'btnApplyReturn'");
      btnApplyReturnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_input_order_no, "field 'btnInputOrderNo' and method 'onViewClicked'");
      target.btnInputOrderNo = (Button) finder.castView(view, R.id.btn_input_order_no, "field 'btnInputOrderNo'");
      btnInputOrderNoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onViewClicked'");
      target.btnComment = (Button) finder.castView(view, R.id.btn_comment, "field 'btnComment'");
      btnCommentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      // The back image follows the same path. Its click gets no special handling here and is
      // forwarded like the buttons.
      view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
      target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      // Title-bar and refund contact views are display-only. The refund address row that follows
      // is the exception, since it is both stored and clickable.
      target.tvSubtitle = finder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
      target.tvRefundMobile = finder.findRequiredViewAsType(source, R.id.tv_refund_mobile, "field 'tvRefundMobile'", TextView.class);
      target.tvRefundAddress = finder.findRequiredViewAsType(source, R.id.tv_refund_address, "field 'tvRefundAddress'", TextView.class);
      // Stored in llRefundAddress and also wired for clicks, so it needs both the cast and the
      // local handle.
      view = finder.findRequiredView(source, R.id.ll_refund_address, "field 'llRefundAddress' and method 'onViewClicked'");
      target.llRefundAddress = (LinearLayout) finder.castView(view, R.id.ll_refund_address, "field 'llRefundAddress'");
      llRefundAddressView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.tvApplyRefundTime = finder.findRequiredViewAsType(source, R.id.tv_apply_refund_time, "field 'tvApplyRefundTime'", TextView.class);
      target.llApplyRefundTime = finder.findRequiredViewAsType(source, R.id.ll_apply_refund_time, "field 'llApplyRefundTime'", LinearLayout.class);
      target.tvAgreeReturnTime = finder.findRequiredViewAsType(source, R.id.tv_agree_return_time, "field 'tvAgreeReturnTime'", TextView.class);
      target.llAgreeReturnTime = finder.findRequiredViewAsType(source, R.id.ll_agree_return_time, "field 'llAgreeReturnTime'", LinearLayout.class);
      target.tvReturnTime = finder.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tvReturnTime'", TextView.class);
      target.llReturnTime = finder.findRequiredViewAsType(source, R.id.ll_return_time, "field 'llReturnTime'", LinearLayout.class);
      target.llCommentTime = finder.findRequiredViewAsType(source, R.id.ll_comment_time, "field 'llCommentTime'", LinearLayout.class);
      target.tvCommentTime = finder.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
      // Wired only for clicks. The description names just the method, nothing is cast, and no
      // activity field receives the view.
      view = finder.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
      // Without this handle unbind could not reach tv_copy to remove its listener.
      tvCopyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }

    /**
     * Undoes the constructor in two stages: first the activity's view fields, then the listeners
     * through the binding's own handles, then the target itself.
     */
    @Override
    public void unbind() {
      // A local copy keeps one consistent reference for the body. The guard below turns a second
      // unbind into a clear IllegalStateException instead of a NullPointerException on the first
      // field write.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears each activity field the constructor assigned, clickable views included, so the
      // activity keeps no views after unbind. tv_copy never had a field and shows up only in the
      // listener stage.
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
      target.sdvGoods = null;
      target.tvDes = null;
      target.tvPrice = null;
      target.tvRealAmount = null;
      target.llRealAmount = null;
      target.tvSellerNickname = null;
      target.tvOrderNo = null;
      target.tvCreateTime = null;
      target.tvPayTime = null;
      target.llPayTime = null;
      target.tvCancelTime = null;
      target.llCancelTime = null;
      target.tvSendTime = null;
      target.llSendTime = null;
      target.tvReceiveTime = null;
      target.llReceiveTime = null;
      target.tvRefundTime = null;
      target.llRefundTime = null;
      target.btnCloseTrade = null;
      target.btnDeleteOrder = null;
      target.btnContactSeller = null;
      target.btnPayNow = null;
      target.btnViewPost = null;
      target.btnUpdatePost = null;
      target.btnApplyRefund = null;
      target.btnConfirmReceive = null;
      target.btnApplyReturn = null;
      target.btnInputOrderNo = null;
      target.btnComment = null;
      target.ivBack = null;
      target.tvSubtitle = null;
      target.ivRight = null;
      target.rlTitle = null;
      target.tvRefundMobile = null;
      target.tvRefundAddress = null;
      target.llRefundAddress = null;
      target.tvApplyRefundTime = null;
      target.llApplyRefundTime = null;
      target.tvAgreeReturnTime = null;
      target.llAgreeReturnTime = null;
      target.tvReturnTime = null;
      target.llReturnTime = null;
      target.llCommentTime = null;
      target.tvCommentTime = null;

      // Removing each listener breaks the view's link to the anonymous listener, which holds the
      // activity through its captured target. Views that outlive the activity would otherwise keep
      // it reachable. Nulling the handle right after means the binding itself holds no views
      // either.
      llPostClickView.setOnClickListener(null);
      llPostClickView = null;
      btnCloseTradeView.setOnClickListener(null);
      btnCloseTradeView = null;
      btnDeleteOrderView.setOnClickListener(null);
      btnDeleteOrderView = null;
      btnContactSellerView.setOnClickListener(null);
      btnContactSellerView = null;
      btnPayNowView.setOnClickListener(null);
      btnPayNowView = null;
      btnViewPostView.setOnClickListener(null);
      btnViewPostView = null;
      btnUpdatePostView.setOnClickListener(null);
      btnUpdatePostView = null;
      btnApplyRefundView.setOnClickListener(null);
      btnApplyRefundView = null;
      btnConfirmReceiveView.setOnClickListener(null);
      btnConfirmReceiveView = null;
      btnApplyReturnView.setOnClickListener(null);
      btnApplyReturnView = null;
      btnInputOrderNoView.setOnClickListener(null);
      btnInputOrderNoView = null;
      btnCommentView.setOnClickListener(null);
      btnCommentView = null;
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      llRefundAddressView.setOnClickListener(null);
      llRefundAddressView = null;
      tvCopyView.setOnClickListener(null);
      tvCopyView = null;

      // Cleared last, so a later unbind call reaches the guard above and throws instead of
      // repeating the work.
      this.target = null;
    }
  }
}
