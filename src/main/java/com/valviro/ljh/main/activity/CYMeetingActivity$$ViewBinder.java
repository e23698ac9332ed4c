/*
 * Connects a CYMeetingActivity to its layout. The constructor fills the activity's text views,
 * recycler view and pay button from required ids. It also wires the pay button and the back row to
 * the activity's onClick through debouncing listeners. unbind clears those fields and listeners,
 * and a second call throws IllegalStateException.
 */
package com.valviro.ljh.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class CYMeetingActivity$$ViewBinder<T extends CYMeetingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // A new Binding is made per call, holding its own references for unbind.
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends CYMeetingActivity> implements Unbinder {
    public T target;

    public View backView;

    /**
     * Kept as a View so that unbind can detach the pay button's listener. Setting null removes
     * whatever listener the activity has installed by then.
     */
    public View btnPayView;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvItemTitle = finder.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
      target.srvItem = finder.findRequiredViewAsType(source, R.id.srv_item, "field 'srvItem'", SuperRecyclerView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      // One lookup serves both the btnPay cast and the listener, so both refer to the same button.
      View view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
      target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
      btnPayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // ll_back is bound only for clicks; the activity has no field for it.
      view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against unbinding twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvItemTitle = null;
      target.srvItem = null;
      target.tvName = null;
      target.tvMobile = null;
      target.tvAmount = null;
      target.btnPay = null;

      // Listeners are removed through the Binding's own references, because the target's fields
      // were nulled just above.
      btnPayView.setOnClickListener(null);
      btnPayView = null;
      backView.setOnClickListener(null);
      backView = null;

      // Nulling target last makes any later unbind fail the check at the top.
      this.target = null;
    }
  }
}
