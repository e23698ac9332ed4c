/*
 * Binds CommissionActivity's title text, list, data and empty-state containers and back button to
 * its fields through Butter Knife. bind creates a CommissionViewUnbinder, whose constructor looks
 * up each view in source and wires the back click to onViewClicked. unbind later reverses every
 * assignment, so the activity no longer holds the views.
 */
package com.valviro.ljh.vipright.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class CommissionActivity$$ViewBinder<T extends com.valviro.ljh.vipright.activity.CommissionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CommissionViewUnbinder<>(target, finder, source);
  }

  public static class CommissionViewUnbinder<T extends com.valviro.ljh.vipright.activity.CommissionActivity> implements Unbinder {
    public T target;

    /**
     * Kept only so unbind can detach the click listener from the back button.
     */
    public View backView;

    public CommissionViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with the quoted field name if the layout lacks that id, so the
      // layout and the field must change together.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.srvCommission = finder.findRequiredViewAsType(source, R.id.srv_commission, "field 'srvCommission'", SuperRecyclerView.class);
      target.llData = finder.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
      target.llNoData = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      backView = view;
      // The debouncing listener suppresses rapid repeat taps, so a quick double tap on back
      // reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws here, because target was cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.srvCommission = null;
      target.llData = null;
      target.llNoData = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
