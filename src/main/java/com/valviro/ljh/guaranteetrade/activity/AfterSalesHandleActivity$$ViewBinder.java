/*
 * Binds the views of the after-sales handling screen onto the activity's fields and routes four
 * button clicks to the activity's single onViewClicked method. bind creates an ActivityBinder,
 * whose constructor does every lookup and wires every listener at once. The returned Unbinder must
 * have unbind called exactly once, which nulls the activity's fields and detaches the listeners.
 * Every lookup is a required one, so a layout missing any of these ids fails at binding time
 * rather than later.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;

public class AfterSalesHandleActivity$$ViewBinder<T extends com.valviro.ljh.guaranteetrade.activity.AfterSalesHandleActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All the work happens in the ActivityBinder constructor; the returned object is what later
    // reverses it.
    return new AfterSalesHandleActivity$$ViewBinder.ActivityBinder<>(target, finder, source);
  }

  public static class ActivityBinder<T extends com.valviro.ljh.guaranteetrade.activity.AfterSalesHandleActivity> implements Unbinder {
    public T target;

    /**
     * These four fields hold the clicked views only so unbind can clear their listeners; btn_back
     * and btn_cs have no field on the activity, so these are their only references.
     */
    public View viewRefuse;

    public View viewAgree;

    public View viewBack;

    public View viewCs;

    public ActivityBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvRefundAmount = finder.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tvRefundAmount'", TextView.class);
      target.tvRefundTips = finder.findRequiredViewAsType(source, R.id.tv_refund_tips, "field 'tvRefundTips'", TextView.class);
      target.sdvGoods = finder.findRequiredViewAsType(source, R.id.sdv_goods, "field 'sdvGoods'", SimpleDraweeView.class);
      target.tvDes = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
      target.tvOrderNo = finder.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
      target.tvRefundAmount1 = finder.findRequiredViewAsType(source, R.id.tv_refund_amount2, "field 'tvRefundAmount1'", TextView.class);
      target.tvApplyTime = finder.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
      // Each button is fetched as a plain view first, so the same view fills the activity field
      // and receives the listener; the description string only appears in the error raised when
      // the id is missing.
      view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onViewClicked'");
      target.btnRefuse = (Button) finder.castView(view, R.id.btn_refuse, "field 'btnRefuse'");
      viewRefuse = view;
      // The debouncing listener drops a click that arrives before the previous one has been
      // handled, so a double tap cannot open two dialogs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
      target.btnAgree = (Button) finder.castView(view, R.id.btn_agree, "field 'btnAgree'");
      viewAgree = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_cs, "method 'onViewClicked'");
      viewCs = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvRefundAmount = null;
      target.tvRefundTips = null;
      target.sdvGoods = null;
      target.tvDes = null;
      target.tvOrderNo = null;
      target.tvRefundAmount1 = null;
      target.tvApplyTime = null;
      target.btnRefuse = null;
      target.btnAgree = null;

      // Listeners are removed before the references are dropped, so the views no longer hold the
      // activity through the anonymous listeners.
      viewRefuse.setOnClickListener(null);
      viewRefuse = null;
      viewAgree.setOnClickListener(null);
      viewAgree = null;
      viewBack.setOnClickListener(null);
      viewBack = null;
      viewCs.setOnClickListener(null);
      viewCs = null;

      this.target = null;
    }
  }
}
