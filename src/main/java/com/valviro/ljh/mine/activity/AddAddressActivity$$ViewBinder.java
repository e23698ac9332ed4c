/*
 * Binds the address form's views to the activity's fields and sends clicks on three views to one
 * handler, using ButterKnife. bind does no lookup itself; the ActivityUnbinder constructor finds
 * each view by id in the source, casts it, stores it on the target and attaches debounced click
 * listeners. unbind later clears those fields and listeners, and it may run only once.
 */
package com.valviro.ljh.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ViewBinder<T> {
  /**
   * The returned unbinder is the only handle for undoing the bindings made here.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) { return new ActivityUnbinder<>(target, finder, source); }

  public static class ActivityUnbinder<T extends AddAddressActivity> implements Unbinder {
    public T target;

    /**
     * The three clickable views are kept here so unbind can detach their listeners; the back view
     * has no field on the target.
     */
    public View confirmView;

    public View backView;

    public View addressView;

    public ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.edtName = finder.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
      target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
      // The required lookup fails with this description when the layout lacks the id, so the
      // layout and activity must stay in step.
      view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
      target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
      addressView = view;
      // Debouncing drops repeated taps that arrive in quick succession, so rapid double taps do
      // not submit twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.edtDetailAddress = finder.findRequiredViewAsType(source, R.id.edt_detail_address, "field 'edtDetailAddress'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
      target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
      confirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_left_back, "method 'onViewClicked'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.edtName = null;
      target.edtMobile = null;
      target.tvAddress = null;
      target.edtDetailAddress = null;
      target.btnConfirm = null;

      // Listeners are removed before the references are dropped, so the views no longer call back
      // into the activity.
      addressView.setOnClickListener(null);
      addressView = null;
      confirmView.setOnClickListener(null);
      confirmView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
