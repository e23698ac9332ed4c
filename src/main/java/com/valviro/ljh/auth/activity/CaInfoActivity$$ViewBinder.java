/*
 * Binds eleven CaInfoActivity view fields by id and routes back-icon clicks to the activity, then
 * clears them on request. bind delegates to CaInfoUnbinder, whose constructor stores each
 * looked-up view on the target and attaches a debouncing listener to iv_back that calls the
 * no-argument onViewClicked. unbind nulls every field, detaches that listener and drops the
 * target, so calling it twice throws IllegalStateException.
 */
package com.valviro.ljh.auth.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.CircleProgressBar;

public class CaInfoActivity$$ViewBinder<T extends com.valviro.ljh.auth.activity.CaInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new CaInfoActivity$$ViewBinder.CaInfoUnbinder<>(target, finder, source);
  }

  public static class CaInfoUnbinder<T extends com.valviro.ljh.auth.activity.CaInfoActivity> implements Unbinder {
    public T activity;

    /**
     * The iv_back view, kept only so unbind can remove its listener.
     */
    public View btnClose;

    public CaInfoUnbinder(T target, Finder finder, Object source) {
      this.activity = target;

      View view;
      // Each lookup is required: a missing id or a view of the wrong type fails binding, with the
      // quoted field name in the message.
      target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
      target.tvCaNo = finder.findRequiredViewAsType(source, R.id.tv_ca_no, "field 'tvCaNo'", TextView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
      target.tvBankCardNo = finder.findRequiredViewAsType(source, R.id.tv_bank_card_no, "field 'tvBankCardNo'", TextView.class);
      target.tvWarranty = finder.findRequiredViewAsType(source, R.id.tv_warranty, "field 'tvWarranty'", TextView.class);
      target.tvValidDate = finder.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
      target.tvViolationRecord = finder.findRequiredViewAsType(source, R.id.tv_violation_record, "field 'tvViolationRecord'", TextView.class);
      target.pbScore = finder.findRequiredViewAsType(source, R.id.pb_score, "field 'pbScore'", CircleProgressBar.class);
      target.tvScore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
      target.tvAuthTime = finder.findRequiredViewAsType(source, R.id.tv_auth_time, "field 'tvAuthTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      btnClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is ignored because the handler takes no argument.
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.activity;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlTitle = null;
      target.tvCaNo = null;
      target.tvName = null;
      target.tvMobile = null;
      target.tvBankCardNo = null;
      target.tvWarranty = null;
      target.tvValidDate = null;
      target.tvViolationRecord = null;
      target.pbScore = null;
      target.tvScore = null;
      target.tvAuthTime = null;

      btnClose.setOnClickListener(null);
      btnClose = null;
      // Clearing the target last is what makes a repeated unbind hit the guard above.
      this.activity = null;
    }
  }
}
